/*
 * Shows a form to create or edit an insurance policy (Seguro) for the user's active vehicle, then
 * saves it to the local database, queues it for sync and schedules its expiry notification.
 * onCreate reads the "seguroSelecionado" extra to choose edit or create mode and fills the fields.
 * The save button runs salvarDados, which rebuilds seguroParaSalvar from the fields and runs the
 * validations in a chain; CarroramaAsync then calls taskExecute to write the record and regenerate
 * installments. Several methods share the fields seguroSelecionado, seguroParaSalvar, isEdicao,
 * regerarParcelas and jaFoiSalvo. Going back compares the form with the stored record, and the
 * trash icon deletes the record through the AlertDialogHelper callback.
 */
package br.com.telnetia.carrorama.despesas.seguro.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.empresa.activity.EscolherSeguradoraActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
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
 * Acts as the listener for three sources: AlertDialogHelper button callbacks (delete
 * confirmation), CarroramaAsync (the save work in taskExecute), and both date picker dialogs
 * (onDateSet).
 */
public class DadosSeguroActivity extends NavigationDrawerActivity implements AlertDialogHelperDelegate, CarroramaAsync.CarroramaTaskListerner, DatePickerDialog.OnDateSetListener {

    /**
     * Request codes checked in onActivityResult, where the returned "data" extra is read as a
     * day/month/year date and stored in converted form in the matching date field.
     */
    protected static final int ACTIVITY_DATE_PICKER_VALIDADE = 0;
    protected static final int ACTIVITY_DATE_PICKER_PRIMEIRA_PARCELA = 1;
    /**
     * Request code for EscolherSeguradoraActivity; on RESULT_OK the "nome_seguradora" extra
     * replaces the insurer name shown in the form.
     */
    protected static final int SELECIONAR_SEGURADORA = 321;

