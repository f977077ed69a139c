/*
 * Tests the expense report, reached from the reports menu (row 0) through the expense filter and
 * its dates, then into the results. It checks the list tab grouped by category and the chart tab
 * with shares and scaled bars. resultados is static because the export tests start from the same
 * results screen. Amounts come from RelatorioTestBase's criaDados: fuel 575,00, maintenance 180,00
 * and other expenses 340,00, which sum to the 1.095,00 total.
 */
package br.com.telnetia.carrorama.relatorio;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.activity.RelatorioActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastosResultadosActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the expense report, filter -> list tab and chart tab. */
public class GastosRelatorioTest extends RelatorioTestBase {

    /** From the reports menu to the results of the expense filter over the given period. */
    static Activity resultados(String inicioBr) throws Exception {
        // A null end date keeps the filter's default end.
        return resultados(inicioBr, null);
    }

    static Activity resultados(String inicioBr, String fimBr) throws Exception {
        Activity relatorios = launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RelatorioActivity.class));
        shadowOf((android.widget.ListView) relatorios.findViewById(R.id.listRelatorio)).performItemClick(0);
        Activity filtro = proxima(relatorios);
        // escolheData sets a date through the row's date picker; per the note further down, that
        // picker also switches the default locale to pt_BR.
        escolheData(filtro, R.id.rlDataInicioGasto, inicioBr);
        if (fimBr != null) escolheData(filtro, R.id.rlDataTerminoGasto, fimBr);
        clica(filtro, R.id.btVisualizarGastosFiltro);
        // The wait lets the filter start the results screen before proxima picks it up.
        espera(1000);
        Activity resultados = proxima(filtro);
        assertEquals(GastosResultadosActivity.class, resultados.getClass());
        return resultados;
    }

    /** The filter includes all three categories: its boxes are drawn ticked, and a tap takes one out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filtroMostraAsCategoriasIncluidasMarcadas() throws Exception {
        criaDados();
        Activity relatorios = launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RelatorioActivity.class));
        shadowOf((android.widget.ListView) relatorios.findViewById(R.id.listRelatorio)).performItemClick(0);
        Activity filtro = proxima(relatorios);
        // All three categories start ticked.
        for (int id : new int[]{R.id.checkGastosAbastecimento, R.id.checkGastosManutencao, R.id.checkGastosDespesa}) {
            assertTrue(((CheckBox) filtro.findViewById(id)).isChecked());
        }
        // Tapping the row, not the box, toggles a category. After maintenance and other expenses
        // are taken out, only fuel stays ticked.
        clica(filtro, R.id.rlGastoFiltroManutencao);
        clica(filtro, R.id.rlGastoFiltroDespesa);
        assertTrue(((CheckBox) filtro.findViewById(R.id.checkGastosAbastecimento)).isChecked());
        clica(filtro, R.id.btVisualizarGastosFiltro);
        espera(1000);
        ExpandableListView lista = proxima(filtro).findViewById(R.id.elvRelGastos);
        // Only the fuel group is left, at 575,00. Separators are stripped because no date was
        // picked here, so the format depends on whatever locale is in force.
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        assertEquals("R$ 57500 | Abastecimentos | ", textos(lista.getExpandableListAdapter().getGroupView(0, true, null, lista)).replaceAll("[.,]", ""));
    }

    @Test
    public void listaEGraficoPorCategoria() throws Exception {
        criaDados();
        abastece(diasAtras(40), 9500, 30, 999.00, true, 1); // before the period: left out
        Activity resultados = resultados(diasAtrasBr(25));

        // The date picker switches the default locale to pt_BR, as the app does: "R$ 1.095,00".
        assertEquals("R$ 109500", ((TextView) resultados.findViewById(R.id.labelTotalGastosResultado)).getText().toString().replaceAll("[.,]", ""));

        ExpandableListView lista = resultados.findViewById(R.id.elvRelGastos);
        ExpandableListAdapter adapter = lista.getExpandableListAdapter();
        // Groups come in the order fuel, maintenance, expenses. Each line adds a group's text and
        // its child count: 4 fills, 1 maintenance, 2 expenses.
        assertEquals(3, adapter.getGroupCount());
        String grupos = "";
        for (int g = 0; g < 3; g++) {
            grupos += textos(adapter.getGroupView(g, true, null, lista)) + adapter.getChildrenCount(g) + "\n";
        }
        assertEquals("R$ 575,00 | Abastecimentos | 4\nR$ 180,00 | Manutenções | 1\nR$ 340,00 | Despesas | 2\n", grupos);
        // The two expense children carry their descriptions, and a financing shows its bank after
        // a dash.
        String despesas = textos(adapter.getChildView(2, 0, false, null, lista)) + textos(adapter.getChildView(2, 1, false, null, lista));
        assertTrue(despesas, despesas.contains("Lavagem") && despesas.contains("Financiamento - Banco Bom"));

        ((TabLayout) resultados.findViewById(R.id.tabs)).getTabAt(1).select();
        espera(300);
        View grafico = resultados.findViewById(R.id.include_layout_grafico);
        // These are shares of the 1.095,00 total: 575 gives 52.5 %, 180 gives 16.4 %, and 340
        // gives 31.05 %, shown rounded as 31.1 %.
        assertEquals("52.5 %", ((TextView) grafico.findViewById(R.id.tvPorcentagemAbastecimentoGrafico)).getText().toString().replace(',', '.'));
        assertEquals("16.4 %", ((TextView) grafico.findViewById(R.id.tvPorcentegemManutencoesGrafico)).getText().toString().replace(',', '.'));
        assertEquals("31.1 %", ((TextView) grafico.findViewById(R.id.tvPorcentagemDespesasGrafico)).getText().toString().replace(',', '.'));
        assertEquals("ABASTECIMENTOS - R$ 575,00", ((TextView) grafico.findViewById(R.id.labelAbastecimentoGrafico)).getText().toString());
        // The bars are the app's own views, their widths scaled by each category's share.
        int abastecimento = grafico.findViewById(R.id.linearAbastecimentosGrafico).getLayoutParams().width;
        int manutencao = grafico.findViewById(R.id.linearManutencoesGrafico).getLayoutParams().width;
        int despesa = grafico.findViewById(R.id.linearDespesasGrafico).getLayoutParams().width;
        // Widths follow the shares, 575 > 340 > 180, and the smallest must still be more than 1,
        // so every bar got a real scaled width.
        assertTrue(abastecimento + " " + despesa + " " + manutencao, abastecimento > despesa && despesa > manutencao && manutencao > 1);
    }
}
