/*
 * Shows a spending report that arrives in the intent as a serialized RelatorioGasto, in three
 * segments: an expandable list, a chart and a form that emails the data. onCreate binds the views
 * and calls loadData, which builds the list adapter, the chart and the ExportData payload. It then
 * shows the segment held in segControl and fills the form from shared preferences. The export
 * button calls executarExportação, which validates the form, saves it and hands off to callJSON;
 * callJSON POSTs the JSON with Volley behind a blurred progress dialog. foiExportado and the sh*
 * fields remember the last successful send, so resending unchanged fields asks for confirmation
 * first.
 */
package br.com.telnetia.carrorama.relatorios;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.RelatorioGastosAdapter;
import br.com.telnetia.carrorama.interno.configuration.CarroramaConfiguration;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.RelatorioHelper;
import br.com.telnetia.carrorama.interno.model.ExportData;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.interno.model.GastosItem;
import br.com.telnetia.carrorama.interno.model.RelatorioGasto;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields below are filled in onCreate and loadData and are then shared by the click handlers,
 * the segment switching and the Volley callbacks, which all run on the main thread.
 */
public class GastosResultadosActivity extends CarroramaActivity {

	/**
	 * Selected segment: 1 is the list and 2 is the chart. Any other value, in practice 3, is the
	 * export form. Both segmentControl and onResume branch on it.
	 */
	protected int segControl;
	private TextView tvTituloResultadoRelGastos, labelRemetenteGasto,
			labelEmailsGasto, labelMensagemGastoExport, labelTotalGastosResultado,
			labelTotaGastosResultadoInfo,tvLabelAjudaExport;
	private Button btListaRelGastos, btGraficoRelGastos, btExportRelGastos,
			btnExportarGastos;
	private LinearLayout layoutExportRelGastos,linearTotalGasto;
	private RelativeLayout layoutListaRelGastos, layoutGraficoRelGastos,
			layoutExportAlert, layoutExportRodape, layoutExportRodapeHide;
	/**
	 * Intent extras. When they are null, loadData skips everything, so expD, dInicio and dTermino
	 * stay null.
	 */
	private Bundle extra;
	private boolean checkAbastecimento, checkManutencao, checkDespesa;
	/**
	 * Period bounds as strings taken from the extras. They are shown in the title, parsed by
	 * validarDatas, and converted again for the analytics event after a successful send.
	 */
	private String dInicio, dTermino;
	private RelatorioHelper rh;
	private ExportData expD;
	private RelatorioGastosAdapter relatorioDeGastos;
	private ExpandableListView elvRelGastos;

