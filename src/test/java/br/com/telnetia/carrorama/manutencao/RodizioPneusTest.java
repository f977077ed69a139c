/*
 * Drives the tyre-rotation screen end to end under Robolectric. abreRodizio reaches it through
 * item 6 of the maintenance form, troca swaps two wheels with the dialog's Trocar choice, and
 * salva carries the rotation through DadosManutencaoActivity and back. The tests then query
 * tb_manutencoes, tb_rodizio_pneus, tb_pneus and tb_sincronizacao directly. They also check that a
 * save with no swap is refused, and that the screen finishes when the vehicle is gone, whether at
 * first start or when rebuilt from saved state. Each helper waits before returning, so the next
 * tap lands on a loaded screen.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RodizioPneusActivity;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: rotating two wheels through the maintenance form, and the rotation history tab. */
public class RodizioPneusTest extends ManutencaoTestBase {

    /**
     * Fails at once if item 6 opens any screen other than RodizioPneusActivity; the 500 ms wait
     * lets the screen load its wheels before the first tap.
     */
    private static Activity abreRodizio() throws Exception {
        Activity rodizio = DadosManutencaoTest.abreFormulario(DadosManutencaoTest.abreEscolher(), 6);
        assertEquals(RodizioPneusActivity.class, rodizio.getClass());
        espera(500);
        return rodizio;
    }

    /** Trocar on the first wheel, then a tap on the second. */
    private static void troca(Activity rodizio, int de, int para) throws Exception {
        // The first tap on a wheel opens a choice dialog, and only after Trocar does the second
        // tap name the wheel to exchange with.
        toca(rodizio, de);
        escolheNoDialogo("Trocar");
        toca(rodizio, para);
        espera(500);
    }

    /** Advances to the maintenance form, saves it at the odometer given and hands its OK back. */
    private static void salva(Activity rodizio, String hodometro) throws Exception {
        // The rotation screen answers save by starting the maintenance form for a result. The form
        // is therefore taken from the shadow's pending request and launched by hand, and its OK is
        // passed back through devolve; the rotation screen must be finishing afterwards.
        toca(rodizio, R.id.btSalvarDadosAbastecimento);
        ShadowActivity.IntentForResult pedido = shadowOf(rodizio).getNextStartedActivityForResult();
        Activity dados = launch(pedido.intent);
        assertEquals(DadosManutencaoActivity.class, dados.getClass());
        escreve(dados, R.id.etValorHodometro, hodometro);
        toca(dados, R.id.btSalvarDadosManutencao);
        esperaFechar(dados);
        devolve(rodizio, pedido, dados);
        assertTrue(rodizio.isFinishing());
    }

    /**
     * Reads the position text of the vehicle's active tyre with that identificador; an inactive
     * tyre yields no row.
     */
    private String posicao(int identificador) {
        return texto("SELECT posicao FROM tb_pneus WHERE id_veiculo_fk = ? AND identificador = ? AND ativo = 1", carro.getId_veiculo(), identificador);
    }

