/*
 * Shows the financing of the active vehicle as a one-row list, with a fixed footer that summarises
 * the totals, and handles editing, paying and deleting that financing. onCreate binds the views,
 * reads the active vehicle into mVeiculo and calls listarFinanciamento. listarFinanciamento loads
 * the financing into mFinanciamento, rebuilds the adapter and calls atualizarRodape, which fills
 * or hides the footer from that same field. Taps open the detail screen, and the adapter's
 * overflow menu opens payments or asks to delete. Deletion goes through AlertDialogHelper, then
 * excluirFinanciamento, which runs in CarroramaAsync and reloads the list on the UI thread.
 */
package br.com.telnetia.carrorama.despesas.financiamento.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.delegate.MenuOverflowDelegate;
import br.com.telnetia.carrorama.despesas.financiamento.adapter.FinanciamentoAdp;
import br.com.telnetia.carrorama.despesas.financiamento.helper.FinanciamentoHelper;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as the list's click and long-click listener, as the adapter's overflow-menu
 * delegate and as the delete dialog's delegate, so all user actions come back to methods of this
 * class.
 */
public class ListarFinanciamentoActivity extends NavigationDrawerActivity implements
        AlertDialogHelperDelegate, MenuOverflowDelegate,
        OnItemClickListener, OnItemLongClickListener {

    /**
     * Request code for both the detail screen and the payments screen; onActivityResult reloads
     * the list only for this code with RESULT_OK.
     */
    private static final int RETORNO_FINANCIAMENTO = 1;
    /**
     * Identifier handed to AlertDialogHelper for the delete dialog; the positive-button callback
     * does not check it, so this is the only dialog whose answer is acted on.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 2;
    private String tag = ListarFinanciamentoActivity.class.getSimpleName();

    /**
     * Replaced by a new adapter on every call to listarFinanciamento rather than updated in place.
     */
    private FinanciamentoAdp financiamentoAdp;

    // Include
    private LinearLayout lnlResumo;
    private ListView ltvFinanciamento;
    private TextView labelResumoFinanciamento;
    private TextView labelTotalFinanciado;
    private TextView tvTotalFinanciado;

    private TextView labelQuitadoFinanciamento;
    private TextView tvQuitadoFinanciamento;
    private TextView labelRestanteFinanciamento;
    private TextView tvRestanteFinanciamento;

    /**
     * Active vehicle, read once in onCreate; both the list query and the delete task look up the
     * financing by this vehicle's id.
     */
    private Veiculo mVeiculo;

    /**
     * Financing loaded by the last listarFinanciamento call, or null when the vehicle has none;
     * atualizarRodape decides the footer's visibility from this field alone.
     */
    private Financiamento mFinanciamento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listar_financiamento);
        KEYWORD = "Meu financiamento";
        ACTION = "listarFinanciamento";
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.financiamento));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 2;
        // Order matters: the views must exist and mVeiculo must be set before listarFinanciamento
        // uses ltvFinanciamento and mVeiculo.getId_veiculo(). If no active vehicle is found, that
        // call throws inside listarFinanciamento, the exception is logged there and the list stays
        // empty.
        try {
            instanciarView();

            mVeiculo = CarroramaDatabase.getInstance()
                    .Veiculo().getVeiculoAtivo();

            listarFinanciamento();

            replaceFragment(R.id.frameBanner,
                    AdmobConstants.id_despesas_financiamento,
                    AdmobFragment.TypeBanner.smartBanner);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs on every onStart, so the screen is reported again each time the activity comes
            // back to the foreground, not only when it is created.
            AnalyticsUtils
                    .sendScreen("Despesas - Financiamento");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Preenche os valores do rodapé (fixo)
     * */
    private void atualizarRodape() {
        try {
            // The footer is shown only for an existing, active financing; for null or an inactive
            // one it is set to GONE, so no stale totals stay visible.
            if (mFinanciamento != null && mFinanciamento.isAtivo()) {
                FinanciamentoHelper financiamentoHelper = new FinanciamentoHelper(
                        mFinanciamento);
                // calcular is run before any getter is read, so the getters return values computed
                // from this financing.
                financiamentoHelper.calcular();

                // The label views receive the paid and remaining counts, and the tv views below
                // receive the matching amounts.
                labelQuitadoFinanciamento.setText(financiamentoHelper
                        .getQtdQuitado());
                labelRestanteFinanciamento.setText(financiamentoHelper
                        .getQtdRestante());

                tvTotalFinanciado.setText(financiamentoHelper
                        .getTotalFinanciado());

                tvQuitadoFinanciamento.setText(financiamentoHelper
                        .getQuitadoFinanciamento());
                tvRestanteFinanciamento.setText(financiamentoHelper
                        .getRestanteFinanciamento());

                lnlResumo
                        .setVisibility(android.view.View.VISIBLE);

            } else {
                lnlResumo
                        .setVisibility(android.view.View.GONE);
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void finish() {
        // The fade transition is applied after super.finish, so it covers the animation out of
        // this screen.
        super.finish();
        try {
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Recupera o financiamento do veículo, e preenche o adapter da lista.
     * A lista é composta sempre por 1 item (um financiamento vazio quando
     * não existe nenhum).
     * O modulo de financiamento é diferente dos demais, pois ele possui um
     * rodapé (fixo) contendo o resumo do financiamento.
     * */
    private void listarFinanciamento() {

        try {

            // The list always holds exactly one item: the stored financing, or an empty
            // placeholder when the query returns null.
            List<Financiamento> listFinanciamentos =  new ArrayList<Financiamento>();

            mFinanciamento = CarroramaDatabase.getInstance()
                    .Financiamento().consultarFinanciamentoByIdVeiculo(mVeiculo.getId_veiculo());
            if(mFinanciamento != null) {
                listFinanciamentos.add(mFinanciamento);
            } else {
                // The placeholder keeps a tappable row on screen, so a vehicle without a financing
                // can still reach DadosFinanciamentoActivity through onItemClick.
                listFinanciamentos.add(new Financiamento());
            }


            // The cast passes this activity as the MenuOverflowDelegate, so the adapter's menu
            // calls OnExcluirMenuOverFlowDelegate and OnPagarMenuOverFlowDelegate here.
            financiamentoAdp = new FinanciamentoAdp(this, listFinanciamentos, (MenuOverflowDelegate)this
            );

            ltvFinanciamento.setAdapter(financiamentoAdp);

            // Called after mFinanciamento has been reloaded, so the footer matches the row that
            // was just listed.
            atualizarRodape();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {
        try {
            // On API 21 and above the layout's pre-Lollipop shadow view is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop)
                        .setVisibility(android.view.View.GONE);
            }

            lnlResumo = (LinearLayout) findViewById(R.id.lnlResumo);

            ltvFinanciamento = (ListView) findViewById(R.id.ltvFinanciamento);
            labelResumoFinanciamento = (TextView) findViewById(R.id.labelResumoFinanciamento);
            labelTotalFinanciado = (TextView) findViewById(R.id.labelTotalFinanciado);
            tvTotalFinanciado = (TextView) findViewById(R.id.tvTotalFinanciado);

            labelQuitadoFinanciamento = (TextView) findViewById(R.id.labelQuitadoFinanciamento);
            tvQuitadoFinanciamento = (TextView) findViewById(R.id.tvQuitadoFinanciamento);
            labelRestanteFinanciamento = (TextView) findViewById(R.id.labelRestanteFinanciamento);
            tvRestanteFinanciamento = (TextView) findViewById(R.id.tvRestanteFinanciamento);

            // Help, fonts and events are set up only after every findViewById above, since
            // configurarFonte and configurarEvento use these fields.
            habilitarAjuda("Despesas - Financiamento");
            configurarFonte();
            configurarEvento();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarFonte() {
        try {
            // Only the summary title and total-financed views get this font; the paid and
            // remaining views keep the layout's font.
            TypefacesManager.setFont(this, labelResumoFinanciamento,
                    "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelTotalFinanciado,
                    "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvTotalFinanciado, "Roboto-Regular.ttf");

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarEvento() {
        try {
            ltvFinanciamento.setOnItemClickListener(this);
            ltvFinanciamento.setOnItemLongClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // Switching on the parent id limits the action to ltvFinanciamento; any other
            // AdapterView falls through to default and does nothing.
            switch (parent.getId()) {
                case R.id.ltvFinanciamento:
                    // No extras are added, so the detail screen receives neither the position nor
                    // the financing from this intent.
                    Intent intent = new Intent(this,
                            DadosFinanciamentoActivity.class);
                    startActivityForResult(intent, RETORNO_FINANCIAMENTO);
                    ActivityUtils.openWithFade(this);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        try {
            switch (parent.getId()) {
                case R.id.ltvFinanciamento:
                    // This local variable hides the field of the same name and holds the adapter's
                    // item at the pressed position, which may be the empty placeholder.
                    Financiamento mFinanciamento = (Financiamento) financiamentoAdp.getItem(position);
                    // Returning true only when the dialog opens marks the long press as consumed;
                    // otherwise the method returns false at the end and the press is left
                    // unhandled.
                    if (mFinanciamento.isAtivo()) {
                        pedidoExcluirFinanciamento(mFinanciamento, "Long Press");
                        return true;
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return false;
    }

    /**
     * Aciona o diálogo para exclusão de um financiamento.
     */
    @Override
    public void OnExcluirMenuOverFlowDelegate(Object mObject) {
        try {
            // The "Menu more" tag, like "Long Press", travels through the dialog to
            // excluirFinanciamento and is sent with the delete analytics event.
            pedidoExcluirFinanciamento((Financiamento) mObject, "Menu more");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Abre a tela de pagamentos das parcelas do financiamento.
     */
    @Override
    public void OnPagarMenuOverFlowDelegate(Object mObject) {
        try {
            Intent intent = new Intent(this, ListaPagamentosActivity.class);
            // The payments screen receives the banner id for the installments and the financing
            // itself. The same request code means a RESULT_OK return reloads the list and footer.
            intent.putExtra(Constaint.admob, AdmobConstants.id_despesas_financiamento_parcelas);
            intent.putExtra(Constaint.itemDespesa, (Financiamento) mObject);
            startActivityForResult(intent, RETORNO_FINANCIAMENTO);
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Diálogo para exclusão de um financiamento.
     */
    private void pedidoExcluirFinanciamento(Financiamento mFinanciamento,
                                            String parameter) {
        try {
            // This activity is passed twice, as the context and as the delegate. The request code
            // and the analytics tag come back unchanged in the button callbacks.
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this,
                    this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper
                    .setTitle(getString(R.string.excluir_financiamento));
            alertDialogHelper
                    .setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper
                    .setNegativeButton(getString(R.string.cancelar_allcaps));

            // The financing is attached to the dialog and returned as mObject, but the positive
            // callback does not use it.
            alertDialogHelper.setObject(mFinanciamento);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    // ### INICIO - Delegates ###
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier,
                                                          Object mObject, String parameter) {
        try {
            // Deletion ignores mObject and re-queries by the active vehicle's id, so it removes
            // whatever financing that vehicle has at that moment.
            excluirFinanciamento(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel needs no action because nothing has been changed before the user confirms.
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier,
                                                         Object mObject, String parameter) {
    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which,
                                                 Object mObject, String parameter) {
    }

    // ### FINAL - Delegates ###

    /**
     * Exclui o financiamento do veículo ativo em uma AsyncTask, removendo as
     * notificações das parcelas. Ao fim, registra a sincronização e atualiza
     * a lista e o rodapé.
     */
    private void excluirFinanciamento(final String parameter) {
        try {

            // CarroramaAsync supplies the progress dialog to taskExecute, and every view change at
            // the end is posted through runOnUiThread.
            CarroramaAsync task = new CarroramaAsync(this,
                    new CarroramaAsync.CarroramaTaskListerner() {
                        @Override
                        public void taskExecute(CarroramaDialog carroramaDialog) {
                            try {

                                carroramaDialog.setText("Excluindo...");

                                // If the vehicle has no financing, getId_financiamento throws on
                                // null below; the exception is logged by the inner catch and
                                // nothing is deleted.
                                Financiamento mFinanciamento = CarroramaDatabase.getInstance()
                                        .Financiamento().consultarFinanciamentoByIdVeiculo(mVeiculo.getId_veiculo());

                                // The installments are read while the financing row still exists,
                                // so their notifications can be found and removed first.
                                List<FinanciamentoParcela> listFinanciamentoParcelas = CarroramaDatabase.getInstance()
                                        .FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(mFinanciamento.getId_financiamento());

                                for (FinanciamentoParcela financiamentoParcela : listFinanciamentoParcelas) {
                                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                            1,
                                            financiamentoParcela.getId_parcela());
                                }

                                CarroramaDatabase.getInstance()
                                        .Financiamento().deletarFinanciamentoByIdVeiculo(mVeiculo.getId_veiculo());

                                // The sync record is built from the object read before the delete,
                                // which still has the financing id and the vehicle foreign key.
                                SyncManager.getInstance().registerSync(
                                        mFinanciamento, mFinanciamento.getId_financiamento(),
                                        EnumSync.DELETE,
                                        mFinanciamento.getId_veiculo_fk());

                                SyncUtils.TriggerRefresh();

                                // Sets the gasto and lembrete app preferences to true after the
                                // delete.
                                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                                carroramaDialog.setText("Financiamento exclu\u00eddo com sucesso!");

                                carroramaDialog.showIcon(true);
                                // Waits 2000 ms so the success text and icon stay visible before
                                // the list is refreshed.
                                TempoMensagem.sleep(2000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Analytics
                                            AnalyticsUtils.sendEventDelete(
                                                    "Despesas - Financiamento", parameter);
                                            // This first atualizarRodape still sees the deleted
                                            // object in mFinanciamento. listarFinanciamento then
                                            // reloads the field, gets null and calls
                                            // atualizarRodape again, which hides the footer and
                                            // shows the empty placeholder row.
                                            atualizarRodape();
                                            listarFinanciamento();
                                        } catch (Exception e) {
                                            Log.w(tag,
                                                    e.getMessage());
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                Log.w(tag, e.getMessage());
                            }
                        }
                    });
            // execute starts the task and returns at once; the list refresh comes later from the
            // Runnable posted in taskExecute.
            task.execute();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the detail or payments screen is cancelled or returns any other result, the current
        // list and footer are kept without a reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == RETORNO_FINANCIAMENTO) {
                try {
                    listarFinanciamento();
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        }
    }
}
