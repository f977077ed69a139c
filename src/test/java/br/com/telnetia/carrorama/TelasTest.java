/*
 * Launches every activity the package manager lists for the app and fails only on resource,
 * inflation or view-cast errors. Each screen is started through the base class's launch and then
 * finished. Any other Throwable is printed but does not fail the test. The assertion compares
 * against an empty list, so one failing run names every broken screen at once.
 */
package br.com.telnetia.carrorama;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every screen of the manifest opens on a fresh install without a missing resource or a view of the wrong class. */
public class TelasTest extends AppTestBase {

    @Test
    public void cadaTelaAbreSemRecursoFaltandoOuViewErrada() throws Exception {
        List<String> falhas = new ArrayList<>();
        // GET_ACTIVITIES is needed for activities to be filled in; the package name must match the
        // installed application or getPackageInfo throws.
        ActivityInfo[] telas = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("br.com.telnetia.carrorama", PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo tela : telas) {
            try {
                // An explicit component from the manifest entry, so screens that need extras in
                // their Intent start without them and may throw errors the filter below ignores.
                Activity activity = launch(new Intent().setClassName(tela.packageName, tela.name));
                activity.finish();
            } catch (Throwable t) {
                // Walks the whole cause chain because a missing resource usually surfaces wrapped,
                // for example inside an InflateException or a RuntimeException from launch; only
                // the first matching cause is recorded per screen.
                for (Throwable c = t; c != null; c = c.getCause()) {
                    if (c instanceof Resources.NotFoundException || c instanceof InflateException
                            || c instanceof ClassCastException) {
                        falhas.add(tela.name + ": " + c);
                        break;
                    }
                }
                // Logged for every failure, matched or not, so ignored crashes stay visible in the
                // output.
                System.out.println("TELA " + tela.name + " -> " + t);
            }
        }
        assertEquals(new ArrayList<String>(), falhas);
    }
}
