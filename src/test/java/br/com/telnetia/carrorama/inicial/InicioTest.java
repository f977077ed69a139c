/*
 * Checks how the launcher routes each start. A first run shows the account-creation choice. After
 * "Entrar sem login", later starts go to home. A protected or logged-out user goes to login, and
 * deep links open the screen they name. launcher(), primeiraExecucao() and novoVeiculo() are
 * package-level helpers that InicialTest and NavegacaoTest also use to reach home with a vehicle.
 * follow() is given the intent and returns the activity reached.
 */
package br.com.telnetia.carrorama.inicial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.activity.ApresentacaoActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.ListarSeguroActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaRegistroActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Start and routing of NewLauncherActivity, and the first-run choice of CriacaoContaActivity. */
public class InicioTest extends AppTestBase {

    /**
     * Builds the intent the home-screen icon sends, with an explicit component so Robolectric can
     * resolve it.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName());
    }

    /** First run, then "Entrar sem login": the intro opens and clears the first-install flag. */
    static void primeiraExecucao() throws Exception {
        Activity criacao = follow(launcher());
        criacao.findViewById(R.id.btEntrarSemLogin).performClick();
        // The intro is launched, not only recorded, so that its own start runs; a later launcher
        // start then no longer counts as a first run.
        launch(shadowOf(criacao).getNextStartedActivity());
    }

    @Test
    public void escolhaDaPrimeiraExecucaoAbreRegistroLoginOuApresentacao() throws Exception {
        // All three buttons are tapped on the same activity; each click queues one started intent,
        // and each is taken off in order right after its click.
        Activity criacao = follow(launcher());

        criacao.findViewById(R.id.btCriarConta).performClick();
        assertEquals(MinhaContaRegistroActivity.class.getName(),
                shadowOf(criacao).getNextStartedActivityForResult().intent.getComponent().getClassName());
        criacao.findViewById(R.id.btFazerLogin).performClick();
        Intent login = shadowOf(criacao).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(4, login.getIntExtra("typeScreen", 0));
        criacao.findViewById(R.id.btEntrarSemLogin).performClick();
        assertEquals(ApresentacaoActivity.class.getName(),
                shadowOf(criacao).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void segundaExecucaoAbreInicio() throws Exception {
        primeiraExecucao();
        assertEquals(MainDrawerActivity.class, follow(launcher()).getClass());
    }

    @Test
    public void usuarioProtegidoVaiAoLogin() throws Exception {
        primeiraExecucao();
        // User 1 is the local user created by the first run.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioById(1);
        usuario.setProtegido(true);
        CarroramaDatabase.getInstance().Usuario().updateUser(usuario);

        Activity reached = follow(launcher());
        assertEquals(LoginActivity.class, reached.getClass());
        assertEquals(2, reached.getIntent().getIntExtra("typeScreen", 0));
    }

    @Test
    public void usuarioDesconectadoVaiAoLogin() throws Exception {
        primeiraExecucao();
        // A synced account beside the local user, then a logout (as MainDrawerActivity.logOut does).
        Usuario conta = new Usuario();
        conta.setId_usuario_externo_fk(7);
        conta.setEmail_usuario("maria@exemplo.com");
        CarroramaDatabase.getInstance().Usuario().criaUsuario(conta);
        // Disabling every user puts the database in the state the launcher must treat as logged
        // out, even though a synced account exists.
        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();

        Activity reached = follow(launcher());
        assertEquals(LoginActivity.class, reached.getClass());
        assertEquals(1, reached.getIntent().getIntExtra("typeScreen", 0));
    }

    /**
     * Creates a vehicle with fixed species, brand, model and state keys, using the plate as its
     * nickname, and makes it the active vehicle. Returns the new id.
     */
    static int novoVeiculo(String placa) {
        Veiculo v = new Veiculo();
        v.setPlaca(placa);
        v.setApelido(placa);
        v.setId_especie_fk(1);
        v.setId_marca_fk(161);
        v.setId_modelo_fk(1140);
        v.setId_uf_fk(25);
        int id = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(v);
        CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(id, 0);
        return id;
    }

    @Test
    public void deepLinkAbreATelaPedida() throws Exception {
        primeiraExecucao();
        novoVeiculo("ABC1234");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("carrorama://carrorama/listarSeguro"))
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName());
        // The link's path names the insurance list; the launcher follows it to that screen instead
        // of home.
        assertEquals(ListarSeguroActivity.class, follow(link).getClass());
    }

    @Test
    public void deepLinkQueChegaComOLauncherAbertoTambemAbreATela() throws Exception {
        primeiraExecucao();
        novoVeiculo("ABC1234");
        // Created and started but not yet resumed, so the new intent arrives before the launcher's
        // routing task runs.
        ActivityController<NewLauncherActivity> controller =
                Robolectric.buildActivity(NewLauncherActivity.class, launcher()).create().start();
        // A notification tap (CLEAR_TOP|SINGLE_TOP) or a link reaches the open launcher through onNewIntent;
        // the launcher task that onResume starts then routes by the new intent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("carrorama://carrorama/listarSeguro")));
        controller.resume().visible();
        Activity reached = launch(telaIniciadaPor(controller.get()));
        assertEquals(MainDrawerActivity.class, reached.getClass());
        assertEquals(ListarSeguroActivity.class.getName(), telaIniciadaPor(reached).getComponent().getClassName());
    }

    /** Waits, up to 10 s of background work, for the screen the activity starts. */
    private static Intent telaIniciadaPor(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            espera(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
