/*
 * Abstract base for screens that edit one tyre's brand, condition and purchase date; subclasses
 * decide how salvarDados stores the result. onCreate runs loadView, loadData and loadDataInView in
 * that order, which binds the views and listeners, then reads the tyre from the "pneu" extra, then
 * fills the form through a hook. The condition comes back from EscolherEstadoPneuActivity, and the
 * date comes from a reusable date dialog through onDateSet. obterPneu merges the original tyre
 * with the form values. houveMudancas uses that merge so onBackPressed can offer to save, unless
 * jaFoiSalvo is set.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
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

public abstract class RegistroPneuActivity extends NavigationDrawerActivity implements DatePickerDialog.OnDateSetListener {

    protected static final int ACTIVITY_DATE_PICKER = 1001;
    protected static final int ACTIVITY_ESTADO_PNEU = 1002;
    protected static final int ACTIVITY_REGISTRO_MANUTENCAO = 1003;
    /**
     * A single dialog is built in loadView with a zero date and reused for each tap; its date is
     * reset from the field each time before it is shown.
     */
    private CustomDatePickerDialog datePickerDialog;

    protected EditText etMarcaRegistroPneu;
    protected TextView tvEstadoRegistroPneu;
    protected TextView tvDataCompraRegistroPneu;
    protected TextView labelAvisoNovoRegistroPneu;
    protected Button btSalvarDadosRegistroPneu;
    /**
     * Tyre received in the "pneu" extra. obterPneu copies its identity fields from it, and
     * houveMudancas compares the form against it.
     */
    protected Pneu pneuSelecionado;
    /**
     * While false, onBackPressed checks for unsaved edits; a non-OK result for
     * ACTIVITY_REGISTRO_MANUTENCAO sets it back to false.
     */
    protected boolean jaFoiSalvo;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manutencao_registro_pneu);
        // Set before super.onCreate so the base class sees it while it initialises.
        disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_dados_pneus));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 3;

		// Order matters: loadDataInView runs after both the views and pneuSelecionado are
		// available.
		loadView();
        loadData();
        loadDataInView();

	}

    protected void loadView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        // This activity is the OnDateSetListener. Both buttons are given the dialog itself as
        // their click handler, so the dialog decides what each button does.
        datePickerDialog = new CustomDatePickerDialog(RegistroPneuActivity.this, this, 0, 0, 0);
        //Define button BUTTON_POSITIVE
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
        //Define button BUTTON_NEGATIVE
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);

        TextView labelMarcaRegistroPneu = (TextView)findViewById(R.id.labelMarcaRegistroPneu);
        etMarcaRegistroPneu = (EditText)findViewById(R.id.etMarcaRegistroPneu);
        TextView labelEstadoRegistroPneu = (TextView)findViewById(R.id.labelEstadoRegistroPneu);
        tvEstadoRegistroPneu = (TextView)findViewById(R.id.tvEstadoRegistroPneu);
        TextView labelDataCompraRegistroPneu = (TextView)findViewById(R.id.labelDataCompraRegistroPneu);
        tvDataCompraRegistroPneu = (TextView)findViewById(R.id.tvDataCompraRegistroPneu);
        labelAvisoNovoRegistroPneu = (TextView)findViewById(R.id.labelAvisoNovoRegistroPneu);
        btSalvarDadosRegistroPneu = (Button)findViewById(R.id.btSalvarDadosRegistroPneu);

        TypefacesManager.setFont(RegistroPneuActivity.this, labelMarcaRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, etMarcaRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, labelEstadoRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, tvEstadoRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, labelDataCompraRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, tvDataCompraRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, labelAvisoNovoRegistroPneu, "Roboto-Regular.ttf");
        TypefacesManager.setFont(RegistroPneuActivity.this, btSalvarDadosRegistroPneu, "Roboto-Medium.ttf");

        RelativeLayout rlEstadoRegistroPneu = (RelativeLayout)findViewById(R.id.rlEstadoRegistroPneu);
        RelativeLayout rlDataCompraRegistroPneu = (RelativeLayout)findViewById(R.id.rlDataCompraRegistroPneu);

        //Ao clicar, abre-se a tela de escolha do estado do pneu
        rlEstadoRegistroPneu.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent it = new Intent(RegistroPneuActivity.this, EscolherEstadoPneuActivity.class);
                it.putExtra("estadoPneu", tvEstadoRegistroPneu.getText().toString());
                startActivityForResult(it, ACTIVITY_ESTADO_PNEU);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        //Ao clicar, abre-se o DatePicker
        rlDataCompraRegistroPneu.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                // Switches the resource configuration to pt-BR before showing the picker, and the
                // date is parsed in pt-BR as well.
                Locale locale = new Locale("pt","BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                Calendar c = Calendar.getInstance();
                String date = tvDataCompraRegistroPneu.getText().toString();
                // An empty field or text that fails to parse as dd/MM/yyyy leaves the calendar at
                // the current date; a parse error is only printed.
                if(date != null && !date.equals("")){
                    Locale.setDefault(new Locale("pt","BR"));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt","BR"));
                    Date d;
                    try {
                        d = sdf.parse(date);
                        c.setTime(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                datePickerDialog.setPermanentTitle("Data compra");
                // Calendar.MONTH is zero-based, the same as the month argument that updateDate
                // expects.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                View view = RegistroPneuActivity.this.getCurrentFocus();
                // Closes the soft keyboard of the focused view so it does not sit over the dialog.
                KeyboardUtils.fecharTeclado(getBaseContext(), view);
                datePickerDialog.show();
            }
        });

        //Ao clicar, os dados são salvos
        btSalvarDadosRegistroPneu.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }

    /**
     * Called by the save button and by the positive choice of the unsaved-changes dialog in
     * onBackPressed.
     */
    protected abstract void salvarDados();

    protected void loadData() {
        pneuSelecionado = (Pneu)getIntent().getSerializableExtra("pneu");
    }

    /**
     * Empty hook; subclasses fill the form here once the views and pneuSelecionado are ready.
     */
    protected void loadDataInView() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ACTIVITY_DATE_PICKER){
            if(resultCode == -1){
                String date = data.getStringExtra("data");
                changeData(date);
            }
        }else if(requestCode == ACTIVITY_ESTADO_PNEU){
            if(resultCode == -1){
                String nome = data.getStringExtra("nomeEstado");
                // The chosen condition is kept only as its display name, and obterPneu later turns
                // it back into an id by looking up that name.
                tvEstadoRegistroPneu.setText(nome);
            }
        }else if(requestCode == ACTIVITY_REGISTRO_MANUTENCAO){
            // RESULT_OK (-1) forwards success to this activity's caller and closes it; any other
            // result clears jaFoiSalvo so later back presses check for changes again.
            if(resultCode == -1){
                setResult(RESULT_OK);
                onBackPressed();
            }else{
                jaFoiSalvo = false;
            }
        }
    }

    /**
     * Exibe a data de compra informada.
     *
     * @param data data no formato dd/MM/yyyy
     */
    private void changeData(String data) {
        tvDataCompraRegistroPneu.setText(data);
    }

    /**
     * Builds a new Pneu instead of changing pneuSelecionado, so houveMudancas can compare the two.
     * A brand that is blank after trim becomes "Desconhecida", and the displayed date is converted
     * by DateTools.fromStringBrToStringUs.
     */
    protected Pneu obterPneu() {
        Pneu p = new Pneu();
        p.setId_pneu(pneuSelecionado.getId_pneu());
        p.setId_pneu_externo(pneuSelecionado.getId_pneu_externo());
        p.setIdentificador(pneuSelecionado.getIdentificador());
        p.setPosicao(pneuSelecionado.getPosicao());
        p.setAtivo(pneuSelecionado.getAtivo());
        p.setId_veiculo_fk(pneuSelecionado.getId_veiculo_fk());
        if(etMarcaRegistroPneu.getText().toString().trim().equals("")){
            p.setMarca("Desconhecida");
        }else{
            p.setMarca(etMarcaRegistroPneu.getText().toString().trim());
        }
        p.setId_status_pneu(CarroramaDatabase.getInstance().StatusPneu().consultarStatusPneuByName(tvEstadoRegistroPneu.getText().toString()).getId_status_pneu());
        p.setDt_compra(DateTools.fromStringBrToStringUs(tvDataCompraRegistroPneu.getText().toString()));

        return p;
    }

    @Override
    public void onBackPressed() {
        // After a save, back leaves directly; otherwise it asks only when houveMudancas finds a
        // difference.
        if (!jaFoiSalvo) {
            if (houveMudancas()) {
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegistroPneuActivity.super.onBackPressed();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };
                // The positive choice calls salvarDados and does not close the screen here. The
                // negative choice calls RegistroPneuActivity.super so this override and its prompt
                // are skipped.
                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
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
     * Compares date string, status id and brand. For example, if the brand field is left blank and
     * the original brand is "Desconhecida", the brands match, because obterPneu fills in that
     * word.
     */
    private boolean houveMudancas() {
        Pneu pneuEditado = obterPneu();

        if (!pneuEditado.getDt_compra().equals(pneuSelecionado.getDt_compra())
                || pneuEditado.getId_status_pneu() != pneuSelecionado.getId_status_pneu()
                || !pneuEditado.getMarca().equals(pneuSelecionado.getMarca())) {

            return true;
        }

        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // For example, dayOfMonth 5 and zero-based monthOfYear 2 give "05" and "03", so the field
        // shows "05/03/" followed by the year, which is the dd/MM/yyyy form the field is read with
        // when the picker is next opened.
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear+1));
        String formatedDate = day.concat("/").concat(month).concat("/").concat(String.valueOf(year));
        tvDataCompraRegistroPneu.setText(formatedDate);
    }

}
