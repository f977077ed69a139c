package br.com.telnetia.carrorama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import br.com.telnetia.carrorama.database.DatabaseControl;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: each test starts on a new database file, with the stub
 * server on 127.0.0.1 and the app's server settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void novaBaseEServidor() throws Exception {
        // The app keeps its database objects in statics, which outlive one test's application.
        DatabaseControl.closeDatabase();
        for (Field f : new Field[]{CarroramaDatabase.class.getDeclaredField("database"),
                Class.forName("br.com.telnetia.carrorama.database.DatabaseHelper").getDeclaredField("sigleton")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        StubServer.start();
        StubServer.pointApp();
    }

    @After
    public void paraServidor() {
        StubServer.stop();
    }

    /** Lets the main looper and background work run for the given time. */
    public static void espera(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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
}
