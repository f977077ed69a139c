/*
 * Drives the account takeover flow. An account is registered, a vehicle is saved with no account,
 * and logging in must then lead to TomarPosseActivity, which asks whether local data joins the
 * account. tomarPosse builds that state and returns the running screen. Each test answers yes or
 * no, then checks the stub server's rows, the local database and the active user.
 */
package br.com.telnetia.carrorama.usuario;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.usuario.activity.TomarPosseActivity;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TomarPosseTest extends ContaTestBase {

    /** A vehicle kept without an account, as CadastroVeiculoActivity saves it. */
    private static void veiculoLocal() {
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido("Fusca");
        cv.setGasolina(true);
        cv.setEspecie(1);
        cv.setMarca(161);
        cv.setModelo(1140);
        CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);
    }

    /**
     * The vehicle is saved before entra logs in, so the login finds local data. The next activity
     * the login starts for a result must be TomarPosseActivity.
     */
    private Activity tomarPosse() throws Exception {
        registra("ana@teste.com", "segredo1");
        outroAparelho();
        veiculoLocal();
        Activity login = entra("ana@teste.com", "segredo1");
        ShadowActivity.IntentForResult pedido = shadowOf(login).getNextStartedActivityForResult();
        Activity posse = launch(pedido.intent);
        assertEquals(TomarPosseActivity.class, posse.getClass());
        return posse;
    }

    @Test
    public void simTransfereOsDadosLocaisParaAConta() throws Exception {
        Activity posse = tomarPosse();
        // The migration message must contain a 1, the count of vehicles veiculoLocal saved.
        assertTrue(((TextView) posse.findViewById(R.id.tvMigracao)).getText().toString().contains("1"));
        toca(posse, R.id.btSim);
        confirma();
        // The transfer runs in the background, so the checks wait three seconds.
        espera(3000);

        // Exactly one vehicle row reaches the account on the server, and it carries the local
        // nickname.
        assertEquals(1, StubServer.rows("ana@teste.com", "tb_veiculos").size());
        assertEquals("Fusca", StubServer.rows("ana@teste.com", "tb_veiculos").get(0).get("apelido"));
        assertEquals(Activity.RESULT_OK, shadowOf(posse).getResultCode());
        assertEquals("ana@teste.com", CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getEmail_usuario());
    }

    @Test
    public void naoDescartaOsDadosLocais() throws Exception {
        Activity posse = tomarPosse();
        toca(posse, R.id.btNao);
        confirma();
        espera(3000);

        // Answering no deletes the local vehicle instead of uploading it. The login still ends
        // with RESULT_OK and the account active.
        assertEquals(0, CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculos().size());
        assertEquals(0, StubServer.rows("ana@teste.com", "tb_veiculos").size());
        assertEquals(Activity.RESULT_OK, shadowOf(posse).getResultCode());
        assertEquals("ana@teste.com", CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getEmail_usuario());
    }
}