    //Dados da view
    private EditText etNumeroApoliceSeguro, etTotalParcelaDadosSeguro, etParcelasPagasDadosSeguro;
    /**
     * Masked money fields whose text has the form "R$ 0,00"; the validations compare against that
     * exact string and FormataValorMonetario strips it back to a plain decimal.
     */
    private BlockedSelectionEditText etValorTotalSeguro, etValorParcelaDadosSeguro;
    private Button btSalvarSeguro;
    /**
     * etNomeInstituicaoSeguro is a TextView, not an EditText: the insurer is picked in another
     * screen, not typed here.
     */
    private TextView tvDataPrimeiraParcelaSeguro, tvValidadeSeguro,etNomeInstituicaoSeguro;
    /**
     * seguroSelecionado is the baseline the form is compared against (the stored record in edit
     * mode, or the first blank build in create mode); seguroParaSalvar is replaced with a new
     * object each time instanciaSeguroParaSalvar runs.
     */
    private Seguro seguroSelecionado, seguroParaSalvar;
    private CustomDatePickerDialog datePickerDialogVencimento, datePickerDialogPrimeiraParcela;
    /**
     * The two date strings are overwritten from the text views by instanciaSeguroParaSalvar;
     * loadDataInView in edit mode and onActivityResult store them in converted form.
     */
    private String dataValidade;
    private String dataPrimeiraParcela;
    private Context context;
    /**
     * isEdicao is true only when a Seguro arrived in the intent; jaFoiSalvo turns true inside
     * taskExecute so the closing onBackPressed skips the unsaved-changes prompt.
     */
    private boolean isEdicao,jaFoiSalvo;
    private ProgressDialog pd;
    private String tag = DadosSeguroActivity.class.getSimpleName(),analytics_builder;
    private Veiculo veiculoAtivo;
    /**
     * Reset to false at the start of every save and set true only when the user accepts
     * questionEditar; taskExecute reads it to choose whether old installments are deleted and
     * regenerated, and sends it as "excluirPagamento" 1 or 0.
     */
    protected boolean regerarParcelas;
    /**
     * Identifier of the delete confirmation built in pedidoExcluirSeguro.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1111;
    /**
     * Request code for the payments list; its RESULT_OK is passed on as this screen's own result.
     */
    private static final int RETORNO_PAGAR_SEGURO = 1112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and these inherited fields are set before super.onCreate is called, so they
        // are already in place when the base class's onCreate runs.
        setContentView(R.layout.activity_despesas_dados_seguro);
        disableNavigationDrawer = true;
        KEYWORD = "Novo seguro";
        ACTION = "cadastrarSeguro";
        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_seguros));
        cToolbar.setModule(false);
        // Must be set before loadView, which passes context to TypefacesManager for every field.
        context = this;
        // Order matters: loadView must find the views before loadData writes to them, and
        // veiculoAtivo must be loaded before loadData because create mode calls
        // instanciaSeguroParaSalvar, which reads veiculoAtivo.getId_veiculo().
        loadView();
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
        loadData();
        loadDataInView();
        // The trash icon appears only in edit mode, and the payment icon follows the same flag, so
        // a policy that has not been saved offers neither.
        cToolbar.setTrashRightIcon(isEdicao);
        cToolbar.setPaymentRightIcon(cToolbar.isTrashRightIcon());
        configureToolbar(cToolbar);
        menuConstant = 2;

        try {
            context = this;
            jaFoiSalvo = false;

            // Each tap runs the full validation and save chain in salvarDados.
            btSalvarSeguro.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    salvarDados();
                }
            });
            // The current name goes to the chooser as "nome_seguradora"; the chosen name returns
            // in onActivityResult under SELECIONAR_SEGURADORA.
            etNomeInstituicaoSeguro.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    Intent intent = new Intent(DadosSeguroActivity.this, EscolherSeguradoraActivity.class);
                    intent.putExtra("nome_seguradora", etNomeInstituicaoSeguro.getText().toString());
                    startActivityForResult(intent, SELECIONAR_SEGURADORA);
                    ActivityUtils.openWithSlide(DadosSeguroActivity.this);
                }
            });
            tvValidadeSeguro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the pt-BR locale into the base context's resource configuration before
                    // the picker is shown.
                    Locale locale = new Locale("pt", "BR");
                    Configuration config = getResources().getConfiguration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                    // The picker starts at today; if the field holds a dd/MM/yyyy text it starts
                    // at that date instead. For day 05 and month 03, Calendar.MONTH is 2 because
                    // Calendar months start at zero. A parse failure is only printed, so today is
                    // kept.
                    Calendar c = Calendar.getInstance();
                    String date = tvValidadeSeguro.getText().toString();
                    if (date != null && !date.equals("")) {

                        Locale.setDefault(new Locale("pt", "BR"));
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",new Locale("pt", "BR"));
                        try {
                            Date d = sdf.parse(date);
                            c.setTime(d);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    datePickerDialogVencimento.setPermanentTitle("Data validade");
                    // The dialog was created with a zero date in loadView, so this updateDate
                    // before every show is what sets the date it displays.
                    datePickerDialogVencimento.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                    // Desativa o teclado atual, se for o caso
                    View view = getCurrentFocus();
                    KeyboardUtils.fecharTeclado(getBaseContext(), view);

                    // The chosen date comes back through onDateSet, which tells the two dialogs
                    // apart by their DatePicker.
                    datePickerDialogVencimento.show();
                }
            });

            // Same steps as the expiry picker, applied to the first-installment date and its own
            // dialog.
            tvDataPrimeiraParcelaSeguro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Locale locale = new Locale("pt", "BR");
                    Configuration config = getResources().getConfiguration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                    Calendar c = Calendar.getInstance();
                    String date = tvDataPrimeiraParcelaSeguro.getText().toString();
                    if (date != null && !date.equals("")) {

                        Locale.setDefault(new Locale("pt", "BR"));
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",new Locale("pt", "BR"));
                        try {
                            Date d = sdf.parse(date);
                            c.setTime(d);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    datePickerDialogPrimeiraParcela.setPermanentTitle("Primeira parcela");
                    datePickerDialogPrimeiraParcela.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                    // Desativa o teclado atual, se for o caso
                    View view = getCurrentFocus();
                    KeyboardUtils.fecharTeclado(getBaseContext(), view);

                    datePickerDialogPrimeiraParcela.show();
                }
            });

            // In create mode the trash icon is hidden and neither icon gets a listener; in edit
            // mode both icons are wired.
            if (!isEdicao) {
                imgDeletar.setVisibility(View.GONE);
            } else if (isEdicao) {

                imgDeletar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // "App bar" travels with the dialog and reaches
                            // AnalyticsUtils.sendEventDelete as the delete event parameter when
                            // the user confirms.
                            pedidoExcluirSeguro("App bar");
                        } catch (Exception e) {
                            Log.w(tag,e.getMessage());
                        }
                    }
                });

                imgPagamento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The stored policy is passed as the itemDespesa extra; a RESULT_OK
                            // from that screen is passed on by onActivityResult.
                            Intent intent = new Intent(DadosSeguroActivity.this,ListaPagamentosActivity.class);
                            intent.putExtra(Constaint.admob, AdmobConstants.id_despesas_seguro_parcelas);
                            intent.putExtra(Constaint.itemDespesa,seguroSelecionado);
                            startActivityForResult(intent,RETORNO_PAGAR_SEGURO);
                            ActivityUtils.openWithFade(DadosSeguroActivity.this);
                        } catch (Exception e) {
                            Log.w(tag,e.getMessage());
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a confirmation dialog that carries seguroSelecionado as its object; confirming calls
     * OnAlertDialogHelperPositiveButtonDelegate, which does the deletion, while cancelling calls
     * the empty negative callback.
     */
    private void pedidoExcluirSeguro(String parameterAnalytics) {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this,this,RETORNO_ALERTA_EXCLUIR, parameterAnalytics);
            alertDialogHelper.setTitle(getString(R.string.excluir_seguro));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(seguroSelecionado);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag,e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name depends on the mode and is sent again on every onStart, not only at
        // creation.
        if(isEdicao){
            analytics_builder = "Despesas - Seguro - Edição";
        } else {
            analytics_builder = "Despesas - Seguro - Cadastro";
        }
        CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Finds and styles every form view and builds the two date dialogs; runs before loadData,
     * which writes into these views.
     */
    private void loadView() {
        // From API 21 on, the pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }
        // Cria um Dialog para exibição da data de vencimento
        datePickerDialogVencimento = new CustomDatePickerDialog(this,
                this, 0, 0, 0);
        // Each dialog handles its own buttons; both were built with this activity as the date
        // listener, so a confirmed date reaches onDateSet.
        datePickerDialogVencimento.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogVencimento);
        datePickerDialogVencimento.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogVencimento);


        // Cria um Dialog para exibição da data de Primeira Parcela
        datePickerDialogPrimeiraParcela = new CustomDatePickerDialog(this,
                this, 0, 0, 0);
        datePickerDialogPrimeiraParcela.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogPrimeiraParcela);
        datePickerDialogPrimeiraParcela.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogPrimeiraParcela);


        TextView labelNomeInstituicaoSeguro = (TextView) findViewById(R.id.labelNomeInstituicaoSeguro);
        TypefacesManager.setFont(context, labelNomeInstituicaoSeguro, "Roboto-Regular.ttf");

        // Read by validaCamposPreenchidos1 and used to look up the insurer id by name in
        // instanciaSeguroParaSalvar.
        etNomeInstituicaoSeguro = (TextView) findViewById(R.id.etNomeInstituicaoSeguro);
        TypefacesManager.setFont(context, etNomeInstituicaoSeguro, "Roboto-Regular.ttf");

        TextView labelDadosValorFinanciamento = (TextView) findViewById(R.id.labelDadosValorFinanciamento);
        TypefacesManager.setFont(context, labelDadosValorFinanciamento, "Roboto-Regular.ttf");

        etValorTotalSeguro = (BlockedSelectionEditText) findViewById(R.id.etValorTotalSeguro);
        // After this mask, validaMonetario, the "R$ 0,00" checks and FormataValorMonetario all
        // work on the same text format.
        etValorTotalSeguro.setMonetaryMaskTypeOne();
        TypefacesManager.setFont(context, etValorTotalSeguro, "Roboto-Regular.ttf");

        TextView labelNumeroApoliceSeguro = (TextView) findViewById(R.id.labelNumeroApoliceSeguro);
        TypefacesManager.setFont(context, labelNumeroApoliceSeguro, "Roboto-Regular.ttf");

        etNumeroApoliceSeguro = (EditText) findViewById(R.id.etNumeroApoliceSeguro);
        TypefacesManager.setFont(context, etNumeroApoliceSeguro, "Roboto-Regular.ttf");

        TextView labelValidadeSeguro = (TextView) findViewById(R.id.labelValidadeSeguro);
        TypefacesManager.setFont(context, labelValidadeSeguro, "Roboto-Regular.ttf");

        tvValidadeSeguro = (TextView) findViewById(R.id.tvValidadeSeguro);
        TypefacesManager.setFont(context, tvValidadeSeguro, "Roboto-Regular.ttf");

        TextView labelValorParcelaSeguro = (TextView) findViewById(R.id.labelValorParcelaSeguro);
        TypefacesManager.setFont(context, labelValorParcelaSeguro, "Roboto-Regular.ttf");

        etValorParcelaDadosSeguro = (BlockedSelectionEditText) findViewById(R.id.etValorParcelaDadosSeguro);
        etValorParcelaDadosSeguro.setMonetaryMaskTypeOne();
        TypefacesManager.setFont(context, etValorParcelaDadosSeguro, "Roboto-Regular.ttf");

        TextView labelTotalParcelasDadosSeguro = (TextView) findViewById(R.id.labelTotalParcelasDadosSeguro);
        TypefacesManager.setFont(context, labelTotalParcelasDadosSeguro, "Roboto-Regular.ttf");

        etTotalParcelaDadosSeguro = (EditText) findViewById(R.id.etTotalParcelaDadosSeguro);
        TypefacesManager.setFont(context, etTotalParcelaDadosSeguro, "Roboto-Regular.ttf");

        TextView labelParcelasPagasDadosSeguro = (TextView) findViewById(R.id.labelParcelasPagasDadosSeguro);
        TypefacesManager.setFont(context, labelParcelasPagasDadosSeguro, "Roboto-Regular.ttf");

        etParcelasPagasDadosSeguro = (EditText) findViewById(R.id.etParcelasPagasDadosSeguro);
        TypefacesManager.setFont(context, etParcelasPagasDadosSeguro, "Roboto-Regular.ttf");

        TextView labelDataPrimeiraParcelaSeguro = (TextView) findViewById(R.id.labelDataPrimeiraParcelaSeguro);
        TypefacesManager.setFont(context, labelDataPrimeiraParcelaSeguro, "Roboto-Regular.ttf");

        tvDataPrimeiraParcelaSeguro = (TextView) findViewById(R.id.tvDataPrimeiraParcelaSeguro);
        TypefacesManager.setFont(context, tvDataPrimeiraParcelaSeguro, "Roboto-Regular.ttf");


        btSalvarSeguro = (Button) findViewById(R.id.btSalvarSeguro);
        TypefacesManager.setFont(context, btSalvarSeguro, "Roboto-Medium.ttf");
    }

    private void loadData() {

        // A non-null extra means edit mode. Otherwise the date fields get today's text,
        // seguroParaSalvar is built from the blank form and also becomes seguroSelecionado, so
        // houveMudancas compares later edits with the empty form and an untouched new form closes
        // with no prompt.
        seguroSelecionado = (Seguro) getIntent().getSerializableExtra("seguroSelecionado");
        if (seguroSelecionado != null) {
            isEdicao = true;
        } else {
            tvDataPrimeiraParcelaSeguro.setText(DateTools.getTodayString(true));
            tvValidadeSeguro.setText(DateTools.getTodayString(true));
            instanciaSeguroParaSalvar();
            seguroSelecionado = seguroParaSalvar;
            isEdicao = false;
        }
    }

    /**
     * In create mode both date fields are set to today again. In edit mode the stored dates,
     * converted for display, the insurer name, the policy number, the counts and the two amounts
     * are copied into the form.
     */
    private void loadDataInView() {
        if (!isEdicao) {
            dataValidade = DateTools.getTodayString(true);
            dataPrimeiraParcela = DateTools.getTodayString(true);
            tvValidadeSeguro.setText(dataValidade);
            tvDataPrimeiraParcelaSeguro.setText(dataPrimeiraParcela);

        } else {
            dataValidade = seguroSelecionado.getDt_validade();
            dataPrimeiraParcela = seguroSelecionado.getDt_inicio();
            tvValidadeSeguro.setText(DateTools.fromStringUsToStringBr(dataValidade));
            tvDataPrimeiraParcelaSeguro.setText(DateTools.fromStringUsToStringBr(dataPrimeiraParcela));
            // The insurer name is looked up by id with the same type value 2 that
            // instanciaSeguroParaSalvar uses to look the id up by name.
            etNomeInstituicaoSeguro.setText(CarroramaDatabase.getInstance().Empresa().consultaNomeById(seguroSelecionado.getId_empresa_fk(), 2));
            etNumeroApoliceSeguro.setText(seguroSelecionado.getNum_apolice());
            etTotalParcelaDadosSeguro.setText(String.valueOf(seguroSelecionado.getQt_parcelas()));
            etParcelasPagasDadosSeguro.setText(String.valueOf(seguroSelecionado.getQt_parcelas_pagas()));
            String valorSeguro = String.valueOf(seguroSelecionado.getVl_total());
            // Pads a one-digit fraction to two digits before the value enters the masked field.
            // String.valueOf gives "150.5", whose last two characters ".5" contain a dot, so "0"
            // is added to make "150.50"; "150.0" becomes "150.00"; "150.25" ends in "25" and is
            // kept as is.
            if (valorSeguro.substring(valorSeguro.length() - 2, valorSeguro.length()).contains(".") ||
                    (valorSeguro.substring(valorSeguro.length() - 2, valorSeguro.length()).contains(","))) {
                valorSeguro += "0";
            }
            etValorTotalSeguro.setText(valorSeguro);
            String valorParcela = String.valueOf(seguroSelecionado.getVl_parcela());
            if (valorParcela.substring(valorParcela.length() - 2, valorParcela.length()).contains(".") ||
                    (valorParcela.substring(valorParcela.length() - 2, valorParcela.length()).contains(","))) {
                valorParcela += "0";
            }
            etValorParcelaDadosSeguro.setText(valorParcela);
        }
    }

    /**
     * Rebuilds seguroParaSalvar from the form first, then checks in order: required name and
     * total, required installment value and count, paid count not above total count, then minimum
     * installment value. The second check keeps an empty or zero count away from the Integer
     * parsing in the checks after it. Each failure shows an alert and calls error().
     */
    private void salvarDados() {
        regerarParcelas = false;
        instanciaSeguroParaSalvar();

        if (validaCamposPreenchidos1()) {
            if (validaCamposPreenchidos2()) {
                if (validaParcelasETotal()) {
                    if (validaValores()) {
                        if (isEdicao) {
                            // An edit that changes installment data asks for confirmation first,
                            // because saving it then deletes the old installments.
                            if(seguroParaSalvar.precisaRegerarParcelas(seguroSelecionado)){
                                questionEditar();
                            } else {
                                salvandoDados();
                            }
                        } else {
                            salvandoDados();
                        }
                    } else {
                        // Recomputes the minimum installment only for the message. For "R$
                        // 1.000,00", FormataValorMonetario yields "1000.00", so valorTotal is
                        // 1000.0.
                        String vt = FormataValorMonetario(etValorTotalSeguro.getText().toString());
                        double valorTotal = Double.valueOf(vt);
                        int qtdeParcelas = Integer.valueOf(etTotalParcelaDadosSeguro.getText().toString());
                        double res = Double.parseDouble(OperacoesMonetarias.calculaParcelaMinima(valorTotal, qtdeParcelas));

                        DialogHelper.gerarAlerta(context, "Dados Inválidos", "O valor da parcela multiplicado pela quantidade de parcelas do seguro resulta num valor inferior ao valor total do seguro.\n"+
                                "O valor mínimo esperado, para cada parcela é de R$ " + OperacoesMonetarias.doubleToStringMonetario(res)
                        +" (sem juros)");
                        CarroramaDelegate.getInstance().error();
                    }
                } else {
                    DialogHelper.gerarAlerta(context, "Dados Inválidos",
                            "O total de parcelas pagas não pode ser superior a quantidade de parcelas do seguro.");
                    CarroramaDelegate.getInstance().error();
                }
            } else {
                DialogHelper.gerarAlerta(context, "Campos Obrigatórios",
                        "Por favor, informe o valor da parcela e quantidade de parcelas do seguro!");
                CarroramaDelegate.getInstance().error();
            }
        } else {
            DialogHelper.gerarAlerta(context, "Campos Obrigatórios",
                    "Por favor, informe o nome da seguradora e o valor total do seguro!");
            CarroramaDelegate.getInstance().error();
        }
    }

    private void salvandoDados() {
        // This activity is both the context and the task listener, so the work in taskExecute runs
        // when the task executes.
        CarroramaAsync ca = new CarroramaAsync(this,this);
        ca.execute();
    }


    /**
     * Shows the success text and icon, runs the success feedback on the UI thread, then holds the
     * calling thread for 2000 ms before taskExecute goes on to close the screen.
     */
    public void finalizaDialog(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Seguro salvo com sucesso!");
        carroramaDialog.showIcon(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });
        TempoMensagem.sleep(2000);
    }

    /**
     * Sets RESULT_OK and goes back on the UI thread; since taskExecute set jaFoiSalvo just before,
     * onBackPressed closes without asking about unsaved changes.
     */
    public void runOnUiThreadBackPressed() {
        runOnUiThread(new Runnable() {
            public void run() {
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Recebe a data de vencimento
        if (requestCode == ACTIVITY_DATE_PICKER_VALIDADE
                && resultCode == RESULT_OK) {
            // The returned text is shown as is and stored in converted form in dataValidade.
            String dataBr = data.getStringExtra("data");
            dataValidade = DateTools.fromStringBrToStringUs(dataBr);
            tvValidadeSeguro.setText(dataBr);
        }

        // Recebe a data de primeira parcela
        if (requestCode == ACTIVITY_DATE_PICKER_PRIMEIRA_PARCELA
                && resultCode == RESULT_OK) {
            String dataBr = data.getStringExtra("data");
            dataPrimeiraParcela = DateTools.fromStringBrToStringUs(dataBr);
            tvDataPrimeiraParcelaSeguro.setText(dataBr);
        }

        // Recebe a seguradora selecionada/cadastrada na activity para escolher a seguradora
        if (requestCode == SELECIONAR_SEGURADORA
                && resultCode == RESULT_OK) {
            String nomeSeguradora = data.getStringExtra("nome_seguradora");
            etNomeInstituicaoSeguro.setText(nomeSeguradora);
        }

        // Passes the payments screen's RESULT_OK on as this screen's result, so the screen that
        // opened this one sees a change even if the policy itself was not saved.
        if (resultCode == RESULT_OK && requestCode == RETORNO_PAGAR_SEGURO) {
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Método que valida os campos preenchidos
     */
    private boolean validaCamposPreenchidos1() {

        // True only when an insurer is set and the total differs from the mask's zero text "R$
        // 0,00".
        return  !(etNomeInstituicaoSeguro.getText().toString().equals("") ||
                etValorTotalSeguro.getText().toString().equals("R$ 0,00"));
    }
    /**
     * Método que valida os campos preenchidos
     */
    private boolean validaCamposPreenchidos2() {

        // Rejects an empty count, a count of exactly "0" and an installment value of "R$ 0,00".
        return ! (etTotalParcelaDadosSeguro.getText().toString().equals("") ||
                etValorParcelaDadosSeguro.getText().toString().equals("R$ 0,00") ||
                etTotalParcelaDadosSeguro.getText().toString().equals("0"));
    }



    /**
     * Método responsável por realizar a validação da quantidade de parcelas e quantidade de parcelas pagas do seguro
     */
    private boolean validaParcelasETotal() {
        // Empty fields count as 0. A total of 10 with 12 paid gives false; 10 with 10 paid gives
        // true.
        int totalParcela = Integer.parseInt((etTotalParcelaDadosSeguro.getText().toString().equals("")) ? "0" : etTotalParcelaDadosSeguro.getText().toString());
        int parcelasPagas = Integer.parseInt((etParcelasPagasDadosSeguro.getText().toString().equals("")) ? "0" : etParcelasPagasDadosSeguro.getText().toString());

        return totalParcela >= parcelasPagas;
    }

    /**
     * Método responsável por realizar a validação dos valores totais à pagar
     */
    private boolean validaValores() {
        // The total is parsed with OperacoesMonetarias, while the installment goes through
        // FormataValorMonetario and is read as a float; both are compared as floats with the
        // minimum from calculaParcelaMinima.
        double valorTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorTotalSeguro.getText().toString());
        float valorTotalParcela = Float.valueOf(FormataValorMonetario(etValorParcelaDadosSeguro.getText().toString()));
        int totalParcelas = Integer.valueOf(etTotalParcelaDadosSeguro.getText().toString());

        float parcelaMinima =  Float.parseFloat(OperacoesMonetarias.calculaParcelaMinima(valorTotal, totalParcelas));

        return valorTotalParcela >= parcelaMinima;
    }


    /**
     * Reads the dates from the text views and stores them converted, applies validaMonetario so
     * empty money fields parse as 0.00, and looks up the insurer id by its name. The record is
     * built with setAtivo(false).
     */
    private void instanciaSeguroParaSalvar() {
        dataValidade = tvValidadeSeguro.getText().toString();
        dataPrimeiraParcela = tvDataPrimeiraParcelaSeguro.getText().toString();
        seguroParaSalvar = new Seguro();

        validaMonetario();
        seguroParaSalvar.setAtivo(false);
        seguroParaSalvar.setDt_inicio(DateTools.fromStringBrToStringUs(dataPrimeiraParcela));
        seguroParaSalvar.setDt_validade(DateTools.fromStringBrToStringUs(dataValidade));
        seguroParaSalvar.setId_veiculo_fk(veiculoAtivo.getId_veiculo());
        seguroParaSalvar.setId_empresa_fk(CarroramaDatabase.getInstance().Empresa().consultaIdByNome(etNomeInstituicaoSeguro.getText().toString(), 2));

        seguroParaSalvar.setNum_apolice(etNumeroApoliceSeguro.getText().toString());

        // Realiza a validação da quantidade de parcelas do seguro 
        int qt_parcelas = Integer.valueOf((etTotalParcelaDadosSeguro.getText().toString().equals("")) ? "0" : etTotalParcelaDadosSeguro.getText().toString());
        seguroParaSalvar.setQt_parcelas(qt_parcelas);

        // Realiza a validação da quantidade de parcelas pagas do seguro
        int qt_parcelas_pagas = Integer.valueOf((etParcelasPagasDadosSeguro.getText().toString().equals("")) ? "0" : etParcelasPagasDadosSeguro.getText().toString());
        seguroParaSalvar.setQt_parcelas_pagas(qt_parcelas_pagas);

        // Realiza a validação do valor total da parcela do seguro
        String valorParcelaString = FormataValorMonetario(etValorParcelaDadosSeguro.getText().toString());
        double valorParcela = Double.valueOf(valorParcelaString);
        // The amount already paid is derived rather than entered: 3 paid installments of 150.50
        // give 451.5.
        seguroParaSalvar.setVl_pago_total(qt_parcelas_pagas * valorParcela);
        seguroParaSalvar.setVl_parcela(valorParcela);


        // Formata o valor do seguro antes de salvar
        seguroParaSalvar.setVl_total(Double.valueOf(FormataValorMonetario(etValorTotalSeguro.getText().toString())));

        // Copies the local and external ids so an update or sync hits the existing row; in create
        // mode the first call runs while seguroSelecionado is still null.
        if (seguroSelecionado != null) {
            seguroParaSalvar.setId_seguro(seguroSelecionado.getId_seguro());
            seguroParaSalvar.setId_seguro_externo_fk(seguroSelecionado.getId_seguro_externo_fk());
        }
    }

    /**
     * Replaces short mask text with "R$ 0,00": an installment text of at most six characters or a
     * total text of at most three. The full zero text has seven characters, so an untouched mask
     * ends up as the zero value that validation rejects.
     */
    private void validaMonetario() {
        if (etValorParcelaDadosSeguro.getText().toString().length() <= 6) {
            etValorParcelaDadosSeguro.setText("R$ 0,00");
        }

        if (etValorTotalSeguro.getText().toString().length() <= 3) {
            etValorTotalSeguro.setText("R$ 0,00");
        }
    }

    /**
     * Método que tira os caracteres que não podem ser salvos no formato do double.
     */
    private String FormataValorMonetario(String valor) {

        // Strips "R$", "L", thousands dots and spaces, and turns the decimal comma into a dot: "R$
        // 1.234,56" becomes "1234.56", ready for Double.valueOf.
        valor = valor.replace("R$", "").replace("L","").replace(".", "").replace(",", ".").replace(" ","");
        return valor;
    }


    @Override
    public void onBackPressed() {
        // Before a save, any difference from the baseline opens questionSalvar; with no changes,
        // or after a save, the screen closes with a fade.
        if (!jaFoiSalvo) {

            if (houveMudancas()) {
                questionSalvar();
            } else {
                super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Método que valida se dados foram modificados para que possa notificar o usuário para salvar as modificações.
     */
    private boolean houveMudancas() {

        // Rebuilds seguroParaSalvar from the form, which also resets short money fields through
        // validaMonetario, then compares eight fields with the baseline. Amounts use exact == on
        // doubles and strings use equals, so any single difference counts as a change.
        instanciaSeguroParaSalvar();
        return (!(seguroParaSalvar.getId_empresa_fk() == seguroSelecionado.getId_empresa_fk() &&
                (seguroParaSalvar.getVl_total() == seguroSelecionado.getVl_total()) &&
                (seguroParaSalvar.getNum_apolice().equals(seguroSelecionado.getNum_apolice())) &&
                (seguroParaSalvar.getDt_validade().equals(seguroSelecionado.getDt_validade())) &&
                (seguroParaSalvar.getVl_parcela() == seguroSelecionado.getVl_parcela()) &&
                (seguroParaSalvar.getQt_parcelas() == seguroSelecionado.getQt_parcelas()) &&
                (seguroParaSalvar.getQt_parcelas_pagas() == seguroSelecionado.getQt_parcelas_pagas()) &&
                (seguroParaSalvar.getDt_inicio().equals(seguroSelecionado.getDt_inicio()))));
    }

    private void questionEditar() {

        // Only the positive answer sets regerarParcelas and saves; the negative listener is null,
        // so declining saves nothing and keeps the form open.
        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                regerarParcelas = true;
                salvandoDados();
            }
        };

        DialogHelper.gerarAlertaParcelas(this, "Parcelas Alteradas", "Dados das parcelas foram alteradas. Caso prossiga, todo o histórico será excluído e novas parcelas serão geradas. Deseja continuar?", actionPositive, null);
    }

    private void questionSalvar() {

        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
            // Saving from this prompt still goes through every validation, so a failed check shows
            // its alert and keeps the screen open.
            public void onClick(DialogInterface dialog, int which) {
                salvarDados();
            }
        };
        DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass onBackPressed directly, which skips this class's override
                // and its change check, so the prompt does not appear again.
                DadosSeguroActivity.super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
        DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        // In create mode: insert, sync INSERT, a 1000 ms pause, then installments built from the
        // new id. In edit mode: update and sync UPDATE, with old installments and their
        // notifications replaced only when regerarParcelas is set. Both modes then schedule the
        // expiry notification, trigger a sync refresh, set the gasto and lembrete flags, and close
        // the screen.
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

        int idSeguro;

        if (!isEdicao) {
            // The id returned by the insert is stored in the object before registerSync and
            // gerarParcelas use it.
            idSeguro = CarroramaDatabase.getInstance().Seguro().inserirSeguros(seguroParaSalvar); // Salva o seguro no banco de dados local
            seguroParaSalvar.setId_seguro(idSeguro);

            SyncManager.getInstance().registerSync(seguroParaSalvar, idSeguro, EnumSync.INSERT, seguroParaSalvar.getId_veiculo_fk());

            TempoMensagem.sleep(1000);

            DespesasHelper.gerarParcelas(seguroParaSalvar, idSeguro, true); // Gera as parcelas do seguro

            jaFoiSalvo = true;
            // The event value is the total scaled by 1000 and rounded: a total of 1000.00 is sent
            // as 1000000.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Inserção de Dados")
                    .setAction("Cadastro de Seguro")
                    .setLabel("Parcelas: " + seguroParaSalvar.getQt_parcelas())
                    .setValue(Math.round(seguroParaSalvar.getVl_total() * 1000))
                    .build());

        } else {

            JSONStringer jstr = new JSONStringer();
            try {
                // The payload becomes {"excluirPagamento":1} when installments are regenerated and
                // {"excluirPagamento":0} otherwise, and is passed to the UPDATE sync in both
                // branches.
                jstr.object().key("excluirPagamento").value(regerarParcelas ? 1 : 0).endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            idSeguro = seguroSelecionado.getId_seguro();
            if (regerarParcelas) {

                CarroramaDatabase.getInstance().Seguro().atualizaSeguros(seguroParaSalvar); // Atualiza o seguro

                SyncManager.getInstance().registerSync(seguroParaSalvar, seguroParaSalvar.getId_seguro(), EnumSync.UPDATE, seguroParaSalvar.getId_veiculo_fk(), jstr.toString());

                // Remove as notificações das parcelas antigas
                List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarTodasParcelasByIdSeguro(idSeguro);
                for (SeguroParcela parcela : parcelas) {
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(3, parcela.getId_parcela());
                }

                CarroramaDatabase.getInstance().SeguroParcela().removerSeguroParcelasByIdSeguro(idSeguro); // Remove as parcelas antigas
                // New installments are generated under the same policy id, right after the old
                // ones are removed.
                DespesasHelper.gerarParcelas(seguroParaSalvar, seguroParaSalvar.getId_seguro(), true); // Gera as parcelas do seguro
            }else {

                CarroramaDatabase.getInstance().Seguro().atualizaSeguros(seguroParaSalvar); // Atualiza o seguro

                SyncManager.getInstance().registerSync(seguroParaSalvar, seguroParaSalvar.getId_seguro(), EnumSync.UPDATE, seguroParaSalvar.getId_veiculo_fk(),jstr.toString());
            }

            jaFoiSalvo = true;
            // The old type-4 expiry notification is deleted before a new one is scheduled for the
            // possibly changed expiry date after this block.
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(4, idSeguro); // Deleta notificação de vencimento do seguro

            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Atualização de Dados")
                    .setAction("Edição de Seguro")
                    .setLabel("Parcelas: " + seguroParaSalvar.getQt_parcelas())
                    .setValue(Math.round(seguroParaSalvar.getVl_total() * 1000))
                    .build());

        }
        // Agendar notificacao de vencimento
        CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoFimSeguro(seguroParaSalvar.getDt_validade(), veiculoAtivo.getId_veiculo(), idSeguro);

        // Runs in both modes, after the local writes, so the queued sync entry is present when the
        // refresh starts.
        SyncUtils.TriggerRefresh();
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        // The success dialog and its 2000 ms pause come before the screen is closed with
        // RESULT_OK.
        finalizaDialog(carroramaDialog);
        runOnUiThreadBackPressed();
    }

    /**
     * The identifier is not read: every positive answer routed here deletes the Seguro in mObject.
     * It is reloaded by id, and its installment notifications (type 3) and expiry notification
     * (type 4) are deleted before the rows are removed. Then a DELETE sync is queued, the refresh
     * is triggered and the screen finishes with RESULT_OK. Only SQLException is caught.
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        Seguro mSeguro;
        try {
            mSeguro = (Seguro) mObject;
            mSeguro = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(mSeguro.getId_seguro());
            List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarTodasParcelasByIdSeguro(mSeguro.getId_seguro());
            for (SeguroParcela parcela : parcelas) {
                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(3, parcela.getId_parcela());
            }

            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(4, mSeguro.getId_seguro()); // Deleta notificação de vencimento do seguro

            // Installments are removed before the policy row.
            CarroramaDatabase.getInstance().SeguroParcela().removerSeguroParcelasByIdSeguro(mSeguro.getId_seguro());
            CarroramaDatabase.getInstance().Seguro().removeSeguro(mSeguro.getId_seguro());
            SyncManager.getInstance().registerSync(mSeguro, mSeguro.getId_seguro(), EnumSync.DELETE, mSeguro.getId_veiculo_fk());
            SyncUtils.TriggerRefresh();
            AnalyticsUtils.sendEventDelete("Despesas - Seguro - Edição", parameter);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
            setResult(RESULT_OK);
            finish();
            ActivityUtils.openWithFade(this);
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
     * Recebe e formata a data
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Zero-pads day and month and adds 1 to the zero-based month: day 5 with monthOfYear 2
        // gives "05/03/" followed by the year.
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", monthOfYear + 1);
        String formatedDate = day + "/" + month + "/" + year;
        // Only the expiry dialog's picker updates the expiry field; any other picker updates the
        // first-installment field. Only the text changes here, and the date strings are read from
        // it at the next instanciaSeguroParaSalvar.
        if (view == datePickerDialogVencimento.getDatePicker()){
            tvValidadeSeguro.setText(formatedDate);
        } else {
            tvDataPrimeiraParcelaSeguro.setText(formatedDate);
        }
    }
}
