/*
 * Runs the account-creation screen: it collects an email, a password with its confirmation, and a
 * state and city chosen on a separate picker screen, checks them in a fixed order, and then
 * registers the user in a CarroramaAsync task. The municipio and estadoFederacao fields are shared
 * state: the picker result replaces them and obterUsuario reads the city id from them. After a
 * successful register call, RegistroHelper is configured with this activity as its
 * RegistroDelegate. OnGetPreferencia stores the user locally and either finishes the screen or
 * undoes its own writes. OnTomadaPosse opens another screen whose RESULT_OK also closes this one,
 * while back navigation returns RESULT_CANCELED.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.RegistroDelegate;
import br.com.telnetia.carrorama.helper.AllDeleteHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.RegistroHelper;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarEstadoMunicipioActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MinhaContaRegistroActivity extends CarroramaActivity implements CarroramaAsync.CarroramaTaskListerner, RegistroDelegate {
    /**
     * Request code for the state and city picker, checked in onActivityResult to tell its result
     * apart from RETORNO_TOMADA_POSSE.
     */
    private static final int REQUEST_CODE_ESTADO_MUNICIPIO = 3000;
    /**
     * Request code for the screen started from OnTomadaPosse; when that screen returns RESULT_OK,
     * this activity also ends with RESULT_OK.
     */
    private static final int RETORNO_TOMADA_POSSE = 1;
    /**
     * Log tag for the Log.w calls that report exceptions caught in the callbacks.
     */
    private String tag = MinhaContaRegistroActivity.class.getSimpleName();
    private TextView tvEstadoCidade;
    private EditText etDadosEmail;
    private EditText etDadosSenha;
    private EditText etDadosConfirmarSenha;
    /**
     * Current city selection, sent to the picker and read by obterUsuario. It starts as an empty
     * Municipio from onCreate and is replaced by whatever the picker returns.
     */
    Municipio municipio;
    /**
     * Current state selection, sent to the picker together with municipio so the picker receives
     * both current values.
     */
    EstadoFederacao estadoFederacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuario_minha_conta);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_criar_conta);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView btHelper = (ImageView) findViewById(R.id.imgAjuda);
        btHelper.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(MinhaContaRegistroActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Minha Conta - Cadastro");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // The double-click guard is applied only on API 11 and up. It is attached to the first
        // child of the content frame, which is the root of the inflated layout.
        if (Build.VERSION.SDK_INT >= 11) {
            final View v = ((ViewGroup) getWindow().getDecorView()
                    .findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // loadView runs before the model fields are created, which is fine because its listeners
        // only read municipio and estadoFederacao when clicked.
        loadView();
        municipio = new Municipio();
        estadoFederacao = new EstadoFederacao();
    }

    private void loadView() {
        // From API 21 the drawn pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }
        TextView termosDeUsoTitulo = (TextView) findViewById(R.id.labelTermosDeUso);
        TextView termosDeUsoConteudo = (TextView) findViewById(R.id.labelAceitarTermos);
        TextView labelTermosDeUsoLayout = (TextView) findViewById(R.id.labelTermosDeUsoLayout);
        RelativeLayout layoutTermosDeUsoLayout = (RelativeLayout) findViewById(R.id.relativeTermosDeUso);
        TextView labelDadosEmail = (TextView) findViewById(R.id.labelDadosEmailUsuario);
        TextView labelDadosSenha = (TextView) findViewById(R.id.labelDadosNovaSenha);
        TextView labelDadosConfirmarSenha = (TextView) findViewById(R.id.labelDadosConfirmarSeha);
        TextView labelDadosEstadoCidade = (TextView) findViewById(R.id.labelDadosEstadoCidade);
        etDadosEmail = (EditText) findViewById(R.id.etDadosEmailUsuario);
        etDadosSenha = (EditText) findViewById(R.id.etDadosNovaSenha);
        etDadosConfirmarSenha = (EditText) findViewById(R.id.etDadosRepitaSenha);
        tvEstadoCidade = (TextView) findViewById(R.id.tvDadosEstadoCidade);

        Button btSalvar = (Button) findViewById(R.id.btSalvarUsuario);
        TypefacesManager.setFont(this, termosDeUsoTitulo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosEmail, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosConfirmarSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosEstadoCidade, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, termosDeUsoConteudo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelTermosDeUsoLayout, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDadosEmail, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDadosSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDadosConfirmarSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvEstadoCidade, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");
        tvEstadoCidade.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(MinhaContaRegistroActivity.this, ListarEstadoMunicipioActivity.class);
                // Both current selections go to the picker so it starts from them. It answers
                // under REQUEST_CODE_ESTADO_MUNICIPIO with its own "municipio" and
                // "estadoFederacao" extras.
                i.putExtra("municipio", municipio);
                i.putExtra("estadoFederacao", estadoFederacao);
                startActivityForResult(i, REQUEST_CODE_ESTADO_MUNICIPIO);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        layoutTermosDeUsoLayout.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {

                // The terms screen opens only when HttpRequest.isOnline reports a connection to
                // the test URL; otherwise an alert is shown and nothing is started.
                if (HttpRequest.isOnline(MinhaContaRegistroActivity.this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
                    Intent i = new Intent(MinhaContaRegistroActivity.this, PoliticaTermosActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Sem Conexão", "Para executar essa ação é necessário estar conectado.");
                }
            }
        });
        btSalvar.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first one that fails, showing its alert and
     * calling CarroramaDelegate error(). The order is: all three fields filled, email non-empty,
     * email format, password equals confirmation, and password length. Only when every check
     * passes does salvandoDados start the async registration.
     */
    private void salvarDados() {
        if (validarView()) {
            if (validarEmail()) {
                if (validarFormatoEmail(etDadosEmail.getText().toString())) {
                    if (validarSenha()) {
                        if (validarCaracterSenha()) {
                            salvandoDados();
                        } else {
                            DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Dados Inválidos", "A senha deve ter no mínimo seis caracteres!");
                            CarroramaDelegate.getInstance().error();
                        }
                    } else {
                        DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Dados Inválidos", "O campo de confirmação de senha não confere com o campo senha!");
                        CarroramaDelegate.getInstance().error();
                    }
                } else {
                    DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Dados Inválidos", "O email inserido não é válido!");
                    CarroramaDelegate.getInstance().error();
                }
            } else {
                DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Dados Inválidos", "O campo de confirmação de e-mail não confere com o campo e-mail!");
                CarroramaDelegate.getInstance().error();
            }
        } else {
            DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Campos obrigatórios", "Por favor, preencha todos os campos!");
            CarroramaDelegate.getInstance().error();
        }
    }

    // Valida o tamanho minimo da senha
    private boolean validarCaracterSenha() {
        // Counts every character, spaces included, so "abc12" (5) fails and "abc123" (6) passes.
        if (etDadosSenha.getText().length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Builds the user sent to the server. The email is trimmed and lower-cased with the default
     * locale, while the password is sent exactly as typed. The user always opts in to news, and
     * the city id comes from the current municipio field.
     */
    private Usuario obterUsuario() {
        Usuario _usuario = new Usuario();
        _usuario.setEmail_usuario(etDadosEmail.getText().toString().trim().toLowerCase(Locale.getDefault()));
        _usuario.setSenha_usuario(etDadosSenha.getText().toString());
        _usuario.setStatus_receber_novidades(true);
        _usuario.setId_municipio_fk(municipio.getId_municipio());
        return _usuario;
    }

    private boolean validarEmail() {
        // Returns true for any non-empty email text; whitespace alone counts as filled.
        if (!etDadosEmail.getText().toString().equals("")) {
            return true;
        }
        return false;
    }

    private boolean validarSenha() {
        // Both fields must be non-empty and equal as exact strings, so " abc123" and "abc123" do
        // not match.
        if (!etDadosSenha.getText().toString().equals("") && !etDadosConfirmarSenha.getText().toString().equals("")) {
            if (etDadosSenha.getText().toString().equals(etDadosConfirmarSenha.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only checks that the three text fields are non-empty; the state and city field is not part
     * of this check.
     */
    private boolean validarView() {
        if (!etDadosEmail.getText().toString().equals("") &&
            !etDadosSenha.getText().toString().equals("") &&
            !etDadosConfirmarSenha.getText().toString().equals("")) {
            return true;
        }
        return false;
    }

    //Valida o Formato do email, se possui ponto, arroba e etc
    private boolean validarFormatoEmail(String email) {
        boolean resultado = false;
        if (!email.equals("")) {
            Pattern p = Pattern.compile("[a-zA-Z0-9_.-]+@[a-zA-Z0-9_.-]*\\.+[a-zA-Z]{2,4}");
            Matcher m = p.matcher(email);
            resultado = m.find();
        }
        return resultado;
    }

    private void salvandoDados() {
        // The activity serves as both context and listener, so CarroramaAsync calls back into
        // taskExecute with its progress dialog.
        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Criando conta...");
        try {
            if (HttpRequest.isOnline(this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
                Usuario newUsuario = obterUsuario();
                // Sends the new user with EnumAuth.REGISTER and a null second argument; a non-null
                // reply is the registered user that the helper configures.
                Usuario mUsuario = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.REGISTER, null, newUsuario);
                if (mUsuario != null) {
                    // The helper receives this activity as its RegistroDelegate, which lets it
                    // reach OnGetPreferencia and OnTomadaPosse.
                    RegistroHelper registroHelper = new RegistroHelper(getBaseContext(), mUsuario, this);
                    registroHelper.configurar();
                    // Records a registration event whose label is the server user's email passed
                    // through DataTools.transmutaTexto with false, and whose value is 0.
                    CarroramaDelegate.getInstance().analytics.
                            send(new HitBuilders.EventBuilder().setCategory("Inserção de Dados").
                                    setAction("Cadastro de Usuário").
                                    setLabel(DataTools.transmutaTexto(mUsuario.getEmail_usuario(), false)).
                                    setValue(0).
                                    build()
                            );
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                            CarroramaDelegate.getInstance().error();
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                            CarroramaDelegate.getInstance().error();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (final SynchronizationConnectionException | SynchronizationServerException e) {
            e.printStackTrace();
            // Title and message are copied into final locals so the Runnable below can use them
            // after the catch block ends.
            final String title = e.getMessage();
            final String message = e.getLocalizedMessage();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, title, message);
                    CarroramaDelegate.getInstance().error();
                }
            });
        }
    }

    /**
     * Saves the registered user locally and loads its preferences. All existing users are disabled
     * first, then this one is saved, and the local id it returns is stored on the object. Shared
     * preferences for user id 0 are cleared and default non-synced values are inserted under the
     * external id. The screen finishes only if both the shared and the notification preferences
     * then exist for that external id. Any other exception is only logged.
     */
    @Override
    public void OnGetPreferencia(Usuario mUsuario) {
        try {
            CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
            int id_usuario = CarroramaDatabase.getInstance().Usuario().salvaUsuario(mUsuario);
            // salvaUsuario returns the new local row id, which is copied onto the object used by
            // the steps that follow.
            mUsuario.setId_usuario(id_usuario);
            CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(0);
            CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(mUsuario.getId_usuario_externo_fk());
            try {
                SyncManager.getInstance().configurarPreferencia(mUsuario);
                // Both checks use the external id, the same key used by
                // insertDefaultValuesNaoSincronizaveis above.
                if (CarroramaDelegate.getInstance().sharedPrefManager.isExistsSharedPreferencesForUserId(mUsuario.getId_usuario_externo_fk()) &&
                        CarroramaDelegate.getInstance().notificationsManager.isExistsNotificationPreferencesForUserId(mUsuario.getId_usuario_externo_fk())) {
                    // These flags are written before finalizarRegistro so they are already stored
                    // when the caller receives RESULT_OK.
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_LastEmailUserDevice", mUsuario.getEmail_usuario());
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", false);
                    finalizarRegistro();
                } else {
                    // Erro ao tentar se autenticar e receber as configurações
                    AllDeleteHelper helper = new AllDeleteHelper();
                    // Rolls back the local writes made above: the user's objects and record are
                    // removed and all users are disabled again. Unlike the catch branch,
                    // AP_GoToLogin is left unchanged and CarroramaDelegate error() is not called.
                    helper.deleteAllObjectsFromUser(mUsuario);
                    CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(mUsuario);
                    CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, "Dados da conta", "Ocorreu um erro ao tentar recuperar os cadastros da conta. \nPor favor, verifique sua conexão com a Internet e tente novamente!");
                        }
                    });
                }
            } catch (final SynchronizationConnectionException | SynchronizationServerException e) {
                // On a sync error the saved user record and its objects are deleted, all users are
                // disabled and AP_GoToLogin is set to true. The error dialog is then shown on the UI
                // thread.
                AllDeleteHelper helper = new AllDeleteHelper();
                helper.deleteAllObjectsFromUser(mUsuario);
                CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(mUsuario);
                CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", true);
                e.printStackTrace();
                final String title = e.getMessage();
                final String message = e.getLocalizedMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlerta(MinhaContaRegistroActivity.this, title, message);
                        CarroramaDelegate.getInstance().error();
                    }
                });
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnTomadaPosse(final Intent intent) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(intent, RETORNO_TOMADA_POSSE);
                    ActivityUtils.openWithFade(MinhaContaRegistroActivity.this);
                }
            });

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while reading the result extras is caught and logged, so a bad result
        // leaves the screen open unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK from the tomada posse screen ends this activity with RESULT_OK as
                // well; other result codes are ignored.
                if (requestCode == RETORNO_TOMADA_POSSE) {
                    setResult(RESULT_OK);
                    finish();
                }
                else if (requestCode == REQUEST_CODE_ESTADO_MUNICIPIO && resultCode == RESULT_OK) {
                    String cidadeEstado = "";
                    // Both fields are overwritten with whatever the picker returned, including
                    // null when an extra is missing.
                    this.municipio = (Municipio) data.getSerializableExtra("municipio");
                    this.estadoFederacao = (EstadoFederacao) data.getSerializableExtra("estadoFederacao");
                    if (estadoFederacao != null && municipio != null && !municipio.getNm_municipio().equals("") && !estadoFederacao.getNome().equals("")) {
                        // Label is state abbreviation, " - ", then city name; for example "SP" and
                        // "Campinas" give "SP - Campinas".
                        cidadeEstado = estadoFederacao.getSigla() + " - " + municipio.getNm_municipio();
                    }
                    // An empty label means no usable state and city. When the picker also set the
                    // "gps" extra, a toast says the location is unknown.
                    if (cidadeEstado.equals("")) {
                        boolean isGps = data.getBooleanExtra("gps", false);
                        if (isGps) {
                            Toast.makeText(this, "Localização desconhecida", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs in every picker case, so an empty result also clears the text shown
                    // earlier.
                    tvEstadoCidade.setText(cidadeEstado);
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }

    @Override
    public void finish() {
        // The fade transition is applied after super.finish so it animates this screen closing; a
        // failure there is only logged.
        super.finish();
        try {
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void finalizarRegistro() {
        try {
            // Posted to the UI thread because finalizarRegistro is called from OnGetPreferencia,
            // so setResult and finish run there whichever thread called it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
