/*
 * Settings screen where the user picks automatic or manual synchronization (with a Wi-Fi-only
 * option shown only in automatic mode), runs a sync and stores the choice. onCreate finds the
 * views, reads the saved preferences and last-sync time, then renders them. Checkbox and row
 * events all pass through atualizaTela, which keeps the automatic and manual boxes mutually
 * exclusive. Saving, either from the button or from the leave-screen dialog, starts a
 * CarroramaAsync whose callback taskExecute syncs, stores the preferences, logs analytics and
 * leaves. The original preference values are kept so onBackPressed can ask before discarding
 * edits.
 */
package br.com.telnetia.carrorama.sincronizacao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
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
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;

import com.google.android.gms.analytics.HitBuilders;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The activity is its own listener for the async save task, for row and button clicks, and for
 * checkbox changes.
 */
public class SincronizacaoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox ckbSyncAuto, ckbSyncManual, ckbSyncWifi;
    private TextView tvLastSync;
    private Button btnSalvarSincronizacao;
    private String tag = SincronizacaoActivity.class.getSimpleName();
    private Usuario usuario;
    private RelativeLayout rlSyncWifi;
    /**
     * The plain fields hold the user's current on-screen choice; the Original copies keep the
     * values read from preferences in loadData so houveMudancas can detect edits.
     */
    private boolean isAutoSync, isAutoSyncOriginal;
    private boolean isWifiSync, isWifiSyncOriginal;
    private String dataSync;
    /**
     * Set to true only after a successful save in taskExecute, so the final onBackPressed exits
     * without asking about unsaved changes.
     */
    private boolean jaFoiSalvo;
    private CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the superclass call already has the
        // activity's views in place.
        setContentView(R.layout.activity_sincronizacao);
        super.onCreate(savedInstanceState);

        // Definir dados para a ToolBar
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(this.getResources().getString(R.string.title_sincronizacao));
        cToolbar.setModule(false);

        this.configureToolbar(cToolbar);

        // The order matters: loadDataInView touches the views found by instanciarView and the
        // values read by loadData. If a view is missing, the resulting exception lands here and
        // only a warning is logged.
        try {
            jaFoiSalvo = false;
            this.instanciarView();
            this.loadData();
            this.loadDataInView();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void loadDataInView(){

        atualizaTela(isAutoSync);

        ckbSyncWifi.setChecked(isWifiSync);

        tvLastSync.setText("Última Sincronização: " + dataSync + ".");
    }

    private void loadData() {

        // The chained assignment fills the editable value and its original snapshot from the same
        // stored preference.
        isAutoSync = isAutoSyncOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_SyncModeAutomatic");

        isWifiSync = isWifiSyncOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_SyncWiFi");

        try {
            String date = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastSyncDate");

            // The stored string is parsed as "yyyy-MM-dd HH:mm:ss Z" and reformatted twice, into
            // "dd/MM/yyyy" and "HH:mm", both in the device's default time zone. The two parts are
            // joined with " às ".
            String dateOnly = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse(date));
            String timeOnly = new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse(date));
            dataSync = dateOnly + " às " + timeOnly;
        }  catch (ParseException e) {
            e.printStackTrace();
        }

        usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
    }

    private void instanciarView() {
        try {

            // A partir do Lollipop, esconde a sombra pré-Lollipop abaixo da toolbar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            ckbSyncAuto = (CheckBox) findViewById(R.id.ckbSyncAuto);
            TextView tvSyncAuto = (TextView) findViewById(R.id.tvSyncAuto);
            TextView tvSyncAutoDesc = (TextView) findViewById(R.id.tvSyncAutoDesc);

            ckbSyncManual = (CheckBox) findViewById(R.id.ckbSyncManual);
            TextView tvSyncManual = (TextView) findViewById(R.id.tvSyncManual);
            TextView tvSyncManualDesc = (TextView) findViewById(R.id.tvSyncManualDesc);

            ckbSyncWifi = (CheckBox) findViewById(R.id.ckbSyncWifi);
            TextView tvSyncWifi = (TextView) findViewById(R.id.tvSyncWifi);

            tvLastSync = (TextView) findViewById(R.id.tvLastSync);

            btnSalvarSincronizacao = (Button) findViewById(R.id.btnSalvarSincronizacao);

            RelativeLayout rlSyncAuto = (RelativeLayout) findViewById(R.id.rlvSyncAuto);
            RelativeLayout rlSyncManual = (RelativeLayout) findViewById(R.id.rlSyncManual);
            rlSyncWifi = (RelativeLayout) findViewById(R.id.rlvSyncWifi);


            TypefacesManager.setFont(this, tvSyncAuto, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvSyncAutoDesc, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvSyncManual, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvSyncManualDesc, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvSyncWifi, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvLastSync, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, btnSalvarSincronizacao, "Roboto-Regular.ttf");

            // The whole rows are clickable as larger tap targets that mirror their checkboxes.
            rlSyncAuto.setOnClickListener(this);
            rlSyncManual.setOnClickListener(this);
            rlSyncWifi.setOnClickListener(this);
            btnSalvarSincronizacao.setOnClickListener(this);

            ckbSyncAuto.setOnCheckedChangeListener(this);
            ckbSyncManual.setOnCheckedChangeListener(this);
            ckbSyncWifi.setOnCheckedChangeListener(this);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }


    /**
     * True when either setting differs from what was loaded. For example, switching from automatic
     * to manual and back again counts as no change.
     */
    private boolean houveMudancas(){
        return isWifiSync != isWifiSyncOriginal || isAutoSync != isAutoSyncOriginal;
    }

    private void salvarDados(){
        // The activity is passed both as context and as listener, so CarroramaAsync calls back
        // taskExecute with its progress dialog.
        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }

    /**
     * This is the single place that switches mode. Choosing manual also clears the Wi-Fi choice
     * and hides its row, since Wi-Fi-only applies only to automatic sync.
     */
    private void atualizaTela(boolean isAutoSyncArg) {
        isAutoSync = isAutoSyncArg;

        if (isAutoSyncArg) {
            rlSyncWifi.setVisibility(View.VISIBLE);
        } else {
            isWifiSync = false;
            rlSyncWifi.setVisibility(View.GONE);
        }

        // Each setChecked fires onCheckedChanged when the state actually changes. That handler's
        // guards compare against the isAutoSync value already set above, so these calls do not
        // loop back into this method.
        ckbSyncWifi.setChecked(isWifiSync);
        ckbSyncAuto.setChecked(isAutoSync);
        ckbSyncManual.setChecked(!isAutoSync ? true : false);
    }

    @Override
    public void onBackPressed() {
        // Com alterações não salvas, pergunta antes de sair
        if(!jaFoiSalvo) {
            // With no differences from the loaded values, the screen closes immediately.
            if (!houveMudancas()) {
                super.onBackPressed();
                ActivityUtils.openWithFade(this);
            } else {
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving ends in taskExecute, which marks the screen saved and calls
                        // onBackPressed again so it closes without this dialog.
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calling the superclass directly skips this override, so discarding does
                        // not prompt a second time.
                        SincronizacaoActivity.super.onBackPressed();
                        ActivityUtils.openWithFade(SincronizacaoActivity.this);
                    }
                };
                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            }
        }else{
            super.onBackPressed();
            ActivityUtils.openWithFade(this);
        }

    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        // Progress text shown while the sync runs; the same dialog later shows the success message
        // and icon.
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvandoSincronizando);

        try {
            // On any sync exception, control returns early, so the preferences are not written and
            // jaFoiSalvo stays false.
            SyncManager.getInstance().sincronizarDados(false);

        } catch (SynchronizationConnectionException e) {
            e.printStackTrace();
            // Alerts go through runOnUiThread before this method returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.gerarAlerta(SincronizacaoActivity.this, "Erro", "Erro ao sincronizar dados.\nPor favor, tente novamente!");
                }
            });
            return;
        } catch (SynchronizationServerException e1) {
            // A server error flagged as a logout leaves this screen for the main screen with the
            // login flag set, instead of returning to the previous screen.
            if (e1.isLogOut()) {
                // Se for uma exceção de logout, desativa os usuários e volta para a tela de login
                CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("Logout Efetuado")
                        .setLabel("Automático")
                        .setValue(0).build());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", true);

                        Intent i = new Intent(SincronizacaoActivity.this, MainDrawerActivity.class);
                        startActivity(i);

                        SincronizacaoActivity.super.finish();
                        ActivityUtils.openWithFade(SincronizacaoActivity.this);
                    }
                });
                return;
            } else {

                // For other server errors, onBackPressed runs with jaFoiSalvo still false. If the
                // user had edits, the unsaved-changes dialog appears again; otherwise the screen
                // closes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });

                return;
            }
        }

        // Preferences are written only when the button label, lowercased, is exactly "salvar e
        // sincronizar". With any other label the sync still runs but the mode choice is not
        // stored. The active user is re-read to key the preferences to its external id.
        if (btnSalvarSincronizacao.getText().toString().toLowerCase().equals("salvar e sincronizar")) {
            Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_SyncModeAutomatic",
                    isAutoSync,
                    user.getId_usuario_externo_fk(),
                    false);

            CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_SyncWiFi",
                    isWifiSync,
                    user.getId_usuario_externo_fk(),
                    false);
        }

        carroramaDialog.setText("Salvo e sincronizado com sucesso!");
        carroramaDialog.showIcon(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });

        // Three analytics events are possible. Automatic with Wi-Fi, and automatic without Wi-Fi,
        // each get their own event. The else branch covers manual mode, where atualizaTela has
        // already forced Wi-Fi off.
        if(isAutoSync && isWifiSync){
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Funcionalidades")
                    .setAction("Sincronizar Dados - Automático")
                    .setLabel("WiFi")
                    .setValue(0).build());
        }else if(isAutoSync && !isWifiSync){
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Funcionalidades")
                    .setAction("Sincronizar Dados")
                    .setLabel("Celular")
                    .setValue(0).build());
        }else{
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Funcionalidades")
                    .setAction("Sincronizar Dados - Manual")
                    .setLabel("-")
                    .setValue(0).build());
        }

        jaFoiSalvo = true;

        // Pauses before closing while the success text and icon remain on the dialog.
        TempoMensagem.sleep(2000);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // RESULT_OK is set before leaving so the calling screen receives it. Because
                    // jaFoiSalvo is now true, onBackPressed closes without a prompt.
                    setResult(RESULT_OK);
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {

            switch (buttonView.getId()) {
                case R.id.ckbSyncAuto:
                    // Acts like a radio button. Checking it while in manual switches to automatic.
                    // Unchecking it while automatic also calls atualizaTela(true), which checks it
                    // again, so it cannot simply be turned off. When atualizaTela itself sets the
                    // box, isChecked equals isAutoSync and nothing is called.
                    if (isChecked != isAutoSync) {
                        atualizaTela(true);
                    }
                    break;
                case R.id.ckbSyncManual:
                    // Mirror of the automatic case. With auto on, checking this box gives true ==
                    // true, so the screen switches to manual. Unchecking it while manual gives
                    // false == false, so atualizaTela(false) checks it again.
                    if (isChecked == isAutoSync) {
                        atualizaTela(false);
                    }
                    break;
                case R.id.ckbSyncWifi:
                    // Wi-Fi changes only record the value; clicks on the Wi-Fi row also end up
                    // here through setChecked.
                    isWifiSync = isChecked;
                    break;
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rlvSyncAuto:
                    atualizaTela(true);
                    break;
                case R.id.rlSyncManual:
                    atualizaTela(false);
                    break;
                case R.id.rlvSyncWifi:
                    // Toggles the checkbox instead of the field, so the change flows through
                    // onCheckedChanged like a direct tap.
                    ckbSyncWifi.setChecked(ckbSyncWifi.isChecked() ? false : true);
                    break;
                case R.id.btnSalvarSincronizacao:
                    // The button starts the same save as the dialog's positive action.
                    salvarDados();
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
