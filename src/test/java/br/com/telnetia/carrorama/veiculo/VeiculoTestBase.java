/*
 * Shared base for the vehicle tests: a fresh user is registered before each test and kept in
 * usuario, and escolhe plays any list picker the form opens for a result. escolhe finds the row
 * whose barred texts from textos contain the wanted label, clicks it and hands the picker's result
 * back to the form with devolve.
 */
package br.com.telnetia.carrorama.veiculo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.usuario.model.Usuario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vehicle and driver jobs need a signed-in user (the sync queue only takes rows of a user with an
 * external id): it is made through the calls the account registration makes.
 */
public abstract class VeiculoTestBase extends AppTestBase {

    /**
     * Set again before every test; its getId_usuario_externo_fk is what the checks use to tie rows
     * to the user.
     */
    protected Usuario usuario;

    @Before
    public void usuario() throws Exception {
        usuario = registraUsuario("veiculo@teste.com");
    }

    /** Taps the picker the view opens, taps the row holding the text and hands the result back. */
    protected static void escolhe(Activity a, int campo, int lista, String texto) throws Exception {
        toca(a, campo);
        ShadowActivity.IntentForResult pedido = shadowOf(a).getNextStartedActivityForResult();
        Activity picker = abre(a, pedido.intent);
        ListView l = picker.findViewById(lista);
        espera(500);
        int linha = -1;
        // Scans adapter views rather than on-screen children, so rows scrolled out of view can
        // still be found; the loop stops at the first match.
        for (int i = 0; i < l.getAdapter().getCount() && linha < 0; i++) {
            if (textos(l.getAdapter().getView(i, null, l)).contains("|" + texto + "|")) linha = i;
        }
        assertTrue("no row " + texto, linha >= 0);
        // The click passes the adapter's item id, the value an item listener receives as id.
        l.performItemClick(l.getAdapter().getView(linha, null, l), linha, l.getAdapter().getItemId(linha));
        devolve(a, pedido, picker);
    }

    /** The texts a row shows, each between bars. */
    protected static String textos(View v) {
        // A TextView gives its text between bars, e.g. "|Uno|"; a group joins its children's, e.g.
        // "|Fiat||Uno|"; any other view gives an empty string.
        if (v instanceof TextView) return "|" + ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textos(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
