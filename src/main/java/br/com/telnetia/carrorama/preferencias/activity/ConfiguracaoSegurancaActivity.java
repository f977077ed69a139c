/*
 * Android screen where the active user turns password protection on or off and sets or changes a
 * local password. onCreate builds the views and listeners. consultaUsuario then loads the active
 * user and sets the checkbox and button label. atualizarTela re-shows the fields each time the
 * checkbox changes. Pressing the button runs salvarAlteracoes, which validates the input and hands
 * off to atualizaSenha or excluirSenha; these run as CarroramaAsync tasks that save the user, sync
 * external accounts, show a success message and close the screen. A user whose external id is 0
 * keeps a hashed local password; any other user only has the protected flag toggled.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

public class ConfiguracaoSegurancaActivity extends NavigationDrawerActivity{

    private RelativeLayout rlSenhaAtual;
    private RelativeLayout rlNovaSenha;
    private RelativeLayout rlSenhaConfirmar;
    private RelativeLayout rlDicaSenha;
    private RelativeLayout rlUserLogin;
    private RelativeLayout rlPassLogin;
    private EditText etSenhaAtual;
    private EditText txtNovaSenha;
    private EditText etSenhaConfirmar;
    private EditText etDicaSenha;
    /**
     * Active user, assigned in consultaUsuario and read by every later method; the async tasks
     * change it and write it back to the database.
     */
    private Usuario usuario;
    private Context context;
    private CheckBox chkUsarSenha;
    /**
     * Its text also works as a mode flag: salvarAlteracoes compares it with "TROCAR SENHA" to
     * decide whether a press only reveals the password fields or saves.
     */
    private Button btSalvarConfiguracaoSeguranca;
    private boolean hasSenha;
    private TextView lblNovaSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout and disableNavigationDrawer are set before super.onCreate, so they are
        // already in place while NavigationDrawerActivity's onCreate runs.
        setContentView(R.layout.activity_opcoes_seguranca);
        disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        // toolbar
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_seguranca));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);
        menuConstant = 9;

        // From Lollipop on, the view that draws the toolbar shadow on older versions is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        }

        // help right icon event
        imgAjuda.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {

                // The help screen is opened with a screen label for analytics and a fade
                // transition.
                Intent i = new Intent(ConfiguracaoSegurancaActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Opções - Segurança");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            // Double-click protection is applied to the root of the content view, only on
            // Honeycomb and later.
            View v = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);

        }

        context = this;
        btSalvarConfiguracaoSeguranca = (Button) findViewById(R.id.btSalvarConfiguracaoSeguranca);
        TextView lblUsarSenha = (TextView) findViewById(R.id.lblUsarSenha);
        TextView lblDicaSenha = (TextView) findViewById(R.id.lblDicaSenha);

        lblNovaSenha = (TextView) findViewById(R.id.lblNovaSenha);

        etSenhaAtual = (EditText) findViewById(R.id.etSenhaAtual);
        txtNovaSenha = (EditText) findViewById(R.id.txtNovaSenha);
        etSenhaConfirmar = (EditText) findViewById(R.id.etSenhaConfirmar);
        etDicaSenha = (EditText) findViewById(R.id.etDicaSenha);

        chkUsarSenha = (CheckBox) findViewById(R.id.chkUsarSenha);

        rlSenhaAtual = (RelativeLayout) findViewById(R.id.rlSenhaAtual);
        rlNovaSenha = (RelativeLayout) findViewById(R.id.rlNovaSenha);
        rlSenhaConfirmar = (RelativeLayout) findViewById(R.id.rlSenhaConfirmar);
        rlDicaSenha = (RelativeLayout) findViewById(R.id.rlDicaSenha);
        rlUserLogin = (RelativeLayout) findViewById(R.id.rlUserLogin);
        rlPassLogin = (RelativeLayout) findViewById(R.id.rlPassLogin);

        TextView lblUserLogin = (TextView) findViewById(R.id.lblUserLogin);
        EditText etUserLogin = (EditText) findViewById(R.id.etUserLogin);
        TextView lblPassLogin = (TextView) findViewById(R.id.lblPassLogin);
        EditText txtPassLogin = (EditText) findViewById(R.id.txtPassLogin);

        RelativeLayout rlUsarSenha = (RelativeLayout) findViewById(R.id.rlUsarSenha);

        TextView labelSenhaAtual = (TextView) findViewById(R.id.labelSenhaAtual);
        TextView labelSenhaConfirmar = (TextView) findViewById(R.id.labelSenhaConfirmar);
        TextView labelDicaSenha = (TextView) findViewById(R.id.labelDicaSenha);

        TypefacesManager.setFont(this, lblUsarSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, lblDicaSenha, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, labelSenhaAtual, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenhaAtual, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, lblNovaSenha, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, txtNovaSenha, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, labelSenhaConfirmar, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenhaConfirmar, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, labelDicaSenha, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDicaSenha, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, lblUserLogin, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etUserLogin, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, lblPassLogin, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtPassLogin, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, btSalvarConfiguracaoSeguranca, "Roboto-Medium.ttf");

        btSalvarConfiguracaoSeguranca.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                salvarAlteracoes();
            }
        });

        // Tapping anywhere on the row flips the checkbox, which in turn fires the change listener
        // below and so atualizarTela.
        rlUsarSenha.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {

                if (!chkUsarSenha.isChecked()) {
                    chkUsarSenha.setChecked(true);
                } else {
                    chkUsarSenha.setChecked(false);
                }

            }
        });

        // Registered before consultaUsuario runs. If setChecked(true) there changes the state,
        // this listener fires, but usuario is already assigned by then.
        chkUsarSenha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                atualizarTela(isChecked);
            }
        });

        // consultaUsuario must run first, because atualizarTela reads usuario and would fail while
        // it is still null.
        consultaUsuario();
        atualizarTela(chkUsarSenha.isChecked());

    }

    /**
     * Two-phase save driven by the button label. For example, a protected local user with the box
     * checked sees "TROCAR SENHA". The first press only reveals the current, new, confirm and hint
     * rows and sets the label to "SALVAR". The second press checks the current password and then
     * the new one.
     */
    private void salvarAlteracoes() {

        if (btSalvarConfiguracaoSeguranca.getText().equals("TROCAR SENHA")) {

            btSalvarConfiguracaoSeguranca.setText("SALVAR");
            lblNovaSenha.setText("NOVA SENHA");
            rlSenhaAtual.setVisibility(View.VISIBLE);
            rlNovaSenha.setVisibility(View.VISIBLE);
            rlSenhaConfirmar.setVisibility(View.VISIBLE);
            rlDicaSenha.setVisibility(View.VISIBLE);

        } else {

            // A protected external user who keeps the box checked has nothing to change, so the
            // screen just closes. A protected local user must first type the current password,
            // whose hash is compared with the stored one.
            if (usuario.isProtegido()) {

                if (chkUsarSenha.isChecked() && usuario.getId_usuario_externo_fk() != 0) {
                    onBackPressed();
                    return;
                }

                String senhaCadastrada = usuario.getSenha_usuario();

                if (usuario.getId_usuario_externo_fk() == 0) {

                    String senhaAtual = Criptografia.overPowerEncryption(etSenhaAtual.getText().toString());
                    String dicaSenha = usuario.getDica_senha();

                    // On a mismatch the stored hint is shown when it is non-empty; nothing is
                    // saved, and the error feedback is played.
                    if (!senhaCadastrada.equals(senhaAtual)) {

                        if (usuario.getId_usuario_externo_fk() == 0) {

                            if (!dicaSenha.equals("")) {

                                DialogHelper.gerarAlertaSenhaComDica(ConfiguracaoSegurancaActivity.this, dicaSenha);

                            } else {

                                DialogHelper.gerarAlertaSenhaSemDica(ConfiguracaoSegurancaActivity.this);

                            }

                        } else {

                            DialogHelper.gerarAlertaSenhaSemDica(ConfiguracaoSegurancaActivity.this);

                        }

                        CarroramaDelegate.getInstance().error();
                        return;

                    }

                }

            } else {

                // Not protected and still unchecked means there is no change, so the screen closes
                // without saving.
                if (!chkUsarSenha.isChecked()) {

                    onBackPressed();
                    return;

                }

            }

            // Local users must fill both fields with equal text. Only the hash of the new password
            // is passed on, with the hint as typed, which may be empty. External users go straight
            // to atualizaSenha(null, null), which for them only sets the protected flag.
            if (chkUsarSenha.isChecked()) {

                if (usuario.getId_usuario_externo_fk() == 0) {

                    String senha = txtNovaSenha.getText().toString();
                    String confirmaSenha = etSenhaConfirmar.getText().toString();
                    String dicaSenha = etDicaSenha.getText().toString();

                    // An empty field and a mismatch each show their own alert and stop here, with
                    // no save and no navigation.
                    if (senha.equals("") || confirmaSenha.equals("")) {

                        DialogHelper.gerarAlerta(context, "Campos Obrigatórios",
                                "Por favor, preencha os dois campos de senha!");
                        CarroramaDelegate.getInstance().error();

                    } else {

                        if (!senha.equals(confirmaSenha)) {

                            DialogHelper.gerarAlerta(context, "Confirmação Incorreta",
                                    "Confirmação de senha não confere com a senha informada!");
                            CarroramaDelegate.getInstance().error();

                        } else {

                            String senhaSHA512 = Criptografia.overPowerEncryption(senha);
                            atualizaSenha(senhaSHA512, dicaSenha);

                        }
                    }
                } else {

                    atualizaSenha(null, null);

                }

            } else {

                // Unchecking leads to excluirSenha, which clears only the protected flag; the
                // stored password hash and hint stay on the user.
                excluirSenha();

            }

        }

    }

    /**
     * For local users the layout depends on the checkbox and the saved protected flag. Checked and
     * protected shows no fields and "TROCAR SENHA". Unchecked and protected shows only the current
     * password, which is needed to disable protection. Checked and unprotected shows new, confirm
     * and hint. Neither shows nothing.
     */
    private void atualizarTela(boolean isChecked) {

        if (usuario.getId_usuario_externo_fk() == 0) {

            if (isChecked && usuario.isProtegido()) {

                btSalvarConfiguracaoSeguranca.setText("TROCAR SENHA");
                rlSenhaAtual.setVisibility(View.GONE);
                rlNovaSenha.setVisibility(View.GONE);
                rlSenhaConfirmar.setVisibility(View.GONE);
                rlDicaSenha.setVisibility(View.GONE);

            } else if (!isChecked && usuario.isProtegido()) {

                btSalvarConfiguracaoSeguranca.setText("SALVAR");
                rlSenhaAtual.setVisibility(View.VISIBLE);
                rlNovaSenha.setVisibility(View.GONE);
                rlSenhaConfirmar.setVisibility(View.GONE);
                rlDicaSenha.setVisibility(View.GONE);

            } else if (isChecked && !usuario.isProtegido()) {

                btSalvarConfiguracaoSeguranca.setText("SALVAR");
                rlSenhaAtual.setVisibility(View.GONE);
                rlNovaSenha.setVisibility(View.VISIBLE);
                rlSenhaConfirmar.setVisibility(View.VISIBLE);
                rlDicaSenha.setVisibility(View.VISIBLE);

            } else {

                btSalvarConfiguracaoSeguranca.setText("SALVAR");
                rlSenhaAtual.setVisibility(View.GONE);
                rlNovaSenha.setVisibility(View.GONE);
                rlSenhaConfirmar.setVisibility(View.GONE);
                rlDicaSenha.setVisibility(View.GONE);

            }

        } else {

            // External users never see password fields here: the label is always "SALVAR" and both
            // login rows stay hidden.
            btSalvarConfiguracaoSeguranca.setText("SALVAR");
            rlUserLogin.setVisibility(View.GONE);
            rlPassLogin.setVisibility(View.GONE);

        }
    }

    private void consultaUsuario() {

        // The returned user is used right away, so this screen needs an active user to be present.
        usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        View llSenhas = findViewById(R.id.llSenhas);
        View llSenhasLogin = findViewById(R.id.llSenhasLogin);

        // External id 0 selects the local password group (llSenhas); any other value selects the
        // login group, whose rows start hidden. The checkbox mirrors the saved protected flag in
        // both cases.
        if (usuario.getId_usuario_externo_fk() == 0) {

            llSenhas.setVisibility(View.VISIBLE);
            llSenhasLogin.setVisibility(View.GONE);

            if (usuario.isProtegido()) {

                chkUsarSenha.setChecked(true);
                rlSenhaAtual.setVisibility(View.GONE);
                rlNovaSenha.setVisibility(View.GONE);
                rlSenhaConfirmar.setVisibility(View.GONE);
                rlDicaSenha.setVisibility(View.GONE);
                btSalvarConfiguracaoSeguranca.setText("TROCAR SENHA");

            } else {

                chkUsarSenha.setChecked(false);
                rlSenhaAtual.setVisibility(View.GONE);
                rlNovaSenha.setVisibility(View.GONE);
                rlSenhaConfirmar.setVisibility(View.GONE);
                rlDicaSenha.setVisibility(View.GONE);
                btSalvarConfiguracaoSeguranca.setText("SALVAR");
            }

        } else {

            llSenhas.setVisibility(View.GONE);
            llSenhasLogin.setVisibility(View.VISIBLE);

            if (usuario.isProtegido()) {

                chkUsarSenha.setChecked(true);
                rlUserLogin.setVisibility(View.GONE);
                rlPassLogin.setVisibility(View.GONE);
                btSalvarConfiguracaoSeguranca.setText("SALVAR");

            } else {

                chkUsarSenha.setChecked(false);
                rlUserLogin.setVisibility(View.GONE);
                rlPassLogin.setVisibility(View.GONE);
                btSalvarConfiguracaoSeguranca.setText("SALVAR");

            }

        }

    }

    /**
     * Atualiza senha do usuário, ativando proteção.
     *
     * @param senhaMD5  senha criptografada
     * @param dicaSenha dica da senha
     */
    private void atualizaSenha(final String senhaMD5, final String dicaSenha) {

        // The task sets the progress text, saves the user and triggers a sync refresh. It then
        // shows the success message for two seconds and closes the screen; the closing goes
        // through runOnUiThread.
        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {

            public void taskExecute(CarroramaDialog carroramaDialog) {

                carroramaDialog.setText("Ativando proteção...");

                // Only local users store the new hash and hint. For external users the null
                // arguments are never written.
                if (usuario.getId_usuario_externo_fk() == 0) {

                    usuario.setSenha_usuario(senhaMD5);
                    usuario.setDica_senha(dicaSenha);

                }

                usuario.setProtegido(true);
                CarroramaDatabase.getInstance().Usuario().updateUser(usuario);

                if (usuario.getId_usuario_externo_fk() != 0) {

                    // Only external accounts queue an UPDATE sync record; local users are just
                    // saved to the database before the refresh.
                    SyncManager.getInstance().registerSync(usuario, usuario.getId_usuario(), EnumSync.UPDATE);

                }

                SyncUtils.TriggerRefresh();

                // This call blocks for 2000 ms after showing the message, so the back navigation
                // that follows runs only after the user has seen it.
                finalizaDialogAtiva(carroramaDialog);

                runOnUiThreadBackPressed();
            }

        });

        ca.execute();

    }

    /**
     * Finaliza dialog ativa.
     *
     * @param carroramaDialog CarroramaDialog
     */
    public void finalizaDialogAtiva(CarroramaDialog carroramaDialog) {

        carroramaDialog.setText("Proteção ativada com sucesso!");
        carroramaDialog.showIcon(true);

        // The success feedback is posted to the UI thread, while the two-second sleep below runs
        // on the caller's thread.
        runOnUiThread(new Runnable() {

            public void run() {

                CarroramaDelegate.getInstance().sucess();
            }

        });

        // Keeps the task busy for two seconds so the dialog with its icon stays on screen.
        TempoMensagem.sleep(2000);

    }

    /**
     * Finaliza dialog desativa.
     *
     * @param carroramaDialog CarroramaDialog
     */
    public void finalizaDialogDesativa(CarroramaDialog carroramaDialog) {

        carroramaDialog.setText("Proteção desativada com sucesso!");
        carroramaDialog.showIcon(true);

        runOnUiThread(new Runnable() {

            public void run() {

                CarroramaDelegate.getInstance().sucess();

            }
        });

        TempoMensagem.sleep(2000);

    }

    /**
     * Executa onBackPressed na UIThread.
     */
    public void runOnUiThreadBackPressed() {

        // Lets the async tasks close the screen by posting onBackPressed to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onBackPressed();
            }

        });

    }

    private void excluirSenha() {

        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {

            public void taskExecute(CarroramaDialog carroramaDialog) {

                carroramaDialog.setText("Desativando proteção...");
                // Disabling only clears the flag and saves the user; external accounts also queue
                // an UPDATE sync record, as in atualizaSenha.
                usuario.setProtegido(false);

                CarroramaDatabase.getInstance().Usuario().updateUser(usuario);

                if (usuario.getId_usuario_externo_fk() != 0) {

                    SyncManager.getInstance().registerSync(usuario, usuario.getId_usuario(), EnumSync.UPDATE);

                }

                SyncUtils.TriggerRefresh();

                // Same two-second blocking message as for activation, then the screen closes
                // through the UI thread.
                finalizaDialogDesativa(carroramaDialog);

                runOnUiThreadBackPressed();

            }
        });
        
        ca.execute();

    }

    @Override
    public void onBackPressed() {

        // Every way out of this screen, including the saves above, passes through here, so the
        // fade from ActivityUtils.openWithFade runs after each exit.
        super.onBackPressed();
        ActivityUtils.openWithFade(this);

    }

    @Override
    protected void onStart() {

        super.onStart();
    }

}
