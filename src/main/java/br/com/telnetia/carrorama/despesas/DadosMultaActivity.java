/*
 * Lets the user create or edit a fine for the active vehicle. onCreate picks the mode from the
 * launching intent, loadView binds and fills the fields, and two date pickers send their dates
 * back through onActivityResult. Saving checks the fields and the date order, rebuilds
 * multaParaSalvar from what the screen shows, and then salvaDados writes it on a background
 * thread, schedules the due-date alarm and closes the screen. The back button rebuilds the same
 * object and compares it with the starting values, and asks whether to save when anything has
 * changed.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DadosMultaActivity extends CarroramaActivity {

	/**
	 * Request codes for the date picker, so onActivityResult knows which of the two date fields a
	 * returned date belongs to.
	 */
	protected static final int ACTIVITY_DATE_PICKER_VENCIMENTO = 0;
	protected static final int ACTIVITY_DATE_PICKER = 1;

	private TextView tvTitulo;
	private TextView tvSubTitulo;

	private BlockedSelectionEditText etValorMulta;
	private TextView tvValorMulta;

	private TextView etDataMulta;
	private TextView tvDataMulta;

	private TextView tvVencMulta;

	private TextView tvLabelVencMulta;

	private TextView tvDescMulta;
	private EditText etDescMulta;

	private TextView tvLocalMulta;
	private EditText etLocalMulta;

	private Veiculo veiculoAtivo;

	private String dataMulta;
	private String dataVcto;

	private Button btSalvar;

	private DateFormat df;

	/**
	 * Also decides between insert and update when the object to save is built: only a non-null
	 * value passes on its id and payment data.
	 */
	private Multa multaSelecionada = null; //null quando criando uma nova despesa

	/**
	 * Built again by instanciaMultaParaSalvar before each save or back-press check, then read by
	 * houveEdicao and by the background thread in salvaDados.
	 */
	private Multa multaParaSalvar;
	private ProgressDialog pd;
	private boolean isEdicao;

	private ImageView btBack;
	private ImageView btHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_dados_multa);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btHelper.setVisibility(View.INVISIBLE);

		btBack = (ImageView) findViewById(R.id.btBack);

		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});
		// From HONEYCOMB on, the root of the content view goes to ViewTools.preventsDoubleClick,
		// so the whole form is protected against repeated taps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewGroup vg = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
			View rootView = vg.getChildAt(0);
			ViewTools.preventsDoubleClick(rootView);
		}
		df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

		veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		Intent i = getIntent();

		// A launch without extras makes getExtras() return null, so the call throws and the catch
		// treats the screen as creating a new fine.
		try {
			multaSelecionada = (Multa) i.getExtras().get("multa_selecionada");
			isEdicao = true;
		} catch (Exception e) {
			isEdicao = false;
		}
		// loadView must run before the listeners below are attached, because it is what assigns
		// etDataMulta, tvVencMulta and btSalvar.
		loadView(isEdicao);

		etDataMulta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(DadosMultaActivity.this, DatePickerActivity.class);
				it.putExtra("data", etDataMulta.getText().toString());
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		tvVencMulta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(DadosMultaActivity.this, DatePickerActivity.class);
				it.putExtra("data", tvVencMulta.getText().toString());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_VENCIMENTO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		btSalvar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// Validation runs in a fixed order: required fields first, then date order, and
				// only when both pass is the object built and saved.
				if (validaCampos()) {

					if (validaData()) {

						instanciaMultaParaSalvar();
						salvaDados();
					} else {
						DialogGenerator.gerarAlerta(DadosMultaActivity.this, "Dados Inválidos", "A data de vencimento da multa deve ser maior que a data da infração.");
						AppD.getInstance().error();
					}
				} else {

					DialogGenerator.gerarAlerta(DadosMultaActivity.this, "Campos Obrigatórios", "Por favor, preencha o valor da multa, descrição e local da infração.");
					AppD.getInstance().error();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The picker returns the date in the displayed format. It is shown unchanged and kept
		// converted in the field, but instanciaMultaParaSalvar later reads the date back from the
		// text view.
		if ((requestCode == ACTIVITY_DATE_PICKER) && (resultCode == RESULT_OK)) {

			String dataBr = data.getStringExtra("data");
			dataMulta = DateTools.fromStringBrToStringUs(dataBr);
			etDataMulta.setText(dataBr);
		}

		if ((requestCode == ACTIVITY_DATE_PICKER_VENCIMENTO) && (resultCode == RESULT_OK)) {

			String dataBr = data.getStringExtra("data");
			dataVcto = DateTools.fromStringBrToStringUs(dataBr);
			tvVencMulta.setText(dataBr);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds every view and sets its font, puts a monetary mask on the value field, then fills the
	 * form with today's dates for a new fine or with the selected fine's stored values.
	 */
	private void loadView(boolean isEdicao) {

		tvTitulo = (TextView) findViewById(R.id.labelTituloDadosMulta);
		tvSubTitulo = (TextView) findViewById(R.id.labelSubTituloDadosMulta);

		TypefacesManager.setFont(DadosMultaActivity.this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(DadosMultaActivity.this, tvSubTitulo, "HelveticaNeueLt.ttf");

		tvDataMulta = (TextView) findViewById(R.id.labelDataMulta);
		etDataMulta = (TextView) findViewById(R.id.tvDataMulta);

		TypefacesManager.setFont(this, etDataMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDataMulta, "HelveticaMed.ttf");

		tvValorMulta = (TextView) findViewById(R.id.labelValorMulta);
		etValorMulta = (BlockedSelectionEditText) findViewById(R.id.etValorMulta);
		etValorMulta.setMonetaryMaskTypeOne();

		TypefacesManager.setFont(this, etValorMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvValorMulta, "HelveticaMed.ttf");

		tvLabelVencMulta = (TextView) findViewById(R.id.labelVencimentoMulta);
		tvVencMulta = (TextView) findViewById(R.id.tvVencimentoMulta);
		TypefacesManager.setFont(this, tvVencMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvLabelVencMulta, "HelveticaMed.ttf");

		tvDescMulta = (TextView) findViewById(R.id.labelDescInfracaoMulta);
		etDescMulta = (EditText) findViewById(R.id.etDescInfracaoMulta);
		TypefacesManager.setFont(this, etDescMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDescMulta, "HelveticaMed.ttf");

		tvLocalMulta = (TextView) findViewById(R.id.tvLocalMulta);
		etLocalMulta = (EditText) findViewById(R.id.etLocalMulta);
		TypefacesManager.setFont(this, etLocalMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvLocalMulta, "HelveticaMed.ttf");

		btSalvar = (Button) findViewById(R.id.btSalvarFinanciamento);
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");

		if ( !isEdicao) {
			dataMulta = DateTools.getTodayString(true);
			dataVcto = DateTools.getTodayString(true);

			etDataMulta.setText(dataMulta);
			tvVencMulta.setText(dataVcto);
			tvSubTitulo.setText("Cadastro de multa");
		} else {

			dataMulta = multaSelecionada.getDt_multa();
			dataVcto = multaSelecionada.getDt_vencimento_pagamento();

			// The stored dates are converted for display. dataMulta and dataVcto keep the stored
			// form.
			etDataMulta.setText(DateTools.fromStringUsToStringBr(multaSelecionada.getDt_multa()));
			tvVencMulta.setText(DateTools.fromStringUsToStringBr(multaSelecionada.getDt_vencimento_pagamento()));

			etDescMulta.setText(multaSelecionada.getDs_multa());
			etLocalMulta.setText(multaSelecionada.getLocal_multa());
			// Example: a value of 12.5 gives "12.5". Its last two characters ".5" contain a dot,
			// so it becomes "12.50" before it goes into the masked field. 12.55 stays unchanged.
			String valorMulta = String.valueOf(multaSelecionada.getVl_multa());
			// completa com zero quando o valor tem apenas uma casa decimal
			if (valorMulta.substring(valorMulta.length() - 2, valorMulta.length()).contains(".") || valorMulta.substring(valorMulta.length() - 2, valorMulta.length()).contains(",")) {
				valorMulta = valorMulta + "0";
			}
			etValorMulta.setText(valorMulta);
			tvSubTitulo.setText("Edição de multa");
		}
	}

	/**
	 * Reads every value from the screen, not from the date fields, so whatever the views show at
	 * that moment is what gets saved or compared.
	 */
	private void instanciaMultaParaSalvar() {
		dataMulta = etDataMulta.getText().toString();
		dataVcto = tvVencMulta.getText().toString();
		multaParaSalvar = new Multa();
		multaParaSalvar.setDs_multa(etDescMulta.getText().toString());
		multaParaSalvar.setDt_multa(DateTools.fromStringBrToStringUs(dataMulta));
		multaParaSalvar.setDt_vencimento_pagamento(DateTools.fromStringBrToStringUs(dataVcto));
		// The masked text is stripped down to a plain decimal string before parsing. See
		// FormataValorMonetario.
		multaParaSalvar.setVl_multa(Double.valueOf(FormataValorMonetario(etValorMulta.getText().toString())));
		multaParaSalvar.setId_veiculo_fk(veiculoAtivo.getId_veiculo());
		multaParaSalvar.setLocal_multa(etLocalMulta.getText().toString());
		// Saved as unpaid on creation. An edit keeps the original paid status.
		multaParaSalvar.setPaga(multaSelecionada != null && Boolean.TRUE.equals(multaSelecionada.getPaga()));
		// Only an edit carries the existing id and payment, so the update targets the original row.
		if (multaSelecionada != null) {
			multaParaSalvar.setId_multa(multaSelecionada.getId_multa());
			multaParaSalvar.setVl_pago(multaSelecionada.getVl_pago());
			multaParaSalvar.setDt_pagamento(multaSelecionada.getDt_pagamento());
			multaParaSalvar.setForma_pagamento(multaSelecionada.getForma_pagamento());
		}
	}

	/**
	 * Shows a full-screen progress dialog that cannot be cancelled, with a blurred capture as its
	 * background, then runs the save on a new thread and sends every view change back to the UI
	 * thread.
	 */
	private void salvaDados() {
		pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (java.lang.OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		Thread mThread = new Thread() {

			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setText(getResources().getString(R.string.salvando));
					}
				});
				EasyTracker easyTracker = EasyTracker.getInstance();
				easyTracker.setContext(DadosMultaActivity.this);
				if ( !isEdicao) {
					// The row id returned by the insert is cast to int and used as the alarm's id
					// for this fine.
					long id = AppD.getInstance().multa.inserirMultas(multaParaSalvar);

					long vencimento = DateTools.getLongFromDate(multaParaSalvar.getDt_vencimento_pagamento());

					AppD.getInstance().notificationsManager.novoAlarmeMulta(vencimento, multaParaSalvar.getId_veiculo_fk(), (int) id);
					Tracker easyTracker1 = EasyTracker.getTracker();
					// The event value is the amount times 1000, rounded. For example 130.25 gives
					// 130250.
					easyTracker1.sendEvent("Inserção de Dados", "Cadastro de Multa", "Infração: " + multaParaSalvar.getDs_multa(), Math.round(multaParaSalvar.getVl_multa() * 1000));

				} else {

					AppD.getInstance().multa.atualizarMultas(multaParaSalvar);

					long vencimento = DateTools.getLongFromDate(multaParaSalvar.getDt_vencimento_pagamento());

					// Existing alerts for this fine are removed before the new alarm is scheduled,
					// so a changed due date does not leave the old alarm behind.
					AppD.getInstance().notificationsManager.deletarAlertasEmMassa(7, multaParaSalvar.getId_multa());
					AppD.getInstance().notificationsManager.novoAlarmeMulta(vencimento, multaParaSalvar.getId_veiculo_fk(), multaParaSalvar.getId_multa());

					Tracker easyTracker1 = EasyTracker.getTracker();
					easyTracker1.sendEvent("Atualização de Dados", "Edição de Multa", "Infração: " + multaParaSalvar.getDs_multa(), Math.round(multaParaSalvar.getVl_multa() * 1000));

				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setText("Multa salva com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

						AppD.getInstance().sucess();
					}
				});

				// Holds the success message on screen for a while before the dialog closes.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Calls the superclass back behaviour directly, which skips this class's
						// override and so skips its unsaved-changes check.
						DadosMultaActivity.super.onBackPressed();
						DadosMultaActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				});
			}
		};

		mThread.start();
	}

	/**
	 * Confere se houve edicao em algum campo dos dados da despesa.
	 */

	private boolean houveEdicao() {

		// For a new fine, any field that differs from the defaults loadView sets counts as an
		// edit. For an existing fine, the saved object is compared with multaParaSalvar, so
		// instanciaMultaParaSalvar must have run first.
		boolean houveEdicao = false;

		if (multaSelecionada == null) {

			if (etDataMulta.getText().toString().equals(DateTools.getTodayString(true)) && tvVencMulta.getText().toString().equals(DateTools.getTodayString(true)) && etDescMulta.getText().toString().equals("") && etLocalMulta.getText().toString().equals("") && etValorMulta.getText().toString().equals("R$ 0,00")) {
				houveEdicao = false;
			} else {
				houveEdicao = true;
			}
		} else {

			// The dates compared here are both in stored form, because instanciaMultaParaSalvar
			// converts the displayed dates before storing them.
			if (multaSelecionada.getDs_multa().equals(multaParaSalvar.getDs_multa()) && multaSelecionada.getDt_multa().equals(multaParaSalvar.getDt_multa()) && multaSelecionada.getVl_multa().equals(multaParaSalvar.getVl_multa()) && multaSelecionada.getDt_vencimento_pagamento().equals(multaParaSalvar.getDt_vencimento_pagamento()) && multaSelecionada.getLocal_multa().equals(multaParaSalvar.getLocal_multa())) {

				houveEdicao = false;
			} else {

				houveEdicao = true;
			}
		}

		return houveEdicao;
	}
	
	private boolean validaData() {
		
		return comparaData(df, etDataMulta.getText().toString(), tvVencMulta.getText().toString());
	}
	
	/**
	 * Returns true when the start date is on or before the end date. The same day gives compareTo
	 * 0 and passes. If either string fails to parse with df, the result is false.
	 */
	public boolean comparaData(DateFormat df, String dataInicio,
			String dataTermino) {
		boolean res = false;
		Date dataT;
		try {
			dataT = df.parse(dataTermino);
			Date dataI = df.parse(dataInicio);
			if (dataI.compareTo(dataT) <= 0)
				res = true;
		} catch (ParseException e) {
		}
		return res;
	}
	
	/**
	 * Text of three characters or fewer is reset to the zero mask, so an emptied field fails the
	 * value check. The check needs a non-zero amount and a non-empty description and location.
	 */
	private boolean validaCampos() {

		if (etValorMulta.getText().toString().length() <= 3) {
			etValorMulta.setText("R$ 0,00");
		}

		return OperacoesMonetarias.stringMonetarioToDouble(etValorMulta.getText().toString()) != 0.00 && !etDescMulta.getText().toString().equals("") && !etLocalMulta.getText().toString().equals("");
	}

	@Override
	public void onBackPressed() {
		
		// Same reset as in validaCampos, so the default-value comparison in houveEdicao sees "R$
		// 0,00" rather than a shortened mask.
		if (etValorMulta.getText().toString().length() <= 3) {
			etValorMulta.setText("R$ 0,00");
		}

		// The object is rebuilt here because houveEdicao compares against it when editing.
		instanciaMultaParaSalvar();
		// The prompt appears whenever houveEdicao returns true, in either mode. Otherwise the
		// screen closes with the slide-out animation.
		if ((multaSelecionada != null && houveEdicao()) || houveEdicao()) {

			questionSalvar();

		} else {
			super.onBackPressed();
			DadosMultaActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * Offers to save or discard. Saving checks again and stays on screen with an alert if the
	 * check fails. Discarding closes through the superclass, so the prompt does not come back.
	 */
	private void questionSalvar() {

		DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (validaCampos() && validaData()) {
					salvaDados();
				} else {
					DialogGenerator.gerarAlerta(DadosMultaActivity.this, "Erro!", "Todos os campos devem ser preenchidos.\nData de vencimento deve ser maior que a data da infração.");
					AppD.getInstance().error();
				}
			}
		};

		DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				DadosMultaActivity.super.onBackPressed();
				DadosMultaActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		};

		DialogGenerator.gerarAvisoDeModificacao(DadosMultaActivity.this, actionPositive, actionNegative);
	}

	/**
	 * Turns the masked text into a string Double.valueOf can parse. Example: "R$ 1.234,56" loses
	 * "R$", the letter L and the thousands dots to give " 1234,56", the comma becomes a point, and
	 * the space is removed, giving "1234.56".
	 */
	private String FormataValorMonetario(String valor) {

		String valorFinal = valor.toString().replace("R$", "");
		return valorFinal.toString().replace("L", "").toString().replace(".", "").toString().replace(",", ".").toString().replace(" ", "");

	}

	@Override
	protected void onStart() {
		super.onStart();

		// The screen name sent to analytics depends on the mode set in onCreate.
		if (isEdicao) {
			EasyTracker.getTracker().sendView("Despesas - Multas - Edição");
		} else {
			EasyTracker.getTracker().sendView("Despesas - Multas - Cadastro");
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Tells the tracker the activity has stopped, after the superclass has handled onStop.
		EasyTracker.getInstance().activityStop(this);
	}
	
}
