/*
 * Shows and edits the second page of a vehicle's data: owner, model and fabrication years,
 * chassis, renavam, state, municipality, category, colour, plate, purchase date and a single-owner
 * flag. onCreateView binds the views, sets fonts and click handlers, then loadData fills every
 * field from the host activity's getVeiculoAtualizado object. Picker results come back through
 * three routes: onDateSet for the purchase date dialog, onYearSelected for the year dialogs, and
 * onActivityResult for the state and municipality list screens. State and municipality ids are
 * written straight into the activity's updated vehicle, while the other fields are read back
 * through the getText getters and isUnicoDono. isLoaded turns true only after views are bound and
 * filled; before that, the view fields the getters use are still null.
 */
package br.com.telnetia.carrorama.veiculo.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.imposto.delegates.OnYearSelectedListerner;
import br.com.telnetia.carrorama.despesas.imposto.helper.YearDialogHelper;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarEstadoActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarMunicipioActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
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
 * Classe de segundo layout da tela de Meus Veículos.
 */
public class FragmentMeuVeiculo2 extends Fragment implements DatePickerDialog.OnDateSetListener,OnYearSelectedListerner {

    /**
     * Identifiers stored on the YearDialogHelper so onYearSelected knows which field to fill;
     * onYearSelected tests only for TAG_ANO_FABRICACAO, so any other identifier goes to the model
     * year.
     */
    private static int TAG_ANO_MODELO = 1000;
    private static int TAG_ANO_FABRICACAO = 1001;

    /**
     * Host activity, cast in onCreateView; the fragment must be hosted by MeuVeiculoActivity or
     * that cast throws ClassCastException. It supplies the vehicle objects read in loadData and
     * written by the state and municipality results.
     */
    MeuVeiculoActivity activityMeuVeiculo;

    private EditText etPlaca;
    private EditText etChassi;
    private TextView tvEstado;
    private EditText etCategoria;
    private EditText etCor;
    private TextView tvDataCompra;
    private EditText etRenavam;
    private TextView tvMunicipioMeuVeiculo;
    /**
     * Single-owner flag, set from the vehicle in loadData, flipped by the lUnicoDono row and
     * exposed through isUnicoDono; this class never writes it back to the vehicle.
     */
    private boolean unicoDono;
    private ImageView imgCheck;
    private EditText etProprietario;
    private TextView etAnoModelo;
    private TextView etAnoFabricacao;

    /**
     * Created once per view creation and reused; its date is reset with updateDate before every
     * show.
     */
    private CustomDatePickerDialog datePickerDialog;
    /**
     * Municipality loaded in loadData and set to null when a different state is picked; the 1008
     * result handler declares its own local of the same name, so there this field keeps its value.
     */
    private Municipio municipio;

    /**
     * Takes no arguments; all the data comes from the host activity when the view is created.
     */
    public static final FragmentMeuVeiculo2 newInstance() {
        return new FragmentMeuVeiculo2();
    }

    /**
     * Replaced on every click on a year row; onYearSelected reads its identifier, so it always
     * reflects the dialog opened last.
     */
    YearDialogHelper yearDialogHelper;

    /**
     * Set true at the end of onCreateView, after loadData has filled the views.
     */
    public boolean isLoaded;

