/*
 * Shows the maintenance history of the active user's active vehicle and lets the user open, delete
 * or add records. onCreate inflates the layout and wires the list and floating button to this
 * activity, and onStart rebuilds the list each time the screen becomes visible, so changes made in
 * screens it opened show up on return. A tap opens DadosManutencaoActivity on the record; a long
 * press either blocks deletion for items 5 and 6 or opens an AlertDialogHelper confirmation, whose
 * positive callback deletes the record, queues a DELETE sync and refreshes. The floating button
 * opens EscolherManutencaoActivity to register a new one.
 */
package br.com.telnetia.carrorama.manutencao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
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
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.List;

public class ListarManutencaoActivity extends NavigationDrawerActivity implements
        AlertDialogHelperDelegate,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = ListarManutencaoActivity.class.getCanonicalName();

    private FloatingActionButton floatingActionButton;
    
    private ComumAdapter adapter;
    private ListView lvHistorico;

    private String analytics_builder;

    protected static final int ACTIVITY_REGISTRA_MANUTENCAO = 1001;

    /**
     * The delegate callbacks receive this as identifier; the positive callback treats any
     * identifier as a delete, so every helper built with this activity as delegate must be a
     * delete confirmation.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1002;
    private static final int RETORNO_DADOS_MANUTECAO = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listar_manutencao);

        // KEYWORD and ACTION are inherited fields set before super.onCreate, so the superclass can
        // read them during its own onCreate.
        KEYWORD = "Minhas manutenções";
        ACTION = "listarManutencao";

        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.manutencoes));
        cToolbar.setModule(true);
        cToolbar.setHelpRightIcon(false);
        super.configureToolbar(cToolbar);

        menuConstant = 3;

        try {
            loadView();
            replaceFragment(R.id.frameBanner, AdmobConstants.id_manutencao_historico, AdmobFragment.TypeBanner.smartBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Rebuilding in onStart instead of onCreate re-reads the database whenever the
            // activity returns to the foreground, after an edit in DadosManutencaoActivity or a
            // new record from the chooser.
            buildList();
            AnalyticsUtils.sendScreen("Manutenção - Histórico");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadView() {
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        lvHistorico = (ListView) findViewById(R.id.lvHistoricoManutencao);
        
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);

        // Both item listeners are this activity; onItemLongClick returns true so a long press
        // never also fires onItemClick.
        lvHistorico.setOnItemClickListener(this);
        lvHistorico.setOnItemLongClickListener(this);

        floatingActionButton.setOnClickListener(this);

    }

    private void buildList() {
        try {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

            // With no active vehicle the adapter and list are left as they were, so the adapter
            // field may still hold the list from an earlier build.
            if (veiculoAtivo != null) {
                List<Manutencao> listManutencao = CarroramaDatabase.getInstance().Manutencao().consultarTodosManutencoesByVeiculo(veiculoAtivo.getId_veiculo());

                // A fresh adapter is created on every build; onItemClick and onItemLongClick read
                // items from this field, not from the AdapterView.
                adapter = new ComumAdapter(this, listManutencao);
                lvHistorico.setAdapter(adapter);

                ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvHistorico, findViewById(R.id.emptyView));
                listEmptyUtils.setTitle(getString(R.string.nenhuma_manutencao));
                listEmptyUtils.setSubTitle(getString(R.string.toque_registrar_manutencao));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void excluirPneus() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Operação Bloqueada");
        alertDialog.setMessage("Rodízio e inclusão de pneus não permitem a exclusão, apenas edição!");

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.openWithFade(this);
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {

        try {
            // The object is the record given to setObject in pedidoExcluirManutencao; it is
            // reloaded by id so the sync entry is built from the stored row. This lookup has to
            // come before removerManutencoesById, after which the row is gone.
            Manutencao manutencao = (Manutencao) mObject;
            manutencao = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(manutencao.getIdManutencao());

            CarroramaDatabase.getInstance().Manutencao().removerManutencoesById(manutencao.getIdManutencao());
            // The sync entry pairs the stored record with its id, the DELETE operation and its
            // vehicle id.
            SyncManager.getInstance().registerSync(manutencao, manutencao.getIdManutencao(), EnumSync.DELETE, manutencao.getIdVeiculo());

            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6, manutencao.getIdManutencao());

            // The list is rebuilt right away so the deleted row disappears without waiting for
            // onStart.
            buildList();

            SyncUtils.TriggerRefresh();
            AnalyticsUtils.sendEventDelete("Manutenção - Histórico", parameter);

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
        //NAO FAZ NADA
    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {
        //NAO FAZ NADA
    }

    private void pedidoExcluirManutencao(Manutencao mManutencao, String parameter) {

        try {
            // This activity is passed both as context and as delegate, so the confirmation answer
            // comes back to the OnAlertDialogHelper callbacks above, with parameter carried
            // through to the analytics event.
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(this.getString(R.string.excluir_manutencao));

            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));

            // The record travels with the dialog and returns as mObject in the positive callback.
            alertDialogHelper.setObject(mManutencao);

            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //BOTOES
            case R.id.floatingActionButton:
                AnalyticsUtils.sendEventFloating("Manutenção - Histórico");
                // Started without a result; the chooser finishes itself after a successful
                // registration, and onStart here rebuilds the list.
                Intent intent = new Intent(this, EscolherManutencaoActivity.class);
                startActivity(intent);
                ActivityUtils.openWithFade(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Manutencao m = (Manutencao) adapter.getItem(position);
            Intent intent = new Intent(ListarManutencaoActivity.this, DadosManutencaoActivity.class);
            // Opened with the record under MANUTENCAO and isCadastro false, the opposite of the
            // chooser's new-record launch.
            intent.putExtra("MANUTENCAO", m);
            intent.putExtra("isCadastro", false);
            startActivityForResult(intent, RETORNO_DADOS_MANUTECAO);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Manutencao manutencao = (Manutencao) adapter.getItem(position);
            // Items 5 and 6 open tire screens in the chooser, so their records are blocked from
            // deletion here and only a notice is shown.
            if (manutencao.getIdManutencaoItem() == 5 || manutencao.getIdManutencaoItem() == 6) { // PNEU INSERÇÃO | RODIZIO
                excluirPneus();
            } else {
                pedidoExcluirManutencao(manutencao, "Long Press");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the long press in every case, even after an exception.
        return true;
    }
}
