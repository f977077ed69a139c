/*
 * Drives the tyre map end to end. DadosManutencaoTest's helpers open the maintenance form for item
 * 5. Wheel taps raise a list dialog whose Info, Editar or Novo entries start further screens, and
 * results are handed back by hand through devolve. After each flow the tests read tb_pneus,
 * tb_manutencoes and tb_sincronizacao through conta and texto to check the saved rows. substitui
 * chains the tyre form and the maintenance form and returns the new maintenance's id for the
 * callers' checks.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.CadastrarPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.DadosPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.EditarPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.model.StatusPneu;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the tyre map (car and motorcycle layouts): info, edit and replacement of a wheel's tyre. */
public class PneuTest extends ManutencaoTestBase {

    /**
     * Opens the map through item 5 of the maintenance chooser; the motorcycle test relies on it
     * following whichever vehicle is active.
     */
    private static Activity abreMapa() throws Exception {
        return DadosManutencaoTest.abreFormulario(DadosManutencaoTest.abreEscolher(), 5);
    }

    /**
     * A view of another type at this id fails with a ClassCastException.
     */
    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void infoEEdicaoDoPneuDianteiroEsquerdo() throws Exception {
        Activity mapa = abreMapa();
        // The same map is tapped twice: Info and Editar each start their own screen from it,
        // reached through proxima.
        toca(mapa, R.id.ivPneu1);
        escolheNoDialogo("Info");
        Activity info = proxima(mapa);
        assertEquals(DadosPneuActivity.class, info.getClass());
        assertEquals("Pneu Novo", texto(info, R.id.tvEstadoDadosPneu));
        assertEquals("Dianteira Esquerda", texto(info, R.id.tvPosAtualDadosPneu));

        toca(mapa, R.id.ivPneu1);
        escolheNoDialogo("Editar");
        Activity edicao = proxima(mapa);
        assertEquals(EditarPneuActivity.class, edicao.getClass());
        escreve(edicao, R.id.etMarcaRegistroPneu, "Pirelli");
        toca(edicao, R.id.rlEstadoRegistroPneu);
        // The state picker is started for a result, so it is launched from the recorded intent and
        // its choice returned with devolve before the label can change.
        ShadowActivity.IntentForResult pedido = shadowOf(edicao).getNextStartedActivityForResult();
        Activity estados = launch(pedido.intent);
        ListView l = estados.findViewById(R.id.lvFormaDePagamento);
        // Scans the picker's rows for the StatusPneu named Usado rather than assuming its
        // position; if no row is named so, the scan runs past the list's end.
        int linha = 0;
        while (!((StatusPneu) l.getAdapter().getItem(linha)).getDs_status().equals("Usado")) linha++;
        tocaLinha(l, linha);
        devolve(edicao, pedido, estados);
        assertEquals("Usado", texto(edicao, R.id.tvEstadoRegistroPneu));
        toca(edicao, R.id.btSalvarDadosRegistroPneu);
        esperaFechar(edicao);

        // The expected status id is read from the status table by name, so the check does not
        // hard-code it.
        int usado = (int) CarroramaDatabase.getInstance().StatusPneu().consultarStatusPneuByName("Usado").getId_status_pneu();
        // conta yields the single selected value, here the id of the active tyre with
        // identificador 1, the one the info screen showed as Dianteira Esquerda.
        int id = conta("SELECT id_pneu FROM tb_pneus WHERE id_veiculo_fk = ? AND identificador = 1 AND ativo = 1", carro.getId_veiculo());
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_pneu = ? AND marca = 'Pirelli' AND id_status_pneu_fk = ? AND posicao = 'DE'", id, usado));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Pneu' AND id_acao = 3 AND id_objeto_fk = ?", id));
    }

    /** Taps the wheel of the layout shown, chooses Novo, names the brand and saves the maintenance form. */
    private static int substitui(Activity mapa, int layout, int roda, String marca, String hodometro) throws Exception {
        espera(1000);
        // The wheel is looked up inside the given layout, so the car and motorcycle maps can be
        // driven with the same wheel ids.
        mapa.findViewById(layout).findViewById(roda).performClick();
        escolheNoDialogo("Novo");
        ShadowActivity.IntentForResult pedido = shadowOf(mapa).getNextStartedActivityForResult();
        Activity cadastro = launch(pedido.intent);
        assertEquals(CadastrarPneuActivity.class, cadastro.getClass());
        escreve(cadastro, R.id.etMarcaRegistroPneu, marca);
        toca(cadastro, R.id.btSalvarDadosRegistroPneu);
        // Saving the tyre form starts the maintenance form for a result, launched here from the
        // recorded intent.
        ShadowActivity.IntentForResult pedidoManutencao = shadowOf(cadastro).getNextStartedActivityForResult();
        Activity dados = launch(pedidoManutencao.intent);
        assertEquals(DadosManutencaoActivity.class, dados.getClass());
        escreve(dados, R.id.etValorHodometro, hodometro);
        toca(dados, R.id.btSalvarDadosManutencao);
        esperaFechar(dados);
        // the form's OK closes the tyre form, whose OK closes the map
        devolve(cadastro, pedidoManutencao, dados);
        devolve(mapa, pedido, cadastro);
        assertTrue(mapa.isFinishing());
        // Assumes exactly one maintenance with item 5 exists in this test's database, and reads
        // its id.
        return conta("SELECT id_manutencao FROM tb_manutencoes WHERE id_manutencao_item_fk = 5");
    }

    @Test
    public void substituicaoDePneuDoCarro() throws Exception {
        // Read before the replacement, because afterwards two rows share identificador 1: the old
        // one inactive and the new one active.
        int antigo = conta("SELECT id_pneu FROM tb_pneus WHERE id_veiculo_fk = ? AND identificador = 1", carro.getId_veiculo());
        int manutencao = substitui(abreMapa(), R.id.layoutPneuNovoCarro, R.id.ivPneu1, "Michelin", "5000");

        assertEquals(1, conta("SELECT COUNT(*) FROM tb_manutencoes WHERE id_manutencao = ? AND hodometro = 5000 AND id_veiculo_fk = ?", manutencao, carro.getId_veiculo()));
        assertEquals(0, conta("SELECT ativo FROM tb_pneus WHERE id_pneu = ?", antigo));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_veiculo_fk = ? AND identificador = 1 AND ativo = 1 AND posicao = 'DE'"
                + " AND marca = 'Michelin' AND id_manutencao_fk = ? AND hodometro_inicio = 5000 AND vida_util = 50000", carro.getId_veiculo(), manutencao));
        // Still five active tyres: the replacement deactivates one and adds one.
        assertEquals(5, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_veiculo_fk = ? AND ativo = 1", carro.getId_veiculo()));
        // The sync row must point at the new active tyre, found by a subquery since its id is not
        // known here.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Pneu' AND id_acao = 2"
                + " AND id_objeto_fk = (SELECT id_pneu FROM tb_pneus WHERE ativo = 1 AND identificador = 1 AND id_veiculo_fk = ?)", carro.getId_veiculo()));
    }

    @Test
    public void substituicaoDoPneuTraseiroDaMotoFicaNaTraseira() throws Exception {
        // A second vehicle with species 2. Marking it active makes the map open in its motorcycle
        // layout, as the especie extra checked below shows.
        Veiculo moto = criaVeiculo(usuario, "Minha moto", 2, 160, 1139);
        CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(moto.getId_veiculo(), usuario.getId_usuario_externo_fk());
        Activity mapa = abreMapa();
        assertEquals(2, mapa.getIntent().getIntExtra("especie", 0));
        substitui(mapa, R.id.layoutPneuNovoMoto, R.id.ivPneu3, "Metzeler", "800");

        // Wheel view ivPneu3 of the motorcycle layout replaced identificador 2, and its position
        // stays TR.
        assertEquals("TR", texto("SELECT posicao FROM tb_pneus WHERE id_veiculo_fk = ? AND identificador = 2 AND ativo = 1", moto.getId_veiculo()));
        // Only the two motorcycle tyres are active, so the replacement left no extra tyre active.
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_veiculo_fk = ? AND ativo = 1", moto.getId_veiculo()));
    }
}
