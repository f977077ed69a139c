/*
 * Lets the user choose a date range and any of the abastecimento, manutenção and despesa
 * categories, then builds the expense report. Two labels hold the range as text; they start at
 * thirty days ago and today, change through two date picker dialogs that report to onDateSet, and
 * are read back when the report is built. Three boolean flags mirror the check boxes, and a
 * counter tracks how many are on. The view button checks the dates and the counter, then runs
 * CarroramaAsync, whose taskExecute callback fetches the report through RelatorioHelper and starts
 * GastosResultadosActivity with the filter and the result as extras.
 */
package br.com.telnetia.carrorama.relatorio.gastos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.relatorio.gastos.model.RelatorioGasto;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import com.google.android.gms.analytics.HitBuilders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GastoFiltroActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner, DatePickerDialog.OnDateSetListener {

    private TextView lblDataInicioGastos;
    private TextView tvDataTerminoPeriodo;
    private CheckBox ckAbastecimento;
    private CheckBox ckManutencao;
    private CheckBox ckDespesa;
    /**
     * These flags drive the report query; checkSelecionouAlgum counts how many of them are true,
     * from 0 to 3, and the button reads it to tell whether any category is selected.
     */
    private boolean checkAbastecimento;
    private boolean checkManutencao;
    private boolean checkDespesa;
    private int checkSelecionouAlgum;
    protected boolean isPrimeiroFiltro;
    private static final int ACTIVITY_DATE_PICKER_INICIO = 1001;
    private static final int ACTIVITY_DATE_PICKER_TERMINO = 1002;
    private CustomDatePickerDialog datePickerDialogInicio;
    private CustomDatePickerDialog datePickerDialogTermino;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout, KEYWORD and ACTION are set before super.onCreate, so they already hold these
        // values when the base class's onCreate runs.
        setContentView(R.layout.activity_relatorios_gastos_filtro);

        String keywords[] = {"Meus gastos", "Gastos", "Relatório de gastos"};

        Random random = new Random();

        // nextInt(3) returns 0, 1 or 2, so the range check below only guards the array index and
        // never changes it.
        int idKeyword = random.nextInt(keywords.length);

        if (idKeyword > keywords.length - 1 || idKeyword < 0) {
            idKeyword = 0;
        }

        KEYWORD = keywords[idKeyword];
        ACTION = "listarGasto";

        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.gastos));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        this.configureToolbar(cToolbar);
        menuConstant = 4;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View shadowView = findViewById(R.id.shadow_prelollipop);
            shadowView.setVisibility(View.GONE);
        }

        // The help screen gets a label naming this screen; its request code 0 matches no case in
        // onActivityResult, so its result changes nothing here.
        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(GastoFiltroActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Relatórios - Gastos - Filtro");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        checkAbastecimento = true;
        checkManutencao = true;
        checkDespesa = true;
        // All three categories start selected, so the counter starts at 3 to match.
        checkSelecionouAlgum = 1 + 1 + 1;

        TextView tvInicioPeriodo = (TextView) findViewById(R.id.labelInicioPeriodoGastos);
        lblDataInicioGastos = (TextView) findViewById(R.id.lblDataInicioGastos);
        TextView tvTermioPeriodo = (TextView) findViewById(R.id.labelTerminoPeriodoGastos);
        tvDataTerminoPeriodo = (TextView) findViewById(R.id.labelDataTerminoGastos);
        TextView lblGastoAbastecimento = (TextView) findViewById(R.id.labelGastosAbastecimento);
        TextView lblGastoManutencao = (TextView) findViewById(R.id.labelGastosManutencao);
        TextView lblGastoDespesa = (TextView) findViewById(R.id.labelGastosDespesa);
        RelativeLayout rlDataInicioGasto = (RelativeLayout) findViewById(R.id.rlDataInicioGasto);
        RelativeLayout rlDataTerminoGasto = (RelativeLayout) findViewById(R.id.rlDataTerminoGasto);
        RelativeLayout rlGastoFiltroManutencao = (RelativeLayout) findViewById(R.id.rlGastoFiltroManutencao);
        RelativeLayout rlGastoFiltroDespesa = (RelativeLayout) findViewById(R.id.rlGastoFiltroDespesa);
        RelativeLayout rlGastoFiltroAbastecimento = (RelativeLayout) findViewById(R.id.rlGastoFiltroAbastecimento);
        ckAbastecimento = (CheckBox) findViewById(R.id.checkGastosAbastecimento);
        ckDespesa = (CheckBox) findViewById(R.id.checkGastosDespesa);
        ckManutencao = (CheckBox) findViewById(R.id.checkGastosManutencao);
        Button btVisualizarGastoFiltro = (Button) findViewById(R.id.btVisualizarGastosFiltro);

        TypefacesManager.setFont(this, tvInicioPeriodo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, lblDataInicioGastos, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvTermioPeriodo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDataTerminoPeriodo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, lblGastoAbastecimento, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, lblGastoManutencao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, lblGastoDespesa, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btVisualizarGastoFiltro, "Roboto-Regular.ttf");

        // Default range: thirty days before today up to today.
        lblDataInicioGastos.setText(DateTools.getDifferenceDateOfToday(-30, true));
        tvDataTerminoPeriodo.setText(DateTools.getTodayString(true));

        // Data inicio
        datePickerDialogInicio = new CustomDatePickerDialog(this, this, 0, 0, 0);
        datePickerDialogInicio.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogInicio);
        datePickerDialogInicio.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogInicio);

        // Data termino
        datePickerDialogTermino = new CustomDatePickerDialog(this, this, 0, 0, 0);
        datePickerDialogTermino.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogTermino);
        datePickerDialogTermino.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogTermino);

        // Opens the start picker at the date now in its label. If the label is empty or does not
        // parse as dd/MM/yyyy, the stack trace is printed and the calendar keeps today.
        // Calendar.MONTH counts from zero, so a label with month 03 opens the picker at month
        // index 2.
        rlDataInicioGasto.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Locale locale = new Locale("pt", "BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                Calendar c = Calendar.getInstance();
                String date = lblDataInicioGastos.getText().toString();

                if (date != null && !date.equals("")) {
                    // Locale.setDefault changes the default for the whole process, so every later
                    // default-locale formatting uses pt-BR.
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

                datePickerDialogInicio.setPermanentTitle("Data início");
                datePickerDialogInicio.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                View view = getCurrentFocus();
                KeyboardUtils.fecharTeclado(getBaseContext(), view);

                datePickerDialogInicio.show();
            }
        });

        // Same steps as the start picker, applied to the end label and its own dialog.
        rlDataTerminoGasto.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Locale locale = new Locale("pt", "BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                Calendar c = Calendar.getInstance();
                String date = tvDataTerminoPeriodo.getText().toString();

                if (date != null && !date.equals("")) {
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

                datePickerDialogTermino.setPermanentTitle("Data término");
                datePickerDialogTermino.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                View view = getCurrentFocus();
                KeyboardUtils.fecharTeclado(getBaseContext(), view);

                datePickerDialogTermino.show();
            }
        });

        // Each row click flips its flag and check box together and moves the counter by one, so
        // while only these handlers change the flags the counter equals the number of true flags;
        // unchecking two of three leaves it at 1.
        rlGastoFiltroManutencao.setOnClickListener(new RelativeLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkManutencao) {
                    ckManutencao.setChecked(true);
                    checkManutencao = true;
                    checkSelecionouAlgum += 1;
                } else {
                    ckManutencao.setChecked(false);
                    checkManutencao = false;
                    checkSelecionouAlgum -= 1;
                }
            }
        });

        rlGastoFiltroDespesa.setOnClickListener(new RelativeLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkDespesa) {
                    ckDespesa.setChecked(true);
                    checkDespesa = true;
                    checkSelecionouAlgum += 1;
                } else {
                    ckDespesa.setChecked(false);
                    checkDespesa = false;
                    checkSelecionouAlgum -= 1;
                }
            }
        });

        rlGastoFiltroAbastecimento.setOnClickListener(new RelativeLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkAbastecimento) {
                    ckAbastecimento.setChecked(true);
                    checkAbastecimento = true;
                    checkSelecionouAlgum += 1;
                } else {
                    ckAbastecimento.setChecked(false);
                    checkAbastecimento = false;
                    checkSelecionouAlgum -= 1;
                }
            }
        });

        // Checks run in order: an end date before the start shows the date alert, otherwise a
        // counter of 0 shows the category alert, and each error path also calls error() on
        // CarroramaDelegate. The report loads only when both checks pass.
        btVisualizarGastoFiltro.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                if (validarDatas(lblDataInicioGastos.getText().toString(), tvDataTerminoPeriodo.getText().toString())) {
                    dataInvalida();
                    CarroramaDelegate.getInstance().error();
                } else if (checkSelecionouAlgum != 0) {
                    carregaRelatorio();
                } else {
                    filtroSelecionado();
                    CarroramaDelegate.getInstance().error();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result under either date request code carries the chosen text in the "data" extra and
        // overwrites the matching label; other codes fall through.
        switch (requestCode) {
            case ACTIVITY_DATE_PICKER_INICIO:
                if (resultCode == RESULT_OK) {
                    String date = data.getStringExtra("data");
                    changeDataInicio(date);
                }
                break;
            case ACTIVITY_DATE_PICKER_TERMINO:
                if (resultCode == RESULT_OK) {
                    String date = data.getStringExtra("data");
                    changeDataTermino(date);
                }
                break;
        }
    }

    private void changeDataInicio(String data) {
        lblDataInicioGastos.setText(data);
    }

    private void changeDataTermino(String data) {
        tvDataTerminoPeriodo.setText(data);
    }

    /**
     * Non-cancelable alert shown when no category is selected; OK only dismisses it and leaves the
     * filter as it was.
     */
    private void filtroSelecionado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GastoFiltroActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Dados Inválidos");
        builder.setMessage("Por favor, selecione ao menos uma categoria para gerar o relatório.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shown when the start date is after the end date, in the same one-button form.
     */
    private void dataInvalida() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GastoFiltroActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Dados Inválidos");
        builder.setMessage("A data de término deve ser maior ou igual que data de início.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns true when the range is invalid, meaning the start is strictly later than the end, so
     * a start one day after the end gives true and the same day gives false. Any exception while
     * parsing or comparing is printed and yields false, so an unreadable label passes this check
     * and the button goes on to the category check.
     */
    public boolean validarDatas(String dataDe, String dataPara) {
        Boolean resultado = false;
        try {
            Date datade = DateTools.fromStringBrToDate(dataDe);
            Date datapara = DateTools.fromStringBrToDate(dataPara);

            if (datade.getTime() > datapara.getTime()) {
                resultado = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultado;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * onStart runs each time the screen becomes visible, so a screen-view hit is sent on first
     * display and again on every return to it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Gastos - Filtro");
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * A new CarroramaAsync is made for each click, with this activity as listener; the report work
     * is done in taskExecute.
     */
    private void carregaRelatorio(){

        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        RelatorioHelper rh = new RelatorioHelper(this);
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
        RelatorioGasto relatorioDeGastos = rh.getRelatorioDeGastos(checkAbastecimento, checkManutencao, checkDespesa, lblDataInicioGastos.getText().toString(), tvDataTerminoPeriodo.getText().toString());
        final Intent it = new Intent(GastoFiltroActivity.this, GastosResultadosActivity.class);
        it.putExtra("dataInicio", lblDataInicioGastos.getText().toString());
        it.putExtra("dataTermino", tvDataTerminoPeriodo.getText().toString());
        it.putExtra("checkAbastecimento", checkAbastecimento);
        it.putExtra("checkManutencao", checkManutencao);
        it.putExtra("checkDespesa", checkDespesa);
        it.putExtra("relatorioDeGastos", relatorioDeGastos);

        // runOnUiThread makes startActivity and the fade transition happen on the UI thread,
        // whatever thread taskExecute runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(it);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    /**
     * Builds dd/MM/yyyy text: monthOfYear counts from zero, so it is incremented, and day and
     * month are zero-padded, so day 7 with monthOfYear 0 becomes 07/01 followed by the year. The
     * start dialog is recognized by its DatePicker; any other picker writes the end label.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear + 1));

        String formatedDate = day + "/" + month + "/" + year;

        if (view == datePickerDialogInicio.getDatePicker()) {
            lblDataInicioGastos.setText(formatedDate);
        } else {
            tvDataTerminoPeriodo.setText(formatedDate);
        }
    }
}
