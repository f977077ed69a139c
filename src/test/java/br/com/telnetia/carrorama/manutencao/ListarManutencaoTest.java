/*
 * Checks the maintenance history list. Records are written the way the form saves them, then
 * deleted by a long press or from the edit screen's trash icon. Each deletion must also remove the
 * record's reminder and its sync entries. Tyre records can't be deleted from the list.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.activity.ListarManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.helper.ManutencaoHelper;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the active vehicle's maintenance history; deleting a record from it or from its form. */
public class ListarManutencaoTest extends ManutencaoTestBase {

    private static final int ANO = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** A maintenance saved as DadosManutencaoActivity saves a new one. */
    private int salva(int item, String nome) {
        Manutencao m = new Manutencao();
        m.setIdVeiculo(carro.getId_veiculo());
        m.setIdManutencaoItem(item);
        m.setNomeManutencao(nome);
        m.setDataManutencao("2024-03-01");
        m.setDataValidade(ANO + "-03-01");
        m.setHodometro(1000 * item);
        m.setLocal("DESCONHECIDO");
        m.setObservacao("");
        m.setValorTotal(80);
        // Uses the first payment method by weight, so the row is valid whatever methods are
        // seeded.
        m.setIdFormaPagamento(CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso().get(0).getId());
        return new ManutencaoHelper().salvarManutencao(m);
    }

    /**
     * Waits for the list to load, then builds the row's view from the adapter and calls the
     * long-click listener directly; the ListView may not have laid out its children.
     */
    private static void pressionaLinha(ListView l, int linha) throws Exception {
        espera(1000);
        View v = l.getAdapter().getView(linha, null, l);
        l.getOnItemLongClickListener().onItemLongClick(l, v, linha, l.getAdapter().getItemId(linha));
    }

    /**
     * Taps the positive button of the newest alert, then waits for the deletion to finish.
     */
    private static void confirma() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(500);
    }

    @Test
    public void historicoExcluiComLembreteESync() throws Exception {
        int id = salva(1, "Troca de Óleo");
        salva(3, "Filtro de Ar");
        Activity lista = launch(new Intent(CarroramaDelegate.getInstance(), ListarManutencaoActivity.class));
        ListView l = lista.findViewById(R.id.lvHistoricoManutencao);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 6 AND id_objeto_fk = ? AND antecipado = 0", id));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Manutencao' AND id_acao = 2 AND id_objeto_fk = ?", id));

        int linha = 0;
        while (((Manutencao) l.getAdapter().getItem(linha)).getIdManutencao() != id) linha++;
        pressionaLinha(l, linha);
        confirma();

        assertEquals(1, l.getAdapter().getCount());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_manutencoes WHERE id_manutencao = ?", id));
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 6 AND id_objeto_fk = ?", id));
        // the DELETE cancels the INSERT that never reached the server
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Manutencao' AND id_objeto_fk = ?", id));
    }

    @Test
    public void pneusERodizioNaoSaoExcluidos() throws Exception {
        int id = salva(5, "Pneus - Novo");
        Activity lista = launch(new Intent(CarroramaDelegate.getInstance(), ListarManutencaoActivity.class));
        // Row 0 is the only record, the tyre one saved above.
        pressionaLinha((ListView) lista.findViewById(R.id.lvHistoricoManutencao), 0);
        assertEquals("Rodízio e inclusão de pneus não permitem a exclusão, apenas edição!", alerta());
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_manutencoes WHERE id_manutencao = ?", id));
    }

    @Test
    public void edicaoTemLixeiraQueExclui() throws Exception {
        int id = salva(3, "Filtro de Ar");
        Activity lista = launch(new Intent(CarroramaDelegate.getInstance(), ListarManutencaoActivity.class));
        tocaLinha((ListView) lista.findViewById(R.id.lvHistoricoManutencao), 0);
        Activity dados = launch(shadowOf(lista).getNextStartedActivityForResult().intent);
        assertEquals(DadosManutencaoActivity.class, dados.getClass());
        // The trash icon is visible only in edit mode; it is checked before tapping.
        assertEquals(View.VISIBLE, dados.findViewById(R.id.imgDeletar).getVisibility());
        toca(dados, R.id.imgDeletar);
        confirma();

        assertEquals(true, dados.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dados).getResultCode());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_manutencoes WHERE id_manutencao = ?", id));
        // No sync entry for the record remains after deleting through the form.
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Manutencao' AND id_objeto_fk = ?", id));
    }
}
