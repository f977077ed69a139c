package br.com.telnetia.carrorama.veiculo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vehicle and driver jobs need a signed-in user (the sync queue only takes rows of a user with an
 * external id): it is made through the calls the account registration makes.
 */
public abstract class VeiculoTestBase extends AppTestBase {

    protected Usuario usuario;

    @Before
    public void usuario() throws Exception {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        // MinhaContaRegistroActivity.taskExecute + OnGetPreferencia
        Usuario novo = new Usuario();
        novo.setEmail_usuario("veiculo@teste.com");
        novo.setSenha_usuario("segredo1");
        novo.setStatus_receber_novidades(true);
        usuario = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.REGISTER, null, novo);
        db.Usuario().updateDisableAllUsers();
        usuario.setId_usuario(db.Usuario().salvaUsuario(usuario));
        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(usuario.getId_usuario_externo_fk());
        SyncManager.getInstance().configurarPreferencia(usuario);
    }

    /** Launches the activity the given one started last, returning its request code too. */
    protected static Activity proxima(Activity a) throws Exception {
        return launch(shadowOf(a).getNextStartedActivity());
    }

    /** Taps the picker the view opens, taps the row holding the text and hands the result back. */
    protected static void escolhe(Activity a, int campo, int lista, String texto) throws Exception {
        toca(a, campo);
        ShadowActivity.IntentForResult pedido = shadowOf(a).getNextStartedActivityForResult();
        Activity picker = abrePicker(a, pedido);
        ListView l = picker.findViewById(lista);
        espera(500);
        int linha = -1;
        for (int i = 0; i < l.getAdapter().getCount() && linha < 0; i++) {
            if (textos(l.getAdapter().getView(i, null, l)).contains("|" + texto + "|")) linha = i;
        }
        assertTrue("no row " + texto, linha >= 0);
        l.performItemClick(l.getAdapter().getView(linha, null, l), linha, l.getAdapter().getItemId(linha));
        devolve(a, pedido, picker);
    }

    /** Launches a picker the caller started for a result (it knows its caller). */
    protected static Activity abrePicker(Activity a, ShadowActivity.IntentForResult pedido) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(pedido.intent.getComponent().getClassName()).asSubclass(Activity.class), pedido.intent);
        shadowOf(c.get()).setCallingActivity(a.getComponentName());
        return c.setup().get();
    }

    /** A vehicle of the active user, through the calls CadastroVeiculoActivity.taskExecute makes. */
    protected Veiculo criaVeiculo(String apelido, int especie, int marca, int modelo) {
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido(apelido);
        cv.setGasolina(true);
        cv.setEspecie(especie);
        cv.setMarca(marca);
        cv.setModelo(modelo);
        cv.setId_usuario_externo_fk(usuario.getId_usuario_externo_fk());
        int id = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);
        Veiculo v = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id);
        SyncManager.getInstance().registerSync(v, id, EnumSync.INSERT, id);
        new VeiculoHelper().registraNovosPneus(id, especie);
        return v;
    }

    /** The texts a row shows, each between bars. */
    protected static String textos(View v) {
        if (v instanceof TextView) return "|" + ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textos(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static void devolve(Activity a, ShadowActivity.IntentForResult pedido, Activity picker) {
        assertTrue(picker.isFinishing());
        // the caller was paused under the picker: the result comes back, then it resumes
        new Instrumentation().callActivityOnPause(a);
        shadowOf(a).receiveResult(pedido.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        new Instrumentation().callActivityOnResume(a);
    }

    protected static void escreve(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    /** Taps a view once the double-tap guard (750 ms) let it through. */
    protected static void toca(Activity a, int id) throws Exception {
        espera(1000);
        a.findViewById(id).performClick();
    }

    /** Waits for a save/delete task (it keeps its message for about 2 s) to close the screen. */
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