    @Test
    public void rodizioDeDuasRodasEHistorico() throws Exception {
        Activity rodizio = abreRodizio();
        troca(rodizio, R.id.ivPneu1, R.id.ivPneu2);
        salva(rodizio, "20000");

        // One rotation over five wheels writes one tb_rodizio_pneus row per wheel, and exactly two
        // of them, the swapped pair, have posicao_origem different from posicao_final.
        // tb_sincronizacao likewise holds five RodizioPneu entries with id_acao 2.
        int id = conta("SELECT id_manutencao FROM tb_manutencoes WHERE id_manutencao_item_fk = 6 AND hodometro = 20000");
        assertEquals(5, conta("SELECT COUNT(*) FROM tb_rodizio_pneus WHERE id_manutencao_fk = ?", id));
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_rodizio_pneus WHERE id_manutencao_fk = ? AND posicao_origem <> posicao_final", id));
        assertEquals("DD", posicao(1));
        assertEquals("DE", posicao(2));
        assertEquals("TE", posicao(3));
        assertEquals(5, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'RodizioPneu' AND id_acao = 2"));

        // Reopening the screen and selecting tab 1 shows the history, which must list two rows
        // after this single saved rotation.
        Activity historico = abreRodizio();
        TabLayout tabs = historico.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        espera(500);
        assertEquals(2, ((ListView) historico.findViewById(R.id.lvHistorico)).getAdapter().getCount());
    }

    @Test
    public void semTrocaERecusado() throws Exception {
        Activity rodizio = abreRodizio();
        // No wheel was swapped, so the save is stopped by an alert and no maintenance row is
        // written.
        toca(rodizio, R.id.btSalvarDadosAbastecimento);
        assertEquals("Nenhum rodízio foi efetuado. Por favor, efetue um rodízio para prosseguir com a manutenção!", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_manutencoes"));
    }

    @Test
    public void rodaVaziaNaoImpedeORodizio() throws Exception {
        // the spare is taken off, as the tyre replacement does to the tyre it replaces
        Pneu estepe = CarroramaDatabase.getInstance().Pneus().consultarPneuByIdentificador(5, carro.getId_veiculo()).get(0);
        // With the spare inactive only four wheels remain; the rotation must still save, writing
        // four rows.
        estepe.setAtivo(false);
        CarroramaDatabase.getInstance().Pneus().atualizarPneus(estepe);

        Activity rodizio = abreRodizio();
        troca(rodizio, R.id.ivPneu3, R.id.ivPneu4);
        salva(rodizio, "20000");

        int id = conta("SELECT id_manutencao FROM tb_manutencoes WHERE id_manutencao_item_fk = 6");
        assertEquals(4, conta("SELECT COUNT(*) FROM tb_rodizio_pneus WHERE id_manutencao_fk = ?", id));
        // Wheel 3 sat at TE in the first test, which left it unmoved. After swapping 3 and 4,
        // wheel 4 holds TE and wheel 3 ends at TD.
        assertEquals("TD", posicao(3));
        assertEquals("TE", posicao(4));
    }

    @Test
    public void semVeiculoAtivoATelaFecha() throws Exception {
        // MeuVeiculoActivity's delete: the vehicle's data, then the vehicle
        new VeiculoHelper().exclusaoDeDadosDoVeiculo(carro);
        // The vehicle is deleted before the screen exists, so the screen has no active vehicle to
        // show.
        CarroramaDatabase.getInstance().Veiculo().deletaVeiculo(carro.getId_veiculo(), usuario.getId_usuario_externo_fk());

        // the system resumes no activity that finished while starting
        Activity rodizio = Robolectric.buildActivity(RodizioPneusActivity.class,
                new Intent(CarroramaDelegate.getInstance(), RodizioPneusActivity.class)).create().start().get();
        // Only create and start are run, since a screen that finishes during creation is never
        // resumed.
        assertTrue(rodizio.isFinishing());
    }

    @Test
    public void veiculoExcluidoPelaSincronizacaoATelaRecriadaFecha() throws Exception {
        Intent intent = new Intent(CarroramaDelegate.getInstance(), RodizioPneusActivity.class);
        // setup runs the full create-to-resume path, so the screen first shows while the vehicle
        // still exists.
        ActivityController<RodizioPneusActivity> aberta = Robolectric.buildActivity(RodizioPneusActivity.class, intent).setup();
        espera(500);
        // the sync deletes the vehicle removed on another device, as MeuVeiculoActivity's delete does
        new VeiculoHelper().exclusaoDeDadosDoVeiculo(carro);
        CarroramaDatabase.getInstance().Veiculo().deletaVeiculo(carro.getId_veiculo(), usuario.getId_usuario_externo_fk());

        // turned, the screen is made again from its saved state, its pages with it
        Bundle estado = new Bundle();
        // The saved Bundle is fed to a fresh instance, as after a rotation; the rebuilt screen
        // must notice the vehicle is gone and finish.
        aberta.saveInstanceState(estado).pause().stop().destroy();
        Activity rodizio = Robolectric.buildActivity(RodizioPneusActivity.class, intent).create(estado).start().get();
        assertTrue(rodizio.isFinishing());
    }
}
