/*
 * Insurance page of the setup wizard: the user picks an insurer in EscolherSeguradoraActivity,
 * types a monetary value into a masked field and picks a validity date. onClick launches the
 * insurer picker or opens the date dialog. onActivityResult and onDateSet store the results in
 * cache_nomeSeguradora and cache_dataValidade and restyle the labels. returnObject turns the
 * insurer name into a company id through CarroramaDatabase, parses the typed value and builds a
 * Seguro from all three.
 */
package br.com.telnetia.carrorama.wizard.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import br.com.telnetia.carrorama.BaseFragment;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.ConfiguracaoDelegate;
import br.com.telnetia.carrorama.delegate.ConfiguracaoInterface;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.outros.empresa.activity.EscolherSeguradoraActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SeguroFragment extends BaseFragment implements View.OnClickListener,  ConfiguracaoInterface<Seguro>, DatePickerDialog.OnDateSetListener{

    private ConfiguracaoDelegate configuracaoDelegate;
    private String tag = SeguroFragment.class.getSimpleName();
    private CustomDatePickerDialog datePickerDialog;

    private BlockedSelectionEditText txtValor;
    private TextView lblSeguradora, lblDataValidade;

    /**
     * Both caches start as "" and are replaced only by a confirmed pick; returnObject treats "" as
     * nothing chosen.
     */
    private String cache_dataValidade = "";
    private String cache_nomeSeguradora = "";

    private static final int RETORNO_DATA_VALIDADE = 1;
    private static final int RETORNO_SEGURADORA = 2;

    /**
     * The delegate lives only in a plain field, so only instances made here carry it.
     */
    public static SeguroFragment newInstance(ConfiguracaoDelegate configuracaoDelegate) {
        SeguroFragment fragment = new SeguroFragment();
        fragment.configuracaoDelegate = configuracaoDelegate;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seguro, container, false);
        try {
            instanciarView(rootView);
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
        return rootView;
    }

    private void instanciarView(View rootView)
    {
        try
        {
            TextView lblLabelSeguradora = (TextView) rootView.findViewById(R.id.lblLabelSeguradora);
            TextView lblLabelValor = (TextView) rootView.findViewById(R.id.lblLabelValor);
            TextView lblLabelValidade = (TextView) rootView.findViewById(R.id.lblLabelValidade);

            lblSeguradora = (TextView) rootView.findViewById(R.id.lblSeguradora);
            txtValor = (BlockedSelectionEditText) rootView.findViewById(R.id.txtValor);
            // Applies the framework's monetary mask, whose text FormataValorMonetario later strips
            // before parsing.
            txtValor.setMonetaryMaskTypeOne();

            // The validity label is the view with id lblSubTitulo, which is why onClick matches
            // that id for the date dialog.
            lblDataValidade = (TextView) rootView.findViewById(R.id.lblSubTitulo);
            TextView lblExplicacaoFragment = (TextView) rootView.findViewById(R.id.lblExplicacaoFragment);

            TypefacesManager.setFont(getContext(), lblLabelSeguradora, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblLabelValor, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblLabelValidade, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblSeguradora, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), txtValor, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblDataValidade, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblExplicacaoFragment, "Roboto-Regular.ttf");

            // Zero year, month and day are placeholders; onClick calls updateDate before every
            // show.
            datePickerDialog = new CustomDatePickerDialog(getContext(), this, 0, 0, 0);
            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);

            configurarEvento();
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }

    private void configurarEvento()
    {
        try
        {
            lblDataValidade.setOnClickListener(this);
            lblSeguradora.setOnClickListener(this);
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }

    @Override
    public void onClick(View v)
    {
        try {
            switch (v.getId()) {
                case R.id.lblSeguradora:

                    Intent intent  = new Intent(getActivity(), EscolherSeguradoraActivity.class);
                    // Passes the current insurer name ("" at first) to the picker under the
                    // Constaint.seguradora key; the reply comes back under the same key in
                    // onActivityResult.
                    intent.putExtra(Constaint.seguradora, cache_nomeSeguradora);
                    startActivityForResult(intent, RETORNO_SEGURADORA);
                    ActivityUtils.openWithSlide(getActivity());
                    break;

                case R.id.lblSubTitulo: {
                    Locale pt_br = new Locale("pt", "BR");
                    Configuration config = getResources().getConfiguration();
                    config.locale = pt_br;
                    // Sets the pt-BR locale on the activity's base context resources; the setting
                    // stays in place after the dialog closes.
                    getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

                    Calendar c = Calendar.getInstance();
                    String date = cache_dataValidade;
                    // With "", the dialog opens on today because c comes from
                    // Calendar.getInstance.
                    if (date != null && !date.equals("")) {
                        if (date.equals("selecione")) {
                            date = DateTools.getTodayString(true);
                        }

                        // Changes the process-wide default locale as well, not just the locale
                        // used for this parse.
                        Locale.setDefault(new Locale("pt", "BR"));
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                        try {
                            Date d = sdf.parse(date);
                            c.setTime(d);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    datePickerDialog.setPermanentTitle("Data nascimento");
                    datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    View view = getActivity().getCurrentFocus();
                    KeyboardUtils.fecharTeclado(getContext(), view);

                    datePickerDialog.show();
                    break;
                }
            }
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the insurer request is handled; a cancelled picker leaves the
        // label and cache unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == RETORNO_SEGURADORA) {
            try {
                // A null data intent throws here and is logged, leaving the cache unchanged
                // because it is assigned last.
                String nomeSeguradora = data.getStringExtra(Constaint.seguradora);
                lblSeguradora.setText(nomeSeguradora);
                lblSeguradora.setTextColor(getResources().getColor(R.color.branco));
                cache_nomeSeguradora = nomeSeguradora;
            } catch (Exception ex) {
                Log.w(tag, ex.getMessage());
            }
        }
    }

    @Override
    public Seguro returnObject() {
        Seguro s = new Seguro();

        // Looks up the company id by name, passing the type argument 2; a result of -1 is read
        // below as no match and stored as 0.
        int id_empresa_fk = CarroramaDatabase.getInstance().Empresa().consultaIdByNome(cache_nomeSeguradora, 2);
        // Strips the mask and parses the rest: "R$ 0,00" becomes "0.00", i.e. 0.0. Text that
        // leaves nothing numeric, such as "", makes Double.valueOf throw NumberFormatException,
        // which this method does not catch.
        double vl_total = Double.valueOf(FormataValorMonetario(txtValor.getText().toString()));
        // The instalment value is set to the total before the check below, so it is filled even
        // when nothing else is.
        s.setVl_parcela(vl_total);
        // The remaining fields are filled when any one of insurer, value or date was given; with
        // only a value of 150.0, the company id becomes 0 and the date "".
        if(id_empresa_fk != -1 || vl_total != 0 || !cache_dataValidade.equals("")) {
            s.setId_empresa_fk(id_empresa_fk == -1 ? 0 : id_empresa_fk);
            s.setVl_total(vl_total);
            s.setDt_validade(!cache_dataValidade.equals("") ? DateTools.fromStringBrToStringUs(cache_dataValidade) : "");
        }
        return s;
    }

    // Turns masked currency text (e.g. "R$ 1.234,56") into a plain decimal string ("1234.56")
    private String FormataValorMonetario(String valor) {
        // Replacements run in order: removing "." before turning "," into "." keeps thousands
        // separators from becoming decimal points.
        return valor.replace("R$", "").replace("L", "").replace(".", "").replace(",", ".").replace(" ", "");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String day = String.format("%02d", dayOfMonth);
        // Months from the picker are zero-based, so monthOfYear 11 with day 9 yields "09/12/" plus
        // the year, the dd/MM/yyyy text onClick parses back.
        String month = String.format("%02d", monthOfYear + 1);

        String formatedDate = day + "/" + month + "/" + (year);
        lblDataValidade.setText(formatedDate);
        lblDataValidade.setTextColor(getResources().getColor(R.color.branco));
        cache_dataValidade = formatedDate;
    }
}
