/*
 * Tests the expense report's export tab. abaExportar opens GastosRelatorioTest's results for a
 * period and selects tab 2, the fields are filled, and the export button sends the report to
 * StubServer, which writes one spreadsheet file per request. esperaPlanilhas polls the stub's file
 * list, since that request runs outside what espera waits for. The tests read each sheet as UTF-8
 * text to check the period's totals and rows, the installment numbering of a financing, and an
 * export after the screen is recreated. They also check that a period over one year hides the
 * fields and shows a warning naming its length.
 */
package br.com.telnetia.carrorama.relatorio;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastosResultadosActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: the expense report's export tab posts ExportData's JSON to the JSON server, which writes the sheet. */
public class GastosExportTest extends RelatorioTestBase {

    /**
     * A null end leaves the period's end to GastosRelatorioTest.resultados.
     */
    private static Activity abaExportar(String inicioBr) throws Exception {
        return abaExportar(inicioBr, null);
    }

    private static Activity abaExportar(String inicioBr, String fimBr) throws Exception {
        Activity resultados = GastosRelatorioTest.resultados(inicioBr, fimBr);
        ((TabLayout) resultados.findViewById(R.id.tabs)).getTabAt(2).select();
        espera(300);
        return resultados;
    }

    @Test
    public void exportaAPlanilhaDoPeriodo() throws Exception {
        criaDados();
        // Forty days back falls before the period's start 25 days back, so its 999.00 must be
        // absent from the sheet, as checked at the end.
        abastece(diasAtras(40), 9500, 30, 999.00, true, 1); // before the period: left out
        Activity resultados = abaExportar(diasAtrasBr(25));
        assertEquals(View.VISIBLE, resultados.findViewById(R.id.btExportarGastos).getVisibility());

        ((TextView) resultados.findViewById(R.id.etNomeRemetenteGasto)).setText("Ana");
        ((TextView) resultados.findViewById(R.id.etEmailsGasto)).setText("ana@exemplo.com.br bia@exemplo.com");
        ((TextView) resultados.findViewById(R.id.etMensagemGasto)).setText("Gastos do mês");
        resultados.findViewById(R.id.btExportarGastos).performClick();
        esperaPlanilhas(1);

        List<File> planilhas = StubServer.exports();
        assertEquals(1, planilhas.size());
        String planilha = new String(Files.readAllBytes(planilhas.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(planilha, planilha.contains("Nome_Usuario;Ana"));
        assertTrue(planilha, planilha.contains("ana@exemplo.com.br") && planilha.contains("bia@exemplo.com"));
        // 575,00 is 200 + 150 + 100 + 125 from criaDados, written with a comma as decimal
        // separator. 180 for the maintenance, 300 + 40 for the expenses and 10900 − 10000 = 900 km
        // follow from the same data.
        assertTrue(planilha, planilha.contains("Total_Abastecimentos;575,00"));
        assertTrue(planilha, planilha.contains("Total_Manutencoes;180,00"));
        assertTrue(planilha, planilha.contains("Total_Despesas;340,00"));
        assertTrue(planilha, planilha.contains("Total_Km;900"));
        assertTrue(planilha, planilha.contains(diasAtrasBr(20)) && planilha.contains("10000") && planilha.contains("40"));
        assertTrue(planilha, planilha.contains("Troca de óleo") && planilha.contains("Oficina do Zé"));
        assertTrue(planilha, planilha.contains("Banco Bom") && planilha.contains("Lavagem"));
        assertFalse(planilha, planilha.contains("999"));

        // after the screen turns, its button still sends the tab's fields
        ActivityController<GastosResultadosActivity> girada = Robolectric.buildActivity(GastosResultadosActivity.class, resultados.getIntent()).setup();
        ((TabLayout) girada.get().findViewById(R.id.tabs)).getTabAt(2).select();
        espera(300);
        girada.recreate();
        espera(300);
        girada.get().findViewById(R.id.btExportarGastos).performClick();
        // A second file appearing shows that the rebuilt screen's button still sent the request.
        esperaPlanilhas(2);
        assertEquals(2, StubServer.exports().size());
    }

    /** The spreadsheet goes by a Volley request, outside the app's tasks that espera waits for. */
    private static void esperaPlanilhas(int quantas) throws Exception {
        // At most 20 waits of 500 ms, about 10 s, returning early once the stub holds quantas
        // files. It never fails by itself and leaves that to the assertions after it.
        for (int t = 0; t < 20 && StubServer.exports().size() < quantas; t++) espera(500);
    }

    /** A financing of ten installments, three paid: each paid row reads "n / 10", not "n / 3". */
    @Test
    public void parcelaDoFinanciamentoContaTodasAsParcelas() throws Exception {
        registraUsuario("ana@exemplo.com.br"); // its reminder hour dates the unpaid installments' reminders
        criaVeiculo();
        // Ten installments of 100.00 with three paid, started 70 days ago, which falls inside the
        // 80-day period exported below.
        financia(10, 3, 100.00, 1000.00, 70);

        Activity resultados = abaExportar(diasAtrasBr(80));
        ((TextView) resultados.findViewById(R.id.etNomeRemetenteGasto)).setText("Ana");
        ((TextView) resultados.findViewById(R.id.etEmailsGasto)).setText("ana@exemplo.com.br");
        resultados.findViewById(R.id.btExportarGastos).performClick();
        esperaPlanilhas(1);

        String planilha = new String(Files.readAllBytes(StubServer.exports().get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(planilha, planilha.contains("1 / 10") && planilha.contains("3 / 10"));
        // A row numbered against the paid count would end in "/ 3;" before the next field.
        assertFalse(planilha, planilha.contains("/ 3;"));
    }

    @Test
    public void periodoMaiorQueUmAnoERecusado() throws Exception {
        criaDados();
        // Four hundred days back exceeds one year, so the tab must hide llCampos and show the
        // alert instead.
        String inicio = diasAtrasBr(400);
        Activity resultados = abaExportar(inicio);

        assertEquals(View.GONE, resultados.findViewById(R.id.llCampos).getVisibility());
        assertEquals(View.VISIBLE, resultados.findViewById(R.id.layoutExportAlert).getVisibility());
        String aviso = ((TextView) resultados.findViewById(R.id.tvTextoAjudaExport)).getText().toString();
        assertTrue(aviso, aviso.startsWith("Para enviar o relatório por email é necessário estabelecer um período inferior a 1 ano. Atualmente o período é de 1 ano"));
        assertTrue(aviso, aviso.endsWith("Por favor, diminua o período para poder continuar."));

        // one whole year across 29 February may be sent; a year and two months is named so
        assertEquals(View.VISIBLE, abaExportar("01/03/2023", "01/03/2024").findViewById(R.id.llCampos).getVisibility());
        // 15/01/2024 to 15/03/2025 is one year and two months, and the warning must state it in
        // those words.
        aviso = ((TextView) abaExportar("15/01/2024", "15/03/2025").findViewById(R.id.tvTextoAjudaExport)).getText().toString();
        assertTrue(aviso, aviso.contains("é de 1 ano e 2 meses."));
    }
}
