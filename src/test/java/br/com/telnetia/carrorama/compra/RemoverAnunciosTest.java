/*
 * Checks that ads stay without a purchase and disappear once the store reports one. The user is
 * registered through ContaTestBase, and the main drawer is opened with its banner fragment. The
 * purchase action is started by selecting sticky footer item 11 and closing the drawer. Results
 * are read from the local in-app purchase table, the stub server's tb_compra_usuario rows and
 * PurchasesManager's ad status.
 */
package br.com.telnetia.carrorama.compra;

import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.billing.IabHelper;
import br.com.telnetia.carrorama.billing.Purchase;
import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.usuario.ContaTestBase;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RemoverAnunciosTest extends ContaTestBase {

    /**
     * The product id sent in the test purchase JSON; it is the one-year remove-ads subscription.
     */
    private static final String SKU = "br.com.telnetia.carrorama.subscribe.removeadds.oneyear";

    /** A tap on the drawer's sticky "Remover anúncio" item, then the drawer closing. */
    private static void tocaRemoverAnuncio(MainDrawerActivity main) throws Exception {
        // Item 11 must be present in the sticky footer before it can be selected.
        assertTrue(main.materialDrawerHelper.getDrawer().getStickyFooterPosition(11) >= 0);
        main.materialDrawerHelper.getDrawer().setStickyFooterSelection(11, true);
        // The chosen item acts only when the drawer reports it has closed, so the callback is
        // fired directly.
        main.onDrawerClosed(new View(main));
        // Leaves 4000 ms for the purchase check and any server call.
        espera(4000);
    }

    @Test
    public void semCompraOsAnunciosFicamEComCompraSaem() throws Exception {
        // A device has an ANDROID_ID (the purchase hash includes it); Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        registra("ana@teste.com", "segredo1");
        MainDrawerActivity main = (MainDrawerActivity) launch(tela(MainDrawerActivity.class));
        espera(1000);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.frameBanner));

        // The billing stand-in answers unpaid: nothing is bought and the banner stays.
        tocaRemoverAnuncio(main);
        // Before any purchase, the local table holds no pending activations of the generic type
        // for the active user.
        assertTrue(CarroramaDatabase.getInstance().InAppPurchase().retornaListaInAppPurchasePendentesAtivacaoParaUsuario(
                CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk(), PurchasesManager.TransactionType.GENERIC).isEmpty());
        assertTrue(StubServer.rows("ana@teste.com", "tb_compra_usuario").isEmpty());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.frameBanner));

        // Only the test's own call makes the store hold a purchase.
        IabHelper.setTestPurchase(new Purchase("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"" + SKU
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseToken\":\"tok-1\"}"));
        tocaRemoverAnuncio(main);
        assertEquals(1, StubServer.rows("ana@teste.com", "tb_compra_usuario").size());
        // After the sync, PurchasesManager stops showing ads.
        assertEquals(PurchasesManager.AdMobStatus.NAO_EXIBIR, CarroramaDelegate.getInstance().PurchasesManager().getAdMobStatus());
        espera(2000); // the banner goes once the "Compra sincronizada" message has been shown
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frameBanner));
    }
}
