/*
 * Tests that walk from the launcher, through "enter without login", into the intro slides, then
 * tap the one visible "Começar" button and expect the setup wizard to be started. The second test
 * rebuilds the slide screen first, as a rotation would, and checks that the pages still carry
 * their titles.
 */
package br.com.telnetia.carrorama.apresentacao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.activity.ApresentacaoActivity;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.wizard.activity.ConfiguracaoInicialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intro slides: swiping to the last one, whose "Começar" opens the setup wizard. */
public class ApresentacaoTest extends AppTestBase {

    @Test
    public void ultimoSlideComecaOAssistente() throws Exception {
        // follow runs the launcher and each screen it starts until nothing new starts for a while,
        // ending on the screen that offers entry without login.
        Activity criacao = follow(new Intent(Intent.ACTION_MAIN)
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName()));
        criacao.findViewById(R.id.btEntrarSemLogin).performClick();
        Activity apresentacao = launch(shadowOf(criacao).getNextStartedActivity());
        // By the time the slides open, the AP_FirstInstall preference reads false.
        assertFalse(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_FirstInstall"));

        ViewPager viewPager = apresentacao.findViewById(R.id.viewPager);
        assertEquals(3, viewPager.getAdapter().getCount());
        // Scrolls to index 2, the last of the three pages; espera lets the scroll and page
        // creation finish.
        viewPager.setCurrentItem(2, true);
        espera(500);
        // Only the last slide shows "Começar".
        View comecar = null;
        int visiveis = 0;
        // Only the pages the pager currently holds as children are checked, and exactly one of
        // them may show the button.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View botao = viewPager.getChildAt(i).findViewById(R.id.btnComecar);
            if (botao.getVisibility() == View.VISIBLE) {
                comecar = botao;
                visiveis++;
            }
        }
        assertEquals(1, visiveis);
        comecar.performClick();

        // Tapping "Começar" closes the slides and starts the wizard.
        assertTrue(apresentacao.isFinishing());
        assertEquals(ConfiguracaoInicialActivity.class.getName(),
                shadowOf(apresentacao).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slidesSobrevivemAoGiroDaTela() throws Exception {
        Activity criacao = follow(new Intent(Intent.ACTION_MAIN)
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName()));
        criacao.findViewById(R.id.btEntrarSemLogin).performClick();
        // Built through a controller, kept so recreate can run on it.
        ActivityController<ApresentacaoActivity> tela = Robolectric.buildActivity(
                ApresentacaoActivity.class, shadowOf(criacao).getNextStartedActivity()).setup();
        // Rotation: the system rebuilds the activity and its pages from their saved state.
        tela.recreate();
        // After recreate, get returns the rebuilt activity, not the first instance.
        Activity apresentacao = tela.get();

        ViewPager viewPager = apresentacao.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(2, true);
        espera(500);
        View comecar = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View pagina = viewPager.getChildAt(i);
            // Each page rebuilt from saved state must still have its title.
            assertFalse(((TextView) pagina.findViewById(R.id.lblTitulo)).getText().toString().isEmpty());
            if (pagina.findViewById(R.id.btnComecar).getVisibility() == View.VISIBLE) {
                // A second visible "Começar" would fail here.
                assertEquals(null, comecar);
                comecar = pagina.findViewById(R.id.btnComecar);
            }
        }
        comecar.performClick();

        assertEquals(ConfiguracaoInicialActivity.class.getName(),
                shadowOf(apresentacao).getNextStartedActivity().getComponent().getClassName());
    }
}
