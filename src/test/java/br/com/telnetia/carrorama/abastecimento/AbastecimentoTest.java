/*
 * Robolectric tests of the fill-up flow. Each test makes a vehicle active, fills
 * DadosAbastecimentoActivity by setting its fields and tapping save, then reads tb_abastecimentos
 * and tb_sincronizacao as string rows through Telas.linhas. A later form is opened only after the
 * earlier save, so it sees that row: the prefilled station, the odometer range for a past date,
 * and the list's edit and delete all depend on this. The espera calls let the app's background
 * save tasks and dialogs finish before anything is asserted, and the stub server set up by
 * AppTestBase records the share request.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;
import br.com.telnetia.carrorama.abastecimento.activity.ListarAbastecimentoActivity;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.preferencias.model.PreferenciaUsuario;
import stubserver.StubServer;

import static br.com.telnetia.carrorama.abastecimento.Telas.linhas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AbastecimentoTest extends AppTestBase {

    /**
     * Opens the form with no extras, so it starts as a new fill-up rather than an edit.
     */
    private static Activity novaTela() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), DadosAbastecimentoActivity.class));
    }

    /**
     * Fills odometer, price per litre and total as the raw digits a user would type. The money
     * fields read them as cents, so a total of "8000" is stored as 80.
     */
    private static void preenche(Activity a, String hodometro, String litro, String total) {
        ((EditText) a.findViewById(R.id.etValorHodometro)).setText(hodometro);
        ((EditText) a.findViewById(R.id.etValorLitroAbastecimentos)).setText(litro);
        ((EditText) a.findViewById(R.id.etValorTotalAvastecimentos)).setText(total);
    }

    /**
     * Clicks save without the 1 s pre-wait of AppTestBase.toca, then waits 5 s so the save task,
     * its message and the screen's closing have all run before the caller checks rows or
     * isFinishing.
     */
    private static void salva(Activity a) throws Exception {
        a.findViewById(R.id.btnSalvar).performClick();
        espera(5000);
    }

    /**
     * An overload of AppTestBase.texto(String, Object...): it reads a view's text, not a database
     * value.
     */
    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registraDoisAbastecimentosComPostosEFormasDiferentes() throws Exception {
        // Veiculos.ativo returns the active vehicle's id, compared with id_veiculo_fk further
        // down.
        int veiculo = Veiculos.ativo();

        Activity a = novaTela();
        Telas.novoPosto(a, "Posto Central", 1);
        Telas.escolheNaLista(a, R.id.lFormaPagamentoAbastecimento, R.id.lvFormaDePagamento, 2);
        preenche(a, "12000", "5499", "10000");
        // The litres line is derived from the total and the price as soon as they are set, before
        // any save.
        assertEquals("18.1 L", texto(a, R.id.tvQtdLitrosAbastecimento));
        salva(a);
        assertTrue(a.isFinishing());

        Activity b = novaTela();
        assertTrue(texto(b, R.id.tvLocalAbastecimento).endsWith("Posto Central")); // last fill-up's station
        Telas.escolheNaLista(b, R.id.lCombustiveisAbastecimento, R.id.lvCombustivelAbastecimento, 1);
        Telas.novoPosto(b, "Posto da Serra", 2);
        Telas.escolheNaLista(b, R.id.lFormaPagamentoAbastecimento, R.id.lvFormaDePagamento, 4);
        preenche(b, "12450", "3999", "8000");
        salva(b);

        List<String[]> rows = linhas("SELECT id_posto_fk, id_forma_pagamento_fk, hodometro, vl_total, id_veiculo_fk, id_combustivel_fk"
                + " FROM tb_abastecimentos ORDER BY id_abastecimento");
        assertEquals(2, rows.size());
        // The second fill-up differs from the first in station, payment form and fuel (columns 0,
        // 1 and 5), so each choice must reach its own row.
        assertNotEquals(rows.get(0)[0], rows.get(1)[0]);
        assertNotEquals(rows.get(0)[1], rows.get(1)[1]);
        assertNotEquals(rows.get(0)[5], rows.get(1)[5]);
        assertEquals("12450", rows.get(1)[2]);
        // The total column can come back as "80.0", so the suffix is dropped before comparing.
        assertEquals("80", rows.get(1)[3].replace(".0", ""));
        assertEquals("" + veiculo, rows.get(1)[4]);
        // Each new fill-up and each new station leaves one sync entry with action 2.
        assertEquals(2, linhas("SELECT * FROM tb_sincronizacao WHERE classe_objeto='Abastecimento' AND id_acao=2").size());
        assertEquals(2, linhas("SELECT * FROM tb_sincronizacao WHERE classe_objeto='Posto' AND id_acao=2").size());
        // Saving a fill-up leaves the "gasto" preference set to true.
        assertTrue(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("gasto"));
    }

    @Test
    public void aCaixaDoGastoAnteriorDizOQueGrava() throws Exception {
        Veiculos.ativo();
        Activity a = novaTela();
        preenche(a, "12000", "5499", "10000");
        salva(a);

        // The previous fill-up is registered: the box that says so is ticked, and so it is stored.
        Activity b = novaTela();
        // The label appears only now, because a previous fill-up exists.
        assertEquals("O último gasto foi registrado", texto(b, R.id.labelultimoAbastecimentoregistrado));
        b.findViewById(R.id.cbUltimoAbastecimentoRegistrado).performClick();
        preenche(b, "12450", "3999", "8000");
        salva(b);
        // Ticking the box before saving makes ultimo_registrado read 1 on the second row.
        assertEquals("1", linhas("SELECT ultimo_registrado FROM tb_abastecimentos WHERE hodometro = 12450").get(0)[0]);
    }

    @Test
    public void hodometroForaDoIntervaloDaDataERecusado() throws Exception {
        Veiculos.ativo();
        Activity a = novaTela();
        preenche(a, "12000", "5499", "10000");
        salva(a);

        // A fill-up dated the day before must lie below the 12000 km recorded today.
        Activity b = novaTela();
        // Tapping the date row opens the picker; the chosen date then narrows the odometer range
        // shown on the form.
        b.findViewById(R.id.rlDataAbastecimento).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        dialog.updateDate(ontem.get(Calendar.YEAR), ontem.get(Calendar.MONTH), ontem.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(200);
        // The shown range text doubles as the failure message, so a mismatch prints what the
        // screen said.
        assertTrue(texto(b, R.id.tvIntervaloHodometro), texto(b, R.id.tvIntervaloHodometro).endsWith("entre 0 km e 12000 km"));

        // 13000 lies above the 12000 km limit for the day before, so the save must be refused.
        preenche(b, "13000", "5499", "5000");
        // Clicked directly with a short wait: the refusal is an alert, not a closing screen.
        b.findViewById(R.id.btnSalvar).performClick();
        espera(1000);
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hodômetro inválido", shadowOf(alerta).getTitle().toString());
        assertTrue(shadowOf(alerta).getMessage().toString().startsWith("Hodômetro informado não confere"));
        // Only the first fill-up is stored.
        assertEquals(1, linhas("SELECT * FROM tb_abastecimentos").size());

        // Its on-line help opens the help page in the app's web view.
        alerta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        espera(200);
        // The negative button of the refusal alert starts the help screen.
        Intent ajuda = shadowOf(b).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ajuda.getComponent().getClassName());
        // Launching it checks that the help screen builds without failing.
        launch(ajuda);

        ((EditText) b.findViewById(R.id.etValorHodometro)).setText("11000");
        // 11000 lies inside the 0–12000 range, so this save goes through and a second row appears.
        salva(b);
        assertEquals(2, linhas("SELECT * FROM tb_abastecimentos").size());
    }

    @Test
    public void compartilhaNoFacebookQuandoAConfiguracaoEstaLigada() throws Exception {
        Veiculos.ativo();
        // The user's synced setting, as the server hands it over at login.
        PreferenciaUsuario pu = new PreferenciaUsuario();
        // Walks preference key ids upward from 1 until the key named UP_ShareFacebook appears.
        // getId_chave_fk stays 0 until then, and that ends the loop.
        for (int id = 1; pu.getId_chave_fk() == 0; id++) {
            if ("UP_ShareFacebook".equals(CarroramaDelegate.getInstance().sharedPrefManager.retornaChavePreferenciaById(id).getNm_chave())) pu.setId_chave_fk(id);
        }
        pu.setValor("true");
        pu.setId_usuario_externo_fk(7);
        CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference(pu, false);
        Activity a = novaTela();
        preenche(a, "12000", "5499", "10000");
        salva(a);
        // With sharing on, saving asks whether to share before the screen closes.
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(pergunta).getMessage() + "", shadowOf(pergunta).getMessage().toString().contains("compartilhar"));
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(6000);
        List<String> shares = StubServer.shares();
        assertEquals(1, shares.size());
        // The first recorded request must be the fill-up share with the fuel type, in this case
        // Gasolina.
        assertTrue(shares.get(0), shares.get(0).contains("action=shareSupplying&tipoCombustivel=Gasolina"));
        // Once the share is done, no "Compartilhando..." progress is left over the screen.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void editarPelaListaAtualizaSemTrocarOLocalGravado() throws Exception {
        Veiculos.ativo();
        // The form reads the device location only with this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The first save records these coordinates.
        localizacao(-23.5, -46.6);
        Activity a = novaTela();
        preenche(a, "12000", "5499", "10000");
        salva(a);
        // The location changes after the save, so an edit that re-read it would store the new
        // values and fail the checks below.
        localizacao(-22.9, -43.2);

        Activity lista = launch(new Intent(RuntimeEnvironment.getApplication(), ListarAbastecimentoActivity.class));
        ListView lv = lista.findViewById(R.id.ltvHistorico);
        shadowOf(lv).performItemClick(0);
        // The list opens the edit form for a result; its intent is launched as the edit screen.
        Activity edicao = launch(shadowOf(lista).getNextStartedActivityForResult().intent);
        // The stored odometer comes back zero-padded to six digits.
        assertEquals("012000", texto(edicao, R.id.etValorHodometro));
        ((EditText) edicao.findViewById(R.id.etValorTotalAvastecimentos)).setText("12000");
        salva(edicao);

        String[] row = linhas("SELECT vl_total, latitude, longitude FROM tb_abastecimentos").get(0);
        // A total typed as "12000" is stored as 120.
        assertEquals("120", row[0].replace(".0", ""));
        assertEquals("-23.5", row[1]);
        assertEquals("-46.6", row[2]);
        // An edit queues an action 3 sync entry whose parameters ask for the payment to be
        // removed.
        assertEquals("{\"excluirPagamento\":1}",
                linhas("SELECT parametros_acao FROM tb_sincronizacao WHERE classe_objeto='Abastecimento' AND id_acao=3").get(0)[0]);
    }

    @Test
    public void excluirPelaListaRemoveERegistraASincronizacao() throws Exception {
        Veiculos.ativo();
        Activity a = novaTela();
        preenche(a, "12000", "5499", "10000");
        salva(a);

        ListarAbastecimentoActivity lista = (ListarAbastecimentoActivity) launch(
                new Intent(RuntimeEnvironment.getApplication(), ListarAbastecimentoActivity.class));
        ListView lv = lista.findViewById(R.id.ltvHistorico);
        assertEquals(1, lv.getCount());
        // Calls the long-press listener directly on the first row, with position 0 and id 0, and
        // confirms the delete.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(300);

        assertEquals(0, linhas("SELECT * FROM tb_abastecimentos").size());
        // The delete withdraws the fill-up's still unsent insert from the sync queue.
        assertEquals(0, linhas("SELECT * FROM tb_sincronizacao WHERE classe_objeto='Abastecimento'").size());
        // The list view reflects the delete without being reopened.
        assertEquals(0, lv.getCount());
    }

    /**
     * Turns on the network provider and feeds it one fix with the given coordinates, stamped with
     * the current time.
     */
    private static void localizacao(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }
}