    /**
     * Order matters here: activityMeuVeiculo and every view field must be assigned before loadData
     * runs at the end, since loadData reads the activity's vehicle and writes into those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inicia o layout da tela.
        View rootView = inflater.inflate(R.layout.layout_meu_veiculo_2, container, false);

        //Estancia a classe Activity para poder fazer referência para a classe Activity.
        activityMeuVeiculo = (MeuVeiculoActivity) getActivity();

        final TextView labelData = (TextView) rootView.findViewById(R.id.labelProprietarioMeuVeiculo);
        final TextView labelUnicoDono = (TextView) rootView.findViewById(R.id.labelUnicoDono);
        final TextView labelAnoModelo = (TextView) rootView.findViewById(R.id.labelAnoModeloMeuVeiculo);
        final TextView labelFabricacao = (TextView) rootView.findViewById(R.id.labelFabricacaoMeuVeiculo);
        final TextView labelChassi = (TextView) rootView.findViewById(R.id.labelChassiMeuveiculo);
        final TextView labelRenavam = (TextView) rootView.findViewById(R.id.labelRenavamMeuVeiculo);
        final TextView labelMunicipio = (TextView) rootView.findViewById(R.id.labelMunicipioMeuVeiculo);
        final TextView labelEstado = (TextView) rootView.findViewById(R.id.labelEstadoMeuVeiculo);
        final TextView labelCategoria = (TextView) rootView.findViewById(R.id.labelCategoriaMeuVeiculo);
        final TextView labelCor = (TextView) rootView.findViewById(R.id.labelCorMeuVeiculo);
        final TextView labelDataCompra = (TextView) rootView.findViewById(R.id.labelDataCompraMeuVeiculo);
        TextView labelPlaca = (TextView) rootView.findViewById(R.id.labelPlacaMeuVeiculo);
        imgCheck = (ImageView) rootView.findViewById(R.id.imgCheckUnicoDono);
        etProprietario = (EditText) rootView.findViewById(R.id.etNomeProprietarioMeuVeiculo);
        etAnoModelo = (TextView) rootView.findViewById(R.id.etAnoModeloMeuVeiculo);
        etAnoFabricacao = (TextView) rootView.findViewById(R.id.etAnoFabricacaoMeuVeiculo);
        etChassi = (EditText) rootView.findViewById(R.id.etChassiMeuVeiculo);
        etRenavam = (EditText) rootView.findViewById(R.id.etRenavamMeuVeiculo);
        tvMunicipioMeuVeiculo = (TextView) rootView.findViewById(R.id.tvMunicipioMeuVeiculo);
        etCategoria = (EditText) rootView.findViewById(R.id.etCategoriaMeuVeiculo);
        etCor = (EditText) rootView.findViewById(R.id.etCorMeuveiculo);
        tvDataCompra = (TextView) rootView.findViewById(R.id.tvDataCompraMeuVeiculo);
        etPlaca = (EditText) rootView.findViewById(R.id.etPlacaMeuVeiculo);
        etPlaca.setInputType(540672);
        tvEstado = (TextView) rootView.findViewById(R.id.tvEstadoMeuVeiculo);
        final RelativeLayout layoutPlaca = (RelativeLayout) rootView.findViewById(R.id.layoutPlacaMeuVeiculo);
        final RelativeLayout lDataCompra = (RelativeLayout) rootView.findViewById(R.id.layoutDataCompraMeuVeiculo);
        final RelativeLayout layoutAnoFabricacao = (RelativeLayout) rootView.findViewById(R.id.layoutAnoFabricacaoMeuVeiculo);
        final RelativeLayout layoutAnoModelo = (RelativeLayout) rootView.findViewById(R.id.layoutAnoModeloMeuVeiculo);
        final RelativeLayout lUnicoDono = (RelativeLayout) rootView.findViewById(R.id.layoutUnicoDono);


        //Inicia os componentes da interface e seta suas respectivas fonts.
        TypefacesManager.setFont(getActivity(), labelData, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelUnicoDono, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelAnoModelo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelFabricacao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelChassi, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelRenavam, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelMunicipio, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelEstado, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelCategoria, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelCor, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelDataCompra, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelPlaca, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etProprietario, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etAnoModelo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etAnoFabricacao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etChassi, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etRenavam, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), tvMunicipioMeuVeiculo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), tvEstado, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etCategoria, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etCor, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), tvDataCompra, "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), etPlaca, "Roboto-Regular.ttf");


        // Limits the renavam field to 11 characters; setFilters replaces any filters the layout
        // declared on that EditText.
        InputFilter[] filtersRenavam = new InputFilter[1];
        filtersRenavam[0] = new InputFilter.LengthFilter(11);
        etRenavam.setFilters(filtersRenavam);

        layoutPlaca.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
            }
        });


        // The zero year, month and day are only initial values; the purchase-date click handler
        // calls updateDate with a real date before each show, and this fragment receives the
        // chosen date through onDateSet.
        datePickerDialog = new CustomDatePickerDialog(getContext(), this, 0, 0, 0);

        // The dialog itself handles both buttons, so confirm and cancel go through the
        // CustomDatePickerDialog's own click logic.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);

        lDataCompra.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                //Força o locale pt-BR nos recursos usados pelo calendário.
                Locale locale = new Locale("pt", "BR");
                // The modified configuration is applied to the activity's base context resources,
                // so the pt-BR locale stays in effect there after the dialog closes, not only for
                // the calendar.
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config,
                        getActivity().getBaseContext().getResources().getDisplayMetrics());


                // Starts as the current date and stays so when the field is empty or its text
                // fails to parse; the ParseException is only printed.
                Calendar c = Calendar.getInstance();

                String date = tvDataCompra.getText().toString();

                if (date != null && !date.equals("")) {

                    // Locale.setDefault changes the default locale for the whole process, which
                    // also affects the Locale.getDefault call in formataDataParaExibicao.
                    Locale.setDefault(new Locale("pt", "BR"));
                    // Field text is expected in dd/MM/yyyy, the form written by onDateSet and
                    // formataDataParaExibicao; a March value, for instance, ends up as
                    // Calendar.MONTH 2 because Calendar months start at zero.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",new Locale("pt", "BR"));

                    try {
                        Date d = sdf.parse(date);
                        c.setTime(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                datePickerDialog.setPermanentTitle("Data compra");
                // updateDate takes the same zero-based month that Calendar.MONTH returns, so no
                // offset is needed here; onDateSet adds the 1 back for display.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                // Closes the soft keyboard left open by whichever view holds focus before the date
                // dialog appears.
                View view = getActivity().getCurrentFocus();
                KeyboardUtils.fecharTeclado(getContext(), view);

                datePickerDialog.show();

            }
        });

        layoutAnoFabricacao.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Defaults to the current year; a filled field is parsed with Integer.parseInt, so
                // it relies on the text holding only digits, as written by loadData,
                // onYearSelected or the 1006 result.
                int fabricationYear =  Calendar.getInstance().get(Calendar.YEAR);

                if (!etAnoFabricacao.getText().toString().equals("")){
                    fabricationYear =  Integer.parseInt(etAnoFabricacao.getText().toString());
                }

                // A new helper per click, with this fragment as its listener; the identifier set
                // next routes the chosen year to the fabrication field in onYearSelected.
                yearDialogHelper = new YearDialogHelper(getContext(),FragmentMeuVeiculo2.this, fabricationYear);
                yearDialogHelper.setIdentifier(TAG_ANO_FABRICACAO);
                yearDialogHelper.setPickerTitle("Selecione o ano")
                        .setPositiveText("SELECIONAR")
                        .setNegativeText("CANCELAR")
                        .showDialog();
            }
        });

        layoutAnoModelo.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
               // Same flow as the fabrication row, using the model-year field and TAG_ANO_MODELO.
               int modelYear =  Calendar.getInstance().get(Calendar.YEAR);

                if (!etAnoModelo.getText().toString().equals("")){
                    modelYear =  Integer.parseInt(etAnoModelo.getText().toString());
                }

                yearDialogHelper = new YearDialogHelper(getContext(),FragmentMeuVeiculo2.this, modelYear);
                yearDialogHelper.setIdentifier(TAG_ANO_MODELO);
                yearDialogHelper.setPickerTitle("Selecione o ano")
                        .setPositiveText("SELECIONAR")
                        .setNegativeText("CANCELAR")
                        .showDialog();
            }
        });

        tvEstado.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Passes the current state id so the list can show it; request code 1007 is
                // handled in onActivityResult, where a different state clears the municipality.
                Intent i = new Intent(getActivity(), ListarEstadoActivity.class);

                i.putExtra("id_estado", activityMeuVeiculo.getVeiculoAtualizado().getId_uf_fk());
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult rather than only to the activity's.
                startActivityForResult(i, 1007);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });


        tvMunicipioMeuVeiculo.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                // The municipality list opens only while a state name is shown; otherwise the
                // click does nothing and the hint set by loadData or the 1007 result asks for a
                // state.
                if (!tvEstado.getText().toString().equals("")) {
                    Intent intent = new Intent(getActivity(), ListarMunicipioActivity.class);

                    intent.putExtra("id_estado", activityMeuVeiculo.getVeiculoAtualizado().getId_uf_fk());
                    // Both ids are sent so the list can be limited to the chosen state and show
                    // the current municipality; the answer arrives as request code 1008.
                    intent.putExtra("id_municipio", activityMeuVeiculo.getVeiculoAtualizado().getId_municipio_fk());


                    startActivityForResult(intent, 1008);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }
        });


        // Uses a plain View.OnClickListener, unlike the other rows; each click alternates the flag
        // and swaps the check drawable to match.
        lUnicoDono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (unicoDono){
                    imgCheck.setBackgroundResource(R.drawable.check_no);
                    unicoDono = false;
                } else {
                    imgCheck.setBackgroundResource(R.drawable.check_yes);
                    unicoDono = true;
                }

            }
        });



        // Runs after all views and activityMeuVeiculo are assigned above.
        loadData();

        isLoaded = true;

        return rootView;

    }

    /**
     * Any returning result forces portrait orientation first, then the request code picks the
     * field to update. This class starts only 1007 and 1008 itself; codes 1004, 1005, 1006 and
     * 1009 read string extras into the plate, model-year, fabrication-year and purchase-date
     * fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Fixa a orientação em retrato.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (requestCode == 1007) {
            if (resultCode == getActivity().RESULT_OK) {
                // The state list returns its choice as a serializable extra named estadoFederacao.
                EstadoFederacao estadoFederacao = (EstadoFederacao) data.getSerializableExtra("estadoFederacao");

                if (estadoFederacao != null) {

                    // Only a different state clears the shown municipality, the cached
                    // municipio and its stored id; picking the same state again keeps them.
                    if (estadoFederacao.getId() != activityMeuVeiculo.getVeiculoAtualizado().getId_uf_fk()) {

                        tvMunicipioMeuVeiculo.setText("");
                        municipio = null;
                        activityMeuVeiculo.getVeiculoAtualizado().setId_municipio_fk(0);

                    }

                    // The hint shows only while the municipality text is empty, as it is after a
                    // state change.
                    tvMunicipioMeuVeiculo.setHint("selecione");


                    tvEstado.setText(estadoFederacao.getNome());
                    activityMeuVeiculo.getVeiculoAtualizado().setId_uf_fk(estadoFederacao.getId());


                } else {

                    // A missing state extra empties the state name and changes the hint; the
                    // municipality text and stored municipality id are left as they were.
                    tvEstado.setText("");
                    tvMunicipioMeuVeiculo.setHint("selecione um estado");

                }


            }
        } else if (requestCode == 1009) {
            if (resultCode == getActivity().RESULT_OK) {
                String date = data.getStringExtra("data");
                tvDataCompra.setText(date);

            }

        } else if (requestCode == 1004) {
            if (resultCode == getActivity().RESULT_OK) {
                String placa = data.getStringExtra("placa");
                etPlaca.setText(placa);
            }

        } else if (requestCode == 1006) {
            if (resultCode == getActivity().RESULT_OK) {
                etAnoFabricacao.setText(data.getStringExtra("yearPicker"));
            }

        } else if (requestCode == 1005) {
            if (resultCode == getActivity().RESULT_OK) {
                etAnoModelo.setText(data.getStringExtra("yearPicker"));
            }

        } else if (requestCode == 1008) {
            if (resultCode == getActivity().RESULT_OK) {
                // A null extra leaves the shown name and stored id unchanged.
                Municipio municipio = (Municipio) data.getSerializableExtra("municipio");

                if (municipio != null) {
                    tvMunicipioMeuVeiculo.setText(municipio.getNm_municipio());
                    activityMeuVeiculo.getVeiculoAtualizado().setId_municipio_fk(municipio.getId_municipio());
                }
            }
        }

    }

    /**
     * Copies the updated vehicle's values into the views and looks up the state and municipality
     * names in CarroramaDatabase by the stored ids.
     */
    private void loadData() {

        unicoDono = activityMeuVeiculo.getVeiculoAtualizado().isUnico_dono();

        // Only the true case sets a drawable; when false, the check image keeps whatever the
        // layout gives it.
        if (unicoDono){
            imgCheck.setBackgroundResource(R.drawable.check_yes);
        }

        etProprietario.setText(activityMeuVeiculo.getVeiculoAtualizado().getNm_proprietario());

        // Years of zero or less are skipped and their field stays empty; other years are clamped
        // to 1900..2050, so 1850 becomes 1900 and 2100 becomes 2050.
        if (activityMeuVeiculo.getVeiculoAtualizado().getAno_modelo() > 0) {
            int ano = activityMeuVeiculo.getVeiculoAtualizado().getAno_modelo();

                if (ano < 1900){
                    ano = 1900;
                } else if (ano > 2050){
                    ano = 2050;
                }

                // The clamped year is written into both the old and the updated vehicle, so the
                // two objects hold the same value after loading.
                activityMeuVeiculo.getVeiculoAntigo().setAno_modelo(ano);
                activityMeuVeiculo.getVeiculoAtualizado().setAno_modelo(ano);

                etAnoModelo.setText("" + ano);


        }

        // Same clamping as the model year: zero or less leaves the field empty, other values are
        // forced into 1900..2050.
        if (activityMeuVeiculo.getVeiculoAtualizado().getAno_fabricacao() > 0) {
            int ano = activityMeuVeiculo.getVeiculoAtualizado().getAno_fabricacao();

                if (ano < 1900){
                    ano = 1900;
                }else if (ano > 2050){
                    ano = 2050;
                }

                activityMeuVeiculo.getVeiculoAntigo().setAno_fabricacao(ano);
                activityMeuVeiculo.getVeiculoAtualizado().setAno_fabricacao(ano);

                etAnoFabricacao.setText("" + ano);

        }


        etChassi.setText(activityMeuVeiculo.getVeiculoAtualizado().getChassi());
        etRenavam.setText(activityMeuVeiculo.getVeiculoAtualizado().getCodigo_renavam());

        // A null lookup result shows an empty municipality name instead of failing.
        municipio = CarroramaDatabase.getInstance().Municipios()
                .selectById(activityMeuVeiculo.getVeiculoAtualizado().getId_municipio_fk());

        tvMunicipioMeuVeiculo.setText(municipio == null ? "" : municipio.getNm_municipio());


        // Whether a state is found decides both the displayed state name and which hint the
        // municipality field shows.
        EstadoFederacao estado = CarroramaDatabase.getInstance().Estado().consultaById(activityMeuVeiculo.getVeiculoAtualizado().getId_uf_fk());

        tvMunicipioMeuVeiculo.setHint(estado != null ? "selecione" : "selecione um estado");
        tvEstado.setText(estado != null ? estado.getNome() : "");



        etCategoria.setText(activityMeuVeiculo.getVeiculoAtualizado().getCategoria());
        etCor.setText(activityMeuVeiculo.getVeiculoAtualizado().getCor_predominante());
        etPlaca.setText(activityMeuVeiculo.getVeiculoAtualizado().getPlaca());
        // The stored purchase date is in yyyy-MM-dd; it is converted here to the dd/MM/yyyy form
        // used by the rest of this fragment.
        tvDataCompra.setText(formataDataParaExibicao(activityMeuVeiculo.getVeiculoAtualizado().getDt_compra()));

    }

