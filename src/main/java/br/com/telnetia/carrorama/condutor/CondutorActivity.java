/*
 * Edits one stored driver record, always fetched and saved with id 1, across two tabs: personal
 * data and driver's license. onCreate binds the views in loadView, reads the record in loadData
 * and fills the screen in loadDataInView. After that the widgets hold the edit state, and the text
 * "selecione" marks an unset date or category. Date and category pickers run as separate
 * activities whose results return through onActivityResult, keyed by the request-code constants.
 * Saving goes from salvarDados, which checks the dates, to salvandoDados, which writes the record
 * in the background, resets the license alarm and navigates back, while onBackPressed offers to
 * save when houveMudancas sees edits.
 */
package br.com.telnetia.carrorama.condutor;

import android.app.Activity;
import android.app.ProgressDialog;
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
import br.com.telnetia.carrorama.condutor.activity.EscolherCategoriaCnhActivity_;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Condutor;
import br.com.telnetia.carrorama.interno.notifications.NotificationsManager;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CondutorActivity extends CarroramaActivity {

	// CONSTANTES
	protected static final int ACTIVITY_DATE_PICKER_NASCIMENTO = 1001;
	protected static final int ACTIVITY_DATE_PICKER_PRIMEIRA_HABILITACAO = 1002;
	protected static final int ACTIVITY_DATE_PICKER_VENCIMENTO = 1003;
	private static final int ACTIVITY_SELECIONAR_CATEGORIA = 1004;
	// VARIAVEIS
	private boolean jaFoiSalvo;
	/**
	 * Selects the visible tab: true shows the personal-data layout, false shows the license
	 * layout. segmentControl and onResume read it to pick both the layout and the analytics screen
	 * name.
	 */
	private boolean dadosPessoais;
	// OBJETOS DE NEGOCIO
	private Condutor condutorAtual;
	// UI
	private Button btSalvar;
	private ImageView btHelper, btBack;
	private Button btDadosPessoais, btCNH;
	private RelativeLayout lDadosPessoais, lCNH;
	private RelativeLayout layoutnascimentoCondutor;
	private RelativeLayout layoutDataPrimeiraHabilitacao;
	private RelativeLayout layoutDataVencimentoCnh;
	private RelativeLayout rlCategoriaCnh;

	private EditText etNome, etIdentidade, etCpf, etAnotacoes,
			etNumeroRegistro;
	private TextView labelNome, labelIdentidade, labelCpf, labelNascimento,
			labelAnotacoes, titulo, labelNumeroRegistro, labelCategoria,
			labelPrimeiraHabilitacao, labelDataVencimento, textoVencimento;
	/**
	 * Display-only fields filled by the picker activities; each holds either a chosen value or the
	 * placeholder "selecione", and obterDados turns that placeholder back into an empty string.
	 */
	private TextView tvCategoria, tvDataNascimento, tvDataPrimeiraHabilitacao,
			tvDataVencimentoHabilitacao;

	/**
	 * Warning icons, made visible by controleTextoVencimento only when the license expires today
	 * or has already expired.
	 */
	private ImageView imgAlert1, imgAlert2;

	// ####### ACTIVITY LIFE CYCLE #############
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condutor);

		this.btHelper = (ImageView) this.findViewById(R.id.btHelper);
		this.btBack = (ImageView) this.findViewById(R.id.btBack);

		// Request code 0 matches no branch in onActivityResult, so whatever the help screen
		// returns is ignored.
		this.btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(CondutorActivity.this,
						AjudaActivity.class);
				CondutorActivity.this
						.startActivityForResult(i, 0);
				CondutorActivity
						.this
						.overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
			}
		});

		this.btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Routed through the overridden onBackPressed, so the back arrow gets the same
				// unsaved-changes check as the hardware back key.
				onBackPressed();
			}
		});
		// Order matters: loadView must bind every field before loadDataInView writes into them,
		// and loadData must set condutorAtual before loadDataInView reads it.
		loadView();
		loadData();
		loadDataInView();

		jaFoiSalvo = false;
	}

	// ####### USER INTERFACE ##################
	private void loadView() {
		this.btDadosPessoais = (Button) this.findViewById(R.id.btDadosPessoais);
		this.btCNH = (Button) this.findViewById(R.id.btCNH);
		this.lDadosPessoais = (RelativeLayout) this
				.findViewById(R.id.layoutDadosPessoais);
		this.lCNH = (RelativeLayout) this.findViewById(R.id.layoutCnh);

		this.labelNome = (TextView) this.findViewById(R.id.labelNomeCondutor);
		this.labelIdentidade = (TextView) this
				.findViewById(R.id.labelIdentidadeCondutor);
		this.labelCpf = (TextView) this.findViewById(R.id.labelCpfCondutor);
		this.labelNascimento = (TextView) this
				.findViewById(R.id.labelNascimetoCondutor);
		this.labelAnotacoes = (TextView) this
				.findViewById(R.id.labelAnotacoesCondutor);
		this.labelNumeroRegistro = (TextView) this
				.findViewById(R.id.labelNumeroRegistroCnh);
		this.labelCategoria = (TextView) this
				.findViewById(R.id.labelCategoriaCnh);
		this.labelPrimeiraHabilitacao = (TextView) this
				.findViewById(R.id.labelPrimeiraHabilitacao);
		this.labelDataVencimento = (TextView) this
				.findViewById(R.id.labelDatadeVencimentoCnh);
		this.textoVencimento = (TextView) this
				.findViewById(R.id.tvMensagemVencimentoCnh);
		this.btSalvar = (Button) this.findViewById(R.id.btSalvarCondutor);
		this.titulo = (TextView) this.findViewById(R.id.labelTituloCondutor);
		this.etNome = (EditText) this.findViewById(R.id.etNomeCondutor);
		this.etCpf = (EditText) this.findViewById(R.id.etCpfCondutor);
		this.tvDataNascimento = (TextView) this
				.findViewById(R.id.tvDataNascimentoCondutor);
		this.etAnotacoes = (EditText) this
				.findViewById(R.id.etAnotacoesCondutor);
		this.etIdentidade = (EditText) this
				.findViewById(R.id.etIdentidadeCondutor);
		this.etNumeroRegistro = (EditText) this
				.findViewById(R.id.etNumeroRegistroCnh);
		this.tvCategoria = (TextView) this.findViewById(R.id.tvCategoriaCnh);
		this.tvDataPrimeiraHabilitacao = (TextView) this
				.findViewById(R.id.tvDataPrimeiraHabilitacao);
		this.tvDataVencimentoHabilitacao = (TextView) this
				.findViewById(R.id.tvDataVencimentoCnh);
		this.imgAlert1 = (ImageView) findViewById(R.id.imgAlertCnh1);
		this.imgAlert2 = (ImageView) findViewById(R.id.imgAlertCnh2);

		// Fonts are applied by family role: the thin face for the title and save button, the
		// medium face for field labels, and the light face for tabs, values and inputs.
		TypefacesManager.setFont(CondutorActivity.this, btCNH,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, btDadosPessoais,
				"HelveticaNeueLt.ttf");

		TypefacesManager.setFont(CondutorActivity.this, titulo,
				"HelveticaThn.ttf");
		TypefacesManager.setFont(CondutorActivity.this, btSalvar,
				"HelveticaThn.ttf");

		TypefacesManager.setFont(CondutorActivity.this, labelNome,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelIdentidade,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelCpf,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelNascimento,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelAnotacoes,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelNumeroRegistro,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelCategoria,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this,
				labelPrimeiraHabilitacao, "HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, labelDataVencimento,
				"HelveticaMed.ttf");
		TypefacesManager.setFont(CondutorActivity.this, textoVencimento,
				"HelveticaNeueLt.ttf");

		TypefacesManager.setFont(CondutorActivity.this, etNome,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, etIdentidade,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, etCpf,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, tvDataNascimento,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, etAnotacoes,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, etNumeroRegistro,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this, tvCategoria,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this,
				tvDataPrimeiraHabilitacao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(CondutorActivity.this,
				tvDataVencimentoHabilitacao, "HelveticaNeueLt.ttf");

		// Starts on the personal-data tab; it must be set before segmentControl runs, since that
		// method reads the flag to choose backgrounds and visibility.
		dadosPessoais = true;

		// Setting Images to Segment Controls
		Constantes.setImagesSegmentControl(this);

		// Set the selected position
		segmentControl();

		// Tab switching only flips the flag and redraws through segmentControl; both layouts stay
		// inflated, so field contents survive a switch.
		btDadosPessoais.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				dadosPessoais = true;
				segmentControl();
			}
		});
		btCNH.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				dadosPessoais = false;
				segmentControl();
			}
		});

		this.layoutnascimentoCondutor = (RelativeLayout) this
				.findViewById(R.id.layoutnascimentoCondutor);
		this.layoutnascimentoCondutor.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(CondutorActivity.this,
						DatePickerActivity.class);

				// The picker gets the current text as its starting date. When the field still
				// shows the placeholder, today's date from getTodayString(true) is sent instead,
				// because the placeholder is not a date.
				String data = tvDataNascimento.getText().toString();
				if (data.equals("selecione")) {
					data = DateTools.getTodayString(true);
				}
				it.putExtra("data", data);

				startActivityForResult(it, ACTIVITY_DATE_PICKER_NASCIMENTO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		this.layoutDataPrimeiraHabilitacao = (RelativeLayout) this
				.findViewById(R.id.layoutDataPrimeiraHabilitacao);
		this.layoutDataPrimeiraHabilitacao
				.setOnClickListener(new OnOneClickListener() {

					@Override
					public void onClickOne(View v) {
						Intent it = new Intent(CondutorActivity.this,
								DatePickerActivity.class);

						String data = tvDataPrimeiraHabilitacao.getText()
								.toString();
						if (data.equals("selecione")) {
							data = DateTools.getTodayString(true);
						}
						it.putExtra("data", data);

						startActivityForResult(it,
								ACTIVITY_DATE_PICKER_PRIMEIRA_HABILITACAO);
						overridePendingTransition(R.anim.slide_in_bottom, 0);
					}
				});

		this.layoutDataVencimentoCnh = (RelativeLayout) this
				.findViewById(R.id.layoutDataVencimentoCnh);
		this.layoutDataVencimentoCnh
				.setOnClickListener(new OnOneClickListener() {

					@Override
					public void onClickOne(View v) {
						Intent it = new Intent(CondutorActivity.this,
								DatePickerActivity.class);

						String data = tvDataVencimentoHabilitacao.getText()
								.toString();
						if (data.equals("selecione")) {
							data = DateTools.getTodayString(true);
						}
						it.putExtra("data", data);

						startActivityForResult(it,
								ACTIVITY_DATE_PICKER_VENCIMENTO);
						overridePendingTransition(R.anim.slide_in_bottom, 0);
					}
				});

		this.rlCategoriaCnh = (RelativeLayout) this
				.findViewById(R.id.rlCategoriaCnh);
		this.rlCategoriaCnh.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(CondutorActivity.this,
						EscolherCategoriaCnhActivity_.class);
				// The current text is passed as-is, so the category screen may receive the
				// placeholder "selecione" when nothing is chosen yet.
				String categoria = tvCategoria.getText().toString();
				it.putExtra("categoria", categoria);

				startActivityForResult(it, ACTIVITY_SELECIONAR_CATEGORIA);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		this.btSalvar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// Only the date checks and the save flow run here; the result screen and the
				// return navigation are handled inside salvarDados and salvandoDados.
				salvarDados();

			}
		});
	}

	/**
	 * Loads the record with id 1 and cleans it in memory before display. The cleaning is not
	 * written back until the user saves.
	 */
	private void loadData() {
		this.condutorAtual = AppD.getInstance().condutores
				.consultarCondutoresById(1L);
		if (this.condutorAtual != null) {
			// CPF longer than 11 characters is cut to its first 11, so the field starts with at
			// most 11 characters; a 14-character value keeps only characters 0 to 10.
			if (condutorAtual.getCpf() != null
					&& condutorAtual.getCpf().length() > 11)
				condutorAtual.setCpf(condutorAtual.getCpf().substring(0, 11));
			// A stored date containing "?" becomes empty, so loadDataInView shows the placeholder
			// instead of a value it cannot convert; the same rule applies to the next two dates.
			if (condutorAtual.getDt_nascimento() != null
					&& condutorAtual.getDt_nascimento().contains("?"))
				condutorAtual.setDt_nascimento("");
			if (condutorAtual.getDt_primeira_habilitacao() != null
					&& condutorAtual.getDt_primeira_habilitacao().contains(
							"?"))
				condutorAtual.setDt_primeira_habilitacao("");
			if (condutorAtual.getVencimento_cnh() != null
					&& condutorAtual.getVencimento_cnh().contains("?"))
				condutorAtual.setVencimento_cnh("");
		}
	}

	/**
	 * Copies the record into the widgets, converting stored dates into the displayed form with
	 * DateTools.fromStringUsToStringBr. Unset dates and category show "selecione" in the dark grey
	 * color, while real values are shown in white.
	 */
	private void loadDataInView() {
		if (this.condutorAtual != null) {
			this.etNome.setText(this.condutorAtual.getNm_condutor());
			this.etIdentidade.setText(this.condutorAtual.getRg());
			this.etCpf.setText(this.condutorAtual.getCpf());
			// An empty string here means "not set", following the blanking done in loadData.
			if (this.condutorAtual.getDt_nascimento().equals("")) {
				this.tvDataNascimento.setText("selecione");
				this.tvDataNascimento.setTextColor(this.getResources().getColor(
						R.color.cinza_escuro_fontes));
			} else {
				this.tvDataNascimento.setText(DateTools.fromStringUsToStringBr(this.condutorAtual
						.getDt_nascimento()));
				this.tvDataNascimento.setTextColor(this.getResources().getColor(
						R.color.branco));
			}
			this.etAnotacoes.setText(this.condutorAtual.getAnotacoes());
			this.etNumeroRegistro.setText(this.condutorAtual.getNum_cnh());

			if (this.condutorAtual.getTipo_cnh().equals("")) {
				this.tvCategoria.setText("selecione");
				this.tvCategoria.setTextColor(this.getResources().getColor(
						R.color.cinza_escuro_fontes));
			} else {
				this.tvCategoria.setText(this.condutorAtual.getTipo_cnh());
				this.tvCategoria.setTextColor(this.getResources().getColor(
						R.color.branco));
			}
			if (this.condutorAtual.getDt_primeira_habilitacao().equals("")) {
				this.tvDataPrimeiraHabilitacao.setText("selecione");
				this.tvDataPrimeiraHabilitacao.setTextColor(this.getResources()
						.getColor(R.color.cinza_escuro_fontes));
			} else {
				this.tvDataPrimeiraHabilitacao
						.setText(DateTools.fromStringUsToStringBr(this.condutorAtual
								.getDt_primeira_habilitacao()));
				this.tvDataPrimeiraHabilitacao.setTextColor(this.getResources()
						.getColor(R.color.branco));
			}
			if (this.condutorAtual.getVencimento_cnh().equals("")) {
				this.tvDataVencimentoHabilitacao.setText("selecione");
				this.tvDataVencimentoHabilitacao.setTextColor(this
						.getResources().getColor(R.color.cinza_escuro_fontes));
				controleTextoVencimento();
			} else {
				this.tvDataVencimentoHabilitacao
						.setText(DateTools.fromStringUsToStringBr(this.condutorAtual
								.getVencimento_cnh()));
				this.tvDataVencimentoHabilitacao.setTextColor(this
						.getResources().getColor(R.color.branco));
				controleTextoVencimento();
			}
		} else {
			this.tvDataNascimento.setText("selecione");
			this.tvDataNascimento.setTextColor(this.getResources().getColor(
					R.color.cinza_escuro_fontes));
			this.tvCategoria.setText("selecione");
			this.tvCategoria.setTextColor(this.getResources().getColor(
					R.color.cinza_escuro_fontes));
			this.tvDataPrimeiraHabilitacao.setText("selecione");
			this.tvDataPrimeiraHabilitacao.setTextColor(this.getResources()
					.getColor(R.color.cinza_escuro_fontes));
			this.tvDataVencimentoHabilitacao.setText("selecione");
			this.tvDataVencimentoHabilitacao.setTextColor(this.getResources()
					.getColor(R.color.cinza_escuro_fontes));
		}

		// Runs in both branches. With no record the expiry field holds "selecione", which fails
		// both date patterns, so the warning icons and text end up hidden.
		controleTextoVencimento();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) {
		// Each branch acts only on RESULT_OK, so a cancelled picker leaves the field as it was.
		// The returned string is written straight into the view, so the picker must return the
		// displayed date form.
		super.onActivityResult(requestCode, resultCode, it);

		if (requestCode == ACTIVITY_DATE_PICKER_NASCIMENTO) {
			if (resultCode == Activity.RESULT_OK) {
				String data = it.getStringExtra("data");
				tvDataNascimento.setText(data);
				tvDataNascimento.setTextColor(getResources().getColor(
						R.color.branco));
			}
		} else if (requestCode == ACTIVITY_DATE_PICKER_PRIMEIRA_HABILITACAO) {
			if (resultCode == Activity.RESULT_OK) {
				String data = it.getStringExtra("data");
				tvDataPrimeiraHabilitacao.setText(data);
				tvDataPrimeiraHabilitacao.setTextColor(getResources().getColor(
						R.color.branco));
			}
		} else if (requestCode == ACTIVITY_DATE_PICKER_VENCIMENTO) {
			if (resultCode == Activity.RESULT_OK) {
				String data = it.getStringExtra("data");
				tvDataVencimentoHabilitacao.setText(data);
				tvDataVencimentoHabilitacao.setTextColor(getResources()
						.getColor(R.color.branco));
				// Only the expiry date affects the warning text, so only this branch recomputes
				// it.
				controleTextoVencimento();
			}
		} else if (requestCode == ACTIVITY_SELECIONAR_CATEGORIA) {
			if (resultCode == Activity.RESULT_OK) {
				String categoria = it.getStringExtra("categoria");
				tvCategoria.setText(categoria);
				tvCategoria.setTextColor(getResources().getColor(R.color.branco));
			}
		}
	}

	/**
	 * Compares the expiry date shown on screen with today and shows one of three states: expires
	 * today, time remaining, or already expired. It first parses dd/MM/yyyy and then falls back to
	 * yyyy-MM-dd. If both fail, as with "selecione", dataTela stays null and the whole warning is
	 * hidden.
	 */
	private void controleTextoVencimento() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
				DateTools.searchLocaleByString("pt_BR"));
		Date dataTela = null;
		Date dataHoje = null;
		try {
			dataTela = sdf.parse(tvDataVencimentoHabilitacao.getText()
					.toString());
		} catch (ParseException e) {
			try {
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"));
				dataTela = sdf2.parse(tvDataVencimentoHabilitacao.getText()
						.toString());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		try {
			// Today is parsed with the same dd/MM/yyyy pattern, so both dates fall at midnight and
			// equals can detect a same-day expiry.
			dataHoje = sdf.parse(DateTools.getTodayString(true));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Example: today 01/06/2024 and expiry 15/06/2024 take the after branch, which shows
		// "Faltam 14 dias para sua habilitação vencer." with the icons hidden.
		if (dataTela != null) {
			if (dataTela.equals(dataHoje)) {
				imgAlert1.setVisibility(View.VISIBLE);
				imgAlert2.setVisibility(View.VISIBLE);
				textoVencimento.setVisibility(View.VISIBLE);
				textoVencimento.setText("Atenção, sua habilitação vence hoje.");
			} else if (dataTela.after(dataHoje)) {
				imgAlert1.setVisibility(View.INVISIBLE);
				imgAlert2.setVisibility(View.INVISIBLE);
				textoVencimento.setVisibility(View.VISIBLE);
				textoVencimento.setText(calculaDataVencimento(dataHoje,
						dataTela, false));
			} else if (dataTela.before(dataHoje)) {
				imgAlert1.setVisibility(View.VISIBLE);
				imgAlert2.setVisibility(View.VISIBLE);
				textoVencimento.setVisibility(View.VISIBLE);
				// The arguments are swapped for an expired license, so calculaDataVencimento
				// always gets the earlier date first and counts a positive gap.
				textoVencimento.setText(calculaDataVencimento(dataTela,
						dataHoje, true));
			}
		} else {
			imgAlert1.setVisibility(View.INVISIBLE);
			imgAlert2.setVisibility(View.INVISIBLE);
			textoVencimento.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the Portuguese text for the gap between two dates, and dataInicial is expected to be
	 * the earlier one. Whole years and months are counted first, then the remaining days, followed
	 * by a few corrections. Example: 10/03/2020 to 25/05/2021 leaves 1 year, 2 months and 15 days,
	 * which reads "1 ano, 2 meses e 15 dias".
	 */
	private String calculaDataVencimento(Date dataInicial, Date dataFinal,
			boolean vencida) {
		// Both calendars use the default time zone and locale, as does the day arithmetic below.
		Calendar startCal = new GregorianCalendar();
		Calendar endCal = new GregorianCalendar();

		startCal.setTime(dataInicial);
		endCal.setTime(dataFinal);

		// Whole months are counted from the year and month fields, and one month is taken back
		// when the end day is smaller than the start day. The remaining days are counted from the
		// start date moved forward by those whole months.
		int totalMonths = (endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12
				+ endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);
		// Example: 20/01 to 10/03 gives 2 months from the fields, but day 10 is before day 20, so
		// only 1 whole month counts and midCal becomes 20/02.
		if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
			totalMonths--;
		}
		Calendar midCal = (Calendar) startCal.clone();
		midCal.add(Calendar.MONTH, totalMonths);
		// Dividing by a day's milliseconds and rounding absorbs an hour lost or gained by daylight
		// saving between midCal and endCal.
		int daysDifference = (int) Math.round((endCal.getTimeInMillis() - midCal
				.getTimeInMillis()) / 86400000.0);
		int monthsDifference = totalMonths % 12;
		int yearsDifference = totalMonths / 12;

		// Total whole days between the two instants, truncated by integer division; it is used
		// only for the one-year check below.
		long qtdDias = (dataFinal.getTime() - dataInicial.getTime()) / (86400000);
		// A count of exactly one year is dropped to zero years when fewer than 365 whole days lie
		// between the dates; the months and days are left as they were.
		if (yearsDifference == 1 && qtdDias < 365) {
			yearsDifference = 0;
		}

		// A remainder of exactly 31 days is folded into one more month, and when that would make
		// 12 months it rolls into a whole year instead. The order matters: the 11-month case must
		// be checked before the general 31-day case.
		if (monthsDifference == 11 && daysDifference == 31) {
			monthsDifference = 0;
			daysDifference = 0;
			yearsDifference++;
		}
		if (daysDifference == 31) {
			daysDifference = 0;
			monthsDifference++;
		}

		String vencimento = "";
		// True only for an exact single unit ("1 dia", "1 mês" or "1 ano" with nothing else). It
		// picks "Falta" over "Faltam" in the not-yet-expired sentence and is ignored for an
		// expired license.
		boolean isSingular = false;

		// The branches build the text for each mix of zero, one or many years, months and days.
		// Two parts are joined with " e ", three parts as "X, Y e Z", and singular or plural nouns
		// are chosen per unit.
		if (yearsDifference == 0) {
			if (monthsDifference == 0) {
				if (daysDifference == 0) {
					// All three parts zero yields "-"; controleTextoVencimento sends an exact
					// same-day date to its own "vence hoje" message instead of calling this
					// method.
					vencimento = "-";
				} else {
					if (daysDifference == 1) {
						vencimento = daysDifference + " dia";
						if (daysDifference == 1)
							isSingular = true;
						else
							isSingular = false;
					} else {
						vencimento = daysDifference + " dias";
					}
				}
			} else {
				if (monthsDifference == 1) {
					if (daysDifference == 0) {
						vencimento = monthsDifference + " mês";
						if (monthsDifference == 1)
							isSingular = true;
						else
							isSingular = false;
					} else {
						if (daysDifference == 1) {
							vencimento = monthsDifference + " mês e "
									+ daysDifference + " dia";
						} else {
							vencimento = monthsDifference + " mês e "
									+ daysDifference + " dias";
						}
					}
				} else {
					if (daysDifference == 0) {
						vencimento = monthsDifference + " meses";
					} else {
						if (daysDifference == 1) {
							vencimento = monthsDifference + " meses e "
									+ daysDifference + " dia";
						} else {
							vencimento = monthsDifference + " meses e "
									+ daysDifference + " dias";
						}
					}
				}
			}
		} else {
			if (yearsDifference == 1) { // Só 1 ano
				if (monthsDifference == 0) {
					if (daysDifference == 0) {
						vencimento = yearsDifference + " ano";
						if (yearsDifference == 1)
							isSingular = true;
						else
							isSingular = false;
					} else {
						if (daysDifference == 1) {
							vencimento = yearsDifference + " ano e "
									+ daysDifference + " dia";
						} else {
							vencimento = yearsDifference + " ano e "
									+ daysDifference + " dias";
						}
					}
				} else {
					if (monthsDifference == 1) {
						if (daysDifference == 0) {
							vencimento = yearsDifference + " ano e "
									+ monthsDifference + " mês";
						} else {
							if (daysDifference == 1) {
								vencimento = yearsDifference + " ano, "
										+ monthsDifference + " mês e "
										+ daysDifference + " dia";
							} else {
								vencimento = yearsDifference + " ano, "
										+ monthsDifference + " mês e "
										+ daysDifference + " dias";
							}
						}
					} else {
						if (daysDifference == 0) {
							vencimento = yearsDifference + " ano e "
									+ monthsDifference + " meses";
						} else {
							if (daysDifference == 1) {
								vencimento = yearsDifference + " ano, "
										+ monthsDifference + " meses e "
										+ daysDifference + " dia";
							} else {
								vencimento = yearsDifference + " ano, "
										+ monthsDifference + " meses e "
										+ daysDifference + " dias";
							}
						}
					}
				}
			} else { // > 1 ano
				if (monthsDifference == 0) {
					if (daysDifference == 0) {
						vencimento = yearsDifference + " anos";
					} else {
						if (daysDifference == 1) {
							vencimento = yearsDifference + " anos e "
									+ daysDifference + " dia";
						} else {
							vencimento = yearsDifference + " anos e "
									+ daysDifference + " dias";
						}
					}
				} else {
					if (monthsDifference == 1) {
						if (daysDifference == 0) {
							vencimento = yearsDifference + " anos e "
									+ monthsDifference + " mês";
						} else {
							if (daysDifference == 1) {
								vencimento = yearsDifference + " anos, "
										+ monthsDifference + " mês e "
										+ daysDifference + " dia";
							} else {
								vencimento = yearsDifference + " anos, "
										+ monthsDifference + " mês e "
										+ daysDifference + " dias";
							}
						}
					} else {
						if (daysDifference == 0) {
							vencimento = yearsDifference + " anos e "
									+ monthsDifference + " meses";
						} else {
							if (daysDifference == 1) {
								vencimento = yearsDifference + " anos, "
										+ monthsDifference + " meses e "
										+ daysDifference + " dia";
							} else {
								vencimento = yearsDifference + " anos, "
										+ monthsDifference + " meses e "
										+ daysDifference + " dias";
							}
						}
					}
				}
			}
		}

		// The expired form wraps the gap in an urgent two-line notice; otherwise the sentence
		// states how long is left, for example "Falta 1 mês para sua habilitação vencer."
		if (vencida) {
			vencimento = "Atenção, sua habilitação está vencida há: "
					+ vencimento + ".\nRegularize o documento urgentemente!";
		} else {
			if (isSingular)
				vencimento = "Falta " + vencimento
						+ " para sua habilitação vencer.";
			else
				vencimento = "Faltam " + vencimento
						+ " para sua habilitação vencer.";
		}

		return vencimento;
	}

	/**
	 * Redraws the tab bar from dadosPessoais: the selected tab gets the white background with
	 * black text and the other gets the transparent one with white text. Only the matching layout
	 * is visible, and an analytics screen view named after the tab is sent.
	 */
	private void segmentControl() {
		if (dadosPessoais) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Condutor - Dados Pessoais");
			btDadosPessoais.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btCNH.setBackgroundResource(Constantes.fundoTransparenteDireito);

			btDadosPessoais.setTextColor(getResources().getColor(
					android.R.color.black));
			btCNH.setTextColor(getResources()
					.getColor(android.R.color.white));

			lDadosPessoais.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden layout's space and views, so its field values stay
			// available to obterDados whichever tab is showing.
			lCNH.setVisibility(View.INVISIBLE);

		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Condutor - CNH");
			btDadosPessoais
					.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btCNH.setBackgroundResource(Constantes.fundoBrancoDireito);

			btDadosPessoais.setTextColor(getResources().getColor(
					android.R.color.white));
			btCNH.setTextColor(getResources().getColor(android.R.color.black));

			lDadosPessoais.setVisibility(View.INVISIBLE);
			lCNH.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Este metodo retorna um objeto Condutor. Deve ser usado para salvar os
	 * dados ou para comparar dados anteriores com atuais ou então para setar
	 * dados vazios e poder comparar o cadastro num ponto que que ele ainda não
	 * existe.
	 * 
	 * @param setDadosDefault
	 *            É o boolean que controla se deve ser instanciado como um
	 *            condutor default ou com os dados setados na tela.
	 * @return Um objeto {@code Condutor}
	 */
	private Condutor obterDados(boolean setDadosDefault) {
		Condutor c = new Condutor();

		if (!setDadosDefault) {
			// The id is fixed at 1 in both branches, matching the single record that loadData and
			// salvandoDados look up.
			c.setId_condutor(1);
			c.setAnotacoes(etAnotacoes.getText().toString());
			c.setCpf(etCpf.getText().toString());
			// The placeholder becomes an empty string, and real dates are converted from the
			// displayed form back to the stored form with DateTools.fromStringBrToStringUs; the
			// same pattern repeats for the other two dates and the category.
			if (tvDataNascimento.getText().toString().equals("selecione")) {
				c.setDt_nascimento("");
			} else {
				c.setDt_nascimento(DateTools.fromStringBrToStringUs(tvDataNascimento
						.getText().toString()));
			}
			if (tvDataPrimeiraHabilitacao.getText().toString()
					.equals("selecione")) {
				c.setDt_primeira_habilitacao("");
			} else {
				c.setDt_primeira_habilitacao(DateTools
						.fromStringBrToStringUs(tvDataPrimeiraHabilitacao
								.getText().toString()));
			}
			c.setNm_condutor(etNome.getText().toString());
			c.setNum_cnh(etNumeroRegistro.getText().toString());
			c.setRg(etIdentidade.getText().toString());
			if (tvCategoria.getText().toString().equals("selecione")) {
				c.setTipo_cnh("");
			} else {
				c.setTipo_cnh(tvCategoria.getText().toString());
			}
			if (tvDataVencimentoHabilitacao.getText().toString()
					.equals("selecione")) {
				c.setVencimento_cnh("");
			} else {
				c.setVencimento_cnh(DateTools
						.fromStringBrToStringUs(tvDataVencimentoHabilitacao
								.getText().toString()));
			}

			// Status is always false here and is not part of the houveMudancas comparison.
			c.setStatus(false);
		} else { // SET DADOS DEFAULT!!!

			c.setId_condutor(1);
			c.setAnotacoes("");
			c.setCpf("");
			c.setDt_nascimento("");
			c.setDt_primeira_habilitacao("");
			c.setNm_condutor("");
			c.setNum_cnh("");
			c.setRg("");
			c.setTipo_cnh("");
			c.setVencimento_cnh("");
			c.setStatus(false);
		}

		return c;
	}

	/**
	 * Este método serve para checar se houve mudanças na tela, caso sim, tera
	 * que challar um alerta perguntando se deseja salvar as alterações ou
	 * apenas voltar.
	 * 
	 * @return True -> Houve mudanças False -> Não houve mudanças
	 */
	private boolean houveMudancas() {
		// The screen values go through obterDados, so "selecione" and "" compare as equal and
		// dates are compared in stored form on both sides.
		Condutor c = obterDados(false);
		Condutor cComp = condutorAtual;

		if (cComp == null) {
			cComp = obterDados(true);
		}

		if (cComp.getAnotacoes().equals(c.getAnotacoes())
				&& cComp.getCpf().equals(c.getCpf())
				&& cComp.getDt_nascimento().equals(c.getDt_nascimento())
				&& cComp.getDt_primeira_habilitacao().equals(
						c.getDt_primeira_habilitacao())
				&& cComp.getNm_condutor().equals(c.getNm_condutor())
				&& cComp.getNum_cnh().equals(c.getNum_cnh())
				&& cComp.getRg().equals(c.getRg())
				&& cComp.getTipo_cnh().equals(c.getTipo_cnh())
				&& cComp.getVencimento_cnh().equals(c.getVencimento_cnh())) {
			return false;
		}

		return true;
	}

	/**
	 * Runs the actual write on a background thread while a full-screen, non-cancelable progress
	 * dialog blocks input. At the end it shows success, waits, closes the dialog and leaves the
	 * screen. The caller must already have validated c.
	 */
	private void salvandoDados(final Condutor c) {
		// Set before anything else, so the onBackPressed fired at the end of the save does not
		// offer to save again.
		jaFoiSalvo = true;

		final ProgressDialog pd = new ProgressDialog(CondutorActivity.this,
				R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd
				.findViewById(R.id.rlFundoProgress);
		// The blurred screenshot behind the dialog can exhaust memory; in that case a translucent
		// black background is used instead.
		try {		
		Bitmap b = ImagesTools.Blur.blur(CondutorActivity.this);
		rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd
				.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(CondutorActivity.this, tv,
				"HelveticaNeueLt.ttf");

		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		Thread mThread = new Thread() {
			public void run() {
				// Every widget change from the worker is posted with runOnUiThread, since views
				// may only be touched on the main thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setText("Salvando...");
					}
				});
				// Verificando se já tem um valor, se sim, atualiza, se não
				// salva.
				EasyTracker.getInstance().setContext(CondutorActivity.this);
				// Looks up the stored record again to choose between update and insert, so saving
				// works both for a first registration and for an edit.
				Condutor tmp = AppD.getInstance().condutores
						.consultarCondutoresById(1L);
				if (tmp != null) { // Update
					AppD.getInstance().condutores.atualizarCondutores(c);
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Atualização de Dados",
							"Edição de Condutor", "Categoria CNH: "
									+ c.getTipo_cnh(), 0L);
				} else { // Save
					AppD.getInstance().condutores.salvaCondutor(c);
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Inserção de Dados", "Cadastro de Condutor", "Categoria CNH: " + c
									.getTipo_cnh(), 0L);
				}

				// Existing alerts in category 2 are removed in bulk before a new license alarm is
				// scheduled from the saved expiry date, so repeated saves do not pile up alarms.
				AppD.getInstance().notificationsManager
						.deletarAlertasEmMassa(2,
								NotificationsManager.SEM_ID);
				AppD.getInstance().notificationsManager
						.novoAlarmeCnh(DateTools.getLongFromDate(c
								.getVencimento_cnh()));

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setText("Condutor salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading)
								.setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso)
								.setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});

				// Keeps the success message on screen for the TempoMensagem.Lento delay before the
				// dialog closes and the activity goes back.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// jaFoiSalvo is already true, so this back press leaves directly without
						// the unsaved-changes dialog.
						onBackPressed();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
				});

			}
		};
		mThread.start();

	}

	/**
	 * Método que inicia o processo para salvar os dados do cadastro dos
	 * Condutores, esse método deve ser chamado sempre que é necessário salvar os
	 * dados gerados em tela. Uma barrinha de progresso é exibida neste momento
	 * para indicar o andamento da tarefa.
	 */
	private void salvarDados() {

		// Branches on which of the two license dates are filled. With neither, or only the expiry
		// date, it saves right away. With only the first-license date, that date must not be after
		// today. With both, the expiry must be strictly later than the first license, and the
		// first license must not be after today.
		Condutor c = obterDados(false);

		if (c.getDt_primeira_habilitacao().equals("")
				&& c.getVencimento_cnh().equals("")) {
			salvandoDados(c);
		} else if (c.getDt_primeira_habilitacao().equals("")
				&& !c.getVencimento_cnh().equals("")) {
			salvandoDados(c);
		} else if (!c.getDt_primeira_habilitacao().equals("")
				&& c.getVencimento_cnh().equals("")) {

			// Dates are compared with String.compareTo on the converted stored strings against
			// getTodayString(false), so the check follows the character order of that form.
			if (c.getDt_primeira_habilitacao().compareTo(
					DateTools.getTodayString(false)) > 0) {
				DialogGenerator
						.gerarAlerta(
								CondutorActivity.this,
								"Datas Inválidas",
								"Data da 1ª habilitação não pode ser superior a hoje.");
				// Each failed check shows an alert and signals an error through AppD, and nothing
				// is saved.
				AppD.getInstance().error();
			} else {
				salvandoDados(c);
			}
		} else {
			// Verificando se a data da primeira habilitação não é maior que o
			// vencimento da CNH
			if (c.getDt_primeira_habilitacao().compareTo(c.getVencimento_cnh()) >= 0) {
				DialogGenerator
						.gerarAlerta(
								CondutorActivity.this,
								"Datas Inválidas",
								"Data de vencimento da CNH deve ser maior que a data da 1ª habilitação.");
				AppD.getInstance().error();
			} else {
				// Verificando se a data da primeira habilitação é maior que
				// HOJE
				if (c.getDt_primeira_habilitacao().compareTo(
						DateTools.getTodayString(false)) > 0) {
					DialogGenerator
							.gerarAlerta(
									CondutorActivity.this,
									"Datas Inválidas",
									"Data da 1ª habilitação não pode ser superior a hoje.");
					AppD.getInstance().error();
				} else {
					salvandoDados(c);
				}

			}
		}

	}

	@Override
	public void onBackPressed() {
		// After a save has started, leaving skips the check. Otherwise the user is asked only when
		// the screen differs from the loaded record.
		if (!jaFoiSalvo) {

			if (houveMudancas()) {
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choosing save runs the same validation as the save button; if it fails,
						// the alert appears and the activity stays open.
						salvarDados();

					}
				};
				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calls the superclass method directly so the discard choice leaves
						// without running this override, and with it the change check, again.
						CondutorActivity.super.onBackPressed();
						CondutorActivity.this.overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};
				DialogGenerator.gerarAvisoDeModificacao(CondutorActivity.this,
						actionPositive, actionNegative);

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

	@Override
	protected void onResume() {
		super.onResume();
		// Resends the screen view for whichever tab was last active, so returning from a picker or
		// the help screen is tracked under the right tab name.
		if (dadosPessoais) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Condutor - Dados Pessoais");
		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Condutor - CNH");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

}
