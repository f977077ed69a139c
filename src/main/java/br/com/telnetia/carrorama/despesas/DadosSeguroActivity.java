/*
 * Shows a form for creating or editing one Seguro record for the active vehicle, covering the
 * company name, policy number, total value, installment value and count, installments already
 * paid, a validity date and a first-installment date. onCreate binds the views, loadData picks
 * create or edit mode from the "seguroSelecionado" intent extra, and loadDataInView fills the
 * form. Saving runs through salvarDados: a chain of validations, then instanciaSeguroParaSalvar
 * rebuilds seguroParaSalvar from the fields, then salvandoDados writes the record on a background
 * thread and creates installments and alarms through gerarParcelasEAlertas. Back navigation
 * compares a fresh snapshot of the form with seguroSelecionado and asks before leaving unsaved
 * changes.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DadosSeguroActivity extends CarroramaActivity {

	private TextView labelTituloDadosSeguro;
	private TextView labelSubTituloDadosSeguro;
	private TextView labelNomeInstituicaoSeguro;
	private EditText etNomeInstituicaoSeguro;
	private TextView labelDadosValorFinanciamento;
	private BlockedSelectionEditText etValorTotalSeguro;

	private TextView labelNumeroApoliceSeguro;
	private EditText etNumeroApoliceSeguro;
	private TextView labelValidadeSeguro;
	private TextView tvValidadeSeguro;

	private TextView labelValorParcelaSeguro;
	private BlockedSelectionEditText etValorParcelaDadosSeguro;

	private TextView labelTotalParcelasDadosSeguro;
	private EditText etTotalParcelaDadosSeguro;

	private TextView labelParcelasPagasDadosSeguro;
	private EditText etParcelasPagasDadosSeguro;

	private TextView labelDataPrimeiraParcelaSeguro;
	private TextView tvDataPrimeiraParcelaSeguro;

	private Button btSalvarSeguro;
	
	private ImageView btHelper,btBack;

	/**
	 * In edit mode this is the record from the intent; in create mode loadData replaces it with a
	 * snapshot of the initial form, so it is non-null after onCreate and serves as the baseline
	 * for the change checks.
	 */
	private Seguro seguroSelecionado;
	/**
	 * Rebuilt from the current field contents on every call to instanciaSeguroParaSalvar; the save
	 * thread reads whatever the last rebuild produced.
	 */
	private Seguro seguroParaSalvar;

	private Context context;
	/**
	 * The date format depends on the writer: instanciaSeguroParaSalvar and create mode store the
	 * on-screen text, while edit mode and onActivityResult store the converted US "yyyy-MM-dd"
	 * form.
	 */
	private String dataValidade;
	private String dataPrimeiraParcela;
	private boolean isEdicao;
	private Veiculo veiculoAtivo;
	private boolean jaFoiSalvo;
	/**
	 * Written by the save thread, either from the insert result or from seguroSelecionado, and
	 * then used to schedule the end-of-validity alarm.
	 */
	private int idSeguro;
	private ProgressDialog pd;

	protected static final int ACTIVITY_DATE_PICKER_VALIDADE = 0;
	protected static final int ACTIVITY_DATE_PICKER_PRIMEIRA_PARCELA = 1;
	/**
	 * Reset to false at the start of each save and set to true only when the user confirms the
	 * questionEditar dialog; salvandoDados reads it to decide whether existing installments are
	 * deleted and generated again.
	 */
	protected boolean regerarParcelas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_dados_seguro);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		
		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(
						DadosSeguroActivity.this,
						AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});
		
		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// Fetched before loadData because instanciaSeguroParaSalvar reads the vehicle id while
		// building the create-mode baseline.
		veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		// Set before loadView, which passes it to TypefacesManager.
		context = this;
		// Order matters here: loadView must bind the views that loadData writes, and loadData sets
		// isEdicao, which loadDataInView branches on.
		loadView();
		loadData();
		loadDataInView();

		btSalvarSeguro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salvarDados();
			}
		});

		tvValidadeSeguro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker gets the date currently shown and returns the chosen one in the
				// "data" extra, which onActivityResult matches by this request code.
				Intent it = new Intent(context, DatePickerActivity.class);
				it.putExtra("data", tvValidadeSeguro.getText().toString());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_VALIDADE);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		tvDataPrimeiraParcelaSeguro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, DatePickerActivity.class);
				it.putExtra("data", tvDataPrimeiraParcelaSeguro.getText()
						.toString());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_PRIMEIRA_PARCELA);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

	}

	private void loadView() {
		labelTituloDadosSeguro = (TextView) findViewById(R.id.labelTituloDadosSeguro);
		TypefacesManager.setFont(context, labelTituloDadosSeguro,
				"HelveticaThn.ttf");
		labelSubTituloDadosSeguro = (TextView) findViewById(R.id.labelSubTituloDadosSeguro);
		TypefacesManager.setFont(context, labelSubTituloDadosSeguro,
				"HelveticaNeueLt.ttf");
		labelNomeInstituicaoSeguro = (TextView) findViewById(R.id.labelNomeInstituicaoSeguro);
		TypefacesManager.setFont(context, labelNomeInstituicaoSeguro,
				"HelveticaMed.ttf");
		etNomeInstituicaoSeguro = (EditText) findViewById(R.id.etNomeInstituicaoSeguro);
		TypefacesManager.setFont(context, etNomeInstituicaoSeguro,
				"HelveticaNeueLt.ttf");
		labelDadosValorFinanciamento = (TextView) findViewById(R.id.labelDadosValorFinanciamento);
		TypefacesManager.setFont(context, labelDadosValorFinanciamento,
				"HelveticaMed.ttf");
		etValorTotalSeguro = (BlockedSelectionEditText) findViewById(R.id.etValorTotalSeguro);
		etValorTotalSeguro.setMonetaryMaskTypeOne();
		TypefacesManager.setFont(context, etValorTotalSeguro,
				"HelveticaNeueLt.ttf");
		labelNumeroApoliceSeguro = (TextView) findViewById(R.id.labelNumeroApoliceSeguro);
		TypefacesManager.setFont(context, labelNumeroApoliceSeguro,
				"HelveticaMed.ttf");
		etNumeroApoliceSeguro = (EditText) findViewById(R.id.etNumeroApoliceSeguro);
		TypefacesManager.setFont(context, etNumeroApoliceSeguro,
				"HelveticaNeueLt.ttf");
		labelValidadeSeguro = (TextView) findViewById(R.id.labelValidadeSeguro);
		TypefacesManager.setFont(context, labelValidadeSeguro,
				"HelveticaMed.ttf");
		tvValidadeSeguro = (TextView) findViewById(R.id.tvValidadeSeguro);
		TypefacesManager.setFont(context, tvValidadeSeguro,
				"HelveticaNeueLt.ttf");
		labelValorParcelaSeguro = (TextView) findViewById(R.id.labelValorParcelaSeguro);
		TypefacesManager.setFont(context, labelValorParcelaSeguro,
				"HelveticaMed.ttf");
		etValorParcelaDadosSeguro = (BlockedSelectionEditText) findViewById(R.id.etValorParcelaDadosSeguro);
		etValorParcelaDadosSeguro.setMonetaryMaskTypeOne();
		TypefacesManager.setFont(context, etValorParcelaDadosSeguro,
				"HelveticaNeueLt.ttf");
		labelTotalParcelasDadosSeguro = (TextView) findViewById(R.id.labelTotalParcelasDadosSeguro);
		TypefacesManager.setFont(context, labelTotalParcelasDadosSeguro,
				"HelveticaMed.ttf");
		etTotalParcelaDadosSeguro = (EditText) findViewById(R.id.etTotalParcelaDadosSeguro);
		TypefacesManager.setFont(context, etTotalParcelaDadosSeguro,
				"HelveticaNeueLt.ttf");
		labelParcelasPagasDadosSeguro = (TextView) findViewById(R.id.labelParcelasPagasDadosSeguro);
		TypefacesManager.setFont(context, labelParcelasPagasDadosSeguro,
				"HelveticaMed.ttf");
		etParcelasPagasDadosSeguro = (EditText) findViewById(R.id.etParcelasPagasDadosSeguro);
		TypefacesManager.setFont(context, etParcelasPagasDadosSeguro,
				"HelveticaNeueLt.ttf");
		labelDataPrimeiraParcelaSeguro = (TextView) findViewById(R.id.labelDataPrimeiraParcelaSeguro);
		TypefacesManager.setFont(context, labelDataPrimeiraParcelaSeguro,
				"HelveticaMed.ttf");
		tvDataPrimeiraParcelaSeguro = (TextView) findViewById(R.id.tvDataPrimeiraParcelaSeguro);
		TypefacesManager.setFont(context, tvDataPrimeiraParcelaSeguro,
				"HelveticaNeueLt.ttf");
		btSalvarSeguro = (Button) findViewById(R.id.btSalvarSeguro);
		TypefacesManager.setFont(context, btSalvarSeguro, "HelveticaThn.ttf");
	}

	private void loadData() {
		seguroSelecionado = (Seguro) getIntent().getSerializableExtra(
				"seguroSelecionado");

		// A non-null extra means edit mode; otherwise both dates start at today and a snapshot of
		// the still-empty form becomes the comparison baseline.
		if (seguroSelecionado != null) {
			isEdicao = true;
		} else {
			// The dates must be on screen before instanciaSeguroParaSalvar runs, because it reads
			// the date text views and converts them from display format.
			tvDataPrimeiraParcelaSeguro.setText(DateTools.getTodayString(true));
			tvValidadeSeguro.setText(DateTools.getTodayString(true));
			instanciaSeguroParaSalvar();
			seguroSelecionado = seguroParaSalvar;
			isEdicao = false;
		}
	}

	private void loadDataInView() {
		if (!isEdicao) {
			labelSubTituloDadosSeguro.setText("Cadastro de seguro");
			dataValidade = DateTools.getTodayString(true);
			dataPrimeiraParcela = DateTools.getTodayString(true);
			tvValidadeSeguro.setText(dataValidade);
			tvDataPrimeiraParcelaSeguro.setText(dataPrimeiraParcela);
		} else {
			// Stored dates are in US format; they are converted only for display, and the fields
			// keep the US value.
			labelSubTituloDadosSeguro.setText("Edição de seguro");
			dataValidade = seguroSelecionado.getDt_validade();
			dataPrimeiraParcela = seguroSelecionado.getDt_inicio();
			tvValidadeSeguro.setText(DateTools
					.fromStringUsToStringBr(dataValidade));
			tvDataPrimeiraParcelaSeguro.setText(DateTools
					.fromStringUsToStringBr(dataPrimeiraParcela));

			etNomeInstituicaoSeguro.setText(seguroSelecionado
					.getNm_seguradora());
			etNumeroApoliceSeguro.setText(seguroSelecionado.getNum_apolice());
			etTotalParcelaDadosSeguro.setText(seguroSelecionado
					.getQt_parcelas() + "");
			etParcelasPagasDadosSeguro.setText(seguroSelecionado
					.getQt_parcelas_pagas() + "");

			// String.valueOf(double) keeps at least one decimal digit, so a value like 150.5 gives
			// "150.5"; the last two characters ".5" contain a dot, so a "0" is added to get
			// "150.50", and 150.0 becomes "150.00". A value such as 1234.56 ends in "56" and is
			// left unchanged.
			String valorSeguro = String.valueOf(seguroSelecionado
					.getVl_total());
			if (valorSeguro.substring(valorSeguro.length() - 2,
					valorSeguro.length()).contains(".")
					|| valorSeguro.substring(valorSeguro.length() - 2,
							valorSeguro.length()).contains(","))
				valorSeguro += "0";

			etValorTotalSeguro.setText(valorSeguro);

			String valorParcela = String.valueOf(seguroSelecionado
					.getVl_parcela());
			if (valorParcela.substring(valorParcela.length() - 2,
					valorParcela.length()).contains(".")
					|| valorParcela.substring(valorParcela.length() - 2,
							valorParcela.length()).contains(","))
				valorParcela += "0";
			
			etValorParcelaDadosSeguro.setText(valorParcela);
		}
	}

	private void salvarDados() {
		// Cleared so that an earlier confirmed regeneration does not carry over into this save.
		regerarParcelas = false;
		// Rebuilt before validating so that any reset of a short money field to "R$ 0,00" happens
		// before the checks read it.
		instanciaSeguroParaSalvar();

		// Checks run in this order: name and total, then installment count and value, then paid ≤
		// count, then whether the installments cover the total. Later checks parse the count with
		// Integer.valueOf and depend on the earlier ones having ruled out an empty count.
		if (validaCamposPreenchidos1()) {

			if (validaCamposPreenchidos2()) {

				if (validaParcelasETotal()) {

					if (validaValores()) {
						if (isEdicao) {
							// Only changes to installment-related fields need confirmation,
							// because confirming deletes the old installment history.
							if (houveMudancasEmParcelas()) {
								questionEditar();
							} else {
								salvandoDados();
							}
						} else {
							salvandoDados();
						}
					} else {
						// Recomputes the minimum installment only to show it in the message; the
						// count is known to be non-empty at this point because
						// validaCamposPreenchidos2 passed.
						String vt = FormataValorMonetario(etValorTotalSeguro
								.getText().toString());
						double valorTotal = Double.valueOf(vt);
						int qtdeParcelas = Integer
								.valueOf(etTotalParcelaDadosSeguro.getText()
										.toString());
						double res = Double
								.parseDouble(OperacoesMonetarias
										.calculaParcelaMinima(valorTotal,
												qtdeParcelas));

						DialogGenerator
								.gerarAlerta(
										context,
										"Dados Inválidos",
										"O valor da parcela multiplicado pela quantidade de parcelas do seguro resulta num valor inferior ao valor total do seguro.\n"
												+ "O valor mínimo esperado, para cada parcela é de R$ "
												+ OperacoesMonetarias
														.doubleToStringMonetario(res)
												+ " (sem juros)");

						AppD.getInstance().error();
					}
				} else {
					DialogGenerator
							.gerarAlerta(
									context,
									"Dados Inválidos",
									"O total de parcelas pagas não pode ser superior a quantidade de parcelas do seguro.");

					AppD.getInstance().error();
				}
			} else {
				DialogGenerator
						.gerarAlerta(
								context,
								"Campos Obrigatórios",
								"Por favor, informe o valor da parcela e quantidade de parcelas do seguro!");

				AppD.getInstance().error();
			}
		} else {
			DialogGenerator
					.gerarAlerta(
							context,
							"Campos Obrigatórios",
							"Por favor, informe o nome da seguradora e o valor total do seguro!");

			AppD.getInstance().error();
		}
	}

	private void salvandoDados() {
		// The custom layout is installed after show(), and the later findViewById calls on pd look
		// up views in that layout.
		pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd
				.findViewById(R.id.rlFundoProgress);

		// The blurred image of the screen becomes the dialog background; if blurring runs out of
		// memory, a translucent black background is used instead.
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));			
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));			
		}
		
		final TextView tv = (TextView) pd
				.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		// Database and alarm work runs off the UI thread; every view change inside goes through
		// runOnUiThread.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						tv.setText(getResources().getString(R.string.salvando));
					}
				});
				EasyTracker.getInstance().setContext(context);
				if (!isEdicao) {
					// The insert returns a long id that is narrowed to int; the new installments
					// and alarms are linked to that id.
					idSeguro = (int) AppD.getInstance().seguro
							.inserirSeguros(seguroParaSalvar);
					gerarParcelasEAlertas(seguroParaSalvar, idSeguro);
					
					Tracker tracker = EasyTracker.getTracker();
					// The event value is the total scaled by 1000 and rounded, so 1250.75 is sent
					// as 1250750.
					tracker.sendEvent("Inserção de Dados", "Cadastro de Seguro",
							"Parcelas: "+seguroParaSalvar.getQt_parcelas(),
							Math.round(1000 * seguroParaSalvar.getVl_total()));
				} else {
					// In edit mode the id comes from the loaded record; instanciaSeguroParaSalvar
					// copied the same id into seguroParaSalvar, so the update targets that row.
					idSeguro = seguroSelecionado.getId_seguro();
					if (regerarParcelas) {
						AppD.getInstance().seguro.atualizaSeguros(seguroParaSalvar);
						// Old installments and their alerts are removed before the new ones are
						// generated, so the record ends up with only the new set.
						AppD.getInstance().seguroParcela
								.removerSeguroParcelasByIdSeguro(idSeguro);
						AppD.getInstance().notificationsManager
								.deletarAlertasEmMassa(1, idSeguro);
						gerarParcelasEAlertas(seguroParaSalvar,
								seguroParaSalvar.getId_seguro());
					} else {
						AppD.getInstance().seguro.atualizaSeguros(seguroParaSalvar);
						AppD.getInstance().notificationsManager
								.deletarAlertasEmMassa(8, idSeguro);
					}
					
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Atualização de Dados", "Edição de Seguro",
							"Parcelas: "+seguroParaSalvar.getQt_parcelas(),
							Math.round(1000 * seguroParaSalvar.getVl_total()));
				}

				// The validity date is stored as "yyyy-MM-dd". If parsing fails, time stays 0, and
				// the alarm below is still scheduled with that value.
				SimpleDateFormat dateFormatUS = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.getDefault());
				long time = 0;
				try {
					time = dateFormatUS.parse(
							seguroParaSalvar.getDt_validade()).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				AppD.getInstance().notificationsManager.novoAlarmeFimSeguro(time,
						veiculoAtivo.getId_veiculo(), idSeguro);			
				
				runOnUiThread(new Runnable() {
					public void run() {
						tv.setText("Seguro salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading)
								.setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso)
								.setVisibility(View.VISIBLE);
						
						AppD.getInstance().sucess();

					}
				});

				// Keeps the success message on screen for a while before the dialog closes and the
				// activity finishes on the UI thread.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();

				runOnUiThread(new Runnable() {
					public void run() {
						finish();
					}
				});

			}
		};
		mThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The picker returns a display-format date: the field keeps the US conversion and the text
		// view shows the original, which instanciaSeguroParaSalvar reads again on save.
		if (requestCode == ACTIVITY_DATE_PICKER_VALIDADE
				&& resultCode == RESULT_OK) {
			String dataBr = data.getStringExtra("data");
			dataValidade = DateTools.fromStringBrToStringUs(dataBr);
			tvValidadeSeguro.setText(dataBr);
		}

		if (requestCode == ACTIVITY_DATE_PICKER_PRIMEIRA_PARCELA
				&& resultCode == RESULT_OK) {
			String dataBr = data.getStringExtra("data");
			dataPrimeiraParcela = DateTools.fromStringBrToStringUs(dataBr);
			tvDataPrimeiraParcelaSeguro.setText(dataBr);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * An empty money field shows the mask value "R$ 0,00", so matching that text counts as
	 * missing.
	 */
	private boolean validaCamposPreenchidos1() {
		return !etNomeInstituicaoSeguro.getText().toString().equals("")
				&& !etValorTotalSeguro.getText().toString().equals("R$ 0,00");
	}

	/**
	 * A count of "0" is rejected along with an empty one, so every saved record has at least one
	 * installment.
	 */
	private boolean validaCamposPreenchidos2() {
		return !etTotalParcelaDadosSeguro.getText().toString().equals("")
				&& !etValorParcelaDadosSeguro.getText().toString()
						.equals("R$ 0,00")
				&& !etTotalParcelaDadosSeguro.getText().toString().equals("0");
	}

	/**
	 * Empty fields count as 0; for example, 10 total with 3 paid passes, while 3 total with 5 paid
	 * fails.
	 */
	private boolean validaParcelasETotal() {
		int totalParcela = Integer.parseInt(etTotalParcelaDadosSeguro.getText()
				.toString().equals("") ? "0" : etTotalParcelaDadosSeguro
				.getText().toString());
		int parcelasPagas = Integer
				.parseInt(etParcelasPagasDadosSeguro.getText().toString()
						.equals("") ? "0" : etParcelasPagasDadosSeguro
						.getText().toString());

		return totalParcela >= parcelasPagas;
	}

	/**
	 * The installment value is compared as a float against the minimum that
	 * OperacoesMonetarias.calculaParcelaMinima returns for this total and count.
	 */
	private boolean validaValores() {
		double valorTotal = OperacoesMonetarias
				.stringMonetarioToDouble(etValorTotalSeguro.getText()
						.toString());
		float valorTotalParcela = Float
				.valueOf(FormataValorMonetario(etValorParcelaDadosSeguro
						.getText().toString()));
		int totalParcelas = Integer.valueOf(etTotalParcelaDadosSeguro.getText()
				.toString());
		float parcelaMinima = Float.parseFloat(OperacoesMonetarias
				.calculaParcelaMinima(valorTotal, totalParcelas));

		return valorTotalParcela >= parcelaMinima;
	}

	/**
	 * Creates one row per installment, numbered from 1 to getQt_parcelas(); a count of 0 creates
	 * nothing. The first getQt_parcelas_pagas() installments are marked paid, and each of the rest
	 * gets an alarm.
	 */
	public void gerarParcelasEAlertas(Seguro s, int idSeguro) {
		boolean pago;
		SimpleDateFormat dateFormatUS = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());

		int qtdParcelasPagas = s.getQt_parcelas_pagas();
		Date dataInicio = null;

		try {
			dataInicio = dateFormatUS.parse(s.getDt_inicio());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		for (int indice = 1; indice <= s.getQt_parcelas(); indice++) {
			// The counter goes down on every pass, so with 3 paid the installments at indices 1 to
			// 3 are paid and the rest are not; the counter can go below zero without harm.
			pago = qtdParcelasPagas > 0;

			long dataVencimentoMls;
			String dataVencimento;
			// Installment 1 is due on the start date, and installment n is due n-1 months later.
			if (indice == 1) {
				dataVencimentoMls = dataInicio.getTime();
				dataVencimento = dateFormatUS.format(dataInicio);
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dataInicio);
				// Each date is offset from the start date rather than from the previous one.
				// Calendar clamps the day to the month's length, so a start on day 31 gives day 30
				// in a 30-day month, and later months go back to day 31.
				calendar.add(Calendar.MONTH, indice - 1);
				dataVencimentoMls = calendar.getTimeInMillis();
				dataVencimento = dateFormatUS.format(calendar.getTime());
			}

			SeguroParcela parcela = new SeguroParcela();
			parcela.setDt_vencimento(dataVencimento);
			// The payment date is filled with the due date and the paid amount with the
			// installment value, whether or not the installment is marked paid.
			parcela.setDt_pagamento(dataVencimento);
			parcela.setVl_pago(s.getVl_parcela());
			parcela.setPaga(pago);
			parcela.setId_seguro_fk(idSeguro);
			parcela.setNum_parcela(indice);
			parcela.setForma_pagamento(1);
			long idParcela = AppD.getInstance().seguroParcela.inserirSeguroParcelas(parcela);

			// Alarms are created only for unpaid installments and carry the database id returned
			// by the insert.
			if (!pago) {
				AppD.getInstance().notificationsManager.novoAlarmeParcSeguro(
						dataVencimentoMls, indice, veiculoAtivo.getId_veiculo(),
						idSeguro, (int) idParcela);
			}

			qtdParcelasPagas--;
		}
	}

	private void instanciaSeguroParaSalvar() {
		// Dates are read from the text views in display format and converted to US format for
		// storage.
		dataValidade = tvValidadeSeguro.getText().toString();
		dataPrimeiraParcela = tvDataPrimeiraParcelaSeguro.getText().toString();

		seguroParaSalvar = new Seguro();
		seguroParaSalvar.setAtivo(false);
		seguroParaSalvar
				.setDt_inicio(DateTools.fromStringBrToStringUs(dataPrimeiraParcela));
		seguroParaSalvar.setDt_validade(DateTools
				.fromStringBrToStringUs(dataValidade));
		seguroParaSalvar.setId_veiculo_fk(veiculoAtivo.getId_veiculo());
		seguroParaSalvar
				.setNm_seguradora(etNomeInstituicaoSeguro.getText().toString());
		seguroParaSalvar
				.setNum_apolice(etNumeroApoliceSeguro.getText().toString());
		// Empty count fields become 0 instead of failing in Integer.valueOf.
		int qt_parcelas = Integer
				.valueOf(etTotalParcelaDadosSeguro.getText().toString()
						.equals("") ? "0" : etTotalParcelaDadosSeguro.getText()
						.toString());
		seguroParaSalvar.setQt_parcelas(qt_parcelas);
		int qt_parcelas_pagas = Integer
				.valueOf(etParcelasPagasDadosSeguro.getText().toString()
						.equals("") ? "0" : etParcelasPagasDadosSeguro
						.getText().toString());
		seguroParaSalvar.setQt_parcelas_pagas(qt_parcelas_pagas);
		int qtdParcelas = qt_parcelas_pagas;
		// A masked field with three characters or fewer is reset to "R$ 0,00" so that
		// FormataValorMonetario yields "0.00". This writes back to the visible field.
		if (etValorParcelaDadosSeguro.getText().toString().length() <= 3)
			etValorParcelaDadosSeguro.setText("R$ 0,00");
		String valorParcelaString = FormataValorMonetario(etValorParcelaDadosSeguro
				.getText().toString());
		double valorParcela = Double.valueOf(valorParcelaString);
		// The paid total is the paid count times the installment value; for example, 3 × 150.50
		// gives 451.5.
		seguroParaSalvar.setVl_pago_total(qtdParcelas * valorParcela);
		seguroParaSalvar.setVl_parcela(valorParcela);
		if (etValorTotalSeguro.getText().toString().length() <= 3)
			etValorTotalSeguro.setText("R$ 0,00");
		seguroParaSalvar.setVl_total(Double
				.valueOf(FormataValorMonetario(etValorTotalSeguro.getText()
						.toString())));
		// During the first create-mode call from loadData, seguroSelecionado is still null, so no
		// id is copied; later calls copy the id of whatever record is the baseline.
		if(seguroSelecionado != null) seguroParaSalvar.setId_seguro(seguroSelecionado
				.getId_seguro());
	}

	/**
	 * Converts masked currency text to a plain decimal string, so "R$ 1.234,56" becomes "1234.56".
	 * Thousands dots must be removed before the comma becomes a dot, or the decimal point would be
	 * stripped too.
	 */
	private String FormataValorMonetario(String valor) {

		String valorFinal = valor.toString().replace("R$", "");
		return valorFinal.toString().replace("L", "").toString()
				.replace(".", "").toString().replace(",", ".").toString()
				.replace(" ", "");
	}

	@Override
	public void onBackPressed() {

		// Unless the form was saved, leaving with changes asks whether to save first; otherwise it
		// goes back with the slide animation.
		if (!jaFoiSalvo) {
			if (houveMudancas()) {
				questionSalvar();
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}

	}

	/**
	 * Rebuilds the snapshot from the form and compares every saved field with the baseline, using
	 * exact != on doubles. In create mode the baseline is the initial empty form, so any entered
	 * value counts as a change.
	 */
	private boolean houveMudancas() {
		instanciaSeguroParaSalvar();

		return !seguroParaSalvar.getNm_seguradora().equals(
				seguroSelecionado.getNm_seguradora())
				|| seguroParaSalvar.getVl_total() != seguroSelecionado
						.getVl_total()
				|| !seguroParaSalvar.getNum_apolice().equals(
						seguroSelecionado.getNum_apolice())
				|| !seguroParaSalvar.getDt_validade().equals(
						seguroSelecionado.getDt_validade())
				|| seguroParaSalvar.getVl_parcela() != seguroSelecionado
						.getVl_parcela()
				|| seguroParaSalvar.getQt_parcelas() != seguroSelecionado
						.getQt_parcelas()
				|| seguroParaSalvar.getQt_parcelas_pagas() != seguroSelecionado
						.getQt_parcelas_pagas()
				|| !seguroParaSalvar.getDt_inicio().equals(
						seguroSelecionado.getDt_inicio());
	}

	/**
	 * Compares only the installment value, count, paid count and start date; changes to the name,
	 * policy number, validity or total update the record without regenerating installments.
	 */
	private boolean houveMudancasEmParcelas() {
		instanciaSeguroParaSalvar();

		return seguroParaSalvar.getVl_parcela() != seguroSelecionado
				.getVl_parcela()
				|| seguroParaSalvar.getQt_parcelas() != seguroSelecionado
						.getQt_parcelas()
				|| seguroParaSalvar.getQt_parcelas_pagas() != seguroSelecionado
						.getQt_parcelas_pagas()
				|| !seguroParaSalvar.getDt_inicio().equals(
						seguroSelecionado.getDt_inicio());
	}

	private void questionEditar() {
		DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Set before calling salvandoDados so the save thread takes the
				// delete-and-regenerate path.
				regerarParcelas = true;
				salvandoDados();
			}
		};

		DialogGenerator
				.gerarAlertaParcelas(
						this,
						"Parcelas Alteradas",
						"Dados das parcelas foram alteradas. Caso prossiga, todo o histórico será excluído e novas parcelas serão geradas. Deseja continuar?",
						actionPositive, null);
	}

	private void questionSalvar() {
		DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs the full validation chain again, so invalid data shows the error dialogs
				// instead of leaving the screen.
				salvarDados();
			}
		};

		DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calls the superclass directly to skip this class's onBackPressed, which would
				// otherwise run houveMudancas and show the dialog again.
				DadosSeguroActivity.super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		};
		
		DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// isEdicao is already set in onCreate, which runs before onStart, so the screen name
		// matches the mode.
		if(isEdicao){
			EasyTracker.getTracker().sendView("Despesas - Seguro - Edição");
		}else{
			EasyTracker.getTracker().sendView("Despesas - Seguro - Cadastro");
		}		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the activityStop call the tracker needs for each visible activity.
		EasyTracker.getInstance().activityStop(this);
	}
}
