/*
 * Options screen inside the navigation drawer: it lists the settings entries as Opcao items
 * through ComumAdapter and opens a screen according to the tapped item's id. The active user is
 * reloaded from CarroramaDatabase in onCreate, onStart and onResume. That record decides whether
 * the reset entry appears and whether sync and account open in their logged-in or logged-out form.
 * Results from the login, reset and sync screens come back in onActivityResult and are passed on
 * as RESULT_OK. As a CarroramaTaskListerner, taskExecute sets the loading text and runs the online
 * and login checks before opening sync.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.notificacoes.activity.ConfiguracaoNotificacaoActivity;
import br.com.telnetia.carrorama.preferencias.model.Opcao;
import br.com.telnetia.carrorama.sincronizacao.activity.SincronizacaoActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaEdicaoActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int RETORNO_RESETAR_APLICATIVO = 1;
    private static final int RETORNO_SINCRONIZACAO = 2;
    /**
     * Opcao ids matched in the item click listener, so each must differ from the others. They
     * share values with the request codes but are never compared against them.
     */
    private static final int TAG_GERAL = 1;
    private static final int TAG_MINHA_CONTA = 2;
    private static final int TAG_SINCRONIZAR = 3;
    private static final int TAG_NOTIFICACOES = 4;
    private static final int TAG_SEGURANCA = 5;
    private static final int TAG_RESETAR_APP = 6;
    private static final int TAG_SOBRE = 7;
    /**
     * Request code for the account or login screen opened by abrirMinhaConta. Only this result
     * makes the options screen finish itself.
     */
    private static int RETORNO_LOGIN = 1002;
    private static int COMPRAS_SINCRONIZACAO_ACTIVITY = 1003;
    /**
     * Holds the blur made when the recommendation banner is tapped. Being static, it outlives this
     * activity and is recycled only when the next tap replaces it.
     */
    protected static Bitmap BLUR = null;
    /**
     * Login state is always derived from usuario's external id: nonzero means logged in.
     */
    private boolean cameFromAccountUser = false;
    private boolean cameFromLogin;

    private Usuario usuario;

    private boolean stub = false;
    private boolean config = true;
    private String tag = ConfiguracaoActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        this.setContentView(R.layout.activity_opcoes_principal);

        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.opcoes));
        cToolbar.setModule(true);
        configureToolbar(cToolbar);
        menuConstant = 9;

        // With goToRegister set, the login screen opens immediately on top of this one, and the
        // login screen is told to open registration.
        if (getIntent().getBooleanExtra("goToRegister", false)) {
            // The same typeScreen value is used by telaMinhaConta for a logged-out user.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("typeScreen", 4);
            intent.putExtra(Constaint.criarContaViaLogin, true);
            startActivity(intent);
        }

        usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        ImageView imgRecomendar = (ImageView) findViewById(R.id.imgBannerIndiqueParaAmigos);
        imgRecomendar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Recycling the previous bitmap before making a new one keeps repeated taps from
                // holding several screen-size blurs in memory.
                if (BLUR != null)
                    BLUR.recycle();

                BLUR = ImagesTools.Blur.blur(ConfiguracaoActivity.this);
                Intent intent = new Intent(ConfiguracaoActivity.this, RecomendacaoActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An analytics failure is logged as a warning and does not stop the list from being built.
        try {
            AnalyticsUtils.sendScreen("Opções - Inicial");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        final ListView listOpcoes = (ListView) findViewById(R.id.listOpcoes);
        // The list is rebuilt in onStart right after reloading the user, so the reset entry
        // appears or disappears when this screen comes back from login or account screens.
        usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        final ComumAdapter ca = new ComumAdapter(this, returnListOpcoes());
        listOpcoes.setAdapter(ca);
        listOpcoes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch goes by the Opcao id, not by row position, because the reset entry
                // exists only for some users and row positions differ between them.
                final Opcao o = (Opcao) parent.getAdapter().getItem(position);
                if (o.getId() == TAG_GERAL) {
                    abrirGeral();

                } else if (o.getId() == TAG_MINHA_CONTA) {
                    abrirMinhaConta();

                } else if (o.getId() == TAG_SINCRONIZAR) {
                    abrirSincronizarEspecial();

                } else if (o.getId() == TAG_NOTIFICACOES) {
                    abrirNotificacoes();

                } else if (o.getId() == TAG_SEGURANCA) {
                    abrirSeguranca();

                } else if (o.getId() == TAG_RESETAR_APP) {
                    abrirResetarAplicativo();

                } else if (o.getId() == TAG_SOBRE) {
                    abrirSobreApp();
                }
            }
        });

    }

    private void abrirResetarAplicativo() {
        final Intent it = new Intent(this, ConfiguracoesResetarAppActivity.class);
        startActivityForResult(it, RETORNO_RESETAR_APLICATIVO);
        ActivityUtils.openWithFade(this);
    }

    private void abrirSeguranca() {
        final Intent it = new Intent(this, ConfiguracaoSegurancaActivity.class);
        startActivity(it);
        ActivityUtils.openWithFade(this);
    }

    private void abrirNotificacoes() {
        final Intent it = new Intent(this, ConfiguracaoNotificacaoActivity.class);
        startActivity(it);
        ActivityUtils.openWithFade(this);
    }

    /**
     * Does the same checks as abrirSincronizarEspecial: first online, then logged in. Every UI
     * step is posted with runOnUiThread, so the dialogs and the sync screen open on the main
     * thread whichever thread calls this. It dereferences usuario, so a user record must have been
     * loaded.
     */
    private void abrirSincronizarConta() {
        if (HttpRequest.isOnline(this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
            if (usuario.getId_usuario_externo_fk() != 0) {//esta logado
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Intent it = new Intent(ConfiguracaoActivity.this, SincronizacaoActivity.class);
                        startActivityForResult(it, RETORNO_SINCRONIZACAO);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            } else {//não esta logado
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlerta(ConfiguracaoActivity.this, "Sincronizar Dados", "Para acessar este menu é necessário estar logado.\n" +
                                "Acesse o menu 'Minha conta' para se autenticar ou criar uma conta Carrorama.");
                        CarroramaDelegate.getInstance().error();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.gerarAlerta(ConfiguracaoActivity.this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                    CarroramaDelegate.getInstance().error();
                }
            });
        }
    }

    /**
     * Runs on the thread that calls it; from the list click listener that is already the UI
     * thread. Offline is checked first, so a logged-out user without a connection sees only the
     * no-Internet alert.
     */
    private void abrirSincronizarEspecial() {
        if (HttpRequest.isOnline(this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
            if (usuario.getId_usuario_externo_fk() != 0) {//esta logado
                final Intent it = new Intent(ConfiguracaoActivity.this, SincronizacaoActivity.class);
                startActivityForResult(it, RETORNO_SINCRONIZACAO);
                ActivityUtils.openWithFade(this);
            } else {//não esta logado
                DialogHelper.gerarAlerta(this, "Sincronizar Dados", "Para acessar este menu é necessário estar logado.\n" +
                        "Acesse o menu 'Minha conta' para se autenticar ou criar uma conta Carrorama.");
                CarroramaDelegate.getInstance().error();
            }
        } else {
            DialogHelper.gerarAlerta(this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
            CarroramaDelegate.getInstance().error();
        }
    }


    /**
     * Asks the purchases manager whether a sync purchase is valid for the active user's external
     * id.
     */
    private boolean verificarSincronizacaoPaga() {
        return CarroramaDelegate.getInstance().PurchasesManager()
                .validarCompraSincronizacao(usuario.getId_usuario_externo_fk());
    }

    private void abrirMinhaConta() {
        final Intent it = telaMinhaConta();
        startActivityForResult(it, RETORNO_LOGIN);
        ActivityUtils.openWithFade(this);
    }

    private void abrirGeral() {
        final Intent it = new Intent(this, ConfiguracaoGeralActivity.class);
        startActivity(it);
        ActivityUtils.openWithFade(ConfiguracaoActivity.this);

    }

    /**
     * A non-null user with a nonzero external id opens account editing. A null user or an id of 0
     * opens the login screen flagged as returnable.
     */
    private Intent telaMinhaConta() {
        Intent it;
        if (usuario != null && usuario.getId_usuario_externo_fk() != 0) {
            it = new Intent(this, MinhaContaEdicaoActivity.class);
        } else {
            it = new Intent(this, LoginActivity.class);
            it.putExtra(Constaint.isRetornavel, true);
            it.putExtra("typeScreen", 4);
        }
        return it;
    }

    private void abrirSobreApp() {
        final Intent it = new Intent(this, ConfiguracaoSobreAppActivity.class);
        startActivity(it);
        ActivityUtils.openWithFade(ConfiguracaoActivity.this);
    }

    /**
     * Only RESULT_OK is handled; any other result code leaves this screen's result unchanged. A
     * successful login or account result makes this screen finish with OK and slide out. Reset and
     * sync set OK but keep the screen open, so the caller sees OK only when this screen is later
     * closed. Exceptions are logged as warnings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == RETORNO_LOGIN) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    ActivityUtils.closeWithSlide(this);

                } else if (requestCode == RETORNO_RESETAR_APLICATIVO) {
                    setResult(Activity.RESULT_OK);

                } else if (requestCode == RETORNO_SINCRONIZACAO) {
                    setResult(Activity.RESULT_OK);
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.openWithFade(ConfiguracaoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are built in display order: Geral, Sincronizar dados, Notificações, Segurança and
     * Sobre o app, each tagged with its TAG_ id.
     */
    private List<Opcao> returnListOpcoes() {
        List<Opcao> opcoes = new ArrayList<Opcao>();
        Opcao o = new Opcao();
        o.setId(TAG_GERAL);
        o.setNome("Geral");
        opcoes.add(o);

        o = new Opcao();
        o.setId(TAG_SINCRONIZAR);
        o.setNome("Sincronizar dados");
        opcoes.add(o);

        o = new Opcao();
        o.setId(TAG_NOTIFICACOES);
        o.setNome("Notificações");
        opcoes.add(o);

        o = new Opcao();
        o.setId(TAG_SEGURANCA);
        o.setNome("Segurança");
        opcoes.add(o);

        o = new Opcao();
        o.setId(TAG_SOBRE);
        o.setNome("Sobre o app");
        opcoes.add(o);

        // apenas usuários não logados podem resetar o aplicativo
        if (usuario != null && usuario.getId_usuario_externo_fk() == 0) {
            o = new Opcao();
            o.setId(TAG_RESETAR_APP);
            o.setNome("Resetar o aplicativo");
            opcoes.add(o);
        }
        return opcoes;
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
        abrirSincronizarConta();
    }
}
