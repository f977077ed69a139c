/*
 * Creates or edits one "other expense" for the active user's active vehicle, deletes an existing
 * one, and queues each change for sync. The types are toll, parking, washing, or a free-named
 * item. onCreate binds the views with loadView, then loadDataIntent reads the expense type and an
 * optional existing record from the Intent and fills the form; obterOutraDespesa turns the form
 * back into a Despesa whenever a snapshot is needed. Two Despesa fields hold the state:
 * despesaPadrao is the baseline and despesa is the latest form snapshot, and change detection,
 * saving and deletion all rely on that pairing. Saving runs salvarDados → salvandoDados →
 * CarroramaAsync → taskExecute, which writes the database, registers the sync operation, sends
 * analytics and navigates back; leaving with unsaved changes asks the user first.
 */
package br.com.telnetia.carrorama.despesas.outras.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import android.widget.ImageView;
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
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.formapagamento.activity.ListarFormaPagamentoActivity;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Implements three callbacks: CarroramaTaskListerner for the save task, AlertDialogHelperDelegate
 * for the delete confirmation, and OnDateSetListener for the date dialog.
 */
public class DadosOutrasDespesasActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner, AlertDialogHelperDelegate, DatePickerDialog.OnDateSetListener {

    /* Constantes */
    private final static int ACTIVITY_DATE_PICKER = 1001;
    /**
     * Identifier given to AlertDialogHelper for the delete confirmation; the positive callback
     * does not inspect it, as this is the only alert created with this delegate here.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1002;
    /**
     * Request code for the payment method list; onActivityResult matches it to read the chosen
     * method.
     */
    private static final int ACTIVITY_FORMA_PAGAMENTO = 1003;

    private static final String TAG = DadosOutrasDespesasActivity.class.getCanonicalName();

    /* Componentes */
    private EditText etAnotacoes;
    private EditText etDadosItemDescricaoOD; //Usado somente, quando o valor da posição for 4 na lista.
    private TextView tvDadosItemDescricaoOD;
    private ImageView imgDadosItemDescricaoOD;
    private BlockedSelectionEditText etDadosCustoOD;
    private EditText etDadosLocalOD;
    private TextView tvDadosPagamentoOD;
    private TextView tvDataDadosOD;

    private RelativeLayout rlDadosItemDescricaoOD;

    private CustomDatePickerDialog datePickerDialog;

    /* Objetos */
    protected FormaPagamento formaPagamento;

    /**
     * Latest form snapshot. After loadDataIntent it is non-null only when editing, which decides
     * whether the toolbar shows the trash icon; houveMudancas and salvarDados replace it with a
     * fresh snapshot.
     */
    private Despesa despesa;
    /**
     * Baseline for change detection: the Intent's record when editing, or a snapshot of the
     * default-filled form when creating. When editing it also supplies the ids kept on update and
     * is the object passed to the delete dialog.
     */
    private Despesa despesaPadrao;

    private String tag = DadosOutrasDespesasActivity.class.getSimpleName();
    private boolean hasDespesaOD; //Flag, se a despesa já está cadastrada ou não
    /**
     * Set just before the save task starts, so the onBackPressed triggered after saving exits
     * directly instead of comparing the form and prompting.
     */
    private boolean jaFoiSalvo;
    private String analytics_builder;

    /**
     * True only for type 4, where the name comes from the editable field instead of the fixed
     * label.
     */
    private boolean isDiverso;

    private int tipoOD; //Qual o tipo de despesa (Estacionamento, Pedágio, Lavagem, Diversos)
    /**
     * Id of the active vehicle of the active user, read once in loadView and stamped on every
     * expense built here.
     */
    private int idVeiculo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Passar o layout por parametro para verificar se faz uso do componente drawer.
         */
        setContentView(R.layout.activity_despesas_dados_outras_despesas);

        // The flag is set before super.onCreate so it is already in place when the parent's
        // onCreate runs.
        this.disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        // loadView must run before loadDataIntent, because the latter writes into the views and
        // changes formaPagamento, which loadView creates.
        loadView();
        loadDataIntent();
        cToolbar.setTitle(getResources().getString(R.string.outras_despesas));
        cToolbar.setModule(false);
        // despesa is non-null here only when loadDataIntent received an existing record, so the
        // delete icon appears only in edit mode.
        cToolbar.setTrashRightIcon(despesa != null);
        this.configureToolbar(cToolbar);
        this.menuConstant = 2;


