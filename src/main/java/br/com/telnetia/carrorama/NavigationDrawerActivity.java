/*
 * Base activity for screens that share the side navigation drawer. It builds the drawer's menu
 * items and vehicle profiles from the local database, and it sets up in-app billing or a
 * pending-purchase sync entry for a signed-in user. Drawer and profile click handlers only record
 * a section identifier and raise a flag. onDrawerClosed then reads that identifier, opens the
 * matching screen and clears the flags. The static rootIntent, captured from the home screen, is
 * started before most other screens. An App Indexing view is recorded between onStart and onStop.
 */
package br.com.telnetia.carrorama;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import br.com.telnetia.carrorama.abastecimento.activity.ListarAbastecimentoActivity;
import br.com.telnetia.carrorama.admob.helper.InterstitialHelper;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.compra.helper.BillingHelper;
import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.delegate.BillingDelegate;
import br.com.telnetia.carrorama.delegate.FragmentDelegate;
import br.com.telnetia.carrorama.delegate.MainDelegate;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.FragmentHelper;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.helper.MaterialDrawerHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.activity.ListarManutencaoActivity;
import br.com.telnetia.carrorama.menu.dao.MenuDao;
import br.com.telnetia.carrorama.menu.model.MenuDto;
import br.com.telnetia.carrorama.notificacoes.activity.ListarLembreteActivity;
import br.com.telnetia.carrorama.notificacoes.helper.LembretesHelper;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.relatorio.activity.RelatorioActivity;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaEdicaoActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.activity.ListarUtilitarioActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta classe sera utilizada pelas activitys que contem o menu drawer.
 */

