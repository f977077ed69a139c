/*
 * Runs the app's home screen. It is a navigation-drawer activity that shows the main fragment and
 * a banner, opens feature screens from a floating-button bottom sheet, and sends any stored
 * app-indexing request to its screen. Heavy setup starts through TaskHelper, which calls back
 * executeInBackground to place the fragments, prepare the logout interstitial, register the
 * connectivity receiver and start model-table sync. Most actions first look up the active user and
 * that user's active vehicle, and open an add-vehicle prompt when there is none. Logout is
 * chained: its background task ends by showing the interstitial, and only that interstitial's
 * close callback moves the user to the login screen.
 */
package br.com.telnetia.carrorama.inicial.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.admob.helper.InterstitialHelper;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.delegate.BillingDelegate;
import br.com.telnetia.carrorama.delegate.FragmentDelegate;
import br.com.telnetia.carrorama.delegate.InterstititalDelegate;
import br.com.telnetia.carrorama.delegate.MainDelegate;
import br.com.telnetia.carrorama.delegate.TaskDelegate;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.despesas.financiamento.activity.DadosFinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.financiamento.activity.ListarFinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.imposto.activity.DadosImpostoActivity;
import br.com.telnetia.carrorama.despesas.imposto.activity.ListarImpostoActivity;
import br.com.telnetia.carrorama.despesas.multa.activity.DadosMultaActivity;
import br.com.telnetia.carrorama.despesas.multa.activity.ListarMultaActivity;
import br.com.telnetia.carrorama.despesas.outras.activity.ListarOutrasDespesaActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.DadosSeguroActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.ListarSeguroActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.TaskHelper;
import br.com.telnetia.carrorama.inicial.constant.AppIndexingConstant;
import br.com.telnetia.carrorama.inicial.fragment.InicialFragment;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.activity.EscolherManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.activity.ListarManutencaoActivity;
import br.com.telnetia.carrorama.notificacoes.activity.ListarLembreteActivity;
import br.com.telnetia.carrorama.notificacoes.helper.LembretesHelper;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoFiltroActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastoFiltroActivity;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.activity.MelhorCombustivelActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.broadcast.BroadcastInternet;
import br.com.telnetia.g2framework.broadcast.FilterBroadcast;
import br.com.telnetia.g2framework.interfaces.BroadcastInterface;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class MainDrawerActivity extends NavigationDrawerActivity implements BillingDelegate, FragmentDelegate, TaskDelegate, BroadcastInterface, Drawer.OnDrawerListener, MainDelegate, AlertDialogHelperDelegate, View.OnClickListener, AccountHeader.OnAccountHeaderListener, Drawer.OnDrawerItemClickListener, AccountHeader.OnAccountHeaderSelectionViewClickListener, InterstititalDelegate, BottomSheetListener {
    /**
     * Log tag used by most catch blocks below; failures are logged and swallowed so the screen
     * keeps running.
     */
    private String tag = MainDrawerActivity.class.getSimpleName();

    /**
     * Connectivity receiver, created lazily in configBroadcast; while it is null, onResume and
     * onPause skip registering and unregistering.
     */
    private BroadcastInternet broadcastHelper;

    /**
     * Given to InterstitialHelper as its result code and matched in onClosedBanner, so closing
     * that interstitial leads to the login screen.
     */
    private static final int RETORNO_INTERSTITIAL = 3;
    /**
     * Request code for vehicle registration; onActivityResult rebuilds the drawer when it comes
     * back.
     */
    private static final int RETORNO_CADASTRO_VEICULO = 2;
    private static final int RETORNO_MEUVECULO_EDICAO = 1;
    private static final int RETORNO_CONFIGURACOES = 4;
    private static final int RETORNO_LOGIN = 5;

    /**
     * Identifiers handed to AlertDialogHelper and read back in
     * OnAlertDialogHelperPositiveButtonDelegate; they sit in a separate range from the request
     * codes above.
     */
    private static final int RETORNO_ALERTA_SAIR = 1000;
    private static final int RETORNO_ALERTA_LOGOUT = 1001;
    private static final int RETORNO_ALERTA_ADICIONAR_VEICULO = 1002;

    private FloatingActionButton floatingActionButton;
    private ImageView imgDrawer;
    /**
     * Built once in configBottomSheet; it stays null if that setup fails, and the floating button
     * then does nothing.
     */
    private BottomSheet.Builder bottomSheetBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_drawer);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.carrorama_informa));
        cToolbar.setModule(true);
        configureToolbar(cToolbar);

        menuConstant = 13;

        try {
            instanciarView();
            // Registration notice, shown only while AP_SyncFirstLogin is false. The stored string
            // is compared lexicographically with today's string from DateTools. When it is equal
            // or smaller, AvisosActivity opens and the stored value becomes DateTools' string for
            // an offset of 10. Example: stored value equal to today's string → notice shows and
            // the stored value moves to the ten-day string.
            if (!(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin"))) {
                if (CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("AP_TimeShowRegisterAdvice").compareTo(DateTools.getDifferenceDateOfToday(0, false)) <= 0) {
                    Intent intent = new Intent(MainDrawerActivity.this, AvisosActivity.class);
                    MainDrawerActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_TimeShowRegisterAdvice", DateTools.getDifferenceDateOfToday(10, false));
                }
            }

            // Starts the TaskDelegate flow: TaskHelper calls executeInBackground, where the
            // fragments, interstitial, connectivity receiver and sync are set up.
            TaskHelper taskHelper = new TaskHelper(this);
            taskHelper.execute();

            // The floating button's click handler reads bottomSheetBuilder at click time, so
            // building it after the listener is set works.
            configBottomSheet();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            //Google Analytics
            AnalyticsUtils.sendScreen("Principal");

            // resetDrawer is requested through a shared flag on CarroramaDelegate; this method
            // does not clear the flag.
            if (CarroramaDelegate.getInstance().resetDrawer) {
                resetDrawer();
            }

            //Caso exista dados Ap App Indexing redirecionar para a funcionalidade especifica
            boolean wasToScreen = true;
            String dataAppIndexing = CarroramaDelegate.getInstance().dataAppIndexing;
            // A pending app-indexing request is matched by substring with contains, tested in the
            // order written, so the first key found wins. listarLembrete and melhorCombustivel are
            // checked before the vehicle lookup and work without a vehicle. Every other key needs
            // the active user's active vehicle. A string that matches no key is cleared without
            // opening anything when a vehicle exists.
            if (dataAppIndexing != null) {
                appIndexing = true;

                if (dataAppIndexing.contains("listarLembrete")) {
                    // The reminder list is copied into a Lembrete array so it can travel as one
                    // Serializable extra under lembreteList.
                    LembretesHelper helper = new LembretesHelper();
                    List<Lembrete> lembreteList = helper.getLembretesList();

                    Intent intent = new Intent(getBaseContext(), ListarLembreteActivity.class);
                    Lembrete[] arrayLembretes = new Lembrete[lembreteList.size()];
                    intent.putExtra("lembreteList", (Serializable) lembreteList.toArray(arrayLembretes));
                    startActivity(intent);
                } else if (dataAppIndexing.contains("melhorCombustivel")) {
                    Intent intent = new Intent(this, MelhorCombustivelActivity.class);
                    startActivity(intent);
                } else {
                    // With no active user, getId_usuario_externo_fk throws here. The catch below
                    // logs it, and the clearing step after the branches is skipped, so the request
                    // stays pending.
                    Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                    Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

                    // No vehicle: the add-vehicle prompt opens and wasToScreen turns false, so the
                    // request stays pending and is tried again on the next onStart, for example
                    // after the user registers a vehicle and returns.
                    if (veiculo == null) {
                        wasToScreen = false;
                        OnClickCadastrarVeiculoDelegate();
                    } else {
                        if (dataAppIndexing.contains("listarAbastecimento")) {
                            // Selects drawer section 1 and calls onDrawerClosed directly, the same
                            // listener the drawer fires when it closes, to switch to that section.
                            materialDrawerHelper.setCurrentSectionIdentifier(1);
                            onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                        } else if (dataAppIndexing.contains("cadastrarAbastecimento")) {
                            // Goes through OnClickMenu, so the new-refuelling screen opens with
                            // the same vehicle check and fade transition as the bottom-sheet item.
                            OnClickMenu(R.id.menu_abastecimento);
                        } else if (dataAppIndexing.contains("listarFinanciamento")) {
                            Intent intent = new Intent(this, ListarFinanciamentoActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("cadastrarFinanciamento")) {
                            Intent intent = new Intent(this, DadosFinanciamentoActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("listarSeguro")) {
                            Intent intent = new Intent(this, ListarSeguroActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("cadastrarSeguro")) {
                            Intent intent = new Intent(this, DadosSeguroActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("listarImposto")) {
                            Intent intent = new Intent(this, ListarImpostoActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains(AppIndexingConstant.ACTION_CADASTRO_DPVAT)) {
                            // The three tax branches open the same form and differ only in
                            // tipoImposto (1, 2 or 3). Each fills in the current calendar year and
                            // the active vehicle's id.
                            Intent i = new Intent(this, DadosImpostoActivity.class);
                            i.putExtra("tipoImposto", 1);
                            i.putExtra("anoReferencia", Calendar.getInstance().get(Calendar.YEAR));
                            i.putExtra("idVeiculo", veiculo.getId_veiculo());
                            startActivity(i);
                        } else if (dataAppIndexing.contains(AppIndexingConstant.ACTION_CADASTRO_IPVA)) {
                            Intent i = new Intent(this, DadosImpostoActivity.class);
                            i.putExtra("tipoImposto", 2);
                            i.putExtra("anoReferencia", Calendar.getInstance().get(Calendar.YEAR));
                            i.putExtra("idVeiculo", veiculo.getId_veiculo());
                            startActivity(i);
                        } else if (dataAppIndexing.contains(AppIndexingConstant.ACTION_CADASTRO_LICENCIAMENTO)) {
                            Intent i = new Intent(this, DadosImpostoActivity.class);
                            i.putExtra("tipoImposto", 3);
                            i.putExtra("anoReferencia", Calendar.getInstance().get(Calendar.YEAR));
                            i.putExtra("idVeiculo", veiculo.getId_veiculo());
                            startActivity(i);
                        } else if (dataAppIndexing.contains("listarMulta")) {
                            Intent intent = new Intent(this, ListarMultaActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("cadastrarMulta")) {
                            Intent intent = new Intent(this, DadosMultaActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("listarOutraDespesa")) {
                            Intent intent = new Intent(this, ListarOutrasDespesaActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("listarManutencao")) {
                            Intent intent = new Intent(this, ListarManutencaoActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("listarGasto")) {
                            Intent intent = new Intent(this, GastoFiltroActivity.class);
                            startActivity(intent);
                        } else if (dataAppIndexing.contains("listarDesempenho")) {
                            // The performance report needs at least two full-tank refuellings.
                            // With zero or one, for example a single full-tank entry, a
                            // non-cancellable dialog explains why instead of opening the filter.
                            List<Abastecimento> c = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdVeiculoFiltroTanqueCheio(veiculo.getId_veiculo());
                            if (c.size() >= 2) {
                                Intent intent = new Intent(this, DesempenhoFiltroActivity.class);
                                startActivity(intent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setCancelable(false);
                                builder.setTitle("Abastecimentos Insuficientes");
                                builder.setMessage("O veículo ativo não possui abastecimentos de Tanque Cheio suficientes para que o cálculo de desempenho possa ser feito!");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    }
                }

                // The request is cleared once handled, so returning to this screen does not repeat
                // the redirect. It is also cleared when the performance dialog shows.
                if (wasToScreen) {
                    CarroramaDelegate.getInstance().dataAppIndexing = null;
                }
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers again only after executeInBackground has created the receiver; the first
            // registration happens there, not here.
            if (broadcastHelper != null) {
                configBroadcast();
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            // Unregistered on every pause to pair with onResume. unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, and the catch logs
            // it.
            super.onPause();
            if (broadcastHelper != null) {
                unregisterReceiver(broadcastHelper);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Creates the receiver on first use, passing this activity, whose onConexaoAlterada implements
     * BroadcastInterface. It then registers the receiver for the connection filter on every call.
     */
    private void configBroadcast() {
        try {
            if (broadcastHelper == null) {
                broadcastHelper = new BroadcastInternet(MainDrawerActivity.this, this);
            }
            registerReceiver(broadcastHelper, FilterBroadcast.getConexaoFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void instanciarView() {
        try {
            // On API 21 and above, the pre-Lollipop shadow view is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);

            configEvento();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configEvento() {
        try {
            floatingActionButton.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

        try {
            // Only the floating button is handled here; the bottom sheet it shows sends the chosen
            // item to onSheetItemSelected.
            switch (v.getId()) {
                case R.id.floatingActionButton:
                    if (bottomSheetBuilder != null) {
                        bottomSheetBuilder.show();
                    }
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Shared entry point for bottom-sheet items and the cadastrarAbastecimento redirect. The
     * vehicle item always opens registration; any other item needs an active vehicle, or else the
     * add-vehicle prompt opens. Each recognised item maps to a code from 1 to 3 for
     * salvarPreferenciaAtualizacao. An unrecognised id leaves the code at -1 and opens nothing.
     */
    private void OnClickMenu(int itemId) {
        try {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

            if (itemId == R.id.menu_veiculo) {
                irAdicionarVeiculo();
            } else if (veiculo == null) {
                OnClickCadastrarVeiculoDelegate();
            } else {
                int id = -1;

                switch (itemId) {
                    case R.id.menu_abastecimento:
                        id = 1;
                        Intent intent = new Intent(MainDrawerActivity.this, DadosAbastecimentoActivity.class);
                        MainDrawerActivity.this.startActivity(intent);
                        break;
                    case R.id.menu_despesa:
                        id = 2;
                        intent = new Intent(MainDrawerActivity.this, ListarDespesasActivity.class);
                        MainDrawerActivity.this.startActivity(intent);
                        break;
                    case R.id.menu_manutencao:
                        id = 3;
                        intent = new Intent(MainDrawerActivity.this, EscolherManutencaoActivity.class);
                        MainDrawerActivity.this.startActivity(intent);
                        break;
                }

                salvarPreferenciaAtualizacao(id);
            }

            // The fade transition runs on every path, including after the prompt or when nothing
            // opened.
            ActivityUtils.openWithFade(this);

        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Runs for any result code, including a cancelled registration. The drawer is always
            // rebuilt. updateFragment runs only when the header holds exactly one profile more
            // than getFixedProfile(), for example 3 profiles when getFixedProfile() returns 2.
            if (requestCode == RETORNO_CADASTRO_VEICULO) {
                configureDrawer();
                if (materialDrawerHelper.getAccountHeader().getProfiles().size() == materialDrawerHelper.getFixedProfile() + 1) {
                    updateFragment();
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void salvarPreferenciaAtualizacao(int tipo) {
    }

    @Override
    public void onBackPressed() {
        try {
            // Back closes an open drawer first; otherwise it finishes, which also plays the
            // slide-out transition from the finish override.
            if ((materialDrawerHelper != null) && materialDrawerHelper.getDrawer().isDrawerOpen()) {
                materialDrawerHelper.getDrawer().closeDrawer();
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Logout order: the last user's e-mail is saved, updateDisableAllUsers runs, an analytics
     * event is sent, and the interstitial is shown on the UI thread. The move to the login screen
     * happens only in onClosedBanner, when that interstitial closes.
     */
    private void logOut() {
        CarroramaAsync ca = new CarroramaAsync(MainDrawerActivity.this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {
                try {
                    carroramaDialog.setText("Encerrando sessão...");
                    Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

                    // Guardar o e-mail do último usuário do dispositivo
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_LastEmailUserDevice", usuario.getEmail_usuario());

                    CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();

                    //Enviar para o Google Analytics
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Funcionalidades").setAction("Logout").setLabel("Manual").setValue(0).build());

                    // The interstitial is shown through runOnUiThread, as is the error dialog
                    // below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                interstitialHelper.show();
                            } catch (Exception e) {
                                Log.w(tag, e.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure above shows an error dialog with an empty negative action; the
                    // user stays on this screen and can try again.
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CarroramaDelegate.getInstance().error();
                            DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            };
                            DialogHelper.gerarAlerta(MainDrawerActivity.this, "Erro", "Erro ao fazer LogOut.\nPor favor, tente novamente!", actionNegative);
                        }
                    });
                }
            }
        });

        ca.execute();
    }

    private void irParaLoginInicial() {
        try {
            // finish runs first, so this screen leaves the back stack before LoginActivity starts;
            // typeScreen 1 is passed on to the login screen.
            finish();

            Intent intent = new Intent(MainDrawerActivity.this, LoginActivity.class);
            intent.putExtra(Constaint.typeScreen, 1);
            startActivity(intent);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void irAdicionarVeiculo() {
        try {
            Intent intent = new Intent(MainDrawerActivity.this, CadastroVeiculoActivity.class);
            // Started for a result with RETORNO_CADASTRO_VEICULO, so onActivityResult can rebuild
            // the drawer afterwards.
            MainDrawerActivity.this.startActivityForResult(intent, RETORNO_CADASTRO_VEICULO);
            ActivityUtils.openWithSlide(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            // Maps the dialog identifiers declared above to actions; other identifiers are
            // ignored.
            switch (identifier) {
                case RETORNO_ALERTA_SAIR:
                    finish();
                    break;
                case RETORNO_ALERTA_LOGOUT:
                    logOut();
                    break;
                case RETORNO_ALERTA_ADICIONAR_VEICULO:
                    irAdicionarVeiculo();
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {

    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {

    }

    @Override
    public void finish() {
        // The slide transition is applied after super.finish, on every finish path, including
        // irParaLoginInicial and the exit alert.
        super.finish();
        try {
            ActivityUtils.closeWithSlide(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Opens the add-vehicle prompt with RETORNO_ALERTA_ADICIONAR_VEICULO, so its positive button
     * leads to irAdicionarVeiculo through OnAlertDialogHelperPositiveButtonDelegate.
     */
    @Override
    public void OnClickCadastrarVeiculoDelegate() {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_ADICIONAR_VEICULO, "");
            alertDialogHelper.setTitleAndMessage(getString(R.string.carrorama_informa), getString(R.string.utilizar_funcionalidade));
            alertDialogHelper.setPositiveButton(getString(R.string.cadastrar));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnVeiculoAdicionado() {
        try {
            // Rebuilds the drawer through resetDrawer after a vehicle is added.
            resetDrawer();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClosedBanner(int result) {
        // Other result codes are ignored. Only RETORNO_INTERSTITIAL, the code given to
        // InterstitialHelper in executeInBackground, carries the logout on to the login screen.
        if (result == RETORNO_INTERSTITIAL) {
            try {
                irParaLoginInicial();
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }

    @Override
    public void onConexaoAlterada(boolean isConectado) {
        try {
            // When the connection comes back and no load is in progress, the logout interstitial
            // is requested again; a lost connection does nothing.
            if (!interstitialHelper.isLoading() && isConectado) {
                interstitialHelper.loadInterstitiaAd(AdmobConstants.id_logout);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public boolean executeInBackground() {
        // Returns true only when every step below finishes without an exception; the first failure
        // skips the rest and returns false.
        boolean isOK = false;
        try {
            //Setar que esta na tela principal
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, false);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, false);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, false);

            //Colocar o fragment da tela principal
            replaceFragment(R.id.frameContainer, InicialFragment.newInstance(this));
            // The banner fragment goes into its own container, next to the main fragment.
            replaceFragment(R.id.frameBanner, AdmobFragment.newInstance(AdmobConstants.id_inicial_fragment, AdmobFragment.TypeBanner.smartBanner));

            // Created here and shared with logOut and onConexaoAlterada; its result code
            // RETORNO_INTERSTITIAL comes back through onClosedBanner.
            interstitialHelper = new InterstitialHelper(getBaseContext(), RETORNO_INTERSTITIAL, this);
            // The ad library needs a looper, which this worker thread lacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialHelper.loadInterstitiaAd(AdmobConstants.id_logout);
                }
            });

            // First registration of the connectivity receiver; onResume and onPause manage it from
            // then on.
            configBroadcast();

            // Model-table sync is the last step, so a failure here leaves the fragments, ad and
            // receiver in place but still returns false.
            SyncManager.getInstance().sincronizarDadosTabelaModelo();

            isOK = true;

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return isOK;
    }

    @Override
    public void atualizarView() {

    }

    private void configBottomSheet() {
        try {
            // Built only once; later calls keep the existing builder. The sheet uses
            // menu_adicionar and reports selections to this activity.
            if (bottomSheetBuilder == null) {
                bottomSheetBuilder = new BottomSheet.Builder(this);
                bottomSheetBuilder.setSheet(R.menu.menu_adicionar);
                bottomSheetBuilder.setListener(this);
                bottomSheetBuilder.setStyle(R.style.BottomSheet_Custom);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void cancelarTask() {

    }

    @Override
    public void onFragmentHelperReplaceDelegate() {
        try {
            // Puts a fresh InicialFragment into the main container, the same replacement
            // executeInBackground makes.
            replaceFragment(R.id.frameContainer, InicialFragment.newInstance(this));
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onSheetShown() {

    }

    @Override
    public void onSheetItemSelected(MenuItem item) {
        try {
            // Each sheet item id goes to OnClickMenu, which applies the vehicle check.
            OnClickMenu(item.getItemId());
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onSheetDismissed(int which) {

    }
}
