package br.com.telnetia.carrorama.manutencao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintenance needs a signed-in user (the sync queue only takes rows of a user with an external
 * id) and an active vehicle with its tyres: made through the calls the account registration and
 * CadastroVeiculoActivity.taskExecute make.
 */
public abstract class ManutencaoTestBase extends AppTestBase {

    protected Usuario usuario;
    protected Veiculo carro;

    @Before
    public void usuarioECarro() throws Exception {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        // MinhaContaRegistroActivity.taskExecute + OnGetPreferencia
        Usuario novo = new Usuario();
        novo.setEmail_usuario("manutencao@teste.com");
        novo.setSenha_usuario("segredo1");
        novo.setStatus_receber_novidades(true);
        usuario = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.REGISTER, null, novo);
        db.Usuario().updateDisableAllUsers();
        usuario.setId_usuario(db.Usuario().salvaUsuario(usuario));
        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(usuario.getId_usuario_externo_fk());
        SyncManager.getInstance().configurarPreferencia(usuario);
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("UP_ShareFacebook", false);
        carro = novoVeiculo(1, 161, 1140);
    }

    /** CadastroVeiculoActivity.taskExecute: the vehicle, its sync entry and its tyres. */
    protected Veiculo novoVeiculo(int especie, int marca, int modelo) {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido(especie == 1 ? "Meu carro" : "Minha moto");
        cv.setGasolina(true);
        cv.setEspecie(especie);
        cv.setMarca(marca);
        cv.setModelo(modelo);
        cv.setId_usuario_externo_fk(usuario.getId_usuario_externo_fk());
        int id = db.Veiculo().criaVeiculos(cv);
        SyncManager.getInstance().registerSync(db.Veiculo().consultaVeiculoById(id), id, EnumSync.INSERT, id);
        new VeiculoHelper().registraNovosPneus(id, especie);
        return db.Veiculo().consultaVeiculoById(id);
    }

    /** Launches the activity the given one started last. */
    protected static Activity proxima(Activity a) throws Exception {
        return launch(shadowOf(a).getNextStartedActivity());
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    protected static void devolve(Activity a, ShadowActivity.IntentForResult pedido, Activity aberta) {
        assertTrue(aberta.getClass().getSimpleName() + " did not close", aberta.isFinishing());
        shadowOf(a).receiveResult(pedido.intent, shadowOf(aberta).getResultCode(), shadowOf(aberta).getResultIntent());
    }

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

    /** Picks the item with this text in the list dialog the app showed last. */
    protected static void escolheNoDialogo(String item) throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] itens = shadowOf(d).getItems();
        for (int i = 0; i < itens.length; i++) {
            if (itens[i].toString().equals(item)) {
                shadowOf(d).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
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

    /** One number (or text) from the app's database, e.g. a COUNT(*). */
    protected static int conta(String sql, Object... args) {
        return Integer.parseInt(texto(sql, args));
    }

    protected static String texto(String sql, Object... args) {
        SQLiteDatabase sqlite = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        Cursor c = sqlite.rawQuery(sql, a);
        try {
            return c.moveToFirst() ? c.getString(0) : "-1";
        } finally {
            c.close();
        }
    }
}
