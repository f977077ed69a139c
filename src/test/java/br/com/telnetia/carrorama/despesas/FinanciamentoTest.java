/*
 * Runs the financing form from its list. A full save must write the financing, its installments,
 * the reminders and the sync queue entries, the list must then show a summary box, and deleting
 * from the form must remove all of it. A save without the institution name must raise an alert and
 * store nothing.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.financiamento.activity.DadosFinanciamentoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FinanciamentoTest extends DespesasTestBase {

    /**
     * The first row of the financing list opens the form, and the class check fails early if a
     * different screen opens.
     */
    private Activity abreFormulario() throws Exception {
        Activity lista = abreCategoria(0);
        tocaLinha((ListView) lista.findViewById(R.id.ltvFinanciamento), 0);
        Activity dados = proxima(lista);
        assertEquals(DadosFinanciamentoActivity.class, dados.getClass());
        return dados;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void financiamentoDeDozeParcelasComDuasPagas() throws Exception {
        Activity dados = abreFormulario();
        escreve(dados, R.id.etNomenstituicaoFinanciamento, "Banco X");
        escreve(dados, R.id.etTaxaJurosFinanciamento, "150");
        escreve(dados, R.id.etValorTotalDadosFinanciamento, "1200000");
        escreve(dados, R.id.etValorParcelaDadosFinanciamento, "110000");
        escreve(dados, R.id.etTotalParcelaDadosFinanciamento, "12");
        escreve(dados, R.id.etParcelasPagasDadosFinanciamento, "2");
        // Using the year after the current one keeps the installment dates ahead of today,
        // whatever day the test runs.
        escolheData(dados, R.id.rlDataParcelaDadosFinanciamento, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 10);
        toca(dados, R.id.btSalvarFinanciamento);
        esperaFechar(dados);

        // conta returns one int from the query, here the id of the saved financing, which the
        // checks below use.
        int id = conta("SELECT id_financiamento FROM tb_financiamento WHERE id_veiculo_fk = ? AND nm_financeira = 'Banco X' AND qt_parcelas = 12", veiculo.getId_veiculo());
        // Traced: 12 installments are stored, numbers 1 and 2 are marked paid, and the 10 still
        // open have reminders under message 1. COUNT(DISTINCT id_objeto_fk) counts installments,
        // not reminder rows.
        assertEquals(12, conta("SELECT COUNT(*) FROM tb_financiamento_parcelas WHERE id_financiamento_fk = ?", id));
        // No financing filter is needed here, because a fresh test database holds only this
        // financing's installments.
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_financiamento_parcelas WHERE paga = 1 AND num_parcela <= 2"));
        assertEquals(10, conta("SELECT COUNT(DISTINCT id_objeto_fk) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 1 AND id_veiculo_fk = ?", veiculo.getId_veiculo()));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Financiamento' AND id_acao = 2 AND id_objeto_fk = ?", id));
        // These two FinanciamentoParcela entries under action 3 match the two installments saved
        // as paid.
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'FinanciamentoParcela' AND id_acao = 3"));

        // the list shows the summary box under the financing
        Activity lista = abreCategoria(0);
        espera(1000);
        View resumo = lista.findViewById(R.id.lnlResumo);
        assertTrue(resumo.isShown());
        // isShown alone would also pass for an empty box, so the height check, measured under
        // native graphics mode, makes sure it was laid out with real size.
        assertTrue(resumo.getHeight() > 0);

        // delete from the form's trash icon, confirming the dialog
        dados = abreFormulario();
        toca(dados, R.id.imgDeletar);
        // The latest dialog is the one the trash icon opened, and its positive button confirms the
        // deletion.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperaFechar(dados);
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_financiamento"));
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 1"));
        // never sent, so the queued insert and the delete cancel out
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto LIKE 'Financiamento%'"));
    }

    @Test
    public void semNomeDaFinanceiraORegistroERecusado() throws Exception {
        Activity dados = abreFormulario();
        escreve(dados, R.id.etValorTotalDadosFinanciamento, "1200000");
        toca(dados, R.id.btSalvarFinanciamento);
        // Only the total is filled in, so the missing name must trigger this exact message, and
        // nothing may reach the table.
        assertEquals("Por favor, informe o nome da financeira e o valor financiado!", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_financiamento"));
    }
}
