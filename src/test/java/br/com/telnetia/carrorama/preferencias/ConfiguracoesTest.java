/*
 * Drives the settings screens under Robolectric. Each test opens the settings list, picks a row
 * through opcao, and acts on the screen that row opens. It then checks a stored preference, the
 * active user's protected flag, the records found by filaTem, or the next screen started. opcao is
 * static so other settings tests can reuse it, and it relies on the account state a test set up
 * first with ContaTestBase helpers such as registra or inicia. Row 0 opens the general settings
 * and row 3 opens the security screen.
 */
package br.com.telnetia.carrorama.preferencias;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoGeralActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoSegurancaActivity;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.usuario.ContaTestBase;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaRegistroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfiguracoesTest extends ContaTestBase {

    /** Configurações -> the row at the position; returns the screen it opens. */
    static Activity opcao(int posicao) throws Exception {
        // Each call launches a fresh settings list, so a test may call opcao more than once
        // without carrying state over from an earlier list.
        Activity config = launch(tela(ConfiguracaoActivity.class));
        ListView lista = config.findViewById(R.id.listOpcoes);
        // The click passes a null view, so the list's handler has only the position and the
        // adapter id to go on.
        lista.performItemClick(null, posicao, lista.getAdapter().getItemId(posicao));
        Intent aberta = shadowOf(config).getNextStartedActivity();
        // A row may open its screen with a plain start or with a start for a result. The plain
        // start is checked first and the for-result start is the fallback, which covers both kinds
        // of row.
        if (aberta == null) aberta = shadowOf(config).getNextStartedActivityForResult().intent;
        return launch(aberta);
    }

    /**
     * Walks every record returned by SyncManager's getallObjectsSync and reports whether any has
     * the given class name. A test uses it to show that a save was also recorded for
     * synchronisation. Several matching records count as one, and no records gives false.
     */
    private static boolean filaTem(String classe) {
        for (Sincronizacao s : SyncManager.getInstance().getallObjectsSync()) {
            if (s.getClasse_objeto().equals(classe)) return true;
        }
        return false;
    }

    @Test
    public void geralGuardaOHorarioDoLembreteEscolhidoNoRelogio() throws Exception {
        registra("ana@teste.com", "segredo1");
        ConfiguracaoGeralActivity geral = (ConfiguracaoGeralActivity) opcao(0);

        ListView lista = geral.getListView();
        int posicao = -1;
        // Finds the reminder-time preference by its key instead of a fixed row, so reordering the
        // preferences does not break the test. If several rows matched, the last index would win.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Object p = lista.getAdapter().getItem(i);
            if (p instanceof android.preference.Preference && "UP_NotificationTime".equals(((android.preference.Preference) p).getKey())) posicao = i;
        }
        // A real row view is built for the click so that the preference's own click handling runs
        // and shows the time picker.
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, lista.getAdapter().getItemId(posicao));
        // The wait lets the dialog fragment commit before it is looked up by its tag.
        espera(300);
        Fragment relogio = geral.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertNotNull(relogio);
        // The picker hands the chosen time to the listener the screen gave it.
        geral.onTimeSet(null, 7, 30, 0);
        // Saving is followed by a long wait so the stored preference and the sync record exist
        // before the checks.
        toca(geral, R.id.btSalvarConfiguracaoGeral);
        espera(3000);

        // The time is stored zero-padded: hour 7 and minute 30 become "07:30".
        assertEquals("07:30", CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_NotificationTime"));
        assertTrue(filaTem("PreferenciaUsuario"));
    }

    @Test
    public void segurancaProtegeOAppQuePassaAPedirASenha() throws Exception {
        registra("ana@teste.com", "segredo1");
        Activity seguranca = opcao(3);
        assertEquals(ConfiguracaoSegurancaActivity.class, seguranca.getClass());
        // Tapping the use-password row turns protection on. A registered user already has an
        // account password, so no new password is typed here, unlike the anonymous case below.
        toca(seguranca, R.id.rlUsarSenha);
        toca(seguranca, R.id.btSalvarConfiguracaoSeguranca);
        espera(3000);
        assertTrue(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().isProtegido());
        assertTrue(filaTem("Usuario"));

        // The next start asks for the password on the lock screen.
        Activity bloqueio = inicia();
        assertEquals(LoginActivity.class, bloqueio.getClass());
        // Locking keeps the same account, so a wrong password gets the generic error message,
        // while the password registered above leads to the main drawer.
        escreve(bloqueio, R.id.etSenha, "errada99");
        toca(bloqueio, R.id.btEntrar);
        espera(3000);
        assertEquals("E-mail ou senha incorretos.", alerta());
        escreve(bloqueio, R.id.etSenha, "segredo1");
        toca(bloqueio, R.id.btEntrar);
        espera(3000);
        assertEquals(MainDrawerActivity.class.getName(), ultima(bloqueio).getComponent().getClassName());
    }

    @Test
    public void semContaOBloqueioAbreSoComASenha() throws Exception {
        Activity criacao = inicia();
        // This path has no account: entering without login and launching the screen it started
        // leaves an anonymous user, whose protection needs a new password typed twice.
        toca(criacao, R.id.btEntrarSemLogin);
        launch(ultima(criacao));
        Activity seguranca = opcao(3);
        toca(seguranca, R.id.rlUsarSenha);
        escreve(seguranca, R.id.txtNovaSenha, "1234");
        escreve(seguranca, R.id.etSenhaConfirmar, "1234");
        toca(seguranca, R.id.btSalvarConfiguracaoSeguranca);
        espera(3000);
        assertTrue(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().isProtegido());

        // The next start shows the lock screen of a user without an account: the password alone opens it.
        Activity bloqueio = inicia();
        // The login screen learns from its typeScreen extra that it is unlocking an anonymous
        // user.
        assertEquals(LoginActivity.INITIAL_ANONYMOUS_LOGIN_PROCESS, bloqueio.getIntent().getIntExtra("typeScreen", 0));
        escreve(bloqueio, R.id.etSenha, "1234");
        toca(bloqueio, R.id.btEntrar);
        espera(3000);
        assertEquals(MainDrawerActivity.class.getName(), ultima(bloqueio).getComponent().getClassName());
    }

    @Test
    public void avisoDeCadastroAbreORegistroPeloLogin() throws Exception {
        // The goToRegister extra makes the settings screen start the login at once, flagged with
        // criarContaViaLogin. That login screen in turn starts the registration screen for a
        // result.
        Activity config = launch(tela(ConfiguracaoActivity.class).putExtra("goToRegister", true));
        Intent login = shadowOf(config).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(Constaint.criarContaViaLogin, false));
        Activity telaLogin = launch(login);
        assertEquals(MinhaContaRegistroActivity.class.getName(),
                shadowOf(telaLogin).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
