/*
 * Runs the sign-in screen in one of four modes, chosen by the "typeScreen" extra:
 * INITIAL_LOGIN_PROCESS, INITIAL_LOCK_LOGIN_PROCESS, INITIAL_ANONYMOUS_LOGIN_PROCESS and
 * FIRST_LOGIN_PROCESS. onCreate reads the flags, then loadView builds the mode's layout, loadData
 * loads the active local user, and loadDataInView fills in the e-mail. Submitting runs login()
 * inside a CarroramaAsync task, which hands the credentials to LoginHelper; the helper reports
 * back through the onLogin* callbacks. A successful login creates or updates the local user, can
 * synchronize data, and then opens the next screen or returns RESULT_OK. The typeScreen and flag
 * fields are set in onCreate and read by every later step, and logOut can switch typeScreen at
 * runtime.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.apresentacao.activity.ApresentacaoActivity;
import br.com.telnetia.carrorama.compra.activity.ComprarSincronizacao2Activity;
import br.com.telnetia.carrorama.helper.AllDeleteHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.helper.LoginHelper;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.UiThreadUtils;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

public class LoginActivity extends CarroramaActivity implements LoginHelper.LoginProcessListerner  {


    /**
     * Request code for TomarPosseActivity; any result for it finishes this screen with RESULT_OK.
     * It shares the value 1 with INITIAL_LOGIN_PROCESS, but the two are compared in separate
     * places and never against each other.
     */
    private static final int RETORNO_TOMADA_POSSE = 1;
    /**
     * Request code for MinhaContaRegistroActivity, which is started from onCreate, from the
     * create-account area and after an ACTIVITY_OBRIGA result.
     */
    public static final int RETORNO_MINHA_CONTA_REGISTRO = 1003;

    /**
     * Mode values for the "typeScreen" extra. Any other value, including the default 0 when the
     * extra is absent, makes configureToolbar throw, so onCreate fails.
     */
    public static final int INITIAL_LOGIN_PROCESS = 1;
    public static final int INITIAL_ANONYMOUS_LOGIN_PROCESS = 2;
    public static final int INITIAL_LOCK_LOGIN_PROCESS = 3;
    public static final int FIRST_LOGIN_PROCESS = 4;


    private String tag = LoginActivity.class.getSimpleName();
    private EditText txtUsuario;
    private EditText etSenha;

    private Usuario mUsuario;

    private Intent data = new Intent();

    //estrategia para vir da compra sincronizacao e prosseguir com login
    private static final int ACTIVITY_COMPRA_SINCRONIZACAO = 1001;
    /**
     * A RESULT_OK returned under this code opens the registration screen; any other result is
     * ignored.
     */
    private static final int ACTIVITY_OBRIGA = 1002;


    /**
     * When true, a successful login or registration returns RESULT_OK to the caller instead of
     * opening MainDrawerActivity.
     */
    private boolean isRetornavel = false;

    /**
     * When true, onCreate opens registration at once. A cancelled registration then finishes this
     * screen too. The flag is also forwarded to ApresentacaoActivity.
     */
    private boolean criarContaViaLogin = false;

    /**
     * Current mode, taken from the intent and changed only by logOut; layout, toolbar, validation,
     * helper call and success handling all branch on it.
     */
    private int typeScreen;
    /**
     * Checked first in iniciarTelaPrincipal, so when it is true it wins over isRetornavel.
     */
    private boolean mostrarApresentacao = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle b = mIntent.getExtras();
            if (b != null) {

                // A missing extras bundle leaves all three flags false.
                isRetornavel = b.getBoolean(Constaint.isRetornavel, false);
                criarContaViaLogin = b.getBoolean(Constaint.criarContaViaLogin, false);
                mostrarApresentacao = b.getBoolean(Constaint.mostrarApresentacao, false);

            }
        }

        // This read sits outside the bundle check; with no "typeScreen" extra it yields 0, which
        // matches no mode.
        typeScreen = mIntent.getIntExtra("typeScreen", 0);
        // Registration is started before this screen's own layout is built. The layout still loads
        // underneath, so onActivityResult can later either finish this screen or clear its fields.
        if (criarContaViaLogin) {
            Intent intent = new Intent(LoginActivity.this, MinhaContaRegistroActivity.class);
            startActivityForResult(intent, RETORNO_MINHA_CONTA_REGISTRO);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

        // Order matters: loadView must run first because configureToolbar calls setContentView
        // before any view lookup, and loadData must precede loadDataInView because the lock mode
        // reads mUsuario.
        loadView();
        loadData();
        loadDataInView();

    }

    /**
     * Prefills the e-mail field from the last e-mail that iniciarTelaPrincipal or
     * iniciarTomadaDePosse stored. The anonymous mode leaves the field untouched.
     */
    private void loadDataInView() {


        //precisa pegar ultimo login();

        String email = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("AP_LastEmailUserDevice");

        //Quando seu último login existe torna-o padrão
        if (typeScreen != INITIAL_ANONYMOUS_LOGIN_PROCESS) {
            txtUsuario.setText(email);
            // In lock mode the active user's e-mail overwrites the stored one, so the saved e-mail
            // is only the default for the regular and first-login modes.
            if (typeScreen == INITIAL_LOCK_LOGIN_PROCESS){
                txtUsuario.setText(mUsuario.getEmail_usuario());
            }
        }

    }

    private void loadData() {

        // Keeps the active local user, which is later used only to prefill the lock-mode e-mail.
        mUsuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();


    }

    /**
     * Runs from onCreate and again from logOut. configureToolbar sets the content view first, so
     * every lookup below resolves against the current mode's layout.
     */
    private void loadView() {

        configureToolbar();

        // On API 21 and later the pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21) {

            View v = findViewById(R.id.shadow_prelollipop);
            v.setVisibility(View.GONE);

        }

        txtUsuario = (EditText) findViewById(R.id.txtUsuario);

        TextView labelSenha = (TextView) findViewById(R.id.labelSenha);
        etSenha = (EditText) findViewById(R.id.etSenha);

        // The keyboard's Done action runs the same validate-then-login path as the Entrar button.
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        etSenha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if (validarView()) {
                        login();
                    } else {
                        DialogHelper.gerarAlerta(LoginActivity.this, "Campos Obrigatórios", "Por favor, preencha todos os campos!");
                        CarroramaDelegate.getInstance().error();
                    }
                }

                return false;


            }
        });

        TextView labelRecuperarSenha = (TextView) findViewById(R.id.labelRecuperarSenha);
        TextView labelCriarConta = (TextView) findViewById(R.id.labelCriarConta);

        TextView txtVantagens = (TextView) findViewById(R.id.txtVantagens);
        TextView txtTextoVantagens = (TextView) findViewById(R.id.txtTextoVantagens);

        RelativeLayout rlRecuperarSenha = (RelativeLayout) findViewById(R.id.rlRecuperarSenha);
        RelativeLayout layoutCriarConta = (RelativeLayout) findViewById(R.id.layoutCriarConta);
        Button btEntrar = (Button) findViewById(R.id.btEntrar);

        TypefacesManager.setFont(this, txtUsuario, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelRecuperarSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelCriarConta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtVantagens, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtTextoVantagens, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btEntrar, "Roboto-Medium.ttf");


        // Opens password recovery with whatever is currently typed in the e-mail field; a failure
        // here is only logged.
        rlRecuperarSenha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(LoginActivity.this, MinhaContaRecuperarSenhaActivity.class);
                    intent.putExtra(Constaint.email, txtUsuario.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        });

        layoutCriarConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In lock mode this area switches the screen to regular login through logOut; in
                // the other modes it opens registration for a result.
                if(typeScreen == INITIAL_LOCK_LOGIN_PROCESS){
                    logOut();
                }else  {
                    Intent i = new Intent(LoginActivity.this, MinhaContaRegistroActivity.class);
                    startActivityForResult(i, RETORNO_MINHA_CONTA_REGISTRO);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }


            }
        });

        // Same validation and error path as the keyboard Done action; a failed check shows an
        // alert and calls the delegate's error().
        btEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validarView()) {
                    login();
                } else {
                    DialogHelper.gerarAlerta(LoginActivity.this, "Campos Obrigatórios", "Por favor, preencha todos os campos!");
                    CarroramaDelegate.getInstance().error();
                }

            }
        });

    }

    /**
     * Only empty strings fail, so whitespace counts as filled. Anonymous mode sends the password
     * alone, so the e-mail is checked in the other modes only.
     */
    private boolean validarView() {


        // Example: in anonymous mode, an empty e-mail with password "a" passes; in regular mode
        // the same input fails.
        return (typeScreen == INITIAL_ANONYMOUS_LOGIN_PROCESS || !txtUsuario.getText().toString().equals("")) && !etSenha.getText().toString().equals("");


    }

    /**
     * Reads the fields inside the async task. Results arrive through this activity's
     * LoginProcessListerner callbacks, not as a return value.
     */
    private void login() {


        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {


                carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);


                LoginHelper helper = new LoginHelper(LoginActivity.this);
                helper.setLoginContinueProcessListerner(LoginActivity.this);

                // The regular and first-login modes call loginSincronizado with false, and lock
                // mode passes true. Anonymous mode sends only the password through
                // loginNaoSincronizado.
                if (typeScreen == INITIAL_LOGIN_PROCESS){

                    helper.loginSincronizado(txtUsuario.getText().toString(), etSenha.getText().toString(), false);

                }else if (typeScreen == INITIAL_LOCK_LOGIN_PROCESS){

                    helper.loginSincronizado(txtUsuario.getText().toString(), etSenha.getText().toString(), true);

                }else if (typeScreen == INITIAL_ANONYMOUS_LOGIN_PROCESS){

                    helper.loginNaoSincronizado(etSenha.getText().toString());

                }else if (typeScreen == FIRST_LOGIN_PROCESS){

                    helper.loginSincronizado(txtUsuario.getText().toString(), etSenha.getText().toString(), false);

                }


            }
        });
        ca.execute();

    }

    /**
     * Stores the e-mail as the last used one and clears AP_GoToLogin, then picks one destination:
     * the presentation screen, the main drawer, or RESULT_OK back to the caller. The activity then
     * finishes. An exception is only logged, and the activity stays open.
     */
    private void iniciarTelaPrincipal(Usuario user) {
        try {

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_LastEmailUserDevice", user.getEmail_usuario());
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", false);


            if(mostrarApresentacao){

                Intent i = new Intent(LoginActivity.this, ApresentacaoActivity.class);
                i.putExtra(Constaint.mostrarTelaConfigInicial, criarContaViaLogin);
                // NEW_TASK together with CLEAR_TASK drops the existing task stack, so Back cannot
                // return to this login screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }else if (!isRetornavel){

                Intent i = new Intent(LoginActivity.this, MainDrawerActivity.class);
                startActivity(i);

            }else {
                setResult(RESULT_OK);

            }

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            finish();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Writes the same preferences as iniciarTelaPrincipal, then passes the user and the local
     * record counts to TomarPosseActivity. Its result is handled under RETORNO_TOMADA_POSSE.
     */
    private void iniciarTomadaDePosse(Usuario usuario, int numeroAbastecimentos, int numeroDespesas, int numeroManutencoes, int numeroNotificacoes, int numeroVeiculos) {

        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_LastEmailUserDevice", usuario.getEmail_usuario());
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", false);

        Intent i = new Intent(LoginActivity.this, TomarPosseActivity.class);
        i.putExtra("usuario", usuario);
        i.putExtra("numeroAbastecimentos", numeroAbastecimentos);
        i.putExtra("numeroDespesas", numeroDespesas);
        i.putExtra("numeroManutencoes", numeroManutencoes);
        i.putExtra("numeroNotificacoes", numeroNotificacoes);
        i.putExtra("numeroVeiculos", numeroVeiculos);
        startActivityForResult(i, RETORNO_TOMADA_POSSE);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows the loading text and waits one second. It then switches to the regular mode and
     * rebuilds the screen on the UI thread. loadView sets the layout again through
     * configureToolbar, so the INITIAL_LOGIN_PROCESS layout is the one that stays. loadDataInView
     * is not called again.
     */
    private void logOut(){


        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {

                carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
                TempoMensagem.sleep(1000);
                // Set before the UI rebuild so that configureToolbar, validarView and the next
                // login() all use the regular mode.
                typeScreen = INITIAL_LOGIN_PROCESS;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setContentView(R.layout.activity_login_a);
                        loadView();

                    }
                });

            }
        });
        ca.execute();


    }

    /**
     * The screen name depends on the mode, and one screen-view hit is sent on every start,
     * including returns from child screens.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (typeScreen == FIRST_LOGIN_PROCESS || typeScreen == INITIAL_LOGIN_PROCESS ){

            CarroramaDelegate.getInstance().analytics.setScreenName("Minha Conta - Login");

        }else if (typeScreen == INITIAL_LOCK_LOGIN_PROCESS ||  typeScreen == INITIAL_ANONYMOUS_LOGIN_PROCESS){

            CarroramaDelegate.getInstance().analytics.setScreenName("Inicial - Desbloquear App");

        }
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the purchase screen, RESULT_OK retries login with the fields still filled in; any
        // other result clears both fields.
        if (requestCode == ACTIVITY_COMPRA_SINCRONIZACAO) {

            if (resultCode == Activity.RESULT_OK) {

                login();

            } else {

                txtUsuario.setText("");
                etSenha.setText("");

            }

        } else if (requestCode == ACTIVITY_OBRIGA) {

            if (resultCode == Activity.RESULT_OK) {

                Intent intent = new Intent(LoginActivity.this, MinhaContaRegistroActivity.class);
                startActivityForResult(intent, RETORNO_MINHA_CONTA_REGISTRO);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }

        } else if (requestCode == RETORNO_MINHA_CONTA_REGISTRO) {
            // A successful registration is passed on the same way as a login: back to the caller
            // if isRetornavel, otherwise to the main drawer.
            if (resultCode == Activity.RESULT_OK) {

                //repassando ResultOk da tela Registrar

                if(isRetornavel){
                    setResult(Activity.RESULT_OK);
                    finish();
                    ActivityUtils.closeWithSlide(this);
                }else {
                    finish();
                    Intent i = new Intent(LoginActivity.this, MainDrawerActivity.class);
                    startActivity(i);
                    ActivityUtils.openWithFade(this);
                }
            } else {
                // If this screen existed only to open registration, cancelling closes it too;
                // otherwise the fields are cleared for a new attempt.
                if(criarContaViaLogin){
                    finish();
                }
                txtUsuario.setText("");
                etSenha.setText("");

            }

        } else if (requestCode == RETORNO_TOMADA_POSSE) {

            // The result code from TomarPosseActivity is not checked; any return finishes this
            // screen with RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();

        }

    }

    /**
     * Sets up a user not yet stored on the device: it becomes the only active local user, with its
     * generated local id and default preferences, and then data is synchronized. The login only
     * completes if both shared and notification preferences now exist for the external id. If
     * either is missing, or sync throws, everything stored for the user is deleted and an error
     * dialog is shown.
     */
    private void loginGetProcess(Usuario user) {

        // Deactivating all users before saving leaves the new row as the only active one.
        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
        user.setAtivo_sistema(true);
        int id_usuario = CarroramaDatabase.getInstance().Usuario().salvaUsuario(user);
        user.setId_usuario(id_usuario);
        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
        // Defaults are keyed by the external id, the same key the existence checks below use.
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(user.getId_usuario_externo_fk());

        try {
            SyncManager.getInstance().sincronizarDados(false);
            if (CarroramaDelegate.getInstance().sharedPrefManager.isExistsSharedPreferencesForUserId(user.getId_usuario_externo_fk()) &&
                    CarroramaDelegate.getInstance().notificationsManager.isExistsNotificationPreferencesForUserId(user.getId_usuario_externo_fk())) {
                // Marks that a first-login sync has completed before leaving the screen.
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);
                iniciarTelaPrincipal(user);
            } else {
                // preferências da conta não recuperadas: desfaz o cadastro local do usuário
                AllDeleteHelper helper = new AllDeleteHelper();
                helper.deleteAllObjectsFromUser(user);
                // After the rollback, all remaining users are deactivated, so no local user is
                // left active.
                CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(user);
                CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                UiThreadUtils.showDialog(LoginActivity.this, "Dados da conta", "Ocorreu um erro ao tentar recuperar os cadastros da conta. \nPor favor, verifique sua conexão com a Internet e tente novamente!");
            }
        } catch (SynchronizationConnectionException | SynchronizationServerException e) {
            AllDeleteHelper helper = new AllDeleteHelper();
            helper.deleteAllObjectsFromUser(user);
            CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(user);
            CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
            // Unlike the missing-preferences case, a sync exception also sets AP_GoToLogin. The
            // exception message becomes the dialog title and its localized message the body.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", true);
            e.printStackTrace();
            UiThreadUtils.showDialog(LoginActivity.this, e.getMessage(), e.getLocalizedMessage());
        }
    }

    /**
     * Records that the first install has passed, and sets AP_posSync when the helper reports an
     * online login. The rest branches by mode. An unknown mode throws IllegalStateException.
     */
    @Override
    public void onLoginSucessful(final Usuario user, boolean isOnline) {

        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_FirstInstall", false);

        if (isOnline) {
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_posSync", true);
        }
        if (typeScreen == INITIAL_LOGIN_PROCESS || typeScreen == INITIAL_LOCK_LOGIN_PROCESS ) {

            boolean isExists;
            // A non-null row for the external id means the account is already stored on this
            // device, so only its row is updated; otherwise the full first-time setup in
            // loginGetProcess runs.
            if (CarroramaDatabase.getInstance().Usuario().retornaUsuarioByIdExterno(user.getId_usuario_externo_fk()) != null) {
                isExists = true;
            } else {
                isExists = false;
            }
            if (!isExists) {

                loginGetProcess(user);

            } else {
                // Makes this user the single active one, then reorganizes notifications and syncs
                // preferences before leaving.
                CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                user.setAtivo_sistema(true);
                CarroramaDatabase.getInstance().Usuario().updateUserByIdExterno(user);
                CarroramaDelegate.getInstance().notificationsManager.reOrganizarNotiicacoes();
                CarroramaDelegate.getInstance().sharedPrefManager.sincronizarPreferencias();
                iniciarTelaPrincipal(user);
            }

        }else if (typeScreen == INITIAL_ANONYMOUS_LOGIN_PROCESS){

            // The anonymous mode does no database work and goes straight to the next screen.
            iniciarTelaPrincipal(user);

        }else if (typeScreen == FIRST_LOGIN_PROCESS){


            int numeroFinanciamentos = CarroramaDatabase.getInstance().Financiamento().selectAll().size();
            int numeroSeguros = CarroramaDatabase.getInstance().Seguro().consultaTodosSeguros().size();
            int numeroImpostos = CarroramaDatabase.getInstance().Imposto().selectAll().size();
            int numeroMultas = CarroramaDatabase.getInstance().Multa().selectAll().size();
            int numeroOutrasDespesas = CarroramaDatabase.getInstance().Despesas().selectAll().size();
            int numeroVeiculos = CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculos().size();
            int numeroAbastecimentos = CarroramaDatabase.getInstance().Abastecimento().consultarTodosAbastecimentos().size();
            int numeroManutencoes = CarroramaDatabase.getInstance().Manutencao().selectAll().size();
            int numeroNotificacoes = CarroramaDelegate.getInstance().notificationsManager.retornarTodasNotificacoes().size();

            // Five expense tables are summed into one count. For example, 2 financings, 1
            // insurance, 0 taxes, 0 fines and 3 other expenses give numeroDespesas = 6.
            int numeroDespesas = numeroFinanciamentos + numeroSeguros + numeroImpostos + numeroMultas + numeroOutrasDespesas;

            // With no local records of any kind, the account is set up like a new one; otherwise
            // TomarPosseActivity receives the counts.
            if (numeroAbastecimentos == 0 && numeroDespesas == 0 && numeroManutencoes == 0 && numeroNotificacoes == 0 && numeroVeiculos == 0) {

                loginGetProcess(user);

            } else {
                iniciarTomadaDePosse(user, numeroAbastecimentos, numeroDespesas, numeroManutencoes, numeroNotificacoes, numeroVeiculos);
            }

        }else {

            throw new IllegalStateException("typeScreen invalido!");

        }

    }


    /**
     * Chooses one of four alerts by connectivity and isPosSync. isPosSync adds a line saying the
     * automatic offline login failed for the given credentials. The alerts are posted to the UI
     * thread.
     */
    @Override
    public void onLoginConnectionError(final boolean isOnline, final boolean isPosSync) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(isOnline){

                    if (isPosSync) {

                        DialogHelper.gerarAlerta(LoginActivity.this, "Erro Conexão", "Não foi possível se conectar aos servidores Carrorama no momento.\n\nO login offline automático falhou para o usuário e senha informados.");

                    } else {

                        DialogHelper.gerarAlerta(LoginActivity.this, "Erro Conexão", "Não foi possível se conectar aos servidores Carrorama no momento.\n\nPor favor, tente mais tarde.");

                    }

                }else {

                    if (isPosSync) {

                        DialogHelper.gerarAlerta(LoginActivity.this, "Sem Internet", "Caso este seja o primeiro login no dispositivo com este usuário, por favor certifique-se de estar conectado à internet.\n\nO login offline automático falhou para o usuário e senha informados.");

                    } else {

                        DialogHelper.gerarAlerta(LoginActivity.this, "Sem Internet", "Caso este seja o primeiro login no dispositivo com este usuário, por favor certifique-se de estar conectado à internet.");

                    }

                }

            }
        });




    }



    @Override
    public void onLoginServerError(final int id_error, final String title_error, final String message_error, final Usuario usuario, boolean precisaComprarSync) {

        // Error 5 with precisaComprarSync opens the purchase screen, and its result is handled
        // under ACTIVITY_COMPRA_SINCRONIZACAO. Error 5 without that flag falls through to the
        // generic alert.
        if (id_error == 5 && precisaComprarSync) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent it = new Intent(LoginActivity.this, ComprarSincronizacao2Activity.class);
                    it.putExtra("usuario", usuario);

                    startActivityForResult(it, ACTIVITY_COMPRA_SINCRONIZACAO);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            });

        } else {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    CarroramaDelegate.getInstance().error();

                    // Error 2 gets an alert whose button also clears the password field; every
                    // other code gets a plain alert with the server's title and message.
                    if (id_error != 2) {
                        DialogHelper.gerarAlerta(LoginActivity.this, title_error, message_error);
                    } else {
                        DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etSenha.setText("");
                                dialog.dismiss();
                            }
                        };
                        DialogHelper.gerarAlerta(LoginActivity.this, title_error, message_error, action);
                    }

                }

            });


        }

    }

    /**
     * The password-hint dialog is used only offline with a non-empty hint; an empty or null hint,
     * and every online case, show the dialog without a hint.
     */
    @Override
    public void onLoginLocalError(boolean isOffline, final String dica_senha) {

        if (isOffline) {


            if ((dica_senha != null) && (dica_senha.length() > 0)) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlertaSenhaComDica(LoginActivity.this, dica_senha);
                    }
                });

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlertaSenhaSemDica(LoginActivity.this);
                    }
                });

            }

        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DialogHelper.gerarAlertaSenhaSemDica(LoginActivity.this);

                }
            });

        }

    }

    /**
     * Chooses the content view by mode, so it must run before any findViewById. An unknown mode
     * throws IllegalArgumentException. Only FIRST_LOGIN_PROCESS gets a back arrow.
     */
    private void configureToolbar() {

        boolean isBack = false;

        if (typeScreen == FIRST_LOGIN_PROCESS) {
            setContentView(R.layout.activity_login_a);
            isBack = true;

        } else if (typeScreen == INITIAL_ANONYMOUS_LOGIN_PROCESS) {

            setContentView(R.layout.activity_login_b);

        } else if (typeScreen == INITIAL_LOCK_LOGIN_PROCESS) {

            setContentView(R.layout.activity_login_c);

        } else if (typeScreen == INITIAL_LOGIN_PROCESS) {

            setContentView(R.layout.activity_login_d);

        } else {

            throw new IllegalArgumentException("É necessário especificar a origem da tela via Intent.");

        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (isBack) {

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

        } else {

            toolbar.setNavigationIcon(null);
        }

        ImageView imgAjuda = (ImageView) findViewById(R.id.imgAjuda);
        // The help icon is optional: it is wired only when the current layout contains it.
        if (imgAjuda != null) {

            imgAjuda.setVisibility(View.VISIBLE);

            imgAjuda.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {

                    Intent i =  new Intent(LoginActivity.this, AjudaActivity.class);
                    i.putExtra("analytics_builder", "Minha Conta - Login");
                    // Opened with request code 0, which onActivityResult does not handle, so the
                    // return from help changes nothing.
                    startActivityForResult(i, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            });

        }

        // The regular and first-login modes share the title_minha_conta title, and the lock and
        // anonymous modes share title_desbloquear.
        if (typeScreen == INITIAL_LOGIN_PROCESS) {
            toolbar.setTitle(R.string.title_minha_conta);
        } else if (typeScreen == INITIAL_LOCK_LOGIN_PROCESS) {
            toolbar.setTitle(R.string.title_desbloquear);
        } else if (typeScreen == INITIAL_ANONYMOUS_LOGIN_PROCESS) {
            toolbar.setTitle(R.string.title_desbloquear);
        } else if (typeScreen == FIRST_LOGIN_PROCESS){
            toolbar.setTitle(R.string.title_minha_conta);
        }

    }

}
