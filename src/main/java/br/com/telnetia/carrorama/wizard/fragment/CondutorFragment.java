/*
 * Driver page of the setup wizard, with a name field and a tappable label that opens a date picker
 * for the licence expiry. The picker is built once in instanciarView with this fragment as its
 * date listener. onClick positions it on the cached date or on today, and onDateSet writes the
 * chosen date to the label and to cache_dataVencimento. returnObject then reads the name field and
 * that cache to build a Condutor.
 */
package br.com.telnetia.carrorama.wizard.fragment;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.delegate.ConfiguracaoDelegate;
import br.com.telnetia.carrorama.delegate.ConfiguracaoInterface;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CondutorFragment extends Fragment implements View.OnClickListener,  ConfiguracaoInterface<Condutor>,DatePickerDialog.OnDateSetListener {

    private ConfiguracaoDelegate configuracaoDelegate;
    private String tag = CondutorFragment.class.getSimpleName();
    private EditText txtNome;
    private CustomDatePickerDialog datePickerDialog;

    private TextView lblDataVencimento;
    private TextView lblLabelDataVencimento;

    /**
     * Holds the chosen date as dd/MM/yyyy text, or "" while none has been picked; returnObject and
     * onClick both test it for "" rather than for null.
     */
    private String cache_dataVencimento = "";

    private static final int RETORNO_DATA_VENCIMENTO = 1;

    /**
     * The delegate is kept in a plain field, not in the arguments bundle, so it is set only on
     * instances made through this method.
     */
    public static CondutorFragment newInstance(ConfiguracaoDelegate configuracaoDelegate) {
        CondutorFragment fragment =  new CondutorFragment();
        fragment.configuracaoDelegate = configuracaoDelegate;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_condutor, container, false);
        // Any exception while binding views is logged as a warning and the inflated view is
        // returned anyway.
        try
        {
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
            TextView lblLabelNome = (TextView) rootView.findViewById(R.id.lblLabelNome);
            txtNome = (EditText) rootView.findViewById(R.id.txtNome);
            lblDataVencimento = (TextView) rootView.findViewById(R.id.lblDataVencimento);
            TextView lblExplicacaoFragment = (TextView) rootView.findViewById(R.id.lblExplicacaoFragment);

            TypefacesManager.setFont(getContext(), lblLabelNome, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblLabelDataVencimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), txtNome, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblDataVencimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblExplicacaoFragment, "Roboto-Regular.ttf");

            // Year, month and day start as zeros, but onClick calls updateDate before each show,
            // so these values are never what the user sees. The dialog is passed as its own button
            // listener.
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
            lblDataVencimento.setOnClickListener(this);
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
                case R.id.lblDataVencimento: {
                    // On the first open with no date, the dialog starts on today's string. The
                    // cache stays empty until a date is set.
                    String date = cache_dataVencimento;
                    if (TextUtils.isEmpty(date)) {
                        date = DateTools.getTodayString(true);
                    }

                    // Switches the configuration locale of the activity's base context resources
                    // to pt-BR; the change stays in place after the dialog closes.
                    Locale pt_br = new Locale("pt", "BR");
                    Configuration config = getResources().getConfiguration();
                    config.locale = pt_br;
                    getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

                    Calendar c = Calendar.getInstance();
                    if (date != null && !date.equals("")) {
                        if (date.equals("selecione")) {
                            date = DateTools.getTodayString(true);
                        }

                        // Also sets the process-wide default locale, which affects every later
                        // locale-dependent call in the app.
                        Locale.setDefault(new Locale("pt", "BR"));
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                        try {
                            Date d = sdf.parse(date);
                            c.setTime(d);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    datePickerDialog.setPermanentTitle("Vencimento CNH");
                    datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    // Hides the soft keyboard from whichever view has focus, such as txtNome,
                    // before the dialog appears.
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
    public Condutor returnObject() {
        Condutor c = new Condutor();
        // When both the date and the name are empty, an empty Condutor comes back with neither
        // field set. Otherwise both are set: the name possibly as "", and the date passed through
        // DateTools.fromStringBrToStringUs.
        if(!cache_dataVencimento.equals("") || !txtNome.getText().toString().equals("")) {
            c.setVencimento_cnh(!cache_dataVencimento.equals("") ? DateTools.fromStringBrToStringUs(cache_dataVencimento) : "");
            c.setNm_condutor(txtNome.getText().toString());
        }
        return c;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String day = String.format("%02d", dayOfMonth);
        // DatePicker months are zero-based, hence the +1; day 5 with monthOfYear 0 gives "05/01/"
        // followed by the year, which is the dd/MM/yyyy form onClick parses back.
        String month = String.format("%02d", monthOfYear + 1);

        String formatedDate = day + "/" + month + "/" + (year);
        lblDataVencimento.setText(formatedDate);
        lblDataVencimento.setTextColor(getResources().getColor(R.color.branco));
        cache_dataVencimento = formatedDate;
    }
}
