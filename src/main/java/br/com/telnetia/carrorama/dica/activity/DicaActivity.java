/*
 * Shows one tip passed in through the launching Intent and turns its button into an action.
 * onCreate builds the views, then preencher reads the serialized Mensagem and fills the image,
 * title, text and button label. A button tap goes to tipoCadastro, which looks up the active
 * user's active vehicle and then does one of three things: asks the user to register a vehicle,
 * refuses with the rotation alert, or starts the screen DicaHelper picks for the message type.
 * Results from vehicle registration and from type-5 screens come back through onActivityResult,
 * which can set isPrimeiroVeiculo so that finish reports RESULT_OK to the caller.
 */
package br.com.telnetia.carrorama.dica.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.helper.DicaHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.utils.ConexaoUtils;

public class DicaActivity extends NavigationDrawerActivity implements View.OnClickListener, AlertDialogHelperDelegate {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the two flows apart by
     * these values, so they must stay distinct.
     */
    private static final int RETORNO_DICA = 1;
    private static final int RETORNO_NOVO_VEICULO = 2;
    private String tag = DicaActivity.class.getSimpleName();

    /**
     * Identifier handed to AlertDialogHelper and echoed back in
     * OnAlertDialogHelperPositiveButtonDelegate, which is how a positive press is matched to the
     * register-vehicle prompt.
     */
    private static final int RETORNO_ALERTA_ADICIONAR_VEICULO = 1002;

    private TextView lblSubtitulo, lblMensagem;
    private ImageView imgFoto;
    private Button btnCadastrar;
    private Mensagem mensagem;
    /**
     * Set once vehicle registration returns RESULT_OK; finish reads it to pass RESULT_OK back to
     * whoever opened this screen.
     */
    private boolean isPrimeiroVeiculo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dica);
        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.dica_carrorama));
        cToolbar.setModule(false);
        configureToolbar(cToolbar);

        // Views must be looked up before preencher writes into them; an exception in either step
        // is only logged, leaving the screen partly filled.
        try {
            instanciarView();
            preencher();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {
        try {
            // The pre-Lollipop shadow view is hidden on API 21 and later; older versions keep it
            // visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }
            removerIconeAjuda();
            imgFoto = (ImageView) findViewById(R.id.imgFoto);

            lblMensagem = (TextView) findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            btnCadastrar = (Button) findViewById(R.id.btnCadastrar);
            lblSubtitulo = (TextView) findViewById(R.id.labelSubtituloDicas);

            TypefacesManager.setFont(this, lblSubtitulo, "Roboto-Medium.ttf");
            TypefacesManager.setFont(this, lblMensagem, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, btnCadastrar, "Roboto-Medium.ttf");

            configurarEvento();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarEvento() {
        try {
            btnCadastrar.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void preencher() {
        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // The extra under Constaint.objeto must be a Mensagem; if it is absent, the
                // resulting exception is caught and logged and nothing is filled.
                mensagem = (Mensagem) bundle.getSerializable(Constaint.objeto);

                // The image is resolved by name from the message id, so id 7 looks up the drawable
                // named dica_7; Resources.getIdentifier returns 0 when no such drawable exists.
                int imgId = this.getResources().getIdentifier("dica_" + mensagem.getId(), "drawable", getPackageName());
                imgFoto.setImageResource(imgId);

                lblSubtitulo.setText(mensagem.getTitulo());
                lblMensagem.setText(mensagem.getMensagem());
                btnCadastrar.setText(mensagem.getTexto_botao());
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnCadastrar:
                    tipoCadastro();
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * The active user and that user's active vehicle are read from the local database on each tap,
     * so a vehicle registered meanwhile is seen on the next press.
     */
    private void tipoCadastro() {
        try {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

            // Types 2, 4 and 6 need a vehicle, so with none the register-vehicle prompt is shown
            // instead of navigating.
            if ((mensagem.getIdTipo() == 2 || mensagem.getIdTipo() == 4 || mensagem.getIdTipo() == 6) && veiculo == null) {
                pedidoCadastrarVeiculo();
            } else if (veiculo != null && veiculo.getId_especie_fk() == 2 && mensagem.getIdTipo() == 2) {
                erroRodizioParaMotos();
            } else {

                DicaHelper dHelper = new DicaHelper();
                Intent intent = dHelper.getActivityForAction(this, mensagem.getIdTipo());

                // Type 3 requires a connection: offline, an alert is shown, the shared delegate's
                // error() is called, and the Intent built above is never started.
                if (mensagem.getIdTipo() == 3 && !ConexaoUtils.isConexaoDisponivel(this)) {
                    DialogHelper.gerarAlerta(this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                    CarroramaDelegate.getInstance().error();
                } else {
                    // Only type 5 is started for a result, so its RESULT_OK reaches
                    // onActivityResult and closes this screen; the other types return nothing
                    // here.
                    if (mensagem.getIdTipo() == 5) {
                        startActivityForResult(intent, RETORNO_DICA);
                    } else {
                        startActivity(intent);
                    }
                    ActivityUtils.openWithFade(this);
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void finish() {
        try {
            if(isPrimeiroVeiculo){
                this.setResult(RESULT_OK);
            }
            super.finish();
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Non-cancelable alert whose single OK button only dismisses it; no state changes.
     */
    private void erroRodizioParaMotos() {
        AlertDialog alertDialog = new AlertDialog.Builder(DicaActivity.this).create();

        alertDialog.setCancelable(false);
        alertDialog.setTitle("Rodízio Indisponível");
        alertDialog.setMessage("Rodízio de pneus não está disponível para veículos do tipo motocicleta!");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    /**
     * Builds the two-button prompt; the positive button comes back through
     * OnAlertDialogHelperPositiveButtonDelegate with RETORNO_ALERTA_ADICIONAR_VEICULO, while the
     * negative callback here does nothing.
     */
    public void pedidoCadastrarVeiculo() {
        try {
            final AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_ADICIONAR_VEICULO, "");
            alertDialogHelper.setTitleAndMessage(getString(R.string.carrorama_informa), getString(R.string.utilizar_funcionalidade));
            alertDialogHelper.setPositiveButton(getString(R.string.cadastrar));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameterAnalytics) {
        switch (identifier) {
            case RETORNO_ALERTA_ADICIONAR_VEICULO:
                try {
                    irAdicionarVeiculo();
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
                break;
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameterAnalytics) {

    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameterAnalytics) {

    }

    /**
     * Opens vehicle registration for a result so that a successful save can set isPrimeiroVeiculo
     * in onActivityResult.
     */
    private void irAdicionarVeiculo() {
        try {
            Intent intent = new Intent(DicaActivity.this, CadastroVeiculoActivity.class);
            startActivityForResult(intent, RETORNO_NOVO_VEICULO);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results other than RESULT_OK are ignored. A registered vehicle only sets the flag
            // and keeps this screen open, while a type-5 screen returning OK closes this one,
            // which then reports the flag through finish.
            if (resultCode == RESULT_OK) {
                if (requestCode == RETORNO_NOVO_VEICULO) {
                    isPrimeiroVeiculo = true;
                } else if (requestCode == RETORNO_DICA){
                    finish();
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
