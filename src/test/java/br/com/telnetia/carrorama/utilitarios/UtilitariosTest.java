/*
 * Covers the utilities menu and the best-fuel calculator. calcula types two prices, taps calculate
 * once the click guard has passed, and returns the verdict text. mostraIcone draws the result icon
 * into a bitmap and compares its centre pixel with the centre of the expected drawable, which
 * needs native graphics so that drawing yields real pixels.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.utilitarios.activity.MelhorCombustivelActivity;
import br.com.telnetia.carrorama.utilitarios.activity.TelefonesUteisActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UtilitariosTest extends UtilitariosTestBase {

    @Test
    public void menuAbreMelhorCombustivelETelefonesUteis() throws Exception {
        Activity menu = abreUtilitarios();
        ListView l = menu.findViewById(R.id.listUtilitario);
        // The menu has exactly two rows: row 0 opens the calculator and row 1 the useful phones.
        assertEquals(2, l.getAdapter().getCount());
        tocaLinha(l, 0);
        assertEquals(MelhorCombustivelActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tocaLinha(l, 1);
        assertEquals(TelefonesUteisActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity abreMelhorCombustivel() throws Exception {
        Activity menu = abreUtilitarios();
        tocaLinha((ListView) menu.findViewById(R.id.listUtilitario), 0);
        Activity mc = proxima(menu);
        espera(1000);
        return mc;
    }

    private static String calcula(Activity mc, String etanol, String gasolina) throws Exception {
        ((TextView) mc.findViewById(R.id.etValorEtanolMelhorCombustivel)).setText(etanol);
        ((TextView) mc.findViewById(R.id.etValorGasolinaMelhorCombustivel)).setText(gasolina);
        // Waits past the 750 ms click guard so the calculate tap is not dropped.
        espera(800);
        mc.findViewById(R.id.btCalcularMelhorCombustivel).performClick();
        // The result panel must be visible once the tap is handled.
        assertEquals(View.VISIBLE, mc.findViewById(R.id.layoutResultMelhorCombustivel).getVisibility());
        return ((TextView) mc.findViewById(R.id.labelResultadoMelhorCombustivel)).getText().toString();
    }

    /** The centre colour of the result icon as drawn, and of the given fuel's art. */
    private static void mostraIcone(Activity mc, int arte) throws Exception {
        espera(500);
        View icone = mc.findViewById(R.id.imageView4);
        // The view must already be laid out, because createBitmap throws for a zero width or
        // height.
        Bitmap desenho = Bitmap.createBitmap(icone.getWidth(), icone.getHeight(), Bitmap.Config.ARGB_8888);
        icone.draw(new Canvas(desenho));
        Bitmap esperado = BitmapFactory.decodeResource(mc.getResources(), arte);
        // Only the centre pixel is compared, so the drawn size need not match the art's size.
        assertEquals(esperado.getPixel(esperado.getWidth() / 2, esperado.getHeight() / 2), desenho.getPixel(icone.getWidth() / 2, icone.getHeight() / 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void etanolSoAbaixoDe70PorCentoDaGasolina() throws Exception {
        Activity mc = abreMelhorCombustivel();
        assertEquals("ETANOL", calcula(mc, "3400", "5000"));   // R$ 3,400 / R$ 5,000 = 0,68
        mostraIcone(mc, R.drawable.gas_etanol);
        // Typed digits are shown as money with three decimals, so 3400 reads R$ 3,400.
        assertEquals("R$ 3,400", ((TextView) mc.findViewById(R.id.etValorEtanolMelhorCombustivel)).getText().toString());
        // At exactly 70% gasoline wins, so ethanol needs a ratio strictly below 0.70.
        assertEquals("GASOLINA", calcula(mc, "3500", "5000")); // 0,70
        mostraIcone(mc, R.drawable.gas_gasolina);
    }

    @Test
    public void precoVazioValeZero() throws Exception {
        Activity mc = abreMelhorCombustivel();
        // An empty gasoline price is formatted as zero, R$ 0,000, and the verdict is gasoline.
        assertEquals("GASOLINA", calcula(mc, "3400", ""));
        assertEquals("R$ 0,000", ((TextView) mc.findViewById(R.id.etValorGasolinaMelhorCombustivel)).getText().toString());
    }

    @Test
    public void ajudaDoMelhorCombustivelAparece() throws Exception {
        Activity mc = abreMelhorCombustivel();
        View ajuda = mc.findViewById(R.id.imgAjuda);
        assertEquals(View.VISIBLE, ajuda.getVisibility());
        ajuda.performClick();
        Intent i = shadowOf(mc).getNextStartedActivity();
        assertEquals(AjudaActivity.class.getName(), i.getComponent().getClassName());
        // The help screen is told which screen opened it through the analytics_builder extra.
        assertEquals("Utilitários - Melhor Combustível", i.getStringExtra("analytics_builder"));
    }
}
