/*
 * Shows a form for adding or editing one fuel-up record of the active vehicle. It fills the form
 * from the database, keeps the derived quantity label in step with price and total, and saves or
 * deletes the record locally while registering a sync entry for it. The mode depends on whether
 * the launching intent carries extras: with extras the record under key "gasto" is edited, and
 * without them defaults come from the vehicle's previous record. onCreate runs loadView and then
 * buscarDados, and prepararAbastecimento copies the screen into mAbastecimentoNew before every
 * comparison or save. Saving runs as a CarroramaAsync task in taskExecute, which may offer a
 * Facebook share before the activity finishes with RESULT_OK.
 */
package br.com.telnetia.carrorama.abastecimento.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.abastecimento.posto.activity.ListarPostoActivity;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.FacebookHelper;
import br.com.telnetia.carrorama.helper.GPSHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.outros.formapagamento.activity.ListarFormaPagamentoActivity;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.AbastecimentoUtils;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.ConexaoUtils;
import br.com.telnetia.g2framework.utils.KeyboardUtils;
import br.com.telnetia.g2framework.utils.PermissionsUtils;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Acts as its own click listener for every tappable row, as the listener of the save task, as the
 * delegate of the delete confirmation and as the date listener of its date picker.
 */
public class DadosAbastecimentoActivity extends NavigationDrawerActivity implements View.OnClickListener,
        CarroramaAsync.CarroramaTaskListerner, AlertDialogHelperDelegate, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes for the three picker activities. onActivityResult dispatches on them only
     * after the Facebook helper has been handed the result.
     */
    private static final int ACTIVITY_COMBUSTIVEL = 1001;
    private static final int ACTIVITY_FORMA_PAGAMENTO = 1002;
    private static final int ACTIVITY_POSTOS = 1003;
    /**
     * Identifier passed to the delete confirmation. The delegate callbacks below do not branch on
     * it, because pedidoExcluirAbastecimento builds the only AlertDialogHelper in this class.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1004;
    private static final int PERMISSIONS_REQUEST_ACESS_FINE_LOCATION = 1;

    /**
     * Log tag used by the Log.w calls in the catch blocks throughout the class.
     */
    private String tag = DadosAbastecimentoActivity.class.getSimpleName();

    // Outros
    private CustomDatePickerDialog datePickerDialog;
    /**
     * Current state of the full-tank toggle. Taps on its row flip it, and prepararAbastecimento
     * copies it into the record.
     */
    private boolean isTanqueCheio = false;
    /**
     * True when an existing record came in through the intent. In that mode prepararAbastecimento
     * does not capture GPS coordinates.
     */
    private boolean edicao;
    private UiLifecycleHelper uiHelper;
    private TipoCombustivel mTipoCombustivel;
    private FamiliaCombustivel mFamiliaCombustivel;
    /**
     * Working copy that prepararAbastecimento overwrites from the screen. Its id stays 0 until
     * taskExecute inserts it and stores the id it gets back.
     */
    private Abastecimento mAbastecimentoNew;
    /**
     * Snapshot that onBackPressed compares with mAbastecimentoNew to decide whether to warn about
     * unsaved changes.
     */
    private Abastecimento mAbastecimentoOld;
    /**
     * Most recent record of the vehicle. It is only looked up in add mode and stays null when
     * editing, so the same-odometer confirmation in validarCamposParaSalvar can only fire while
     * adding.
     */
    private Abastecimento mUltimoAbastecimento;
    private FormaPagamento mFormaPagamento;
    /**
     * When true, the "last registered" checkbox and its label are hidden, and
     * prepararAbastecimento always saves the record with ultimo_registrado set.
     */
    private boolean isPrimeiroAbastecimento;
    private Veiculo mVeiculo;
    /**
     * Text last built by calcRangeHodometer for the odometer range label under the odometer field.
     */
    private String hodometerRangeToDate;
    private Posto mPostoSelecionado;

    // Componentes da view
    private RelativeLayout lCombustiveisAbastecimento;
    private ImageView imgCombustivelAbastecimento;
    private TextView labelCombustivel;
    private RelativeLayout rlTanqueCheioAbastecimento;
    private ImageView imgTanqueCheioAbastecimento;
    private TextView labelTanqueCheio;
    private RelativeLayout rlHodometroAbastecimentos;
    private TextView labelHodometro;
    private EditText etValorHodometro;
    private TextView labelValorLitro;
    private BlockedSelectionEditText etValorLitroAbastecimentos;
    private TextView labelValorTotal;
    private BlockedSelectionEditText etValorTotalAvastecimentos;
    private TextView tvQtdLitrosAbastecimento;
    private RelativeLayout rlDataAbastecimento;
    private TextView labelDataAbastecimento;
    private TextView tvDataAbastecimento;
    private RelativeLayout lFormaPagamentoAbastecimento;
    private TextView labelTipoPagamento;
    private TextView tvTipoPagamento;
    private RelativeLayout rlLocalAbastecimento;
    private TextView labelLocalAbastecimento;
    private TextView tvLocalAbastecimento;
    private LinearLayout lnlPrimeiroAbastecimento;
    private CheckBox cbUltimoAbastecimentoRegistrado;
    private TextView labelultimoAbastecimentoregistrado;
    private TextView tvIntervaloHodometro;
    private TextView labelAnotacoes;
    private EditText etAnotacoes;
    private Button btnSalvar;
    private ImageView imgVoltar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_adicionar_abastecimento);

        // Configurar tracker
        KEYWORD = "Novo abastecimento";
        ACTION = "cadastrarAbastecimento";
        // The drawer flag and the tracker fields are assigned before super.onCreate, so they are
        // already set when the parent's onCreate runs.
        super.disableNavigationDrawer = true;

        // Chamada Obrigatoria! Inicia Layout Principal com Nav. Drawer
        super.onCreate(savedInstanceState);

        // Configurar toolbar
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.abastecimento));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        Bundle bundle = getIntent().getExtras();
        // The trash icon is shown only in edit mode, meaning when the intent carries extras.
        cToolbar.setTrashRightIcon(!(bundle == null));
        configureToolbar(cToolbar);

        // Obrigatório
        menuConstant = 1;

        // loadView must run before buscarDados, because buscarDados writes into the views, masks
        // and text watcher that loadView sets up. The Facebook helper is created last, and every
        // lifecycle override below forwards its event to it.
        try {

            // Carregar view
            loadView();

            // Buscar objeto
            buscarDados();

            // Inicia Facebook
            uiHelper = new UiLifecycleHelper(this, null);
            uiHelper.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            Bundle bundle = getIntent().getExtras();
            // The screen name uses the same extras-based add/edit test as onCreate.
            if (bundle == null) AnalyticsUtils.sendScreen("Abastecimento - Cadastro");
            else AnalyticsUtils.sendScreen("Abastecimento - Edição");
        }catch (Exception e){
            Log.w(tag,e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            uiHelper.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            uiHelper.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            uiHelper.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            uiHelper.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path that finishes the activity, including the dialogs and runnables below, plays the
     * fade transition here after the activity is marked finishing.
     */
    public void finish() {
        super.finish();
        try {
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }

    public void onBackPressed() {
        try {
            // Atualiza abastecimento
            prepararAbastecimento();
            // Coordinates are copied across so that a location captured while preparing the record
            // does not count as an unsaved change on its own.
            mAbastecimentoOld.setLatitude(mAbastecimentoNew.getLatitude());
            mAbastecimentoOld.setLongitude(mAbastecimentoNew.getLongitude());

            // Relies on Abastecimento.equals. In add mode the snapshot was cloned from the freshly
            // filled screen in buscarDados, so an untouched form compares equal and leaves without
            // the dialog.
            if (!mAbastecimentoNew.equals(mAbastecimentoOld)) {
                // Configuração de ações de salvar e não salvar alteração.
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving from this dialog goes through the same validation as the save
                        // button. prepararAbastecimento has already run above, so the record holds
                        // the screen values.
                        validarCamposParaSalvar();
                    }
                };
                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            finish();
                            ActivityUtils.openWithFade(DadosAbastecimentoActivity.this);
                        } catch (Exception e) {
                            Log.w(tag, e.getMessage());
                        }
                    }
                };
                // Chama o alerta
                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            } else {
                super.onBackPressed();
                // Animação
                ActivityUtils.openWithFade(this);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The Facebook helper sees every result first. Its callback fires for the share dialog
            // started by FacebookHelper; on completion, dismissing the alert sets RESULT_OK and
            // finishes, while on error the alert only closes.
            uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
                @Override
                public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                    DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    // Alerta exibido após a tentativa de compartilhamento
                    DialogHelper.gerarAlertaAposCompartilhar(DadosAbastecimentoActivity.this, action);
                }

                @Override
                public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                    DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    };
                    DialogHelper.gerarAlertaAposCompartilhar(DadosAbastecimentoActivity.this, action);
                }
            });
            if (requestCode == ACTIVITY_COMBUSTIVEL) {
                if (resultCode == RESULT_OK) {
                    TipoCombustivel tipoCombustivel = (TipoCombustivel) data.getSerializableExtra("combustivel");
                    // The picker returns the chosen fuel under "combustivel". The icon, label and
                    // units are refreshed only when TipoCombustivel.equals reports a different
                    // fuel.
                    if (!mTipoCombustivel.equals(tipoCombustivel)) {
                        mTipoCombustivel = tipoCombustivel;
                        alterarCombustivel();
                    }
                }
            } else if (requestCode == ACTIVITY_FORMA_PAGAMENTO) {
                if (resultCode == RESULT_OK) {
                    mFormaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
                    // A null payment choice falls back to the first entry of selectAllOrderByPeso,
                    // the same default used when the vehicle has no previous record.
                    if (mFormaPagamento == null) {
                        mFormaPagamento = (FormaPagamento) CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso().get(0);
                    }
                    alterarFormaPagamento();
                }
            } else if (requestCode == ACTIVITY_POSTOS) {
                if (resultCode == RESULT_OK) {
                    // The returned posto replaces the selection even if it is the same one, and
                    // alterarPosto redraws the label from it.
                    mPostoSelecionado = (Posto) data.getSerializableExtra("posto");
                    alterarPosto();
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void loadView() {
        try {
            // Remove sombra para LOLLIPOP
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above the view used as a pre-Lollipop shadow is hidden.
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            // Inicalizar componentes
            lCombustiveisAbastecimento = (RelativeLayout) findViewById(R.id.lCombustiveisAbastecimento);
            imgCombustivelAbastecimento = (ImageView) findViewById(R.id.imgCombustivelAbastecimento);
            labelCombustivel = (TextView) findViewById(R.id.labelCombustivel);
            rlTanqueCheioAbastecimento = (RelativeLayout) findViewById(R.id.rlTanqueCheioAbastecimento);
            imgTanqueCheioAbastecimento = (ImageView) findViewById(R.id.imgTanqueCheioAbastecimento);
            labelTanqueCheio = (TextView) findViewById(R.id.labelTanqueCheio);
            rlHodometroAbastecimentos = (RelativeLayout) findViewById(R.id.rlHodometroAbastecimentos);
            labelHodometro = (TextView) findViewById(R.id.labelHodometro);
            etValorHodometro = (EditText) findViewById(R.id.etValorHodometro);
            tvIntervaloHodometro = (TextView) findViewById(R.id.tvIntervaloHodometro);
            // Losing focus zero-pads the odometer and re-checks whether the record now counts as
            // the first, which shows or hides the "last registered" option.
            etValorHodometro.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        formatHodometer();
                    }
                }
            });
            etValorHodometro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Either an Enter key event or the IME Done action triggers the same
                    // formatting. Returning false leaves the event unconsumed, so the default
                    // editor action still runs.
                    if(event!=null&& (event.getKeyCode()== KeyEvent.KEYCODE_ENTER)|| (actionId== EditorInfo.IME_ACTION_DONE))
                    {
                        formatHodometer();
                    }
                    return false;
                }
            });

            labelValorLitro = (TextView) findViewById(R.id.labelValorLitro);
            etValorLitroAbastecimentos = (BlockedSelectionEditText) findViewById(R.id.etValorLitroAbastecimentos);
            labelValorTotal = (TextView) findViewById(R.id.labelValorTotal);
            etValorTotalAvastecimentos = (BlockedSelectionEditText) findViewById(R.id.etValorTotalAvastecimentos);
            tvQtdLitrosAbastecimento = (TextView) findViewById(R.id.tvQtdLitrosAbastecimento);
            rlDataAbastecimento = (RelativeLayout) findViewById(R.id.rlDataAbastecimento);
            labelDataAbastecimento = (TextView) findViewById(R.id.labelDataAbastecimento);
            tvDataAbastecimento = (TextView) findViewById(R.id.tvDataAbastecimento);
            lFormaPagamentoAbastecimento = (RelativeLayout) findViewById(R.id.lFormaPagamentoAbastecimento);
            labelTipoPagamento = (TextView) findViewById(R.id.labelTipoPagamento);
            tvTipoPagamento = (TextView) findViewById(R.id.tvTipoPagamento);
            rlLocalAbastecimento = (RelativeLayout) findViewById(R.id.rlLocalAbastecimento);
            labelLocalAbastecimento = (TextView) findViewById(R.id.labelLocalAbastecimento);
            tvLocalAbastecimento = (TextView) findViewById(R.id.tvLocalAbastecimento);
            lnlPrimeiroAbastecimento = (LinearLayout) findViewById(R.id.lnlPrimeiroAbastecimento);
            cbUltimoAbastecimentoRegistrado = (CheckBox) findViewById(R.id.cbUltimoAbastecimentoRegistrado);
            labelultimoAbastecimentoregistrado = (TextView) findViewById(R.id.labelultimoAbastecimentoregistrado);
            labelAnotacoes = (TextView) findViewById(R.id.labelAnotacoesAbastecimento);
            etAnotacoes = (EditText) findViewById(R.id.etAnotacoesAbastecimento);
            etAnotacoes.setHintTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
            btnSalvar = (Button) findViewById(R.id.btnSalvar);
            imgVoltar = (ImageView) findViewById(R.id.imgVoltar);

            // Texto de ajuda
            Bundle bundle = getIntent().getExtras();
            // The help-text key uses the same extras-based add/edit test as onCreate and onStart.
            if (bundle == null) habilitarAjuda("Abastecimento - Cadastro");
            else  habilitarAjuda("Abastecimento - Edição");
            // Configurar fonte
            configurarFonte();

            // Configuração que executa ações de acordo com a alteração dos campos
            // VlLitro, VlTotal, Combustivel
            configurarTextWatcher();

            // The price and total fields get different mask types. validaMonetario resets them to
            // "R$ 0,000" and "R$ 0,00" respectively, and the parsing in prepararAbastecimento
            // reads whatever text these masks produce.
            etValorLitroAbastecimentos.setMonetaryMaskTypeTwo();
            etValorTotalAvastecimentos.setMonetaryMaskTypeOne();

            // Configura eventos dos componentes
            configurarEvento();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarFonte() {
        try {
            // Only the save button uses the medium weight; every other label and input listed here
            // gets the regular face.
            TypefacesManager.setFont(this, btnSalvar, "Roboto-Medium.ttf");
            TypefacesManager.setFont(this, labelCombustivel, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelTanqueCheio, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelHodometro, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etValorHodometro, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvIntervaloHodometro, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelValorLitro, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etValorLitroAbastecimentos, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelValorTotal, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etValorTotalAvastecimentos, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvQtdLitrosAbastecimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelTanqueCheio, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelTipoPagamento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvTipoPagamento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelDataAbastecimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvDataAbastecimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelLocalAbastecimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, tvLocalAbastecimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelultimoAbastecimentoregistrado, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, etAnotacoes, "Roboto-Regular.ttf");
            TypefacesManager.setFont(this, labelAnotacoes, "Roboto-Regular.ttf");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Wires every tappable row, the save button and the delete icon to onClick. It also builds the
     * date dialog once, so onClick only has to update and show it.
     */
    private void configurarEvento() {
        try {
            lCombustiveisAbastecimento.setOnClickListener(this);
            rlTanqueCheioAbastecimento.setOnClickListener(this);
            rlHodometroAbastecimentos.setOnClickListener(this);
            rlDataAbastecimento.setOnClickListener(this);
            lFormaPagamentoAbastecimento.setOnClickListener(this);
            rlLocalAbastecimento.setOnClickListener(this);
            btnSalvar.setOnClickListener(this);
            // The delete icon shares this listener, and buscarDados hides it in add mode.
            imgDeletar.setOnClickListener(this);
            // Created with a zero date; onClick sets the real date with updateDate each time
            // before showing it. Both buttons use the dialog itself as their click handler.
            datePickerDialog = new CustomDatePickerDialog(this, this, 0, 0, 0);
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Resolves the record and its fuel, payment method and posto, then fills every field. In add
     * mode it derives defaults from the previous record. Any exception is logged, which leaves the
     * screen partly filled.
     */
    private void buscarDados() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Abastecimento selecionado no bundle
                    mAbastecimentoNew = (Abastecimento) bundle.getSerializable("gasto");
                    // Abastecimento selecionado no intent (usado posteriormente
                    // para comparar dados ao sair da view)
                    mAbastecimentoOld = (Abastecimento) intent.getSerializableExtra("gasto");
                } else {
                    // Se o bundle não for encontrado, o botão de deleção pode
                    // ser excluído por segurança
                    imgDeletar.setVisibility(View.GONE);
                }
            }

            // Pega veículo ativo
            mVeiculo = CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();

            // Se houver abastecimento selecionado
            if (mAbastecimentoNew != null) {
                // Edit mode. alterarTipoCombustivel runs before the total and price are written,
                // because writing them fires the shared text watcher, which reads
                // mFamiliaCombustivel. The odometer is written as text, not only as a hint,
                // because cadastro is false.
                edicao = true;

                // Verifica se fica sendo o primeiro abastecimento
                isPrimeiroAbastecimento = AbastecimentoUtils.verificaNovoPrimeiroAbastecimento(mVeiculo,
                        mAbastecimentoNew.getDt_abastecimento(), "" + mAbastecimentoNew.getHodometro(), mAbastecimentoNew.getId_abastecimento());
                // When the utility reports this record as the first, it is flagged
                // ultimo_registrado, the same rule prepararAbastecimento applies on save.
                if (isPrimeiroAbastecimento) mAbastecimentoNew.setUltimo_registrado(true);

                // Busca combustível pelo ID do abastecimento
                mTipoCombustivel = CarroramaDatabase.getInstance().TipoCombustivel()
                        .consultarTipoCombustivelById(mAbastecimentoNew.getId_combustivel());

                // Busca forma de pagamento pelo ID do abastecimento
                mFormaPagamento = CarroramaDatabase.getInstance().FormasPagamento()
                        .selectById(mAbastecimentoNew.getId_forma_pagamento());

                // Busca posto pelo ID do abastecimento
                mPostoSelecionado = CarroramaDatabase.getInstance().Posto()
                        .consultaPostoById(mAbastecimentoNew.getId_posto());

                // Ajusta data
                alterarDataAbastecimento(mAbastecimentoNew.getDt_abastecimento());

                // Ajusta o hodômetro
                alterarHodometro(mAbastecimentoNew.getHodometro(), false);

                // Verifica se o tanque estava cheio
                alterarTanqueCheio(mAbastecimentoNew.getTanque_cheio());

                // Verifica se era o último abastecimento
                alterarCheckUltimoAbastecimento(mAbastecimentoNew.getUltimo_registrado());

                // Ajusta o tipo de combustível
                alterarTipoCombustivel();

                // Ajusta o valor total
                alterarValorTotal(mAbastecimentoNew.getVl_total());

                // Ajusta o valor do litro
                alterarValorLitro(mAbastecimentoNew.getVl_litro());

                // Ajusta as anotações
                alterarAnotacao(mAbastecimentoNew.getObservacao());
            }

            // Senão, inicia a view como uma adiçâo de abastecimento
            else {
                // Add mode. Fuel, payment and posto default to those of the vehicle's latest
                // record when one exists; otherwise they default to the vehicle's fuel, the first
                // payment by peso and posto 1. The date is today, and the last known odometer only
                // fills the hint.
                edicao = false;
                // Busca último abastecimento cadastrado (se houver)
                mUltimoAbastecimento = CarroramaDatabase.getInstance().Abastecimento()
                        .consultaUltimoAbastecimento(mVeiculo.getId_veiculo());

                // Se não houver abastecimento:
                if (mUltimoAbastecimento == null) {
                    // Pega combustivel do veículo, considera primeiro, ajusta
                    isPrimeiroAbastecimento = true;

                    // No previous record: the vehicle's own fuel is used, and the record counts as
                    // the first.
                    mTipoCombustivel = AbastecimentoUtils.getTipoCombustivel(mVeiculo);

                    // Ajusta forma de pagamento
                    mFormaPagamento = (FormaPagamento) CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso().get(0);

                    // Ajusto o posto selecionado
                    mPostoSelecionado = CarroramaDatabase.getInstance().Posto().consultaPostoById(1);
                }

                // Se houver abastecimento anterior:
                else {
                    // A previous record exists, so this one cannot be the first; the "last
                    // registered" option is shown.
                    isPrimeiroAbastecimento = false;

                    // Pega o tipo de combustível do último abastecimento
                    mTipoCombustivel = CarroramaDatabase.getInstance().TipoCombustivel()
                            .consultarTipoCombustivelById(mUltimoAbastecimento.getId_combustivel());
                    // The family is loaded here, ahead of alterarValorLitro below, because writing
                    // the price fires the text watcher, which reads it. A family with a negative
                    // id makes the next step fall back to the vehicle's fuel.
                    mFamiliaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel()
                            .consultarCombustivelById(mTipoCombustivel.getId_familia_combustivel());

                    // Pega o combustível do veículo se o combustível do
                    // último abastecimento estiver inativo
                    if (mFamiliaCombustivel.getId_combustivel() < 0) mTipoCombustivel = AbastecimentoUtils.getTipoCombustivel(mVeiculo);

                    // Pega forma de pagamento do abastecimento anterior
                    mFormaPagamento = CarroramaDatabase.getInstance().FormasPagamento()
                            .selectById(mUltimoAbastecimento.getId_forma_pagamento());

                    // When the previous record's payment id no longer resolves, an analytics
                    // warning event carrying both ids is sent. The payment then falls back to the
                    // first entry by peso.
                    if (mFormaPagamento == null){ // TODO resolver NPE
                        CarroramaDelegate.getInstance().analytics.send(
                                new HitBuilders.EventBuilder()
                                        .setCategory("Warning Point")
                                        .setAction("Abastecimento - Forma Pagamento")
                                        .setLabel("formaPagamento == null. ID PGTO: " + mUltimoAbastecimento.getId_forma_pagamento() +
                                                " - ID ABEX: " + mUltimoAbastecimento.getId_abastecimento_externo())
                                        .setValue(0)
                                        .build()
                        );
                        mFormaPagamento = (FormaPagamento) CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso().get(0);
                    }

                    // Pega o posto cadastrado no último abastecimento
                    mPostoSelecionado = CarroramaDatabase.getInstance().Posto().consultaPostoById(mUltimoAbastecimento.getId_posto());
                    // An inactive posto is replaced by posto 1, which alterarPosto shows as the
                    // unselected placeholder.
                    if (!mPostoSelecionado.getStatus()) {
                        mPostoSelecionado = CarroramaDatabase.getInstance().Posto().consultaPostoById(1);
                    }

                    // Ajusta o preço do último litro abastecido
                    alterarValorLitro(mUltimoAbastecimento.getVl_litro());
                }

                // Esconde opção de último abastecimento registrado caso não
                // exista ainda
                lnlPrimeiroAbastecimento.setVisibility(isPrimeiroAbastecimento ? View.GONE : View.VISIBLE);

                // Obtém data de hoje
                String data = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                // Ajusta data
                alterarDataAbastecimento(data);

                // Hodômetro atual é o último percorrido (recebido através do
                // método)
                int hodometro = CarroramaDatabase.getInstance().Comum().retornaUltimoHodometro(
                        mVeiculo.getId_veiculo());

                // Ajusta hodômetro (Preenche o campo hint do editext)
                alterarHodometro(hodometro, true);

                // Ajusta tipo do combustível
                alterarTipoCombustivel();
            }

            // Ajusta forma de pagamento
            alterarFormaPagamento();

            // Seta nome posto
            alterarPosto();

            // Exibe a opçâo de último abastecimento
            alterarUltimoAbastecimento(isPrimeiroAbastecimento);

            // Se o abastecimento provem do intent (modo de adiçâo) atualiza e
            // clona o abastecimento
            if (mAbastecimentoNew == null) {
                // In add mode the record is built from the freshly filled screen and cloned into
                // the snapshot, so leaving without edits finds New and Old equal.
                prepararAbastecimento();
                mAbastecimentoOld = new Abastecimento(mAbastecimentoNew);
            }
            // Runs in both modes after the date label is set, because the range depends on that
            // date and on the record id.
            calcRangeHodometer();


        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * One watcher serves both monetary fields and recomputes the quantity label on every text
     * change, including changes made by setText in code.
     */
    private void configurarTextWatcher() {

        try {

            TextWatcher tw = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Evita que os campos monetários fiquem com valor incompleto
                    validaMonetario();

                    // Both values are scaled by 1000 and truncated to ints. A price that parses to
                    // 5.499 becomes 5499, and a total of 100.00 becomes 100000.
                    int valorLitro = (int) (OperacoesMonetarias.stringMonetarioToDouble(etValorLitroAbastecimentos
                            .getText().toString()) * 1000);
                    int valorTotal = (int) (OperacoesMonetarias.stringMonetarioToDouble(etValorTotalAvastecimentos
                            .getText().toString()) * 1000);
                    DecimalFormat df = new DecimalFormat("###########.#");

                    // Fuel family id 4 uses the m³ suffix; every other family uses L.
                    if (mFamiliaCombustivel.getId_combustivel() != 4) {
                        // A zero price or total shows zero instead of dividing by zero.
                        if (valorLitro == 0 || valorTotal == 0) {
                            tvQtdLitrosAbastecimento.setText("0 L");
                        } else {
                            // Truncates to one decimal. 100000 / 5499 is about 18.185; times 10
                            // gives 181 after the int cast, and dividing by 10 gives 18.1.
                            // DecimalFormat then prints it with the default locale's decimal
                            // separator.
                            float qtLitroFloat = (float) valorTotal / valorLitro;
                            int qtLitro = (int) (qtLitroFloat * 10);
                            qtLitroFloat = (float) qtLitro / 10;
                            tvQtdLitrosAbastecimento.setText(df.format(qtLitroFloat) + " L");
                        }
                    } else {
                        if (valorLitro == 0 || valorTotal == 0) {
                            tvQtdLitrosAbastecimento.setText("0 m³");
                        } else {
                            // Same one-decimal truncation as above, with the m³ suffix.
                            float qtLitroFloat = (float) valorTotal / valorLitro;
                            int qtLitro = (int) (qtLitroFloat * 10);
                            qtLitroFloat = (float) qtLitro / 10;
                            tvQtdLitrosAbastecimento.setText(df.format(qtLitroFloat) + " m³");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            // The label built here is parsed back in prepararAbastecimento to fill qt_litros, so
            // its number format and suffixes must stay in step with that parser.
            etValorLitroAbastecimentos.addTextChangedListener(tw);
            etValorTotalAvastecimentos.addTextChangedListener(tw);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    // Salvar abastecimento
    private void salvarAbastecimento() {
        // CarroramaAsync hands its progress dialog to taskExecute; this activity serves as both
        // the context and the listener.
        try {
            CarroramaAsync carroramaAsync = new CarroramaAsync(this, this);
            carroramaAsync.execute();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Zero-pads a non-empty odometer to six digits, so 1234 becomes 001234. It then re-checks
     * first-record status using the displayed date converted to US form. An empty field is checked
     * as "0" and left empty.
     */
    public void formatHodometer(){
        String hodometro = "0";

        if (!etValorHodometro.getText().toString().equals("")) {
            hodometro = String.format("%06d", Integer.parseInt(etValorHodometro.getText().toString()));
            etValorHodometro.setText(hodometro);
        }

        // Verificar se o hodômetro torna este o primeiro abastecimento
        String dataTela = DateTools.fromStringBrToStringUs(tvDataAbastecimento.getText().toString());
        isPrimeiroAbastecimento = AbastecimentoUtils.verificaNovoPrimeiroAbastecimento(mVeiculo, dataTela, hodometro, mAbastecimentoNew.getId_abastecimento());
        alterarUltimoAbastecimento(isPrimeiroAbastecimento);
    }

    /**
     * Resolves the fuel family and picks the icon by building a drawable name from "gas_" plus the
     * lowercased family type; getIdentifier returns 0 when no such drawable exists. It also
     * renames the price label and swaps the quantity suffix, so "18,1 L" becomes "18,1 m³" for
     * family 4.
     */
    private void alterarTipoCombustivel() {

        // Com o objeto mTipoCombustivel, busca o combustivel, pois icones se
        // alteram por esse param.
        mFamiliaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel()
                .consultarCombustivelById(mTipoCombustivel.getId_familia_combustivel());

        // Busca TextView do nome do combustivel
        TextView labelCombustivel = (TextView) findViewById(R.id.labelCombustivel);

        // Obtém ID do drawable "gas_" + tipo do combustível
        int id = getResources().getIdentifier("gas_" + mFamiliaCombustivel.getTp_combustivel().toLowerCase(), "drawable", getPackageName());
        // Modifica imagem
        imgCombustivelAbastecimento.setImageResource(id);
        // Define o texto da label com o nome do combustivel
        labelCombustivel.setText(mTipoCombustivel.getNome_combustivel());

        if(mFamiliaCombustivel.getId_combustivel() == 4) {
            labelValorLitro.setText("VALOR m³");

            // Both suffixes are stripped before one is appended, so switching fuels repeatedly
            // never stacks units.
            tvQtdLitrosAbastecimento.setText(
                    tvQtdLitrosAbastecimento.getText().toString().replace(" L", "").replace(" m³","") + " m³"
            );
        }
        else{
            labelValorLitro.setText("VALOR LITRO");

            tvQtdLitrosAbastecimento.setText(
                    tvQtdLitrosAbastecimento.getText().toString().replace(" L", "").replace(" m³","") + " L"
            );
        }
    }

    /**
     * Formatting goes through OperacoesMonetarias. Setting the text fires the shared watcher,
     * which recomputes the quantity label.
     */
    private void alterarValorTotal(double valorTotal) {
        try {
            etValorTotalAvastecimentos.setText(OperacoesMonetarias.doubleToStringMonetario(valorTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void alterarCheckUltimoAbastecimento(boolean ultimoAbastecimento) {
        try {
            cbUltimoAbastecimentoRegistrado.setChecked(ultimoAbastecimento);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets a field whose text is shorter than its zero mask. "R$ 0,000" has 8 characters, so the
     * price resets at 7 or fewer; "R$ 0,00" has 7, so the total resets at 6 or fewer. Each reset
     * text is one character over its threshold, so the watcher call this setText triggers does not
     * reset it again.
     */
    private void validaMonetario() {
        try {
            if (etValorLitroAbastecimentos.getText().length() <= 7) {
                etValorLitroAbastecimentos.setText("R$ 0,000");
            }
            if (etValorTotalAvastecimentos.getText().length() <= 6) {
                etValorTotalAvastecimentos.setText("R$ 0,00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Altera o campo data para o valor enviado, após converter o mesmo de 'US' padrão para 'BR'.
     *
     * @param data campo data no padrão 'US'
     */
    protected void alterarDataAbastecimento(String data) {

        try {
            // Define a data para a TextView
            String dataTmp = DateTools.fromStringUsToStringBr(data);
            // When the converter returns its "???" marker, the input string is shown unchanged.
            if (dataTmp.equals("???")) tvDataAbastecimento.setText(data);
            else tvDataAbastecimento.setText(dataTmp);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());

        }

    }

    /**
     * Same refresh as alterarTipoCombustivel, run after a different fuel comes back from the
     * picker. Here any exception is caught and logged.
     */
    private void alterarCombustivel() {
        try {
            // Com o objeto mTipoCombustivel, busca o combustivel, pois icones
            // se alteram por esse parâmetro.
            mFamiliaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel()
                    .consultarCombustivelById(mTipoCombustivel.getId_familia_combustivel());

            // Busca ImageView do combustivel
            ImageView imgCombustivelAbastecimento = (ImageView) findViewById(R.id.imgCombustivelAbastecimento);

            // Busca TextView do nome do combustivel
            TextView labelCombustivel = (TextView) findViewById(R.id.labelCombustivel);

            // Obtém ID do drawable "gas_" + tipo do combustível
            int id = getResources().getIdentifier("gas_" + mFamiliaCombustivel.getTp_combustivel().toLowerCase(), "drawable", getPackageName());
            // Modifica imagem
            imgCombustivelAbastecimento.setImageResource(id);
            // Define o texto da label com o nome do combustivel
            labelCombustivel.setText(mTipoCombustivel.getNome_combustivel());

            if(mFamiliaCombustivel.getId_combustivel() == 4) {

                labelValorLitro.setText("VALOR m³");
                tvQtdLitrosAbastecimento.setText(
                        tvQtdLitrosAbastecimento.getText().toString().replace(" L", "").replace(" m³","") + " m³"
                );
            }
            else{
                labelValorLitro.setText("VALOR LITRO");
                tvQtdLitrosAbastecimento.setText(
                        tvQtdLitrosAbastecimento.getText().toString().replace(" L", "").replace(" m³","") + " L"
                );
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * With cadastro true (add mode) only the hint is set, and the field stays empty for the user.
     * Otherwise a positive value is also written as text. Both use six-digit zero padding, so
     * 95000 becomes 095000.
     */
    protected void alterarHodometro(int hodometro, boolean cadastro) {

        // Formatar string
        String hodometroString = String.format("%06d", hodometro);
        // Ajustar hodometro
        if (hodometro > 0 && !cadastro) this.etValorHodometro.setText(hodometroString);
        this.etValorHodometro.setHint(hodometroString);
    }

    /**
     * Stores the flag and shows the matching checkbox drawable as the icon's background.
     */
    protected void alterarTanqueCheio(boolean tanqueCheio) {

        this.isTanqueCheio = tanqueCheio;
        // Definir ícone
        this.imgTanqueCheioAbastecimento
                .setBackgroundResource(isTanqueCheio ? R.drawable.check_yes : R.drawable.check_no);
    }

    /**
     * The parameter shadows the field of the same name. The checkbox and its label are hidden
     * together for a first record and shown together otherwise.
     */
    private void alterarUltimoAbastecimento(boolean isPrimeiroAbastecimento){

        if(isPrimeiroAbastecimento) {
            cbUltimoAbastecimentoRegistrado.setVisibility(View.GONE);
            labelultimoAbastecimentoregistrado.setVisibility(View.GONE);
        }else {
            cbUltimoAbastecimentoRegistrado.setVisibility(View.VISIBLE);
            labelultimoAbastecimentoregistrado.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting the price text fires the shared watcher, so mFamiliaCombustivel must already be
     * resolved when this is called.
     */
    protected void alterarValorLitro(double valorLitro) {

        this.etValorLitroAbastecimentos.setText(OperacoesMonetarias.doubleToStringMonetarioTwo(valorLitro));
    }

    private void alterarAnotacao(String anotacao) {
        this.etAnotacoes.setText(anotacao);
    }

    /**
     * Descriptions longer than 15 characters are cut to their first 14 characters plus "...", so a
     * 20-character description is shown as 17 characters.
     */
    private void alterarFormaPagamento() {

        // Define o nome da forma de pagamento
        TextView tvTipoPagamento = (TextView) findViewById(R.id.tvTipoPagamento);

        if(mFormaPagamento.getDescricao().length()>15)
            tvTipoPagamento.setText(mFormaPagamento.getDescricao().substring(0,14) + "...");
        else
            tvTipoPagamento.setText(mFormaPagamento.getDescricao());
    }

    /**
     * Posto id 1 is treated as no selection and shown as a grey "selecione". Any other posto shows
     * in white as its company name, looked up by id, followed by " - " and the posto name.
     */
    private void alterarPosto(){
        // Nome do posto
        if (mPostoSelecionado.getId() == 1) {
            tvLocalAbastecimento.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
            tvLocalAbastecimento.setText("selecione");
        } else {
            tvLocalAbastecimento.setTextColor(getResources().getColor(R.color.branco));
            tvLocalAbastecimento.setText((CarroramaDatabase.getInstance().Empresa().consultaNomeById(mPostoSelecionado.getId_empresa_fk(), 1))
                    .concat(" - " + mPostoSelecionado.getNome()));
        }
    }

    /**
     * Expects prepararAbastecimento to have run, because it checks the record's values rather than
     * the raw fields. A zero price or total shows the required-fields alert; an odometer outside
     * the stored range for the date shows the range alert; an odometer equal to the previous
     * record's asks for confirmation; anything else saves.
     */
    private void validarCamposParaSalvar() {
        try {
            // Define actions
            DialogInterface.OnClickListener positive;
            if (mAbastecimentoNew.getVl_litro() == 0 || mAbastecimentoNew.getVl_total() == 0) {
                CarroramaDelegate.getInstance().error();
                runOnUiThread(runValidaCampo);
            } else {
                // Valida hodômetro
                int[] hodometros = CarroramaDatabase.getInstance().Comum().retornaRangeHodometroByData(mVeiculo.getId_veiculo(), mAbastecimentoNew.getDt_abastecimento(), mAbastecimentoNew.getId_abastecimento(), 0);

                // Out of range means below hodometros[0] or above hodometros[1]. With a range of
                // 10000 to 12000, 12500 fails while 11000 passes, and both bounds themselves pass.
                if (hodometros[0] > mAbastecimentoNew.getHodometro() || hodometros[1] < mAbastecimentoNew.getHodometro()) {
                    CarroramaDelegate.getInstance().error();
                    // Exibe o aviso de hodômetro fora do intervalo, com ajuda
                    runOnUiThread(runValidaHodometro);
                }
                // Se o hodômetro for o mesmo do último, solicita confirmação
                else if ((mUltimoAbastecimento != null && mAbastecimentoNew.getHodometro() == mUltimoAbastecimento.getHodometro())) {
                    // Reachable only in add mode, since mUltimoAbastecimento is looked up only
                    // there. The confirm button saves, and the second button is given no action.
                    positive = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            salvarAbastecimento();
                        }
                    };
                    DialogHelper.gerarAvisoDeHodometroNaoModificado(this, positive, null);
                    // Senão, salva
                } else {
                    salvarAbastecimento();
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgDeletar:
                    pedidoExcluirAbastecimento(mAbastecimentoNew, "App bar");
                    break;
                case R.id.imgVoltar:
                    onBackPressed();
                    break;
                case R.id.lCombustiveisAbastecimento:
                    // Lista todos os combustíveis
                    Intent intent = new Intent(this, ListarCombustivelActivity.class);
                    // Certifica-se de atualizar a lista utilizando a chave atual
                    intent.putExtra("combustivel", mTipoCombustivel);
                    // Filtra lista utilizando o combustível atual a cada refresh
                    if (mAbastecimentoNew.getId_abastecimento() == 0) {
                        // A new record (id 0) uses the current fuel as the list's reference. An
                        // existing one uses the fuel stored with it in the database, so the
                        // reference stays fixed while the user changes the selection.
                        intent.putExtra("combustivelReferencia", mTipoCombustivel);
                    } else {
                        TipoCombustivel tipoCombustivelReferencia = CarroramaDatabase.getInstance()
                                .TipoCombustivel().consultarTipoCombustivelById(mAbastecimentoNew.getId_combustivel());
                        intent.putExtra("combustivelReferencia", tipoCombustivelReferencia);
                    }

                    startActivityForResult(intent, ACTIVITY_COMBUSTIVEL);
                    ActivityUtils.openWithSlide(this);

                    break;
                case R.id.rlTanqueCheioAbastecimento:
                    // Each tap flips the full-tank toggle and its icon.
                    alterarTanqueCheio(!isTanqueCheio);
                    break;
                case R.id.rlDataAbastecimento:
                    // The picker opens on the displayed date, or on today when the label is empty
                    // or does not parse as dd/MM/yyyy.
                    Calendar c = Calendar.getInstance();
                    String date = tvDataAbastecimento.getText().toString();

                    if (date != null && !date.equals("")) {
                        // This also sets the process-wide default Locale to pt-BR before parsing.
                        Locale.setDefault(new Locale("pt", "BR"));
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                        try {
                            Date d = sdf.parse(date);
                            c.setTime(d);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    datePickerDialog.setPermanentTitle("Data abastecimento");
                    datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                    // The soft keyboard is closed for the currently focused view before the dialog
                    // is shown.
                    View view = getCurrentFocus();
                    KeyboardUtils.fecharTeclado(this.getBaseContext(), view);
                    datePickerDialog.show();

                    break;
                case R.id.lFormaPagamentoAbastecimento:
                    intent = new Intent(this, ListarFormaPagamentoActivity.class);
                    intent.putExtra("formaPagamento", mFormaPagamento);
                    startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
                    ActivityUtils.openWithSlide(this);
                    break;
                case R.id.rlLocalAbastecimento:
                    intent = new Intent(this, ListarPostoActivity.class);
                    // Only the posto id is sent. The list returns a full Posto under "posto",
                    // which onActivityResult stores.
                    intent.putExtra("postoAtivo", mPostoSelecionado.getId());
                    startActivityForResult(intent, ACTIVITY_POSTOS);
                    ActivityUtils.openWithFade(this);
                    break;
                case R.id.btnSalvar:
                    // The screen is copied into the record first, because validation reads
                    // mAbastecimentoNew.
                    prepararAbastecimento();
                    validarCamposParaSalvar();

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        // Task body for CarroramaAsync, given its progress dialog; the UI work it starts is posted
        // with runOnUiThread. A new record (id 0) is inserted, and the returned id is stored
        // before the INSERT sync is registered, so the sync entry carries that id.
        try {

            carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

            // Se for um novo abastecimento
            if (mAbastecimentoNew.getId_abastecimento() == 0) {
                // Cria o abastecimento no banco de dados
                int id = CarroramaDatabase.getInstance().Abastecimento().criaAbastecimento(mAbastecimentoNew);

                // Define id encontrado para o ID
                mAbastecimentoNew.setId_abastecimento(id);

                // Registra um SyncObject para enviar esse abastecimento para a
                // nuvem *****
                SyncManager.getInstance().registerSync(mAbastecimentoNew, mAbastecimentoNew.getId_abastecimento(), EnumSync.INSERT, mAbastecimentoNew.getId_veiculo());

                // Analytics values are money amounts times 1000, rounded; a price of 5.499 is sent
                // as 5499.
                CarroramaDelegate.getInstance().analytics.send(
                        new HitBuilders.EventBuilder()
                                .setCategory("Inserção de Dados")
                                .setAction("Cadastro de Abastecimento")
                                .setLabel("Combustível: " + mTipoCombustivel.getNome_combustivel())
                                .setValue(Math.round(mAbastecimentoNew.getVl_litro()*1000))
                                .build()
                );
                // Only inserts send this payment event, labelled with the payment description and
                // scaled the same way, so a total of 100.00 is sent as 100000.
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Registro de Pagamento")
                        .setAction("Abastecimento")
                        .setLabel(mFormaPagamento.getDescricao())
                        .setValue(Math.round(mAbastecimentoNew.getVl_total()*1000))
                        .build());

            } else {
                // Atualiza o abastecimento na database
                CarroramaDatabase.getInstance().Abastecimento().atualizarAbastecimento(mAbastecimentoNew);

                // Parâmetro de exclusão do pagamento enviado junto com a atualização
                JSONStringer jstr = new JSONStringer();
                try {
                    // The UPDATE sync carries a JSON parameter object with excluirPagamento set to
                    // 1, built here and passed as a string.
                    jstr.object().key("excluirPagamento").value(1).endObject();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Registrar SyncObject de atualização do abastecimento para enviar para nuvem *****
                SyncManager.getInstance().registerSync(mAbastecimentoNew, mAbastecimentoNew.getId_abastecimento(),
                        EnumSync.UPDATE, mAbastecimentoNew.getId_veiculo(), jstr.toString());

                // An edit sends its own event with the fuel name and scaled price, and no payment
                // event.
                CarroramaDelegate.getInstance().analytics.send(
                        new HitBuilders.EventBuilder()
                                .setCategory("Atualização de Dados")
                                .setAction("Edição de Abastecimento")
                                .setLabel("Combustível: " + mTipoCombustivel.getNome_combustivel())
                                .setValue(Math.round(mAbastecimentoNew.getVl_litro()*1000))
                                .build()
                );
            }

            // Ativa sincronização do SyncManager
            SyncUtils.TriggerRefresh();

            // Ajusta info para notificações
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            // The same three preference flags are set to true after any save and after a delete.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

            // Comes last, after the record and its sync entry are in place, because every branch
            // it takes ends by finishing the activity or asking about sharing.
            compartilharFacebook(carroramaDialog);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * When the "UP_ShareFacebook" preference is on, it asks whether to share: declining finishes
     * the activity, and accepting starts the share task. When the preference is off, the save
     * dialog shows the success message for two seconds and the activity finishes.
     */
    private void compartilharFacebook(final CarroramaDialog cd) {
        // Verifica se é preciso compartilhar e exibe o Dialog
        if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_ShareFacebook")) {
            // Define action negativa
            DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Oculta dialog
                    dialog.dismiss();
                    // Chama método de finalização (fechamento da activity atual)
                    runOnUiThread(runFinish);
                }
            };
            // Define action positiva
            final DialogInterface.OnClickListener positivo = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A separate progress dialog is shown for the share, independent of the one
                    // from the save task. It is dismissed once the share task shows its own.
                    CarroramaDialog cd = new CarroramaDialog(DadosAbastecimentoActivity.this);
                    cd.showDialog();
                    cd.setText("Compartilhando...");
                    // compartilhando only launches a new CarroramaAsync, so the dialog created
                    // above is dismissed right after that task is started.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            compartilhando();
                            cd.dismissDialog();
                        }
                    });
                }
            };
            // Roda o alerta na UI Thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.gerarAlertaDeCompartilhamento(DadosAbastecimentoActivity.this, positivo, action, true);
                }
            });
        }// Caso não seja preciso, finaliza a activity
        else {
            // finalizaDialog sleeps for two seconds on this thread before runFinish is posted.
            finalizaDialog(cd);
            runOnUiThread(runFinish);
        }
    }

    /**
     * Runs the share in its own CarroramaAsync. When a connection is found, FacebookHelper shares
     * the saved record, and the outcome arrives through the callback in onActivityResult. When
     * offline, an alert is shown whose button goes through onBackPressed.
     */
    private void compartilhando() {
        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {
                carroramaDialog.setText("Compartilhando...");
                boolean isOnline = HttpRequest.isOnline(DadosAbastecimentoActivity.this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION);
                if (isOnline) {
                    FacebookHelper fs = new FacebookHelper(DadosAbastecimentoActivity.this, uiHelper);
                    fs.abastecimentoSharing(mAbastecimentoNew);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Define action - fecha o alerta e volta
                            DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Leaving goes through onBackPressed, which prepares the
                                    // record again and compares it with the snapshot before
                                    // closing.
                                    onBackPressed();
                                }
                            };

                            DialogHelper.gerarAlertaSemInternetCompartilhamento(DadosAbastecimentoActivity.this, action);
                        }
                    });
                }
            }
        });
        ca.execute();
    }

    /**
     * Procede com a atualização de um abastecimento baseado no {@link #mAbastecimentoNew}.
     */
    private void prepararAbastecimento() {
        // Order matters: validaMonetario runs before the monetary fields are parsed, and the
        // quantity is read from the label the text watcher last wrote. Any exception is logged and
        // leaves the record partly updated.
        try {
            // Verifica se já é para inserir uma novo ou apenas alterar um
            // existente
            if (mAbastecimentoNew == null) {
                // Created only on the first call in add mode; later calls reuse and overwrite the
                // same instance.
                mAbastecimentoNew = new Abastecimento();
            }
            // Evita campo monetário corrompido
            validaMonetario();
            // Coloca o ID do combustível atual
            mAbastecimentoNew.setId_combustivel(mTipoCombustivel.getId_tipo_combustivel());
            // Busca hodômetro
            mAbastecimentoNew.setHodometro(etValorHodometro.getText().toString().equals("") ? 0 : Integer
                    .parseInt(etValorHodometro.getText().toString()));
            // Valor do litro do combustível
            mAbastecimentoNew.setVl_litro(OperacoesMonetarias.stringMonetarioToDouble(etValorLitroAbastecimentos
                    .getText().toString()));
            // Valor total do abastecimento
            mAbastecimentoNew.setVl_total(OperacoesMonetarias.stringMonetarioToDouble(etValorTotalAvastecimentos
                    .getText().toString()));
            // Forma de pagamento selecionada
            mAbastecimentoNew.setId_forma_pagamento(mFormaPagamento.getId());
            // Data do abastecimento
            mAbastecimentoNew.setDt_abastecimento(DateTools.fromStringBrToStringUs(tvDataAbastecimento
                    .getText().toString()));
            // The selected posto id is stored as is, including placeholder posto 1.
            mAbastecimentoNew.setId_posto(mPostoSelecionado.getId());

            // A first record is always saved as last registered, whatever the hidden checkbox
            // holds.
            if (isPrimeiroAbastecimento) {
                mAbastecimentoNew.setUltimo_registrado(true);
            } else {
                mAbastecimentoNew.setUltimo_registrado(cbUltimoAbastecimentoRegistrado.isChecked());
            }

            mAbastecimentoNew.setTanque_cheio(isTanqueCheio);
            mAbastecimentoNew.setId_veiculo(mVeiculo.getId_veiculo());
            // Id null (Pois não está na database ainda é 0 e 0 é um valor
            // válido para o SQLite (não null)).
            mAbastecimentoNew.setId_abastecimento_externo(mAbastecimentoNew == null ? 0 : mAbastecimentoNew
                    .getId_abastecimento_externo());
            mAbastecimentoNew.setObservacao(etAnotacoes.getText().toString());
            // Parses the label back by stripping the unit suffix and turning a comma into a dot,
            // so "18,1 L" gives 18.1 and "0 m³" gives 0.
            double qtLitro = Double.parseDouble(tvQtdLitrosAbastecimento.getText().toString()
                    .replace(" L", "").replace(" m³","").replace(",", "."));

            mAbastecimentoNew.setQt_litros(qtLitro);

            //Verifica se adiciona coordenada
            if (!edicao) {
                // Coordinates are captured only when adding. They stay at 0.0 when location
                // permission is missing or the provider is off.
                obtemCoordenadas();
                mAbastecimentoNew.setLatitude(latitude);
                mAbastecimentoNew.setLongitude(longitude);
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameterAnalytics) {
        try {
            // Solicitar exclusão do abastecimento
            Abastecimento abastecimento = (Abastecimento) mObject;

            // Remover o Gasto do banco de dados
            abastecimento = CarroramaDatabase.getInstance().Abastecimento()
                    .consultarAbastecimentoById(abastecimento.getId_abastecimento());
            CarroramaDatabase.getInstance().Abastecimento()
                    .removeAbastecimento(abastecimento.getId_abastecimento());

            // Registra um SyncObject para enviar a exclusão para a nuvem *****
            SyncManager.getInstance().registerSync(abastecimento, abastecimento.getId_abastecimento(),
                    EnumSync.DELETE, abastecimento.getId_veiculo());

            // Ativa sincronização do SyncManager
            SyncUtils.TriggerRefresh();

            AnalyticsUtils.sendEventDelete("Abastecimento - Edição", parameterAnalytics);

            // Ajusta info para atualização
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

            // Finaliza activity
            setResult(RESULT_OK);
            finish();
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameterAnalytics) {
    }

    /**
     * Builds the delete confirmation with RETORNO_ALERTA_EXCLUIR and the analytics label. The
     * record travels as the dialog's object and comes back in the positive callback.
     */
    private void pedidoExcluirAbastecimento(Abastecimento mAbastecimento, String parameter) {
        try {
            // The activity is both the context and the delegate that receives the button
            // callbacks.
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(getString(R.string.excluir_abastecimento));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(mAbastecimento);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /** RUNNABLES **/
    public void finalizaDialog(CarroramaDialog cd) {
        // Switches the save dialog to the success text and icon and posts the success feedback to
        // the UI thread. It then sleeps two seconds on the calling thread so the message stays up
        // before the caller finishes.
        cd.setText("Abastecimento salvo com sucesso!");
        cd.showIcon(true);
        runOnUiThread(runnableSuccess);
        TempoMensagem.sleep(2000);
    }

    private Runnable runFinish = new Runnable() {
        // Chama método de finalização de abastecimento
        // (setado resultado e fechamento da
        // activity com efeito)
        public void run() {
            try {
                setResult(RESULT_OK);
                finish();
                ActivityUtils.closeWithSlide(DadosAbastecimentoActivity.this);
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    };

    /**
     * Alert shown by validarCamposParaSalvar when the price or the total is zero.
     */
    private Runnable runValidaCampo = new Runnable() {
        public void run() {
            try {
                DialogHelper.gerarAlerta(DadosAbastecimentoActivity.this, "Campos Obrigatórios", "Por favor, informe o valor do combustível e valor total pago!");
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    };

    private Runnable runValidaHodometro = new Runnable() {
        public void run() {
            try {

                // Verificar conexão com internet
                final boolean isConnected = ConexaoUtils.isConexaoDisponivel(DadosAbastecimentoActivity.this);

                // Configuração de ações de análise de hodômetro
                DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Somente descarta o aviso
                        dialog.dismiss();
                    }
                };

                DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The help button opens the odometer help page in WebViewActivity with a
                        // fixed title.
                        Intent intent = new Intent(DadosAbastecimentoActivity.this, WebViewActivity.class);
                        intent.putExtra(Constaint.titulo, "Ajuda Hodômetro");
                        intent.putExtra(Constaint.link, "http://www.ajuda.example/helpers/abastecimento-manutencao.php");
                        startActivity(intent);
                        ActivityUtils.openWithSlide(DadosAbastecimentoActivity.this);
                    }
                };

                DialogHelper.gerarAvisoDeHodometroComAjudaOnlineOrOffline(DadosAbastecimentoActivity.this, yesAction, noAction, isConnected);
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    };

    private Runnable runnableSuccess = new Runnable() {
        public void run() {
            try {
                CarroramaDelegate.getInstance().sucess();
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    };

    /** GPS **/

    private double latitude = 0.0;
    /**
     * Filled by obtemCoordenadas and copied into the record when adding. Both keep 0.0 until a
     * location is read.
     */
    private double longitude = 0.0;

    private void obtemCoordenadas() {

        // Permissão necessária para obter a localização
        String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION };

        // Se tiver permissão
        if (PermissionsUtils.getPermissionStatus(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Instanciando o GPS
            GPSHelper localizador = new GPSHelper(this);

            // Verificando se ele está ativo
            if (localizador.isProviderEnabled()) {
                // Coletando coordenada passando os parâmetros necessários
                localizador.setValues();

                // Guardando coordenada nas variáveis de instância
                latitude = localizador.getLat();
                longitude = localizador.getLng();
            }
        }
    }

    /**
     * Queries the allowed odometer range for the displayed date, leaving this record's id out, and
     * writes it into the range label. A range of 10000 to 12000 is inserted into the
     * intervalo_hodometro_novo string after the notice text and the date.
     */
    private void calcRangeHodometer() {
        // Calcular o data range
        String dateUs = DateTools.fromStringBrToStringUs(tvDataAbastecimento.getText().toString());

        int [] hodometros = CarroramaDatabase.getInstance().Comum()
                .retornaRangeHodometroByData(
                        mVeiculo.getId_veiculo(),
                        dateUs, mAbastecimentoNew.getId_abastecimento(), 0);

        int hodometroMenor = hodometros[0];
        int hodometroMaior = hodometros[1];

        hodometerRangeToDate = getResources().getString(R.string.aviso_intervalo_novo) +
                " " + tvDataAbastecimento.getText().toString() + ": " +
                getResources().getString(R.string.intervalo_hodometro_novo,
                        "" + hodometroMenor,
                        "" + hodometroMaior);

        tvIntervaloHodometro.setText(hodometerRangeToDate);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Monta a nova data
        String day = String.format("%02d", dayOfMonth);
        // monthOfYear is zero-based, so index 0 becomes "01", and a day of 5 becomes "05", giving
        // the dd/MM/yyyy form the rest of the class parses.
        String month = String.format("%02d", monthOfYear + 1);
        String formatedDate = day + "/" + month + "/" + year;

        tvDataAbastecimento.setText(formatedDate);

        // Se a data for maior que hoje, notifica usuario e lança o evento no GA
        if(DateTools.fromStringBrToStringUs(formatedDate).compareTo(DateTools.getTodayString(false))> 0){
            DialogHelper.gerarAlertaHelpInput(this, "gasto");
            CarroramaDelegate.getInstance().analytics.send(
                    new HitBuilders.EventBuilder()
                            .setCategory("Funcionalidades")
                            .setAction("Data Futura")
                            .setLabel("Abastecimento")
                            .setValue(0)
                            .build()
            );
        }

        // Verificar se a data analisada torna este o primeiro abastecimento
        isPrimeiroAbastecimento = AbastecimentoUtils.verificaNovoPrimeiroAbastecimento(mVeiculo,
                DateTools.fromStringBrToStringUs(formatedDate),
                etValorHodometro.getText().toString().equals("")?"0":etValorHodometro.getText().toString(),
                mAbastecimentoNew.getId_abastecimento());

        // Alterar rótulo último abastecimento
        alterarUltimoAbastecimento(isPrimeiroAbastecimento);

        // Recalcular range hodometro
        calcRangeHodometer();
    }
}
