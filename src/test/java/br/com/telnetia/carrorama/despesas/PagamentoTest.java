/*
 * Pays one installment of a new financing. The form is saved with three installments, and its pay
 * icon opens the installment list, whose first tab must show all three. Marking the first
 * installment as paid on the payment screen must then update the installment, the financing's paid
 * count, its reminders and the sync queue.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagamentoTest extends DespesasTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagarUmaParcelaDoFinanciamento() throws Exception {
        Activity lista = abreCategoria(0);
        tocaLinha((ListView) lista.findViewById(R.id.ltvFinanciamento), 0);
        Activity dados = proxima(lista);
        escreve(dados, R.id.etNomenstituicaoFinanciamento, "Banco X");
        escreve(dados, R.id.etValorTotalDadosFinanciamento, "300000");
        escreve(dados, R.id.etValorParcelaDadosFinanciamento, "100000");
        // Traced: a total of 300000 at 100000 each makes 3 installments, and no paid count is
        // typed, so all three are still open.
        escreve(dados, R.id.etTotalParcelaDadosFinanciamento, "3");
        escolheData(dados, R.id.rlDataParcelaDadosFinanciamento, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 10);
        toca(dados, R.id.btSalvarFinanciamento);
        esperaFechar(dados);

        // the form's pay icon opens the installments, whose first tab lists the three to come
        tocaLinha((ListView) lista.findViewById(R.id.ltvFinanciamento), 0);
        dados = proxima(lista);
        toca(dados, R.id.imgPagar);
        Activity parcelas = proxima(dados);
        assertEquals(ListaPagamentosActivity.class, parcelas.getClass());
        espera(1000);
        ViewPager pager = parcelas.findViewById(R.id.viewpager);
        // The list is read from the pager child at the index of the current item, which is the
        // first tab.
        ListView lv = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.lvParcelas);
        assertEquals(3, lv.getAdapter().getCount());
        // each tab label on one line; the amount is drawn with no menu circle over it
        ViewGroup abas = (ViewGroup) ((TabLayout) parcelas.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < abas.getChildCount(); i++)
            for (int j = 0; j < ((ViewGroup) abas.getChildAt(i)).getChildCount(); j++) {
                View v = ((ViewGroup) abas.getChildAt(i)).getChildAt(j);
                if (v instanceof TextView) assertEquals(1, ((TextView) v).getLineCount());
            }
        assertTrue(lv.getChildAt(0).findViewById(R.id.lblValor).isShown());
        assertFalse(lv.getChildAt(0).findViewById(R.id.imgMenu).isShown());
        tocaLinha(lv, 0);
        // The tap's intent is taken off the queue and launched by the test, since the payment
        // screen is not started on its own.
        Activity pagamento = launch(shadowOf(parcelas).getNextStartedActivity());
        assertEquals(PagamentoActivity.class, pagamento.getClass());
        ((CheckBox) pagamento.findViewById(R.id.cbInfoParcelaParcelaPaga)).setChecked(true);
        toca(pagamento, R.id.btSalvarInfoParcela);
        esperaFechar(pagamento);

        // num_parcela = 1 matches a single row, because this test has only one financing.
        int parcela = conta("SELECT id_parcela FROM tb_financiamento_parcelas WHERE num_parcela = 1");
        assertEquals(1, conta("SELECT paga FROM tb_financiamento_parcelas WHERE id_parcela = ?", parcela));
        assertEquals(1, conta("SELECT qt_parcelas_pagas FROM tb_financiamento"));
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 1 AND id_objeto_fk = ?", parcela));
        // Two installments are still open and keep their reminders under message 1, while the paid
        // one has none.
        assertEquals(2, conta("SELECT COUNT(DISTINCT id_objeto_fk) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 1"));
        // The paid installment is queued under action 3, the same action FinanciamentoTest sees
        // for installments saved as paid.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'FinanciamentoParcela' AND id_acao = 3 AND id_objeto_fk = ?", parcela));
    }
}
