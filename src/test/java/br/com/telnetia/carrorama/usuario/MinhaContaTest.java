/*
 * Session and account-management tests: logging out from three screens, password recovery by
 * e-mail, and editing the account, changing its password and deleting it. gaveta stands in for the
 * drawer by calling the activity's item-click and drawer-closed callbacks in that order, so a test
 * can pick a drawer item by identifier without laying the drawer out. Each logout test confirms
 * the dialog, then checks that no local user is active and that LoginActivity was started.
 */
package br.com.telnetia.carrorama.usuario;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.Test;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.multa.activity.ListarMultaActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.menu.constants.MenuConstant;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaEdicaoActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaExcluirActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaTrocarSenhaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.Criptografia;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinhaContaTest extends ContaTestBase {

    /** Taps a drawer entry as the drawer hands a tap on: the item click, then the drawer closing. */
    public static void gaveta(NavigationDrawerActivity a, long identificador) {
        // Looks the item up by identifier; the view is a throwaway, and position 0 is passed
        // whatever the item's real position.
        IDrawerItem item = a.materialDrawerHelper.getDrawer().getDrawerItem(identificador);
        View v = new View(a);
        a.onItemClick(v, 0, item);
        // The closed callback comes after the click, as it does when the drawer shuts after a tap.
        a.onDrawerClosed(v);
    }

    @Test
    public void encerrarSessaoPeloMenuLevaAoLogin() throws Exception {
        registra("ana@teste.com", "segredo1");
        MainDrawerActivity main = (MainDrawerActivity) launch(tela(MainDrawerActivity.class));
        // Lets the home screen finish starting before the drawer callbacks are called.
        espera(500);
        gaveta(main, MenuConstant.LOGOUT);
        confirma();
        assertNull(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo());
        assertEquals(LoginActivity.class.getName(), ultima(main).getComponent().getClassName());
    }

    @Test
    public void encerrarSessaoNasOpcoesLevaAoLogin() throws Exception {
        registra("ana@teste.com", "segredo1");
        ConfiguracaoActivity opcoes = (ConfiguracaoActivity) launch(tela(ConfiguracaoActivity.class));
        gaveta(opcoes, MenuConstant.LOGOUT);
        confirma();
        assertNull(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo());
        assertEquals(LoginActivity.class.getName(), ultima(opcoes).getComponent().getClassName());
    }

    /** The fines list answers its own dialogs (1001 there deletes a fine) through the delegate. */
    @Test
    public void encerrarSessaoNumaTelaComDialogosPropriosLevaAoLogin() throws Exception {
        // This test seeds the user and the vehicle directly rather than through the registration
        // screens.
        Usuario usuario = registraUsuario("ana@teste.com");
        criaVeiculo(usuario, "Meu carro", 1, 161, 1140);
        ListarMultaActivity multas = (ListarMultaActivity) launch(tela(ListarMultaActivity.class));
        gaveta(multas, MenuConstant.LOGOUT);
        confirma();
        assertNull(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo());
        assertEquals(LoginActivity.class.getName(), ultima(multas).getComponent().getClassName());
    }

    @Test
    public void recuperarSenhaEnviaNovaSenhaPorEmail() throws Exception {
        registra("ana@teste.com", "segredo1");
        outroAparelho();
        // Opened in first-login mode on a fresh device; the e-mail is typed here, and nothing is
        // typed on the recovery screen opened next.
        Activity login = launch(tela(LoginActivity.class).putExtra("typeScreen", LoginActivity.FIRST_LOGIN_PROCESS));
        escreve(login, R.id.txtUsuario, "ana@teste.com");
        // performClick is called directly, without the debounce wait that toca adds.
        login.findViewById(R.id.rlRecuperarSenha).performClick();
        Activity recuperar = launch(ultima(login));
        toca(recuperar, R.id.btRecuperarSenha);
        espera(2000);

        assertEquals("E-mail enviado com sucesso. Acesse o link enviado para gerar uma nova senha.", alerta());
        // The stub server recorded exactly one mail, and it is addressed to the account.
        assertEquals(1, StubServer.mails().size());
        String mail = StubServer.mails().get(0);
        assertTrue(mail.startsWith("Para: ana@teste.com"));
        // The new password is the mail's last space-separated word: the text after the final
        // space.
        String novaSenha = mail.substring(mail.lastIndexOf(' ') + 1);
        // Logging in with it shows the server accepted the new password.
        entra("ana@teste.com", novaSenha);
        assertEquals("ana@teste.com", CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getEmail_usuario());
    }

    @Test
    public void minhaContaEditaTrocaSenhaEExcluiConta() throws Exception {
        registra("ana@teste.com", "segredo1");
        MainDrawerActivity main = (MainDrawerActivity) launch(tela(MainDrawerActivity.class));
        espera(500);
        // Identifier 0 opens the account-editing screen.
        gaveta(main, 0);
        Activity edicao = launch(ultima(main));
        assertEquals(MinhaContaEdicaoActivity.class, edicao.getClass());

        // Edit: the name is saved and queued for the server
        escreve(edicao, R.id.etNomeMinhaConta, "Ana Souza");
        toca(edicao, R.id.btSalvarMinhaConta);
        espera(3000);
        // The name is saved locally at once; the server side is not checked here.
        assertEquals("Ana Souza", CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getNm_usuario());

        // Change password
        toca(edicao, R.id.btTrocarSenhaMinhaConta);
        Activity troca = launch(ultima(edicao));
        assertEquals(MinhaContaTrocarSenhaActivity.class, troca.getClass());
        escreve(troca, R.id.etSenhaAtual, "segredo1");
        escreve(troca, R.id.etDadosNovaSenha, "novaSenha9");
        escreve(troca, R.id.etDadosRepitaSenha, "novaSenha9");
        toca(troca, R.id.btSalvarTroca);
        espera(3000);
        // Both the server account and the local user hold the form produced by
        // Criptografia.overPowerEncryption, not the password as typed.
        assertEquals(Criptografia.overPowerEncryption("novaSenha9"), StubServer.account("ana@teste.com").get("senha_usuario"));
        assertEquals(Criptografia.overPowerEncryption("novaSenha9"), CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getSenha_usuario());

        // Delete account: a wrong password is refused, the right one deletes it
        toca(edicao, R.id.btExcluirContaMinhaConta);
        Activity excluir = launch(ultima(edicao));
        assertEquals(MinhaContaExcluirActivity.class, excluir.getClass());
        // The old password no longer matches after the change above.
        escreve(excluir, R.id.etSenhaExcluir, "segredo1");
        toca(excluir, R.id.btExcluirConta);
        // Deletion asks for confirmation before the password is checked.
        confirma();
        assertEquals("A senha informada não confere.", alerta());
        escreve(excluir, R.id.etSenhaExcluir, "novaSenha9");
        toca(excluir, R.id.btExcluirConta);
        confirma();
        // With the right password the server account is gone.
        assertNull(StubServer.account("ana@teste.com"));
        espera(2000);
        // iniciadas drains every start, since other screens may have started after LoginActivity;
        // searching the list does not depend on their order.
        assertTrue(iniciadas(excluir).contains(LoginActivity.class.getName()));
    }
}
