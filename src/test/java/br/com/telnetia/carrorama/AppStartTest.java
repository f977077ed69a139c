package br.com.telnetia.carrorama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.usuario.activity.CriacaoContaActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a launcher would (stub server on 127.0.0.1, NewLauncherActivity),
 * follows the screens it opens, saves a picture of the screen reached under target/ and prints its class.
 * README: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.pointApp();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Launches the intent's activity and follows every activity it starts until the app settles. */
    public static Activity follow(Intent intent) throws Exception {
        Activity current = launch(intent);
        long quiet = 0;
        while (quiet < 4000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    private static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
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

    @Test
    public void firstRunReachesAccountCreation() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName());
        Activity reached = follow(launcher);
        picture(reached, new File("target/start-screen.png"));
        System.out.println("Screen reached: " + reached.getClass().getName() + " (picture: target/start-screen.png)");
        assertEquals(CriacaoContaActivity.class, reached.getClass());
    }
}
