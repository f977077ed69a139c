/*
 * An Android screen for creating or editing one vehicle's tax record for a given year and tax
 * type, both read from intent extras. onCreate reads the extras, then loadView loads any stored
 * record for the active vehicle, and buildView either shows that record or shows defaults, keeping
 * a baseline copy in impostoPadrao. Saving goes through salvarDados, which validates the fields,
 * rebuilds the record from them and may ask before regenerating installments; salvandoDados then
 * does the database work on a worker thread, using salvaParcelas to create monthly installments
 * and alarms. Back navigation compares the fields against the baseline to decide whether to
 * prompt. The fields hasImposto, impostoPadrao, imposto, jaFoiSalvo and regerarParcelas are state
 * shared between these steps.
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
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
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

public class DadosImpostoActivity extends CarroramaActivity {

	private ImageView btHelper, btBack;
	private RelativeLayout rlDataParcelaImposto;
	private TextView labelTituloDadosImposto, subTituloDadoImposto, tvDataParcelaDadosImposto, labelDataDadosImposto, labelValorDoImposto,
			labelValorParcelaImposto, labelParcelasPagasDadosImposto, labelTotalParcelasDadosImposto;
	private BlockedSelectionEditText etValorDoImposto, etValorParcelaDadosImposto;
	/**
	 * year and tipoImposto come from intent extras and default to 0 when the extra is missing.
	 * Type 1 selects the DPVAT texts and type 2 the IPVA texts; every other value is handled as
	 * Licenciamento throughout this class.
	 */
	private int year, tipoImposto, idVeiculo;
	/**
	 * impostoPadrao is the baseline: either the stored record or, for a new record, the one built
	 * from the default field values. imposto is the record most recently rebuilt from the fields,
	 * by salvarDados or houveMudancas.
	 */
	private Imposto impostoPadrao, imposto;
	private Button btSalvarImposto;
	private EditText etTotalParcelaDadosImposto, etParcelasPagasDadosImposto;
	private static final int ACTIVITY_DATE_PICKER = 1001;
	/**
	 * hasImposto chooses between inserting and updating when saving, and also picks the analytics
	 * labels in onStart.
	 */
	private boolean hasImposto;
	/**
	 * Set when saving starts, so the onBackPressed call made after saving closes the screen
	 * without the unsaved-changes prompt.
	 */
	private boolean jaFoiSalvo;
	/**
	 * Set to true only from the confirmation dialog in salvarDados and never reset here; when
	 * false, an update keeps the existing installments.
	 */
	private boolean regerarParcelas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_dados_imposto);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DadosImpostoActivity.this, AjudaActivity.class);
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

		// The root content view is passed to preventsDoubleClick only on API level 11 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		// loadDataIntent must run first because loadView queries the stored record by year and
		// tipoImposto.
		loadDataIntent();
		loadView();

		jaFoiSalvo = false;
	}

	// Inicializa Variáveis
	public void loadView() {

		labelTituloDadosImposto = (TextView) findViewById(R.id.labelTituloDadosImposto);
		subTituloDadoImposto = (TextView) findViewById(R.id.labelSubTituloDadosImposto);
		labelValorDoImposto = (TextView) findViewById(R.id.labelValorDoImposto);
		labelValorParcelaImposto = (TextView) findViewById(R.id.labelValorParcelaImposto);
		labelTotalParcelasDadosImposto = (TextView) findViewById(R.id.labelTotalParcelasDadosImposto);
		labelParcelasPagasDadosImposto = (TextView) findViewById(R.id.labelParcelasPagasDadosImposto);
		labelDataDadosImposto = (TextView) findViewById(R.id.labelDataDadosImposto);

		etValorDoImposto = (BlockedSelectionEditText) findViewById(R.id.etValorDoImposto);
		etValorParcelaDadosImposto = (BlockedSelectionEditText) findViewById(R.id.etValorParcelaDadosImposto);
		etTotalParcelaDadosImposto = (EditText) findViewById(R.id.etTotalParcelaDadosImposto);
		etParcelasPagasDadosImposto = (EditText) findViewById(R.id.etParcelasPagasDadosImposto);
		tvDataParcelaDadosImposto = (TextView) findViewById(R.id.tvDataParcelaDadosImposto);
		rlDataParcelaImposto = (RelativeLayout) findViewById(R.id.rlDataParcelaDadosImposto);

		btSalvarImposto = (Button) findViewById(R.id.btSalvarImposto);

		// Aplica fonte
		TypefacesManager.setFont(this, labelTituloDadosImposto, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTituloDadoImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelValorDoImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelValorParcelaImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelTotalParcelasDadosImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelParcelasPagasDadosImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelDataDadosImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etValorDoImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etValorParcelaDadosImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etTotalParcelaDadosImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etParcelasPagasDadosImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDataParcelaDadosImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btSalvarImposto, "HelveticaThn.ttf");

		// idVeiculo is reused later by obterImposto and by alarm scheduling in salvaParcelas.
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		this.idVeiculo = v.getId_veiculo();
		// A null result means no record exists yet for this year, type and vehicle, which puts the
		// screen in create mode.
		impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
		tvDataParcelaDadosImposto.setText(DateTools.getTodayString(true));
		if (tipoImposto == 1) {
			subTituloDadoImposto.setText("DPVAT " + year);
		} else if (tipoImposto == 2) {
			subTituloDadoImposto.setText("IPVA " + year);
		} else {
			subTituloDadoImposto.setText("Licenciamento " + year);
		}

		if (impostoPadrao != null) {
			hasImposto = true;
		} else {
			hasImposto = false;
		}

		buildView();

		etValorDoImposto.setMonetaryMaskTypeOne();
		etValorParcelaDadosImposto.setMonetaryMaskTypeOne();

		rlDataParcelaImposto.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DadosImpostoActivity.this, DatePickerActivity.class);
				it.putExtra("data", (CharSequence) tvDataParcelaDadosImposto.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		btSalvarImposto.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				salvarDados();
			}
		});

	}

	private void buildView() {

		// Edit mode shows the stored values. The start date is stored in year-month-day order
		// (salvaParcelas parses it with yyyy-MM-dd) and is converted here for display.
		if (hasImposto) {

			etValorDoImposto.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(impostoPadrao.getVl_imposto()));
			etValorParcelaDadosImposto.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(impostoPadrao.getVl_parcela()));
			tvDataParcelaDadosImposto.setText(DateTools.fromStringUsToStringBr(impostoPadrao.getDt_inicio()));
			etTotalParcelaDadosImposto.setText(String.valueOf(impostoPadrao.getQt_parcelas()));
			etParcelasPagasDadosImposto.setText(String.valueOf(impostoPadrao.getQt_parcelas_pagas()));

		} else {

			etValorDoImposto.setText("R$ 0,00");
			etValorParcelaDadosImposto.setText("R$ 0,00");
			tvDataParcelaDadosImposto.setText(DateTools.getTodayString(true));
			etTotalParcelaDadosImposto.setText("");
			etParcelasPagasDadosImposto.setText("");

			// In create mode the baseline is built from the default fields: zero amounts, empty
			// counts that become 0, and today's date. Because of this, houveMudancas reports no
			// change until the user edits something.
			impostoPadrao = obterImposto();

		}

	}

	// Carrega dados recebidos de outras Acitivitys
	private void loadDataIntent() {
		Intent intent = getIntent();
		// The current field value is the fallback, so a missing extra leaves year at its initial
		// 0.
		year = intent.getIntExtra("anoReferencia", year);
		tipoImposto = intent.getIntExtra("tipoImposto", tipoImposto);
	}

	// Evento acionado no botão salvar
	private void salvarDados() {
		if (validar()) {

			// The record is rebuilt from the fields. In edit mode it then takes the stored id so
			// that the update targets the same row.
			imposto = obterImposto();

			if (hasImposto) {

				imposto.setId_imposto(impostoPadrao.getId_imposto());

				// When the installment fields are unchanged, the record is saved directly.
				// Otherwise, confirming the dialog sets regerarParcelas before saving. No negative
				// action is given, so declining saves nothing.
				if (validarRegerarParcela()) {
					salvandoDados();
				} else {
					
					DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							regerarParcelas = true;
							salvandoDados();
						}
					};

					DialogGenerator.gerarAlertaParcelas(this, "Parcelas Alteradas",
							"Dados das parcelas foram alteradas. Caso prossiga, todo o histórico será excluído e novas parcelas serão geradas. Deseja continuar?", actionPositive, null);
					
				}

			} else {

				salvandoDados();

			}
		}
	}

	private void salvandoDados() {

		// This flag is set before the worker starts, so the final onBackPressed exits directly.
		jaFoiSalvo = true;

		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

		// The background is a blurred image of the screen; if building the bitmap runs out of
		// memory, a translucent black color is used instead.
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

		pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// The dialog cannot be cancelled, so the user cannot dismiss it while the database work
		// runs.
		pd.setCancelable(false);

		Thread mThread = new Thread() {
			@Override
			public void run() {

				// The worker thread may not touch views, so text and visibility changes are posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Salvando...");
					}
				});

				EasyTracker.getInstance().setContext(DadosImpostoActivity.this);

				// On every save, whether insert or update, alerts of kind 9 for the active vehicle
				// are deleted first.
				AppD.getInstance().notificationsManager.deletarAlertasEmMassa(9, AppD.getInstance().veiculo.retornaVeiculoAtivo().getId_veiculo());

				if (!hasImposto) {

					// The insert returns a long id that is narrowed to int. Installments for a new
					// record are always generated, using that id as the foreign key.
					int id_imposto = (int) AppD.getInstance().imposto.inserirImpostos(imposto);

					salvaParcelas(imposto, id_imposto, DadosImpostoActivity.this);

					Tracker tracker = EasyTracker.getTracker();
					String nome = AppD.getInstance().impostoTipo.consultarImpostosTiposById(imposto.getId_tipo_imposto_fk()).getNm_imposto();
					// The event value is the tax amount times 1000, rounded; for example, 123.45
					// gives 123450.
					tracker.sendEvent("Inserção de Dados", "Cadastro de Imposto - " + nome + " " + imposto.getAno_referencia(), "Parcelas: " + imposto.getQt_parcelas(),
							Math.round(imposto.getVl_imposto() * 1000));

				} else {

					// When regenerating, the header is updated, the installment alerts of kind 4,
					// 5 or 6 (chosen by tax type 1, 2 or other) are removed, the installments are
					// deleted and then recreated. Without regeneration only the header is updated
					// and the existing installments and alerts stay as they are.
					if (regerarParcelas) {

						AppD.getInstance().imposto.atualizarImpostos(imposto);

						if (imposto.getId_tipo_imposto_fk() == 1) {
							AppD.getInstance().notificationsManager.deletarAlertasEmMassa(4, imposto.getId_imposto());
						} else if (imposto.getId_tipo_imposto_fk() == 2) {
							AppD.getInstance().notificationsManager.deletarAlertasEmMassa(5, imposto.getId_imposto());
						} else {
							AppD.getInstance().notificationsManager.deletarAlertasEmMassa(6, imposto.getId_imposto());
						}

						AppD.getInstance().impostoParcela.removerImpostoParcelasByImposto(imposto.getId_imposto());

						salvaParcelas(imposto, imposto.getId_imposto(), DadosImpostoActivity.this);

					} else {

						AppD.getInstance().imposto.atualizarImpostos(imposto);

					}
					Tracker tracker = EasyTracker.getTracker();
					String nome = AppD.getInstance().impostoTipo.consultarImpostosTiposById(imposto.getId_tipo_imposto_fk()).getNm_imposto();
					tracker.sendEvent("Atualização de Dados", "Edição de Imposto - " + nome + " " + imposto.getAno_referencia(), "Parcelas: " + imposto.getQt_parcelas(),
							Math.round(imposto.getVl_imposto() * 1000));
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Imposto salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});

				// The pause keeps the success message on screen before the dialog is dismissed
				// from the worker thread.
				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// jaFoiSalvo is already true, so this closes the screen without prompting.
						onBackPressed();
					}
				});
			}
		};

		mThread.start();

	}

	/**
	 * Creates qt_parcelas installments spaced one month apart from dt_inicio. Each installment's
	 * payment date equals its due date, its amount is vl_parcela and its payment form is 1. The
	 * first qt_parcelas_pagas installments are marked paid, and only unpaid installments get an
	 * alarm. The alarm method is chosen by tax type: 1, 2 or any other.
	 */
	public void salvaParcelas(Imposto i, int idImposto, Context context) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		int qtdParcelasPagas = i.getQt_parcelas_pagas();

		Date dataInicio = null;
		try {
			dataInicio = sdf.parse(i.getDt_inicio());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		for (int indice = 1; indice <= i.getQt_parcelas(); indice++) {

			// Adiciona Parcelas pagos
			boolean pago;
			// The counter drops by one per installment, so the first N are paid. For example, 5
			// installments with 2 paid gives installments 1 and 2 paid, and installments 3 to 5
			// get alarms.
			if (qtdParcelasPagas > 0) {
				pago = true;
			} else {
				pago = false;
			}

			String dataVencimento;
			long dataVencimentoMls;
			if (indice == 1) {
				dataVencimentoMls = dataInicio.getTime();
				dataVencimento = sdf.format(dataInicio);
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dataInicio);
				// Each due date is offset from the start date, not from the previous due date, so
				// clamping does not carry over. A start on day 31 gives the last day of the next
				// month for installment 2, then day 31 again in a 31-day month.
				calendar.add(Calendar.MONTH, indice - 1);
				dataVencimentoMls = calendar.getTimeInMillis();
				dataVencimento = sdf.format(calendar.getTime());
			}

			ImpostoParcela parcela = new ImpostoParcela();
			parcela.setDt_vencimento(dataVencimento);
			parcela.setDt_pagamento(dataVencimento);
			parcela.setVl_pago(i.getVl_parcela());
			parcela.setPaga(pago);
			parcela.setId_imposto_fk(idImposto);
			parcela.setNum_parcela(indice);
			parcela.setForma_pagamento(1);

			// The generated row id is narrowed to int for the alarm call.
			long idParcela = AppD.getInstance().impostoParcela.inserirImpostoParcelas(parcela);

			if (!pago) {
				if (i.getId_tipo_imposto_fk() == 1) {
					AppD.getInstance().notificationsManager.novoAlarmeParcDpvat(dataVencimentoMls, indice, idVeiculo, idImposto, (int) idParcela);
				} else if (i.getId_tipo_imposto_fk() == 2) {
					AppD.getInstance().notificationsManager.novoAlarmeParcIpva(dataVencimentoMls, indice, idVeiculo, idImposto, (int) idParcela);
				} else {
					AppD.getInstance().notificationsManager.novoAlarmeParcLicenciamento(dataVencimentoMls, indice, idVeiculo, idImposto, (int) idParcela);
				}
			}

			qtdParcelasPagas--;

		}
	}

	// Eventos de Volta
	@Override
	public void onBackPressed() {

		// After saving has started, back exits at once. Otherwise, fields that differ from the
		// baseline trigger a save-or-discard dialog, and unchanged fields exit directly.
		if (jaFoiSalvo) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else if (houveMudancas()) {

			DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Choosing save runs the full validation; if validation fails, an alert is
					// shown and the screen stays open.
					salvarDados();
				}
			};

			DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The qualified super call reaches the superclass method from the anonymous
					// listener, skipping this override and its prompt.
					DadosImpostoActivity.super.onBackPressed();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			};

			DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);

		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the date picker changes the date; the help screen's result
		// (request 0) is ignored.
		if (requestCode == ACTIVITY_DATE_PICKER && resultCode == RESULT_OK) {

			String date = data.getStringExtra("data");
			changeData(date);

		}
	}

	private void changeData(String data) {
		tvDataParcelaDadosImposto.setText(data);
	}

	/**
	 * The checks run in order: total amount, installment amount, installment count present and
	 * non-zero, installment at least the minimum, then paid count. An empty paid count is accepted
	 * and becomes 0 in obterImposto. A paid count above the installment count is rejected, while a
	 * paid count equal to it is allowed.
	 */
	public boolean validar() {

		boolean retorno = false;

		// A zero amount is detected by comparing the masked text with the literal "R$ 0,00".
		if (etValorDoImposto.getText().toString().equals("R$ 0,00")) {
			alertaCamposObrigatorios();
		} else if (etValorParcelaDadosImposto.getText().toString().equals("R$ 0,00")) {
			alertaCamposObrigatorios();
		} else if (etTotalParcelaDadosImposto.getText().toString().equals("") || Integer.parseInt(etTotalParcelaDadosImposto.getText().toString()) == 0) {
			alertaCamposObrigatorios();
		} else if (!retornaParcelaETotalValida()) {
			alertaValorInvalidoSemJuros();
		} else if (etParcelasPagasDadosImposto.getText().toString().equals("")) {
			retorno = true;
		} else {

			if (Integer.parseInt(etParcelasPagasDadosImposto.getText().toString()) > Integer.parseInt(etTotalParcelaDadosImposto.getText().toString())) {
				alertaParcelasPagasInvalida();
			} else {
				retorno = true;
			}

		}

		return retorno;

	}

	public void alertaCamposObrigatorios() {
		DialogGenerator.gerarAlerta(this, "Campos Obrigatórios",
				"Por favor, informe o valor do imposto, o valor da parcela e a quantidade de parcelas!");
		AppD.getInstance().error();
	}

	public void alertaParcelasPagasInvalida() {
		DialogGenerator.gerarAlerta(this, "Dados Inválidos", "O total de parcelas pagas não pode ser superior a quantidade de parcelas do imposto!");
		AppD.getInstance().error();
	}

	/**
	 * The minimum installment for the total and the count comes back as a string and is compared
	 * as a float with the typed installment amount.
	 */
	public boolean retornaParcelaETotalValida() {

		double valorTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorDoImposto.getText().toString());
		float valorTotalParcela = Float.valueOf(FormataValorMonetario(etValorParcelaDadosImposto.getText().toString()));
		int totalParcelas = Integer.valueOf(etTotalParcelaDadosImposto.getText().toString());

		String parcelaMinima = OperacoesMonetarias.calculaParcelaMinima(valorTotal, totalParcelas);

		return (valorTotalParcela >= Float.valueOf(parcelaMinima));

	}

	/**
	 * Turns masked text into a plain decimal string. For example, "R$ 1.234,56" loses "R$", "L"
	 * and the thousands dots, its comma becomes a dot and spaces are removed, giving "1234.56".
	 */
	private String FormataValorMonetario(String valor) {

		String valorFinal = valor.toString().replace("R$", "");
		return valorFinal.toString().replace("L", "").toString().replace(".", "").toString().replace(",", ".").toString().replace(" ", "");
	}

	public void alertaValorInvalidoSemJuros() {

		double pagoTotal;
		pagoTotal = OperacoesMonetarias.stringMonetarioToDouble(etValorDoImposto.getText().toString());

		int qtdParcelas = Integer.parseInt(etTotalParcelaDadosImposto.getText().toString());
		// This is the same minimum used by retornaParcelaETotalValida, formatted back into money
		// for the message.
		double res = Double.valueOf(OperacoesMonetarias.calculaParcelaMinima(pagoTotal, qtdParcelas));

		DialogGenerator.gerarAlerta(this, "Dados Inválidos", "O valor da parcela multiplicado pela quantidade de parcelas do imposto resulta num valor inferior ao valor total do imposto. O valor mínimo para cada parcela é de R$"
				+ OperacoesMonetarias.doubleToStringMonetario(res) + " (sem juros).");

		AppD.getInstance().error();
	}

	public boolean validarRegerarParcela() {

		// Only the installment count, paid count, start date text and installment amount are
		// compared, with exact double equality. Changing only the total amount therefore does not
		// require regeneration.
		if (imposto.getQt_parcelas() == impostoPadrao.getQt_parcelas() && imposto.getQt_parcelas_pagas() == impostoPadrao.getQt_parcelas_pagas()
				&& imposto.getDt_inicio().equals(impostoPadrao.getDt_inicio()) && imposto.getVl_parcela() == impostoPadrao.getVl_parcela()) {
			return true;
		} else {
			return false;
		}

	}

	protected Imposto obterImposto() {

		Imposto i = new Imposto();

		// Text of three characters or fewer, such as "R$ " after clearing, is reset to "R$ 0,00".
		// This also changes the visible field, and validar then sees it as zero.
		if (etValorParcelaDadosImposto.getText().toString().length() <= 3) {
			etValorParcelaDadosImposto.setText("R$ 0,00");
		}
		if (etValorDoImposto.getText().toString().length() <= 3) {
			etValorDoImposto.setText("R$ 0,00");
		}

		i.setVl_parcela(OperacoesMonetarias.stringMonetarioToDouble(etValorParcelaDadosImposto.getText().toString()));
		i.setId_veiculo_fk(idVeiculo);
		i.setId_tipo_imposto_fk(tipoImposto);
		i.setAno_referencia(year);
		// The displayed date is converted back to the year-month-day order that salvaParcelas
		// parses.
		i.setDt_inicio(DateTools.fromStringBrToStringUs(tvDataParcelaDadosImposto.getText().toString()));
		if (etTotalParcelaDadosImposto.getText().toString().equals("")) {
			i.setQt_parcelas(0);
		} else {
			i.setQt_parcelas(Integer.parseInt(etTotalParcelaDadosImposto.getText().toString()));
		}
		if (etParcelasPagasDadosImposto.getText().toString().equals("")) {
			i.setQt_parcelas_pagas(0);
		} else {
			i.setQt_parcelas_pagas(Integer.parseInt(etParcelasPagasDadosImposto.getText().toString()));
		}
		i.setVl_imposto(OperacoesMonetarias.stringMonetarioToDouble(etValorDoImposto.getText().toString()));

		return i;

	}

	/**
	 * Equality depends on Imposto.equals. As a side effect, this overwrites the imposto field;
	 * salvarDados rebuilds it before any save.
	 */
	protected boolean houveMudancas() {

		imposto = obterImposto();

		if (imposto.equals(impostoPadrao)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		String analytic;
		// onStart runs after onCreate, so hasImposto has already been set from the stored record.
		if (hasImposto) {
			analytic = "Edição";
		} else {
			analytic = "Cadastro";
		}

		if (tipoImposto == 1) {
			EasyTracker.getTracker().sendView("Despesas - Impostos - DPVAT - " + analytic);
		} else if (tipoImposto == 2) {
			EasyTracker.getTracker().sendView("Despesas - Impostos - IPVA - " + analytic);
		} else {
			EasyTracker.getTracker().sendView("Despesas - Impostos - Licenciamento - " + analytic);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
