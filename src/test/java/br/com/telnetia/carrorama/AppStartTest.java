/*
 * Drives a cold start of the app through the Robolectric helpers of AppTestBase. It builds the
 * intent a launcher would send, lets follow launch each screen that gets started until none has
 * been for a while, saves a PNG of the last screen and checks that it is account creation.
 */
package br.com.telnetia.carrorama;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.usuario.activity.CriacaoContaActivity;

import static org.junit.Assert.assertEquals;

/**
 * The start: runs the app as a launcher would (stub server on 127.0.0.1, NewLauncherActivity),
 * follows the screens it opens, saves a picture of the screen reached under target/ and prints its class.
 * README: mvn -q test -Dtest=AppStartTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstRunReachesAccountCreation() throws Exception {
        // setClassName gives the intent a component, which launch needs to load the activity
        // class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName());
        Activity reached = follow(launcher);
        picture(reached, new File("target/start-screen.png"));
        System.out.println("Screen reached: " + reached.getClass().getName() + " (picture: target/start-screen.png)");
        // The assertion comes last, so the picture and the printed class are kept even when the
        // check fails.
        assertEquals(CriacaoContaActivity.class, reached.getClass());
    }
}
