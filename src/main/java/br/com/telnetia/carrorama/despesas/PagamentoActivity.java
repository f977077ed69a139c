/*
 * Shows and edits the payment details of one expense item passed in the intent: a financing,
 * insurance or tax installment, or a traffic fine. onCreate branches on the item's runtime type to
 * fill the read-only fields and to pick starting values for payment date, amount paid, payment
 * method and the paid flag, and keeps those starting values in fields. The date and payment-method
 * pickers return through onActivityResult. Saving runs on a worker thread that writes the item,
 * recounts paid installments on the parent expense, clears old alerts, and then schedules a
 * due-date alarm or sends a payment event. onBackPressed compares the screen with the starting
 * values to decide whether to warn about unsaved changes.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.FormaDePagamentoActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.carrorama.interno.model.ImpostosTipos;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.interno.notifications.NotificationsManager;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PagamentoActivity extends CarroramaActivity {

	/**
	 * Request codes that onActivityResult uses to tell the two picker results apart; the help
	 * screen is opened with code 0, which no branch handles.
	 */
	private static final int ACTIVITY_DATE_PICKER = 1001;
	private static final int ACTIVITY_FORMA_PAGAMENTO = 1002;

	private TextView tvNumeroParcela, tvEmpresa, tvValor, tvVencimento, titulo, subTitulo;
	private TextView labelEmpresa, labelDataPagamento, labelFormapagamento, labelNumeroParcela, labelParcelapaga, labelValor, labelValorPago, labelVencimento;
	private TextView tvDataPagamento, tvFormaPagamento;
	private BlockedSelectionEditText etValorPago;
	private CheckBox cbParcelaPaga;
	private Button btSalvar;
	private ImageView btHelper, btBack;

	/**
	 * Current payment method. It starts as the row looked up by idFormaPagtoPadrao in onCreate and
	 * is replaced by the picker result; its id is what salvarDados writes and what houveMudancas
	 * compares.
	 */
	private FormaPagamento formaPagamento;
	/**
	 * Expense item read from the "parcelaDespesa" extra. Its runtime type selects the branch in
	 * onCreate, salvarDados and onStart, and salvarDados changes this same object through its
	 * setters before handing it to the update call.
	 */
	private Object parcelaDespesa;

	private RelativeLayout rlInfoParcelaData, rlInfoParcelaFormaPagamento, rlInfoParcelaParcelaPaga;

	// variaveis para verifica??o de mudan?as
	private String dataPagtoPadrao;
	/**
	 * Unpaid items start with the full installment or fine value here, paid items with the stored
	 * amount paid; houveMudancas compares it with the parsed field text using exact double
	 * inequality.
	 */
	private double valorPagoPadrao;
	private int idFormaPagtoPadrao;
	private boolean isPagoPadrao;
	/**
	 * Active vehicle at creation time; only its id is used, as an argument to every alarm
	 * scheduled in salvarDados.
	 */
	private Veiculo veiculo;
	/**
	 * Set by salvarDados before its worker starts, so that the onBackPressed call at the end of
	 * the save closes the screen without the unsaved-changes check.
	 */
	private boolean jaFoiSalvo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_informacao_parcela);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(PagamentoActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// Read once here; if the user switches vehicles later, alarms are still scheduled for this
		// one.
		this.veiculo = AppD.getInstance().veiculo.retornaVeiculoAtivo();

		// PRE VENCAO DE CLIQUE DUPLO
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The first child of the content frame is the root of
			// activity_despesas_informacao_parcela, so the double-click guard covers the whole
			// layout; this is done only on API level 11 and up.
			View v = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		// May be any of the four handled types; if it is none of them, the default fields keep
		// their zero or null values when they are applied further down.
		parcelaDespesa = getIntent().getSerializableExtra("parcelaDespesa");

		// FONTES
		titulo = (TextView) findViewById(R.id.labelCabecalhoInfoParcelas);
		subTitulo = (TextView) findViewById(R.id.labelSubTituloInfoParcelas);
		labelEmpresa = (TextView) findViewById(R.id.labelInfoParcelaEmpresa);
		tvEmpresa = (TextView) findViewById(R.id.tvInfoParcelaEmpresa);
		labelNumeroParcela = (TextView) findViewById(R.id.labelInfoParcelaNumeroParcela);
		tvNumeroParcela = (TextView) findViewById(R.id.tvInfoParcelaNumeroParcela);
		labelValor = (TextView) findViewById(R.id.labelInfoParcelaValor);
		tvValor = (TextView) findViewById(R.id.tvInfoParcelaValor);
		labelVencimento = (TextView) findViewById(R.id.labelInfoParcelaVencimento);
		tvVencimento = (TextView) findViewById(R.id.tvInfoParcelaVencimento);
		labelDataPagamento = (TextView) findViewById(R.id.labelInfoParcelaDataPagamento);
		tvDataPagamento = (TextView) findViewById(R.id.tvInfoParcelaDataPagamento);
		labelValorPago = (TextView) findViewById(R.id.labelInfoParcelaValorPago);
		etValorPago = (BlockedSelectionEditText) findViewById(R.id.etInfoParcelaValorPago);
		labelFormapagamento = (TextView) findViewById(R.id.labelInfoParcelaPagamento);
		tvFormaPagamento = (TextView) findViewById(R.id.tvInfoParcelaPagamento);
		cbParcelaPaga = (CheckBox) findViewById(R.id.cbInfoParcelaParcelaPaga);
		labelParcelapaga = (TextView) findViewById(R.id.labelInfoParcelaParcelapga);
		btSalvar = (Button) findViewById(R.id.btSalvarInfoParcela);

		// LISTENERS
		rlInfoParcelaData = (RelativeLayout) findViewById(R.id.rlInfoParcelaData);
		rlInfoParcelaFormaPagamento = (RelativeLayout) findViewById(R.id.rlInfoParcelaFormaPagamento);
		rlInfoParcelaParcelaPaga = (RelativeLayout) findViewById(R.id.rlInfoParcelaParcelaPaga);

		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");

		TypefacesManager.setFont(this, labelEmpresa, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvEmpresa, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelNumeroParcela, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvNumeroParcela, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelValor, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvValor, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelVencimento, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvVencimento, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelDataPagamento, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvDataPagamento, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelValorPago, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etValorPago, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelFormapagamento, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvFormaPagamento, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelParcelapaga, "HelveticaNeueLt.ttf");

		rlInfoParcelaParcelaPaga.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				cbParcelaPaga.setChecked(!cbParcelaPaga.isChecked());
			}
		});

		rlInfoParcelaData.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Sends the displayed date, which is in Brazilian format, so the picker opens on
				// it; its result is written back to the same field as is.
				Intent it = new Intent(PagamentoActivity.this, DatePickerActivity.class);
				it.putExtra("data", tvDataPagamento.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		rlInfoParcelaFormaPagamento.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent = new Intent(PagamentoActivity.this, FormaDePagamentoActivity.class);
				// Sends the current method so the picker can show it as selected; the result comes
				// back under a different key, "forma_pagamento".
				intent.putExtra("formaPagamento", formaPagamento);
				startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
			}
		});

		// MONETARY MASK
		etValorPago.setMonetaryMaskTypeOne();

		// Each branch fills the header and detail fields from the item and its parent record, then
		// picks the starting payment values that the shared code after the chain applies.
		if (parcelaDespesa instanceof FinanciamentoParcela) {

			FinanciamentoParcela fp = (FinanciamentoParcela) parcelaDespesa;
			// The installment holds only the parent id; company name, installment count and value
			// come from the parent financing.
			Financiamento f = AppD.getInstance().financiamento.consultarFinanciamentoById(fp.getId_financiamento_fk());

			titulo.setText("Financiamento");
			labelEmpresa.setText("FINANCEIRA");
			tvEmpresa.setText(f.getNm_financeira());

			// Shows position over total, for example installment 3 of a 12-installment financing
			// reads "3/12".
			tvNumeroParcela.setText(fp.getNum_parcela() + "/" + f.getQt_parcelas());
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(f.getVl_parcela()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(fp.getDt_vencimento()));

			// A paid installment reopens with what was stored. An unpaid one proposes today's
			// date, the parent's installment value and payment method id 1, so saving without
			// edits records it as paid today at full value once the box is checked.
			if (fp.getPaga()) {
				dataPagtoPadrao = fp.getDt_pagamento();
				valorPagoPadrao = fp.getVl_pago();
				idFormaPagtoPadrao = fp.getForma_pagamento();
				isPagoPadrao = fp.getPaga();
			} else {
				dataPagtoPadrao =  DateTools.getTodayString(false);
				valorPagoPadrao = f.getVl_parcela();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = fp.getPaga();
			}
		} else if (parcelaDespesa instanceof SeguroParcela) {

			SeguroParcela sp = (SeguroParcela) parcelaDespesa;
			Seguro s = AppD.getInstance().seguro.consultarSegurosById(sp.getId_seguro_fk());

			titulo.setText("Seguro");
			labelEmpresa.setText("SEGURADORA");
			tvEmpresa.setText(s.getNm_seguradora());

			tvNumeroParcela.setText(sp.getNum_parcela() + "/" + s.getQt_parcelas());
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(s.getVl_parcela()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(sp.getDt_vencimento()));

			if (sp.getPaga()) {
				dataPagtoPadrao = sp.getDt_pagamento();
				valorPagoPadrao = sp.getVl_pago();
				idFormaPagtoPadrao = sp.getForma_pagamento();
				isPagoPadrao = sp.getPaga();
			} else {
				dataPagtoPadrao =  DateTools.getTodayString(false);
				valorPagoPadrao = s.getVl_parcela();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = sp.getPaga();
			}

		} else if (parcelaDespesa instanceof ImpostoParcela) {

			ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;
			Imposto i = AppD.getInstance().imposto.consultarImpostosById(ip.getId_imposto_fk());
			ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById(i.getId_tipo_imposto_fk());

			// The tax title combines the tax type name with the reference year, and the same text
			// fills the company field.
			titulo.setText(it.getNm_imposto() + " " + i.getAno_referencia());
			labelEmpresa.setText("IMPOSTO");
			tvEmpresa.setText(it.getNm_imposto() + " " + i.getAno_referencia());

			tvNumeroParcela.setText(ip.getNum_parcela() + "/" + i.getQt_parcelas());
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(i.getVl_parcela()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(ip.getDt_vencimento()));

			if (ip.getPaga()) {
				dataPagtoPadrao = ip.getDt_pagamento();
				valorPagoPadrao = ip.getVl_pago();
				idFormaPagtoPadrao = ip.getForma_pagamento();
				isPagoPadrao = ip.getPaga();
			} else {
				dataPagtoPadrao = DateTools.getTodayString(false);
				valorPagoPadrao = i.getVl_parcela();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = ip.getPaga();
			}
		} else if (parcelaDespesa instanceof Multa) {

			// A fine is a single record with no parent: the installment-number row is relabeled to
			// show the fine date, and the fine's own value and due date fill the other rows.
			Multa m = (Multa) parcelaDespesa;

			titulo.setText("Multas");
			subTitulo.setText("Pagamento de multa");

			labelEmpresa.setText("LOCAL");
			tvEmpresa.setText(m.getLocal_multa());

			labelNumeroParcela.setText("DATA");
			tvNumeroParcela.setText(DateTools.fromStringUsToStringBr(m.getDt_multa()));
			tvValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(m.getVl_multa()));
			tvVencimento.setText(DateTools.fromStringUsToStringBr(m.getDt_vencimento_pagamento()));

			if (m.getPaga()) {
				dataPagtoPadrao = m.getDt_pagamento();
				valorPagoPadrao = m.getVl_pago();
				idFormaPagtoPadrao = m.getForma_pagamento();
				isPagoPadrao = m.getPaga();
			} else {
				dataPagtoPadrao = DateTools.getTodayString(false);
				valorPagoPadrao = m.getVl_multa();
				idFormaPagtoPadrao = 1;
				isPagoPadrao = m.getPaga();
			}
		}
		// Applied after the type branches: dates are stored in US format and shown in Brazilian
		// format, and the payment method object is loaded from its id.
		tvDataPagamento.setText(DateTools.fromStringUsToStringBr(dataPagtoPadrao));
		etValorPago.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(valorPagoPadrao));
		formaPagamento = AppD.getInstance().formasPagamento.selectById(idFormaPagtoPadrao);
		// Unlike the picker result in onActivityResult, this description is shown without
		// shortening.
		tvFormaPagamento.setText(formaPagamento.getDescricao());
		cbParcelaPaga.setChecked(isPagoPadrao);

		// The save button is wired last, after every field and formaPagamento hold their starting
		// values.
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

		// Cancelled pickers return a result code other than RESULT_OK and leave the screen
		// unchanged.
		if (requestCode == ACTIVITY_DATE_PICKER) {
			if (resultCode == RESULT_OK) {
				// The picker's date string is shown directly; salvarDados and houveMudancas later
				// convert it from Brazilian to US format.
				String date = data.getStringExtra("data");
				tvDataPagamento.setText(date);
			}
		} else if (requestCode == ACTIVITY_FORMA_PAGAMENTO ) {
			if ( resultCode == RESULT_OK ) {
				formaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
				// Descriptions over 15 characters are cut to their first 14 plus "..."; a
				// 20-character name becomes 17 characters. A description of exactly 15 characters
				// is shown whole.
				if(formaPagamento.getDescricao().length() > 15)
					tvFormaPagamento.setText(formaPagamento.getDescricao().substring(0, 14) + "...");
				else
					tvFormaPagamento.setText(formaPagamento.getDescricao());
			}
		}
	}

	/**
	 * <b>EVENTO</b><br>
	 * Clique no botao back de dispositivo<br>
	 * <b>ACTION:</b><br>
	 * Finaliza a activity<br>
	 * -> Caso O usuario tenha feito alteraçoes, é exibida a mensagem de aviso<br>
	 */
	@Override
	public void onBackPressed() {

		// After a save, or when nothing differs from the starting values, the screen closes
		// directly with the slide-out animation; otherwise a dialog offers to save or to discard.
		if(!jaFoiSalvo) {
			if(houveMudancas()) {
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Saving from the dialog ends with salvarDados calling onBackPressed
						// again; by then jaFoiSalvo is true, so the dialog is not shown a second
						// time.
						salvarDados();
					}
				};
				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Calls the superclass directly, bypassing this override, so discarding
						// closes the screen without checking for changes again.
						PagamentoActivity.super.onBackPressed();
						PagamentoActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};
				DialogGenerator.gerarAvisoDeModificacao(PagamentoActivity.this, actionPositive, actionNegative);
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * ACTION:<br>
	 * 1. exibir o dialog de progresso<br>
	 * 2. em uma Thread, atualizar a parcela (financiamento, seguro, imposto ou multa) com os dados da tela<br>
	 * 3. atualizar a qtd de parcelas pagas da despesa (exceto multa)<br>
	 * 4. remover os alertas anteriores da parcela<br>
	 * 5. se nao foi paga, agendar um novo alarme para o vencimento; senao, registrar o pagamento no Tracker como "[Atrasado]" ou "[Em dia]"<br>
	 * 6. exibir a mensagem de sucesso, aguardar e fechar a activity<br>
	 */
	private void salvarDados() {

		// The dialog is shown before its custom layout is set; the view lookups below depend on
		// that layout being in place.
		final ProgressDialog pd = new ProgressDialog(PagamentoActivity.this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

		try {
			// Uses a blurred image of the screen as the dialog background and falls back to a
			// semi-transparent black when building the bitmap runs out of memory.
			Bitmap b = ImagesTools.Blur.blur(PagamentoActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

		TypefacesManager.setFont(PagamentoActivity.this, tv, "HelveticaNeueLt.ttf");

		pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// The dialog cannot be cancelled, so the user stays on it until the worker dismisses it.
		pd.setCancelable(false);

		// Set on the UI thread before the worker starts, so it is already true when the worker's
		// last step calls onBackPressed.
		jaFoiSalvo = true;

		// Database writes, alert changes and analytics run off the UI thread; every change to the
		// dialog's views is posted back with runOnUiThread.
		Thread mThread = new Thread () {
			@Override
			public void run () {
				runOnUiThread(new java.lang.Runnable() { public void run() {
					tv.setText("Salvando...");
				}});

				// The tracker needs the context set before any EasyTracker.getTracker() call in
				// the branches below.
				EasyTracker.getInstance().setContext(PagamentoActivity.this);

				if (parcelaDespesa instanceof FinanciamentoParcela) {
					FinanciamentoParcela fp = (FinanciamentoParcela) parcelaDespesa;
					// Copies the screen into the item: the Brazilian-format date is converted to
					// US format and the masked money text is parsed back to a double.
					fp.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
					fp.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
					fp.setForma_pagamento(formaPagamento.getId());
					fp.setPaga(cbParcelaPaga.isChecked());

					// The installment is written before the count below, so the paid-installment
					// total stored on the parent already includes this change.
					AppD.getInstance().financiamentoParcelas.atualizarFinanciamento(fp);

					Financiamento financiamento = AppD.getInstance().financiamento
							.consultarFinanciamentoById(fp.getId_financiamento_fk());
					int parcelasPagas = AppD.getInstance().financiamentoParcelas
							.consultarFinanciamentoParcelasPagas(financiamento.getId_financiamento()).size();
					// Sets the parent's paid count to the number of its installments that are
					// marked paid; unchecking the box lowers the total again.
					financiamento.setQt_parcelas_pagas(parcelasPagas);

					AppD.getInstance().financiamento.atualizarFinanciamento(financiamento);

					// REMOVENDO EVENTOS ANTERIORES
					AppD
							.getInstance().notificationsManager
							.removerAlertasDeParcelas(0, fp.getId_financiamento_fk(), fp.getId_parcela());

					// The alerts for this installment were removed just above whatever its state,
					// so an unpaid installment gets exactly one fresh alarm and a paid one keeps
					// none.
					if(!fp.getPaga()) {
						try {

							// The due date is stored as "yyyy-MM-dd", for example "2014-03-10"
							// parses to midnight of that day in the default time zone, in
							// milliseconds.
							long vencimento = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"))
									.parse(fp.getDt_vencimento()).getTime();

							AppD
									.getInstance().notificationsManager
									.novoAlarmeParcFinanciamento(vencimento, fp.getNum_parcela(), veiculo.getId_veiculo(),
											fp.getId_financiamento_fk(), fp.getId_parcela());
						} catch (ParseException e) {
							// If the due date does not parse, the error is only printed: the
							// installment stays saved, its old alerts are already gone and no new
							// alarm is set.
							e.printStackTrace();
						}
					} else  {
						// Both dates are fixed-width "yyyy-MM-dd" strings, so string order matches
						// date order. A payment on the due date itself compares as 0 and is sent
						// as "[Atrasado]"; only earlier dates are sent as "[Em dia]".
						if(fp.getDt_pagamento().compareTo(fp.getDt_vencimento()) >= 0) {
							Tracker tracker = EasyTracker.getTracker();
							// The event value is the amount paid times 1000, rounded to a long;
							// 123.45 is sent as 123450.
							tracker.sendEvent("Registro de Pagamento", "Financiamento", 
									"[Atrasado] " + formaPagamento.getDescricao(), Math.round(fp.getVl_pago() * 1000));
						} else {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Financiamento", 
									"[Em dia] " + formaPagamento.getDescricao(), Math.round(fp.getVl_pago() * 1000));
						}
					}
				} else if (parcelaDespesa instanceof SeguroParcela) {
					SeguroParcela sp = (SeguroParcela) parcelaDespesa;
					sp.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
					sp.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
					sp.setForma_pagamento(formaPagamento.getId());
					sp.setPaga(cbParcelaPaga.isChecked());

					AppD.getInstance().seguroParcela.atualizarSeguro(sp);

					Seguro seguro = AppD.getInstance().seguro.consultarSegurosById(sp.getId_seguro_fk());
					int parcelasPagas = AppD.getInstance().seguroParcela
							.consultarParcelasPagas(seguro.getId_seguro()).size();
					// Same recount as for financing: the insurance is read back, and its paid
					// count is set from the paid installments after this one has been written.
					seguro.setQt_parcelas_pagas(parcelasPagas);
					AppD.getInstance().seguro.atualizaSeguros(seguro);

					// REMOVENDO EVENTOS ANTERIORES
					AppD
							.getInstance().notificationsManager
							.removerAlertasDeParcelas(1, (int)sp.getId_seguro_fk(), sp.getId_parcela());

					// The first argument of the removal call just above is 1 for insurance,
					// against 0 for financing; the ids are narrowed with an int cast to match the
					// signature.
					if (!sp.getPaga()) {
						try {

							long vencimento = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"))
									.parse(sp.getDt_vencimento()).getTime();

							AppD
									.getInstance().notificationsManager
									.novoAlarmeParcSeguro(vencimento, sp.getNum_parcela(), veiculo.getId_veiculo(),
											(int)sp.getId_seguro_fk(), sp.getId_parcela());
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						if (sp.getDt_pagamento().compareTo(sp.getDt_vencimento()) >= 0) {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Seguro", 
									"[Atrasado] " + formaPagamento.getDescricao(), Math.round(sp.getVl_pago() * 1000));
						} else {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Seguro", 
									"[Em dia] " + formaPagamento.getDescricao(), Math.round(sp.getVl_pago() * 1000));
						}
					}
				} else if (parcelaDespesa instanceof ImpostoParcela) {

					ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;
					ip.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
					ip.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
					ip.setForma_pagamento(formaPagamento.getId());
					ip.setPaga(cbParcelaPaga.isChecked());

					AppD.getInstance().impostoParcela.atualizarImposto(ip);

					Imposto imposto = AppD.getInstance().imposto.consultarImpostosById(ip.getId_imposto_fk());
					int parcelasPagas = AppD.getInstance().impostoParcela
							.consultarImpostoParcelasByIdImpostoPagas(imposto.getId_imposto()).size();
					// The tax's paid count is taken from the tax's paid installments after this
					// one has been written.
					imposto.setQt_parcelas_pagas(parcelasPagas);
					AppD.getInstance().imposto.atualizarImpostos(imposto);

					// REMOVENDO EVENTOS ANTERIORES
					AppD
							.getInstance().notificationsManager
							.removerAlertasDeParcelas(
									imposto.getId_tipo_imposto_fk() + 3,
									(int)ip.getId_imposto_fk(), ip.getId_parcela());

					// The removal just above identifies the tax by its tax type plus 3, so types
					// 1, 2 and 3 pass 4, 5 and 6, which differ from the 0, 1 and 7 used for the
					// other kinds.
					if (!ip.getPaga()) {
						try {

							long vencimento = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"))
									.parse(ip.getDt_vencimento()).getTime();

							// Only tax types 1 to 3 have an alarm method; for any other type the
							// old alerts are still removed but no new alarm is scheduled.
							if (imposto.getId_tipo_imposto_fk() == 1) {
								// DPVAT
								AppD
										.getInstance().notificationsManager
										.novoAlarmeParcDpvat(
												vencimento,
												ip.getNum_parcela(),
												veiculo.getId_veiculo(),
												(int)ip.getId_imposto_fk(),
												ip.getId_parcela());
							} else if (imposto.getId_tipo_imposto_fk() == 2) {
								// IPVA
								AppD
										.getInstance().notificationsManager
										.novoAlarmeParcIpva(
												vencimento,
												ip.getNum_parcela(),
												veiculo.getId_veiculo(),
												(int)ip.getId_imposto_fk(),
												ip.getId_parcela());
							} else if (imposto.getId_tipo_imposto_fk() == 3) {
								// LICENCIAMENTO
								AppD
										.getInstance().notificationsManager
										.novoAlarmeParcLicenciamento(
												vencimento,
												ip.getNum_parcela(),
												veiculo.getId_veiculo(),
												(int)ip.getId_imposto_fk(),
												ip.getId_parcela());
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						// The tax type name is read again here to build the event category, such
						// as "Imposto - " followed by that name.
						String str =
								AppD.getInstance().impostoTipo
								.consultarImpostosTiposById(imposto.getId_tipo_imposto_fk()).getNm_imposto();
						if (ip.getDt_pagamento().compareTo(ip.getDt_vencimento()) >= 0) {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Imposto - " + str, 
									"[Atrasado] " + formaPagamento.getDescricao(), Math.round(ip.getVl_pago() * 1000));
						} else {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Imposto - " + str, 
									"[Em dia] " + formaPagamento.getDescricao(), Math.round(ip.getVl_pago() * 1000));
						}
					}
				} else if (parcelaDespesa instanceof Multa) {
					// A fine has no parent record, so there is no recount; its alerts are removed
					// by code 7, the fine id and NotificationsManager.SEM_ID in place of an
					// installment id.
					Multa m = (Multa) parcelaDespesa;
					m.setDt_pagamento(DateTools.fromStringBrToStringUs(tvDataPagamento.getText().toString()));
					m.setVl_pago(OperacoesMonetarias.stringMonetarioToDouble(etValorPago.getText().toString()));
					m.setForma_pagamento(formaPagamento.getId());
					m.setPaga(cbParcelaPaga.isChecked());

					AppD.getInstance().multa.atualizarMultas(m);

					// REMOVENDO EVENTOS ANTERIORES
					AppD
							.getInstance().notificationsManager
							.removerAlertasDeParcelas(7, m.getId_multa(), NotificationsManager.SEM_ID);

					if(!m.getPaga()) {
						// instanciando uma notificaçao de multas
						try {

							long vencimento = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"))
									.parse(m.getDt_vencimento_pagamento()).getTime();

							AppD
									.getInstance().notificationsManager
									.novoAlarmeMulta(vencimento, veiculo.getId_veiculo(), m.getId_multa());
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						// A fine uses its own payment due date for the late or on-time split; the
						// same string comparison applies, so paying on the due date counts as
						// "[Atrasado]".
						if (m.getDt_pagamento().compareTo(m.getDt_vencimento_pagamento()) >= 0) {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Multa", 
									"[Atrasado] " + formaPagamento.getDescricao(), Math.round(m.getVl_pago() * 1000));
						} else {
							Tracker tracker = EasyTracker.getTracker();
							tracker.sendEvent("Registro de Pagamento", "Multa", 
									"[Em dia] " + formaPagamento.getDescricao(), Math.round(m.getVl_pago() * 1000));
						}
					}					
				}

				// Swaps the spinner for the success icon and message on the UI thread once every
				// write above has finished.
				runOnUiThread(new java.lang.Runnable() { public void run() {
					tv.setText("Parcela salva com sucesso!");
					pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
					pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
					AppD.getInstance().sucess();
				}});

				// Blocks the worker, not the UI thread, so the success message stays on screen for
				// a moment before the dialog closes.
				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				runOnUiThread(new java.lang.Runnable() { public void run() {
					// RESULT_OK tells the calling screen that the item changed; onBackPressed then
					// closes directly because jaFoiSalvo is already true.
					setResult(RESULT_OK);
					onBackPressed();
				}});
			}
		};
		mThread.start();
		// FIM THREAD
	}
	/**
	 * ACTION:<br>
	 * 1. instanciar oq valor na aba data_pagamento em "br"<br>
	 * 2. converter para us e instanciar<br>
	 * 3. guardar o valor de "etValorPago" em um value double<br>
	 * 4. cardar o forma de pgto seleciona no model 'forma de pagamento'<br>
	 * 5. ver se a parcela esta paga<br>
	 * 6. comparar se o conteudo ativo da tela é igual as mesmas informacoes trazidas ao iniciar<br>
	 */
	private boolean houveMudancas() {
		// Rebuilds the current values in the same form as the starting values, with the date in US
		// format and the amount as a double, so each one can be compared directly.
		String dataPagtoAtual = DateTools.fromStringBrToStringUs(tvDataPagamento
				.getText().toString());
		double valorPagoAtual = OperacoesMonetarias
				.stringMonetarioToDouble(etValorPago.getText().toString());
		int idFormaPagtoAtual = formaPagamento.getId();
		boolean isPagoAtual = cbParcelaPaga.isChecked();

		// Any single difference counts as a change; reverting a field to its starting value makes
		// it count as unchanged again.
		if (!dataPagtoAtual.equals(dataPagtoPadrao)
				|| valorPagoAtual != valorPagoPadrao
				|| idFormaPagtoAtual != idFormaPagtoPadrao
				|| isPagoAtual != isPagoPadrao)
			return true;
		else
			return false;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Sends a screen view named after the expense kind; for taxes the tax type name is looked
		// up again from the database each time the screen starts.
		if (parcelaDespesa instanceof FinanciamentoParcela) {
			EasyTracker.getTracker().sendView("Despesas - Financiamento - Parcelas - Pagamento");
		} else if (parcelaDespesa instanceof SeguroParcela) {
			EasyTracker.getTracker().sendView("Despesas - Seguro - Parcelas - Pagamento");
		} else if (parcelaDespesa instanceof ImpostoParcela) {
			ImpostoParcela ip = (ImpostoParcela) parcelaDespesa;
			Imposto i = AppD.getInstance().imposto.consultarImpostosById(ip.getId_imposto_fk());
			ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById(i.getId_tipo_imposto_fk());
			EasyTracker.getTracker().sendView("Despesas - Impostos - " + it.getNm_imposto() + " - Parcelas - Pagamento");
		} else if(parcelaDespesa instanceof Multa) {
			EasyTracker.getTracker().sendView("Despesas - Multas - Lista - Pagamento");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics tracking for this activity.
		EasyTracker.getInstance().activityStop(this);
	}
}
