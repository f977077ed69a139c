package br.com.telnetia.carrorama.utilitarios;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.activity.ListarUtilitarioActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user registered on the stub server (as MinhaContaRegistroActivity does) who took over the fresh install's data (as
 * TomarPosseActivity does), so the seeded useful phones are theirs. External storage is the
 * folder CarroramaConfiguration.FileConfig read it as (a constant, read once per test JVM), as on
 * a device, where the two are the same.
 */
public abstract class UtilitariosTestBase extends AppTestBase {

    protected Usuario usuario;
    protected File pastaCarrorama;

    @Before
    public void usuarioEArmazenamento() throws Exception {
        pastaCarrorama = new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER);
        ShadowEnvironment.setExternalStorageDirectory(pastaCarrorama.getParentFile().toPath());
        apaga(pastaCarrorama);
        pastaCarrorama.mkdirs();

        Usuario novo = new Usuario();
        novo.setEmail_usuario("util@teste.com");
        novo.setSenha_usuario("segredo1");
        novo.setStatus_receber_novidades(true);
        usuario = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.REGISTER, null, novo);
        // MinhaContaRegistroActivity.OnGetPreferencia, then TomarPosseActivity
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        db.Usuario().updateDisableAllUsers();
        usuario.setId_usuario(db.Usuario().salvaUsuario(usuario));
        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(usuario.getId_usuario_externo_fk());
        SyncManager.getInstance().configurarPreferencia(usuario);
        db.Comum().processoDeTomadaDePosse(usuario);
    }

    @After
    public void apagaArmazenamento() {
        apaga(pastaCarrorama.getParentFile());
    }

    private static void apaga(File f) {
        File[] filhos = f.listFiles();
        if (filhos != null) for (File c : filhos) apaga(c);
        f.delete();
    }

    protected static Activity abreUtilitarios() throws Exception {
        Activity a = launch(new Intent(CarroramaDelegate.getInstance(), ListarUtilitarioActivity.class));
        espera(1000); // OnOneClickListener drops clicks in the first 750 ms
        return a;
    }

    /** Runs a private method of the screen: what a right support-menu password runs. */
    protected static void executa(Activity a, String metodo) throws Exception {
        java.lang.reflect.Method m = a.getClass().getDeclaredMethod(metodo);
        m.setAccessible(true);
        m.invoke(a);
    }

    protected static void tocaLinha(ListView l, int linha) {
        l.performItemClick(l.getAdapter().getView(linha, null, l), linha, l.getAdapter().getItemId(linha));
    }

    protected static Activity proxima(Activity a) throws Exception {
        return launch(shadowOf(a).getNextStartedActivity());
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