public abstract class NavigationDrawerActivity extends CarroramaActivity
        implements Drawer.OnDrawerItemClickListener,
        View.OnClickListener, MainDelegate,
        AccountHeader.OnAccountHeaderSelectionViewClickListener, AccountHeader.OnAccountHeaderListener,
        BillingDelegate, FragmentDelegate, Drawer.OnDrawerListener, AlertDialogHelperDelegate {

    /**
     * Static, so it is shared by every drawer screen in the process. configureDrawer sets it once,
     * when it is still null and the running class is exactly MainDrawerActivity. Navigation from
     * any other screen starts this intent before starting its target.
     */
    private static Intent rootIntent;

    /**
     * Created in onCreate if absent, but every configureDrawer call replaces it with a new helper.
     * All later drawer calls go through the most recent instance.
     */
    public MaterialDrawerHelper materialDrawerHelper;
    /**
     * Only takes effect if it is already true when configureDrawer runs. The drawer is then locked
     * closed.
     */
    public boolean disableNavigationDrawer;
    public Toolbar toolbar;
    public ImageView imgDeletar;
    public ImageView imgAjuda;
    public ImageView imgPagamento;
    /**
     * Stays null until carregaDadosCompra finds no pending purchases and starts billing. Code that
     * reads it checks for null first, and onDestroy disposes it.
     */
    private BillingHelper billingHelper;
    /**
     * Re-read from the database by onCreate, carregaDadosCompra and the pending-sync drawer entry,
     * so it reflects the last of those calls.
     */
    private Usuario usuarioAtivo;
    private String tag = NavigationDrawerActivity.class.getSimpleName();
    private GoogleApiClient mClient;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. RETORNO_BILLING is
     * handed to BillingHelper for its purchase flow, and RETORNO_ALERTA_LOGOUT identifies the
     * logout dialog to the delegate callbacks.
     */
    private static final int RETORNO_MEUVEICULO_EDICAO = 1, RETORNO_CADASTRO_VEICULO = 2,
            RETORNO_INTERSTITIAL = 3, RETORNO_CONFIGURACOES = 4, RETORNO_LOGIN = 5, RETORNO_BILLING = 9001,
            RETORNO_ALERTA_SAIR = 1000, RETORNO_ALERTA_LOGOUT = 1001, RETORNO_ALERTA_ADICIONAR_VEICULO = 1002;
    /**
     * ACTION and KEYWORD become path segments of the URI given to App Indexing in
     * startAppIndexing. If either is still null, string concatenation inserts the text "null".
     */
    public String ACTION;
    public String KEYWORD;
    String randomString;
    int idKeyword;
    /**
     * Drawer identifier selected in onStart and at the end of configureDrawer. The value 13 is the
     * entry that onDrawerClosed treats as the home screen.
     */
    public int menuConstant = 13;
    /**
     * Raised by the click handlers and cleared by onDrawerClosed. Closing the drawer navigates
     * only when this flag or appIndexing is true, so a plain swipe-close does nothing.
     */
    public boolean clickInItemDrawer = false;
    /**
     * A second trigger for navigation on drawer close. onDrawerClosed treats it exactly like
     * clickInItemDrawer and resets both together.
     */
    public boolean appIndexing = false;
    public InterstitialHelper interstitialHelper;
    final String[] keywords = {"ABASTECIMENTO", "manutenção", "despesas", "gastos", "desempenho", "lembretes", "relatórios", "veículo", "condutor"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. The toolbar is found only if a content view containing
        // R.id.toolbar exists by this point; otherwise it stays null, and the listener setup in
        // configureDrawer fails into its catch.
        super.onCreate(savedInstanceState);
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            // configureDrawer replaces this instance anyway. The guard only matters if the field
            // was already set before onCreate.
            if (materialDrawerHelper == null) {
                materialDrawerHelper = new MaterialDrawerHelper(this);
            }

            // The drawer is built before the user is read, so it exists even if the purchase steps
            // below throw.
            configureDrawer();

            // Billing is considered only for a user whose external id is above zero. When settings
            // return, this class sends a user with id zero back to the login screen.
            usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            if (usuarioAtivo.getId_usuario_externo_fk() > 0) {
                // Sets up either the pending-purchase entry or the billing helper, never both in
                // one call.
                carregaDadosCompra();
            }

            //App Indexing
            mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();
        } catch (Exception e) {
            // Any failure here, including a missing active user, is only logged. Fields set after
            // the failing step keep their defaults.
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Re-applies the menuConstant selection each time the screen becomes visible. It then
            // records the App Indexing view.
            materialDrawerHelper.getDrawer().setSelection(menuConstant);
            startAppIndexing();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        try {
            // The indexing view end is reported and the client disconnected before super.onStop
            // runs.
            stopAppIndexing();
            super.onStop();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only a helper that carregaDadosCompra actually created is disposed.
            if (billingHelper != null) {
                billingHelper.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Checked on every resume, so an ad status that changed while another screen was in
            // front is applied on return. The status NAO_EXIBIR removes the banner fragment in
            // frameBanner and the sticky drawer entry 12.
            if (CarroramaDelegate.getInstance().PurchasesManager().getAdMobStatus() == PurchasesManager.AdMobStatus.NAO_EXIBIR) {
                Fragment fragmentSearched = getSupportFragmentManager().findFragmentById(R.id.frameBanner);
                if (fragmentSearched != null) {
                    // findFragmentById returns null when no banner was added, hence the check
                    // before removal.
                    removeFragment(fragmentSearched);
                }
                materialDrawerHelper.deleteStickyByIdentifier(12);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // The four screen results are handled only for RESULT_OK. The billing result further
            // down is handled for any resultCode.
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == RETORNO_CONFIGURACOES) {
                    Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                    // Coming back from settings with an active user whose external id is zero
                    // finishes this screen and opens the initial login. Returning skips the drawer
                    // rebuild.
                    if (usuario.getId_usuario_externo_fk() == 0) {
                        this.goToInitialLogin();
                        return;
                    }
                    this.resetDrawer();
                } else if (requestCode == RETORNO_LOGIN) {
                    // After login, the banner is dropped if the ad status says not to show it.
                    // Billing is set up only when no helper exists yet, which avoids a second
                    // BillingHelper.
                    if (CarroramaDelegate.getInstance().PurchasesManager().getAdMobStatus() == PurchasesManager.AdMobStatus.NAO_EXIBIR) {
                        Fragment fragmentSearched = getSupportFragmentManager().findFragmentById(R.id.frameBanner);
                        if (fragmentSearched != null) {
                            removeFragment(fragmentSearched);
                        }
                    }
                    if (billingHelper == null) {
                        usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                        if (usuarioAtivo.getId_usuario_externo_fk() > 0) {
                            carregaDadosCompra();
                        }
                    }
                    this.resetDrawer();
                } else if (requestCode == RETORNO_CADASTRO_VEICULO) {
                    // The drawer is rebuilt so the new vehicle appears as a profile.
                    configureDrawer();

                    // Refreshes the fragment only when the header holds exactly one profile more
                    // than getFixedProfile(). For example, with getFixedProfile() returning 1, a
                    // count of 2 triggers the refresh and a count of 3 does not.
                    if (materialDrawerHelper.getAccountHeader().getProfiles().size() == materialDrawerHelper.getFixedProfile() + 1) {
                        updateFragment();
                    }
                } else if (requestCode == RETORNO_MEUVEICULO_EDICAO) {
                    configureDrawer();
                    // The edit screen may have changed the vehicle, so the drawer is rebuilt
                    // first. replaceFeeds then refreshes the fragment only for new records.
                    this.replaceFeeds(data);
                }
            }

            if (requestCode == RETORNO_BILLING) {
                // When there is no helper, or the helper reports the result as handled, a
                // cancelled purchase only sends an analytics event. A result the helper does not
                // handle is passed to super.onActivityResult.
                if (billingHelper == null || billingHelper.handlerActivity(resultCode, data)) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        AnalyticsUtils.sendEventCancel("Principal", "Anúncio - backPress");
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Configuração inicial do Drawer
     */
    public void configureDrawer() {
        try {
            // Stays true while the active user has no vehicles. It controls the drawer layout and
            // whether the add-vehicle button (identifier 10000) is shown.
            boolean semVeiculos = true;
            // The first capture wins for the life of the process. The comparison uses the exact
            // class, so a subclass of MainDrawerActivity is not captured.
            if (rootIntent == null) {
                if (getClass() == MainDrawerActivity.class) {
                    rootIntent = this.getIntent();
                }
            }

            //Construindo a lista de itens da seção
            MenuDao menuDao = new MenuDao(this.getBaseContext());
            // Menu entries come from MenuDao. Their identifiers are the ones switched on in
            // onDrawerClosed.
            List<MenuDto> listMenu = menuDao.listar();

            //Definindo os Profiles
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            // Vehicles are filtered by the active user's external id, and the query runs even when
            // that id is zero.
            List<Veiculo> listVeiculo = CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculosByIdUsuario(usuario.getId_usuario_externo_fk());

            if (listVeiculo.size() != 0)
                semVeiculos = false;

            // A fresh helper replaces the previous one on every call, so the whole drawer is
            // rebuilt rather than patched.
            materialDrawerHelper = new MaterialDrawerHelper(this);

            //Altera as informações do drawer para que o layout reaja a melhor forma
            materialDrawerHelper.configuration(semVeiculos, toolbar);

            //Verifica se deve exibir o botão de acesso para novo veículo
            materialDrawerHelper.enabledButtonAdd(10000, semVeiculos);

            //Adiciona as listas e fixa os dados
            materialDrawerHelper.addProfiles(listVeiculo);
            // Profiles are added before items, and the selection is cleared before the active
            // vehicle and menuConstant are selected.
            materialDrawerHelper.addItems(listMenu);

            //Desfaz a seleção de qualquer item
            materialDrawerHelper.selectedItem(-1);

            //Seta o profile ativo
            Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            // With no active vehicle in the database, no profile is selected.
            if (veiculoAtivo != null)
                materialDrawerHelper.selectedProfile(veiculoAtivo.getId_veiculo());

            // Restores the menuConstant selection that selectedItem(-1) just cleared.
            materialDrawerHelper.getDrawer().setSelection(menuConstant);
            // The same toolbar icon opens the drawer when the drawer indicator is on, or acts as
            // back when configureToolbar has switched it to the arrow.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (materialDrawerHelper.getDrawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled()) {
                        materialDrawerHelper.openDrawer();
                    } else {
                        onBackPressed();
                    }
                }
            });

            // The lock is applied after the build, because each rebuild creates a new drawer that
            // starts unlocked.
            if (disableNavigationDrawer) {
                materialDrawerHelper.getDrawer().getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Exibe ícones conforme passagem para o CustomToolbar
     *
     * @param customToolbar
     */
    public void configureToolbar(CustomToolbar customToolbar) {
        // Each optional icon is looked up in the current layout. A layout without one gets null,
        // and that icon is skipped.
        try {
            this.toolbar.setTitle(customToolbar.getTitle());

            //exibe ícone apenas em telas que precisem dele
            this.imgDeletar = ((ImageView) findViewById(R.id.imgDeletar));
            if (imgDeletar != null) {
                // The CustomToolbar flags decide between VISIBLE and GONE. GONE also frees the
                // icon's space in the toolbar.
                this.imgDeletar.setVisibility(customToolbar.isTrashRightIcon() ? View.VISIBLE : View.GONE);
            }

            this.imgAjuda = ((ImageView) findViewById(R.id.imgAjuda));
            if (imgAjuda != null) {
                this.imgAjuda.setVisibility(customToolbar.isHelpRightIcon() ? View.VISIBLE : View.GONE);
            }

            this.imgPagamento = ((ImageView) findViewById(R.id.imgPagar));
            if (imgPagamento != null) {
                this.imgPagamento.setVisibility(customToolbar.isPaymentRightIcon() ? View.VISIBLE : View.GONE);
            }

            //exibe menu ou botão voltar, não exibe os dois
            if (customToolbar.isModule()) {
                // Module screens show the drawer indicator. Any other screen shows the back arrow,
                // which the toolbar listener maps to onBackPressed.
                this.materialDrawerHelper.getDrawer().getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            } else {
                this.materialDrawerHelper.getDrawer().getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                this.materialDrawerHelper.getDrawer().getActionBarDrawerToggle().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Reseta todas as variáveis do AccountHeader no Drawer e o fragment
     */
    public void resetDrawer() {
        // The drawer is rebuilt before the fragment refresh, so the refresh runs after the active
        // vehicle in the drawer is updated.
        try {
            configureDrawer();
            updateFragment();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Atualiza dados Fragment
     */
    public void updateFragment() {
        try {
            // FragmentHelper receives this activity. Its onFragmentHelperReplaceDelegate callback
            // does nothing in this class.
            FragmentHelper fragmentHelper = new FragmentHelper(this);
            fragmentHelper.execute();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Atualiza os feeds quando o retorno não vem de uma edição
     * @param data
     */
    private void replaceFeeds(Intent data) {
        Bundle bundle;

        // A null intent or one without extras refreshes nothing. A missing isEdicao key reads as
        // false from getBoolean, so a bundle without it does trigger updateFragment.
        if (data != null) {
            try {
                bundle = data.getExtras();

                if (bundle != null) {
                    boolean isEdicao = bundle.getBoolean(Constaint.isEdicao);
                    //Somente será necessário atualizar os feeds dos formulários novos,
                    //a atualização básica já foi realizado na configuração do drawer
                    if (!isEdicao) {
                        this.updateFragment();
                    }
                }
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }

    //******** Eventos In App ******************* //

    @Override
    public void onListProductAvailable() {
        // Each product reported by billing updates its local record by SKU. Only products the
        // active user has not already bought are kept. For example, with two products of which one
        // is bought, one remains and entry 11 is added.
        List<ProdutoCompra> listaProdutoCompraFiltrada = new ArrayList<ProdutoCompra>();

        Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        // billingHelper is non-null here because this callback is reached through the helper
        // created in carregaDadosCompra.
        for (ProdutoCompra produtoCompra : billingHelper.getListaProdutos()) {
            CarroramaDatabase.getInstance().ProdutoCompra().updateBySKU(produtoCompra); //atualiza detalhes de acordo com os dados do billingHelper

            if (!CompraUsuario.validaCompraPeloIdProdutoParaUsuario(produtoCompra.getIdProduto(), usuarioAtivo.getId_usuario_externo_fk()))
                listaProdutoCompraFiltrada.add(produtoCompra);
        }

        if (listaProdutoCompraFiltrada.size() > 0) {
            try {
                // The existence check stops a repeated callback from adding entry 11 twice.
                // Clicking entry 11 buys only when billing lists exactly one product.
                if (this.materialDrawerHelper.getDrawer().getDrawerItem(11)==null){
                    this.materialDrawerHelper.addItemSticket(R.string.remover_anuncio, R.drawable.ic_remove_circle_black_24dp, 11);
                }
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }

    @Override
    public void onPurchaseSucess(CompraUsuario compraUsuario, Usuario usuario) {
        try {
            //remove botão comprar removendo anúncio
            this.materialDrawerHelper.deleteStickyByIdentifier(11);

            //Adiciona botão para sincronização da compra
            if (this.materialDrawerHelper.getDrawer().getDrawerItem(12)==null){
                this.materialDrawerHelper.addItemSticket(R.string.sincronizar_compra_pendente, R.drawable.ic_remove_circle_black_24dp, 12);
            }

            // The sync runs right after the drawer change, using the purchase and user the billing
            // callback delivered.
            sincronizarCompraPendente(compraUsuario, usuario);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public void carregaDadosCompra() {
        try {
            usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            // Only GENERIC transactions still pending activation for the active user count. Any
            // such purchase shows entry 12, and billing is not started in that case.
            List<CompraUsuario> listaPendentes = CarroramaDatabase.getInstance().InAppPurchase().retornaListaInAppPurchasePendentesAtivacaoParaUsuario(usuarioAtivo.getId_usuario_externo_fk(), PurchasesManager.TransactionType.GENERIC);
            if (listaPendentes.size() > 0) {
                //Adiciona uma opção para validar a compra pendente
                if (this.materialDrawerHelper.getDrawer().getDrawerItem(12)==null){
                    this.materialDrawerHelper.addItemSticket(R.string.sincronizar_compra_pendente, R.drawable.ic_remove_circle_black_24dp, 12);
                }
            } else {
                List<ProdutoCompra> listaProdutos = CarroramaDatabase.getInstance().ProdutoCompra().retornaListaProdutosHabilitados();
                // The activity is passed both as context and as BillingDelegate. RETORNO_BILLING
                // returns the purchase flow's result to onActivityResult.
                billingHelper = new BillingHelper(this, listaProdutos, this, RETORNO_BILLING);
                billingHelper.init();
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Runs the sync inside a CarroramaAsync task with a progress dialog. Any change to the
     * activity's views is posted with runOnUiThread.
     */
    private void sincronizarCompraPendente(final CompraUsuario compraUsuario, final Usuario usuario) {
        CarroramaAsync task = new CarroramaAsync(NavigationDrawerActivity.this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {
                carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSincronizando);

                boolean erro = false;

                try {
                    SyncManager sync = SyncManager.getInstance();
                    // A true result shows the success text and waits 2000 ms. It then removes the
                    // banner and entry 12 and notifies CarroramaDelegate. A false result, or
                    // either sync exception, sets erro.
                    if (sync.Syncronizator().purchaseSyncProcess(usuario, compraUsuario, true)) {
                        carroramaDialog.setText("Compra sincronizada com sucesso!");
                        carroramaDialog.showIcon(true);
                        TempoMensagem.sleep(2000);
                        NavigationDrawerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The banner removal, entry 12 removal and CarroramaDelegate
                                // notification happen only after the 2000 ms wait, while the
                                // success text is shown.
                                Fragment fragmentSearched = getSupportFragmentManager().findFragmentById(R.id.frameBanner);
                                if (fragmentSearched != null) {
                                    removeFragment(fragmentSearched);
                                }
                                NavigationDrawerActivity.this.materialDrawerHelper.deleteStickyByIdentifier(12);
                                CarroramaDelegate.getInstance().sucess();
                            }
                        });
                    } else {
                        erro = true;
                    }
                } catch (SynchronizationConnectionException e) {
                    erro = true;
                } catch (SynchronizationServerException e) {
                    erro = true;
                }

                // On failure the dialog shows an error and an activation warning is raised. Its
                // positive button retries, and the negative button does nothing.
                if (erro) {
                    carroramaDialog.setText("Erro ao sicronizar a compra!");
                    carroramaDialog.showIcon(false);

                    DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A retry re-reads the active user and their pending GENERIC purchases
                            // instead of reusing the captured ones. It then syncs the first one,
                            // so each failure offers another retry.
                            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                            List<CompraUsuario> listaPendentes = CarroramaDatabase.getInstance().InAppPurchase().retornaListaInAppPurchasePendentesAtivacaoParaUsuario(usuario.getId_usuario_externo_fk(), PurchasesManager.TransactionType.GENERIC);
                            if (listaPendentes.size() > 0) {
                                sincronizarCompraPendente(listaPendentes.get(0), usuario);
                            }
                        }
                    };
                    DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };

                    NavigationDrawerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The warning dialog is built on the UI thread through runOnUiThread,
                            // like the other view changes in this task.
                            DialogHelper.gerarAvisoDeAtivacaoSemSucesso(NavigationDrawerActivity.this, positive, negative);
                        }
                    });
                }
            }
        });
        task.execute();
    }

    //******** Eventos Drawer ******************* //

    @Override
    public boolean onProfileChanged(View view, IProfile profile, boolean b) {
        // Returns false only for the add-vehicle entry (10000). Any other profile, including one
        // that is not an IDrawerItem, returns true.
        boolean retorno = true;

        try {
            if (profile instanceof IDrawerItem) {
                switch ((int) profile.getIdentifier()) {
                    case 10000: //Adicionar Veículo
                        // The add-vehicle entry only records section 10000 and raises the flag.
                        // onDrawerClosed opens the registration screen.
                        clickInItemDrawer = true;
                        materialDrawerHelper.setCurrentSectionIdentifier(10000);
                        retorno = false;
                        break;
                    default:
                        // Selecting the profile that is already current does nothing.
                        if (materialDrawerHelper.getCurrentProfile() != profile) {
                            materialDrawerHelper.setCurrentProfile(profile);

                            // The profile's tag is read as the Veiculo it represents. A tag of
                            // another type throws into the catch, after setCurrentProfile has
                            // already run.
                            Veiculo veiculoExibir = (Veiculo) ((IDrawerItem) profile).getTag();
                            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

                            // The chosen vehicle is stored as active for the user before the
                            // fragment refresh, so updateFragment sees the new vehicle.
                            CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(veiculoExibir.getId_veiculo(), usuario.getId_usuario_externo_fk());

                            updateFragment();

                            // Section 13 plus the raised flag make the coming drawer close
                            // navigate to the home screen.
                            materialDrawerHelper.setCurrentSectionIdentifier(13);
                            clickInItemDrawer = true;
                            materialDrawerHelper.closeDrawer();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        return retorno;
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onClick(View view, IProfile profile) {
        try {

            // Only the add-vehicle profile is handled, and true is returned for it. This handler
            // does not raise clickInItemDrawer, so the close navigates only if the flag was set
            // elsewhere.
            switch ((int) profile.getIdentifier()) {
                case 10000: //Adicionar Veículo
                    materialDrawerHelper.setCurrentSectionIdentifier(10000);
                    materialDrawerHelper.getDrawer().closeDrawer();
                    return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // A null drawerItem is ignored. A call with a null view records the section but leaves the
        // flag down, so the following close does not navigate.
        if (drawerItem != null) {
            try {
                if (view != null)
                    clickInItemDrawer = true;

                materialDrawerHelper.setCurrentSectionIdentifier((int) drawerItem.getIdentifier());
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }

        // Always returns false, whatever item was clicked.
        return false;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View view) {
        // Both flags are cleared before any navigation, so a later close without a new click does
        // nothing. A shown profile list is collapsed and the drawer selection is reset to the
        // recorded section.
        if (clickInItemDrawer || appIndexing) {
            clickInItemDrawer = false;
            appIndexing = false;
            try {
                if (materialDrawerHelper.getAccountHeader().isSelectionListShown()) materialDrawerHelper.getAccountHeader().toggleSelectionList(view.getContext());
                materialDrawerHelper.getDrawer().setSelection(materialDrawerHelper.getCurrentSectionIdentifier());
                // Each case skips navigation when this screen already is the target. Most cases
                // start rootIntent first when this is not the home screen. List screens are opened
                // with CLEAR_TOP and SINGLE_TOP, so an existing instance is brought forward.
                switch ((int) materialDrawerHelper.getCurrentSectionIdentifier()) {
                    case 0: //Minha Conta
                        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                        // No active user, or one with external id zero, goes to the login screen
                        // as returnable with typeScreen 4. The result comes back as RETORNO_LOGIN,
                        // which rebuilds the drawer.
                        if (usuario == null || usuario.getId_usuario_externo_fk() == 0) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);

                            Intent intent = new Intent(NavigationDrawerActivity.this, LoginActivity.class);
                            intent.putExtra(Constaint.isRetornavel, true);
                            intent.putExtra("typeScreen", 4);
                            startActivityForResult(intent, RETORNO_LOGIN);
                        } else {
                            if (this.getClass() != MinhaContaEdicaoActivity.class) {
                                if (rootIntent != null)
                                    if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                                Intent intent = new Intent(NavigationDrawerActivity.this, MinhaContaEdicaoActivity.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 13: //Inicio
                        // Home is started directly with no flags and without rootIntent.
                        if (this.getClass() != MainDrawerActivity.class) {
                            Intent intent = new Intent(NavigationDrawerActivity.this, MainDrawerActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case 10000: //Adicionar Veículo
                        // goToAddVehicle itself starts rootIntent when needed.
                        if (this.getClass() != CadastroVeiculoActivity.class)
                            goToAddVehicle();
                        break;
                    case 1: //Abastecimento
                        if (this.getClass() != ListarAbastecimentoActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, ListarAbastecimentoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        break;
                    case 2: //Despesas
                        if (this.getClass() != ListarDespesasActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, ListarDespesasActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        break;
                    case 3: //Manutenção
                        if (this.getClass() != ListarManutencaoActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, ListarManutencaoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        break;
                    case 4: //Relatório
                        if (this.getClass() != RelatorioActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, RelatorioActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        break;
                    case 5: //Meu Veículo
                        if (this.getClass() != MeuVeiculoActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            // The active vehicle is passed as the extra "veiculoAtualizado". The
                            // result returns as RETORNO_MEUVEICULO_EDICAO, which rebuilds the
                            // drawer.
                            Veiculo mVeiculo = CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();
                            Intent intent = new Intent(NavigationDrawerActivity.this, MeuVeiculoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("veiculoAtualizado", mVeiculo);
                            startActivityForResult(intent, RETORNO_MEUVEICULO_EDICAO);
                        }
                        break;
                    case 6: //Lembretes
                        if (this.getClass() != ListarLembreteActivity.class) {
                            // Reminders are loaded first by OnLembreteClickDelegate, which opens
                            // the list itself.
                            this.OnLembreteClickDelegate();
                        }

                        break;
                    case 7: //Utilitários
                        if (this.getClass() != ListarUtilitarioActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, ListarUtilitarioActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        break;
                    case 8: //Condutor
                        if (this.getClass() != CondutorActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, CondutorActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        break;
                    case 9: //Configurações
                        if (this.getClass() != ConfiguracaoActivity.class) {
                            if (rootIntent != null)
                                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
                            Intent intent = new Intent(NavigationDrawerActivity.this, ConfiguracaoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Opened for a result so that returning with RESULT_OK can send a user
                            // without an account to login.
                            startActivityForResult(intent, RETORNO_CONFIGURACOES);
                        }
                        break;
                    case 10: //Logout
                        // Only shows the confirmation; its "Sim" ends the session (encerrarSessao).
                        alertLogout();
                        break;
                    case 11: //Remover anúncio
                        AnalyticsUtils.sendEventAd("Principal", "menu lateral");
                        Log.d(tag, "Clique in app purchase");
                        // Buys only when billing lists exactly one product. With no helper, zero
                        // products or several products, the click only sends analytics and logs.
                        if (billingHelper != null && billingHelper.getListaProdutos().size() == 1) {
                            ProdutoCompra pc = billingHelper.getListaProdutos().get(0);
                            billingHelper.purchase(pc.getChaveProduto());
                        }
                        break;
                    case 12: //Sincronizar compra pendente
                        usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                        //Verifica se possui alguma compra pendente para sincronizar
                        List<CompraUsuario> listaPendentes = CarroramaDatabase.getInstance().InAppPurchase().retornaListaInAppPurchasePendentesAtivacaoParaUsuario(usuarioAtivo.getId_usuario_externo_fk(), PurchasesManager.TransactionType.GENERIC);
                        // Syncs only the first pending purchase. With none pending, the click does
                        // nothing.
                        if (listaPendentes.size() > 0) {
                            this.sincronizarCompraPendente(listaPendentes.get(0), usuarioAtivo);
                        }
                        break;
                    default:
                        // Unknown identifiers return early, skipping the fade transition and the
                        // reset thread.
                        return;
                }

                // After a handled case, the fade is applied and the recorded section is cleared on
                // a separate thread.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Thread thread = new Thread(handlerAtualizar);
                thread.start();
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }

    /**
     * Sets the recorded section to -1 once navigation has been dispatched.
     */
    private Runnable handlerAtualizar = new Runnable() {
        @Override
        public void run() {
            try {
                materialDrawerHelper.setCurrentSectionIdentifier(-1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void OnLembreteClickDelegate() {
        try {
            // The reminder list is built inside the async task, behind a loading dialog, before
            // the screen is opened.
            CarroramaAsync ca = new CarroramaAsync(this,
                    new CarroramaAsync.CarroramaTaskListerner() {
                        @Override
                        public void taskExecute(CarroramaDialog carroramaDialog) {
                            carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
                            LembretesHelper help = new LembretesHelper();
                            final List<Lembrete> lembreteList = help.getLembretesList();
                            NavigationDrawerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // As in the drawer cases, rootIntent is started first unless
                                    // this is the home screen.
                                    if (rootIntent != null)
                                        if (NavigationDrawerActivity.this.getClass() != MainDrawerActivity.class)
                                            startActivity(rootIntent);
                                    Intent intent = new Intent(NavigationDrawerActivity.this.getBaseContext(), ListarLembreteActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    // The array is sized to the list so toArray fills it in place.
                                    // For example, three reminders give a Lembrete[3]. That array
                                    // is what goes into the extra as a Serializable.
                                    Lembrete[] arrayLembretes = new Lembrete[lembreteList.size()];
                                    intent.putExtra("lembreteList", (Serializable) lembreteList.toArray(arrayLembretes));
                                    startActivity(intent);
                                    NavigationDrawerActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }
                            });
                        }
                    });
            ca.execute();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Empty in this class, so MainDelegate callbacks for vehicle changes have no effect unless
     * overridden.
     */
    @Override
    public void OnVeiculoAdicionado() {

    }

    @Override
    public void OnClickCadastrarVeiculoDelegate() {

    }

    /**
     * Empty here. encerrarSessao calls it with RETORNO_ALERTA_LOGOUT when the running screen is a
     * MainDrawerActivity, so logout work for that case happens only in an override.
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object data, String parameterAnalytics) {

    }

    /**
     * Empty here. The logout dialog's cancel button has no listener, so this base class takes no
     * action on it.
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object data, String parameterAnalytics) {

    }

    /**
     * Empty here, so list selections in AlertDialogHelper dialogs are ignored unless overridden.
     */
    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object data, String parameterAnalytics) {

    }

    private void alertLogout() {
        try {
            // RETORNO_ALERTA_LOGOUT identifies this dialog to the delegate callbacks. "Sim" has its
            // own listener: the screens override the delegate methods for their own dialogs.
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_LOGOUT, "");
            alertDialogHelper.setTitleAndMessage(getString(R.string.encerrar_sessao), getString(R.string.tem_certeza_sair_usuario));
            alertDialogHelper.setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    encerrarSessao();
                }
            });
            // Cancel only gets a label. Dismissing the dialog leaves the session unchanged.
            alertDialogHelper.setNegativeButton(getString(R.string.cencelar));
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * The home ends the session itself (MainDrawerActivity.logOut, after its interstitial). Any
     * other screen does the same steps and opens the login on a new task.
     */
    private void encerrarSessao() {
        if (this instanceof MainDrawerActivity) {
            OnAlertDialogHelperPositiveButtonDelegate(RETORNO_ALERTA_LOGOUT, null, "");
            return;
        }
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // The email is read and saved under "AP_LastEmailUserDevice" before every user is marked
        // inactive.
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_LastEmailUserDevice", usuario.getEmail_usuario());
        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
        Intent intent = new Intent(NavigationDrawerActivity.this, LoginActivity.class);
        intent.putExtra("typeScreen", 1);
        // NEW_TASK with CLEAR_TASK clears the existing task, so the drawer screens are no longer
        // on the back stack under the login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void goToAddVehicle() {
        try {
            if (rootIntent != null)
                if (this.getClass() != MainDrawerActivity.class) startActivity(rootIntent);
            // Opened for a result. RETORNO_CADASTRO_VEICULO rebuilds the drawer and refreshes the
            // fragment when the first vehicle is added.
            Intent intent = new Intent(NavigationDrawerActivity.this, CadastroVeiculoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, RETORNO_CADASTRO_VEICULO);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void goToInitialLogin() {
        try {
            // This screen is finished before login starts, so pressing back from login does not
            // return to it.
            this.finish();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(Constaint.typeScreen, 1);
            startActivity(intent);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Empty in this class. FragmentHelper's replace callback has no effect here unless overridden.
     */
    @Override
    public void onFragmentHelperReplaceDelegate() {

    }


    //APP INDEXING
    private void startAppIndexing() {
        try {
            // connect is asynchronous, and the view call is made right after it on the same
            // client. The outcome is only logged by the callback.
            mClient.connect();
            Uri APP_URI = Uri.parse("android-app://br.com.telnetia.carrorama/carrorama/" + ACTION + "/" + KEYWORD);
            Uri WEB_URL = null;

            // KEYWORD is also the view's title, and no web URL is given.
            PendingResult<Status> result = AppIndex.AppIndexApi.view(mClient, this, APP_URI, KEYWORD, WEB_URL, null);
            result.setResultCallback(new ResultCallback<Status>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()) {
                        Log.d("success", "App Indexing API: Recorded view successfully.");
                    } else {
                        Log.e("error", "App Indexing API: There was an error" + status.toString());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void stopAppIndexing() {
        try {
            // The end URI uses a fixed segment in place of ACTION, so it matches the start URI
            // only when ACTION holds that same segment.
            Uri APP_URI = Uri.parse("android-app://br.com.telnetia.carrorama/carrorama/inicializacao/" + KEYWORD);

            PendingResult<Status> result = AppIndex.AppIndexApi.viewEnd(mClient, this, APP_URI);
            result.setResultCallback(new ResultCallback<Status>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()) {
                        Log.d("success", "App Indexing API: Recorded view end successfully.");
                    } else {
                        Log.e("error", "App Indexing API: There was an error" + status.toString());
                    }
                }
            });
            // Disconnect is called right after viewEnd is requested. The callback only logs the
            // result.
            mClient.disconnect();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
