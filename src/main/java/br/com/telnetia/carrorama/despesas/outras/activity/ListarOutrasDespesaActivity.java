/*
 * Lists the active vehicle's "other expenses" and drives creating, editing and deleting them.
 * onCreate binds the views, loads the active vehicle, builds the category bottom sheet, loads the
 * expense categories and fills the history list from the database. A tap opens
 * DadosOutrasDespesasActivity for that expense, and the floating button's sheet opens the same
 * screen for a new expense of the chosen category. A long press asks for confirmation, and the
 * dialog's positive callback deletes the row, queues a DELETE sync and reloads the list. A
 * RESULT_OK return from the detail screen also reloads the list.
 */
package br.com.telnetia.carrorama.despesas.outras.activity;

import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.despesas.outras.model.DespesaItem;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import java.util.List;

public class ListarOutrasDespesaActivity extends NavigationDrawerActivity implements BottomSheetListener,
        AlertDialogHelperDelegate, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private FloatingActionButton floatingActionButton;
    private BottomSheet.Builder bottomSheetBuilder;
    private ListView ltvHistorico;
    private String tag = ListarOutrasDespesaActivity.class.getSimpleName();
    /**
     * Request code shared by the edit path and the new-expense path, so one check in
     * onActivityResult refreshes after either.
     */
    private static int RETORNO_DESPESA = 1;
    /**
     * Identifier handed to AlertDialogHelper for the delete confirmation.
     */
    private static int RETORNO_ALERTA_EXCLUIR = 2;
    /**
     * Expense categories; onSheetItemSelected reads them by fixed position 0 to 3.
     */
    private List<DespesaItem> listDespesa;
    private Veiculo mVeiculo;
    private ComumAdapter comumAdapter;


    /**
     * The layout, KEYWORD and ACTION are set before super.onCreate, so the base class's onCreate
     * sees these values. The try block's order matters: the views and mVeiculo must exist before
     * listarHistorico uses them. The first exception skips every later step, including the banner,
     * and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listar_outras_despesa);
        KEYWORD = "Minhas outras despesas";
        ACTION = "listarOutraDespesa";

        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.outras_despesas));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);
        menuConstant = 2;
        try {
            instanciarView();

            // The id of this vehicle keys the history query.
            mVeiculo = CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();

            configBottomSheet();
            listarOutrasDespesa();
            listarHistorico();

            replaceFragment(R.id.frameBanner, AdmobConstants.id_despesas_outrasDespesas_historico, AdmobFragment.TypeBanner.smartBanner);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            AnalyticsUtils.sendScreen("Despesas - Outras Despesas - Histórico");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If this fails, listDespesa stays null and a later sheet selection throws inside
     * onSheetItemSelected, where the error is caught and logged.
     */
    private void listarOutrasDespesa() {
        try {
            listDespesa = CarroramaDatabase.getInstance().DespesaItem().consultarTodasDespesasItens();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Each call builds a new adapter from a fresh query, which is how the list refreshes after a
     * delete or a return from the detail screen. A null mVeiculo throws here, and the error is
     * only logged, leaving the list as it was.
     */
    private void listarHistorico() {
        try {

            List<Despesa> list = CarroramaDatabase.getInstance().Despesas().consultarTodasDespesasByIdVeiculo(mVeiculo.getId_veiculo());
            comumAdapter = new ComumAdapter(this, list);
            ltvHistorico.setAdapter(comumAdapter);
            // Binds the empty-state view to the list, with the title and subtitle below as its
            // text.
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, ltvHistorico, findViewById(R.id.emptyView));
            listEmptyUtils.setTitle(getString(R.string.nenhuma_despesa));
            listEmptyUtils.setSubTitle(getString(R.string.toque_registrar_despesa));
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {
        try {
            // On API 21 and above the separate pre-Lollipop shadow view is hidden.
            if(Build.VERSION.SDK_INT >= 21) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            ltvHistorico = (ListView) findViewById(R.id.ltvHistorico);

            floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
            habilitarAjuda("Despesas - Outras Despesas - Histórico");
            // Must run after the two lookups above, because it registers listeners on those
            // fields.
            configurarEvento();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }

    private void configurarEvento() {
        try {
            ltvHistorico.setOnItemClickListener(this);
            ltvHistorico.setOnItemLongClickListener(this);
            floatingActionButton.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }

    /**
     * Passes the tapped Despesa and its item id to the detail screen. Only taps on ltvHistorico
     * act.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            switch (parent.getId()) {
                case R.id.ltvHistorico:
                    Despesa mDespesa = (Despesa) comumAdapter.getItem(position);
                    Intent i = new Intent(this, DadosOutrasDespesasActivity.class);
                    i.putExtra(Constaint.objItemHistorico, mDespesa);
                    i.putExtra(Constaint.tipoOD, mDespesa.getIdItem());
                    startActivityForResult(i, RETORNO_DESPESA);
                    ActivityUtils.openWithFade(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Returning true consumes the long press, so the same gesture does not also fire onItemClick.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            switch (parent.getId()) {
                case R.id.ltvHistorico:
                    Despesa despesa = (Despesa) comumAdapter.getItem(position);
                    pedidoExcluirOutraDespesa(despesa, "Long Press");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return true;
    }

    /**
     * The Despesa rides along in the dialog as its object and comes back in the positive callback.
     * The parameter, for example "Long Press", reaches the delete analytics event.
     */
    private void pedidoExcluirOutraDespesa(Despesa mDespesa, String parameter) {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(getString(R.string.excluir_despesa));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(mDespesa);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.floatingActionButton:
                    AnalyticsUtils.sendEventFloating("Despesas - Outras Despesas - Histórico");
                    if (bottomSheetBuilder != null) {
                        bottomSheetBuilder.show();
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {

    }

    /**
     * The identifier is not checked, since the delete confirmation is the only dialog this screen
     * opens. The row is re-read by id before deletion so the sync record gets the stored copy and
     * its vehicle id. After the delete the order is: register the DELETE sync, trigger a sync
     * refresh, send analytics, set the gasto and lembrete preferences to true, then reload the
     * list.
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            Despesa mDespesa = (Despesa) mObject;
            mDespesa = CarroramaDatabase.getInstance().Despesas().consultarDespesaById(mDespesa.getIdDespesa());
            CarroramaDatabase.getInstance().Despesas().removerDespesasById(mDespesa.getIdDespesa());
            SyncManager.getInstance().registerSync(mDespesa, mDespesa.getIdDespesa(), EnumSync.DELETE, mDespesa.getIdVeiculo());
            SyncUtils.TriggerRefresh();
            AnalyticsUtils.sendEventDelete("Despesas - Outras Despesas - Histórico", parameter);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
            listarHistorico();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {

    }

    @Override
    public void onSheetShown() {

    }

    /**
     * Maps each menu item to a fixed position in listDespesa, so this relies on the category query
     * returning the categories in that order. For example, menu_lavagem reads listDespesa.get(2).
     * An unknown item still starts the screen with tipoOD 0. With fewer than four categories, get
     * throws, the error is logged and no screen opens.
     */
    @Override
    public void onSheetItemSelected(MenuItem item) {
        try {
            Intent intent = new Intent(this, DadosOutrasDespesasActivity.class);
            int idDespesa = 0;
            switch (item.getItemId()) {
                case R.id.menu_pedagio:
                    idDespesa = listDespesa.get(0).getId_item_despesa();
                    break;
                case R.id.menu_estacionamento:
                    idDespesa = listDespesa.get(1).getId_item_despesa();
                    break;
                case R.id.menu_lavagem:
                    idDespesa = listDespesa.get(2).getId_item_despesa();
                    break;
                case R.id.menu_diversos:
                    idDespesa = listDespesa.get(3).getId_item_despesa();
                    break;
                default:
                    break;
            }
            intent.putExtra(Constaint.tipoOD, idDespesa);
            startActivityForResult(intent, RETORNO_DESPESA);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onSheetDismissed(int i) {

    }

    /**
     * The builder is created only once. If setup fails, bottomSheetBuilder may stay null, and
     * onClick's null check then skips showing the sheet.
     */
    private void configBottomSheet() {
        try {
            if (this.bottomSheetBuilder == null) {
                this.bottomSheetBuilder = new BottomSheet.Builder(this);
                this.bottomSheetBuilder.setSheet(R.menu.menu_outras_despesa);
                this.bottomSheetBuilder.setListener(this);
                this.bottomSheetBuilder.setStyle(R.style.BottomSheet_Custom);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }


    /**
     * Only a RESULT_OK return for RETORNO_DESPESA reloads the history, so a cancelled edit leaves
     * the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == RETORNO_DESPESA) {
                    listarHistorico();
                }
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }

    }

    /**
     * The fade transition is applied after super.finish so it also covers closing this screen.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }


}