    /**
     * Hides the soft keyboard using each EditText's window token; it needs the view created, since
     * it reads the bound fields.
     */
    public void fecharTeclados() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPlaca.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etProprietario.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etChassi.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etRenavam.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etCategoria.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etCor.getWindowToken(), 0);
    }

    /**
     * Takes a yyyy-MM-dd string and rebuilds it as dd/MM/yyyy by character positions: 0-4 year,
     * 5-7 month, 8-10 day. An empty string is first replaced by today's date; input must be
     * non-null and at least 10 characters long or substring throws.
     */
    private String formataDataParaExibicao(String data){
        if (data.equals("")){
            // Uses the default locale, which the purchase-date click handler may have set to
            // pt-BR; the numeric pattern gives the same digits either way.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            data = dateFormat.format(cal.getTime());

        }

        //Converte yyyy-MM-dd para dd/MM/yyyy.
        String dia = data.substring(8,10);
        String mes = data.substring(5,7);
        String ano = data.substring(0,4);

        String dataFormatada = dia + "/" + mes + "/" + ano;
        // Logs both the input and the result with an empty tag.
        Log.d("",
                "Data recebida por parâmetro: " + data + "\nData formatada para exibição: " + dataFormatada);
        return dataFormatada;
    }

    public String getTextProprietario() {
        return etProprietario.getText().toString();
    }

    public String getTextChassi() {
        return etChassi.getText().toString();
    }

    public String getTextAnoModelo() {
        return etAnoModelo.getText().toString();
    }

    public String getTextAnoFabricacao() {
        return etAnoFabricacao.getText().toString();
    }

    public String getTextRenavam() {
        return etRenavam.getText().toString();
    }

    public String getTextCategoria() {
        return etCategoria.getText().toString();
    }

    public String getTextCor() {
        return etCor.getText().toString();
    }

    /**
     * Strips hyphens and surrounding spaces from the plate, so "ABC-1234 " becomes "ABC1234".
     */
    public String getTextPlaca() {
        return etPlaca.getText().toString().replace("-", "").trim();
    }

    /**
     * Returns the display form dd/MM/yyyy, not the yyyy-MM-dd form stored on the vehicle.
     */
    public String getTextDataCompra() {
        return tvDataCompra.getText().toString();
    }

    public boolean isUnicoDono() {
        return unicoDono;
    }

    /**
     * Pads day and month to two digits and turns the zero-based month into a calendar month:
     * dayOfMonth 5 with monthOfYear 0 gives "05/01/" followed by the year, which is not padded.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear + 1));
        String formatedDate = day + "/" + month + "/" + year;

        tvDataCompra.setText(formatedDate);

    }

    /**
     * Reads the identifier of the helper stored last; any identifier other than TAG_ANO_FABRICACAO
     * fills the model-year field.
     */
    @Override
    public void onYearSelected(int year) {
        if (yearDialogHelper.getIdentifier() == TAG_ANO_FABRICACAO){
        etAnoFabricacao.setText("" + year);
        }else{
            etAnoModelo.setText("" + year);
        }
    }
}
