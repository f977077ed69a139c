/*
 * Lists the refuelling records of the active vehicle and handles their add, edit and delete
 * actions. A tap reloads the record by id and opens DadosAbastecimentoActivity to edit it. The
 * floating button opens the same screen empty. A long press asks for confirmation, then deletes
 * the record, queues a DELETE sync and refreshes the list. Each return with RESULT_OK from the
 * edit or add screen rebuilds the list from the database.
 */
package br.com.telnetia.carrorama.abastecimento.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.List;

public class ListarAbastecimentoActivity extends NavigationDrawerActivity implements AlertDialogHelperDelegate,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /**
     * Request codes: 1 and 3 tell edit and add results apart in onActivityResult, and 2 identifies
     * the delete confirmation alert.
     */
    private int RETORNO_EDITAR_ABASTECIMENTO = 1;
    private static final int RETORNO_ALERTA_EXCLUIR = 2;
    private int RETORNO_ADICIONAR_ABASTECIMENTO = 3;

    private String tag = ListarAbastecimentoActivity.class.getSimpleName();
    private FloatingActionButton floatingActionButton;
    private ListView ltvHistorico;
    private ComumAdapter adapter;

    private Veiculo mVeiculo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listar_abastecimento);
        // The layout and both base-class fields are set before super.onCreate, so they are already
        // in place while the base onCreate runs.
        KEYWORD = "Meus abastecimentos";
        ACTION = "listarAbastecimento";
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.abastecimentos));
        cToolbar.setModule(true);
        configureToolbar(cToolbar);
        menuConstant = 1;

        try {
            // If loading the active vehicle throws, the view setup, list and banner below are all
            // skipped and the failure is only logged.
            this.mVeiculo = CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();
            instanciarView();
            listarHistorico();
            replaceFragment(R.id.frameBanner, AdmobConstants.id_adicionar_historico, AdmobFragment.TypeBanner.smartBanner);
        } catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            AnalyticsUtils.sendScreen("Abastecimento - Histórico");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /************************************ INSTANCIAR VIEW ************************************/
    private void instanciarView() {
        try {
            // From Lollipop on, the manual shadow view is hidden.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }
            ltvHistorico = (ListView) findViewById(R.id.ltvHistorico);
            floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
            habilitarAjuda("Abastecimento - Histórico");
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

    private void listarHistorico() {
        try{
            // Builds a new adapter on every call, so each refresh re-queries the database for the
            // active vehicle's records.
            List<Abastecimento> listAbastecimento = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoHistorico(mVeiculo.getId_veiculo());
            adapter = new ComumAdapter(this, listAbastecimento);
            ltvHistorico.setAdapter(adapter);
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, ltvHistorico, findViewById(R.id.emptyView));
            listEmptyUtils.setTitle(getString(R.string.nenhum_abastecimento));
            listEmptyUtils.setSubTitle(getString(R.string.toque_registrar_abastecimento));
        } catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            switch(parent.getId()){
                case R.id.ltvHistorico:
                    Abastecimento mAbastecimento = (Abastecimento) adapter.getItem(position);
                    // The row item is used only for its id; the record passed on is fetched fresh
                    // from the database.
                    Abastecimento abastecimento = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoById(mAbastecimento.getId_abastecimento());
                    Intent intent = new Intent(this, DadosAbastecimentoActivity.class);
                    // Passed under the gasto key, which requires Abastecimento to be Serializable
                    // or Parcelable for this putExtra call.
                    intent.putExtra(Constaint.gasto, abastecimento);
                    startActivityForResult(intent, RETORNO_EDITAR_ABASTECIMENTO);
                    ActivityUtils.openWithFade(ListarAbastecimentoActivity.this);
                    break;
            }
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            switch (parent.getId()){
                case R.id.ltvHistorico:
                    Abastecimento listAbastecimento = (Abastecimento) adapter.getItem(position);
                    // "Long Press" travels through the alert helper and comes back as
                    // parameterAnalytics for the delete event.
                    pedidoExcluirAbastecimento(listAbastecimento, "Long Press");
                    break;
            }
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    private void pedidoExcluirAbastecimento(Abastecimento mAbastecimento, String parameter) {
        try{
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(getString(R.string.excluir_abastecimento));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            // The record rides on the alert so the positive-button callback knows what to delete.
            alertDialogHelper.setObject(mAbastecimento);
            alertDialogHelper.show();
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameterAnalytics) {
        try {
            Abastecimento abastecimento = (Abastecimento) mObject;
            // The local row is removed first, then a DELETE is queued with the record and vehicle
            // ids, so the sync layer can still name it on the server.
            CarroramaDatabase.getInstance().Abastecimento().removeAbastecimento(abastecimento.getId_abastecimento());
            SyncManager.getInstance().registerSync(abastecimento, abastecimento.getId_abastecimento(), EnumSync.DELETE, abastecimento.getId_veiculo());
            // Refreshes the list before triggering the sync, so the deleted row disappears at
            // once.
            listarHistorico();
            SyncUtils.TriggerRefresh();
            AnalyticsUtils.sendEventDelete("Abastecimento - Histórico", parameterAnalytics);
            // The gasto, desempenho and lembrete flags are set to true after every deletion.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Cancel takes no action, so the record stays.
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier,
                                                         Object mObject, String parameter) {

    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameterAnalytics) {

    }

    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()){
                case R.id.floatingActionButton:
                    AnalyticsUtils.sendEventFloating("Abastecimento - Histórico");
                    Intent intent = new Intent(this, DadosAbastecimentoActivity.class);
                    // No extra is added, which is how this launch differs from the edit launch.
                    startActivityForResult(intent, RETORNO_ADICIONAR_ABASTECIMENTO);
                    ActivityUtils.openWithFade(ListarAbastecimentoActivity.this);
                    break;
            }
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // The fade transition is applied after super.finish, so it affects the closing of this
            // screen.
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results returned with RESULT_OK trigger a refresh; a cancelled edit or add leaves
        // the list as shown.
        if(resultCode == Activity.RESULT_OK){
            try {
                if (requestCode == RETORNO_EDITAR_ABASTECIMENTO) {
                    listarHistorico();
                } else if(requestCode == RETORNO_ADICIONAR_ABASTECIMENTO){
                    listarHistorico();
                }
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }
}
