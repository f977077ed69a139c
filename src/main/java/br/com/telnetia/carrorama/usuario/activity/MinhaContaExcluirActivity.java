/*
 * Deletes the logged-in user's account once the user has typed the password and confirmed a
 * warning dialog. The typed password is encrypted into the active Usuario held in a field. A
 * CarroramaAsync task, with this activity as its listener, then reaches taskExecute to do the
 * work. taskExecute checks connectivity, asks SyncManager to delete the account on the server,
 * records two preferences and removes the user's local objects. It then opens the login screen on
 * a cleared task. Connection and server failures are shown in an alert and empty the password
 * field.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.AllDeleteHelper;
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

public class MinhaContaExcluirActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner {

    /**
     * Active user loaded in onCreate. The delete button overwrites its password with the encrypted
     * input before the request, so the value sent is always the latest one typed.
     */
    private Usuario usuario;
    private EditText etSenhaAtual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base drawer activity's onCreate runs
        // with this layout already in place.
        this.setContentView(R.layout.activity_usuario_minha_conta_excluir);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(this.getResources().getString(R.string.title_excluir_senha));
        cToolbar.setModule(false);
        configureToolbar(cToolbar);

        menuConstant = 0;
        usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View v = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        this.loadView();
    }

    private void loadView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        TextView labelSenhaAtual = (TextView) findViewById(R.id.labelSenhaExcluir);
        etSenhaAtual = (EditText) findViewById(R.id.etSenhaExcluir);

        TextView textoExcluirHelp = (TextView) findViewById(R.id.tvTextoAjudaExcluir);
        Button btExcluirConta = (Button) findViewById(R.id.btExcluirConta);

        TypefacesManager.setFont(this, labelSenhaAtual, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etSenhaAtual, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, textoExcluirHelp, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btExcluirConta, "Roboto-Medium.ttf");

        btExcluirConta.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // The password is set on the in-memory Usuario before the warning appears, so a
                // dismissed warning still leaves the encrypted input on it.
                usuario.setSenha_usuario(Criptografia.overPowerEncryption((etSenhaAtual.getText().toString())));
                salvarDados();
            }
        });
    }

    /**
     * Shows the delete-account warning. Only its positive button starts the deletion; the null
     * negative action leaves the screen as it is.
     */
    private void salvarDados() {

        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                salvandoDados();
            }
        };

        DialogHelper.gerarAvisoDeExcluirConta(this, actionPositive, null);
        CarroramaDelegate.getInstance().error();
    }

    private void salvandoDados() {
        // This activity is passed as both context and listener, which is how the task reaches
        // taskExecute below.
        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Every view or dialog change in this method is wrapped in runOnUiThread, while the network,
     * preference and delete calls run directly. Only the two synchronization exceptions are
     * caught; any other exception leaves this method.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {

        carroramaDialog.setText("Excluindo conta...");

        try {

            if (HttpRequest.isOnline(this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {

                // Server deletion comes first. If it throws, the preferences and local objects
                // below are left untouched and the catch shows the error.
                SyncManager.getInstance().autenticacaoDeDados(EnumAuth.DELETE, usuario, null);
                // AP_GoToLogin and AP_LastEmailUserDevice are saved before local data is removed,
                // while the Usuario object still holds the email.
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_LastEmailUserDevice", this.usuario.getEmail_usuario());

                AllDeleteHelper helper = new AllDeleteHelper();
                // Removes the objects belonging to this user from local storage.
                helper.deleteAllObjectsFromUser(this.usuario);

                carroramaDialog.setText("Conta excluída com sucesso!");
                carroramaDialog.showIcon(true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                CarroramaDelegate.getInstance().analytics.send(
                        new HitBuilders.EventBuilder().setCategory("Funcionalidades").setAction("Excluir Conta").setLabel(DataTools.transmutaTexto(usuario.getEmail_usuario(), false)).setValue(0).build()
                );

                // TempoMensagem.sleep(2000) sits between showing the success text and icon and
                // opening the login screen, giving the dialog that interval to display them.
                TempoMensagem.sleep(2000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MinhaContaExcluirActivity.this, LoginActivity.class);
                        intent.putExtra("typeScreen", 1);
                        // LoginActivity opens with typeScreen 1 on a cleared task, so Back cannot
                        // return to the screens of the deleted account.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.gerarAlerta(MinhaContaExcluirActivity.this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                        CarroramaDelegate.getInstance().error();
                    }
                });
            }

        } catch (SynchronizationConnectionException | SynchronizationServerException e) {
            e.printStackTrace();

            final String title = e.getMessage();
            final String message = e.getLocalizedMessage();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is emptied so the user retypes the password. The Usuario keeps the
                    // encrypted value until the next click overwrites it.
                    etSenhaAtual.setText("");
                    DialogHelper.gerarAlerta(MinhaContaExcluirActivity.this, title, message);
                    CarroramaDelegate.getInstance().error();
                }
            });

        }
    }
}
