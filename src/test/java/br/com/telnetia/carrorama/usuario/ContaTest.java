/*
 * Account creation and login tests, driven through the first-launch screens against the stub
 * server. Each test builds its state with ContaTestBase helpers: registra and entra fill in and
 * submit the forms, outroAparelho wipes the local database and preferences to act as another
 * device, and alerta reads the latest dialog. The assertions then compare the server's account
 * record with the active local user and check which screen was started next.
 */
package br.com.telnetia.carrorama.usuario;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.activity.ApresentacaoActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.usuario.activity.CriacaoContaActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaRegistroActivity;
import br.com.telnetia.carrorama.usuario.activity.PoliticaTermosActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContaTest extends ContaTestBase {

    /**
     * The active local user, or null when nobody is signed in.
     */
    private static Usuario ativo() {
        return CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
    }

    private static int externoAtivo() {
        Usuario u = ativo();
        // 0 stands for no active user, so a test can assert that nobody is signed in with a single
        // comparison.
        return u == null ? 0 : u.getId_usuario_externo_fk();
    }

    @Test
    public void criarContaGuardaContaNoServidorEUsuarioLocal() throws Exception {
        // E-mail given in mixed case; both the server account and the local user are then found
        // under the lower-case form.
        Activity registro = registra("Ana@Teste.com", "segredo1");

        assertNotNull(StubServer.account("ana@teste.com"));
        Usuario u = ativo();
        assertEquals("ana@teste.com", u.getEmail_usuario());
        // The local user's external key must equal the id the server assigned, parsed from the
        // server's string value.
        assertEquals(Integer.parseInt(StubServer.account("ana@teste.com").get("id_usuario_externo_fk")), u.getId_usuario_externo_fk());
        assertTrue(CarroramaDelegate.getInstance().sharedPrefManager.isExistsSharedPreferencesForUserId(u.getId_usuario_externo_fk()));
        assertTrue(CarroramaDelegate.getInstance().notificationsManager.isExistsNotificationPreferencesForUserId(u.getId_usuario_externo_fk()));
        assertEquals(Activity.RESULT_OK, shadowOf(registro).getResultCode());
        // A successful registration returns RESULT_OK and closes its screen.
        assertTrue(registro.isFinishing());
    }

    @Test
    public void termosDeUsoAbremPelaTelaDeRegistro() throws Exception {
        Activity criacao = inicia();
        toca(criacao, R.id.btCriarConta);
        // The registration screen is started for a result from the account-creation screen.
        Activity registro = launch(shadowOf(criacao).getNextStartedActivityForResult().intent);
        toca(registro, R.id.relativeTermosDeUso);
        Activity termos = launch(ultima(registro));
        assertEquals(PoliticaTermosActivity.class, termos.getClass());
        android.webkit.WebView pagina = termos.findViewById(R.id.webViewPolitica);
        // Only the page name at the end of the loaded address is checked.
        assertTrue(shadowOf(pagina).getLastLoadedUrl().endsWith("termos-de-uso.php"));
    }

    @Test
    public void criarContaSemEmailEhRecusada() throws Exception {
        registra("", "segredo1");
        assertEquals("Por favor, preencha todos os campos!", alerta());
        // Refused before any request was made: the stub server logged no call at all.
        assertTrue(StubServer.calls().isEmpty());
    }

    @Test
    public void emailJaCadastradoMostraMensagemDoServidor() throws Exception {
        registra("ana@teste.com", "segredo1");
        outroAparelho();
        // On a clean device, the same e-mail is registered again with a different password.
        Activity registro = registra("ana@teste.com", "outra123");
        assertEquals("Já existe uma conta com este e-mail.", alerta());
        // The refusal leaves no active user, and the registration screen stays open.
        assertEquals(0, externoAtivo());
        assertTrue(!registro.isFinishing());
    }

    @Test
    public void entrarNumSegundoAparelhoTrazAConta() throws Exception {
        // Two accounts are created, each on its own device, and the login happens on a third, so
        // nothing local is left over from the second registration.
        registra("ana@teste.com", "segredo1");
        outroAparelho();
        registra("bia@teste.com", "segredo2");
        outroAparelho();

        Activity login = entra("bia@teste.com", "segredo2");

        Usuario u = ativo();
        assertEquals("bia@teste.com", u.getEmail_usuario());
        assertEquals(StubServer.account("bia@teste.com").get("id_usuario_externo_fk"), String.valueOf(u.getId_usuario_externo_fk()));
        assertTrue(CarroramaDelegate.getInstance().sharedPrefManager.isExistsSharedPreferencesForUserId(u.getId_usuario_externo_fk()));
        Intent proxima = ultima(login);
        // After the login the presentation screen is started.
        assertEquals(ApresentacaoActivity.class.getName(), proxima.getComponent().getClassName());
    }

    @Test
    public void senhaErradaEhRecusadaELimpaOCampo() throws Exception {
        registra("ana@teste.com", "segredo1");
        outroAparelho();

        Activity login = entra("ana@teste.com", "errada99");

        assertEquals("E-mail ou senha incorretos.", alerta());
        assertEquals(0, externoAtivo());
        // Dismissing the alert clears the password field.
        confirma();
        assertEquals("", ((android.widget.EditText) login.findViewById(R.id.etSenha)).getText().toString());
    }

    @Test
    public void entrarSemEmailEhRecusado() throws Exception {
        entra("", "segredo1");
        assertEquals("Por favor, preencha todos os campos!", alerta());
        assertTrue(StubServer.calls().isEmpty());
    }

    @Test
    public void semServidorEntraComASenhaGuardada() throws Exception {
        registra("ana@teste.com", "segredo1");
        // Deactivates the local user but keeps its row; with the server stopped, only that stored
        // row can check the login.
        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
        StubServer.stop();

        // The login screen is opened directly in initial-login mode, not from the account-creation
        // screen.
        Activity login = launch(tela(LoginActivity.class).putExtra("typeScreen", LoginActivity.INITIAL_LOGIN_PROCESS));
        escreve(login, R.id.txtUsuario, "ana@teste.com");
        escreve(login, R.id.etSenha, "errada99");
        toca(login, R.id.btEntrar);
        espera(2000);
        assertEquals(0, externoAtivo());
        // Offline with a wrong password, no user becomes active and the alert begins with the
        // first-login hint.
        assertTrue(alerta().startsWith("Caso este seja o primeiro login"));

        escreve(login, R.id.etSenha, "segredo1");
        toca(login, R.id.btEntrar);
        espera(2000);
        // The stored password matches, so the user is active again and the home drawer screen is
        // started.
        assertEquals("ana@teste.com", ativo().getEmail_usuario());
        assertEquals(MainDrawerActivity.class.getName(), ultima(login).getComponent().getClassName());
    }
}
