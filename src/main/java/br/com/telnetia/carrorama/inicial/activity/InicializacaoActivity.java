/*
 * Runs the app's startup screen. onCreate tints the background by the configured sync server URL,
 * logs an analytics event and picks a random keyword for App Indexing, and onStart binds to the
 * Play billing service. The first window focus starts a CarroramaAsync task, which calls back into
 * taskExecute. That runs processoDeInicializacao to apply one-time post-update steps, fix up the
 * active user and choose the next screen into the field it, then waits two seconds and starts that
 * screen on the UI thread. Any throwable on that path instead shows an error panel whose button
 * opens bug reporting with the stack trace.
 */
package br.com.telnetia.carrorama.inicial.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.compra.helper.InAppPurchases2Helper;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ItemCompra;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.database.scripts.Pos_Atualizacao_3_0_0;
import br.com.telnetia.carrorama.database.scripts.Pos_Atualizacao_3_1_0;
import br.com.telnetia.carrorama.database.scripts.Pos_Atualizacao_3_1_1;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesReportarBugsActivity;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.activity.CriacaoContaActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.Random;

@SuppressLint("DefaultLocale")
public class InicializacaoActivity extends CarroramaActivity implements CarroramaAsync.CarroramaTaskListerner {

    /**
     * Set on the first window focus so the startup task runs only once, even though focus changes
     * repeat.
     */
    private boolean loaded;
    /**
     * Next screen, chosen by processoDeInicializacao and then started and this activity finished
     * inside taskExecute.
     */
    private Intent it;

    /**
     * Billing helper, created only in onServiceConnected; it stays null until the connection
     * arrives.
     */
    private InAppPurchases2Helper iaph;
    /**
     * Billing state: 0 while binding is pending, 1 once connected, -1 if binding failed or the
     * service disconnected. Purchase recovery in startup runs only when it is 1.
     */
    private int statusServico = 0;
    ServiceConnection mServiceConn;

    protected String senha;

