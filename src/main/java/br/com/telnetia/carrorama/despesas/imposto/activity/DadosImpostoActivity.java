/*
 * Lets the user create, edit or delete one tax record for a vehicle and a reference year, with the
 * tax type coming from the launching Intent. onCreate reads the Intent, loads the tax type and any
 * stored record into impostoPadrao, and then has loadView and buildView fill the form. The save
 * button runs salvarDados: it validates, builds imposto from the fields and may ask before
 * regenerating installments, then starts CarroramaAsync, whose taskExecute callback inserts or
 * updates, registers sync, rebuilds installments and closes the screen. Deletion goes from the
 * toolbar trash icon through an AlertDialogHelper confirmation into excluirImposto. taskExecute
 * reads the shared fields imposto, hasImposto and regerarParcelas, so it depends on salvarDados
 * having set them first.
 */
package br.com.telnetia.carrorama.despesas.imposto.activity;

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
import br.com.telnetia.carrorama.despesas.helper.DespesasHelper;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.constant.AppIndexingConstant;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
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
 * Acts as its own save-task listener, its own delete-confirmation delegate and its own date-picker
 * callback, so all three flows report back into this instance's fields.
 */
public class DadosImpostoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner,
        AlertDialogHelperDelegate, DatePickerDialog.OnDateSetListener {

    /**
     * Request codes and the alert identifier; a RESULT_OK coming back with ACTIVITY_PAGAMENTO,
     * which the payment list is started with, is passed on as this screen's result.
     */
    private final static int ACTIVITY_DATE_PICKER = 1001;
    private final static int ACTIVITY_PAGAMENTO = 1002;
    private final static int RETORNO_ALERTA_EXCLUIR = 1003;
    /**
     * Reference year from the "anoReferencia" extra; getIntExtra falls back to the field's current
     * value, so a missing extra leaves it 0.
     */
    private int year;
    /**
     * Tax type id; 1 and 2 pick the DPVAT and IPVA labels and actions, and any other value falls
     * through to licensing.
     */
    private int tipoImposto;
    /**
     * Baseline record used for change detection and for deletion; when no stored record exists,
     * buildView replaces null with a snapshot of the blank form.
     */
    private Imposto impostoPadrao;
    /**
     * Record rebuilt from the form by obterImposto, in salvarDados and in houveMudancas;
     * taskExecute persists whatever was last assigned here.
     */
    private Imposto imposto;
    private int idVeiculo;
    /**
     * Tax-type row whose name goes into the toolbar title and the delete dialog title.
     */
    private ImpostosTipos it;

    // Controle manual de mudanças, referência salvo acima (impostoPadrao)
    // comparar com este "imposto"

    // Ao atualizar dados, observar se as parcelas serão re-geradas
    private boolean regerarParcelas;

    /**
     * Computed in loadView before buildView can replace a null impostoPadrao; it picks insert or
     * update in taskExecute and the "Cadastro"/"Edição" analytics label.
     */
    private boolean hasImposto; // Não é novo
    /**
     * Set as soon as a save task starts, so that the back press issued after saving closes the
     * screen with RESULT_OK instead of asking about unsaved changes.
     */
    private boolean jaFoiSalvo;

    /**
     * Created once with a zero date; the click handler moves it to the shown date before every
     * show.
     */
    private CustomDatePickerDialog datePickerDialog;

    private EditText etParcelasPagasDadosImposto;
    private EditText etTotalParcelaDadosImposto;

    private TextView tvDataParcelaDadosImposto;

    private BlockedSelectionEditText etValorDoImposto;
    private BlockedSelectionEditText etValorParcelaDadosImposto;

    private String tag = DadosImpostoActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and disableNavigationDrawer are set before super.onCreate, so they are
        // already in place when the base class's onCreate runs.
        setContentView(R.layout.activity_despesas_dados_imposto);

        disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        final CustomToolbar cToolbar = new CustomToolbar();

        // Must run before the keyword and action choice and the database lookups below, because
        // all of them read tipoImposto, year and idVeiculo.
        loadDataIntent();

        // For example, tipoImposto 2 selects the IPVA keyword and action; 0 or 3 would both select
        // licensing.
        KEYWORD =
                tipoImposto == 1 ? AppIndexingConstant.KEYWORD_CADASTRO_DPVAT
                : tipoImposto == 2 ? AppIndexingConstant.KEYWORD_CADASTRO_IPVA
                : AppIndexingConstant.KEYWORD_CADASTRO_LICENCIAMENTO;
        ACTION =
            tipoImposto == 1 ? AppIndexingConstant.ACTION_CADASTRO_DPVAT
                    : tipoImposto == 2 ? AppIndexingConstant.ACTION_CADASTRO_IPVA
                    : AppIndexingConstant.ACTION_CADASTRO_LICENCIAMENTO;

        // The type row is used at once for the title, so the tipoImposto must match an existing
        // type.
        it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(tipoImposto);
        // A null result means no record yet for this year, type and vehicle, so the screen opens
        // in create mode.
        impostoPadrao = CarroramaDatabase.getInstance().Imposto().consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);

        cToolbar.setTitle(getResources().getString(R.string.title_impostos_type, it.getNm_imposto(), year));
        cToolbar.setModule(false);
        // Impostos, somente para edição
        cToolbar.setTrashRightIcon(impostoPadrao != null);
        // Permitir pagamento já que existe.
        cToolbar.setPaymentRightIcon(cToolbar.isTrashRightIcon());

        configureToolbar(cToolbar);

        menuConstant = 2;

        // From API 11 on, the root child of the content view is passed to
        // ViewTools.preventsDoubleClick.
        if (Build.VERSION.SDK_INT >= 11) {
            ViewGroup vg = (ViewGroup) (((ViewGroup) this
                    .getWindow().getDecorView()).findViewById(android.R.id.content));
            View v = vg.getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        loadView();

        // Reset after setup so a fresh screen starts out unsaved.
        jaFoiSalvo = false;
    }

    /**
     * Binds the form views, applies fonts, prepares the date picker and wires the date row and
     * save button; buildView is called in between to fill the values.
     */
    public void loadView() {

        if (Build.VERSION.SDK_INT >= 21) {
            View shadow = findViewById(R.id.shadow_prelollipop);
            shadow.setVisibility(View.GONE);
        }

        TextView labelValorDoImposto = (TextView) findViewById(R.id.labelValorDoImposto);
        TextView labelValorParcelaImposto = (TextView) findViewById(R.id.labelValorParcelaImposto);

        TextView labelTotalParcelasDadosImposto = (TextView) findViewById(R.id.labelTotalParcelasDadosImposto);
        TextView labelParcelasPagasDadosImposto = (TextView) findViewById(R.id.labelParcelasPagasDadosImposto);
        TextView labelDataDadosImposto = (TextView) findViewById(R.id.labelDataDadosImposto);

        etValorDoImposto = (BlockedSelectionEditText) findViewById(R.id.etValorDoImposto);
        etValorParcelaDadosImposto = (BlockedSelectionEditText) findViewById(R.id.etValorParcelaDadosImposto);

        // Quantidade de parcelas, parcelas pagas
        etTotalParcelaDadosImposto = (EditText) findViewById(R.id.etTotalParcelaDadosImposto);
        etParcelasPagasDadosImposto = (EditText) findViewById(R.id.etParcelasPagasDadosImposto);

        tvDataParcelaDadosImposto = (TextView) findViewById(R.id.tvDataParcelaDadosImposto);
        RelativeLayout rlDataParcelaImposto = (RelativeLayout) findViewById(R.id.rlDataParcelaDadosImposto);

        Button btSalvarImposto = (Button) findViewById(R.id.btSalvarImposto);

        TypefacesManager.setFont(this, labelValorDoImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelValorParcelaImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelTotalParcelasDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelParcelasPagasDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDataDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etValorDoImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etValorParcelaDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etTotalParcelaDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etParcelasPagasDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDataParcelaDadosImposto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btSalvarImposto, "Roboto-Medium.ttf");

        // Both dialog buttons are given the picker itself as their click listener; a confirmed
        // date reaches onDateSet through the listener passed to the constructor.
        datePickerDialog = new CustomDatePickerDialog(this, this, 0, 0, 0);

        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);

        // loadDataIntent has already resolved the vehicle, so this lookup runs only if that
        // resolution produced the id 0.
        if (idVeiculo == 0) {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo v = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            idVeiculo = v.getId_veiculo();
        }

        // Today's date is the default start date; buildView overwrites it when a stored record
        // exists.
        tvDataParcelaDadosImposto.setText(DateTools.getTodayString(true));

        // Must be taken before buildView, whose create branch makes impostoPadrao non-null.
        hasImposto = impostoPadrao != null;

        buildView();

        // The monetary masks are applied after buildView has written the initial "R$ ..." texts.
        etValorDoImposto.setMonetaryMaskTypeOne();
        etValorParcelaDadosImposto.setMonetaryMaskTypeOne();

        rlDataParcelaImposto.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                // Forces the pt-BR locale on the resources each time the date row is tapped, and
                // parsing below also sets the JVM default locale to pt-BR.
                Locale locale = new Locale("pt","BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                Calendar c = Calendar.getInstance();

                // The shown dd/MM/yyyy text seeds the picker; if it is empty or fails to parse,
                // the Calendar keeps the current moment. For example, day 05 of month 03 becomes
                // updateDate(..., 2, 5) because Calendar.MONTH counts from zero.
                String stringDate = tvDataParcelaDadosImposto.getText().toString();

                if (stringDate != null && !stringDate.equals("")) {
                    Locale.setDefault(new Locale("pt", "BR"));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",new Locale("pt", "BR"));
                    try {
                        Date newDate = sdf.parse(stringDate);
                        c.setTime(newDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                datePickerDialog.setPermanentTitle("Primeira parcela");
                datePickerDialog.updateDate(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The soft keyboard is closed for the focused view before the dialog opens.
                View view = getCurrentFocus();
                KeyboardUtils.fecharTeclado(DadosImpostoActivity.this.getBaseContext(),view );
                datePickerDialog.show();
            }
        });

        btSalvarImposto.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }

    /**
     * In edit mode, fills the fields from the stored record and wires the payment and delete
     * icons; in create mode, writes defaults and snapshots them into impostoPadrao, so that
     * leaving an untouched form counts as having no changes.
     */
    private void buildView() {

        if (hasImposto) {

            etValorDoImposto.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(impostoPadrao.getVl_imposto()));
            etValorParcelaDadosImposto.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(impostoPadrao.getVl_parcela()));

            // The start date is stored in US format and shown in the Brazilian dd/MM/yyyy format
            // that obterImposto converts back.
            tvDataParcelaDadosImposto.setText(DateTools.fromStringUsToStringBr(impostoPadrao.getDt_inicio()));

            etTotalParcelaDadosImposto.setText(impostoPadrao.getQt_parcelas() + "");

            etParcelasPagasDadosImposto.setText(impostoPadrao.getQt_parcelas_pagas() + "");


            // imgPagamento and imgDeletar are wired only here in edit mode, matching the toolbar
            // icons that onCreate enables only when a stored record exists.
            imgPagamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(DadosImpostoActivity.this, ListaPagamentosActivity.class);
                    i.putExtra(Constaint.admob, AdmobConstants.id_impostos_licenciamento_parcela);
                    // The stored record goes to the payment list as "itemDespesa"; its RESULT_OK
                    // comes back under ACTIVITY_PAGAMENTO.
                    i.putExtra("itemDespesa", impostoPadrao);
                    startActivityForResult(i, ACTIVITY_PAGAMENTO);
                    ActivityUtils.openWithFade(DadosImpostoActivity.this);

                }
            });

            imgDeletar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "App bar" is the analytics parameter passed through to the delete event.
                    pedidoExcluirImposto("App bar");
                }
            });

        } else {

            // "R$ 0,00" is also the exact text that validar treats as an empty amount.
            etValorDoImposto.setText("R$ 0,00");
            etValorParcelaDadosImposto.setText("R$ 0,00");

            tvDataParcelaDadosImposto.setText(DateTools.getTodayString(true));

            etTotalParcelaDadosImposto.setText("");
            etParcelasPagasDadosImposto.setText("");

            // This snapshot reads the default texts written just above.
            impostoPadrao = obterImposto();

        }
    }

    // String parameter is just another way to check analytics.
    private void pedidoExcluirImposto(String parameter) {
        // Shows the confirmation with this activity as delegate and impostoPadrao as the attached
        // object; the positive button arrives in OnAlertDialogHelperPositiveButtonDelegate with
        // the same parameter. Any exception while building the dialog is only logged.
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(DadosImpostoActivity.this, DadosImpostoActivity.this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(getString(R.string.excluir_imposto, it.getNm_imposto(), year));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(impostoPadrao);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Reads year, type and vehicle from the Intent; a missing or zero "idVeiculo" extra falls back
     * to the active user's active vehicle.
     */
    private void loadDataIntent() {

        Intent intent = getIntent();
        year = intent.getIntExtra("anoReferencia", year);
        tipoImposto = intent.getIntExtra("tipoImposto", tipoImposto);

        if (intent.getIntExtra("idVeiculo", 0) != 0) {
            idVeiculo = intent.getIntExtra("idVeiculo", 0);
        } else {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            idVeiculo = veiculo.getId_veiculo();
        }
    }

    // Se as parcelas mudaram, o usuário é avisado de que elas serão geradas novamente.
    private void salvarDados() {
        // Does nothing beyond the alert when validation fails. Create mode saves at once; edit
        // mode copies the stored id and asks first only when precisaRegerarParcelas reports a
        // change. Cancelling that dialog (null negative action) saves nothing.
        if (validar()) {

            imposto = obterImposto();

            if (hasImposto) {

                // Trás ID do imposto original para edição
                imposto.setId_imposto(impostoPadrao.getId_imposto());

                if (imposto.precisaRegerarParcelas(impostoPadrao)) {

                    DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            regerarParcelas = true;
                            // The flag is set before the task starts so that taskExecute sees it.
                            salvandoDados();
                        }
                    };

                    DialogHelper.gerarAlertaParcelas(this, "Parcelas Alteradas",
                            "Dados das parcelas foram alteradas. Caso prossiga, todo o histórico será excluído e novas parcelas serão geradas. Deseja continuar?",
                            actionPositive, null);

                } else {

                    salvandoDados();

                }

            } else {

                salvandoDados();

            }

        }
    }

    // A gravação no banco de dados e das parcelas é feita no taskExecute
    private void salvandoDados() {

        // Set before the asynchronous task is launched, and never cleared afterwards.
        jaFoiSalvo = true;

        // CarroramaAsync calls back into this activity's taskExecute with its progress dialog.
        CarroramaAsync ca = new CarroramaAsync(DadosImpostoActivity.this, DadosImpostoActivity.this);
        ca.execute();
    }

    /**
     * Called at the end of taskExecute: shows the success text and icon, plays the success
     * feedback on the UI thread, then sleeps 2000 ms on the calling thread so the message stays
     * visible before the screen closes.
     */
    public void finalizaDialog(CarroramaDialog cd) {

        cd.setText("Imposto salvo com sucesso!");
        cd.showIcon(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });

        TempoMensagem.sleep(2000);

    }


    /**
     * Posts setResult and onBackPressed to the UI thread; because jaFoiSalvo is already true,
     * onBackPressed takes its first branch and closes with the fade transition.
     */
    public void runOnUiThreadBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                setResult(RESULT_OK);
                DadosImpostoActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Three paths: already saved closes with RESULT_OK; unsaved edits ask to save or discard;
     * otherwise it simply closes.
     */
    @Override
    public void onBackPressed() {
        if (jaFoiSalvo) {
            setResult(RESULT_OK);
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (houveMudancas()) {
            DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    salvarDados();
                }
            };
            DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DadosImpostoActivity.super.onBackPressed();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            };
            DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
        } else {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from the payment list is passed on as this screen's result, so it still
        // reaches the caller if the user then backs out without saving.
        if (resultCode == RESULT_OK) {

            if (requestCode == ACTIVITY_DATE_PICKER) {
                // The date request is expected to return a "data" string extra, which is shown as
                // is.
                String date = data.getStringExtra("data");
                changeData(date);
            } else if (requestCode == ACTIVITY_PAGAMENTO) {

                setResult(RESULT_OK);
            }
        }
    }

    private void changeData(String data) {
        tvDataParcelaDadosImposto.setText(data);
    }

    /**
     * Checks run in a fixed order and only the first failure is alerted: tax amount, installment
     * amount, installment count, minimum installment value, then the paid count. Because an empty
     * or zero count is rejected before retornaParcelaETotalValida, that method always gets a
     * non-empty, non-zero count to parse.
     */
    public boolean validar() {
        boolean valido = false;
        // Nunca entra em caso null pois foi definido um valor inicial
        validaMonetario();

        if (etValorDoImposto.getText().toString().equals("R$ 0,00")) {
            alertaCamposObrigatorios();
        } else if (etValorParcelaDadosImposto.getText().toString().equals("R$ 0,00")) {
            alertaCamposObrigatorios();
        } else if ((etTotalParcelaDadosImposto.getText().toString().equals("")) || (Integer.parseInt(etTotalParcelaDadosImposto.getText().toString()) == 0)) {
            alertaCamposObrigatorios();
        } else if (!retornaParcelaETotalValida()) {
            alertaValorInvalidoSemJuros();
        } else if (!etParcelasPagasDadosImposto.getText().toString().equals("")) {
            if (Integer.parseInt(etParcelasPagasDadosImposto.getText().toString()) > Integer.parseInt(etTotalParcelaDadosImposto.getText().toString())) {
                alertaParcelasPagasInvalida();
            } else {
                valido = true;
            }
        } else {
            valido = true;
        }

        return valido;
    }

    /**
     * Any amount text of 6 characters or fewer, such as "R$ 5," or "R$ ", is replaced by the
     * 7-character "R$ 0,00".
     */
    private void validaMonetario() {
        if (etValorParcelaDadosImposto.getText().toString().equals("") || (etValorParcelaDadosImposto.getText().length() <= 6)) {
            etValorParcelaDadosImposto.setText("R$ 0,00");
        }
        if (etValorDoImposto.getText().toString().equals("") || (etValorDoImposto.getText().length() <= 6)) {
            etValorDoImposto.setText("R$ 0,00");
        }
    }


    public void alertaCamposObrigatorios() {
        DialogHelper.gerarAlerta(this, "Campos Obrigatórios", "Por favor, informe o valor do imposto, o valor da parcela e a quantidade de parcelas!");
        CarroramaDelegate.getInstance().error();
    }

    public void alertaParcelasPagasInvalida() {
        DialogHelper.gerarAlerta(this, "Dados Inválidos", "O total de parcelas pagas não pode ser superior a quantidade de parcelas do imposto!");
        CarroramaDelegate.getInstance().error();
    }

    /**
     * Passes when the installment is at least calculaParcelaMinima for the total and the count.
     * The installment text goes through FormataValorMonetario and float, and the comparison is
     * made in float.
     */
    public boolean retornaParcelaETotalValida() {

        double valorTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorDoImposto.getText().toString());
        float valorTotalParcela = Float.valueOf(FormataValorMonetario(etValorParcelaDadosImposto.getText().toString()));

        int totalParcelas = Integer.valueOf(etTotalParcelaDadosImposto.getText().toString());
        String parcelaMinima = OperacoesMonetarias.calculaParcelaMinima(valorTotal, totalParcelas);

        if (valorTotalParcela >= Float.valueOf(parcelaMinima)) {
            return true;
        }
        return false;
    }

    /**
     * Strips the currency and spacing, drops thousands dots and then turns the decimal comma into
     * a dot: "R$ 1.234,56" becomes "1234.56". Removing "." before replacing "," keeps the new
     * decimal point from being stripped.
     */
    private String FormataValorMonetario(String valor) {
        return valor.replace("R$", "").replace("L", "").replace(".", "").replace(",", ".").replace(" ", "");
    }

    /**
     * Recomputes the minimum installment from the same fields so the alert can quote it in R$
     * format.
     */
    public void alertaValorInvalidoSemJuros() {
        double pagoTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorDoImposto.getText().toString());
        int qtdParcelas = Integer.parseInt(etTotalParcelaDadosImposto.getText().toString());
        double res = Double.valueOf(OperacoesMonetarias.calculaParcelaMinima(pagoTotal, qtdParcelas));

        DialogHelper.gerarAlerta(this, "Dados Inválidos", "O valor da parcela multiplicado pela quantidade de parcelas do imposto resulta num valor inferior ao valor total do imposto. " +
                "O valor mínimo para cada parcela é de R$" + OperacoesMonetarias.doubleToStringMonetario(res) + " (sem juros).");
        CarroramaDelegate.getInstance().error();
    }

    /**
     * True only when count, paid count, start date and installment value are all identical between
     * imposto and impostoPadrao; the values are compared exactly with ==.
     */
    public boolean validarRegerarParcela() {
        boolean validar = false;
        if (imposto.getQt_parcelas() == impostoPadrao.getQt_parcelas() &&
                imposto.getQt_parcelas_pagas() == impostoPadrao.getQt_parcelas_pagas() &&
                imposto.getDt_inicio().equals(impostoPadrao.getDt_inicio()) &&
                imposto.getVl_parcela() == impostoPadrao.getVl_parcela()) {
            validar = true;
        }
        return validar;
    }

    /**
     * Builds a fresh record from the current field texts. It calls validaMonetario first, so short
     * amount texts are rewritten in the UI as a side effect. Blank counts become 0, the date goes
     * from BR to US format, and the external id is copied from impostoPadrao or defaults to 0. The
     * local id is not set here; salvarDados copies it in edit mode.
     */
    protected Imposto obterImposto() {

        int idExternoPadrao = 0;

        Imposto novoImposto = new Imposto();

        validaMonetario();

        novoImposto.setVl_parcela(OperacoesMonetarias.stringMonetarioToDouble(etValorParcelaDadosImposto.getText().toString()));

        novoImposto.setId_veiculo_fk(idVeiculo);
        novoImposto.setId_tipo_imposto_fk(tipoImposto);
        novoImposto.setAno_referencia(year);

        novoImposto.setDt_inicio(DateTools.fromStringBrToStringUs(tvDataParcelaDadosImposto.getText().toString()));

        if (etTotalParcelaDadosImposto.getText().toString().equals("")) {
            novoImposto.setQt_parcelas(0);
        } else {
            novoImposto.setQt_parcelas(Integer.parseInt(etTotalParcelaDadosImposto.getText().toString()));
        }
        if (etParcelasPagasDadosImposto.getText().toString().equals("")) {
            novoImposto.setQt_parcelas_pagas(0);
        } else {
            novoImposto.setQt_parcelas_pagas(Integer.parseInt(etParcelasPagasDadosImposto.getText().toString()));
        }

        novoImposto.setVl_imposto(OperacoesMonetarias.stringMonetarioToDouble(etValorDoImposto.getText().toString()));
        novoImposto.setId_imposto_externo_fk(impostoPadrao != null ? impostoPadrao.getId_imposto_externo_fk() : idExternoPadrao);
        return novoImposto;
    }

    /**
     * Relies on Imposto.equals against the baseline. It also overwrites the imposto field, which a
     * later save then uses.
     */
    protected boolean houveMudancas() {
        imposto = obterImposto();
        return !imposto.equals(impostoPadrao);
    }

    // Enviar título da tela no Google Analytics
    @Override
    protected void onStart() {
        // The screen name is sent on every start; a failure is only printed.
        super.onStart();
        try {
            AnalyticsUtils.sendScreen(getTipoImposto());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, tipoImposto 2 with a stored record yields "Despesas - Impostos - IPVA -
     * Edição". It returns "" if building the name throws.
     */
    private String getTipoImposto() {
        String s = "";
        try {
            String analytics = "";

            if (hasImposto)
                analytics = "Edição";
            else
                analytics = "Cadastro";
            s = tipoImposto == 1 ? "Despesas - Impostos - DPVAT - " + analytics
                    : tipoImposto == 2 ? "Despesas - Impostos - IPVA - " + analytics
                    : "Despesas - Impostos - Licenciamento - " + analytics;
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return s;
    }


    /**
     * Runs the save through CarroramaAsync and posts its UI work with runOnUiThread. It first
     * clears the notifications of kind 11 for the active user's active vehicle, then inserts or
     * updates. It finishes with the licensing deadline check, result, sync trigger and preference
     * flags, the success dialog and the closing back press.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {

        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                11,
                CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk()).getId_veiculo()
        );

        if (!hasImposto) {

            // The insert's returned id is narrowed to int and stored on imposto before sync and
            // installment generation use it.
            int idImposto = (int) CarroramaDatabase.getInstance().Imposto().inserirImpostos(imposto);

            imposto.setId_imposto(idImposto);

            SyncManager.getInstance().registerSync(imposto, imposto.getId_imposto(), EnumSync.INSERT,
                    imposto.getId_veiculo_fk());

            // The 1000 ms pause comes between registering the sync and generating the
            // installments.
            TempoMensagem.sleep(1000);

            DespesasHelper.gerarParcelas(imposto, idImposto, true);

            String nome = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(imposto.getId_tipo_imposto_fk()).getNm_imposto();

            // The event value is the tax amount times 1000, rounded; for example, 123.45 is sent
            // as 123450.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Inserção de Dados")
                    .setAction("Cadastro de Imposto - " + nome + " " +  imposto.getAno_referencia())
                    .setLabel("Parcelas: " + imposto.getQt_parcelas())
                    .setValue(Math.round((imposto.getVl_imposto()) * 1000))
                    .build());

        } else {

            JSONStringer jstr = new JSONStringer();
            try {
                // The sync payload records the regeneration choice, for example
                // {"excluirPagamento":1} when the user confirmed it, and {"excluirPagamento":0}
                // otherwise.
                jstr.object().key("excluirPagamento").value((regerarParcelas ? 1l : 0l)).endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With regeneration, the notifications of each old installment are cleared, then the
            // installments are removed and rebuilt. The notifications go first because they are
            // looked up by installment ids that the removal would lose.
            if (regerarParcelas) {

                CarroramaDatabase.getInstance().Imposto().atualizarImpostos(imposto);

                SyncManager.getInstance().registerSync(imposto, imposto.getId_imposto(), EnumSync.UPDATE,
                        imposto.getId_veiculo_fk(), jstr.toString());

                // Nessecário resetar notificações de parcelas
                List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(imposto.getId_imposto());

                for (ImpostoParcela parcela : parcelas) {
                    // The notification kind depends on the tax type: type 1 uses 10, type 2 uses 8
                    // and any other type uses 12.
                    if (imposto.getId_tipo_imposto_fk() == 1)
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                10, parcela.getId_parcela());
                    else if (imposto.getId_tipo_imposto_fk() == 2)
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                8, parcela.getId_parcela());
                    else
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                12, parcela.getId_parcela());

                 }

                CarroramaDatabase.getInstance().ImpostoParcela().removerImpostoParcelasByImposto(imposto.getId_imposto());

                DespesasHelper.gerarParcelas(imposto, imposto.getId_imposto(), true);

            } else {

                CarroramaDatabase.getInstance().Imposto().atualizarImpostos(imposto);

                SyncManager.getInstance().registerSync(imposto, imposto.getId_imposto(), EnumSync.UPDATE,
                        imposto.getId_veiculo_fk(), jstr.toString());

            }

            String nome = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(imposto.getId_tipo_imposto_fk()).getNm_imposto();

            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Atualização de Dados")
                    .setAction("Edição de Imposto - " + nome + " " + imposto.getAno_referencia())
                    .setLabel("Parcelas: " + imposto.getQt_parcelas())
                    .setValue(Math.round((imposto.getVl_imposto()) * 1000))
                    .build());
        }

        // Gerar operação de consultar prazo do licenciamento
        PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
        p.consultaLicenciamento();

        // The empty result Intent is later replaced by the plain RESULT_OK that
        // runOnUiThreadBackPressed and onBackPressed set.
        setResult(RESULT_OK, new Intent());

        SyncUtils.TriggerRefresh();
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

        finalizaDialog(carroramaDialog);

        runOnUiThreadBackPressed();
    }

    /**
     *  Exclusão de impostos;
     *
     *  Excluir após confirmação (AlertDialog);
     *  Excluir notificações das parcelas
     *  Excluir Sincronização/Persistência
     *  Finalizar activity
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        // The confirmed object is expected to be an Imposto; any failure starting the delete is
        // only printed.
        try {
            excluirImposto((Imposto) mObject, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the delete dialog needs no action.
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {

    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {

    }

    // String parameter is just another way to check analytics.
    private void excluirImposto(final Imposto mObject, final String parameter) {
        // The record deleted is looked up again by year, by mObject's tax type and by the
        // idVeiculo field, not by mObject's id, so it is whatever row matches those three keys
        // when the task runs.
        CarroramaAsync task = new CarroramaAsync(DadosImpostoActivity.this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {

                // Installment notifications are cleared before the row is deleted, while its
                // installments can still be queried; the same type-to-kind mapping as in
                // taskExecute is used.
                carroramaDialog.setText("Excluindo...");

                Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

                // This local impostoPadrao shadows the field; the usuario and veiculo looked up
                // above are not used afterwards.
                Imposto impostoPadrao =
                        CarroramaDatabase.getInstance().Imposto().consultarImpostoPorAnoETipo(year, mObject.getId_tipo_imposto_fk(), idVeiculo);

                List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(impostoPadrao.getId_imposto());

                for (ImpostoParcela parcela : parcelas) {
                    if (mObject.getId_tipo_imposto_fk() == 1)
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                10, parcela.getId_parcela());
                    else if (mObject.getId_tipo_imposto_fk() == 2)
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                8, parcela.getId_parcela());
                    else
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                12, parcela.getId_parcela());
                }

                // The sync DELETE is registered with the row object loaded above, after the
                // database delete.
                CarroramaDatabase.getInstance().Imposto().deletarImpostoById(impostoPadrao.getId_imposto());
                SyncManager.getInstance().registerSync(impostoPadrao, impostoPadrao.getId_imposto(), EnumSync.DELETE,
                        impostoPadrao.getId_veiculo_fk());

                // A failure in the licensing deadline check does not stop the deletion; it is
                // reported as a "Warning Point" analytics event.
                try {
                    PrazoLicenciamentoHelper plh = new PrazoLicenciamentoHelper();
                    plh.consultaLicenciamento();
                } catch (Exception e) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("Regerar licenciamento prazo após deletar imposto licenciamento.")
                            .setLabel("Error: " + e.getMessage())
                            .setValue(0)
                            .build());
                }

                SyncUtils.TriggerRefresh();
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                carroramaDialog.setText("Imposto excluído com sucesso!");
                carroramaDialog.showIcon(true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                // The 2000 ms pause keeps the success message visible before the screen closes.
                TempoMensagem.sleep(2000);

                // On the UI thread it sends the delete analytics event with the screen name and
                // parameter, sets RESULT_OK and finishes with a slide transition.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AnalyticsUtils.sendEventDelete(getTipoImposto(), parameter);

                            setResult(RESULT_OK);
                            finish();
                            ActivityUtils.closeWithSlide(DadosImpostoActivity.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
        task.execute();
    }

    /**
     * The year parameter shadows the year field, so the shown date uses the picked year, not the
     * reference year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The day and month are zero-padded and the month shifted from zero-based, so day 5 and
        // monthOfYear 2 become "05/03/" plus the year, the dd/MM/yyyy format that obterImposto
        // parses.
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear + 1));

        String formatedDate = day + "/" + month + "/" + year;

        tvDataParcelaDadosImposto.setText(formatedDate);
    }
}
