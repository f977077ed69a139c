/*
 * Screen for creating or editing a Multa record for the user's active vehicle. onCreate decides
 * the mode from the "multa_selecionada" extra, and loadView fills the form either with today's
 * dates or with the chosen record. Saving runs validaCampos and validaData, builds multaParaSalvar
 * from the form, and starts CarroramaAsync. That task calls back taskExecute, which writes the
 * database, notifications and sync entries and then closes the screen. The fields
 * multaSelecionada, multaParaSalvar and jaFoiSalvo are shared between these steps. onBackPressed
 * uses them to detect unsaved changes and offer to save, and deletion goes through a confirmation
 * dialog whose positive callback removes the record.
 */
package br.com.telnetia.carrorama.despesas.multa.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * The activity plays three callback roles: delete confirmation (AlertDialogHelperDelegate),
 * background save (CarroramaTaskListerner) and the date result for both date pickers
 * (OnDateSetListener).
 */
public class DadosMultaActivity extends NavigationDrawerActivity implements AlertDialogHelperDelegate,
        CarroramaAsync.CarroramaTaskListerner, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes checked in onActivityResult; the due-date code is derived as 1 - 1 = 0, which
     * keeps both values apart from 1001 and 1002.
     */
    protected static final int ACTIVITY_DATE_PICKER = 1;
    protected static final int ACTIVITY_DATE_PICKER_VENCIMENTO = ACTIVITY_DATE_PICKER - 1;
    /**
     * Request code for PagamentoActivity; its result updates the payment fields of
     * multaSelecionada.
     */
    private static final int ACTIVITY_PAGAMENTO = 1002;
    /**
     * Identifier handed to AlertDialogHelper for the delete confirmation.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1001;

    private static final String TAG = DadosMultaActivity.class.getCanonicalName();

    private TextView etDataMulta;
    private TextView tvVencMulta;
    private EditText etDescMulta;
    private BlockedSelectionEditText etValorMulta;
    private EditText etLocalMulta;
    private Button btSalvar;

    /**
     * dd/MM/yyyy format that validaData uses to parse both displayed dates.
     */
    private DateFormat df;

    private ProgressDialog pd;

    /**
     * Date strings; loadView seeds them and instanciaMultaParaSalvar overwrites them with the text
     * shown in the two date views.
     */
    private String dataMulta;
    private String dataVcto;

    private String tag = DadosMultaActivity.class.getSimpleName();

    private Veiculo veiculoAtivo;
    /**
     * Stays null when creating; when editing it holds the record passed in, and payment results
     * are copied into it.
     */
    private Multa multaSelecionada = null;
    /**
     * Rebuilt from the form on every save attempt and back press; taskExecute persists this
     * instance.
     */
    private Multa multaParaSalvar;

    /**
     * True only when reading the extra did not throw.
     */
    private boolean isEdicao;
    /**
     * Set by taskExecute so that the back press it triggers closes the screen without the
     * unsaved-changes prompt.
     */
    private boolean jaFoiSalvo;

    private CustomDatePickerDialog datePickerDialogMulta;
    private CustomDatePickerDialog datePickerDialogVencimento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the inherited fields disableNavigationDrawer, KEYWORD and ACTION are set
        // before super.onCreate, so they already hold these values while the base onCreate runs.
        setContentView(R.layout.activity_despesas_dados_multa);
        disableNavigationDrawer = true;
        KEYWORD = "Nova multa";
        ACTION = "cadastrarMulta";
        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();
        Intent i = getIntent();
        // When there are no extras, getExtras returns null and the call throws; any exception here
        // puts the screen in create mode.
        try {
            multaSelecionada = (Multa) i.getExtras().get("multa_selecionada");
            isEdicao = true;
        } catch (Exception e) {
            isEdicao = false;
        }
        cToolbar.setTitle(getResources().getString(R.string.title_multas));
        cToolbar.setModule(false);
        // The trash icon appears only when editing, and the payment icon copies the trash flag, so
        // both show in edit mode only.
        cToolbar.setTrashRightIcon(isEdicao);
        cToolbar.setPaymentRightIcon(cToolbar.isTrashRightIcon());
        configureToolbar(cToolbar);
        this.menuConstant = 2;

        // On API 11 and above, double-click prevention is applied to the root view of the content
        // layout.
        if (Build.VERSION.SDK_INT >= 11) {
            View v = ((ViewGroup) this.getWindow().getDecorView()
                    .findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);

        }

        jaFoiSalvo = false;

        // Both pickers start with a 0/0/0 date; the real date is set with updateDate just before
        // each show. Both report to this activity, and onDateSet tells them apart by their
        // DatePicker instance. Each dialog is its own listener for its two buttons.
        datePickerDialogVencimento = new CustomDatePickerDialog(DadosMultaActivity.this, this, 0, 0, 0);
        datePickerDialogVencimento.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogVencimento);
        datePickerDialogVencimento.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogVencimento);

        datePickerDialogMulta = new CustomDatePickerDialog(DadosMultaActivity.this, this, 0, 0, 0);
        datePickerDialogMulta.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogMulta);
        datePickerDialogMulta.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogMulta);

        df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // An active user must exist; its external id selects the active vehicle, whose id is
        // stamped on every saved record.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        veiculoAtivo = CarroramaDatabase.getInstance()
                .Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        // loadView binds etDataMulta, tvVencMulta and btSalvar, so it must run before the
        // listeners below are attached.
        loadView(isEdicao);

        etDataMulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Força o locale pt-BR para a exibição do seletor de data
                    Locale locale = new Locale("pt", "BR");
                    Configuration config = getResources().getConfiguration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());

                    // The calendar starts at the current date and is replaced by the field's date
                    // only if the text parses. Calendar months are zero-based, so day 5 of March
                    // reaches updateDate as month 2.
                    Calendar c = Calendar.getInstance();
                    String date = etDataMulta.getText().toString();

                    if (date != null && !date.equals("")) {
                        // Locale.setDefault changes the process-wide default locale, which affects
                        // all later default-locale formatting, not just this picker.
                        Locale.setDefault(new Locale("pt", "BR"));
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));

                        try {
                            Date d = sdf.parse(date);
                            c.setTime(d);
                        } catch (ParseException e) {

                            e.printStackTrace();

                        }
                    }

                    datePickerDialogMulta.setPermanentTitle("Data infração");
                    datePickerDialogMulta.updateDate(c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));

                    // The keyboard is closed for the focused view so it does not stay open over
                    // the picker.
                    View view = getCurrentFocus();

                    KeyboardUtils.fecharTeclado(getBaseContext(), view);

                    datePickerDialogMulta.show();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Same flow as the infraction date, but it reads the due-date view and opens the due-date
        // picker.
        tvVencMulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Força o locale pt-BR para a exibição do seletor de data
                    Locale locale = new Locale("pt", "BR");
                    Configuration config = getResources().getConfiguration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());

                    Calendar c = Calendar.getInstance();
                    String date = tvVencMulta.getText().toString();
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

                    datePickerDialogVencimento.setPermanentTitle("Data vencimento");
                    datePickerDialogVencimento.updateDate(c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));

                    View view = getCurrentFocus();

                    KeyboardUtils.fecharTeclado(getBaseContext(), view);

                    datePickerDialogVencimento.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Required fields are checked before date order, and the record is built and saved only
        // when both checks pass. Equal infraction and due dates pass, because comparaData accepts
        // a difference of zero.
        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                if (!validaCampos()) {
                    DialogHelper.gerarAlerta(DadosMultaActivity.this, "Campos Obrigatórios", "Por favor, preencha o valor da multa, descrição e local da infração.");
                    CarroramaDelegate.getInstance().error();
                } else {
                    if (!validaData()) {
                        DialogHelper.gerarAlerta(DadosMultaActivity.this, "Dados Inválidos", "A data de vencimento da multa deve ser maior que a data da infração.");
                        CarroramaDelegate.getInstance().error();

                    } else {
                        instanciaMultaParaSalvar();
                        salvaDados();
                    }
                }
            }
        });

    }

    /**
     * The two date-picker codes convert the returned Brazilian text to US form for the fields and
     * show the original text. The payment code needs RESULT_OK and extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_DATE_PICKER && resultCode == Activity.RESULT_OK) {
            String dataBr = data.getStringExtra("data");
            dataMulta = DateTools.fromStringBrToStringUs(dataBr);
            etDataMulta.setText(dataBr);
        }
        if (requestCode == ACTIVITY_DATE_PICKER_VENCIMENTO && resultCode == Activity.RESULT_OK) {
            String dataBr = data.getStringExtra("data");
            dataVcto = DateTools.fromStringBrToStringUs(dataBr);
            tvVencMulta.setText(dataBr);
        }
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_PAGAMENTO && data != null) {
            Bundle bundle = data.getExtras();

            // RESULT_OK is passed on to the caller, and the paid value, payment form and paid flag
            // go into multaSelecionada, so the next instanciaMultaParaSalvar carries them over.
            if (bundle != null) {
                setResult(RESULT_OK);
                double valorPago = bundle.getDouble(Constaint.valorPago);
                int idFormaPagamento = bundle.getInt(Constaint.idFormaPagamento);
                boolean isPago = bundle.getBoolean(Constaint.pago);
                multaSelecionada.setVl_pago(valorPago);
                multaSelecionada.setId_forma_pagamento(idFormaPagamento);
                multaSelecionada.setPaga(isPago);

            }
        }
        // The base class gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds and styles the form, fills it for the current mode, and wires the trash and payment
     * icons only when editing.
     */
    private void loadView(boolean isEdicao) {
        // From API 21 the separate pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21)
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        TextView tvDataMulta = (TextView) findViewById(R.id.labelDataMulta);
        etDataMulta = (TextView) findViewById(R.id.tvDataMulta);
        TypefacesManager.setFont(this, etDataMulta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDataMulta, "Roboto-Regular.ttf");

        TextView tvValorMulta = (TextView) findViewById(R.id.labelValorMulta);
        etValorMulta = (BlockedSelectionEditText) findViewById(R.id.etValorMulta);
        // The monetary mask shapes the text that validaMonetario, houveEdicao and
        // FormataValorMonetario later compare or strip.
        etValorMulta.setMonetaryMaskTypeOne();
        TypefacesManager.setFont(this, etValorMulta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvValorMulta, "Roboto-Regular.ttf");

        TextView tvLabelVencMulta = (TextView) findViewById(R.id.labelVencimentoMulta);
        tvVencMulta = (TextView) findViewById(R.id.tvVencimentoMulta);
        TypefacesManager.setFont(this, tvVencMulta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvLabelVencMulta, "Roboto-Regular.ttf");

        TextView tvDescMulta = (TextView) findViewById(R.id.labelDescInfracaoMulta);
        etDescMulta = (EditText) findViewById(R.id.etDescInfracaoMulta);
        TypefacesManager.setFont(this, etDescMulta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDescMulta, "Roboto-Regular.ttf");

        TextView tvLocalMulta = (TextView) findViewById(R.id.tvLocalMulta);
        etLocalMulta = (EditText) findViewById(R.id.etLocalMulta);
        TypefacesManager.setFont(this, etLocalMulta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvLocalMulta, "Roboto-Regular.ttf");

        btSalvar = (Button) findViewById(R.id.btSalvarFinanciamento);
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");

        // In create mode both dates default to today; houveEdicao treats these defaults as
        // unchanged.
        if (!isEdicao) {

            dataMulta = DateTools.getTodayString(true);
            dataVcto = DateTools.getTodayString(true);
            etDataMulta.setText(dataMulta);
            tvVencMulta.setText(dataVcto);
        }
        // se parametro for diferente de null é uma edição de dados
        else {
            // In edit mode the fields keep the record's US-form dates, while the views show them
            // converted to Brazilian form.
            dataMulta = multaSelecionada.getDt_multa();
            dataVcto = multaSelecionada.getDt_vencimento_pagamento();
            etDataMulta.setText(DateTools.fromStringUsToStringBr(multaSelecionada.getDt_multa()));
            tvVencMulta.setText(DateTools.fromStringUsToStringBr(multaSelecionada.getDt_vencimento_pagamento()));
            etDescMulta.setText(multaSelecionada.getDs_multa());
            etLocalMulta.setText(multaSelecionada.getLocal_multa());
            // The stored number is shown through doubleToStringMonetario so that it matches the
            // mask's format.
            String valorMulta = OperacoesMonetarias.doubleToStringMonetario(multaSelecionada.getVl_multa());
            etValorMulta.setText(valorMulta);

        }

        if (isEdicao) {
            imgDeletar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // "App bar" travels through the dialog as the parameter later sent by
                        // sendEventDelete.
                        pedidoExcluirMulta(multaSelecionada, "App bar");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            imgPagamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is passed as "parcelaDespesa", and its payment result returns
                    // under ACTIVITY_PAGAMENTO.
                    Intent it = new Intent(DadosMultaActivity.this, PagamentoActivity.class);
                    it.putExtra("parcelaDespesa", multaSelecionada);
                    startActivityForResult(it, ACTIVITY_PAGAMENTO);
                    ActivityUtils.openWithFade(DadosMultaActivity.this);
                }
            });
        }
    }


    /**
     * Builds the delete confirmation; setObject attaches the record, which comes back as mObject
     * together with the parameter in OnAlertDialogHelperPositiveButtonDelegate. Failures are only
     * logged with TAG.
     */
    private void pedidoExcluirMulta(Multa mMulta, String parameterAnalytics) {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameterAnalytics);
            alertDialogHelper.setTitle(this.getString(R.string.excluir_multa));
            alertDialogHelper.setPositiveButton(this.getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(this.getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(mMulta);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(DadosMultaActivity.TAG, e.getMessage());
        }
        return;
    }

    /**
     * Used by the save button and by onBackPressed, where houveEdicao needs a fresh copy to
     * compare. Dates are read from the text views because onDateSet changes only the text.
     */
    private void instanciaMultaParaSalvar() {
        // Called first so that short or empty value text becomes "R$ 0,00" and still parses in the
        // setVl_multa line below.
        validaMonetario();

        dataMulta = etDataMulta.getText().toString();
        dataVcto = tvVencMulta.getText().toString();
        multaParaSalvar = new Multa();
        multaParaSalvar.setDs_multa(etDescMulta.getText().toString());
        multaParaSalvar.setDt_multa(DateTools.fromStringBrToStringUs(dataMulta));
        multaParaSalvar.setDt_vencimento_pagamento(DateTools.fromStringBrToStringUs(dataVcto));
        // FormataValorMonetario turns the masked text into a plain decimal string before parsing,
        // e.g. "R$ 1.234,56" becomes 1234.56.
        multaParaSalvar.setVl_multa(Double.valueOf(FormataValorMonetario(etValorMulta.getText().toString())));
        multaParaSalvar.setId_veiculo_fk(veiculoAtivo.getId_veiculo());
        multaParaSalvar.setLocal_multa(etLocalMulta.getText().toString());
        // A new multa starts unpaid.
        multaParaSalvar.setPaga(false);

        // When editing, the local id, the external id and the payment are carried over so the
        // update targets the same record and keeps it paid.
        if (multaSelecionada != null) {
            multaParaSalvar.setId_multa(multaSelecionada.getId_multa());
            multaParaSalvar.setId_multa_externo(multaSelecionada.getId_multa_externo() != 0 ? multaSelecionada.getId_multa_externo() : 0);
            multaParaSalvar.setPaga(multaSelecionada.getPaga());
            multaParaSalvar.setVl_pago(multaSelecionada.getVl_pago());
            multaParaSalvar.setDt_pagamento(multaSelecionada.getDt_pagamento());
            multaParaSalvar.setId_forma_pagamento(multaSelecionada.getId_forma_pagamento());
        }

    }

    /**
     * CarroramaAsync receives this activity as listener; the save work runs in taskExecute, which
     * receives the progress dialog.
     */
    private void salvaDados() {
        CarroramaAsync task = new CarroramaAsync(DadosMultaActivity.this, this);
        task.execute();

    }

    /**
     * setResult and onBackPressed run on the UI thread. By now jaFoiSalvo is true, so
     * onBackPressed finishes directly.
     */
    public void runOnUiThreadBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setResult(RESULT_OK);
                    DadosMultaActivity.this.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True when the due date or the value differs from the original record; taskExecute sends this
     * as excluirPagamento. Only call it in edit mode, because it dereferences multaSelecionada.
     */
    private boolean analiseDeRegeracaoDeParcelas() {
        return !multaSelecionada.getDt_vencimento_pagamento().equals(multaParaSalvar.getDt_vencimento_pagamento()) ||
                !multaSelecionada.getVl_multa().equals(multaParaSalvar.getVl_multa());
    }

    /**
     * In edit mode this compares against multaParaSalvar, so instanciaMultaParaSalvar must run
     * first. In create mode it checks the form against the loadView defaults and the "R$ 0,00"
     * value text.
     */
    private boolean houveEdicao() {
        // Metodo que verifica se houve mudanças

        // Se multaSelecionada é nulo então é um cadastro novo.
        boolean res = false;
        if (multaSelecionada == null) {
            //Se getText for diferente de DateTools.getTodayString ou alguma coisa foi selecionado/digitado
            if (!etDataMulta.getText().toString().equals(DateTools.getTodayString(true))
                    || !tvVencMulta.getText().toString().equals(DateTools.getTodayString(true))
                    || !etDescMulta.getText().toString().equals("")
                    || !etLocalMulta.getText().toString().equals("")
                    || !etValorMulta.getText().toString().equals("R$ 0,00")) res = true;
        }
        //Se multaSelecionada é diferente de nulo então é uma edição de dados.
        else {
            //Se algum campo for diferente então houve mudanças.
            if (!multaSelecionada.getDs_multa().equals(multaParaSalvar.getDs_multa())
                    || !multaSelecionada.getDt_multa().equals(multaParaSalvar.getDt_multa())
                    || !multaSelecionada.getVl_multa().equals(multaParaSalvar.getVl_multa())
                    || !multaSelecionada.getDt_vencimento_pagamento().equals(multaParaSalvar.getDt_vencimento_pagamento())
                    || !multaSelecionada.getLocal_multa().equals(multaParaSalvar.getLocal_multa())) {
                res = true;
            }
        }
        return res;
    }

    /**
     * The infraction date must not fall after the due date; both are parsed with df.
     */
    private boolean validaData() {

        return comparaData(df, etDataMulta.getText().toString(), tvVencMulta.getText().toString());

    }

    /**
     * If either string fails to parse, the result is false, so an unreadable date fails
     * validation. For the same day compareTo returns 0 and the result is true.
     */
    public boolean comparaData(DateFormat df, String dataInicio, String dataTermino) {
        boolean res = false;
        try {
            Date dataT = df.parse(dataTermino);
            Date dataI = df.parse(dataInicio);
            if (dataI.compareTo(dataT) <= 0) {
                res = true;
            }
        } catch (ParseException e) {

        }
        return res;
    }

    /**
     * Empty or short value text is first reset to "R$ 0,00", which converts to 0 and fails the
     * first test. Description and location must not be empty strings.
     */
    private boolean validaCampos() {
        validaMonetario();
        return (OperacoesMonetarias.stringMonetarioToDouble(etValorMulta.getText().toString()) != 0)
                && (!etDescMulta.getText().toString().equals(""))
                && (!etLocalMulta.getText().toString().equals(""));
    }

    /**
     * "R$ 0,00" has 7 characters, so any text of 6 characters or fewer, such as a partly erased
     * "R$ 0,0", is reset to it.
     */
    private void validaMonetario() {
        if (etValorMulta.getText().toString().equals("") || etValorMulta.getText().length() <= 6) {
            etValorMulta.setText("R$ 0,00");
        }

    }

    /**
     * After a save the screen just fades out. Otherwise the record is rebuilt, and the prompt
     * appears whenever houveEdicao returns true, in either mode.
     */
    @Override
    public void onBackPressed() {
        if (jaFoiSalvo) {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Value text of 3 characters or fewer is reset before building the record, so the
            // later parse gets a full masked value.
            if (etValorMulta.getText().toString().length() <= 3) {
                etValorMulta.setText("R$ 0,00");
            }
            instanciaMultaParaSalvar();

            if (multaSelecionada != null && houveEdicao() || houveEdicao())
                questionSalvar();
            else {
                super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        }
    }

    /**
     * Offers to save before leaving. Saving again requires both validations, and a failure shows
     * one combined message.
     */
    private void questionSalvar() {
        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (validaCampos() && validaData()) {
                    salvaDados();
                } else {
                    DialogHelper.gerarAlerta(DadosMultaActivity.this, "Erro!", "Todos os campos devem ser preenchidos.\nData de vencimento deve ser maior que a data da infração.");
                    CarroramaDelegate.getInstance().error();
                }
            }
        };

        DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the base onBackPressed directly, skipping this class's override so the
                // prompt does not open again.
                DadosMultaActivity.super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };

        DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
    }


    /**
     * Removes "R$", "L", thousands dots and spaces, and turns the decimal comma into a dot. For
     * example, "R$ 1.234,56" becomes " 1.234,56", then " 1234,56", then " 1234.56", and finally
     * "1234.56".
     */
    private String FormataValorMonetario(String valor) {
        return valor.replace("R$", "").replace("L", "").replace(".", "").replace(",", ".").replace(" ", "");
    }

    /**
     * The screen name sent depends on the mode; analytics failures are only printed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (isEdicao) {
                AnalyticsUtils.sendScreen("Despesas - Multas - Edição");
            } else {
                AnalyticsUtils.sendScreen("Despesas - Multas - Cadastro");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reloads the record by id so the stored version is the one deleted and queued for sync. It
     * then removes the record, registers a DELETE sync, drops the type-13 notifications for this
     * id and triggers a sync. Finally it logs the event, returns RESULT_OK, and sets the gasto and
     * lembrete flags as a save does. Only SQLException is caught.
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            Multa m = (Multa) mObject;
            m = CarroramaDatabase.getInstance().Multa().consultarMultasById(m.getId_multa());
            CarroramaDatabase.getInstance().Multa().removerMultasById(m.getId_multa());
            SyncManager.getInstance().registerSync(m, m.getId_multa(), EnumSync.DELETE, m.getId_veiculo_fk());
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(13, m.getId_multa());
            SyncUtils.TriggerRefresh();

            AnalyticsUtils.sendEventDelete("Despesas - Multas - Edição", parameter);
            setResult(Activity.RESULT_OK);
            finish();
            ActivityUtils.closeWithSlide(DadosMultaActivity.this);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancelling the delete needs no action.
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
    }

    /**
     * The delete dialog has no list items, so this callback has nothing to do.
     */
    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {
    }

    /**
     * Mode comes from isEdicao. Both branches persist multaParaSalvar, schedule the due-date
     * notification and register a sync entry. The shared tail then triggers sync, sets the
     * preference flags, shows success, waits via TempoMensagem.sleep(2000) with the message
     * visible, and closes the screen.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText(getResources().getString(R.string.salvando));
        if (!isEdicao) {
            // A new record always gets payment form 1, whatever the form held.
            multaParaSalvar.setId_forma_pagamento(1);
            long id = CarroramaDatabase.getInstance().Multa().inserirMultas(multaParaSalvar);
            this.jaFoiSalvo = true;
            // The row id returned by the insert, narrowed to int, becomes id_multa, which the
            // notification and sync entry below use.
            multaParaSalvar.setId_multa((int) id);
            CarroramaDelegate.getInstance().notificationsManager.
                    novaNotificacaoMulta(multaParaSalvar.getDt_vencimento_pagamento(), multaParaSalvar.getId_veiculo_fk(), (int) id);
            // analytics event - registrando insercao de dados
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Inserção de Dados")
                    .setAction("Cadastro de Multa")
                    .setLabel("Infração: " + multaParaSalvar.getDs_multa())
                    .setValue(Math.round(multaParaSalvar.getVl_multa() * 1000))
                    .build());
            // Registrando alteração nesse item para a sincronização.
            SyncManager.getInstance().registerSync(multaParaSalvar, multaParaSalvar.getId_multa(), EnumSync.INSERT, multaParaSalvar.getId_veiculo_fk());
        } else {
            CarroramaDatabase.getInstance().Multa().atualizarMultas(multaParaSalvar);
            // Old type-13 notifications for this id are removed before a new one is scheduled, so
            // a changed due date does not leave the old reminder behind.
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(13, multaParaSalvar.getId_multa());
            CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoMulta(
                    multaParaSalvar.getDt_vencimento_pagamento(), multaParaSalvar.getId_veiculo_fk(), multaParaSalvar.getId_multa());

            this.jaFoiSalvo = true;
            // analytics event - registrando insercao de dados
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Inserção de Dados")
                    .setAction("Cadastro de Multa")
                    .setLabel("Infração: " + multaParaSalvar.getDs_multa())
                    .setValue(Math.round(multaParaSalvar.getVl_multa() * 1000))
                    .build());
            CarroramaDatabase.getInstance().Multa().atualizarMultas(multaParaSalvar);
            // The payload is {"excluirPagamento":1} when the due date or value changed and 0
            // otherwise; it goes with the UPDATE sync entry.
            JSONStringer jstr = new JSONStringer();
            try {
                jstr.object().key("excluirPagamento").value(analiseDeRegeracaoDeParcelas() ? 1 : 0).endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SyncManager.getInstance().registerSync(multaParaSalvar, multaParaSalvar.getId_multa(), EnumSync.UPDATE, multaParaSalvar.getId_veiculo_fk(), jstr.toString());
        }
        // Runs after both branches, so inserts and updates share the sync trigger, preference
        // flags and success feedback.
        SyncUtils.TriggerRefresh();
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        carroramaDialog.setText("Multa salva com sucesso!");
        carroramaDialog.showIcon(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The success callback is posted to the UI thread, like the close in
                // runOnUiThreadBackPressed.
                CarroramaDelegate.getInstance().sucess();
            }
        });
        TempoMensagem.sleep(2000);
        runOnUiThreadBackPressed();
    }

    /**
     * Called by both pickers. monthOfYear is zero-based, hence the +1; day and month are
     * zero-padded to match the dd/MM/yyyy format used elsewhere.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Dia e mês com dois dígitos, exemplo 02/02/2001
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear + 1));

        // Date selecionada
        String formatedDate = day + "/" + month + "/" + year;

        // Only the due-date picker's DatePicker goes to the due-date view; any other goes to the
        // infraction date.
        if (view == datePickerDialogVencimento.getDatePicker()) {
            tvVencMulta.setText(formatedDate);
        } else {
            etDataMulta.setText(formatedDate);
        }
    }
}