    private GoogleApiClient mClient;
    /**
     * One entry is picked at random in onCreate and becomes TITLE, used as the view title and last
     * path segment of the indexed app URI.
     */
    final String[] keywords = {"ABASTECIMENTO", "manutenção", "despesas", "gastos", "desempenho", "lembretes", "relatórios", "veículo", "condutor"};
    int idKeyword;
    String randomString;
    String TITLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicializacao);

        ScrollView scrollView = (ScrollView) findViewById(R.id.svInicializacao);

        // The background colour marks which sync server the build points at: development, test or
        // homologation, with grey for any other URL.
        if (CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_DEV)) {
            scrollView.setBackgroundResource(R.color.verde_develop);
        } else if (CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_TEST)) {
            scrollView.setBackgroundResource(R.color.azul_test);
        } else if (CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_HMLG)) {
            scrollView.setBackgroundResource(R.color.amarelo_homolog);
        } else {
            scrollView.setBackgroundResource(R.color.cinza_claro);
        }

        loaded = false;

        TextView labelTituloInicializacao = (TextView) findViewById(R.id.labelTituloInicializacao);
        TypefacesManager.setFont(this, labelTituloInicializacao, "HelveticaNeueLt.ttf");

        TextView tvWarning = (TextView) findViewById(R.id.tvWarning);
        TypefacesManager.setFont(this, tvWarning, "HelveticaNeueLt.ttf");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // The error panel stays hidden until taskExecute catches a failure.
        linearLayout.setVisibility(View.GONE);

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory("Funcionalidades");
        eventBuilder.setAction("Inicialização do App");
        eventBuilder.setLabel("-");
        eventBuilder.setValue(0);

        CarroramaDelegate.getInstance().analytics.send(eventBuilder.build());

        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();

        // nextInt(keywords.length) returns 0 to 8 for the nine keywords, so the range check always
        // holds and keywords[idKeyword] is used; for example 3 gives "gastos".
        idKeyword = new Random().nextInt(keywords.length);
        randomString = (idKeyword <= keywords.length - 1 && idKeyword >= 0) ? keywords[idKeyword] : keywords[0];
        TITLE = randomString;
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Connecting App indexing
        startAppIndexing();

        //Fazendo o Bind com o servico de in-app
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                statusServico = -1;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                IInAppBillingService mService = IInAppBillingService.Stub.asInterface(iBinder);

                iaph = new InAppPurchases2Helper(mService);

                statusServico = 1;
            }
        };

        // Explicit bind intent for the Play Store billing service; setPackage limits it to that
        // package.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        // The bind goes through the delegate instance rather than this activity. A false return
        // means the bind did not happen, so the state is set to failed right away.
        boolean servico = CarroramaDelegate.getInstance().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        if (!servico) {
            statusServico = -1;
        }
    }

    @Override
    protected void onStop() {
        //Disconnecting App indexing
        stopAppIndexing();

        super.onStop();
    }

    /**
     * Startup is tied to the first focus gain rather than onCreate; later focus changes are
     * ignored through loaded.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //Roda apenas uma vez!
        if (!loaded) {
            loaded = true;

            atualizaApp();
        }
    }

    private void atualizaApp() {
        // This activity is both context and listener, so the task calls back into taskExecute with
        // its dialog.
        CarroramaAsync cp = new CarroramaAsync(this, this);
        cp.execute();
    }

    /**
     * Called from taskExecute. Sets it to account creation on first install, to login with
     * typeScreen 1 when sync login is set but no user is active, otherwise to login with
     * typeScreen 3 or 2 for a protected user, or to the main drawer.
     */
    private void processoDeInicializacao() {
       // The active user is read before the fix-ups below, so a user activated further down is not
       // seen here; the last branch then loads user 1 itself.
       Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();


        //Carrega pós update 3.0.0
       if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate300")) {
            Pos_Atualizacao_3_0_0 ae = new Pos_Atualizacao_3_0_0();
            ae.inserirNotificacoesCondutorELicenciamento();
            ae.inserirNotificacoesFinanciamento();
            ae.inserirNotificacoesImpostos();
            ae.inserirNotificacoesManutencao();
            ae.inserirNotificacoesMultas();
            ae.inserirNotificacoesSeguros();

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate300", false);
        }

        //Carrega pós update 3.1.0
        if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate310")) {
            Pos_Atualizacao_3_1_0 ae = new Pos_Atualizacao_3_1_0();
            ae.inserirNotificacoesCNH();

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate310", false);
        }

        if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate311")) {
            Pos_Atualizacao_3_1_1 ae = new Pos_Atualizacao_3_1_1();
            ae.setEstadoAppPosSync();

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate311", false);
        }

        //Setando SyncMaxObjectsForSet para 30
       CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncMaxObjectsForSet", 30);

        CarroramaDelegate.firstOpen = true;

        List<Usuario> usuarios = CarroramaDatabase.getInstance().Usuario().retornaTodosUsuarios();

        // More than one user without the sync-login flag sets that flag, so the branch below
        // routes to login. Exactly one user, with id 1, and no first-install flag marks that user
        // active in the database.
        if (usuarios.size() > 1 && !CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin")) {

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);

        } else if (usuarios.size() == 1 && usuarios.get(0).getId_usuario() == 1 && !CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_FirstInstall")) {

            usuarios.get(0).setAtivo_sistema(true);

            CarroramaDatabase.getInstance().Usuario().updateUser(usuarios.get(0));
        }

        // First install takes precedence over the sync-login flag; the final branch covers
        // neither.
        if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_FirstInstall")) {
            it = new Intent(InicializacaoActivity.this, CriacaoContaActivity.class);
        } else if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin")) {

            if (user == null) {
                it = new Intent(InicializacaoActivity.this, LoginActivity.class);
                it.putExtra("typeScreen", 1);
            } else {

                //Tratando compra "a prova de falhas"
                if (statusServico == 1 && iaph != null) {
                    ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager().retornaProdutoById(1);

                    String purchaseToken = iaph.getPurchaseToken(user.getEmail_usuario(), pc.getChaveProduto());

                    if (CarroramaDelegate.getInstance().PurchasesManager().validaChaveTransacaoExistente(purchaseToken)) {
                        iaph.consumePurchase(purchaseToken);
                    } else if (!(purchaseToken.equals(""))) {
                        this.fluxoDeRestauracaoSilenciosa(user);
                    }
                }


                // The licensing deadline query runs for every known user before the protected
                // check, in both the sync and the local branch.
                PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
                p.consultaLicenciamento();

                if (user.isProtegido()) {
                    it = new Intent(InicializacaoActivity.this, LoginActivity.class);
                    it.putExtra("typeScreen", 3);
                } else {
                    it = new Intent(InicializacaoActivity.this, MainDrawerActivity.class);
                }
            }
        } else {
            // With no active user, user 1 is loaded and marked active.
            if (user == null) {
                user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioById(1);

                user.setAtivo_sistema(true);
                CarroramaDatabase.getInstance().Usuario().updateUser(user);
            }

            PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
            p.consultaLicenciamento();

            if (user.isProtegido()) {
                it = new Intent(InicializacaoActivity.this, LoginActivity.class);
                it.putExtra("typeScreen", 2);
            } else {
                it = new Intent(InicializacaoActivity.this, MainDrawerActivity.class);
            }
        }

        // Sincroniza as preferências.
        CarroramaDelegate.getInstance().sharedPrefManager.sincronizarPreferencias();

        SyncUtils.CreateSyncAccount(this);
    }

    /**
     * Registers a purchase that the store holds but local data lacks. It reads product 1's store
     * price string, parses it to a double, builds a purchase record with the user's token and
     * sends it through the sync process. The purchase is consumed only if the server approves. On
     * a connection or server error it stays unconsumed, so the next launch can find the token
     * again.
     */
    private void fluxoDeRestauracaoSilenciosa(Usuario usuario) {

        if (iaph != null) {

            ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager().retornaProdutoById(1);

            ItemCompra itemCompra = iaph.returnShopInformations(pc.getChaveProduto());

            String valorSincronizacao = itemCompra.getPrice();
            String purchaseToken = iaph.getPurchaseToken(usuario.getEmail_usuario(), pc.getChaveProduto());

            double valorProduto = OperacoesMonetarias.stringMonetarioToDouble(valorSincronizacao);

            CompraUsuario compraUsuario = CarroramaDelegate.getInstance().PurchasesManager().criaCompraUsuario(pc.getIdProduto(), purchaseToken, valorProduto, 1);

            try {

                boolean aprovado = SyncManager.getInstance().Syncronizator().purchaseSyncProcess(usuario, compraUsuario, true);

                if (aprovado) {
                    iaph.consumePurchase(compraUsuario.getChaveTransacao());
                }

            } catch (SynchronizationConnectionException | SynchronizationServerException e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void taskExecute(final CarroramaDialog carroramaDialog) {
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoInicializacao);

        try {
            processoDeInicializacao();

            // Adds a fixed two-second pause after initialisation before the next screen opens.
            TempoMensagem.sleep(2000);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(it);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    // Finishing removes the startup screen, so Back from the next screen does not
                    // return here.
                    finish();
                }
            });
        } catch (final Throwable t) {
            t.printStackTrace();

            final String stacktrace = DataTools.stackTraceString(t);
            // Sent to analytics as a fatal exception, with the full trace as its description.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder().setDescription(stacktrace).setFatal(true).build());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView tvWarning = (TextView) findViewById(R.id.tvWarning);
                    tvWarning.setVisibility(View.VISIBLE);
                    tvWarning.setText(getResources().getString(R.string.inicializacao_warning));

                    ImageView ivAlert = (ImageView) findViewById(R.id.ivAlert);
                    ivAlert.setVisibility(View.VISIBLE);

                    TextView labelTituloInicializacao = (TextView) findViewById(R.id.labelTituloInicializacao);
                    labelTituloInicializacao.setText("Erro ao carregar app");

                    final View linearLayout = findViewById(R.id.linearLayout);
                    linearLayout.setVisibility(View.VISIBLE);

                    final Button btReportarProblema = (Button) findViewById(R.id.btReportarProblema);
                    TypefacesManager.setFont(InicializacaoActivity.this, btReportarProblema, "Roboto-Medium.ttf");
                    btReportarProblema.setVisibility(View.VISIBLE);
                    // Opens bug reporting with the captured trace and the initialCrashReport flag,
                    // then closes this screen.
                    btReportarProblema.setOnClickListener(new OnOneClickListener() {

                        @Override
                        public void onClickOne(View v) {
                            Intent it = new Intent(InicializacaoActivity.this, ConfiguracoesReportarBugsActivity.class);
                            it.putExtra("initialCrashReport", true);
                            it.putExtra("report", stacktrace);

                            startActivity(it);
                            finish();
                        }
                    });

                }
            });
        }
    }

    /**
     * Start AppIndexing
     */
    private void startAppIndexing() {

        // Connects the client, then records a view of the URI ending in TITLE; the outcome is only
        // logged. stopAppIndexing in onStop ends the view for the same URI, so TITLE must stay the
        // same between the two calls.
        mClient.connect();

        Uri APP_URI = Uri.parse("android-app://br.com.telnetia.carrorama/carrorama/inicializacao/" + TITLE);
        // No web URL is passed with the view.
        Uri WEB_URL = null;

        PendingResult<Status> result = AppIndex.AppIndexApi.view(mClient, this, APP_URI, TITLE, WEB_URL, null);
        result.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d("success", "App Indexing API: Recorded view successfully.");
                }
                else {
                    Log.e("error", "App Indexing API: There was an error" + status.toString());
                }
            }
        });
    }

    /**
     * Stop AppIndexing
     */
    private void stopAppIndexing() {

        Uri APP_URI = Uri.parse("android-app://br.com.telnetia.carrorama/carrorama/inicializacao/" + TITLE);

        PendingResult<Status> result = AppIndex.AppIndexApi.viewEnd(mClient, this, APP_URI);
        result.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d("success", "App Indexing API: Recorded view end successfully.");
                }
                else {
                    Log.e("error", "App Indexing API: There was an error" + status.toString());
                }
            }
        });

        // Disconnects only after viewEnd has been issued, mirroring the connect that comes before
        // view in startAppIndexing.
        mClient.disconnect();
    }
}
