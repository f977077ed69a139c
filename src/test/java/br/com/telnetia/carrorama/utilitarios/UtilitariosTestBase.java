/*
 * Shared setup for the utilities tests. Before each test the carrorama folder is wiped and
 * recreated under a redirected external storage, and a user is registered and takes over the
 * install's data. After each test the storage root is deleted. Helpers open the utilities menu
 * once its click guard has passed, and run a screen's private method by name.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.activity.ListarUtilitarioActivity;

/**
 * A user registered on the stub server (as MinhaContaRegistroActivity does) who took over the fresh install's data (as
 * TomarPosseActivity does), so the seeded useful phones are theirs. External storage is the
 * folder CarroramaConfiguration.FileConfig read it as (a constant, read once per test JVM), as on
 * a device, where the two are the same.
 */
public abstract class UtilitariosTestBase extends AppTestBase {

    /**
     * The user registered before each test, whose external id owns the seeded contacts.
     */
    protected Usuario usuario;
    /**
     * The app's folder on external storage, where the files the screens read and write are kept.
     */
    protected File pastaCarrorama;

    @Before
    public void usuarioEArmazenamento() throws Exception {
        pastaCarrorama = new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER);
        // External storage is pointed at the folder's parent, so Environment-based paths and
        // CARRORAMA_FOLDER name the same place.
        ShadowEnvironment.setExternalStorageDirectory(pastaCarrorama.getParentFile().toPath());
        // Deleting first drops any files a previous run left behind.
        apaga(pastaCarrorama);
        pastaCarrorama.mkdirs();

        usuario = registraUsuario("util@teste.com");
        // then TomarPosseActivity
        CarroramaDatabase.getInstance().Comum().processoDeTomadaDePosse(usuario);
    }

    @After
    public void apagaArmazenamento() {
        // Deletes the whole storage root, covering the app folder and anything written beside it,
        // such as copia.db.
        apaga(pastaCarrorama.getParentFile());
    }

    /**
     * Deletes depth first, because a directory must be empty before it can be deleted. listFiles
     * gives null for a plain file or a missing path, which ends the recursion. A failed delete is
     * ignored.
     */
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
        // getDeclaredMethod finds only no-argument methods declared on the activity's own class,
        // not inherited ones, and setAccessible lets private ones run. An exception thrown inside
        // arrives wrapped in InvocationTargetException.
        java.lang.reflect.Method m = a.getClass().getDeclaredMethod(metodo);
        m.setAccessible(true);
        m.invoke(a);
    }
}
