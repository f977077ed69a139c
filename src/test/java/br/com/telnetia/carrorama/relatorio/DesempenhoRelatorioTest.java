/*
 * Runs the fuel-performance report from the reports menu (row 1) through its filter and the
 * fuel-selection screen, then into the results with a list tab and a chart tab, on data from
 * RelatorioTestBase. selecionaCombustiveis drives the selection screen so that exactly the
 * requested fuels end up ticked. It passes the result back to the filter only when the screen
 * accepted the choice. Values are read as text with commas turned into dots, so the decimal checks
 * hold under either locale. The GNV test shows that gas cannot be mixed with other fuels and that
 * its figures are per cubic metre.
 */
package br.com.telnetia.carrorama.relatorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.activity.RelatorioActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoResultadosActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.SelecionarCombustiveisActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the fuel-performance report, filter -> fuel selection -> list tab and chart tab. */
public class DesempenhoRelatorioTest extends RelatorioTestBase {

    /**
     * Decimal commas become dots, so "12,2 km/L" and "12.2 km/L" compare the same.
     */
    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replace(',', '.');
    }

    private static Activity filtro() throws Exception {
        Activity relatorios = launch(new Intent(RuntimeEnvironment.getApplication(), RelatorioActivity.class));
        // Row 1 of the reports menu opens the performance filter, and proxima returns the activity
        // that click started.
        shadowOf((ListView) relatorios.findViewById(R.id.listRelatorio)).performItemClick(1);
        return proxima(relatorios);
    }

    /** Opens the fuel selection from the filter, leaves exactly the named fuels ticked and confirms; returns that screen. */
    private static Activity selecionaCombustiveis(Activity filtro, String... combustiveis) throws Exception {
        clica(filtro, R.id.rlDesSelecionarCombustivel);
        ShadowActivity.IntentForResult pedido = shadowOf(filtro).getNextStartedActivityForResult();
        Activity selecao = launch(pedido.intent);
        assertEquals(SelecionarCombustiveisActivity.class, selecao.getClass());
        ListView lista = selecao.findViewById(R.id.lvCombustiveisRelatorio);
        List<String> queridos = Arrays.asList(combustiveis);
        // Only the list's child views are walked, meaning the rows it has laid out. A row is
        // clicked only when its tick differs from the wanted state, so rows already correct are
        // left alone and a fuel can be ticked or unticked the same way.
        for (int i = 0; i < lista.getChildCount(); i++) {
            View linha = lista.getChildAt(i);
            String nome = ((TextView) linha.findViewById(R.id.tvCombustivelLinhaCadastro)).getText().toString();
            if (((CheckBox) linha.findViewById(R.id.cbCombustivelCadastroLinha)).isChecked() != queridos.contains(nome)) {
                shadowOf(lista).performItemClick(i);
            }
        }
        clica(selecao, R.id.btSalvarSelecionarCombustivel);
        // A refused choice leaves the selection screen open, so nothing is replayed and the filter
        // keeps its earlier fuels. An accepted choice is handed back to the filter by hand.
        if (selecao.isFinishing()) {
            shadowOf(filtro).receiveResult(pedido.intent, shadowOf(selecao).getResultCode(), shadowOf(selecao).getResultIntent());
        }
        return selecao;
    }

    @Test
    public void desempenhoMedioCustoPorKmListaEGrafico() throws Exception {
        criaDados();
        Activity filtro = filtro();
        // The filter's start date is expected to default to 20 days back.
        assertEquals(diasAtrasBr(20), ((TextView) filtro.findViewById(R.id.labelRelValorDataInicio)).getText().toString());
        selecionaCombustiveis(filtro, "Gasolina");
        // The first fuel icon becomes visible once the filter has taken the selection.
        assertEquals(View.VISIBLE, filtro.findViewById(R.id.imgCombustivel1Desempenho).getVisibility());
        clica(filtro, R.id.btVisualizarRelDesempenho);
        espera(1000);
        Activity resultados = proxima(filtro);
        assertEquals(DesempenhoResultadosActivity.class, resultados.getClass());

        // (13.33 + 11.11) / 2 km/l; 450.00 over 900 km.
        assertEquals("12.2 km/L", texto(resultados, R.id.tvDesmpMedioRelDesempenho));
        assertEquals("R$ 0.50", texto(resultados, R.id.tvGastoMedioRelDesempenho));

        ExpandableListView lista = resultados.findViewById(R.id.lvRelDesempenho);
        ExpandableListAdapter adapter = lista.getExpandableListAdapter();
        // There is one group per tank. 500 km on 45.0 L gives 11.1 km/L and 400 km on 30.0 L gives
        // 13.3 km/L, and the two add up to the 900 km behind the average cost.
        assertEquals(2, adapter.getGroupCount());
        String tanques = textos(adapter.getGroupView(0, false, null, lista)) + "\n" + textos(adapter.getGroupView(1, false, null, lista));
        assertTrue(tanques, tanques.replace(',', '.').contains("45.0 L") && tanques.replace(',', '.').contains("30.0 L"));
        assertTrue(tanques, tanques.contains("500 km") && tanques.contains("400 km"));
        assertTrue(tanques, tanques.replace(',', '.').contains("11.1") && tanques.replace(',', '.').contains("13.3"));

        ((TabLayout) resultados.findViewById(R.id.tabs)).getTabAt(1).select();
        espera(500);
        // The chart tab shows the best and the worst tank, plus the same 12.2 mean as the list
        // tab.
        assertEquals("13.3 km/L", texto(resultados, R.id.tvValorMelhorCaso));
        assertEquals("11.1 km/L", texto(resultados, R.id.tvValorPiorCaso));
        assertEquals("12.2 km/L", texto(resultados, R.id.tvValorMediaGeral));
        // One bar (the app's own ImageView) per tank.
        assertEquals(2, ((android.view.ViewGroup) resultados.findViewById(R.id.llGrafico)).getChildCount());
    }

    /** The fuel row shows its caption beside the chosen fuels' icons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linhaDeCombustiveisMostraORotuloAoLadoDosIcones() throws Exception {
        criaDados();
        Activity filtro = filtro();
        // Native graphics give the views real measured widths, and the wait lets layout finish
        // before they are read.
        espera(500);
        View rotulo = filtro.findViewById(R.id.labelRelCombustiveis);
        View icone = filtro.findViewById(R.id.imgCombustivel1Desempenho);
        assertEquals(View.VISIBLE, icone.getVisibility());
        // The caption must take more than half of the fuel row's width.
        assertTrue(rotulo.getWidth() + " px", rotulo.getWidth() > filtro.findViewById(R.id.rlDesSelecionarCombustivel).getWidth() / 2);
    }

    @Test
    public void gnvNaoSeMisturaComOutrosEMedeEmMetrosCubicos() throws Exception {
        criaVeiculo();
        // Gasolina is filled once, then GNV twice. The first GNV fill only marks the starting
        // odometer reading for the gas interval.
        abastece(diasAtras(20), 20000, 40, 200.00, true, 1);   // Gasolina Comum
        abastece(diasAtras(15), 20300, 20, 80.00, true, 7);    // GNV
        abastece(diasAtras(10), 20600, 25, 100.00, true, 7);
        Activity filtro = filtro();

        Activity selecao = selecionaCombustiveis(filtro, "Gasolina", "GNV");
        // The refusal shows as the latest alert dialog, and the screen sets no result intent, so
        // the filter is not updated.
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Não é possível selecionar GNV e outros combustíveis", shadowOf(alerta).getMessage().toString());
        assertNull(shadowOf(selecao).getResultIntent());

        // GNV alone is accepted: the single interval 20300 -> 20600 km refilled with 25 m3.
        selecionaCombustiveis(filtro, "GNV");
        clica(filtro, R.id.btVisualizarRelDesempenho);
        espera(1000);
        Activity resultados = proxima(filtro);
        // 300 km over 25 m³ gives 12.0, shown with the km/m³ unit instead of km/L.
        assertEquals("12.0 km/m³", texto(resultados, R.id.tvDesmpMedioRelDesempenho));
    }
}
