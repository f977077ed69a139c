package br.com.telnetia.carrorama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: each test starts on a new database file, with the stub
 * server on 127.0.0.1 and the app's server settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void novaBaseEServidor() throws Exception {
        esperaTarefas();
        // The app keeps its database objects in statics, which outlive one test's application.
        DatabaseControl.closeDatabase();
        for (Field f : new Field[]{CarroramaDatabase.class.getDeclaredField("database"),
                Class.forName("br.com.telnetia.carrorama.database.DatabaseHelper").getDeclaredField("sigleton")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // FileProvider keeps each authority's roots in a static, made from the first test's folders.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        StubServer.start();
        StubServer.pointApp();
        // The Facebook SDK's own background calls (install publishing, app-event flushes) go to
        // Facebook's servers, which no test may reach: its executor runs none of them.
        com.facebook.Settings.setExecutor(tarefa -> { });
        // As Android does when it starts an app that targets 24 or later: a file:// URI handed to
        // another app throws FileUriExposedException.
        if (CarroramaDelegate.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N)
            StrictMode.enableDeathOnFileUriExposure();
    }

    @After
    public void paraServidor() {
        StubServer.stop();
    }

    /** Lets the main looper and background work run for the given time, and the app's tasks end. */
    public static void espera(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        esperaTarefas();
    }

    /**
     * The app's AsyncTasks run one after another on a real thread, some with server calls and a 2 s
     * pause: a slow machine must not end a wait, or a test, before the ones queued so far.
     */
    private static void esperaTarefas() throws InterruptedException {
        CountDownLatch fim = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fim::countDown);
        for (int t = 0; t < 300 && !fim.await(50, TimeUnit.MILLISECONDS); t++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (fim.getCount() > 0) System.err.println("esperaTarefas: a task still runs after 15 s");
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Launches the intent's activity and follows every activity it starts until the app settles. */
    public static Activity follow(Intent intent) throws Exception {
        Activity current = launch(intent);
        long quiet = 0;
        while (quiet < 4000) {
            espera(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = launch(next);
                quiet = 0;
            } else {
                quiet += 150;
            }
        }
        return current;
    }

    public static void picture(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Contrast ratio (1 to 21) of a text's colour against what the screen draws behind the view's corner. */
    public static double contraste(TextView v) {
        View root = v.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        double texto = luminancia(v.getCurrentTextColor()), fundo = luminancia(bitmap.getPixel(xy[0] + 1, xy[1] + 1));
        return (Math.max(texto, fundo) + 0.05) / (Math.min(texto, fundo) + 0.05);
    }

    private static double luminancia(int cor) {
        double l = 0, peso[] = {0.2126, 0.7152, 0.0722};
        int[] c = {Color.red(cor), Color.green(cor), Color.blue(cor)};
        for (int i = 0; i < 3; i++) {
            double v = c[i] / 255.0;
            l += peso[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** A user registered on the stub server, saved with its preferences as MinhaContaRegistroActivity.taskExecute + OnGetPreferencia do. */
    protected static Usuario registraUsuario(String email) throws Exception {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        Usuario novo = new Usuario();
        novo.setEmail_usuario(email);
        novo.setSenha_usuario("segredo1");
        novo.setStatus_receber_novidades(true);
        Usuario usuario = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.REGISTER, null, novo);
        db.Usuario().updateDisableAllUsers();
        usuario.setId_usuario(db.Usuario().salvaUsuario(usuario));
        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(usuario.getId_usuario_externo_fk());
        SyncManager.getInstance().configurarPreferencia(usuario);
        return usuario;
    }

    /** CadastroVeiculoActivity.taskExecute: the user's vehicle, its sync entry and its tyres. */
    protected static Veiculo criaVeiculo(Usuario usuario, String apelido, int especie, int marca, int modelo) {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido(apelido);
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

    /** Launches the intent as started by the caller (getCallingActivity answers the caller). */
    public static Activity abre(Activity chamador, Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        shadowOf(c.get()).setCallingActivity(chamador.getComponentName());
        return c.setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it for a result, paused under it meanwhile. */
    protected static void devolve(Activity a, ShadowActivity.IntentForResult pedido, Activity aberta) {
        assertTrue(aberta.getClass().getSimpleName() + " did not close", aberta.isFinishing());
        new Instrumentation().callActivityOnPause(a);
        shadowOf(a).receiveResult(pedido.intent, shadowOf(aberta).getResultCode(), shadowOf(aberta).getResultIntent());
        new Instrumentation().callActivityOnResume(a);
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

    /** Waits for a save/delete task (it keeps its message for 2-3 s) to close the screen. */
    protected static void esperaFechar(Activity a) throws Exception {
        for (int i = 0; i < 40 && !a.isFinishing(); i++) espera(500);
        assertTrue(a.getClass().getSimpleName() + " did not close", a.isFinishing());
    }

    /** The message of the alert the app showed last. */
    protected static String alerta() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** One text from the app's database (null when no row). */
    protected static String texto(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        try (Cursor c = DatabaseControl.openDatabase(CarroramaDelegate.getInstance()).rawQuery(sql, a)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** One number from the app's database, e.g. a COUNT(*) (-1 when no row). */
    protected static int conta(String sql, Object... args) {
        String s = texto(sql, args);
        return s == null ? -1 : Integer.parseInt(s);
    }
}
