package br.com.telnetia.carrorama.despesas.seguro.activity;

import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.despesas.seguro.adapter.SeguroAdp;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.List;

/**
 * Lista todos os seguros do veiculo ativo, e faz ter a opcao de registrar um novo seguro.
 */
public class ListarSeguroActivity extends NavigationDrawerActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AlertDialogHelperDelegate,
        MenuOverflowDelegate {

    // View
    private ListView ltvHistorico;
    private FloatingActionButton floatingActionButton;
    private LinearLayout lnlRodape;

    // Objects
    private SeguroAdp seguroAdp;
    /**
     * Read once in onCreate, so the list stays tied to the vehicle that was active when this
     * screen was created.
     */
    private Veiculo mVeiculo;

    // Variaveis
    private int RETORNO_SEGURO = 1;
    private int RETORNO_ALERTA_EXCLUIR = 2;

    // Tag
    private String tag = ListarSeguroActivity.class.getSimpleName();

    /**
     * Inflo o layout da lista de seguros, e instancio todos os objetos e variaveis necessarias.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and KEYWORD and ACTION are assigned before super.onCreate, because
        // that call inflates the drawer and it must already see this screen's values.
        setContentView(R.layout.activity_listar_seguro);

        // Variavel para Navigation Drawer
        KEYWORD = "Meus seguros";
        ACTION = "listarSeguro";

        // Inflo Drawer
        super.onCreate(savedInstanceState);

        //Toolbar
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.seguros));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        // Menu Ajuda
        habilitarAjuda("Despesa - Seguro");

        // Ativa item no slide menu
        menuConstant = 2;

        try {
            // Instancio variaveis
            instanciarView();

            // Instancio Objects
            mVeiculo = CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();

            // Lista Historico
            listarHistorico();

            // Inflo Fragment com anuncios do Google
            replaceFragment(R.id.frameBanner, AdmobFragment.newInstance(AdmobConstants.id_despesas_seguro, AdmobFragment.TypeBanner.smartBanner));

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }

    /**
     * Om Start rodo antes de ficar visivel na tela.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            AnalyticsUtils.sendScreen("Despesa - Seguro");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Fecha a tela aplicando a animacao de fade.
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

    /**
     * Seguindo o fluxo, se retornou positivo, atualizo a lista de seguros.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or back leaves the list as it is. RETORNO_SEGURO is the request code for the
        // new-insurance, details and payments screens, so an OK from any of them reloads the list.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == RETORNO_SEGURO) {
                    listarHistorico();
                }
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }

    /**
     * Instancio objects da Layout.
     */
    private void instanciarView() {
        try {
            // From Lollipop on, the pre-Lollipop shadow view is hidden. If any lookup here throws,
            // the remaining bindings and listeners below are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View view = findViewById(R.id.shadow_prelollipop);
                view.setVisibility(View.GONE);
            }
            ltvHistorico = (ListView) findViewById(R.id.ltvHistorico);
            floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
            lnlRodape = (LinearLayout) findViewById(R.id.lnlRodape);
            // This must run after the findViewById calls, since it uses the fields they set.
            configurarEvento();

            // Menu Ajuda
            habilitarAjuda("Despesa - Seguro");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Seta os eventos nos objectos.
     */
    private void configurarEvento() {
        try {
            // ListView
            ltvHistorico.setOnItemClickListener(this);
            ltvHistorico.setOnItemLongClickListener(this);

            // FloatingActionButton
            floatingActionButton.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Faz um Select na database e traz todos os seguros do veiculo ativo.
     */
    private void listarHistorico() {
        try {
            // This is reloaded from the database on every call, and each call builds a new adapter
            // instead of updating the old one.
            List<Seguro> list = CarroramaDatabase.getInstance().Seguro().consultaSeguroByIdVeiculo(mVeiculo.getId_veiculo());

            // se nao tiver nenhum item, esconde o rodape
            lnlRodape.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);

            // Instancio Adp
            seguroAdp = new SeguroAdp(this, list, this);
            ltvHistorico.setAdapter(seguroAdp);

            // Configuro a tela de lista vazia
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, ltvHistorico, findViewById(R.id.emptyView));
            listEmptyUtils.setTitle(getString(R.string.nenhum_seguro));
            listEmptyUtils.setSubTitle(getString(R.string.toque_registrar_seguro));

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }


    /**
     * Monta o alerta para perguntar ao usuario sobre a exclusao do registro.
     */
    private void pedidoExcluirSeguro(Seguro mSeguro, String parameter) {
        try {
            // Instancio.
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this,
                    this, RETORNO_ALERTA_EXCLUIR, parameter);

            // Dou Textos.
            alertDialogHelper.setTitle(getString(R.string.excluir_seguro));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));

            // Objects
            alertDialogHelper.setObject(mSeguro);

            // Mostro
            alertDialogHelper.show();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Implementao dos eventos de click.
     */
    @Override
    public void onClick(final View v) {
        try {

            switch (v.getId()) {
                // Registrar Novo
                case R.id.floatingActionButton: {
                    // Registro o botao
                    AnalyticsUtils.sendEventFloating("Despesa - Seguro");
                    // With no extra, the same screen opens to register a new insurance. Compare
                    // with onItemClick, which passes the selected one.
                    Intent intent = new Intent(this, DadosSeguroActivity.class);
                    startActivityForResult(intent, RETORNO_SEGURO);
                    ActivityUtils.openWithFade(this);
                }
                break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Click no item abre os detalhes do seguro selecionado.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            switch (parent.getId()) {
                // Registra para ver os detalhes
                case R.id.ltvHistorico: {
                    // Recupero item selecionado
                    Seguro mSeguro = (Seguro) seguroAdp.getItem(position);

                    // Vou para a tela detalhes do seguro selecionado
                    Intent intent = new Intent(this, DadosSeguroActivity.class);
                    intent.putExtra(Constaint.seguroSelecionado, mSeguro);
                    startActivityForResult(intent, RETORNO_SEGURO);
                    ActivityUtils.openWithFade(this);
                }
                break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Long Click dispara a ‘deleção’ da informação.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            switch (parent.getId()) {
                case R.id.ltvHistorico: {
                    // Recupero item selecionado
                    Seguro mSeguro = (Seguro) seguroAdp.getItem(position);

                    // Vou fazer a deleção do objecto
                    pedidoExcluirSeguro(mSeguro, "Long Press");
                }
                break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        // Returning true consumes the long press, so onItemClick does not also open the details.
        return true;
    }

    /**
     * Delegate do Positive do Alert.
     *
     * @param identifier Code referencia, pode ser includente em varios AlertDialogHelperDelegate
     * @param mObject    Object to manipulate in method and return to original class
     * @param parameter, Track parameter
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            // Cast
            Seguro mSeguro = (Seguro) mObject;

            // Atualiza Reg Seguro Local
            // Devo deletar do banco local todo seguro, seguroParcela, notificacoes
            mSeguro = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(mSeguro.getId_seguro());

            // Removo as notificacoes das parcelas (tipo 3) e do seguro (tipo 4)
            List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarTodasParcelasByIdSeguro(mSeguro.getId_seguro());
            for (SeguroParcela parcela : parcelas) {
                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(3, parcela.getId_parcela());
            }
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(4, mSeguro.getId_seguro());

            // Removo parcelas e seguro do banco local
            CarroramaDatabase.getInstance().SeguroParcela().removerSeguroParcelasByIdSeguro(mSeguro.getId_seguro());
            CarroramaDatabase.getInstance().Seguro().removeSeguro(mSeguro.getId_seguro());

            // Atualiza Server Remoto
            SyncManager.getInstance().registerSync(mSeguro, mSeguro.getId_seguro(), EnumSync.DELETE, mSeguro.getId_veiculo_fk());

            // Atualizo Lista
            listarHistorico();

            // Refresh server remoto
            SyncUtils.TriggerRefresh();

            //Registro exclusao nos analytics
            AnalyticsUtils.sendEventDelete("Despesa - Seguro", parameter);

            //Atualiza variavel hot
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegate do Negative do Alert.
     *
     * @param identifier Code referencia, pode ser includente em varios AlertDialogHelperDelegate
     * @param mObject    Object to manipulate in method and return to original class
     * @param parameter, Track parameter
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
        // Nada por enquanto
    }

    /**
     * Delegate do List do Alert.
     *
     * @param identifier Code referencia, pode ser includente em varios AlertDialogHelperDelegate
     * @param which      List position
     * @param mObject    Object to manipulate in method and return to original class
     * @param parameter, Track parameter
     */
    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {
        // Nada por enquanto
    }

    /**
     * Delegate para a deleção do item da Lista.
     *
     * @param mObject Object item.
     */
    @Override
    public void OnExcluirMenuOverFlowDelegate(Object mObject) {
        try {
            // "Menu more" becomes the analytics label, distinguishing this path from "Long Press".
            pedidoExcluirSeguro((Seguro) mObject, "Menu more");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Delegate para pagar item da Lista.
     *
     * @param mObject Object item.
     */
    @Override
    public void OnPagarMenuOverFlowDelegate(Object mObject) {
        try {
            Intent intent = new Intent(this, ListaPagamentosActivity.class);
            // The installment banner id and the insurance are handed over. RETORNO_SEGURO is
            // reused so that an OK from the payments screen reloads this list.
            intent.putExtra(Constaint.admob, AdmobConstants.id_despesas_seguro_parcelas);
            intent.putExtra(Constaint.itemDespesa, (Seguro) mObject);
            startActivityForResult(intent, RETORNO_SEGURO);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
