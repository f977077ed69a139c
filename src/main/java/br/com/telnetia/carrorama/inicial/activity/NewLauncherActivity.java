/*
 * Shows a splash screen while a background task does startup upkeep and picks the next screen, and
 * moves on only after both that task and a 1.5-second timer have finished. onResume starts a
 * LauncherTask and a CountDownTimer. Whichever ends first sets timerFinish, and the second calls
 * goToNextScreen, which opens the chosen intent only while the activity is in the foreground. The
 * task sends an analytics event, runs one-time post-update scripts gated by boolean preferences,
 * syncs preferences, creates the sync account and sets the ad status. decideNextScreen then picks
 * account creation, login with a typeScreen extra, or the main drawer.
 */
package br.com.telnetia.carrorama.inicial.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.database.scripts.Pos_Atualizacao_3_0_0;
import br.com.telnetia.carrorama.database.scripts.Pos_Atualizacao_3_1_0;
import br.com.telnetia.carrorama.database.scripts.Pos_Atualizacao_3_1_1;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.usuario.activity.CriacaoContaActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class NewLauncherActivity extends CarroramaActivity {
    // Set by whichever of the timer and the launcher task finishes first; the second one moves on
    private boolean timerFinish;
    /**
     * True from onStart or onResume until onPause, onStop or onDestroy. goToNextScreen does
     * nothing while it is false, so a finish that lands while paused is dropped and only a later
     * onResume can navigate.
     */
    private boolean inExecution;
    /**
     * Next-screen intent, written by onPostExecute on the UI thread. It is null until the first
     * task completes, and a timer that fires later reuses it.
     */
    private Intent intent;
    String TITLE;
    int idKeyword;
    /**
     * Must be built before startAppIndexing runs. It is connected there and disconnected in
     * stopAppIndexing, so the two calls must be paired in that order.
     */
    private GoogleApiClient mClient;
    String randomString;
    private String tag = NewLauncherActivity.class.getSimpleName();

    final String[] keywords = new String[]{"ABASTECIMENTO", "manutenção", "despesas", "gastos", "desempenho", "lembretes", "relatórios", "veículo", "condutor"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        try {
            timerFinish = false;
            // Routes the launch intent through onNewIntent so that getIntent() holds it when
            // decideNextScreen later reads its data string.
            onNewIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        inExecution = true;
    }

    @Override
    protected void onResume() {
        // Set again here because onPause cleared it; navigation after a return depends on this
        // flag.
        inExecution = true;
        super.onResume();

        // A fresh task and timer start on every resume, so startup upkeep runs again each time
        // this screen comes back. timerFinish is reset only in onCreate, so after a return with it
        // still true, the first of the new pair to finish navigates.
        LauncherTask task = new LauncherTask();
        task.execute();

        // One-shot delay: the tick interval equals the duration, so only onFinish matters. Its
        // callbacks run on the main thread because the timer is created there.
        CountDownTimer timer = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // When the task already finished, timerFinish is true and the timer navigates.
                // Otherwise it marks itself done and shows the spinner, since the task is taking
                // longer than 1.5 s.
                if (timerFinish) goToNextScreen();
                else {
                    timerFinish = true;
                    ((ProgressBar) findViewById(R.id.pbLoading)).setVisibility(View.VISIBLE);
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        // Cleared in onPause, onStop and onDestroy alike, so any of them blocks navigation until
        // the next resume.
        inExecution = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        inExecution = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        inExecution = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed, so the user cannot leave the splash before it navigates by
        // itself.
        return;
    }

    /**
     * Called by whichever of the timer and the task finishes second. It posts the start to the UI
     * thread, and finish() drops the launcher from the back stack. Any exception is printed and
     * the activity stays where it is.
     */
    public void goToNextScreen() {
        if (inExecution) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Connects the client and records a view for a URI that ends in TITLE, with no web URL. The
     * outcome is only logged through the callback.
     */
    private void startAppIndexing() {
        mClient.connect();
        Uri APP_URI = Uri.parse("android-app://br.com.telnetia.carrorama/carrorama/inicializacao/" + TITLE);
        Uri WEB_URL = null;
        PendingResult<Status> result = AppIndex.AppIndexApi.view(mClient, this, APP_URI, TITLE, WEB_URL, null);
        result.setResultCallback(new ResultCallback<Status>(){
            @Override
            public void onResult(Status status){
                if(status.isSuccess()){
                    Log.d("success", "App Indexing API: Recorded view successfully.");
                }
                else {
                    Log.e("error", "App Indexing API: There was an error"
                            +status.toString());
                }
            }
        });
    }

    /**
     * Records the view end for the same URI before disconnecting the client. The callback may
     * therefore report after disconnect has been requested.
     */
    private void stopAppIndexing(){
        Uri APP_URI = Uri.parse("android-app://br.com.telnetia.carrorama/carrorama/inicializacao/"+TITLE);
        PendingResult<Status> result = AppIndex.AppIndexApi.viewEnd(mClient, this, APP_URI);
        result.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d("success", "App Indexing API: Recorded view end successfully.");
                } else {
                    Log.e("error", "App Indexing API: There was an error"
                            + status.toString());
                }
            }
        });
        mClient.disconnect();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent() calls, such as the data-string read
        // in decideNextScreen, see the newest one.
        setIntent(intent);
        intent.getAction();
        intent.getDataString();
            Log.e("error", "App Indexing API: There was an error"
        );
    }









    class LauncherTask extends AsyncTask<Void, Void, Intent>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Intent doInBackground(Void... params) {
            // Upkeep must finish before the decision, because decideNextScreen reads the
            // preferences and the active user that upkeep may change.
            inicializationTask();
            return decideNextScreen();
        }

        @Override
        protected void onPostExecute(Intent intent) {
            // Runs on the UI thread. The intent is stored before navigation so that a later timer
            // finish can also use it.
            NewLauncherActivity.this.intent = intent;
            if (timerFinish) goToNextScreen();
            else {
                timerFinish = true;
            }
        }

        public void inicializationTask() {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

            eventBuilder.setCategory("Funcionalidades");
            eventBuilder.setAction("Inicialização do App");
            eventBuilder.setLabel("-");
            eventBuilder.setValue(0);

            CarroramaDelegate.getInstance().analytics.send(eventBuilder.build());

            CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            // Each post-update block runs only while its flag is true and clears the flag after
            // its scripts, so on success it runs once. The blocks run in the order 300, 310, 311.
            if(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate300")){
                Pos_Atualizacao_3_0_0 ae = new Pos_Atualizacao_3_0_0();
                ae.inserirNotificacoesCondutorELicenciamento();
                ae.inserirNotificacoesFinanciamento();
                ae.inserirNotificacoesImpostos();
                ae.inserirNotificacoesManutencao();
                ae.inserirNotificacoesMultas();
                ae.inserirNotificacoesSeguros();
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate300", false);
            }
            if(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate310")){
                Pos_Atualizacao_3_1_0 ae = new Pos_Atualizacao_3_1_0();
                ae.inserirNotificacoesCNH();
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate310", false);
            }
            if(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate311")){
                Pos_Atualizacao_3_1_1 ae = new Pos_Atualizacao_3_1_1();
                ae.setEstadoAppPosSync();
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate311", false);
            }
            // Rewritten to 30 on every launch, so any other value stored in this preference does
            // not outlast a restart.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncMaxObjectsForSet", 30);
            List<Usuario> listUsuario = CarroramaDatabase.getInstance().Usuario().retornaTodosUsuarios();

            // Example: with three users and AP_SyncFirstLogin false, the flag is set to true. With
            // one user whose id is 1 and AP_FirstInstall false, that user is marked active
            // instead. Any other case changes nothing here.
            if(listUsuario.size() > 1 && !CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin")){
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);
            } else if(listUsuario.size() == 1 && (listUsuario.get(0).getId_usuario() == 1) && !CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_FirstInstall")){
                listUsuario.get(0).setAtivo_sistema(true);
                CarroramaDatabase.getInstance().Usuario().updateUser(listUsuario.get(0));
            }

            //Sync Database Preferences
            CarroramaDelegate.getInstance().sharedPrefManager.sincronizarPreferencias();

            // Set up on every launch so that background sync has an account to run under.
            SyncUtils.CreateSyncAccount(NewLauncherActivity.this);

            // The ad status is only set when both the yearly product record and an active user
            // exist; otherwise it keeps whatever value it already had.
            ProdutoCompra produtoCompra = CarroramaDatabase.getInstance().ProdutoCompra().selectByChaveProduto("br.com.telnetia.carrorama.subscribe.removeadds.oneyear");
            Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            if(produtoCompra != null && usuarioAtivo!= null){
                if(CompraUsuario.validaCompraPeloIdProdutoParaUsuario(produtoCompra.getIdProduto(), usuarioAtivo.getId_usuario_externo_fk())){
                    CarroramaDelegate.getInstance().PurchasesManager().setAdMobStatus(PurchasesManager.AdMobStatus.NAO_EXIBIR);
                } else {
                    CarroramaDelegate.getInstance().PurchasesManager().setAdMobStatus(PurchasesManager.AdMobStatus.EXIBIR);
                }
            }
        }

        /**
         * Decision order: first install leads to account creation. Otherwise, once the post-sync
         * login flag is set, a missing active user leads to login with typeScreen 1. A protected
         * user goes to login with 3 when the external id is above 0, else 2. Anyone else goes to
         * the main drawer.
         */
        public Intent decideNextScreen(){
            Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Intent it;
            if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_FirstInstall")) {
                it = new Intent(NewLauncherActivity.this, CriacaoContaActivity.class);
            } else if(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin")){
                if(user == null){
                    it = new Intent(NewLauncherActivity.this, LoginActivity.class);
                    it.putExtra("typeScreen", 1);
                } else {
                    // The licensing deadline check runs for any active user before the protected
                    // test, whichever screen follows.
                    PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
                    p.consultaLicenciamento();
                    if(user.isProtegido()){
                        it = new Intent(NewLauncherActivity.this, LoginActivity.class);
                        if(user.getId_usuario_externo_fk() > 0) it.putExtra("typeScreen", 3);
                        else it.putExtra("typeScreen", 2);
                    } else {
                        it = new Intent(NewLauncherActivity.this, MainDrawerActivity.class);
                        // A deep-link data string from the launch intent is handed to the delegate
                        // so the main screen can pick it up; a null string leaves the delegate
                        // field as it was.
                        String data = NewLauncherActivity.this.getIntent().getDataString();
                        if(data != null){
                            CarroramaDelegate.getInstance().dataAppIndexing = data;
                        }
                    }
                }
            } else {
                // Without the post-sync flag, a missing active user falls back to the record with
                // id 1, which is marked active and saved. The code reads that user's fields
                // without a null check.
                if (user == null) {
                    user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioById(1);

                    user.setAtivo_sistema(true);
                    CarroramaDatabase.getInstance().Usuario().updateUser(user);
                }
                PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
                p.consultaLicenciamento();
                if (user.isProtegido()) {
                    it = new Intent(NewLauncherActivity.this, LoginActivity.class);
                    // In this branch a protected user always gets typeScreen 2, whatever their
                    // external id.
                    it.putExtra("typeScreen", 2);
                } else {
                    it = new Intent(NewLauncherActivity.this, MainDrawerActivity.class);
                    String data = NewLauncherActivity.this.getIntent().getDataString();
                    if(data != null){
                        CarroramaDelegate.getInstance().dataAppIndexing = data;
                    }
                }
            }
            return it;
        }
    }

}
