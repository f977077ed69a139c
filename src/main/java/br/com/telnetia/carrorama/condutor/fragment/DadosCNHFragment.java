/*
 * Fragment with a form for a driver's licence: registration number, category, first-licence date
 * and expiry date. onCreateView inflates and binds the views, then calls loadData, which builds
 * two date-picker dialogs, attaches click handlers to three rows and fills the fields from
 * condutorAtual. New values come back through onDateSet for the dialogs and through
 * onActivityResult for the category chooser. Every expiry change ends in controleTextoVencimento,
 * which compares the shown expiry with today and sets the alert icons and message. An unset field
 * shows "selecione" in grey, and a chosen value is shown in white.
 */
package br.com.telnetia.carrorama.condutor.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.activity.EscolherCategoriaCnhActivity_;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.condutor.model.CondutorCategoria;
import br.com.telnetia.carrorama.condutor.utils.CondutorUtils;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnDateSetListener so both date dialogs report to the single onDateSet, which tells
 * them apart by which DatePicker fired.
 */
public class DadosCNHFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    private  TextView labelNumeroRegistro;
    private  TextView labelCategoria;
    private  TextView labelPrimeiraHabilitacao;
    private  TextView labelDataVencimento;
    /**
     * The public view fields are assigned only in onCreateView, so they are null until the view
     * has been created.
     */
    public TextView tvMensagemVencimentoCnh;
    public  EditText etNumeroRegistro;
    public  TextView tvCategoria;
    public  TextView tvDataPrimeiraHabilitacao;
    public  TextView tvDataVencimentoHabilitacao;
    public ImageView imgAlert1;
    public  ImageView imgAlert2;
    /**
     * Driver whose data fills the form; it is read only in loadData, so it must be set before
     * onCreateView runs, and null leaves all three pickers at "selecione".
     */
    public Condutor condutorAtual;
    /**
     * Request codes matched in onActivityResult; of these, only the category code is passed to
     * startActivityForResult in this class.
     */
    private static final int ACTIVITY_DATE_PICKER_PRIMEIRA_HABILITACAO = 1002;
    private static final int ACTIVITY_DATE_PICKER_VENCIMENTO = 1003;
    private static final int ACTIVITY_SELECIONAR_CATEGORIA = 1004;
    private CustomDatePickerDialog datePickerDialogVencimento;
    private static int TAG_VENCIMENTO = 0;
    private static int TAG_PRIMEIRA_HABILITACAO = 1;
    private CustomDatePickerDialog datePickerDialogPrimeiraHabilitacao;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_dados_cnh, container, false);
        labelNumeroRegistro = (TextView) rootView.findViewById(R.id.labelNumeroRegistroCnh);
        labelCategoria = (TextView) rootView.findViewById(R.id.labelCategoriaCnh);
        labelPrimeiraHabilitacao = (TextView) rootView.findViewById(R.id.labelPrimeiraHabilitacao);
        labelDataVencimento = (TextView) rootView.findViewById(R.id.labelDatadeVencimentoCnh);
        tvMensagemVencimentoCnh = (TextView) rootView.findViewById(R.id.tvMensagemVencimentoCnh);
        etNumeroRegistro = (EditText) rootView.findViewById(R.id.etNumeroRegistroCnh);
        tvCategoria = (TextView) rootView.findViewById(R.id.tvCategoriaCnh);
        tvDataPrimeiraHabilitacao = (TextView) rootView.findViewById(R.id.tvDataPrimeiraHabilitacao);
        tvDataVencimentoHabilitacao = (TextView) rootView.findViewById(R.id.tvDataVencimentoCnh);
        imgAlert1 = (ImageView) rootView.findViewById(R.id.imgAlertCnh1);
        imgAlert2 = (ImageView) rootView.findViewById(R.id.imgAlertCnh2);
        TypefacesManager.setFont(getActivity(),labelNumeroRegistro ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(),labelCategoria ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(),labelPrimeiraHabilitacao ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(),labelDataVencimento ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(),tvMensagemVencimentoCnh ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(),etNumeroRegistro ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(),tvCategoria ,"Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), tvDataPrimeiraHabilitacao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), tvDataVencimentoHabilitacao, "Roboto-Regular.ttf");
        // loadData reads rootView and the bound views, so it must run after every findViewById
        // above.
        loadData();
        return  rootView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        try{
            if(requestCode == ACTIVITY_DATE_PICKER_PRIMEIRA_HABILITACAO){
                FragmentActivity fa = getActivity();
                // RESULT_OK is a static constant read through the instance; a cancelled activity
                // leaves the field unchanged.
                if(resultCode == fa.RESULT_OK){
                    // The "data" extra is shown as-is; controleTextoVencimento can only interpret
                    // it if it is dd/MM/yyyy or yyyy-MM-dd.
                    String data = it.getStringExtra("data");

                    tvDataPrimeiraHabilitacao.setText(data);
                    tvDataPrimeiraHabilitacao.setTextColor(getResources().getColor(R.color.branco));
                }
            }else if(requestCode == ACTIVITY_DATE_PICKER_VENCIMENTO){
                FragmentActivity fa = getActivity();
                if(resultCode == fa.RESULT_OK){
                    String data = it.getStringExtra("data");
                    tvDataVencimentoHabilitacao.setText(data);
                    tvDataVencimentoHabilitacao.setTextColor(getResources().getColor(R.color.branco));
                    // Only the expiry date affects the warning, so only this branch recomputes it.
                    controleTextoVencimento();
                }
            }else if(requestCode == ACTIVITY_SELECIONAR_CATEGORIA){
                FragmentActivity fa = getActivity();

                if(resultCode == fa.RESULT_OK){
                    // The chooser returns a whole CondutorCategoria; its name is shown, and that
                    // same text is later used to look the category up again.
                    CondutorCategoria categoria = (CondutorCategoria) it.getSerializableExtra("categoria");
                    tvCategoria.setText(categoria.getNm_categoria());
                    tvCategoria.setTextColor(getResources().getColor(R.color.branco));
                }
            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialogs and row handlers, then fills the fields from condutorAtual; the database
     * and resource errors that are caught are only printed.
     */
    private  void loadData() {
        RelativeLayout layoutDataPrimeiraHabilitacao = (RelativeLayout) rootView.findViewById(R.id.layoutDataPrimeiraHabilitacao);
        // The zero date is only a placeholder, because each click handler calls updateDate with
        // the real date just before show.
        datePickerDialogVencimento =  new CustomDatePickerDialog(getContext(),this,0,0,0);
        // Both buttons get localized labels and use the dialog itself as their click listener.
        datePickerDialogVencimento.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral),
                datePickerDialogVencimento);
        datePickerDialogVencimento.setButton(AlertDialog.BUTTON_NEGATIVE,getResources().getString(R.string.btn_cancelamento_opcao_geral),
                datePickerDialogVencimento);
        datePickerDialogPrimeiraHabilitacao =  new CustomDatePickerDialog(getContext(),this,0,0,0);
        datePickerDialogPrimeiraHabilitacao.setButton(AlertDialog.BUTTON_POSITIVE,getResources().getString(R.string.btn_confirmacao_opcao_geral),
                datePickerDialogPrimeiraHabilitacao);
        datePickerDialogPrimeiraHabilitacao.setButton(AlertDialog.BUTTON_NEGATIVE,getResources().getString(R.string.btn_cancelamento_opcao_geral),
                datePickerDialogPrimeiraHabilitacao);

        layoutDataPrimeiraHabilitacao.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Forces pt-BR into the resources configuration so that text built from those
                // resources, including the picker, is in Portuguese.
                Locale locale = new Locale("pt", "BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

                Calendar c = Calendar.getInstance();
                String date = tvDataPrimeiraHabilitacao.getText().toString();
                // The "selecione" placeholder maps to today's date, so the picker opens on today.
                // An empty text or a parse failure also leaves c at the current time. Text
                // "15/03/2020" opens the picker at year 2020, month index 2, day 15.
                if (date != null && !date.equals("")) {
                    if(date.equals("selecione")){
                        date = DateTools.getTodayString(true);
                    }
                    // Locale.setDefault changes the default for the whole JVM, not just this
                    // parse.
                    Locale.setDefault(new Locale("pt", "BR"));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                    Date d = null;
                    try {
                        d = sdf.parse(date);
                        c.setTime(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                datePickerDialogPrimeiraHabilitacao.setPermanentTitle("Primeira habilitação");
                datePickerDialogPrimeiraHabilitacao.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The registration EditText may still hold focus with the keyboard open, so the
                // keyboard is closed before the dialog covers it.
                View view = getActivity().getCurrentFocus();
                KeyboardUtils.fecharTeclado(getContext(), view);
                datePickerDialogPrimeiraHabilitacao.show();
            }
        });
        RelativeLayout layoutDataVencimentoCnh = (RelativeLayout) rootView.findViewById(R.id.layoutDataVencimentoCnh);
        layoutDataVencimentoCnh.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Locale locale = new Locale("pt", "BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
                Calendar c = Calendar.getInstance();
                String date = tvDataVencimentoHabilitacao.getText().toString();
                if (date != null && !date.equals("")) {
                    if(date.equals("selecione")){
                        date = DateTools.getTodayString(true);
                    }
                    Locale.setDefault(new Locale("pt", "BR"));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                    Date d = null;
                    try {
                        d = sdf.parse(date);
                        c.setTime(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Unlike the first-licence dialog this one calls setTitle, and it does not close
                // the keyboard first.
                datePickerDialogVencimento.setTitle("Vencimento CNH");
                datePickerDialogVencimento.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialogVencimento.show();
            }
        });

        RelativeLayout rlCategoriaCnh = (RelativeLayout) rootView.findViewById(R.id.rlCategoriaCnh);
        rlCategoriaCnh.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent it = new Intent(getActivity(),EscolherCategoriaCnhActivity_.class);
                // Looks up the category from the displayed text so the chooser receives the
                // current one; with "selecione" the lookup gets that placeholder string.
                CondutorCategoria categoria  =  CarroramaDatabase.getInstance().CondutoresCategoria().consultarCategoriaCnhByString(tvCategoria.getText().toString());
                it.putExtra("categoria", categoria);
                startActivityForResult(it, ACTIVITY_SELECIONAR_CATEGORIA);
                // The transition is overridden right after the activity is started so the slide
                // animation applies to that launch.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // A shared variable lets both catch clauses reach the single printStackTrace below; on
        // success the return at the end of the try skips it.
        RuntimeException e;
        try{

            if(condutorAtual != null ){
                etNumeroRegistro.setText(condutorAtual.getNum_cnh());
                // A tipo_cnh of 0 means no category is set; any other value is treated as an id
                // and resolved to a name through the database.
                if(condutorAtual.getTipo_cnh() == 0){
                    tvCategoria.setText("selecione");
                    tvCategoria.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));

                }else{
                    tvCategoria.setText(CarroramaDatabase.getInstance().CondutoresCategoria().consultarCategoriaCnhById(condutorAtual.getTipo_cnh()).getNm_categoria());
                    tvCategoria.setTextColor(getResources().getColor(R.color.branco));
                }


                // Stored dates are converted from US to BR format for display, and the empty
                // string marks an unset date.
                if(condutorAtual.getDt_primeira_habilitacao().equals("")){
                    tvDataPrimeiraHabilitacao.setText("selecione");
                    tvDataPrimeiraHabilitacao.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
                }else{
                    tvDataPrimeiraHabilitacao.setText(DateTools.fromStringUsToStringBr(condutorAtual.getDt_primeira_habilitacao()));
                    tvDataPrimeiraHabilitacao.setTextColor(getResources().getColor(R.color.branco));

                }
                if(condutorAtual.getVencimento_cnh().equals("")){
                    tvDataVencimentoHabilitacao.setText("selecione");
                    tvDataVencimentoHabilitacao.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
                    controleTextoVencimento();

                }else{
                    tvDataVencimentoHabilitacao.setText(DateTools.fromStringUsToStringBr(condutorAtual.getVencimento_cnh()));
                    tvDataVencimentoHabilitacao.setTextColor(getResources().getColor(R.color.branco));
                    controleTextoVencimento();
                }
            }else{
                tvCategoria.setText("selecione");
                tvCategoria.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
                tvDataPrimeiraHabilitacao.setText("selecione");
                tvDataPrimeiraHabilitacao.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
                tvDataVencimentoHabilitacao.setText("selecione");
                tvDataVencimentoHabilitacao.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));

            }
            // Runs in every branch, including a null driver, where "selecione" fails to parse and
            // the warning is hidden.
            controleTextoVencimento();
            return;
        }catch(Resources.NotFoundException e1){
            e = e1;
        }catch(SQLException e1){
            e = e1;
        }
        e.printStackTrace();
    }
    /**
     * Parses the displayed expiry first as dd/MM/yyyy and then as yyyy-MM-dd; if both fail,
     * dataTela stays null and the icons and message are hidden. Today is parsed from
     * getTodayString(true) with the same pattern, so both dates fall at midnight and equals
     * matches on the same calendar day. If today's text fails to parse, dataHoje stays null, the
     * comparisons throw, and the outer catch absorbs the exception.
     */
    private void controleTextoVencimento(){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",DateTools.searchLocaleByString("pt_BR"));
            Date dataTela = null;
            Date dataHoje = null;
            try {
                dataTela = sdf.parse(tvDataVencimentoHabilitacao.getText().toString());
            } catch (ParseException e1) {
                try {
                    dataTela = new SimpleDateFormat("yyyy-MM-dd",DateTools.searchLocaleByString("pt_BR")).parse(tvDataVencimentoHabilitacao.getText().toString());
                }catch(ParseException e2){
                    e2.printStackTrace();
                }
            }
            try {
                dataHoje = sdf.parse(DateTools.getTodayString(true));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            if(dataTela != null ) {
                // An expiry equal to today shows both icons and a fixed warning.
                if (dataTela.equals(dataHoje)) {
                    imgAlert1.setVisibility(View.VISIBLE);
                    imgAlert2.setVisibility(View.VISIBLE);
                    tvMensagemVencimentoCnh.setVisibility(View.VISIBLE);
                    tvMensagemVencimentoCnh.setText("Atenção, sua habilitação vence hoje.");
                }else if(dataTela.after(dataHoje)) {
                    imgAlert1.setVisibility(View.INVISIBLE);
                    imgAlert2.setVisibility(View.INVISIBLE);
                    tvMensagemVencimentoCnh.setVisibility(View.VISIBLE);
                    // In the future case, today is passed first and the flag is false; the date
                    // text comes from CondutorUtils.
                    tvMensagemVencimentoCnh.setText(CondutorUtils.calculaDataVencimento (dataHoje,dataTela,false));
                }else if(dataTela.before(dataHoje)){
                    imgAlert1.setVisibility(View.VISIBLE);
                    imgAlert2.setVisibility(View.VISIBLE);
                    tvMensagemVencimentoCnh.setVisibility(View.VISIBLE);
                    tvMensagemVencimentoCnh.setText(CondutorUtils.calculaDataVencimento (dataTela,dataHoje,true));
                }
            }else{
                imgAlert1.setVisibility(View.INVISIBLE);
                imgAlert2.setVisibility(View.INVISIBLE);
                tvMensagemVencimentoCnh.setVisibility(View.INVISIBLE);

            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public so the host can hide the keyboard; it uses a different KeyboardUtils class from the
     * one in loadData, and any exception is only printed.
     */
    public void fecharTeclados(){
        try{
            br.com.telnetia.carrorama.utils.KeyboardUtils.fecharTeclado(getActivity(), etNumeroRegistro);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public  void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added. %02d pads to two digits, so dayOfMonth 5 with
        // monthOfYear 0 gives "05/01/" followed by the year.
        String day = String.format("%02d",dayOfMonth);
        String month = String.format("%02d",(monthOfYear + 1));
        String formatedDate = day + "/" + month + "/" + year;

        // Identity check on the DatePicker instance. Any other picker, including the expiry one,
        // takes the else branch and refreshes the warning.
        if(view == datePickerDialogPrimeiraHabilitacao.getDatePicker()){
            tvDataPrimeiraHabilitacao .setText(formatedDate);
            tvDataPrimeiraHabilitacao.setTextColor(getResources().getColor(R.color.branco));
        }else{
            tvDataVencimentoHabilitacao.setText(formatedDate);
            tvDataVencimentoHabilitacao.setTextColor(getResources().getColor(R.color.branco));
            controleTextoVencimento();
        }
    }
}