	/*
	 * SharedPreferences
	 */
	private TextView etRemetenteGasto, etEmailGasto, etMensagemGasto;
	/**
	 * Form values last read from preferences or last sent successfully. The export click compares
	 * them with the current fields to detect edits. loadPreferences defaults them to "", so they
	 * are not null when compared.
	 */
	private String shRemetenteGasto, shEmailGasto, shMensagemGasto;
	private ImageView btBack;
	private ImageView btHelper;
	/**
	 * Number of successful sends from this screen. While it is zero, every click exports straight
	 * away without the resend dialog.
	 */
	private int foiExportado;
	/**
	 * Counts how many of the three form fields differ from the sh* values. It is reset to zero
	 * after each export started directly from the button.
	 */
	private int alterouExportado;
	private RelatorioGasto relatorioDeGastosModel;
	/**
	 * Sum taken from the adapter after it is built, and shown in the footer as a currency value.
	 */
	private double totalValor;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relatorios_gastos_resultados);
		
		extra = getIntent().getExtras();
		// loadData reads the header list and child map from this object, so it must be present
		// whenever extras exist.
		relatorioDeGastosModel = (RelatorioGasto) getIntent().getSerializableExtra("relatorioDeGastos");
		
		EasyTracker.getInstance().setContext(this);
		Tracker easyTracker = EasyTracker.getTracker();		
		// A "Gastos" report-query event is sent once for each time the activity is created.
		easyTracker.sendEvent("Relatórios", "Consulta de Relatório", "Gastos", 0L);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		
		// Opens the help screen with a fade transition. The result of that screen is not handled
		// here.
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(GastosResultadosActivity.this,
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

		tvTituloResultadoRelGastos = (TextView) this
				.findViewById(R.id.tvTituloResultadoRelGastos);
		// Each new instance starts with no sends and no edits, on the list segment, with a zero
		// total until loadData replaces it.
		foiExportado = 0;
		alterouExportado = 0;
		// botões de segmentos
		segControl = 1;
		totalValor = 0;

		btListaRelGastos = (Button) this.findViewById(R.id.btListaRelGastos);
		btGraficoRelGastos = (Button) this
				.findViewById(R.id.btGraficoRelGastos);
		btExportRelGastos = (Button) this.findViewById(R.id.btExportRelGastos);

		// layouts dos segmentos
		layoutListaRelGastos = (RelativeLayout) this
				.findViewById(R.id.layoutListaRelGastos);
		layoutGraficoRelGastos = (RelativeLayout) this
				.findViewById(R.id.layoutGraficoRelGastos);
		layoutExportRelGastos = (LinearLayout) this
				.findViewById(R.id.layoutExportRelGastos);

		// alerta quando nao estiver no periodo maximo de 12 meses
		layoutExportAlert = (RelativeLayout) this
				.findViewById(R.id.layoutExportAlert);

		// rodape da tela de export
		layoutExportRodape = (RelativeLayout) this
				.findViewById(R.id.layoutRodapeExportar);
		layoutExportRodapeHide = (RelativeLayout) this
				.findViewById(R.id.layoutRodapeExportarHide);

		// labels da tela de exportar
		labelRemetenteGasto = (TextView) this
				.findViewById(R.id.labelRemetenteGasto);
		labelEmailsGasto = (TextView) this.findViewById(R.id.labelEmailsGasto);
		labelMensagemGastoExport = (TextView) this
				.findViewById(R.id.labelMensagemGasto);
		etRemetenteGasto = (TextView) this.findViewById(R.id.etNomeRemetenteGasto);
		etEmailGasto = (TextView) this.findViewById(R.id.etEmailsGasto);
		etMensagemGasto = (TextView) this.findViewById(R.id.etMensagemGasto);
		labelTotaGastosResultadoInfo = (TextView) this
				.findViewById(R.id.labelTotalGastosResultadoInfo);
		labelTotalGastosResultado = (TextView) this
				.findViewById(R.id.labelTotalGastosResultado);
		tvLabelAjudaExport = (TextView) this.findViewById(R.id.tvTextoAjudaExport);
		// botão exportar
		btnExportarGastos = (Button) this.findViewById(R.id.btExportarGastos);
		
		linearTotalGasto = (LinearLayout) this.findViewById(R.id.linearTotalGastos);

		// Runs after all views are bound, because it writes the title and the total label, and
		// before segmentControl and loadPreferences.
		loadData();

		// Called before the first segmentControl, which sets button backgrounds from the
		// Constantes fields.
		Constantes.setImagesSegmentControl(this);
		segmentControl();

		btListaRelGastos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				segControl = 1;
				segmentControl();
			}
		});

		btGraficoRelGastos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				segControl = 2;
				segmentControl();
			}
		});

		btExportRelGastos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				segControl = 3;
				segmentControl();
			}
		});

		// seta a fonte
		TypefacesManager.setFont(this, tvTituloResultadoRelGastos,
				"HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvLabelAjudaExport, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btListaRelGastos, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btGraficoRelGastos, "HelveticaNeueLt.ttf");
		TypefacesManager
				.setFont(this, btExportRelGastos, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTotaGastosResultadoInfo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTotalGastosResultado, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btnExportarGastos, "HelveticaThn.ttf");

		TypefacesManager.setFont(this, labelRemetenteGasto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelEmailsGasto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelMensagemGastoExport, "HelveticaMed.ttf");

		// Fills the form and the sh* snapshot before the export listener can compare them.
		loadPreferences();
		btnExportarGastos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The resend check only applies after at least one successful send. Example: if
				// only the email field changed, alterouExportado becomes 1 and the export runs
				// without asking.
				if (foiExportado > 0) {

					if (!shEmailGasto.equals(etEmailGasto.getText().toString())) {
						alterouExportado++;
					}
					if (!shRemetenteGasto.equals(etRemetenteGasto.getText()
							.toString())) {
						alterouExportado++;
					}
					if (!shMensagemGasto.equals(etMensagemGasto.getText()
							.toString())) {
						alterouExportado++;
					}

					// All three fields match the last successful send, so the user must confirm
					// before the same report goes to the same recipients again.
					if (alterouExportado == 0) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								GastosResultadosActivity.this).create();
						alertDialog.setCancelable(false);
						alertDialog.setTitle("Confirmar Reenvio");
						alertDialog
								.setMessage("O relatório atual já foi enviado para o destinatário escolhido. Deseja reenviar o relatório assim mesmo?");
						// -1 and -2 are the positive and negative dialog buttons. "Não" has no
						// listener, so it only closes the dialog.
						alertDialog.setButton(-1, "Sim",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										executarExportação();
									}
								});
						alertDialog.setButton(-2, "Não", (DialogInterface.OnClickListener) null);
						alertDialog.show();

					} else {
						executarExportação();
						alterouExportado = 0;
					}
				} else {
					executarExportação();
					alterouExportado = 0;
				}

			}
		});
	}

	/**
	 * Restyles the three segment buttons so that only the selected one has a white background and
	 * black text, switches the visible layouts and sends an analytics screen view. The export
	 * segment leaves the layout choice to validarExport.
	 */
	@SuppressWarnings("deprecation")
	private void segmentControl() {
		// segmentos de botoes
		if (segControl == 1) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Gastos - Resultado - Lista");
			btListaRelGastos
					.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btGraficoRelGastos
					.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btExportRelGastos
					.setBackgroundResource(Constantes.fundoTransparenteDireito);

			btListaRelGastos.setTextColor(getResources().getColor(
					android.R.color.black));
			btGraficoRelGastos.setTextColor(getResources().getColor(
					android.R.color.white));
			btExportRelGastos.setTextColor(getResources().getColor(
					android.R.color.white));

			// habilita o rodape referente aos gastos totais

			layoutExportRodape.setVisibility(View.VISIBLE);
			linearTotalGasto.setVisibility(View.VISIBLE);
			btnExportarGastos.setVisibility(View.GONE);
			layoutExportRodapeHide.setVisibility(View.GONE);

			layoutListaRelGastos.setVisibility(View.VISIBLE);
			layoutGraficoRelGastos.setVisibility(View.GONE);
			layoutExportRelGastos.setVisibility(View.GONE);
			layoutExportAlert.setVisibility(View.GONE);

		} else if (segControl == 2) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Gastos - Resultado - Gráfico");
			btListaRelGastos
					.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btGraficoRelGastos
					.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btExportRelGastos
					.setBackgroundResource(Constantes.fundoTransparenteDireito);

			btListaRelGastos.setTextColor(getResources().getColor(
					android.R.color.white));
			btGraficoRelGastos.setTextColor(getResources().getColor(
					android.R.color.black));
			btExportRelGastos.setTextColor(getResources().getColor(
					android.R.color.white));

			// habilita o rodape referente aos gastos totais

			layoutExportRodape.setVisibility(View.VISIBLE);
			linearTotalGasto.setVisibility(View.VISIBLE);
			btnExportarGastos.setVisibility(View.GONE);
			layoutExportRodapeHide.setVisibility(View.GONE);

			layoutListaRelGastos.setVisibility(View.GONE);
			layoutGraficoRelGastos.setVisibility(View.VISIBLE);
			layoutExportRelGastos.setVisibility(View.GONE);
			layoutExportAlert.setVisibility(View.GONE);

		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Gastos - Resultado - Exportar");
			btListaRelGastos
					.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btGraficoRelGastos
					.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btExportRelGastos
					.setBackgroundResource(Constantes.fundoBrancoDireito);

			btListaRelGastos.setTextColor(getResources().getColor(
					android.R.color.white));
			btGraficoRelGastos.setTextColor(getResources().getColor(
					android.R.color.white));
			btExportRelGastos.setTextColor(getResources().getColor(
					android.R.color.black));

			// verifica se a data esta dentro do periodo maximo de 12 meses para
			// habilitar a exportacao
			validarExport();

		}

	}

	@SuppressWarnings({ "deprecation" })
	private void loadData() {

		// Without extras, nothing in this method runs, so the list, chart, total and export
		// payload are never set up.
		if (extra != null) {
			checkAbastecimento = extra.getBoolean("checkAbastecimento");
			checkManutencao = extra.getBoolean("checkManutencao");
			checkDespesa = extra.getBoolean("checkDespesa");
			dInicio = extra.getString("dataInicio");
			dTermino = extra.getString("dataTermino");
			
			List<GastosHeader> header = relatorioDeGastosModel.getListDataHeader();
			HashMap<GastosHeader, List<GastosItem>> listChildData = relatorioDeGastosModel.getListChildData();
			relatorioDeGastos = new RelatorioGastosAdapter(this, header,
					listChildData);

			View v = findViewById(R.id.include_layout_grafico);

			rh = new RelatorioHelper(this);
			// Picks each category value by its exact header title. A header with any other title
			// is ignored, and a missing category keeps 0.
			double header0 = 0 , header1 = 0, header2 = 0;
			for (GastosHeader list : header) {
				if(list.getTitulo().equals("Abastecimentos")){
					header0 = list.getValor();
				}
				if(list.getTitulo().equals("Manutenções")){
					header1 = list.getValor();
				}
				if(list.getTitulo().equals("Despesas")){
					header2 = list.getValor();
				}
			}
			// The values are passed in the order fuel, expenses, maintenance (header0, header2,
			// header1), which differs from the order of the loop above.
			rh.inflateGrafico(v,checkAbastecimento, checkManutencao, checkDespesa, header0, header2, header1);
			// The footer total comes from the adapter, not from summing the three header values
			// above.
			totalValor = relatorioDeGastos.getValorTotal();
			// onCreate already runs on the main thread, so runOnUiThread executes this Runnable
			// immediately rather than posting it.
			runOnUiThread(new Runnable() {
				public void run() {
					elvRelGastos = (ExpandableListView) findViewById(R.id.elvRelGastos);
					elvRelGastos.setAdapter(relatorioDeGastos);
					// The pattern gives grouping and exactly two decimals, with separators from
					// the default locale. Under Brazilian Portuguese symbols, 1234.5 shows as R$
					// 1.234,50.
					DecimalFormat df = new DecimalFormat("###,###,##0.00");
					tvTituloResultadoRelGastos.setText(dInicio + " a " + dTermino);

					labelTotalGastosResultado.setText("R$ "+df.format(totalValor));
				}
			});

			// The id of the active vehicle is used for the average and total-distance figures in
			// the export.
			Veiculo ve = AppD.getInstance().veiculo.retornaVeiculoAtivo();

			// Assembles everything the server needs: the period, the selected categories, figures
			// from rh after the chart was inflated, the three record lists and the vehicle totals.
			expD = new ExportData(this, dInicio, dTermino);
			expD.setCheckAbastecimento(checkAbastecimento);
			expD.setCheckDespesa(checkDespesa);
			expD.setCheckManutencao(checkManutencao);
			expD.setTotalRodado(rh.getTotalRodado());
			expD.setMedioPorKm(rh.getMedioPorKm());
			expD.setListaAbastecimento();
			expD.setListaManutencao();
			expD.setListaDespesa();
			expD.setMedioETotalRodado(ve.getId_veiculo());

			String versaoApp;
			// If the package name cannot be resolved, the payload carries "Error" instead of a
			// version name.
			try {
				versaoApp = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
				expD.setAppVersion(versaoApp);
			} catch (PackageManager.NameNotFoundException e) {
				expD.setAppVersion("Error");
			}
			expD.setOperationalSystem("Android");

		}
	}

	/**
	 * Reads the same preferences file and keys that executarExportação writes. Each field defaults
	 * to "", and both the form and the sh* snapshot start from the same stored values.
	 */
	private void loadPreferences() {

		SharedPreferences preferences = getSharedPreferences(
				"br.com.telnetia.relatorios", 0);

		etRemetenteGasto.setText(preferences.getString("remetente", ""));
		etEmailGasto.setText(preferences.getString("email", ""));
		etMensagemGasto.setText(preferences.getString("mensagem", ""));

		shRemetenteGasto = preferences.getString("remetente", "");
		shEmailGasto = preferences.getString("email", "");
		shMensagemGasto = preferences.getString("mensagem", "");

	}

	/**
	 * Shows the progress dialog first and then replaces its content, so the lookups below find
	 * views from layout_progress_bar. Every outcome ends by showing a message and icon and
	 * dismissing the dialog two seconds later.
	 */
	private void callJSON() {

		final ProgressDialog pd = new ProgressDialog(this,
				R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd
				.findViewById(R.id.rlFundoProgress);
		// The background is a blurred bitmap. If building it runs out of memory, a translucent
		// black colour is used instead.
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));

		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd
				.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		tv.setText("Exportando...");
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		// The body is built once here and reused by getBody on every attempt, including a retry.
		final String json = expD.toJson(expD.getListaAbastecimento(),
				expD.getListaManutencao(), expD.getListaDespesa());

		String url = CarroramaConfiguration.URL
				+ CarroramaConfiguration.ENVIAR_EXCEL;
		// The JSONObject is only used to check that the string parses; the request sends the raw
		// string. If parsing fails, no request is made and the failure message is shown.
		JSONObject enviaJson = null;
		try {
			enviaJson = new JSONObject(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (enviaJson == null) {
			tv.setText("Impossível enviar o relatório no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
			pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(
					View.GONE);
			pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(
					View.VISIBLE);
			((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso))
					.setImageResource(R.drawable.icone_falhou);

			AppD.getInstance().error();

			// Counts down 2000 ms with ticks every 1000 ms that do nothing, then dismisses the
			// dialog. The same timer ends the success and error paths too.
			new CountDownTimer(2000, 1000) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					pd.dismiss();
				}
			}.start();

		} else {
			// StringRequest is used so that the reply is handled as plain text. getBody below
			// replaces the body with the JSON.
			StringRequest jsonObjReq = new StringRequest(Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							// Only a reply of exactly "OK", ignoring surrounding whitespace,
							// counts as success. Any other text takes the failure branch, the same
							// as a network error.
							if (response.trim().equals("OK")) {
								EasyTracker.getInstance().setContext(
										GastosResultadosActivity.this);
								Tracker easyTracker = EasyTracker
										.getTracker();
								
								long dInicioInt = DateTools.getLongFromDate(dInicio);
								long dTerminoInt = DateTools.getLongFromDate(dTermino);
								// The difference between the two values from
								// DateTools.getLongFromDate is divided by 86400, the number of
								// seconds in a day. It is sent as the event value together with
								// the recipient count.
								long dif = (dTerminoInt - dInicioInt)/86400;
								easyTracker.sendEvent("Relatórios", "Exportação de Dados", "Contatos: "+expD.getListaDestinatarios().size(), dif);

								tv.setText("Relatório enviado com sucesso!");
								pd.findViewById(
										R.id.layout_progress_bar_pbLoading)
										.setVisibility(View.GONE);
								pd.findViewById(
										R.id.layout_progress_bar_ivSucesso)
										.setVisibility(View.VISIBLE);

								AppD.getInstance().sucess();
								// Records the sent values as the new snapshot, so pressing export
								// again without edits brings up the resend confirmation.
								foiExportado++;

								shRemetenteGasto = etRemetenteGasto.getText()
										.toString();
								shEmailGasto = etEmailGasto.getText()
										.toString();
								shMensagemGasto = etMensagemGasto.getText()
										.toString();

								new CountDownTimer(2000, 1000) {
									public void onTick(long millisUntilFinished) {
									}

									public void onFinish() {
										pd.dismiss();
									}
								}.start();

							} else {
								tv.setText("Impossível enviar o relatório no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
								pd.findViewById(
										R.id.layout_progress_bar_pbLoading)
										.setVisibility(View.GONE);
								pd.findViewById(
										R.id.layout_progress_bar_ivSucesso)
										.setVisibility(View.VISIBLE);
								((ImageView) pd
										.findViewById(R.id.layout_progress_bar_ivSucesso))
										.setImageResource(R.drawable.icone_falhou);

								AppD.getInstance().error();

								new CountDownTimer(2000, 1000) {
									public void onTick(long millisUntilFinished) {
									}

									public void onFinish() {
										pd.dismiss();
									}
								}.start();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							tv.setText("Impossível enviar o relatório no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
							pd.findViewById(R.id.layout_progress_bar_pbLoading)
									.setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso)
									.setVisibility(View.VISIBLE);
							((ImageView) pd
									.findViewById(R.id.layout_progress_bar_ivSucesso))
									.setImageResource(R.drawable.icone_falhou);

							AppD.getInstance().error();

							new CountDownTimer(2000, 1000) {
								public void onTick(long millisUntilFinished) {
								}

								public void onFinish() {
									pd.dismiss();
								}
							}.start();
						}
					}) {
				// the json is the request body
				@Override
				public byte[] getBody() {
					// Encodes the JSON string as UTF-8 for the POST body.
					return json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
				}
			};

			// 30-second initial timeout, one retry and a multiplier of 1.0. Volley adds the
			// timeout times the multiplier on retry, so the second attempt waits 60 seconds.
			jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

			// Adding request to request queue
			AppD.getInstance().addToRequestQueue(jsonObjReq, "");
		}
	}

	// valida email
	private boolean validarEmail(String email) {
		// Returns false for an empty string without compiling the pattern. Otherwise it accepts
		// any string containing a match, because it uses find rather than matches.
		boolean retorno = false;
		if (!email.toString().equals("")) {
			Pattern p = Pattern
					.compile("[a-zA-Z0-9]+[a-zA-Z0-9_.-]+@{1}[a-zA-Z0-9_.-]*\\.+[a-zA-Z]{2,4}");
			Matcher m = p.matcher(email);
			if (m.find()) {
				retorno = true;
			}

		}
		return retorno;
	}

	// valida data em segmentControl
	private void validarExport() {
		// Within the limit, the export form and button are shown. Otherwise the alert that
		// validarDatas has just written is shown, along with the alternate footer.
		if (validarDatas(dInicio, dTermino)) {
			// no prazo para export
			linearTotalGasto.setVisibility(View.GONE);
			btnExportarGastos.setVisibility(View.VISIBLE);
			layoutListaRelGastos.setVisibility(View.GONE);
			layoutGraficoRelGastos.setVisibility(View.GONE);
			layoutExportAlert.setVisibility(View.GONE);
			
			layoutExportRodape.setVisibility(View.VISIBLE);
			layoutExportRodapeHide.setVisibility(View.GONE);
			layoutExportRelGastos.setVisibility(View.VISIBLE);
		} else {
			// fora do prazo
			linearTotalGasto.setVisibility(View.GONE);
			btnExportarGastos.setVisibility(View.GONE);
			layoutListaRelGastos.setVisibility(View.GONE);
			layoutGraficoRelGastos.setVisibility(View.GONE);
			layoutExportAlert.setVisibility(View.VISIBLE);
			
			layoutExportRodape.setVisibility(View.GONE);
			layoutExportRodapeHide.setVisibility(View.VISIBLE);
			layoutExportRelGastos.setVisibility(View.GONE);
		}
	}

	/**
	 * Shown when the sender name is blank. Only the OK button dismisses it.
	 */
	private void remetendeInvalido() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Dados Inválidos");
		builder.setMessage("Por favor, verifique se o destinatário foi inserido corretamente.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		builder.show();
	}

	/**
	 * Shown for a blank recipient field and for any recipient list that fails the count check in
	 * executarExportação.
	 */
	private void emailsInvalido() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Dados Inválidos");
		builder.setMessage("Email Inválido!");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		builder.show();
	}

	// ação de exportar
	public void executarExportação() {

		// The sender must have non-whitespace text. The stored name is the untrimmed field text.
		if (etRemetenteGasto.getText().toString() != null
				&& !etRemetenteGasto.getText().toString().trim().equals("")) {

			expD.setNomeUsuario(etRemetenteGasto.getText().toString());

			// valida email
			if (etEmailGasto.getText().toString() != null
					&& !etEmailGasto.getText().toString().trim().equals(""))

			{
				// qtdVirgulas counts spaces, not commas, because the recipient list is split on
				// single spaces.
				int qtdValido = 0;
				int qtdVirgulas = 0;
				String[] data = etEmailGasto.getText().toString().split(" ");
				String originalString = etEmailGasto.getText().toString();
				for (int i = 0; i < originalString.length(); i++) {
					if (originalString.charAt(i) == ' ') {
						qtdVirgulas++;
					}
				}
				List<String> listDest = new ArrayList<String>();
				for (int i = 0; i < data.length; i++) {
					if (validarEmail(data[i].toString())) {
						qtdValido++;
					}
					// Every token is kept, including invalid ones. The count check below rejects
					// the list before any invalid token could be sent.
					listDest.add(data[i].toString());
				}

				if (qtdValido == 0 || qtdVirgulas >= qtdValido) {
					// erro ao digitar algum email
					emailsInvalido();
					AppD.getInstance().error();
					return;
				}
				// fim de valida email

				// mensagem
				expD.setMessage(etMensagemGasto.getText().toString());

				// The form is saved to preferences before sending, so it persists even if the send
				// fails. The sh* snapshot changes only after a successful send.
				expD.setListaDestinatarios(listDest);
				SharedPreferences preferences = getSharedPreferences(
						"br.com.telnetia.relatorios", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("remetente", etRemetenteGasto.getText()
						.toString());
				editor.putString("email", etEmailGasto.getText().toString());
				editor.putString("mensagem", etMensagemGasto.getText()
						.toString());
				// commit writes synchronously, so the values are stored before the request starts.
				editor.commit();

				// enviar dados

				callJSON();

			} else {
				// email nao preenchido
				emailsInvalido();
				AppD.getInstance().error();
				return;
			}
		} else {
			remetendeInvalido();
			AppD.getInstance().error();
			return;
		}
	}

	// verifica se atende ao período de no máximo 12 meses

	public boolean validarDatas(String dataDe, String dataPara) {
		// Returns true when the period is at most one year. Any exception, such as a date that
		// cannot be parsed, is caught below and returns false, which hides the export form.
		try {

			boolean retorno = true;
			// Identical strings are accepted without parsing.
			if (dataDe.equals(dataPara)) {

			} else {
				Date datade = DateTools.fromStringBrToDate(dataDe);
				Date datapara = DateTools.fromStringBrToDate(dataPara);

				// make start and end calendars
				Calendar startCal = Calendar.getInstance();
				Calendar endCal = Calendar.getInstance();
				startCal.setTime(datade);
				endCal.setTime(datapara);

				// Get the difference
				endCal.add(Calendar.YEAR, -startCal.get(Calendar.YEAR));
				endCal.add(Calendar.MONTH, -startCal.get(Calendar.MONTH));
				endCal.add(Calendar.DATE, -startCal.get(Calendar.DATE));

				// extract from the breakdown
				int daysDifference = endCal.get(Calendar.DATE);
				int monthsDifference = endCal.get(Calendar.MONTH);
				int yearsDifference = endCal.get(Calendar.YEAR);
				// Whole days between the two dates, found from the millisecond difference with
				// integer division.
				long qtdDias = (datapara.getTime() - datade.getTime())
						/ (1000 * 60 * 60 * 24);

				// The corrections below use the exact day count to adjust the borrowed breakdown.
				// For example, 01/01/2023 to 01/01/2024 is 365 days, so months and days become
				// zero; with a year part of 1 and nothing else left, the period is accepted.
				if (yearsDifference == 1 && qtdDias < 365) {
					yearsDifference = 0;
				}

				if (qtdDias == 365) {
					monthsDifference = 0;
					daysDifference = 0;
				}
				if (monthsDifference == 11 && daysDifference == 31) {
					monthsDifference = 0;
					daysDifference = 0;
					yearsDifference += 1;
				}

				// A day value equal to the borrowed month's length is counted as one more full month.
				if (daysDifference == endCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					daysDifference = 0;
					monthsDifference += 1;
				}
				// The message is built only when the period is rejected, and it is written to the
				// help text of the export alert.
				String resultado = "";
				if (yearsDifference < 1) {
					retorno = true;

				} else if (yearsDifference == 1) {

					// Exactly one year with no extra months or days is still allowed.
					if (daysDifference != 0 || monthsDifference != 0) {

						retorno = false;

						resultado = "Para enviar o relatório por email é necessário estabelecer um período inferior a 1 ano. Atualmente o período é de ";

						if (yearsDifference != 1) {
							resultado += yearsDifference + " anos";
						} else {
							resultado += yearsDifference + " ano";
						}
						// Months are joined with " e " when no days follow, and with ", " when
						// days follow. For example, 1 year, 2 months and 3 days reads "1 ano, 2
						// meses e 3 dias".
						if (monthsDifference != 0) {
							if (monthsDifference != 1 && daysDifference == 0) {
								resultado += " e " + monthsDifference
										+ " meses";
							} else if (monthsDifference == 1
									&& daysDifference == 0) {
								resultado += " e " + monthsDifference + " mês";
							} else if (monthsDifference != 1
									&& daysDifference != 0) {
								resultado += ", " + monthsDifference
										+ " meses";
							} else {
								resultado += ", " + monthsDifference + " mês";
							}
						}
						if (daysDifference != 0) {

							if (daysDifference != 1) {
								resultado += " e " + daysDifference + " dias";
							} else {
								resultado += " e " + daysDifference + " dia";
							}
						}
						resultado += ". Por favor, diminua o período para poder continuar.";

						tvLabelAjudaExport.setText(resultado);

					}

				} else {
					// Two or more years are always rejected, with the same message format.
					retorno = false;
					resultado = "Para enviar o relatório por email é necessário estabelecer um período inferior a 1 ano. Atualmente o período é de ";

					if (yearsDifference != 1) {
						resultado += yearsDifference + " anos";
					} else {
						resultado += yearsDifference + " ano";
					}
					if (monthsDifference != 0) {
						if (monthsDifference != 1 && daysDifference == 0) {
							resultado += " e " + monthsDifference + " meses";
						} else if (monthsDifference == 1 && daysDifference == 0) {
							resultado += " e " + monthsDifference + " mês";
						} else if (monthsDifference != 1
								&& daysDifference != 0) {
							resultado += ", " + monthsDifference + " meses";
						} else {
							resultado += ", " + monthsDifference + " mês";
						}
					}
					if (daysDifference != 0) {

						if (daysDifference != 1) {
							resultado += " e " + daysDifference + " dias";
						} else {
							resultado += " e " + daysDifference + " dia";
						}
					}
					resultado += ". Por favor, diminua o período para poder continuar.";

					tvLabelAjudaExport.setText(resultado);
				}
			}
			return retorno;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		// Going back plays a slide animation in place of the default transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Sends the screen view for the current segment again whenever the activity returns to the
		// foreground.
		if (segControl == 1) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Gastos - Resultado - Lista");
		} else if (segControl == 2) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Gastos - Resultado - Gráfico");
		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Gastos - Resultado - Exportar");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Tells the tracker the activity stopped whenever it leaves the screen.
		EasyTracker.getInstance().activityStop(this);
		
	}

}
