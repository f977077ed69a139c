/*
 * Lists the traffic fines of the active user's active vehicle and handles the actions on them.
 * onCreate sets up the layout and toolbar, finds the vehicle and calls listarHistorico, which
 * rebuilds the adapter from the database; every later change ends by calling it again. The
 * floating button or a row tap opens DadosMultaActivity, and a RESULT_OK return reloads the list.
 * A long press or the adapter's Excluir item leads through pedidoExcluirMulta to a confirmation
 * dialog whose positive button deletes the fine and queues a sync.
 */
package br.com.telnetia.carrorama.despesas.multa.activity;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.delegate.MenuOverflowDelegate;
import br.com.telnetia.carrorama.despesas.multa.adapter.MultaAdp;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.ViewTools;

import java.util.List;

public class ListarMultaActivity extends NavigationDrawerActivity implements
        AlertDialogHelperDelegate, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, MenuOverflowDelegate {

    private static final String TAG = ListarMultaActivity.class.getCanonicalName();
    /**
     * Request code for both the new-fine and edit-fine launches; onActivityResult reloads only for
     * this code, so the help screen, started with code 0, never triggers a reload.
     */
    private static final int RETORNO_DADOS_MULTA = 1;
    /**
     * Identifier given to the delete confirmation dialog; the positive-button callback deletes
     * without reading it, so it is the only dialog that uses this activity as its delegate.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1001;
    private ListView ltvHistorico;
    private Context context;
    /**
     * Active vehicle, set once in onCreate; listarHistorico reads its id, so it must be set before
     * the first listing.
     */
    private Veiculo veiculo;
    private FloatingActionButton floatingActionButton;
    private String tag = ListarMultaActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // The layout is inflated and KEYWORD and ACTION are assigned before super.onCreate, so
            // the inherited setup already has the content views and these values.
            context = this;
            setContentView(R.layout.activity_despesas_multas_lista);
            KEYWORD = "Minhas multas";
            ACTION = "listarMulta";
            super.onCreate(savedInstanceState);

            CustomToolbar cToolbar = new CustomToolbar();
            cToolbar.setTitle(getResources().getString(R.string.title_multas));
            cToolbar.setModule(false);
            cToolbar.setHelpRightIcon(true);
            configureToolbar(cToolbar);
            menuConstant = 2;

            // imgAjuda is inherited and used only after configureToolbar, whose toolbar was built
            // with the right help icon turned on.
            imgAjuda.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    Intent i = new Intent(ListarMultaActivity.this, AjudaActivity.class);
                    i.putExtra("analytics_builder", "Despesas - Multas - Histórico");
                    startActivityForResult(i, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                View contentLayout = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ViewTools.preventsDoubleClick(contentLayout);
            }

            // The active user's external id selects the active vehicle; if either lookup throws,
            // the outer catch skips the rest of onCreate and the list never gets an adapter.
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

            loadView();

            replaceFragment(R.id.frameBanner, AdmobConstants.id_despesas_multas_historico, AdmobFragment.TypeBanner.smartBanner);
            // Inicia a consulta de histórico de qualquer
            // forma, tendo ou não dados.
            listarHistorico();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            AnalyticsUtils.sendScreen("Despesas - Multas - Histórico");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Queries every fine of the active vehicle and installs a new MultaAdp over the result, with
     * this activity as the delegate for the row popup; an empty result shows emptyView with the
     * no-fines title and the tap-to-register subtitle. An exception is printed and leaves the
     * previous adapter in place.
     */
    private void listarHistorico() {
        try {
            List<Multa> todasMultas = CarroramaDatabase.getInstance().Multa()
                    .consultarTodasMultas(veiculo.getId_veiculo());

            ltvHistorico.setAdapter(new MultaAdp(this, todasMultas, this));

            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, ltvHistorico, findViewById(R.id.emptyView));
            listEmptyUtils.setTitle(getString(R.string.nenhuma_multa));
            listEmptyUtils.setSubTitle(getString(R.string.toque_registrar_multa));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        // Lista
        ltvHistorico = (ListView) findViewById(R.id.ltvHistorico);
        // Taps open a fine for editing; long presses lead to deletion.
        ltvHistorico.setOnItemClickListener(this);
        ltvHistorico.setOnItemLongClickListener(this);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            Multa m = (Multa) mObject;

            m = CarroramaDatabase.getInstance().Multa().consultarMultasById(m.getId_multa());
            CarroramaDatabase.getInstance().Multa().removerMultasById(m.getId_multa());
            SyncManager.getInstance().registerSync(m, m.getId_multa(), EnumSync.DELETE, m.getId_veiculo_fk());
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(13, m.getId_multa());

            listarHistorico();
            SyncUtils.TriggerRefresh();

            AnalyticsUtils.sendEventDelete("Despesas - Multas - Histórico", parameter);

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {

    }

    /**
     * Only the floating button is handled; it opens DadosMultaActivity with no extra, for a new
     * fine.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.floatingActionButton:
                    AnalyticsUtils.sendEventFloating("Despesas - Multas - Histórico");
                    Intent i = new Intent(context, DadosMultaActivity.class);
                    startActivityForResult(i, RETORNO_DADOS_MULTA);
                    ActivityUtils.openWithFade(this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row's Multa goes in the multa_selecionada extra so DadosMultaActivity opens it for
     * editing; the shared request code makes a RESULT_OK return reload the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Multa multaSelecionada = (Multa) parent.getItemAtPosition(position);
            Intent i = new Intent(context, DadosMultaActivity.class);
            i.putExtra("multa_selecionada", multaSelecionada);
            startActivityForResult(i, RETORNO_DADOS_MULTA);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            Multa multa = (Multa) parent.getAdapter().getItem(position);
            pedidoExcluirMulta(multa, "Long Press");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The fine is attached with setObject and comes back as mObject in the button callbacks;
     * parameterAnalytics comes back as their parameter.
     */
    private void pedidoExcluirMulta(Multa mMulta, String parameterAnalytics) {

        try {

            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameterAnalytics);
            alertDialogHelper.setTitle(getString(R.string.excluir_multa));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(mMulta);
            alertDialogHelper.show();

        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    @Override
    public void OnExcluirMenuOverFlowDelegate(Object mObject) {
        try {
            pedidoExcluirMulta((Multa) mObject, "Menu more");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnPagarMenuOverFlowDelegate(Object mObject) {
        try {
            Intent intent = new Intent(context, ListaPagamentosActivity.class);
            intent.putExtra(Constaint.admob, AdmobConstants.id_despesas_multas_principal);
            startActivity(intent);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == RETORNO_DADOS_MULTA) {
                try {

                    listarHistorico();

                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        }
    }
}
