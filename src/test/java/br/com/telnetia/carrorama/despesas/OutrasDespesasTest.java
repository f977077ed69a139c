/*
 * Covers other expenses. nova opens the bottom sheet from the FAB and picks a kind of expense, and
 * salva saves the form and reports the result to the list. One test saves a toll and a wash,
 * checks the rows and sync entries, and then expects a new wash form to start filled with the last
 * wash's place and cost. The other shows that a missing or an erased cost is refused.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.outras.activity.DadosOutrasDespesasActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OutrasDespesasTest extends DespesasTestBase {

    /** Taps the FAB and picks the row of the bottom sheet (0 toll, 1 parking, 2 wash, 3 misc). */
    private Activity nova(Activity lista, int item) throws Exception {
        toca(lista, R.id.floatingActionButton);
        // The lookup goes down from the dialog's content view: its first child holds a group whose
        // children are the rows. If the sheet's layout changes, this chain of lookups breaks.
        ViewGroup linhas = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) linhas.getChildAt(0)).getChildAt(item).performClick();
        Activity dados = proxima(lista);
        assertEquals(DadosOutrasDespesasActivity.class, dados.getClass());
        return dados;
    }

    private void salva(Activity lista, Activity dados) throws Exception {
        toca(dados, R.id.btSalvarDadosOD);
        esperaFechar(dados);
        shadowOf(lista).receiveResult(dados.getIntent(), Activity.RESULT_OK, new Intent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pedagioELavagemPreenchidaPelaUltima() throws Exception {
        Activity lista = abreCategoria(4);
        Activity dados = nova(lista, 0);
        // The cost is typed as digits in cents: the "4000" typed for the wash later shows as "R$
        // 40,00".
        escreve(dados, R.id.etDadosCustoOD, "1250");
        escreve(dados, R.id.etDadosLocalOD, "Praça 1");
        salva(lista, dados);

        dados = nova(lista, 2);
        escreve(dados, R.id.etDadosCustoOD, "4000");
        escreve(dados, R.id.etDadosLocalOD, "Lava Rápido");
        salva(lista, dados);

        assertEquals(2, conta("SELECT COUNT(*) FROM tb_despesas WHERE id_veiculo_fk = ?", veiculo.getId_veiculo()));
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Despesa' AND id_acao = 2"));
        // the amount is drawn with no menu circle over it
        espera(1000);
        // The first row of the history must not show its menu image over the amount.
        assertFalse(((ListView) lista.findViewById(R.id.ltvHistorico)).getChildAt(0).findViewById(R.id.imgMenu).isShown());

        // A new wash is opened rather than a toll, so the values expected come from the wash saved
        // before, not from the toll.
        dados = nova(lista, 2);
        assertEquals("Lava Rápido", ((TextView) dados.findViewById(R.id.etDadosLocalOD)).getText().toString());
        assertEquals("R$ 40,00", ((TextView) dados.findViewById(R.id.etDadosCustoOD)).getText().toString());
    }

    @Test
    public void despesaSemCustoERecusada() throws Exception {
        Activity dados = nova(abreCategoria(4), 0);
        toca(dados, R.id.btSalvarDadosOD);
        assertEquals("Por favor, informe um custo válido para a despesa.", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_despesas"));
        // an erased cost is refused too, not saved as zero
        ShadowAlertDialog.reset();
        // Writing an empty string stands for erasing the cost, which must be refused rather than
        // stored as zero.
        escreve(dados, R.id.etDadosCustoOD, "");
        toca(dados, R.id.btSalvarDadosOD);
        assertEquals("Por favor, informe um custo válido para a despesa.", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_despesas"));
    }
}
