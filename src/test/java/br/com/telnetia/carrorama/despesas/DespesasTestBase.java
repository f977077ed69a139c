package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Expenses need a signed-in user (the sync queue only takes rows of a user with an external id)
 * and an active vehicle: both are made through the calls the account registration and
 * CadastroVeiculoActivity make.
 */
public abstract class DespesasTestBase extends AppTestBase {

    protected Usuario usuario;
    protected Veiculo veiculo;

    @Before
    public void usuarioEVeiculo() throws Exception {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        // MinhaContaRegistroActivity.taskExecute + OnGetPreferencia
        Usuario novo = new Usuario();
        novo.setEmail_usuario("despesas@teste.com");
        novo.setSenha_usuario("segredo1");
        novo.setStatus_receber_novidades(true);
        usuario = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.REGISTER, null, novo);
        db.Usuario().updateDisableAllUsers();
        usuario.setId_usuario(db.Usuario().salvaUsuario(usuario));
        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(usuario.getId_usuario_externo_fk());
        SyncManager.getInstance().configurarPreferencia(usuario);
        // CadastroVeiculoActivity.taskExecute
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido("Meu carro");
        cv.setGasolina(true);
        cv.setEspecie(1);
        cv.setMarca(161);
        cv.setModelo(1140);
        cv.setId_usuario_externo_fk(usuario.getId_usuario_externo_fk());
        int id = db.Veiculo().criaVeiculos(cv);
        veiculo = db.Veiculo().consultaVeiculoById(id);
        SyncManager.getInstance().registerSync(veiculo, id, EnumSync.INSERT, id);
    }

    /** Opens the expense menu and taps the category at the given row (0 financing .. 4 others). */
    protected Activity abreCategoria(int linha) throws Exception {
        Activity menu = launch(new Intent(CarroramaDelegate.getInstance(), ListarDespesasActivity.class));
        ListView l = menu.findViewById(R.id.listDespesa);
        espera(1000);
        l.performItemClick(l.getChildAt(linha), linha, linha);
        return proxima(menu);
    }

    /** Launches the activity the given one started last. */
    protected static Activity proxima(Activity a) throws Exception {
        return launch(shadowOf(a).getNextStartedActivity());
    }

    /** Taps a row of a list, as a user would after the screen settled. */
    protected static void tocaLinha(ListView l, int linha) throws Exception {
        espera(1000);
        l.performItemClick(l.getAdapter().getView(linha, null, l), linha, l.getAdapter().getItemId(linha));
    }

    protected static void escreve(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    /** Taps a view once the double-tap guard (750 ms) let it through. */
    protected static void toca(Activity a, int id) throws Exception {
        espera(1000);
        a.findViewById(id).performClick();
    }

    /** Taps the date field and picks the date in its date picker dialog. */
    protected static void escolheData(Activity a, int campo, int ano, int mes, int dia) throws Exception {
        toca(a, campo);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(ano, mes, dia);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for a save/delete task (it keeps its message for about 3 s) to close the screen. */
    protected static void esperaFechar(Activity a) throws Exception {
        for (int i = 0; i < 40 && !a.isFinishing(); i++) espera(500);
        assertTrue(a.getClass().getSimpleName() + " did not close", a.isFinishing());
    }

    /** The message of the alert the app showed last. */
    protected static String alerta() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** One number from the app's database, e.g. a COUNT(*). */
    protected static int conta(String sql, Object... args) {
        SQLiteDatabase sqlite = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        Cursor c = sqlite.rawQuery(sql, a);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }
}
