/*
 * Lets the signed-in user change their password. Three fields are filled and checked locally, then
 * a background task sends the change to the sync service and, on success, stores the new encrypted
 * password in the local database. The save button runs salvarDados, which calls validar and then
 * obterSenha, and only after both pass starts CarroramaAsync; that task calls back into
 * taskExecute with a progress dialog. The fields carry state between these steps: obterSenha
 * leaves the encrypted current password in antigaSenha and the new password, as typed, on usuario,
 * and taskExecute reads both. A text watcher on the two new-password fields shows a check icon
 * while they match.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

/**
 * <p>Responsável por fazer a troca de senha do usuário.</p>
 */
public class MinhaContaTrocarSenhaActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner {
    /**
     * Active user read from the local database in onCreate; obterSenha and taskExecute change its
     * password in place, and taskExecute writes it back.
     */
    private Usuario usuario;
    private EditText etSenhaAtual;
    private EditText etSenhaNova;
    private EditText etSenhaNovaConfirmar;
    private ImageView imgCheckConfirmarSenha;
    /**
     * Shared by both new-password fields; it is built in loadWatchers, which must run before the
     * listeners are attached.
     */
    private TextWatcher twSenha;
    /**
     * Current password as typed, run through Criptografia.overPowerEncryption in obterSenha;
     * taskExecute puts it on a cloned user as the login credential for the change.
     */
    private String antigaSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_usuario_minha_conta_senha);

        // Set before super.onCreate so the flag is already in place while the parent activity's
        // onCreate runs.
        this.disableNavigationDrawer = true;

        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_trocar_senha));
        cToolbar.setModule(false);

        this.configureToolbar(cToolbar);
        this.menuConstant = 0;
        // taskExecute dereferences this user, so the screen expects an active user to exist.
        this.usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            View decorView = this.getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            View view = contentView.getChildAt(0);
            // Runs only on API 11 and later; the first child of the content frame is the inflated
            // layout root.
            ViewTools.preventsDoubleClick(view);

        }

        this.loadView();
    }

    private void loadView() {

        // On Lollipop and later the pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        TextView labelSenhaAtual = (TextView) findViewById(R.id.labelSenhaAtual);
        this.etSenhaAtual = (EditText) findViewById(R.id.etSenhaAtual);
        TextView labelSenhaNova = (TextView) findViewById(R.id.labelDadosNovaSenha);
        this.etSenhaNova = (EditText) findViewById(R.id.etDadosNovaSenha);
        TextView labelSenhaNovaConfirmar = (TextView) findViewById(R.id.labelDadosConfirmarSeha);
        this.etSenhaNovaConfirmar = (EditText) findViewById(R.id.etDadosRepitaSenha);
        this.imgCheckConfirmarSenha = (ImageView) findViewById(R.id.imgCheckTrocaSenhaUser);
        Button btSalvarSenha = (Button) findViewById(R.id.btSalvarTroca);

        TypefacesManager.setFont(this, labelSenhaAtual, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenhaAtual, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelSenhaNova, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenhaNova, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelSenhaNovaConfirmar, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenhaNovaConfirmar, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btSalvarSenha, "Roboto-Medium.ttf");

        // Must come before the two addTextChangedListener calls, since this is what assigns
        // twSenha.
        this.loadWatchers();

        this.etSenhaNova.addTextChangedListener(this.twSenha);
        this.etSenhaNovaConfirmar.addTextChangedListener(this.twSenha);

        // OnOneClickListener routes the tap to onClickOne, which starts the save flow.
        btSalvarSenha.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });

    }

    private void salvarDados() {

        // The checks run in order: empty fields first, then length and match in obterSenha. The
        // async task starts only when both pass, and each failure shows its own alert.
        if (this.validar()) {
            if (this.obterSenha()) this.salvandoDados();
        } else {
            DialogHelper.gerarAlerta(this, "Campos obrigatórios", "Por favor, preencha todos os campos!");
            CarroramaDelegate.getInstance().error();
        }

    }

    private boolean validar() {
        // A field holding only spaces passes, since the text is compared to the empty string
        // without trimming.
        return !this.etSenhaAtual.getText().toString().equals("") && !this.etSenhaNova.getText().toString().equals("") && !this.etSenhaNovaConfirmar.getText().toString().equals("");
    }

    private void salvandoDados() {
        // The activity is both the context and the listener, so the task calls back into
        // taskExecute.
        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }

    public boolean obterSenha() {
        boolean sucesso = false;

        // Greater than five means at least six characters: "abc12" (5) is rejected with the
        // minimum-length alert, while "abc123" (6) goes on to the match check.
        if (this.etSenhaNova.getText().length() > 5 && this.etSenhaNovaConfirmar.getText().length() > 5) {

            if (this.etSenhaNova.getText().toString().equals(this.etSenhaNovaConfirmar.getText().toString())) {
                // Only the current password is encrypted here; the new one stays as typed on
                // usuario until taskExecute encrypts it after the server call.
                this.antigaSenha = Criptografia.overPowerEncryption(this.etSenhaAtual.getText().toString());
                this.usuario.setSenha_usuario(this.etSenhaNova.getText().toString());
                sucesso = true;
            } else {
                DialogHelper.gerarAlerta(this, "Dados Inválidos", "O campo de confirmação de senha não confere com o campo senha!");
                CarroramaDelegate.getInstance().error();
            }

        } else {
            DialogHelper.gerarAlerta(this, "Dados Inválidos", "A senha deve ter no mínimo seis caracteres!");
            CarroramaDelegate.getInstance().error();
        }

        return sucesso;
    }

    private void loadWatchers() {

        this.twSenha = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The same watcher fires for either field, so it rereads both. The icon is visible
                // only when both are non-empty and identical; for example, "abc123" against
                // "abc12" hides it.
                if (!etSenhaNova.getText().toString().equals("") && !etSenhaNovaConfirmar.getText().toString().equals("")) {

                    if (etSenhaNova.getText().toString().equals(etSenhaNovaConfirmar.getText().toString())) {
                        imgCheckConfirmarSenha.setVisibility(View.VISIBLE);
                    } else {
                        imgCheckConfirmarSenha.setVisibility(View.INVISIBLE);
                    }

                } else {
                    imgCheckConfirmarSenha.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        };

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A fade animation replaces the default transition when leaving the screen; the success
        // path in taskExecute repeats it.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Alterando senha...");

        try {

            // Without a connection nothing is sent or saved, and only the offline alert is shown.
            if (HttpRequest.isOnline(this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
                // The clone carries the old encrypted password as credentials while usuario
                // carries the new one, so both reach autenticacaoDeDados in one CHANGE call.
                Usuario usuarioLogin = (Usuario) this.usuario.clone();
                usuarioLogin.setSenha_usuario(this.antigaSenha);
                SyncManager.getInstance().autenticacaoDeDados(EnumAuth.CHANGE, usuarioLogin, this.usuario);

                // Runs only if the sync call did not throw, so the local database keeps the old
                // password when the server rejects the change.
                this.usuario.setSenha_usuario(Criptografia.overPowerEncryption(this.usuario.getSenha_usuario()));
                CarroramaDatabase.getInstance().Usuario().updateUser(this.usuario);

                carroramaDialog.showIcon(true);
                carroramaDialog.setText("Senha alterada com sucesso!");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                // The event label is the user's e-mail passed through DataTools.transmutaTexto
                // with false.
                CarroramaDelegate.getInstance()
                        .analytics
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Funcionalidades")
                                .setAction("Troca de senha")
                                .setLabel(DataTools.transmutaTexto(this.usuario.getEmail_usuario(), false))
                                .setValue(0)
                                .build()
                        );

                // Holds the success message on the dialog for 2000 ms before the screen closes.
                TempoMensagem.sleep(2000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the parent's onBackPressed directly and applies the same fade,
                        // matching this class's own override.
                        MinhaContaTrocarSenhaActivity.super.onBackPressed();
                        MinhaContaTrocarSenhaActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlerta(MinhaContaTrocarSenhaActivity.this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                        CarroramaDelegate.getInstance().error();
                    }
                });
            }

        } catch (SynchronizationConnectionException | SynchronizationServerException e) {
            e.printStackTrace();

            // The exception message becomes the alert title and the localized message becomes its
            // body.
            final String title = e.getMessage();
            final String message = e.getLocalizedMessage();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // All three fields are cleared, so the user must type them again before
                    // retrying.
                    etSenhaAtual.setText("");
                    etSenhaNova.setText("");
                    etSenhaNovaConfirmar.setText("");
                    DialogHelper.gerarAlerta(MinhaContaTrocarSenhaActivity.this, title, message);
                    CarroramaDelegate.getInstance().error();
                }
            });

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Wrapped as unchecked because taskExecute does not declare it; it means Usuario could
            // not be cloned.
            throw new IllegalStateException(e);
        }
    }
}
