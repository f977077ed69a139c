/*
 * Lets the user create or edit the financing record of the active vehicle and turns it into a
 * schedule of monthly installments. onCreate loads any stored financing into financiamentoPadrao
 * and fills the form through buildView. obterFinanciamento reads the form back into a
 * Financiamento, and houveMudancas compares the two to decide whether leaving the screen needs a
 * confirmation dialog. Saving runs validar, then salvarDados, which may ask before regenerating
 * installments, then salvandoDados, which writes on a background thread, calls salvaParcelas to
 * insert installments and alarms, and finally closes the screen. The flags jaFoiSalvo,
 * hasFinanciamento and regerarParcelas carry state between these steps.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DadosFinanciamentoActivity extends CarroramaActivity {

	/**
	 * jaFoiSalvo becomes true once saving starts, so onBackPressed then exits without checking for
	 * changes. hasFinanciamento chooses between insert and update. regerarParcelas is set only
	 * after the user confirms the regeneration dialog, and it makes an update delete and recreate
	 * the installments.
	 */
	private boolean jaFoiSalvo, hasFinanciamento, regerarParcelas;
	private TextView labelNome, labelJuros, labelValorTotal, labelValorParcela, labelTotalParcelas, labelParcelasPagas,
			labelDataParcelaFinanciamento, titulo, subTitulo, tvDataParcelaFinanciamento;
	private TextView etTotalParcelas;
	private EditText etNome;
	private EditText etParcelasPagas;
	private BlockedSelectionEditText etValorParcela, etValorTotal, etJuros;
	private Button btSalvar;
	/**
	 * financiamento holds the latest values read from the form and is overwritten by each
	 * houveMudancas or salvarDados call. financiamentoPadrao is the baseline: the stored record,
	 * or a snapshot of the blank form when creating a new one.
	 */
	private Financiamento financiamento, financiamentoPadrao;
	private int idVeiculo;
	/**
	 * Request code that onActivityResult matches to recognise the date picker's answer.
	 */
	private static final int ACTIVITY_DATE_PICKER = 1001;
	private RelativeLayout rlDataParcelasFinanciamento;
	private ImageView btHelper, btBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_dados_financiamento);
		
		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DadosFinanciamentoActivity.this, AjudaActivity.class);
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
		
		// Double-click prevention is applied to the root content view only on Honeycomb and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		jaFoiSalvo = false;
		regerarParcelas = false;
		labelNome = (TextView) findViewById(R.id.labelNomeInstituicaoFinanciamento);
		labelJuros = (TextView) findViewById(R.id.labelTaxaJurosFinanciamento);
		labelValorTotal = (TextView) findViewById(R.id.labelDadosValorFinanciamento);
		labelValorParcela = (TextView) findViewById(R.id.labelValorParcelaFinanciamento);
		labelTotalParcelas = (TextView) findViewById(R.id.labelTotalParcelasDadosFinanciamento);
		labelParcelasPagas = (TextView) findViewById(R.id.labelParcelasPagasDadosFinanciamento);
		labelDataParcelaFinanciamento = (TextView) findViewById(R.id.labelDataDadosFinanciamento);
		etNome = (EditText) findViewById(R.id.etNomenstituicaoFinanciamento);
		etJuros = (BlockedSelectionEditText) findViewById(R.id.etTaxaJurosFinanciamento);
		etValorTotal = (BlockedSelectionEditText) findViewById(R.id.etValorTotalDadosFinanciamento);
		etValorParcela = (BlockedSelectionEditText) findViewById(R.id.etValorParcelaDadosFinanciamento);
		etTotalParcelas = (EditText) findViewById(R.id.etTotalParcelaDadosFinanciamento);
		etParcelasPagas = (EditText) findViewById(R.id.etParcelasPagasDadosFinanciamento);
		labelDataParcelaFinanciamento = (TextView) findViewById(R.id.labelDataDadosFinanciamento);
		tvDataParcelaFinanciamento = (TextView) findViewById(R.id.tvDataParcelaDadosFinanciamento);
		titulo = (TextView) findViewById(R.id.labelTituloDadosFinanciamento);
		subTitulo = (TextView) findViewById(R.id.labelSubTituloDadosFinanciamento);
		btSalvar = (Button) findViewById(R.id.btSalvarFinanciamento);
		rlDataParcelasFinanciamento = (RelativeLayout) findViewById(R.id.rlDataParcelaDadosFinanciamento);

		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelNome, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelJuros, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelValorTotal, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelTotalParcelas, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelValorParcela, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelParcelasPagas, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelDataParcelaFinanciamento, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etNome, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etJuros, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etValorTotal, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etValorParcela, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etTotalParcelas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etParcelasPagas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDataParcelaFinanciamento, "HelveticaNeueLt.ttf");

		etValorParcela.setMonetaryMaskTypeOne();
		etJuros.setPercentageMaskOne();
		etValorTotal.setMonetaryMaskTypeOne();

		// The active vehicle's id scopes both the lookup here and every financing and alarm saved
		// later.
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		idVeiculo = v.getId_veiculo();
		financiamentoPadrao = AppD.getInstance().financiamento.consultarFinanciamentoByIdVeiculo(idVeiculo);

		// Defaults the start date to today; buildView overwrites it with the stored start date
		// when editing.
		tvDataParcelaFinanciamento.setText(DateTools.getTodayString(true));

		if (financiamentoPadrao != null) {
			hasFinanciamento = true;
			subTitulo.setText("Edição de financiamento");
		} else {
			hasFinanciamento = false;
			subTitulo.setText("Cadastro de financiamento");
		}
		// Must run after hasFinanciamento is set, because buildView branches on it.
		buildView();

		rlDataParcelasFinanciamento.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DadosFinanciamentoActivity.this, DatePickerActivity.class);
				// Passes the current date text so the picker opens on it; the chosen date comes
				// back through onActivityResult.
				it.putExtra("data", tvDataParcelaFinanciamento.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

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

		// A cancelled picker, or any other request, leaves the shown date unchanged.
		if (requestCode == ACTIVITY_DATE_PICKER && resultCode == RESULT_OK) {
			String date = data.getStringExtra("data");
			changeData(date);
		}
	}

	private void changeData(String data) {
		tvDataParcelaFinanciamento.setText(data);
	}

	/**
	 * Builds a fresh Financiamento without an id; when editing, salvarDados copies the id over
	 * from financiamentoPadrao.
	 */
	protected Financiamento obterFinanciamento() {
		Financiamento f = new Financiamento();

		// A masked monetary field with three or fewer characters is treated as empty and reset to
		// "R$ 0,00" before parsing. This writes back into the visible form.
		if (etValorTotal.getText().toString().length() <= 3)
			etValorTotal.setText("R$ 0,00");

		if (etValorParcela.getText().toString().length() <= 3)
			etValorParcela.setText("R$ 0,00");

		f.setNm_financeira(etNome.getText().toString());
		f.setVl_parcela(OperacoesMonetarias.stringMonetarioToDouble(etValorParcela.getText().toString()));
		f.setId_veiculo_fk(idVeiculo);
		// The date is shown in Brazilian form but stored after DateTools converts it to US form,
		// which salvaParcelas later parses as yyyy-MM-dd.
		f.setDt_inicio(DateTools.fromStringBrToStringUs(tvDataParcelaFinanciamento.getText().toString()));
		// Empty count fields are read as "0" so parseInt does not throw on them.
		f.setQt_parcelas(Integer.parseInt(etTotalParcelas.getText().toString().equals("") ? "0" : etTotalParcelas
				.getText().toString()));
		f.setQt_parcelas_pagas(Integer.parseInt(etParcelasPagas.getText().toString().equals("") ? "0" : etParcelasPagas
				.getText().toString()));
		f.setVl_total_vista(OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString()));
		f.setTx_juros(OperacoesMonetarias.stringPercentageToDouble(etJuros.getText().toString().equals("") ? "0"
				: etJuros.getText().toString()));

		return f;
	}

	/**
	 * Has the side effect of replacing financiamento. It relies on Financiamento.equals. A new
	 * financing is compared against the blank-form snapshot, so an untouched form counts as
	 * unchanged.
	 */
	protected boolean houveMudancas() {
		financiamento = obterFinanciamento();
		return !financiamento.equals(financiamentoPadrao);
	}

	private void buildView() {
		if (hasFinanciamento) {
			etNome.setText(financiamentoPadrao.getNm_financeira());
			etValorParcela
					.setText(OperacoesMonetarias.doubleToStringMonetario(financiamentoPadrao.getVl_parcela()));
			tvDataParcelaFinanciamento
					.setText(DateTools.fromStringUsToStringBr(financiamentoPadrao.getDt_inicio()));
			etTotalParcelas.setText(financiamentoPadrao.getQt_parcelas() + "");
			etParcelasPagas.setText(financiamentoPadrao.getQt_parcelas_pagas() + "");
			etValorTotal.setText(OperacoesMonetarias.doubleToStringMonetario(financiamentoPadrao
					.getVl_total_vista()));
			etJuros.setText(OperacoesMonetarias.doubleToStringPercentage(financiamentoPadrao.getTx_juros()));
		} else {
			etNome.setText("");
			etValorParcela.setText("R$ 0,00");
			tvDataParcelaFinanciamento.setText(DateTools.getTodayString(true));
			etTotalParcelas.setText("");
			etParcelasPagas.setText("");
			etValorTotal.setText("R$ 0,00");
			etJuros.setText("0,00 %");
			// The baseline is taken after the defaults are written, so houveMudancas reports a
			// change only once the user edits something.
			financiamentoPadrao = obterFinanciamento();
		}
	}

	/**
	 * Requires financiamento to be filled already, which salvarDados does. jaFoiSalvo is set first
	 * so the onBackPressed call at the end closes the screen directly instead of prompting again.
	 */
	private void salvandoDados() {
		jaFoiSalvo = true;
		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		// Blurring the screen can run out of memory; in that case the background falls back to a
		// translucent black colour.
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Not cancelable, so the user cannot dismiss the dialog while the database writes are
		// still running.
		pd.setCancelable(false);

		// Database work runs off the UI thread, and every view change inside it is posted back
		// through runOnUiThread.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Salvando...");
					}
				});
				// Gives EasyTracker a context before getTracker is called from this thread.
				EasyTracker.getInstance().setContext(DadosFinanciamentoActivity.this);
				if (!hasFinanciamento) {
					// The new row id comes back as a long and is cast to int, because it is the
					// foreign key passed to salvaParcelas for the installments.
					int i = (int) AppD.getInstance().financiamento.inserirFinanciamento(financiamento);
					salvaParcelas(financiamento, i, DadosFinanciamentoActivity.this);

					Tracker tracker = EasyTracker.getTracker();
					// The event value is the cash total times 1000, rounded; for example, 15000.50
					// is sent as 15000500.
					tracker.sendEvent("Inserção de Dados", "Cadastro de Financiamento",
							"Parcelas: " + financiamento.getQt_parcelas(),
							Math.round((financiamento.getVl_total_vista() * 1000)));
				} else {
					// With regerarParcelas set, the old installments and their alerts are deleted
					// and rebuilt from the new data. Otherwise only the financing row is updated
					// and the existing installments stay as they are.
					if (regerarParcelas) {
						AppD.getInstance().financiamento.atualizarFinanciamento(financiamento);
						AppD.getInstance().financiamentoParcelas
								.removerFinanciamentoParcelasByIdFinanciamento(financiamento.getId_financiamento());
						AppD.getInstance().notificationsManager.deletarAlertasEmMassa(0, financiamento.getId_financiamento());
						salvaParcelas(financiamento, financiamento.getId_financiamento(), DadosFinanciamentoActivity.this);
					} else {
						AppD.getInstance().financiamento.atualizarFinanciamento(financiamento);
					}
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Atualização de Dados", "Edição de Financiamento",
							"Parcelas: " + financiamento.getQt_parcelas(),
							Math.round((financiamento.getVl_total_vista() * 1000)));
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Financiamento salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});
				// Keeps the success message visible for TempoMensagem.Lento before the dialog
				// closes and the screen returns.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				});
			}
		};
		mThread.start();
	}

	@Override
	public void onBackPressed() {
		// After a save has started, the screen leaves directly. Otherwise unsaved edits trigger a
		// dialog: the positive choice saves, and the negative choice discards the edits and
		// leaves.
		if (jaFoiSalvo) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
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
						DadosFinanciamentoActivity.super.onBackPressed();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};

				DialogGenerator.gerarAvisoDeModificacaoParcelas(this, actionPositive, actionNegative);
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}
	}

	/**
	 * If validation fails, validar has already shown an alert and nothing is saved. A new
	 * financing is saved straight away. An edit copies the stored id, then saves directly if the
	 * installment fields are unchanged; otherwise it asks first. Confirming sets regerarParcelas.
	 * Declining calls onBackPressed, which shows the discard dialog because the form still differs
	 * from the baseline.
	 */
	private void salvarDados() {
		if (validar()) {
			financiamento = obterFinanciamento();
			if (hasFinanciamento) {
				financiamento.setId_financiamento(financiamentoPadrao.getId_financiamento());
				if (validarRegerarParcela()) {
					salvandoDados();
				} else {
					DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							regerarParcelas = true;
							salvandoDados();
						}
					};
					DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					};
					DialogGenerator.gerarAvisoDeModificacaoParcelas(this, actionPositive, actionNegative);
				}
			} else {
				salvandoDados();
			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each showing one alert; the
	 * method returns true only when every check passes. Order: name or total missing, then
	 * installment value or count missing or zero, then installment below the interest-free
	 * minimum, then paid count above the total count. An empty paid count is accepted and is read
	 * as 0 later.
	 */
	public boolean validar() {
		boolean flag = false;
		if (etNome.getText().toString().equals("")) {
			alertaCamposObrigatorios1();
		} else {
			if (etValorTotal.getText().toString().equals("R$ 0,00")) {
				alertaCamposObrigatorios1();
			} else {
				if (etValorParcela.getText().toString().equals("R$ 0,00")) {
					alertaCamposObrigatorios2();
				} else {
					if (etTotalParcelas.getText().toString().equals("")
							|| (Integer.parseInt(etTotalParcelas.getText().toString()) == 0))
						alertaCamposObrigatorios2();
					else {
						if (!retornaParcelaETotalValida()) {
							alertaValorInvalidoSemJuros();
						} else {
							if (!etParcelasPagas.getText().toString().equals("")) {
								if (Integer.parseInt(etParcelasPagas.getText().toString()) > Integer.parseInt(etTotalParcelas
										.getText().toString())) {
									alertaParcelasPagasInvalida();
								} else
									flag = true;
							} else
								flag = true;
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Compares the entered installment value, parsed through FormataValorMonetario into a float,
	 * with the minimum that calculaParcelaMinima returns as a string for the total and count.
	 * Equal values pass.
	 */
	public boolean retornaParcelaETotalValida() {
		double valorTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString());
		float valorTotalParcela = Float.valueOf(FormataValorMonetario(etValorParcela.getText().toString()));
		int totalParcelas = Integer.valueOf(etTotalParcelas.getText().toString());

		String parcelaMinima = OperacoesMonetarias.calculaParcelaMinima(valorTotal, totalParcelas);

		return (valorTotalParcela >= Float.valueOf(parcelaMinima));
	}

	/**
	 * Removes the currency symbol and thousands dots, turns the decimal comma into a point and
	 * strips spaces, so "R$ 1.234,56" becomes "1234.56". Any "L" characters are also removed.
	 */
	private String FormataValorMonetario(String valor) {
		String valorFinal = valor.toString();
		valorFinal = valorFinal.replace("R$", "");
		valorFinal = valorFinal.replace("L", "");
		valorFinal = valorFinal.replace(".", "");
		valorFinal = valorFinal.replace(",", ".");
		valorFinal = valorFinal.replace(" ", "");
		return valorFinal;
	}

	/**
	 * Recomputes the same minimum that retornaParcelaETotalValida checked, so the alert can show
	 * the lowest acceptable installment.
	 */
	public void alertaValorInvalidoSemJuros() {
		double pagoTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString());
		int qtdParcelas = Integer.parseInt(etTotalParcelas.getText().toString());

		double res = Double.parseDouble(OperacoesMonetarias.calculaParcelaMinima(pagoTotal, qtdParcelas));

		DialogGenerator
				.gerarAlerta(
						this,
						"Dados Inválidos",
						"O valor da parcela multiplicado pela quantidade de parcelas do financiamento resulta num valor inferior ao valor total do financiamento.\n"
								+ "O valor mínimo para cada parcela é de R$ "
								+ OperacoesMonetarias.doubleToStringMonetario(res) + " (sem juros).");
		AppD.getInstance().error();
	}

	public void alertaParcelasPagasInvalida() {
		DialogGenerator.gerarAlerta(this, "Dados Inválidos",
				"O total de parcelas pagas não pode ser superior a quantidade de parcelas do financiamento!");
		AppD.getInstance().error();
	}

	public void alertaCamposObrigatorios1() {
		DialogGenerator.gerarAlerta(this, "Campos Obrigatórios",
				"Por favor, informe o nome da financeira e o valor financiado!");
		AppD.getInstance().error();
	}

	public void alertaCamposObrigatorios2() {
		DialogGenerator.gerarAlerta(this, "Campos Obrigatórios",
				"Por favor, informe o valor da parcela e quantidade de parcelas!");
		AppD.getInstance().error();
	}

	/**
	 * Creates one installment per count, numbered from 1, each storing the financing's installment
	 * value, payment method 1 and a payment date equal to its due date. It runs on the save
	 * thread, so every insert and alarm call happens off the UI thread.
	 */
	public void salvaParcelas(Financiamento f, int idFinanciamento, Context context) {
		int indice;
		String dataVencimento = "";
		long id;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		int qtdParcelasPagas = f.getQt_parcelas_pagas();
		Date dataInicio = null;
		
		try {
			dataInicio = sdf.parse(f.getDt_inicio());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Start time for the elapsed-time log written after the loop.
		long timeInMillis = Calendar.getInstance().getTimeInMillis();
		for (indice = 1; indice <= f.getQt_parcelas(); indice++) {
			// the first installments, up to the number already paid, are marked as paid
			boolean pago;
			if (qtdParcelasPagas > 0)
				pago = true;
			else
				pago = false;

			long dataVencimentoMls;
			if (indice == 1) {
				// The first installment falls due on the start date itself.
				dataVencimentoMls = dataInicio.getTime();
				dataVencimento = sdf.format(dataInicio);
			} else {
				// Each later due date is computed from the start date by adding indice - 1 months,
				// rather than from the previous installment, so a day clamped in a short month
				// does not carry into later months. For example, with a start on the 10th,
				// installment 3 falls due on the 10th two months later.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dataInicio);
				calendar.add(Calendar.MONTH, indice - 1);
				dataVencimentoMls = calendar.getTimeInMillis();
				dataVencimento = sdf.format(calendar.getTime());
			}

			FinanciamentoParcela parcela = new FinanciamentoParcela();
			parcela.setDt_vencimento(dataVencimento);
			parcela.setDt_pagamento(dataVencimento);
			parcela.setVl_pago(f.getVl_parcela());
			parcela.setPaga(pago);
			parcela.setId_financiamento_fk(idFinanciamento);
			parcela.setNum_parcela(indice);
			parcela.setForma_pagamento(1);

			id = AppD.getInstance().financiamentoParcelas.inserirFinanciamentoParcelas(parcela);

			// Only unpaid installments get an alarm, keyed by due time, installment number,
			// vehicle, financing and the inserted installment's id.
			if (!pago) {
				AppD.getInstance().notificationsManager.novoAlarmeParcFinanciamento(dataVencimentoMls, indice,
						idVeiculo, idFinanciamento, (int) id);
			}
			// For example, with 12 installments and 3 paid, the counter runs 3, 2, 1, 0, -1 and so
			// on, so installments 1 to 3 are paid and 4 to 12 get alarms.
			qtdParcelasPagas--;
		}
		// Logs the milliseconds spent generating the installments.
		Log.i("", Calendar.getInstance().getTimeInMillis() - timeInMillis + "");
	}

	// true when none of the fields that define the installments has changed
	public boolean validarRegerarParcela() {
		// Interest rate, cash total and lender name are not compared, so changing only those
		// updates the financing without touching its installments.
		return (((financiamento.getQt_parcelas() == financiamentoPadrao.getQt_parcelas())
				&& (financiamento.getQt_parcelas_pagas() == financiamentoPadrao.getQt_parcelas_pagas())
				&& (financiamento.getDt_inicio().equals(financiamentoPadrao.getDt_inicio())) && (financiamento
				.getVl_parcela() == financiamentoPadrao.getVl_parcela())));
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (hasFinanciamento) {
			// Reports a different screen name for editing and for creating.
			EasyTracker.getTracker().sendView("Despesas - Financiamento - Edição");
		} else {
			EasyTracker.getTracker().sendView("Despesas - Financiamento - Cadastro");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends EasyTracker's tracking of this activity when it stops.
		EasyTracker.getInstance().activityStop(this);
	}
}