        // Only from API 11 on does the first child of the content view get the double-click guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            /* Prevents from double click */
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View view = rootView.getChildAt(0);
            ViewTools.preventsDoubleClick(view);
        }

        // The delete icon opens the confirmation with "App bar" as the parameter, which later
        // becomes the label of the delete analytics event; exceptions while opening it are only
        // logged.
        imgDeletar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    DadosOutrasDespesasActivity.this.pedidoExcluirOutraDespesa("App bar");
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void loadView(){
        // From API 21 the pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            View shadowView = findViewById(R.id.shadow_prelollipop);
            shadowView.setVisibility(View.GONE);
        }

        TextView labelDadosItemDescricaoOD,
                labelCustoDadosOD,
                labelDataDadosOD,
                labelDadosObservacaoOD,
                labelDadosLocalOD,
                labelDadosPagamentoOD;

        RelativeLayout rlDataDadosOD;
        RelativeLayout rlDadosPagamentoOD;

        Button btSalvarDadosOD;

        labelDadosItemDescricaoOD = (TextView) findViewById(R.id.labelDadosItemDescricaoOD);
        rlDadosItemDescricaoOD = (RelativeLayout) findViewById(R.id.rlDadosItemDescricaoOD);
        etDadosItemDescricaoOD = (EditText) findViewById(R.id.etDadosItemDescricaoOD);
        tvDadosItemDescricaoOD = (TextView) findViewById(R.id.tvDadosItemDescricaoOD);
        imgDadosItemDescricaoOD = (ImageView) findViewById(R.id.imgDadosItemDescricaoOD); 
        rlDataDadosOD = (RelativeLayout) findViewById(R.id.rlDadosDataOD);
        tvDataDadosOD = (TextView) findViewById(R.id.tvDadosDataOD);
        labelDataDadosOD = (TextView) findViewById(R.id.labelDadosDataOD);
        labelCustoDadosOD = (TextView) findViewById(R.id.labelDadosCustoOD);
        etDadosCustoOD = (BlockedSelectionEditText) findViewById(R.id.etDadosCustoOD);
        rlDadosPagamentoOD = (RelativeLayout) findViewById(R.id.rlDadosPagametoOD);
        tvDadosPagamentoOD = (TextView) findViewById(R.id.tvDadosPagamentoOD);
        labelDadosLocalOD = (TextView) findViewById(R.id.labelDadosLocalOD);
        etDadosLocalOD = (EditText) findViewById(R.id.etDadosLocalOD);
        labelDadosObservacaoOD = (TextView) findViewById(R.id.labelAnotacoesDespesa);
        etAnotacoes = (EditText) findViewById(R.id.etAnotacoesDespesa);
        btSalvarDadosOD = (Button) findViewById(R.id.btSalvarDadosOD);
        labelDadosPagamentoOD = (TextView) findViewById(R.id.labelDadosPagamentoOD);
        
        TypefacesManager.setFont(this, btSalvarDadosOD, "Roboto-Medium.ttf");
        TypefacesManager.setFont(this, labelDadosItemDescricaoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDataDadosOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelCustoDadosOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosPagamentoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosLocalOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelDadosObservacaoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDadosItemDescricaoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDataDadosOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDadosItemDescricaoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDadosCustoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDadosLocalOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDadosPagamentoOD, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etAnotacoes, "Roboto-Regular.ttf");

        /* Componentes Monetários */
        etDadosCustoOD.setMonetaryMaskTypeOne();

        // The date label holds a Brazilian-format string; the date dialog parses it as dd/MM/yyyy
        // and obterOutraDespesa converts it with fromStringBrToStringUs.
        tvDataDadosOD.setText(DateTools.getTodayString(true));

        // Payment method 1 is the default, and the result of selectById is used directly, so a row
        // with id 1 must exist.
        formaPagamento = CarroramaDatabase.getInstance().FormasPagamento().selectById(1L);
        tvDadosPagamentoOD.setText(formaPagamento.getDescricao());

        // Default flags; loadDataIntent, which runs right after, sets hasDespesaOD and isDiverso
        // from the Intent.
        hasDespesaOD = false;
        jaFoiSalvo = false;
        isDiverso = false;

        // Requires an active user and an active vehicle for that user, since both results are
        // dereferenced without checks.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        Veiculo v = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        idVeiculo = v.getId_veiculo();

        // Created with a 0/0/0 date; the date row's click handler sets the real date with
        // updateDate before each show.
        datePickerDialog = new CustomDatePickerDialog(this, this, 0, 0, 0);

        // The dialog object itself is the listener for both of its buttons.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);

        rlDadosPagamentoOD.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent intent = new Intent(DadosOutrasDespesasActivity.this, ListarFormaPagamentoActivity.class);
                // The current method goes out as "formaPagamento", and the chosen one comes back
                // under "forma_pagamento" with ACTIVITY_FORMA_PAGAMENTO.
                intent.putExtra("formaPagamento", formaPagamento);
                startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
                ActivityUtils.openWithSlide(DadosOutrasDespesasActivity.this);
            }
        });

        rlDataDadosOD.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Forces the pt-BR locale into this context's resource configuration before the
                // picker is built and shown.
                Locale l = new Locale("pt", "BR");
                Configuration config = DadosOutrasDespesasActivity.this.getResources().getConfiguration();
                config.locale = l;
                DadosOutrasDespesasActivity.this.getBaseContext().getResources().updateConfiguration(config, DadosOutrasDespesasActivity.this.getBaseContext().getResources().getDisplayMetrics());
                Calendar c = Calendar.getInstance();

                // The calendar starts at now and is moved to the label's date; if parsing as
                // dd/MM/yyyy fails, only the stack trace is printed and the picker opens on today.
                String date = tvDataDadosOD.getText().toString();
                if(date != null && !date.equals("")) {
                    Locale.setDefault(new Locale("pt","BR"));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));

                    try {
                        Date d = sdf.parse(date);
                        c.setTime(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                datePickerDialog.setPermanentTitle("Data despesa");

                // Abre a tela que o usuário escolherá a data
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                // The keyboard is closed for whichever view has focus, so it does not stay over
                // the dialog.
                View v2 = getCurrentFocus();
                KeyboardUtils.fecharTeclado(getBaseContext(), v2);

                datePickerDialog.show();
            }
        });

        btSalvarDadosOD.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }
    
    /**
     * Builds a new Despesa from the current form each time it is called. It calls validaMonetario
     * first, so taking a snapshot can rewrite a short cost field to "R$ 0,00" as a side effect;
     * cost is parsed from the masked text and the date is converted from Brazilian to US string
     * format.
     */
    private Despesa obterOutraDespesa() {
        Despesa d = new Despesa();

        validaMonetario();

        // Only type 4 uses the typed name and replaces an empty place with "Desconhecido"; fixed
        // types take the label text and keep an empty place as "".
        if(isDiverso) {
            d.setNomeDespesa(etDadosItemDescricaoOD.getText().toString());
            d.setDataDespesa(DateTools.fromStringBrToStringUs(tvDataDadosOD.getText().toString()));
            d.setValorDespesa(OperacoesMonetarias.stringMonetarioToDouble(etDadosCustoOD.getText().toString()));
            d.setIdVeiculo(idVeiculo);
            d.setIdItem(tipoOD);
            d.setIdFormaPagamento(formaPagamento.getId());
            if(etDadosLocalOD.getText().toString().equals(""))
                d.setLocalDespesa("Desconhecido");
            else
                d.setLocalDespesa(etDadosLocalOD.getText().toString());
            d.setObservacao(etAnotacoes.getText().toString());
        } else {
            d.setNomeDespesa(tvDadosItemDescricaoOD.getText().toString());
            d.setDataDespesa(DateTools.fromStringBrToStringUs(tvDataDadosOD.getText().toString()));
            d.setValorDespesa(OperacoesMonetarias.stringMonetarioToDouble(etDadosCustoOD.getText().toString()));
            d.setIdVeiculo(idVeiculo);
            d.setIdItem(tipoOD);
            d.setIdFormaPagamento(formaPagamento.getId());
            d.setLocalDespesa(etDadosLocalOD.getText().toString());
            d.setObservacao(etAnotacoes.getText().toString());
        }

        return d;
    }

    /**
     * Any cost text of six characters or fewer counts as no value. For example, "R$ 5" (4
     * characters) becomes "R$ 0,00" (7 characters, so later calls leave it alone), and validar
     * then rejects it.
     */
    private void validaMonetario() {
        if(etDadosCustoOD.getText().toString().length() <= 6) {
            etDadosCustoOD.setText("R$ 0,00");
        }
    }

    /**
     * Reads the type and optional record from the Intent, configures the name row and fills the
     * form. Afterwards one of two states holds: editing (hasDespesaOD true, despesaPadrao is the
     * Intent record, despesa is a form snapshot) or creating (hasDespesaOD false, despesa null,
     * despesaPadrao is a snapshot of the defaults).
     */
    @SuppressWarnings("incomplete-switch")
    @SuppressLint("NewApi")
    private void loadDataIntent(){
        Intent intent = getIntent();

        // Falls back to the field's current value, 0 on a fresh instance, which the switch maps to
        // type 4.
        tipoOD = intent.getIntExtra("tipoOD", tipoOD);
        despesaPadrao = (Despesa) intent.getSerializableExtra("objItemHistorico");

        // 1 to 3 are fixed types with a label and icon and focus the cost. Any other value is
        // forced to 4, which hides the label, shows the editable name field and focuses it.
        switch(tipoOD) {
            case 1:
                tvDadosItemDescricaoOD.setText("Pedágio");
                imgDadosItemDescricaoOD.setImageResource(R.drawable.od_1);
                etDadosCustoOD.requestFocus();
                break;
            case 2:
                tvDadosItemDescricaoOD.setText("Estacionamento");
                imgDadosItemDescricaoOD.setImageResource(R.drawable.od_2);
                etDadosCustoOD.requestFocus();
                break;
            case 3:
                tvDadosItemDescricaoOD.setText("Lavagem");
                imgDadosItemDescricaoOD.setImageResource(R.drawable.od_3);
                etDadosCustoOD.requestFocus();
                break;
            default:
                tipoOD = 4;
                imgDadosItemDescricaoOD.setImageResource(R.drawable.od_4);
                rlDadosItemDescricaoOD.setBackgroundResource(R.drawable.componente_borda_arredondada);
                tvDadosItemDescricaoOD.setVisibility(View.GONE);
                etDadosItemDescricaoOD.setVisibility(View.VISIBLE);
                isDiverso = true;
                etDadosItemDescricaoOD.requestFocus();
                break;
        }

        // Edit mode: fields come from the Intent record, with the name field filled only for type
        // 4 since fixed types keep their label. Only the id of formaPagamento changes, and the
        // shown method name is looked up separately by that id.
        if(despesaPadrao != null) {
            if(isDiverso) {
                etDadosItemDescricaoOD.setText(despesaPadrao.getNomeDespesa());
            }
            tvDataDadosOD.setText(DateTools.fromStringUsToStringBr(despesaPadrao.getDataDespesa()));
            etDadosCustoOD.setText(OperacoesMonetarias.doubleToStringMonetario(despesaPadrao.getValorDespesa()));

            tvDadosPagamentoOD.setText(CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento(despesaPadrao.getIdFormaPagamento()));

            etDadosLocalOD.setText(despesaPadrao.getLocalDespesa());
            etAnotacoes.setText(despesaPadrao.getObservacao());

            formaPagamento.setId(despesaPadrao.getIdFormaPagamento());

            // despesa becomes a snapshot of the filled form, which marks edit mode for the toolbar
            // and serves as the comparison value.
            hasDespesaOD = true;
            despesa = obterOutraDespesa();
        } else {
            if(isDiverso) {
                etDadosItemDescricaoOD.setText("");
            }

            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            // For a new wash (type 3), the active user's last wash supplies cost, payment method,
            // place and notes, while the date is still today. The query runs for every type, but
            // its result is used only for type 3.
            Despesa lavagem = CarroramaDatabase.getInstance().Despesas().selectUltimaLavagem(usuario.getId_usuario_externo_fk());

            if(tipoOD == 3 && lavagem != null) {
                tvDataDadosOD.setText(DateTools.getTodayString(true));
                etDadosCustoOD.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(lavagem.getValorDespesa()));
                tvDadosPagamentoOD.setText(CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento(lavagem.getIdFormaPagamento()));
                etDadosLocalOD.setText(lavagem.getLocalDespesa());
                etAnotacoes.setText(lavagem.getObservacao());

                formaPagamento.setId(lavagem.getIdFormaPagamento());

            } else {
                // Default values for a new expense: today, zero cost, payment method 1 and empty
                // place and notes.
                tvDataDadosOD.setText(DateTools.getTodayString(true));
                etDadosCustoOD.setText("R$ 0,00");
                tvDadosPagamentoOD.setText(CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento(1));
                etDadosLocalOD.setText("");
                etAnotacoes.setText("");

                formaPagamento.setId(1);
            }

            // despesaPadrao is null in this branch, so despesa becomes null and the trash icon
            // stays hidden. The baseline then becomes the form as just filled, and houveMudancas
            // compares later edits against these defaults.
            despesa = despesaPadrao;
            despesaPadrao = obterOutraDespesa();
        }
    }

    /**
     * Shows the delete confirmation and attaches despesaPadrao as its object, which the positive
     * callback receives back. parameter records where the request came from.
     */
    private void pedidoExcluirOutraDespesa(String parameter){

        try{
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this,
                    this,
                    RETORNO_ALERTA_EXCLUIR,
                    parameter);

            alertDialogHelper.setTitle(getString(R.string.excluir_despesa));
            alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(despesaPadrao);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }
    
    /**
     * Refreshes despesa from the form and compares it with the baseline through Despesa.equals.
     * Because obterOutraDespesa calls validaMonetario, this check can also reset a short cost
     * field.
     */
    protected boolean houveMudancas(){
        despesa = obterOutraDespesa();
        return !despesa.equals(despesaPadrao);
     }  

    /**
     * validaMonetario runs first so validar sees "R$ 0,00" for a too-short cost. When editing, the
     * new snapshot takes both ids from the original so the update and its sync record target the
     * same expense.
     */
    private void salvarDados() {
        validaMonetario();
        if (this.validar()) {
            despesa = obterOutraDespesa();

            if (!this.hasDespesaOD) {
                salvandoDados();
            } else {
                despesa.setIdDespesaExterno(despesaPadrao.getIdDespesaExterno());
                despesa.setIdDespesa(despesaPadrao.getIdDespesa());
                salvandoDados();
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        
        // After a save, back exits straight away with a fade and no change check.
        if(jaFoiSalvo) {
            super.onBackPressed();
            // Animação de fade
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        
        // With changes, the positive action saves, and after a valid save it returns here with
        // jaFoiSalvo set. The negative action leaves and discards the edits. An invalid save shows
        // the validation alert and keeps the screen open.
        if (this.houveMudancas()) {
           
             DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface inputDialog, int which) {
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface inputDialog, int which) {
                        DadosOutrasDespesasActivity.super.onBackPressed();
    
                         // Animação de fade
                        DadosOutrasDespesasActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };

            DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);    
            
         } else {
             super.onBackPressed();
             
             // Animação de fade
             this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         }        
    }
    
    /**
     * jaFoiSalvo is set before the task runs and is never cleared, so this instance exits on the
     * next back press without a prompt.
     */
    private void salvandoDados(){
        jaFoiSalvo = true;
        // This activity is passed as the CarroramaTaskListerner, whose taskExecute performs the
        // save.
        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }
    
    /**
     * Switches the progress dialog to the success text and icon, posts the success feedback to the
     * UI thread, then waits via TempoMensagem.sleep(2000) before taskExecute continues to
     * navigation.
     */
    public void finalizaDialog(CarroramaDialog cd) {
        cd.setText("Despesa salva com sucesso!");
        cd.showIcon(true);
        runOnUiThread(new Runnable(){
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });
        TempoMensagem.sleep(2000);
    }

    /**
     * Posts setResult(RESULT_OK) and onBackPressed to the UI thread; because jaFoiSalvo is already
     * true, onBackPressed exits without comparing the form.
     */
    public void runOnUiThreadBackPressed(){
        runOnUiThread(new Runnable(){
            public void run() {
                    setResult(RESULT_OK);
                    onBackPressed();              
            }
        });        
    }

    /**
     * The name is checked (type 4 only) before the cost, so at most one alert is shown. An empty
     * name on type 4 is reported even when the cost is also zero.
     */
    private boolean validar() {
        boolean retorno = true;
        
        if((tipoOD == 4) && etDadosItemDescricaoOD.getText().toString().equals("")) {
            alertaCamposObrigatorios1();
            retorno = false;
        } else if(etDadosCustoOD.getText().toString().equals("R$ 0,00")) {
            alertaCamposObrigatorios2();
            retorno = false;
        }
        
        return retorno;
    }

    /**
     * Only RESULT_OK results are applied. The payment result replaces the whole formaPagamento
     * object, so both the id used in saves and the shown label change.
     */
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ACTIVITY_DATE_PICKER) {
            if(resultCode == RESULT_OK) {
                String data2 = data.getStringExtra("data");
                changeData(data2);
            }
        } else if(requestCode == ACTIVITY_FORMA_PAGAMENTO) {
            if(resultCode == RESULT_OK) {
                formaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
                changeFormaPagamento(formaPagamento.getDescricao());
            }
        }
    }
    
    private void changeData(String data) {
        tvDataDadosOD.setText(data);
    }

    private void changeFormaPagamento(String forma) {tvDadosPagamentoOD.setText(forma);}

    public void alertaCamposObrigatorios1(){
        DialogHelper.gerarAlerta(this, "Dados Inválidos", "Por favor, informe um nome para a despesa.");
        CarroramaDelegate.getInstance().error();
    }

    public void alertaCamposObrigatorios2(){
        DialogHelper.gerarAlerta(this, "Dados Inválidos", "Por favor, informe um custo válido para a despesa.");
        CarroramaDelegate.getInstance().error();
    }

    /**
     * hasDespesaOD is set during onCreate, which runs before onStart, so the screen name sent
     * distinguishes editing from creating.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if(hasDespesaOD) {
            analytics_builder = "Despesas - Outras Despesas - Edição";
        } else {
            analytics_builder = "Despesas - Outras Despesas - Cadastro";
        }

        AnalyticsUtils.sendScreen(analytics_builder);
    }

    /**
     * True when date, value or payment method differ from the original record; it is used only on
     * update. The value uses exact double inequality. For example, changing only place or notes
     * gives false, and raising the cost from 10.0 to 12.0 gives true.
     */
    private boolean analiseDeRegeracaoDeParcelas() {
        return !despesa.getDataDespesa().equals(despesaPadrao.getDataDespesa())
                || despesa.getValorDespesa() != despesaPadrao.getValorDespesa()
                || despesa.getIdFormaPagamento() != despesaPadrao.getIdFormaPagamento();
    }

    /**
     * Persists despesa, inserting when creating and updating when editing. It then sends
     * analytics, triggers sync, flags the preferences and finishes with the success dialog and
     * back navigation.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

        if(!hasDespesaOD) {
            // The row id returned by the insert is stored on despesa before the INSERT sync is
            // registered, so both carry the new id.
            int id =  (int) CarroramaDatabase.getInstance().Despesas().inserirDespesas(despesa);
            despesa.setIdDespesa(id);

            SyncManager.getInstance().registerSync(
                    despesa,
                    id,
                    EnumSync.INSERT,
                    despesa.getIdVeiculo());

            try {
                // The item name lookup for analytics is guarded here. If anything throws, a
                // warning event and both events labelled "Desconhecido" are sent instead. Each
                // event's value is cost × 1000 rounded, e.g. 12.5 → 12500.
                String str = CarroramaDatabase.getInstance().DespesaItem().consultarDespesasItensById(despesa.getIdItem()).getNm_item_despesa();

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Inserção de Dados")
                        .setAction("Cadastro de Despesas")
                        .setLabel(str)
                        .setValue(Math.round(despesa.getValorDespesa() * 1000))
                        .build());

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Registro de Pagamento")
                        .setAction("Outra Despesa")
                        .setLabel("[" + str + "] " + formaPagamento.getDescricao())
                        .setValue(Math.round(despesa.getValorDespesa() * 1000))
                        .build());
            } catch(Exception e) {
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Warning Point")
                        .setAction("Cadastro de Despesas")
                        .setLabel("Exception: " + e.getClass().getSimpleName() + " ID Despesa: " + despesa.getIdItem())
                        .setValue(Math.round(despesa.getValorDespesa() * 1000))
                        .build());

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Inserção de Dados")
                        .setAction("Cadastro de Despesas")
                        .setLabel("Desconhecido")
                        .setValue(Math.round(despesa.getValorDespesa() * 1000))
                        .build());

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Registro de Pagamento")
                        .setAction("Outra Despesa")
                        .setLabel("[Desconhecido] " + formaPagamento.getDescricao())
                        .setValue(Math.round(despesa.getValorDespesa() * 1000))
                        .build());
            }
        }else {
            CarroramaDatabase.getInstance().Despesas().atualizarDespesas(despesa);

            // Extra payload for the UPDATE sync: {"excluirPagamento":1} when date, value or
            // payment method changed, otherwise 0.
            JSONStringer jstr = new JSONStringer();
            try {
                jstr.object()
                        .key("excluirPagamento").value((!analiseDeRegeracaoDeParcelas()) ? 0L : 1L)
                        .endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SyncManager.getInstance().registerSync(
                    despesa,
                    despesa.getIdDespesa(),
                    EnumSync.UPDATE,
                    despesa.getIdVeiculo(),
                    jstr.toString());

            String str = CarroramaDatabase.getInstance().DespesaItem().consultarDespesasItensById(despesa.getIdItem()).getNm_item_despesa();

            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Atualização de Dados")
                    .setAction("Edição de Despesas")
                    .setLabel(str)
                    .setValue(Math.round(despesa.getValorDespesa() * 1000))
                    .build());
        }

        // Type 4 expenses also send their free-text name as an event label with value 0.
        if(despesa.getIdItem() == 4) {
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Funcionalidades")
                    .setAction("Outras Despesas Personalizada")
                    .setLabel(despesa.getNomeDespesa())
                    .setValue(0)
                    .build());
        }

        // After either write: a sync refresh, the gasto and lembrete preferences set to true, the
        // success dialog, then navigation back.
        SyncUtils.TriggerRefresh();

        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

        finalizaDialog(carroramaDialog);

        runOnUiThreadBackPressed();
    }

    /**
     * mObject is despesaPadrao from pedidoExcluirOutraDespesa. The record is re-read by id so the
     * DELETE sync gets the stored row and its vehicle id. Only SQLException is caught; on it the
     * steps after the failing call are skipped and the screen stays open.
     */
    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            Despesa mDespesa = (Despesa) mObject;
            mDespesa = CarroramaDatabase.getInstance().Despesas().consultarDespesaById(mDespesa.getIdDespesa());
            CarroramaDatabase.getInstance().Despesas().removerDespesasById(mDespesa.getIdDespesa());

            SyncManager.getInstance().registerSync(
                    mDespesa,
                    mDespesa.getIdDespesa(),
                    EnumSync.DELETE,
                    mDespesa.getIdVeiculo());

            SyncUtils.TriggerRefresh();

            // The edit screen name is used because deletion is offered only when an existing
            // record is being edited.
            AnalyticsUtils.sendEventDelete("Despesas - Outras Despesas - Edição", parameter);

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

            // The caller receives RESULT_OK, then the screen closes with a fade.
            setResult(RESULT_OK);
            finish();
            ActivityUtils.openWithFade(this);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
        /* Método vazio, não será preenchido nessa activity. */
    }

    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {
        /* Método vazio, não será preenchido nessa activity. */
    }


    /**
     * monthOfYear is zero-based, so 1 is added, and both parts are zero-padded. For example, day 5
     * with monthOfYear 2 gives "05/03/" followed by the year, matching the dd/MM/yyyy form parsed
     * by the date row.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", monthOfYear+1);
        String formatedDate = day+"/"+month+"/"+year;
        tvDataDadosOD.setText(formatedDate);
    }
}
