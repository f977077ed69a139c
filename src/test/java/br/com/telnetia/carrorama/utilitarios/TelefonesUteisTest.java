/*
 * Checks the useful-phones screen, opened from row 1 of the utilities menu, whose contacts the
 * setup's takeover gave the user. linhaDe finds a contact's row by service name, and abreLinha
 * taps that row so its buttons can be pressed. Dialing starts the dialer. Editing starts
 * EditarContatoActivity for a result, and that result is fed back so the list reloads.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.utilitarios.activity.EditarContatoActivity;
import br.com.telnetia.carrorama.utilitarios.model.Contato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TelefonesUteisTest extends UtilitariosTestBase {

    /**
     * proxima launches the activity the menu just started. The wait lets the list load and the
     * click guard pass.
     */
    private static Activity abreTelefones() throws Exception {
        Activity menu = abreUtilitarios();
        tocaLinha((ListView) menu.findViewById(R.id.listUtilitario), 1);
        Activity tu = proxima(menu);
        espera(1000);
        return tu;
    }

    /** Position of the contact with this service name in the list. */
    private static int linhaDe(ListView l, String servico) {
        // Scans every adapter item and fails the test if none carries the service name.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (servico.equals(((Contato) l.getAdapter().getItem(i)).getNm_servico())) return i;
        }
        throw new AssertionError(servico + " not listed");
    }

    /** Taps the row (opening its buttons) and returns the row's view. */
    private static View abreLinha(ListView l, int linha) {
        // getView builds a fresh row view, and performItemClick is given that very view. The
        // buttons the click reveals are therefore on the view returned.
        View v = l.getAdapter().getView(linha, null, l);
        l.performItemClick(v, linha, linha);
        return v;
    }

    @Test
    public void ligarAbreODiscador() throws Exception {
        Activity tu = abreTelefones();
        ListView l = tu.findViewById(R.id.lvTelefones);
        // The list holds exactly the contacts owned by this user's external id.
        assertEquals(conta("SELECT COUNT(*) FROM tb_contatos WHERE id_usuario_externo_fk = ?", usuario.getId_usuario_externo_fk()),
                l.getAdapter().getCount());
        View linha = abreLinha(l, linhaDe(l, "Corpo de Bombeiros"));
        linha.findViewById(R.id.btLigarTelefonesUteis).performClick();
        // Tapping call opens the dialer with the contact's number as a tel: URI, rather than
        // placing the call.
        Intent discar = shadowOf(tu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, discar.getAction());
        assertEquals(Uri.parse("tel:193"), discar.getData());
    }

    @Test
    public void editarContatoGravaEEntraNaFilaDeSincronizacao() throws Exception {
        Activity tu = abreTelefones();
        ListView l = tu.findViewById(R.id.lvTelefones);
        int pos = linhaDe(l, "Personalizado 1");
        int id = ((Contato) l.getAdapter().getItem(pos)).getId_contato();
        abreLinha(l, pos).findViewById(R.id.btEditarTelefonesUteis).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(tu).getNextStartedActivityForResult();
        // The edit screen learns which contact to edit from its id in the idContato extra.
        assertEquals(id, pedido.intent.getIntExtra("idContato", -1));

        Activity edita = launch(pedido.intent);
        // A custom contact's description field can be edited.
        assertTrue(edita.findViewById(R.id.etDescricaoEditarContato).isEnabled());
        ((EditText) edita.findViewById(R.id.etDescricaoEditarContato)).setText("Guincho");
        ((EditText) edita.findViewById(R.id.etNomeEditarContato)).setText("João");
        ((EditText) edita.findViewById(R.id.etTelefoneEditarContato)).setText("11 5555-0101");
        // Waits out the click guard before saving.
        espera(800);
        edita.findViewById(R.id.btSalvarEditarContato).performClick();
        // Saving finishes the screen in the background, so it is polled for up to 20 rounds of 500
        // ms.
        for (int i = 0; i < 20 && !edita.isFinishing(); i++) espera(500);
        assertTrue(edita.isFinishing());

        assertEquals(1, conta("SELECT COUNT(*) FROM tb_contatos WHERE id_contato = ? AND nm_servico = 'Guincho'"
                + " AND nm_contato = 'João' AND num_telefone = '11 5555-0101'", id));
        // the newest entry of the sync queue is this contact's (the takeover queued every contact before)
        assertEquals(id, conta("SELECT id_objeto_fk FROM tb_sincronizacao WHERE classe_objeto = 'Contato'"
                + " ORDER BY id_sincronizacao DESC LIMIT 1"));
        // The newest entry of the whole queue, not just of contacts, is this one, so the save
        // queued nothing after it.
        assertEquals(id, conta("SELECT id_objeto_fk FROM tb_sincronizacao ORDER BY id_sincronizacao DESC LIMIT 1"));

        // Handing the edit result back reloads the list, which then shows the new service name.
        shadowOf(tu).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(edita).getResultIntent());
        assertEquals("Guincho", ((Contato) l.getAdapter().getItem(linhaDe(l, "Guincho"))).getNm_servico());
    }

    @Test
    public void contatoPadraoNaoMudaADescricao() throws Exception {
        Activity tu = abreTelefones();
        ListView l = tu.findViewById(R.id.lvTelefones);
        int pos = linhaDe(l, "Polícia Militar");
        abreLinha(l, pos).findViewById(R.id.btEditarTelefonesUteis).performClick();
        Activity edita = launch(shadowOf(tu).getNextStartedActivityForResult().intent);
        // A seeded contact's service name is locked and shown unchanged.
        assertFalse(edita.findViewById(R.id.etDescricaoEditarContato).isEnabled());
        assertEquals("Polícia Militar", ((TextView) edita.findViewById(R.id.etDescricaoEditarContato)).getText().toString());
    }
}
