/*
 * Sends a password-recovery request for an email address that the user types or that arrives
 * prefilled in the launching Intent. onCreate builds the toolbar and views, then fills the email
 * field. The recovery button starts a CarroramaAsync task that calls back taskExecute, with this
 * activity as listener. taskExecute checks connectivity, asks SyncManager for a RECOVERY with a
 * Usuario holding only the email, and logs an analytics event. It then shows a dialog whose button
 * closes the screen. Connection and server failures are shown in an alert, and Back finishes the
 * activity with a fade.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

public class MinhaContaRecuperarSenhaActivity extends CarroramaActivity implements CarroramaAsync.CarroramaTaskListerner {

    private EditText txtEmail;
    private String tag = MinhaContaRecuperarSenhaActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_usuario_minha_conta_recuperar_senha);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_recuperar_senha);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        // The back arrow goes through onBackPressed, so it closes the screen with the same fade as
        // the system Back key.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // Any exception while building the screen is only logged, and the activity stays open with
        // whatever was set up before it.
        try {

            ImageView imgAjuda = (ImageView) findViewById(R.id.imgAjuda);
            // The help icon is hidden on this screen.
            imgAjuda.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                View v = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ViewTools.preventsDoubleClick(v);
            }

            this.instanciarView();
            // preencher must follow instanciarView, because it writes into txtEmail, which is only
            // assigned there.
            this.preencher();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Copies the Constaint.email extra into the email field and puts the cursor at its end.
     * Without an Intent or extras the field keeps its layout content.
     */
    private void preencher() {
        try {

            Intent intent = getIntent();
            if (intent != null) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {

                    String email = bundle.getString(Constaint.email);
                    this.txtEmail.setText(email);
                    this.txtEmail.setSelection(txtEmail.length());

                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        TextView labelEmail = (TextView) findViewById(R.id.labelRecuperarSenha);
        this.txtEmail = (EditText) findViewById(R.id.txtEmail);

        TextView tituloHelp = (TextView) findViewById(R.id.labelTituloHelp);
        TextView subTituloHelp = (TextView) findViewById(R.id.labelSubTituloHelp);
        Button btRecuperarSenha = (Button) findViewById(R.id.btRecuperarSenha);

        TypefacesManager.setFont(this, labelEmail, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtEmail, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tituloHelp, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, subTituloHelp, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btRecuperarSenha, "Roboto-Medium.ttf");

        // Any exception thrown by recuperarSenha is caught and logged here.
        btRecuperarSenha.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                try {
                    recuperarSenha();
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        });
    }

    /**
     * Starts the recovery task only when the email field is not empty; otherwise it shows the
     * required-fields alert and calls CarroramaDelegate error. TextUtils.isEmpty checks only for
     * zero length, so "" shows the alert while a single space still starts the task.
     */
    private void recuperarSenha() {
        try {

            if (!TextUtils.isEmpty(this.txtEmail.getText().toString())) {

                CarroramaAsync ca = new CarroramaAsync(this, this);
                ca.execute();

            } else {
                DialogHelper.gerarAlerta(this, "Campos Obrigatórios", "Por favor, preencha todos os campos!");
                CarroramaDelegate.getInstance().error();
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {

        // Shows the default loading message while the request runs.
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);

        try {

            if (HttpRequest.isOnline(this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {

                Usuario usuario = new Usuario();
                // Only the email is set on this new Usuario. It is passed as the third argument
                // with null as the second, unlike the delete flow, which passes the active user
                // second.
                usuario.setEmail_usuario(this.txtEmail.getText().toString());
                SyncManager.getInstance().autenticacaoDeDados(EnumAuth.RECOVERY, null, usuario);


                // The analytics label is the raw email text, read again from the field.
                CarroramaDelegate.getInstance().analytics.send(
                        new HitBuilders.EventBuilder().setCategory("Funcionalidades").setAction("Recuperação de senha").setLabel(this.txtEmail.getText().toString()).setValue(0).build()
                );

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The success alert's button calls onBackPressed, so confirming the
                        // message finishes this screen.
                        DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        };

                        DialogHelper.gerarAlerta(MinhaContaRecuperarSenhaActivity.this, "Nova Senha", "E-mail enviado com sucesso. Acesse o link enviado para gerar uma nova senha.", action);
                        CarroramaDelegate.getInstance().sucess();

                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlerta(MinhaContaRecuperarSenhaActivity.this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                        CarroramaDelegate.getInstance().error();
                    }
                });
            }

        } catch (SynchronizationConnectionException | SynchronizationServerException e) {
            // Only these two synchronization exceptions are handled. The exception's message
            // becomes the alert title and its localized message becomes the body.
            e.printStackTrace();

            final String title = e.getMessage();
            final String message = e.getLocalizedMessage();

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.gerarAlerta(MinhaContaRecuperarSenhaActivity.this, title, message);
                    CarroramaDelegate.getInstance().error();
                }
            });

        }
    }

    /**
     * Calls finish directly instead of super.onBackPressed, then sets a fade for the closing
     * transition. The toolbar arrow and the success dialog both end here.
     */
    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
