/*
 * Edits the single financing record of the active user's active vehicle. onCreate looks that
 * record up, and buildView either fills the form from it or snapshots the empty form as a
 * baseline. Save and back navigation compare a fresh snapshot from obterFinanciamento against that
 * baseline and validate it with validar. The save runs in a CarroramaAsync task whose taskExecute
 * inserts or updates the record, registers sync, and creates or regenerates the installments.
 * Delete uses a second task that removes notifications, the record and its sync entry. State is
 * shared through hasFinanciamento, financiamentoPadrao, financiamento, regerarParcelas and
 * jaFoiSalvo, so the baseline must exist before any comparison and financiamento must be set
 * before the save task runs.
 */
package br.com.telnetia.carrorama.despesas.financiamento.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.helper.DespesasHelper;
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import com.google.android.gms.analytics.HitBuilders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Acts as its own listener in three roles: the save task calls taskExecute, the delete
 * confirmation reports through the AlertDialogHelper callbacks, and the installment date picker
 * reports through onDateSet.
 */
public class DadosFinanciamentoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner, AlertDialogHelperDelegate, DatePickerDialog.OnDateSetListener {
    private static final String TAG = DadosFinanciamentoActivity.class.getCanonicalName();
    /**
     * Request code for the payments list; when that list returns RESULT_OK, this screen passes
     * RESULT_OK on to its own caller.
     */
    private static final int RETORNO_LISTAR_PAGAMENTO = 1002;
    /**
     * Only onActivityResult checks this code, reading a "data" extra into the date label; the
     * inline picker dialog reports through onDateSet instead.
     */
    private static final int ACTIVITY_DATE_PICKER = 1001;
    /**
     * Identifier given to the delete confirmation; the positive-button callback does not check it
     * and deletes whatever object comes back.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1003;

    private EditText etNome;
    private BlockedSelectionEditText etJuros;
    private EditText etParcelasPagas;
    private BlockedSelectionEditText etValorTotal;
    private BlockedSelectionEditText etValorParcela;
    private TextView etTotalParcelas, tvDataParcelaFinanciamento;
    /**
     * Set to true as soon as a save task starts, so a later onBackPressed leaves without
     * re-running the change check or the unsaved-changes dialog.
     */
    private boolean jaFoiSalvo;
    private int idVeiculo;
    private CustomDatePickerDialog datePickerDialog;
    /**
     * Latest form snapshot, overwritten by houveMudancas and salvarDados; taskExecute persists
     * whatever this holds when the task runs.
     */
    private Financiamento financiamento;
    /**
     * Comparison baseline: the stored record when one exists, otherwise the snapshot of the empty
     * form taken in buildView.
     */
    private Financiamento financiamentoPadrao;
    /**
     * Fixed in onCreate; it chooses insert or update in taskExecute, the toolbar icons, the delete
     * and payment handlers, and the analytics screen name.
     */
    private boolean hasFinanciamento;
    private String tag = DadosFinanciamentoActivity.class.getSimpleName();
    private String analytics_builder;
    /**
     * Becomes true only when the user confirms the regeneration dialog; it picks the
     * excluirPagamento flag and whether existing installments are deleted and rebuilt.
     */
    private boolean regerarParcelas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and these base-class fields are assigned before super.onCreate, so they are
        // already in place while the base class runs its onCreate.
        setContentView(R.layout.activity_despesas_dados_financiamento);
        KEYWORD = "Novo financiamento";
        ACTION = "cadastrarFinanciamento";
        disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.financiamento));
        cToolbar.setModule(false);
        // Chain of lookups: active user, then that user's active vehicle, then the financing tied
        // to the vehicle id; a null result means the vehicle has no financing yet.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
        idVeiculo = veiculo.getId_veiculo();
        financiamentoPadrao = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdVeiculo(idVeiculo);
        hasFinanciamento = financiamentoPadrao != null;

        // The payment icon copies the trash icon's flag, so both appear only when a stored
        // financing exists.
        cToolbar.setTrashRightIcon(hasFinanciamento);
        cToolbar.setPaymentRightIcon(cToolbar.isTrashRightIcon());
        configureToolbar(cToolbar);

        this.menuConstant = 2;
        try {
            // On API 11 and above, double-click prevention is applied to the root view of the
            // content area.
            if (Build.VERSION.SDK_INT >= 11) {
                final View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ViewTools.preventsDoubleClick(v);
            }
            jaFoiSalvo = false;
            regerarParcelas = false;
            // From Lollipop on, the view that draws the pre-Lollipop shadow is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final View shadowView = findViewById(R.id.shadow_prelollipop);
                shadowView.setVisibility(View.GONE);
            }

            TextView labelNome = (TextView) findViewById(R.id.labelNomeInstituicaoFinanciamento);
            TextView labelJuros = (TextView) findViewById(R.id.labelTaxaJurosFinanciamento);
            TextView labelValorTotal = (TextView) findViewById(R.id.labelDadosValorFinanciamento);
            TextView labelValorParcela = (TextView) findViewById(R.id.labelValorParcelaFinanciamento);
            TextView labelTotalParcelas = (TextView) findViewById(R.id.labelTotalParcelasDadosFinanciamento);
            TextView labelParcelasPagas = (TextView) findViewById(R.id.labelParcelasPagasDadosFinanciamento);
            TextView labelDataParcelaFinanciamento = (TextView) findViewById(R.id.labelDataDadosFinanciamento);

            etNome = (EditText) findViewById(R.id.etNomenstituicaoFinanciamento);
            etJuros = (BlockedSelectionEditText) findViewById(R.id.etTaxaJurosFinanciamento);
            etValorTotal = (BlockedSelectionEditText) findViewById(R.id.etValorTotalDadosFinanciamento);
            etValorParcela = (BlockedSelectionEditText) findViewById(R.id.etValorParcelaDadosFinanciamento);
            etTotalParcelas = (EditText) findViewById(R.id.etTotalParcelaDadosFinanciamento);
            etParcelasPagas = (EditText) findViewById(R.id.etParcelasPagasDadosFinanciamento);
            tvDataParcelaFinanciamento = (TextView) findViewById(R.id.tvDataParcelaDadosFinanciamento);
            Button btSalvar = (Button) findViewById(R.id.btSalvarFinanciamento);
            RelativeLayout rlDataParcelasFinanciamento = (RelativeLayout) findViewById(R.id.rlDataParcelaDadosFinanciamento);

            TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");
            TypefacesManager.setFont(this, labelNome, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelJuros, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelValorTotal, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelTotalParcelas, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelValorParcela, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelParcelasPagas, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelDataParcelaFinanciamento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etNome, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etJuros, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etValorTotal, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etValorParcela, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etTotalParcelas, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etParcelasPagas, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvDataParcelaFinanciamento, "Roboto-Regular.ttf");

            // Masks are installed before buildView writes stored or zero values into these fields.
            etValorParcela.setMonetaryMaskTypeOne();
            etJuros.setPercentageMaskOne();
            etValorTotal.setMonetaryMaskTypeOne();
            // Default of today's date; buildView overwrites it with the stored start date when a
            // record exists.
            tvDataParcelaFinanciamento.setText(DateTools.getTodayString(true));
            // Must run after the fields above are bound and after configureToolbar, because it
            // writes to the form fields and to the toolbar icons.
            buildView();
            // Created with zero year, month and day; each click sets the real date through
            // updateDate before show.
            datePickerDialog = new CustomDatePickerDialog(this, this, 0, 0, 0);
            // The dialog is passed as the listener for both of its own buttons.
            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);
            rlDataParcelasFinanciamento.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    try {
                        // Forces the pt-BR locale into the resource configuration before the
                        // picker opens.
                        Locale locale = new Locale("pt", "BR");
                        Configuration config = getResources().getConfiguration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        Calendar c = Calendar.getInstance();
                        // The label holds dd/MM/yyyy text, and its parsed value seeds the picker;
                        // if parsing fails, the calendar keeps the current date from
                        // Calendar.getInstance.
                        String date = tvDataParcelaFinanciamento.getText().toString();
                        if (date != null && !date.equals("")) {
                            Locale.setDefault(new Locale("pt", "BR"));
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                            try {
                                Date d = sdf.parse(date);
                                c.setTime(d);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        datePickerDialog.setPermanentTitle("Primeira parcela");
                        datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        View view = getCurrentFocus();
                        // The soft keyboard is closed for the focused view so it does not cover
                        // the picker.
                        KeyboardUtils.fecharTeclado(getBaseContext(), view);
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btSalvar.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    try {
                        // Runs validation and then the save flow; exceptions are only printed, so
                        // the screen stays open.
                        salvarDados();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name separates editing an existing financing from registering a new one.
        if (hasFinanciamento)
            analytics_builder = "Despesas - Financiamento - Edição";
        else analytics_builder = "Despesas - Financiamento - Cadastro";
        CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only RESULT_OK results are handled; cancelled results from either child activity are
            // ignored.
            if (resultCode == RESULT_OK) {
                if (requestCode == ACTIVITY_DATE_PICKER) {
                    String date = data.getStringExtra("data");
                    changeData(date);
                } else if (requestCode == RETORNO_LISTAR_PAGAMENTO) {
                    setResult(RESULT_OK);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeData(String data) {
        tvDataParcelaFinanciamento.setText(data);
    }

    /**
     * Builds a fresh Financiamento from the form. valideMonetario runs first and may rewrite short
     * masked fields to their zero text, so this has a visible side effect. The ids are copied from
     * the baseline so the snapshot refers to the same record. If an integer parse throws, the
     * fields set before it keep their values and the object is still returned.
     */
    protected Financiamento obterFinanciamento() {
        Financiamento f = new Financiamento();
        try {
            valideMonetario();
            f.setNm_financeira(etNome.getText().toString());
            f.setVl_parcela(OperacoesMonetarias.stringMonetarioToDouble(etValorParcela.getText().toString()));
            f.setId_veiculo_fk(idVeiculo);
            // The form shows dates as dd/MM/yyyy, but the model stores the US-ordered string, so
            // the date is converted on the way in and converted back in buildView.
            f.setDt_inicio(DateTools.fromStringBrToStringUs(tvDataParcelaFinanciamento.getText().toString()));
            // A blank field is treated as "0", so an empty count becomes 0 instead of throwing.
            f.setQt_parcelas(Integer.parseInt(etTotalParcelas.getText().toString().equals("") ? "0" : etTotalParcelas.getText().toString()));
            f.setQt_parcelas_pagas(Integer.parseInt(etParcelasPagas.getText().toString().equals("") ? "0" : etParcelasPagas.getText().toString()));
            f.setVl_total_vista(OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString()));
            // A blank rate also becomes "0" before the percentage conversion.
            f.setTx_juros(OperacoesMonetarias.stringPercentageToDouble(etJuros.getText().toString().equals("") ? "0" : etJuros.getText().toString()));
            if (financiamentoPadrao != null) {
                f.setId_financiamento(financiamentoPadrao.getId_financiamento());
                f.setId_financiamento_externo_fk(financiamentoPadrao.getId_financiamento_externo_fk());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Rebuilds financiamento from the form and reports a change when Financiamento.equals says it
     * differs from the baseline.
     */
    protected boolean houveMudancas() {
        financiamento = obterFinanciamento();
        return !(financiamento.equals(financiamentoPadrao));
    }

    private void buildView() {
        try {
            if (hasFinanciamento) {
                // The delete and payments handlers are wired only for a stored record, because
                // both use financiamentoPadrao.
                imgDeletar.setVisibility(View.VISIBLE);
                imgDeletar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // "App bar" travels through the alert helper as buttonSource and is
                            // finally sent as the analytics label when the delete finishes.
                            pedidoExcluirFinanciamento(financiamentoPadrao, "App bar");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imgPagamento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(DadosFinanciamentoActivity.this, ListaPagamentosActivity.class);
                            // The payments list receives the ad id and the stored financing, and
                            // is started for a result so that a RESULT_OK from it propagates back.
                            intent.putExtra(Constaint.admob, AdmobConstants.id_despesas_financiamento_parcelas);
                            intent.putExtra(Constaint.itemDespesa, financiamentoPadrao);
                            startActivityForResult(intent, RETORNO_LISTAR_PAGAMENTO);
                            ActivityUtils.openWithFade(DadosFinanciamentoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                etNome.setText(financiamentoPadrao.getNm_financeira());
                etValorParcela.setText(OperacoesMonetarias.doubleToStringMonetario(financiamentoPadrao.getVl_parcela()));
                tvDataParcelaFinanciamento.setText(DateTools.fromStringUsToStringBr(financiamentoPadrao.getDt_inicio()));
                // Concatenating with "" turns the int count into the text the field needs.
                etTotalParcelas.setText("" + financiamentoPadrao.getQt_parcelas());
                etParcelasPagas.setText("" + financiamentoPadrao.getQt_parcelas_pagas());
                etValorTotal.setText(OperacoesMonetarias.doubleToStringMonetario(financiamentoPadrao.getVl_total_vista()));
                etJuros.setText(OperacoesMonetarias.doubleToStringPercentage(financiamentoPadrao.getTx_juros()));
            } else {
                etNome.setText("");
                // These zero texts match exactly the strings validar and valideMonetario compare
                // against.
                etValorParcela.setText("R$ 0,00");
                tvDataParcelaFinanciamento.setText(DateTools.getTodayString(true));
                etTotalParcelas.setText("");
                etParcelasPagas.setText("");
                etValorTotal.setText("R$ 0,00");
                etJuros.setText("0,00 %");
                // Empty form state serves as the baseline for change detection
                financiamentoPadrao = obterFinanciamento();
            }
        } catch (Exception e) {
            // Failures here are only logged, so the form can be left partly filled.
            Log.w(this.tag, e.getMessage());
        }
    }

    /**
     * The financing is attached to the alert so the positive-button callback gets it back as
     * mObject.
     */
    private void pedidoExcluirFinanciamento(Financiamento mFinanciamento, String parameter) {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(getString(R.string.excluir_financiamento));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(mFinanciamento);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * jaFoiSalvo is set before the task starts, so back navigation after this point skips the
     * unsaved-changes prompt even if the task fails.
     */
    private void salvandoDados() {
        try {
            jaFoiSalvo = true;
            CarroramaAsync ca = new CarroramaAsync(this, this);
            ca.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success text and icon, plays the success feedback on the UI thread, then sleeps
     * 2000 ms on the calling thread so the message stays visible before runOnUiThreadBackPressed
     * closes the screen.
     */
    public void finalizaDialog(CarroramaDialog cd) {
        try {
            cd.setText("Financiamento salvo com sucesso!");
            cd.showIcon(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CarroramaDelegate.getInstance().sucess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TempoMensagem.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts setResult and onBackPressed to the UI thread; because jaFoiSalvo is already true,
     * onBackPressed goes straight to the default back behavior.
     */
    public void runOnUiThreadBackPressed() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        setResult(RESULT_OK);
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes: leave at once after a save, ask about unsaved changes when the form
     * differs from the baseline, or leave at once when nothing changed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (jaFoiSalvo) {
                super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (houveMudancas()) {
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving from the dialog goes through full validation; if it fails, an
                        // alert appears and the screen stays open.
                        salvarDados();
                    }
                };
                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Discarding calls the superclass version directly, avoiding a second
                        // change check through this override.
                        DadosFinanciamentoActivity.super.onBackPressed();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };
                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            } else {
                super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates, snapshots the form and then starts the save. For an existing record,
     * precisaRegerarParcelas decides whether the user must first confirm that the installments
     * will be regenerated.
     */
    private void salvarDados() {
        try {
            if (validar()) {
                financiamento = obterFinanciamento();
                if (hasFinanciamento) {
                    // Sets the stored id again; obterFinanciamento already copies it from the
                    // baseline when one exists.
                    financiamento.setId_financiamento(financiamentoPadrao.getId_financiamento());
                    if (!financiamento.precisaRegerarParcelas(financiamentoPadrao)) {
                        salvandoDados();
                    } else {
                        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                regerarParcelas = true;
                                salvandoDados();
                            }
                        };
                        // Cancelling the regeneration prompt does nothing, which leaves the form
                        // open for editing without saving.
                        DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };
                        DialogHelper.gerarAvisoDeModificacaoParcelas(this, actionPositive, actionNegative);
                    }
                } else {
                    salvandoDados();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in a fixed order and shows only the first failing alert. For example, a filled name,
     * a total of "R$ 10.000,00" and an installment of "R$ 0,00" stop at the third check with
     * alertaCamposObrigatorios2. A NumberFormatException returns false with no alert.
     */
    public boolean validar() {
        boolean valido = false;
        try {
            // Normalises short or empty masked text to "R$ 0,00" or "0,00 %" first, so the
            // exact-string zero checks below catch them.
            valideMonetario();
            if (etNome.getText().toString().equals("")) {
                alertaCamposObrigatorios1();
            } else if (etValorTotal.getText().toString().equals("R$ 0,00")) {
                alertaCamposObrigatorios1();
            } else if (etValorParcela.getText().toString().equals("R$ 0,00")) {
                alertaCamposObrigatorios2();
            } else if (etTotalParcelas.getText().toString().equals("") || Integer.parseInt(etTotalParcelas.getText().toString()) == 0) {
                alertaCamposObrigatorios2();
            }else if (!retornaParcelaETotalValida()) {
                alertaValorInvalidoSemJuros();
            } else if (!etParcelasPagas.getText().toString().equals("")) {
                // More paid installments than total installments is rejected; an equal count, such
                // as 12 of 12, passes.
                if (Integer.parseInt(etParcelasPagas.getText().toString()) > Integer.parseInt(etTotalParcelas.getText().toString())) {
                    alertaParcelasPagasInvalida();
                } else {
                    valido = true;
                }
            } else {
                valido = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return valido;
    }

    // Resets incomplete masked fields to their zero value
    private void valideMonetario() {
        try {
            if (etValorParcela.getText().toString().equals("") || etValorParcela.getText().length() <= 6) {
                etValorParcela.setText("R$ 0,00");
            }
            if (etValorTotal.getText().toString().equals("") || etValorTotal.getText().length() <= 6) {
                etValorTotal.setText("R$ 0,00");
            }
            if (etJuros.getText().toString().equals("") || etJuros.getText().length() <= 5) {
                etJuros.setText("0,00 %");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the total through OperacoesMonetarias and the installment through
     * FormataValorMonetario as a float. It asks calculaParcelaMinima for the minimum installment
     * as a string and passes when the installment is at least that value. Unparseable text yields
     * false.
     */
    public boolean retornaParcelaETotalValida() {
        boolean valida = false;
        try {
            double valorTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString());
            float valorTotalParcela = Float.valueOf(FormataValorMonetario(etValorParcela.getText().toString()));
            int totalParcelas = Integer.valueOf(etTotalParcelas.getText().toString());
            String parcelaMinima = OperacoesMonetarias.calculaParcelaMinima(valorTotal, totalParcelas);
            if (valorTotalParcela >= Float.valueOf(parcelaMinima)) {
                valida = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return valida;
    }

    // Converts "R$ 1.234,56" into a parseable "1234.56"
    private String FormataValorMonetario(String valor) {
        return valor.replace("R$", "").replace("L", "").replace(".", "").replace(",", ".").replace(" ", "");
    }

    /**
     * Recomputes the same minimum as retornaParcelaETotalValida and shows it, formatted as money,
     * in the alert before playing the error feedback.
     */
    public void alertaValorInvalidoSemJuros() {
        try {
            double pagoTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString());
            int qtdParcelas = Integer.parseInt(etTotalParcelas.getText().toString());
            double res = Double.parseDouble(OperacoesMonetarias.calculaParcelaMinima(pagoTotal, qtdParcelas));
            DialogHelper.gerarAlerta(this, "Dados Inválidos", "O valor da parcela multiplicado pela quantidade de parcelas do historico resulta num valor inferior ao " +
                    "valor total do historico.\nO valor mínimo para cada parcela é de R$ "+ OperacoesMonetarias.doubleToStringMonetario(res) +" (sem juros).");
            CarroramaDelegate.getInstance().error();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void alertaParcelasPagasInvalida() {
        try {
            DialogHelper.gerarAlerta(this, "Dados Inválidos", "O total de parcelas pagas não pode ser superior a quantidade de parcelas do historico!");
            CarroramaDelegate.getInstance().error();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the name is blank or the total is still "R$ 0,00".
     */
    public void alertaCamposObrigatorios1() {
        try {
            DialogHelper.gerarAlerta(this, "Campos Obrigatórios", "Por favor, informe o nome da financeira e o valor financiado!");
            CarroramaDelegate.getInstance().error();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the installment value is "R$ 0,00" or the installment count is blank or zero.
     */
    public void alertaCamposObrigatorios2() {
        try {
            DialogHelper.gerarAlerta(this, "Campos Obrigatórios", "Por favor, informe o valor da parcela e quantidade de parcelas!");
            CarroramaDelegate.getInstance().error();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save body started by salvandoDados; it reads the financiamento field set in salvarDados. An
     * insert uses the id returned by the database for the sync entry and for the installments. An
     * update sends an excluirPagamento flag with the sync entry and, when regenerating, removes
     * the old installments and their notifications first. Both paths then trigger sync, flag the
     * gasto and lembrete preferences, and close the screen.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        try {
            carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);
            // Every saved record is marked active, both on insert and on update.
            financiamento.setAtivo(true);
            if (!hasFinanciamento) {
                int i = CarroramaDatabase.getInstance().Financiamento().inserirFinanciamento(financiamento);
                financiamento.setId_financiamento(i);
                SyncManager.getInstance().registerSync(financiamento, i, EnumSync.INSERT, financiamento.getId_veiculo_fk());
                // Pauses 1000 ms between registering the insert sync and generating the
                // installments.
                TempoMensagem.sleep(1000);
                DespesasHelper.gerarParcelas(financiamento, i, true);
                // The event value is the cash total times 1000, rounded; for example 25000.5
                // becomes 25000500.
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Inserção de Dados")
                        .setAction("Cadastro de Financiamento")
                        .setLabel("Parcelas: " + financiamento.getQt_parcelas())
                        .setValue(Math.round(financiamento.getVl_total_vista() * 1000))
                        .build());
            } else {
                JSONStringer jstr = new JSONStringer();
                try {
                    // Produces {"excluirPagamento":"1"} when regenerating and
                    // {"excluirPagamento":"0"} otherwise; it is passed as the extra argument of
                    // the update sync.
                    jstr.object().key("excluirPagamento").value(regerarParcelas ? "1" : "0").endObject();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (regerarParcelas) {
                    CarroramaDatabase.getInstance().Financiamento().atualizarFinanciamento(financiamento);
                    SyncManager.getInstance().registerSync(financiamento, financiamento.getId_financiamento(), EnumSync.UPDATE, financiamento.getId_veiculo_fk(), jstr.toString());
                    List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(financiamento.getId_financiamento());
                    // Notifications are deleted by installment id while those installments still
                    // exist, before the rows are removed below.
                    for (FinanciamentoParcela parcela : parcelas) {
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(1, parcela.getId_parcela());
                    }
                    CarroramaDatabase.getInstance().FinanciamentoParcelas().removerFinanciamentoParcelasByIdFinanciamento(financiamento.getId_financiamento());
                    // New installments are generated under the same financing id that the removed
                    // ones used.
                    DespesasHelper.gerarParcelas(financiamento, financiamento.getId_financiamento(), true);
                } else {
                    CarroramaDatabase.getInstance().Financiamento().atualizarFinanciamento(financiamento);
                    SyncManager.getInstance().registerSync(financiamento, financiamento.getId_financiamento(), EnumSync.UPDATE, financiamento.getId_veiculo_fk(), jstr.toString());
                }

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Atualização de Dados")
                        .setAction("Edição de Financiamento")
                        .setLabel("Parcelas: " + financiamento.getQt_parcelas())
                        .setValue(Math.round(financiamento.getVl_total_vista() * 1000))
                        .build());
            }
            SyncUtils.TriggerRefresh();
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
            // The success message and its 2000 ms pause happen before the screen is closed.
            finalizaDialog(carroramaDialog);
            runOnUiThreadBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String buttonSource) {
        try {
            // The identifier is ignored; any positive answer is treated as a delete of the
            // attached financing.
            deletarFinanciamento((Financiamento) mObject, buttonSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String buttonSource) {

    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int index, Object mObject, String buttonSource) {

    }

    /**
     * Runs the delete in its own task. It deletes the notifications of each installment, removes
     * the financing by vehicle id and registers a DELETE sync with the financing id. It then
     * triggers sync, flags the preferences, shows the result for 2000 ms, and on the UI thread
     * logs analytics, sets RESULT_OK and finishes.
     */
    private void deletarFinanciamento(final Financiamento f, final String parameter) {
        try {
            CarroramaAsync task = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
                @Override
                public void taskExecute(CarroramaDialog carroramaDialog) {
                    carroramaDialog.setText("Excluindo...");
                    List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());
                    for (FinanciamentoParcela parcela : parcelas) {
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(1, parcela.getId_parcela());
                    }
                    // The row is removed by vehicle id, not by financing id, which matches how
                    // onCreate finds the financing by vehicle.
                    CarroramaDatabase.getInstance().Financiamento().deletarFinanciamentoByIdVeiculo(f.getId_veiculo_fk());
                    SyncManager.getInstance().registerSync(f, f.getId_financiamento(), EnumSync.DELETE, f.getId_veiculo_fk());
                    SyncUtils.TriggerRefresh();
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
                    carroramaDialog.setText("Financiamento excluído com sucesso!");
                    carroramaDialog.showIcon(true);
                    TempoMensagem.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The parameter received from the delete request, such as "App bar",
                            // is sent as the event label.
                            AnalyticsUtils.sendEventDelete("Despesas - Financiamento - Edição", parameter);
                            setResult(RESULT_OK);
                            finish();
                            ActivityUtils.closeWithSlide(DadosFinanciamentoActivity.this);
                        }
                    });
                }
            });
            task.execute();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Day and month are zero-padded to two digits, and the 0-based monthOfYear is shifted by
        // one, so day 5 with monthOfYear 0 becomes "05/01/" followed by the year, the same
        // dd/MM/yyyy form the click handler parses.
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear + 1));
        String formatedDate = day + "/" + month + "/" + year;
        tvDataParcelaFinanciamento.setText(formatedDate);
    }
}
