/*
 * Walks the first-run setup wizard through its pages and checks the rows it writes. Before each
 * test the launcher is followed and the wizard launched; escolhe opens a list screen the wizard
 * starts for a result and returns the chosen row's intent, data fills a date dialog, proximo moves
 * on a page, and linha reads one database row as strings. The main test fills plate and state,
 * insurer with value and expiry, and driver with licence expiry, then expects vehicle, tyres,
 * insurance with one instalment, the driver's reminder and the drawer screen.
 */
package br.com.telnetia.carrorama.wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.wizard.activity.ConfiguracaoInicialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setup wizard: vehicle, insurance and driver typed by the user become the app's rows. */
public class ConfiguracaoInicialTest extends AppTestBase {

    private ConfiguracaoInicialActivity wizard;

    @Before
    public void abreAssistente() throws Exception {
        follow(new Intent(Intent.ACTION_MAIN).setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName()));
        wizard = (ConfiguracaoInicialActivity) launch(new Intent().setClassName("br.com.telnetia.carrorama", ConfiguracaoInicialActivity.class.getName()));
        espera(300);
    }

    /** Picks row `linha` of the list screen the click opens and hands its result back. */
    private Intent escolhe(int view, int lista, int linha) throws Exception {
        wizard.findViewById(view).performClick();
        Intent pedido = shadowOf(wizard).getNextStartedActivityForResult().intent;
        Activity escolha = launch(pedido);
        // Unlike VeiculoTestBase.escolhe, the row is picked by position through the ListView's
        // shadow, and the picker's own result code and intent are passed back.
        shadowOf((ListView) escolha.findViewById(lista)).performItemClick(linha);
        shadowOf(wizard).receiveResult(pedido, shadowOf(escolha).getResultCode(), shadowOf(escolha).getResultIntent());
        return shadowOf(escolha).getResultIntent();
    }

    private void data(int view, int ano, int mes, int dia) {
        wizard.findViewById(view).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes zero-based months: 2031, 4, 20 is May and is stored as 2031-05-20.
        dialog.updateDate(ano, mes, dia);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued tasks so the picked date has reached the screen before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void proximo() throws Exception {
        wizard.findViewById(R.id.btnProximo).performClick();
        espera(1000);
    }

    /**
     * Returns null when the query finds no row, which placaIncompletaERecusada uses to show no
     * vehicle exists; every column is read as a string and the cursor is closed by the try.
     */
    private static String[] linha(String sql, String... args) {
        SQLiteDatabase db = DatabaseControl.openDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        try (Cursor c = db.rawQuery(sql, args)) {
            if (!c.moveToFirst()) return null;
            String[] r = new String[c.getColumnCount()];
            for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
            return r;
        }
    }

    /** The chosen value, drawn in the white the screen paints it, reads on its field. */
    private void legivel(int... views) throws Exception {
        espera(300);
        for (int v : views) assertTrue(contraste((TextView) wizard.findViewById(v)) >= 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void assistenteGravaVeiculoSeguroECondutor() throws Exception {
        ((EditText) wizard.findViewById(R.id.etPlaca)).setText("ABC-1234");
        // Row 24 of the state list; its EstadoFederacao extra gives the id expected later in
        // id_uf_fk.
        EstadoFederacao uf = (EstadoFederacao) escolhe(R.id.lnlEstado, R.id.lvEstados, 24).getSerializableExtra("estadoFederacao");
        legivel(R.id.lblEstado);
        proximo();
        String seguradora = escolhe(R.id.lblSeguradora, R.id.lvEmpresa, 0).getStringExtra("nome_seguradora");
        ((EditText) wizard.findViewById(R.id.txtValor)).setText("1.500,00");
        data(R.id.lblSubTitulo, 2031, 4, 20);
        legivel(R.id.lblSeguradora, R.id.lblSubTitulo);
        proximo();
        ((EditText) wizard.findViewById(R.id.txtNome)).setText("Maria");
        // Month 1 is February, so the licence expiry is stored as 2030-02-10.
        data(R.id.lblDataVencimento, 2030, 1, 10);
        legivel(R.id.lblDataVencimento);
        proximo();
        espera(6000);

        String[] v = linha("select id_veiculo, placa, id_uf_fk, id_marca_fk, id_modelo_fk from tb_veiculos");
        assertEquals("ABC1234", v[1]);
        assertEquals(String.valueOf(uf.getId()), v[2]);
        // The test never picks a brand or model, so these ids are ones the wizard sets on its own.
        assertEquals("161", v[3]);
        assertEquals("1140", v[4]);
        assertEquals("5", linha("select count(*) from tb_pneus where id_veiculo_fk = ?", v[0])[0]);

        String[] s = linha("select id_seguro, id_empresa_fk, vl_total, dt_validade from tb_seguros where id_veiculo_fk = ?", v[0]);
        assertEquals(String.valueOf(CarroramaDatabase.getInstance().Empresa().consultaIdByNome(seguradora, 2)), s[1]);
        assertEquals(1500.0, Double.parseDouble(s[2]), 0.001);
        assertEquals("2031-05-20", s[3]);
        assertEquals("1", linha("select count(*) from tb_seguro_parcelas where id_seguro_fk = ?", s[0])[0]);

        String[] c = linha("select id_condutor, dt_vencimento_cnh from tb_condutores where nm_condutor = 'Maria'");
        assertEquals("2030-02-10", c[1]);
        // The licence reminder belongs to no vehicle, so its id_veiculo_fk is -1.
        assertEquals("1", linha("select count(*) from tb_notificacoes where id_objeto_fk = ? and id_veiculo_fk = -1 and antecipado = 0", c[0])[0]);

        assertEquals(MainDrawerActivity.class.getName(), ultimaTelaAberta());
    }

    private String ultimaTelaAberta() {
        Intent it, ultima = null;
        while ((it = shadowOf(wizard).getNextStartedActivity()) != null) if (ultima == null) ultima = it;
        return ultima.getComponent().getClassName();
    }

    @Test
    public void pularVaiAoInicioSemGravar() throws Exception {
        wizard.findViewById(R.id.lblPular).performClick();
        assertEquals(MainDrawerActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", linha("select count(*) from tb_veiculos")[0]);
    }

    @Test
    public void dataDaCnhCanceladaNaoEGravada() throws Exception {
        // Two pages forward with nothing filled, landing on the driver page where txtNome lives.
        proximo();
        proximo();
        ((EditText) wizard.findViewById(R.id.txtNome)).setText("Joana");
        wizard.findViewById(R.id.lblDataVencimento).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_NEGATIVE).performClick();
        proximo();
        espera(6000);

        // The cancelled date is kept as an empty string, not NULL.
        assertEquals("", linha("select dt_vencimento_cnh from tb_condutores where nm_condutor = 'Joana'")[0]);
        assertEquals("0", linha("select count(*) from tb_notificacoes")[0]);
    }

    @Test
    public void placaIncompletaERecusada() throws Exception {
        ((EditText) wizard.findViewById(R.id.etPlaca)).setText("ABC12");
        escolhe(R.id.lnlEstado, R.id.lvEstados, 24);
        proximo();
        proximo();
        proximo();

        // After the three proximo calls the latest alert is the plate-or-state message and the
        // pager shows page 0 again, with no vehicle row written.
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(wizard.getString(R.string.adialog_mensagem_veiculo_sem_placa_ou_estado), shadowOf(alerta).getMessage().toString());
        assertEquals(0, ((android.support.v4.view.ViewPager) wizard.findViewById(R.id.viewPager)).getCurrentItem());
        assertNull(linha("select id_veiculo from tb_veiculos"));
    }
}
