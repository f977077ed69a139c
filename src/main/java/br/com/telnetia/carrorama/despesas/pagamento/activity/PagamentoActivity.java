/*
 * Shows and edits the payment of one expense item, which is a financing, insurance or tax
 * installment or a traffic fine, received as the serialized "parcelaDespesa" extra. onCreate fills
 * the header from the database and fixes default payment date, amount, payment method and paid
 * flag, using the stored payment if the item is paid and otherwise today, the full value and
 * method id 1. The date picker, the payment-method list and the paid row change the editable
 * fields, and houveMudancas compares them with the defaults when the user goes back. Saving hands
 * the activity to CarroramaAsync as its listener. taskExecute then writes the item, recounts the
 * parent's paid installments, registers a sync, replaces reminders, sends analytics, sets the
 * result and posts a back press that passes straight through because jaFoiSalvo is already set.
 */
package br.com.telnetia.carrorama.despesas.pagamento.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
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

public class PagamentoActivity extends NavigationDrawerActivity implements
		CarroramaAsync.CarroramaTaskListerner, DatePickerDialog.OnDateSetListener {

    private static final int ACTIVITY_DATE_PICKER = 1001;
    /**
     * Request code for the payment-method list. onActivityResult matches it to read the chosen
     * FormaPagamento.
     */
    private static final int ACTIVITY_FORMA_PAGAMENTO = 1002;

	private TextView tvFormaPagamento, tvDataPagamento;
	private BlockedSelectionEditText etValorPago;
	private CheckBox cbParcelaPaga;
	/**
	 * The item being paid. Every type-specific step in this class picks its branch with instanceof
	 * against FinanciamentoParcela, SeguroParcela, ImpostoParcela and Multa, so these four are the
	 * cases handled.
	 */
	private Object parcelaDespesa;
	private CustomDatePickerDialog datePickerDialog;
	/**
	 * The four default values are set once in onCreate and act as the baseline that houveMudancas
	 * compares the current fields against.
	 */
	private boolean isPagoPadrao;
	private String dataPagtoPadrao;
	private double valorPagoPadrao;
	private int idFormaPagtoPadrao;
	/**
	 * The payment method currently chosen. It starts as the record for idFormaPagtoPadrao and is
	 * replaced by the list screen's result. Its id is what taskExecute saves, and its full
	 * description goes into the analytics labels.
	 */
	private FormaPagamento formaPagamento;
    private Veiculo veiculo;
    private int id_seguro_externo = 0;
	/**
	 * Set at the very start of taskExecute. Once true, onBackPressed skips the unsaved-changes
	 * prompt, so the back press posted after saving closes the screen directly.
	 */
	private boolean jaFoiSalvo;
    private boolean activity_lembrete;
    /**
     * Screen name assigned in onStart and passed to the help screen. It stays null if
     * parcelaDespesa matches none of the four types.
     */
    private String analytics_builder;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the parent activity's setup runs with this
		// content already in place. configureToolbar, imgAjuda and menuConstant below belong to
		// that parent.
		setContentView(R.layout.activity_despesas_informacao_parcela);
		super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
		// Resgatando objeto pelo intent
		parcelaDespesa = getIntent().getSerializableExtra("parcelaDespesa");
		// A tax item's title needs two lookups, from installment to tax to tax type, to build the
		// type name plus the reference year. The other types get fixed titles, and anything that
		// is neither financing nor insurance is titled as fines.
		if (parcelaDespesa instanceof ImpostoParcela) {
			ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;
			Imposto i = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(ip.getId_imposto_fk());
			ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(i.getId_tipo_imposto_fk());

            cToolbar.setTitle(it.getNm_imposto() + " " + i.getAno_referencia());
        } else {
            cToolbar.setTitle(parcelaDespesa instanceof FinanciamentoParcela ? "Financiamento" : parcelaDespesa instanceof SeguroParcela ? "Seguro" : "Multas");
        }

        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        this.menuConstant = 2;

        // The help screen receives analytics_builder when it is clicked. onStart has run by then,
        // so the extra holds the screen name for this item type.
        this.imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(PagamentoActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", analytics_builder);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Buscando veículo ativo
		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // The active vehicle is found through the active user's external id and kept in veiculo.
        veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The first child of the content frame is the inflated layout root. Double-click
            // protection is applied to it only on Honeycomb and later.
            View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // True only when the "activity" extra equals "lembretes". The null check comes first
        // because equals would throw on a missing extra.
        activity_lembrete = getIntent().getStringExtra("activity") != null && getIntent().getStringExtra("activity").equals("lembretes");

		// Layers do cabeçalho
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, the extra shadow view drawn for older versions is hidden.
			View shadowView = findViewById(R.id.shadow_prelollipop);
			shadowView.setVisibility(View.GONE);
		}

		// Declarações
		TextView labelEmpresa = (TextView) findViewById(R.id.labelInfoParcelaEmpresa);
		TextView tvEmpresa = (TextView) findViewById(R.id.tvInfoParcelaEmpresa);
		TextView labelNumeroParcela = (TextView) findViewById(R.id.labelInfoParcelaNumeroParcela);
		TextView tvNumeroParcela = (TextView) findViewById(R.id.tvInfoParcelaNumeroParcela);
		TextView labelValor = (TextView) findViewById(R.id.labelInfoParcelaValor);
		TextView tvValor = (TextView) findViewById(R.id.tvInfoParcelaValor);
		TextView labelVencimento = (TextView) findViewById(R.id.labelInfoParcelaVencimento);
		TextView tvVencimento = (TextView) findViewById(R.id.tvInfoParcelaVencimento);
		TextView labelDataPagamento = (TextView) findViewById(R.id.labelInfoParcelaDataPagamento);
		tvDataPagamento = (TextView) findViewById(R.id.tvInfoParcelaDataPagamento);
		TextView labelValorPago = (TextView) findViewById(R.id.labelInfoParcelaValorPago);
		etValorPago = (BlockedSelectionEditText) findViewById(R.id.etInfoParcelaValorPago);
		TextView labelFormapagamento = (TextView) findViewById(R.id.labelInfoParcelaPagamento);
		tvFormaPagamento = (TextView) findViewById(R.id.tvInfoParcelaPagamento);
		cbParcelaPaga = (CheckBox) findViewById(R.id.cbInfoParcelaParcelaPaga);
		TextView labelParcelapaga = (TextView) findViewById(R.id.labelInfoParcelaParcelapga);
		Button btSalvar = (Button) findViewById(R.id.btSalvarInfoParcela);
		RelativeLayout rlInfoParcelaData = (RelativeLayout) findViewById(R.id.rlInfoParcelaData);
		RelativeLayout rlInfoParcelaFormaPagamento = (RelativeLayout) findViewById(R.id.rlInfoParcelaFormaPagamento);
		RelativeLayout rlInfoParcelaParcelaPaga = (RelativeLayout) findViewById(R.id.rlInfoParcelaParcelaPaga);

		// Seta as fontes
		TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");
		TypefacesManager.setFont(this, labelEmpresa, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvEmpresa, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelNumeroParcela, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvNumeroParcela, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelValor, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvValor, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelVencimento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvVencimento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelDataPagamento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvDataPagamento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelValorPago, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, etValorPago, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelFormapagamento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvFormaPagamento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelParcelapaga, "Roboto-Regular.ttf");

		// DatePicker
		datePickerDialog = new CustomDatePickerDialog(PagamentoActivity.this, this, 0, 0, 0);
		datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, this.getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialog);
		datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, this.getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialog);

		// Alterna o estado de parcela paga
        rlInfoParcelaParcelaPaga.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
                // A tap anywhere on the row flips the checkbox, so the small box does not need to
                // be hit exactly.
                cbParcelaPaga.setChecked(!cbParcelaPaga.isChecked());
			}
		});

		// Data do pagamento
        rlInfoParcelaData.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
                // The resources are switched to pt-BR before the picker is shown, so the dialog's
                // texts follow that locale. When a date is parsed, Locale.setDefault also changes
                // the default locale for the whole process.
                Locale locale = new Locale("pt", "BR");
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                Calendar c = Calendar.getInstance();

                // Já tentou pegar a data? Usa ela pra exibir um default
                String date = tvDataPagamento.getText().toString();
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

                datePickerDialog.setPermanentTitle("Data pagamento");
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The soft keyboard, which may be open from the amount field, is closed so it does
                // not cover the dialog.
                View view = getCurrentFocus();
                KeyboardUtils.fecharTeclado(getBaseContext(), view);
                datePickerDialog.show();
			}
		});

		// Forma de pagamento
        rlInfoParcelaFormaPagamento.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// The current method is passed to the list so it can be shown as selected. The
				// result comes back under ACTIVITY_FORMA_PAGAMENTO.
				Intent intent = new Intent(
						PagamentoActivity.this,
						ListarFormaPagamentoActivity.class);
				intent.putExtra("formaPagamento", formaPagamento);
				startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
				ActivityUtils.openWithSlide(PagamentoActivity.this);
			}
		});

		// Editor monetário
		etValorPago.setMonetaryMaskTypeOne();

		// Seta parcela paga padrão com base no objeto
		if (parcelaDespesa instanceof FinanciamentoParcela) {
			FinanciamentoParcela fp = (FinanciamentoParcela) parcelaDespesa;
			Financiamento f = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoById(fp.getId_financiamento_fk());

			labelEmpresa.setText("FINANCEIRA");
			tvEmpresa.setText(f.getNm_financeira());
			tvNumeroParcela.setText(fp.getNum_parcela() + "/" + f.getQt_parcelas());
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(f.getVl_parcela()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(fp.getDt_vencimento()));

			// Sim parcela paga
			if (fp.getPaga()) {
				dataPagtoPadrao = fp.getDt_pagamento();
				valorPagoPadrao = fp.getVl_pago();
				idFormaPagtoPadrao = fp.getId_forma_pagamento();
				// For a paid installment, isPagoPadrao takes the stored flag, which is true here,
				// so houveMudancas sees no change until the checkbox is touched.
				isPagoPadrao = fp.getPaga();

				// Não é parcela paga
			} else {
				dataPagtoPadrao = DateTools.getTodayString(false);
				valorPagoPadrao = f.getVl_parcela();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = fp.getPaga();
			}

		} else if (parcelaDespesa instanceof SeguroParcela) {
			SeguroParcela sp = (SeguroParcela) parcelaDespesa;
			Seguro s = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(sp.getId_seguro_fk());

			labelEmpresa.setText("SEGURADORA");
			// The insurer's name is looked up by company id rather than read from the Seguro
			// object.
			tvEmpresa.setText(CarroramaDatabase.getInstance().Empresa().consultaNomeById(s.getId_empresa_fk(), 2));
			tvNumeroParcela.setText(sp.getNum_parcela() + "/" + s.getQt_parcelas());
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(s.getVl_parcela()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(sp.getDt_vencimento()));

			// Sim parcela paga
			if (sp.getPaga()) {
				dataPagtoPadrao = sp.getDt_pagamento();
				valorPagoPadrao = sp.getVl_pago();
				idFormaPagtoPadrao = sp.getId_forma_pagamento();
				isPagoPadrao = sp.getPaga();

				// Não é parcela paga
			} else {
				dataPagtoPadrao = DateTools.getTodayString(false);
				valorPagoPadrao = s.getVl_parcela();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = sp.getPaga();
			}
		} else if (parcelaDespesa instanceof ImpostoParcela) {
			ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;
			Imposto i = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(ip.getId_imposto_fk());
			ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(i.getId_tipo_imposto_fk());

			labelEmpresa.setText("IMPOSTO");
			tvEmpresa.setText(it.getNm_imposto() + " "+ i.getAno_referencia());
			// The tax branch follows the same pattern as financing. The installment count and
			// value come from the parent Imposto, and the label combines the tax type name with
			// the reference year.
			tvNumeroParcela.setText(ip.getNum_parcela() + "/" + i.getQt_parcelas());
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(i.getVl_parcela()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(ip.getDt_vencimento()));

			// Sim parcela paga
			if (ip.getPaga()) {
				dataPagtoPadrao = ip.getDt_pagamento();
				valorPagoPadrao = ip.getVl_pago();
				idFormaPagtoPadrao = ip.getId_forma_pagamento();
				isPagoPadrao = ip.getPaga();

				// Não é parcela paga
			} else {
				dataPagtoPadrao = DateTools.getTodayString(false);
				valorPagoPadrao = i.getVl_parcela();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = ip.getPaga();
			}

		} else if (parcelaDespesa instanceof Multa) {
			Multa m = (Multa) parcelaDespesa;

			labelParcelapaga.setText("Multa Paga");
			labelEmpresa.setText("LOCAL");
            tvEmpresa.setText(m.getLocal_multa());
			labelNumeroParcela.setText("DATA");
			tvNumeroParcela.setText(DateTools.fromStringUsToStringBr(m.getDt_multa()));
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(m.getVl_multa()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(m.getDt_vencimento_pagamento()));

			// Sim parcela paga
			if (m.getPaga()) {
				dataPagtoPadrao = m.getDt_pagamento();
				valorPagoPadrao = m.getVl_pago();
				idFormaPagtoPadrao = m.getId_forma_pagamento();
				isPagoPadrao = m.getPaga();

				// Não é parcela paga
			} else {
				dataPagtoPadrao = DateTools.getTodayString(false);
				valorPagoPadrao = m.getVl_multa();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = m.getPaga();
			}
		}

		// Popula os campos
		tvDataPagamento.setText(DateTools.fromStringUsToStringBr(dataPagtoPadrao));
		etValorPago.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(valorPagoPadrao));
		// The FormaPagamento record is loaded by id, which is 1 for unpaid items or the stored id
		// for paid ones, and kept in formaPagamento so later saves use its id.
		formaPagamento = CarroramaDatabase.getInstance().FormasPagamento().selectById(idFormaPagtoPadrao);
		tvFormaPagamento.setText(formaPagamento.getDescricao());
		cbParcelaPaga.setChecked(isPagoPadrao);

		// Botão de salvar o pagamento
        btSalvar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				salvarDados();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Retorno do DataPicker
        if (requestCode == ACTIVITY_DATE_PICKER) {
            if (resultCode == RESULT_OK) {
                String date = data.getStringExtra("data");
                tvDataPagamento.setText(date);
            }
            // Retorno do formaPagamento
        } else if (requestCode == ACTIVITY_FORMA_PAGAMENTO) {
            if (resultCode == RESULT_OK) {
                // The method arrives in the "forma_pagamento" extra. Only the label is shortened:
                // a 20-character description is shown as its first 14 characters plus "...", 17
                // characters in all, while formaPagamento keeps the full text. Any result other
                // than RESULT_OK leaves the previous choice in place.
                formaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
                if (formaPagamento.getDescricao().length() > 15) {
                    tvFormaPagamento.setText(formaPagamento.getDescricao().substring(0, 14) +
                            "...");
                } else {
                    tvFormaPagamento.setText(formaPagamento.getDescricao());
                }
            }
        }

	}

	@Override
	public void onBackPressed() {
		// There are three outcomes. Once saved, the screen just closes. With unsaved changes, a
		// dialog offers to save, and saving closes the screen later through taskExecute, or to
		// leave without saving. With no changes, the screen closes at once. Each close is followed
		// by the fade transition.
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
						// Calls the superclass directly, because calling this override would run
						// the change check and show the dialog again.
						PagamentoActivity.super.onBackPressed();
						ActivityUtils.openWithFade(PagamentoActivity.this);
					}
				};
				DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
			} else {
				super.onBackPressed();
                ActivityUtils.openWithFade(this);
			}
		} else {
			super.onBackPressed();
            ActivityUtils.openWithFade(this);
		}
	}

	/**
	 * Salva os dados do pagamento
	 * */
	private void salvarDados() {
		// A new CarroramaAsync is created for every save. The activity is passed both as context
		// and as the listener whose taskExecute does the work.
		CarroramaAsync ca = new CarroramaAsync(this, this);
		ca.execute();
	}

	/**
	 * Replaces the loading text with the success message and icon. The delegate's success call is
	 * posted to the UI thread. TempoMensagem.sleep(2000) runs before this method returns, so
	 * taskExecute reaches the closing back press only after it.
	 */
	public void finalizaDialog(CarroramaDialog cd) {
		cd.setText("Pagamento salvo com sucesso!");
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
	 * The back press is posted to the UI thread. Because jaFoiSalvo is already true, onBackPressed
	 * goes straight to super and finishes, and the caller receives the result set in taskExecute.
	 */
	public void runOnUiThreadBackPressed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PagamentoActivity.this.onBackPressed();
			}
		});
	}


	/**
	 * Identifica se houve mudanças em algum campo
	 * */
	private boolean houveMudancas() {
		// The date text is converted back to the stored format so it can be compared with
		// dataPagtoPadrao. The amount is parsed from the masked text and compared as a double with
		// !=, so any parsed value that differs from the default, even by one cent, counts as a
		// change. The method is compared by id only.
		String dataPagtoAtual = DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString());
		double valorPagoAtual = OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString());
		int idFormaPagtoAtual = formaPagamento.getId();
		boolean isPagoAtual = cbParcelaPaga.isChecked();
		return !(dataPagtoAtual).equals(dataPagtoPadrao)
				|| valorPagoAtual != valorPagoPadrao
				|| idFormaPagtoAtual != idFormaPagtoPadrao
				|| isPagoAtual != isPagoPadrao;
	}

    @Override
    protected void onStart() {
        super.onStart();

        // ANALYTICS
        if (parcelaDespesa instanceof FinanciamentoParcela) {
            analytics_builder = "Despesas - Financiamento - Parcelas - Pagamento";
            CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        } else if (parcelaDespesa instanceof SeguroParcela) {
            analytics_builder = "Despesas - Seguro - Parcelas - Pagamento";
            CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        } else if (parcelaDespesa instanceof ImpostoParcela) {
            ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;
            Imposto i = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(ip.getId_imposto_fk());
            ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(i.getId_tipo_imposto_fk());

            analytics_builder = "Despesas - Impostos - " + it.getNm_imposto() + " - Parcelas - Pagamento";
            CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        } else if (parcelaDespesa instanceof Multa) {
            analytics_builder = "Despesas - Multas - Lista - Pagamento";
            CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        }
        // The hit is sent even when no branch matched, using whatever screen name the tracker
        // already holds.
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {

        // The flag is set before any writes, so a back press arriving from here on no longer
        // triggers the unsaved-changes prompt.
        jaFoiSalvo = true;
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

        /**
         * Financiamento Parcela
         * */
        if (parcelaDespesa instanceof FinanciamentoParcela) {
            // Each expense branch follows the same order. It copies the field values into the item
            // and saves it, updates the parent's paid count, and registers the sync. It then
            // removes this item's existing reminder and either schedules a new one if the item is
            // unpaid or sends a payment event if it is paid.
            FinanciamentoParcela fp = (FinanciamentoParcela) parcelaDespesa;

            // Atualiza as infomrações a parcela editada
            fp.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
            fp.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
            fp.setId_forma_pagamento(formaPagamento.getId());
            fp.setPaga(cbParcelaPaga.isChecked());
            CarroramaDatabase.getInstance().FinanciamentoParcelas().atualizarFinanciamento(fp);
            // --------------------------------------------------------

            // Atualiza informações do financiamento
            Financiamento financiamento = CarroramaDatabase.getInstance().Financiamento()
                    .consultarFinanciamentoById(fp.getId_financiamento_fk());
            // The paid count is recounted after the installment update, so it already includes
            // this change. For example, with two paid installments, marking a third as paid stores
            // 3 on the Financiamento.
            int parcelasPagas = CarroramaDatabase.getInstance().FinanciamentoParcelas()
                    .consultarFinanciamentoParcelasPagas(financiamento.getId_financiamento()).size();
            financiamento.setQt_parcelas_pagas(parcelasPagas);
            CarroramaDatabase.getInstance().Financiamento().atualizarFinanciamento(financiamento);

            // SYNC
            SyncManager.getInstance().registerSync(
                    fp,
                    fp.getId_parcela(),
                    EnumSync.UPDATE,
                    financiamento.getId_veiculo_fk(),
                    "",
                    String.valueOf(fp.getId_financiamento_fk()));

            // REMOVE notificação anterior de parcela
            CarroramaDelegate.getInstance().notificationsManager.removerNotificacoesDeParcelas(
                    1,
                    fp.getId_parcela());

            // Só cria nova notificação se não estiver pago
            if (!fp.getPaga()) {
                CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcFinanciamento(
                        fp.getDt_vencimento(),
                        financiamento.getId_veiculo_fk(),
                        fp.getId_parcela());
            } else { // Esta pago? Registra o pagamento no analytics
                // The dates are compared as strings with compareTo. A payment date equal to the
                // due date gives 0 and is labelled "[Atrasado]"; only an earlier payment date
                // counts as "[Em dia]". The event value is the amount times 1000, rounded, so
                // 150.5 is sent as 150500.
                if (fp.getDt_pagamento().compareTo(fp.getDt_vencimento()) >= 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Financiamento")
                            .setLabel("[Atrasado] " + formaPagamento.getDescricao())
                            .setValue((Math.round((fp.getVl_pago())*1000d)))
                            .build());
                } else {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Financiamento")
                            .setLabel("[Em dia] " + formaPagamento.getDescricao())
                            .setValue((Math.round((fp.getVl_pago())*1000d)))
                            .build());
                }
            }
        }

        /**
         * Seguros Parcelas
         * */
        else if (parcelaDespesa instanceof SeguroParcela) {
            SeguroParcela sp = (SeguroParcela) parcelaDespesa;

            // Atualiza as infomrações a parcela editada
            sp.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
            sp.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
            sp.setId_forma_pagamento(formaPagamento.getId());
            sp.setPaga(cbParcelaPaga.isChecked());
            CarroramaDatabase.getInstance().SeguroParcela().atualizarSeguroParcela(sp);
            // --------------------------------------------------------

            // Atualiza informações do seguro
            Seguro seguro = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(sp.getId_seguro_fk());
            // Same recount as financing, using the insurance parcel queries. The Seguro's paid
            // count is rewritten after the installment itself has been saved.
            int parcelasPagas = CarroramaDatabase.getInstance().SeguroParcela()
                    .consultarParcelasPagas(seguro.getId_seguro()).size();
            seguro.setQt_parcelas_pagas(parcelasPagas);
            CarroramaDatabase.getInstance().Seguro().atualizaSeguros(seguro);

            // SYNC
            SyncManager.getInstance().registerSync(
                    sp,
                    sp.getId_parcela(),
                    EnumSync.UPDATE,
                    seguro.getId_veiculo_fk(),
                    "",
                    String.valueOf(sp.getId_seguro_fk()));

            // REMOVE notificação anterior de parcela
            CarroramaDelegate.getInstance().notificationsManager.removerNotificacoesDeParcelas(
                    3,
                    sp.getId_parcela());

            // Só cria nova notificação se não estiver pago
            if (!sp.getPaga()) {
                CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcSeguro(
                        sp.getDt_vencimento(),
                        seguro.getId_veiculo_fk(),
                        sp.getId_parcela());
            } else { // Esta pago? Registra o pagamento no analytics
                // The same late-or-on-time rule as financing applies: a payment date on or after
                // the due date, by string comparison, is reported as late.
                if (sp.getDt_pagamento().compareTo(sp.getDt_vencimento()) >= 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Seguro")
                            .setLabel("[Atrasado] " + formaPagamento.getDescricao())
                            .setValue(Math.round(sp.getVl_pago() * 1000d))
                            .build());
                } else {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Seguro")
                            .setLabel("[Em dia] " + formaPagamento.getDescricao())
                            .setValue(Math.round(sp.getVl_pago() * 1000d))
                            .build());
                }
            }
        }

        /**
         * Imposto Parcelas
         * */
        else if (parcelaDespesa instanceof ImpostoParcela) {
            ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;

            // Atualiza as informações a parcela editada
            ip.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
            ip.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
            ip.setId_forma_pagamento(formaPagamento.getId());
            ip.setPaga(cbParcelaPaga.isChecked());
            CarroramaDatabase.getInstance().ImpostoParcela().atualizarImposto(ip);

            // Atualiza informações do imposto
            Imposto imposto = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(ip.getId_imposto_fk());
            int parcelasPagas = CarroramaDatabase.getInstance().ImpostoParcela()
                    .consultarImpostoParcelasByIdImpostoPagas(imposto.getId_imposto()).size();
            imposto.setQt_parcelas_pagas(parcelasPagas);
            CarroramaDatabase.getInstance().Imposto().atualizarImpostos(imposto);

            // SYNC
            SyncManager.getInstance().registerSync(
                    ip,
                    ip.getId_parcela(),
                    EnumSync.UPDATE,
                    imposto.getId_veiculo_fk(),
                    "",
                    String.valueOf(ip.getId_imposto_fk()));

            // REMOVE notificação anterior de parcela
            if (imposto.getId_tipo_imposto_fk() == 1) {
                CarroramaDelegate.getInstance().notificationsManager.removerNotificacoesDeParcelas(
                        10,
                        ip.getId_parcela());
            } else if (imposto.getId_tipo_imposto_fk() == 2) {
                CarroramaDelegate.getInstance().notificationsManager.removerNotificacoesDeParcelas(
                        8,
                        ip.getId_parcela());
            } else if (imposto.getId_tipo_imposto_fk() == 3) {
                CarroramaDelegate.getInstance().notificationsManager.removerNotificacoesDeParcelas(
                        12,
                        ip.getId_parcela());
            }

            // Só cria nova notificação se não estiver pago
            if (!ip.getPaga()) {
                if (imposto.getId_tipo_imposto_fk() == 1) {
                    CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcDpvat(
                            ip.getDt_vencimento(),
                            imposto.getId_veiculo_fk(),
                            ip.getId_parcela());
                } else if (imposto.getId_tipo_imposto_fk() == 2) {
                    CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcIpva(
                            ip.getDt_vencimento(),
                            imposto.getId_veiculo_fk(),
                            ip.getId_parcela());
                } else if (imposto.getId_tipo_imposto_fk() == 3) {
                    CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcLicenciamento(
                            ip.getDt_vencimento(),
                            imposto.getId_veiculo_fk(),
                            ip.getId_parcela());
                }
            } else { // Esta pago? Registra o pagamento no analytics
                // The tax type name is read again so the event action names the specific tax, for
                // example "Imposto - " followed by that name.
                String str = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(
                        imposto.getId_tipo_imposto_fk()).getNm_imposto();
                if (ip.getDt_pagamento().compareTo(ip.getDt_vencimento()) >= 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Imposto - " + str)
                            .setLabel("[Atrasado] " + formaPagamento.getDescricao())
                            .setValue(Math.round(ip.getVl_pago() * 1000d))
                            .build());
                } else {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Imposto - " + str)
                            .setLabel("[Em dia] " + formaPagamento.getDescricao())
                            .setValue(Math.round(ip.getVl_pago() * 1000d))
                            .build());
                }
            }
        }

        /**
         * Multas Parcelas
         * */
        else if (parcelaDespesa instanceof Multa) {
            Multa m = (Multa) parcelaDespesa;

            // Atualiza as informações a parcela editada
            m.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
            m.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
            m.setId_forma_pagamento(formaPagamento.getId());
            m.setPaga(cbParcelaPaga.isChecked());
            // A fine has no parent record, so no paid count is updated. Its reminder is removed by
            // the fine's own id.
            CarroramaDatabase.getInstance().Multa().atualizarMultas(m);

            // REMOVE notificação anterior de parcela
            CarroramaDelegate.getInstance().notificationsManager.removerNotificacoesDeParcelas(
                    13,
                    m.getId_multa());

            // The sync for a fine carries a JSON object with "excluirPagamento" set to 1, built
            // with JSONStringer, instead of the empty string and parent id used for installments.
            JSONStringer jstr = new JSONStringer();
            try {
                // SYNC - Parâmetro de exclusão do pagamento
                jstr.object().key("excluirPagamento").value(1L).endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SyncManager.getInstance().registerSync(
                    m,
                    m.getId_multa(),
                    EnumSync.UPDATE,
                    m.getId_veiculo_fk(),
                    jstr.toString());

            // Só cria nova notificação se não estiver paga
            if (!m.getPaga()) {
                // An unpaid fine gets a new reminder based on its payment due date, which is also
                // the date the late-or-on-time check compares against.
                CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoMulta(
                        m.getDt_vencimento_pagamento(),
                        m.getId_veiculo_fk(),
                        m.getId_multa());
            } else { // Esta pago? Registra o pagamento no analytics
                if (m.getDt_pagamento().compareTo(m.getDt_vencimento_pagamento()) >= 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Multa")
                            .setLabel("[Atrasado] " + formaPagamento.getDescricao())
                            .setValue((Math.round((m.getVl_pago()) * 1000d)))
                            .build());
                } else {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Registro de Pagamento")
                            .setAction("Multa")
                            .setLabel("[Em dia] " + formaPagamento.getDescricao())
                            .setValue((Math.round((m.getVl_pago()) * 1000d)))
                            .build());
                }
            }
        }

        // The amount is parsed from the field again for the result. The caller receives the paid
        // flag, the amount and the method id under the Constaint keys. setResult has to come
        // before the closing back press so these values reach the caller.
        double valorPago = OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString());
        // Criando intent de retorno
        Intent intent = new Intent();
        intent.putExtra(Constaint.pago, cbParcelaPaga.isChecked());
        intent.putExtra(Constaint.valorPago, valorPago);
        intent.putExtra(Constaint.idFormaPagamento, formaPagamento.getId());
        setResult(RESULT_OK, intent);

        // After the sync refresh is triggered, the app preferences stored under Constaint.gasto
        // and Constaint.lembrete are set to true.
        SyncUtils.TriggerRefresh();
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        // The success message is shown, with its wait, before the screen is closed.
        finalizaDialog(carroramaDialog);
        runOnUiThreadBackPressed();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so one is added. Both parts are padded to two digits, so day
        // 7 of month index 0 becomes "07/01/" followed by the year. This matches the dd/MM/yyyy
        // format that the picker's click handler parses and that houveMudancas and taskExecute
        // convert.
        String day = String.format("%02d", dayOfMonth);
        String month = String.format("%02d", (monthOfYear + 1));
        String formatedDate = day + "/" + month + "/" + year;
        tvDataPagamento.setText(formatedDate);
    }
}
