/*
 * Sets up every maintenance test: before each one it registers a user, sets the UP_ShareFacebook
 * preference to false and creates the car, then exposes both to subclasses. escolheNoDialogo picks
 * an entry in the list dialog shown last.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.AlertDialog;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Maintenance needs a signed-in user (the sync queue only takes rows of a user with an external
 * id) and an active vehicle with its tyres: made through the calls the account registration and
 * CadastroVeiculoActivity.taskExecute make.
 */
public abstract class ManutencaoTestBase extends AppTestBase {

    protected Usuario usuario;
    protected Veiculo carro;

    /**
     * Runs before each subclass test, so every test starts with this user and carro. Tests that
     * need another vehicle create it and make it active themselves.
     */
    @Before
    public void usuarioECarro() throws Exception {
        usuario = registraUsuario("manutencao@teste.com");
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("UP_ShareFacebook", false);
        carro = criaVeiculo(usuario, "Meu carro", 1, 161, 1140);
    }

    /** Picks the item with this text in the list dialog the app showed last. */
    protected static void escolheNoDialogo(String item) throws Exception {
        // Compares each item's text exactly and clicks the first match; an absent item fails the
        // test instead of silently doing nothing.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] itens = shadowOf(d).getItems();
        for (int i = 0; i < itens.length; i++) {
            if (itens[i].toString().equals(item)) {
                shadowOf(d).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}
