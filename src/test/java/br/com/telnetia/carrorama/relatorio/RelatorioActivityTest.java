/*
 * Drives the reports screen from the home drawer over data seeded by RelatorioTestBase, then
 * checks the 30-day summary figures and what each report row does. The first test seeds the full
 * data set, compares the four summary texts with values worked out by hand, then taps both rows
 * and checks which filter screen each one starts. The second seeds a vehicle with only one
 * full-tank fill-up and checks that the performance row shows an alert instead of starting a
 * screen.
 */
package br.com.telnetia.carrorama.relatorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.activity.RelatorioActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoFiltroActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastoFiltroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the reports menu (drawer item 4) with the 30-day summary, and its two report rows. */
public class RelatorioActivityTest extends RelatorioTestBase {

    /**
     * Reads a TextView's text and turns every decimal comma into a point, so the assertions hold
     * whether the screen formats decimals with a comma or with a point.
     */
    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replace(',', '.');
    }

    @Test
    public void resumoDe30DiasEAberturaDosRelatorios() throws Exception {
        criaDados();
        Activity relatorios = menu(4);
        assertEquals(RelatorioActivity.class, relatorios.getClass());

        // 1095.00 spent over 30 days, 10000 -> 10900 km.
        assertEquals("R$ 36.50", texto(relatorios, R.id.tvGastoMediaDiaValor));
        assertEquals("900 km", texto(relatorios, R.id.tvTotalRodadoValor));
        // 1095.00 / 900 km = 1.2166..., which shows rounded to two places as 1.22.
        assertEquals("R$ 1.22", texto(relatorios, R.id.tvGastoMediaKmValor));
        // 900 km / 30 days = 30.0 km per day.
        assertEquals("30.0 km", texto(relatorios, R.id.tvMediaKmDiaValor));

        ListView lista = relatorios.findViewById(R.id.listRelatorio);
        // Row 0 opens the expenses filter and row 1 the performance filter; getNextStartedActivity
        // consumes the intent it returns, so each check sees only the start caused by the click
        // just before it.
        shadowOf(lista).performItemClick(0);
        assertEquals(GastoFiltroActivity.class.getName(), shadowOf(relatorios).getNextStartedActivity().getComponent().getClassName());
        shadowOf(lista).performItemClick(1);
        assertEquals(DesempenhoFiltroActivity.class.getName(), shadowOf(relatorios).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void desempenhoSemDoisTanquesCheiosMostraOAlerta() throws Exception {
        criaVeiculo();
        // The fill-up from 10 days ago is the only full tank and the later one is partial, so
        // there is no closed full-tank interval to measure.
        abastece(diasAtras(10), 10000, 40, 200.00, true, 1);
        abastece(diasAtras(5), 10400, 30, 150.00, false, 1);
        Activity relatorios = menu(4);

        shadowOf((ListView) relatorios.findViewById(R.id.listRelatorio)).performItemClick(1);

        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alerta.isShowing());
        assertEquals("O veículo ativo não possui abastecimentos de Tanque Cheio suficientes para que o cálculo de desempenho possa ser feito!",
                shadowOf(alerta).getMessage().toString());
        // A null here shows the alert took the place of navigation and no screen was started.
        assertNull(shadowOf(relatorios).getNextStartedActivity());
    }
}
