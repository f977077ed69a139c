/*
 * Presents the filter screen for the performance report. The user picks a start and end date
 * through a date picker screen, a set of fuels through a selection screen, and a precise or
 * approximate mode. Picked values come back through onActivityResult into the dataInicio,
 * dataTermino and arrayCombustiveis fields, which feed both the labels and the report.
 * visualizarRelatorio checks the dates, then the fuel mix, in that order. processandoRelatorio
 * then shows a full-screen progress dialog, queries RelatorioHelper on a background thread, sorts
 * the rows and opens DesempenhoResultadosActivity with the rows and totals as extras.
 */
package br.com.telnetia.carrorama.relatorios;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.RelatorioHelper;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.interno.model.RelatorioDesempenhoModel;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DesempenhoFiltroActivity extends CarroramaActivity {

	/**
	 * Maps each fuel to the ID of its icon in the layout; atualizaCombustiveis hides all four and
	 * then shows the ones selected.
	 */
	private static final int ETANOL = R.id.imgCombustivel2Desempenho;
	private static final int DIESEL = R.id.imgCombustivel3Desempenho;
	private static final int GNV = R.id.imgCombustivel4Desempenho;
	private static final int GASOLINA = R.id.imgCombustivel1Desempenho;

	/**
	 * Request codes that onActivityResult uses to tell which child screen has returned.
	 */
	protected static final int ACTIVITY_DATE_PICKER_INICIO = 0;
	protected static final int ACTIVITY_DATE_PICKER_TERMINO = 1;
	private static final int ACTIVITY_SELECIONA_COMBUSTIVEL = 2;

	/**
	 * Possible results of verificaCombustiveis; validCombustiveis starts at SEM_COMBUSTIVEIS until
	 * a check runs.
	 */
	private static final int OK = 1;
	private static final int SEM_COMBUSTIVEIS = 2;
	private static final int ERRO_GNV = 3;

	/**
	 * Selected range kept as strings. The labels show them, the report query and the results
	 * screen receive them, and the date pickers replace them. Defaults come from DateTools with an
	 * offset of -30 and today's date string.
	 */
	private String dataInicio = DateTools.getDifferenceDateOfToday(-30, true);
	private String dataTermino = DateTools.getTodayString(true);

	private TextView lblTitulo;
	private TextView lblSubtitulo;
	private TextView lblDataInicio;
	private TextView lblValorDataInicio;
	private TextView lblDataTermino;
	private TextView lblValorDataTermino;
	private TextView lblCombustiveis;

	private TextView lblSelCombustiveis;

	private TextView lblPreciso;

	private TextView lblAproximado;

	private ImageView btBack;
	private ImageView btHelper;

	private Button btVisualizar;

	/**
	 * Fuels returned by the selection screen, each cast to Combustivel wherever it is read; it
	 * stays null until a selection comes back, and the checks treat null as no fuel.
	 */
	private Object[] arrayCombustiveis;

	private View selecDataInicio;

	private View selecDataTermino;

	private View selecCombustivel;

	private View selecCheckPreciso;
	private CheckBox checkPreciso;

	private View selecCheckAproximado;
	private CheckBox checkAproximado;

	/**
	 * iv is scratch storage reused by atualizaCombustiveis; context is set in onCreate for the
	 * alert dialogs.
	 */
	private ImageView iv;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_relatorios_desempenho_filtro);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setImageResource(R.drawable.header_help_importante);
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DesempenhoFiltroActivity.this, AjudaActivity.class);
				startActivityForResult(i, ACTIVITY_DATE_PICKER_INICIO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		context = this;

		lblTitulo = (TextView) findViewById(R.id.labelTituloRelDesempenho);
		lblSubtitulo = (TextView) findViewById(R.id.labelSubtituloRelDesempenho);
		TypefacesManager.setFont(this, lblTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, lblSubtitulo, "HelveticaNeueLt.ttf");

		lblDataInicio = (TextView) findViewById(R.id.labelRelDataInicio);
		lblValorDataInicio = (TextView) findViewById(R.id.labelRelValorDataInicio);
		lblDataTermino = (TextView) findViewById(R.id.labelRelDataTermino);
		lblValorDataTermino = (TextView) findViewById(R.id.labelRelValorDataTermino);
		lblCombustiveis = (TextView) findViewById(R.id.labelRelCombustiveis);

		lblSelCombustiveis = (TextView) findViewById(R.id.labelRelCombustiveisSelecionar);
		lblPreciso = (TextView) findViewById(R.id.labelDesempenhoPreciso);
		lblAproximado = (TextView) findViewById(R.id.labelDesempenhoAproximado);

		selecCombustivel = findViewById(R.id.rlDesSelecionarCombustivel);
		selecDataInicio = findViewById(R.id.rlDesDataInicio);
		selecDataTermino = findViewById(R.id.rlDesDataTermino);

		selecCheckPreciso = findViewById(R.id.layoutDesempenhoPreciso);
		checkPreciso = (CheckBox) findViewById(R.id.checkDesempenhoPreciso);
		selecCheckAproximado = findViewById(R.id.layoutDesempenhoAproximado);
		checkAproximado = (CheckBox) findViewById(R.id.checkDesempenhoAproximado);

		TypefacesManager.setFont(this, lblDataInicio, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, lblValorDataInicio, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblDataTermino, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, lblValorDataTermino, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblCombustiveis, "HelveticaMed.ttf");

		TypefacesManager.setFont(this, lblSelCombustiveis, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblPreciso, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblAproximado, "HelveticaNeueLt.ttf");

		btVisualizar = (Button) findViewById(R.id.btVisualizarRelDesempenho);

		TypefacesManager.setFont(this, btVisualizar, "HelveticaThn.ttf");

		// Labels show the default range before any picker has run.
		lblValorDataInicio.setText(dataInicio);
		lblValorDataTermino.setText(dataTermino);
		// Para garantir que o checkPreciso vem marcado
		checkPreciso.setChecked(true);

		// arrayCombustiveis is still null here, so all four icons are hidden and the label reads
		// "selecione".
		atualizaCombustiveis(arrayCombustiveis);

		selecDataInicio.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DesempenhoFiltroActivity.this, DatePickerActivity.class);
				// The current label text goes to the picker under the key "data", the same key
				// onActivityResult reads the chosen date from.
				it.putExtra("data", lblValorDataInicio.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_INICIO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});
		selecDataTermino.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DesempenhoFiltroActivity.this, DatePickerActivity.class);
				it.putExtra("data", lblValorDataTermino.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_TERMINO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		selecCombustivel.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DesempenhoFiltroActivity.this, SelecionarCombustiveisActivity.class);
				// The current selection, possibly null, is sent under the same key that
				// onActivityResult reads the new selection from.
				it.putExtra("combustiveisSelecionados", (Serializable) arrayCombustiveis);
				startActivityForResult(it, ACTIVITY_SELECIONA_COMBUSTIVEL);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		btVisualizar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				visualizarRelatorio();
			}
		});

		// The two rows act as exclusive toggles. Clicking one row flips its own box and clears the
		// other, so at most one box is checked. Clicking an already checked row leaves neither
		// checked. Only checkPreciso is read when the report is built, so having neither checked
		// sends false, the same as Aproximado.
		selecCheckPreciso.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				if (checkPreciso.isChecked()) {
					checkPreciso.setChecked(false);
				} else {
					checkPreciso.setChecked(true);
				}
				if (checkAproximado.isChecked()) {
					checkAproximado.setChecked(false);
				}
			}
		});

		selecCheckAproximado.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				if (checkAproximado.isChecked()) {
					checkAproximado.setChecked(false);
				} else {
					checkAproximado.setChecked(true);
				}
				if (checkPreciso.isChecked()) {
					checkPreciso.setChecked(false);
				}
			}
		});

	}

	private int validCombustiveis = SEM_COMBUSTIVEIS;
	public DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

	/**
	 * Runs the checks in order and stops at the first failure. The date labels are parsed first,
	 * then the stored strings with df. The fuel mix is checked last, and only a fully valid filter
	 * reaches processandoRelatorio.
	 */
	private void visualizarRelatorio() {
		// VALIDANDO OS CAMPOS

		// 1° SE A DATA INICIO E DATA TERMINO É VALIDA
		if (!validarDatas(lblValorDataInicio.getText().toString(), lblValorDataTermino.getText().toString())) {
			dataInvalida();
			AppD.getInstance().error();
		} else {
			// 2° SE A DATA INICIO ESTÁ ANTES QUE A DATA DE TERMINO
			if (comparaData(df, dataInicio, dataTermino)) {
				// 3° SE A LISTA DE COMBUSTIVEIS ESTA VALIDA
				validCombustiveis = verificaCombustiveis(arrayCombustiveis);
				if (validCombustiveis == ERRO_GNV) {
					DialogGenerator.gerarAlerta(context, "Erro!", "Impossível gerar relatório de GNV e outros combustíveis");
					AppD.getInstance().error();
				} else if (validCombustiveis == SEM_COMBUSTIVEIS) {
					DialogGenerator.gerarAlerta(context, "Erro!", "Impossível gerar relatório sem combustíveis selecionados");
					AppD.getInstance().error();
				} else {
					// SE O USUARIO PREENCHEU TUDO CORRETAMENTE, NESTE PONTO O APP ESTARA PRONTO PARA MONTAR O RELATORIO
					processandoRelatorio();
				}
			}
		}
	}

	/**
	 * Builds the report off the UI thread while a non-cancelable, full-screen progress dialog
	 * covers the screen. When the query is done, it starts the results screen.
	 */
	private void processandoRelatorio() {

		final RelatorioHelper rh = new RelatorioHelper(DesempenhoFiltroActivity.this);
		final ProgressDialog pd = new ProgressDialog(DesempenhoFiltroActivity.this, R.style.MyProgressBar);

		// The custom layout is set after show() so it replaces the content the progress dialog
		// creates when first shown.
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		// A blurred snapshot of the activity is used as the backdrop. If allocating the bitmap
		// runs out of memory, the backdrop falls back to a translucent black colour instead.
		try {
			Bitmap b = ImagesTools.Blur.blur(DesempenhoFiltroActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(DesempenhoFiltroActivity.this, tv, "HelveticaNeueLt.ttf");

		// Stretched to fill the window and made non-cancelable, so the filter cannot be changed
		// while the query reads the fields.
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		Thread mThread = new Thread() {
			
			// Set by the worker and read later inside the UI-thread runnable that builds the
			// intent.
			private boolean isGnv;

			@Override
			public void run() {

				DesempenhoFiltroActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setGravity(Gravity.CENTER);
						tv.setText("Carregando...");
					}
				});

				// Runs on the worker thread and reads the checkbox state and the date and fuel
				// fields directly at this moment.
				final List<RelatorioDesempenhoModel> rDeDesempenho = rh.getRelatorioDeDesempenho(checkPreciso.isChecked(), dataInicio, dataTermino, arrayCombustiveis);
				
				isGnv = false;
				// True when any selected fuel is named "GNV". visualizarRelatorio rejects GNV
				// mixed with other fuels, so here GNV is the only fuel selected.
				for (Object combustivel : arrayCombustiveis) {
					if(((Combustivel) combustivel).getNome_combustivel().equals("GNV")){
						isGnv = true;
					}
				}

				// MELHOR OS RESULTADOS
				Collections.sort(rDeDesempenho, new Comparator<RelatorioDesempenhoModel>() {
					@Override
					public int compare(RelatorioDesempenhoModel lhs, RelatorioDesempenhoModel rhs) {
						// Arguments are swapped, so the list ends up in the reverse of
						// RelatorioDesempenhoModel's own compareTo order.
						return rhs.compareTo(lhs);
					}
				});

				DesempenhoFiltroActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent it = new Intent(DesempenhoFiltroActivity.this, DesempenhoResultadosActivity.class);
						it.putExtra("dataInicio", dataInicio);
						it.putExtra("dataTermino", dataTermino);
						// The list is copied into a typed array so the extra is a serializable
						// RelatorioDesempenhoModel[]. The totals come from the same helper
						// instance that ran the query.
						RelatorioDesempenhoModel[] arrayRdm = new RelatorioDesempenhoModel[rDeDesempenho.size()];
						it.putExtra("rdmArray", (Serializable) rDeDesempenho.toArray(arrayRdm));
						it.putExtra("DesempenhoMedio", rh.getDesempenhoMedio());
						it.putExtra("TotalGasto", rh.getTotalGasto());
						it.putExtra("DistanciaPercorrida", rh.getDistanciaPercorrida());
						it.putExtra("isGnv", isGnv);
						startActivity(it);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});

				pd.dismiss();
			}

		};
		mThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each result is applied only on RESULT_OK; a cancelled child screen leaves the previous
		// value and label as they were.
		if (requestCode == ACTIVITY_DATE_PICKER_INICIO) {
			if (resultCode == CarroramaActivity.RESULT_OK) {
				dataInicio = data.getStringExtra("data");
				lblValorDataInicio.setText(dataInicio);
			}
		} else if (requestCode == ACTIVITY_DATE_PICKER_TERMINO) {
			if (resultCode == CarroramaActivity.RESULT_OK) {
				dataTermino = data.getStringExtra("data");
				lblValorDataTermino.setText(dataTermino);
			}
		} else if (requestCode == ACTIVITY_SELECIONA_COMBUSTIVEL) {
			if (resultCode == CarroramaActivity.RESULT_OK) {
				// A new fuel selection refreshes the icons and the placeholder label, and stores
				// its validity code.
				arrayCombustiveis = (Object[]) data.getSerializableExtra("combustiveisSelecionados");
				atualizaCombustiveis(arrayCombustiveis);
				validCombustiveis = verificaCombustiveis(arrayCombustiveis);
			}
		}
	}

	/**
	 * Returns SEM_COMBUSTIVEIS for a null or empty array. With more than one fuel, it returns
	 * ERRO_GNV as soon as any name equals "GNV". Every other case returns OK, including GNV on its
	 * own. For example, a selection of Gasolina plus GNV gives ERRO_GNV, while a single GNV gives
	 * OK.
	 */
	private int verificaCombustiveis(Object[] arrayCombustiveis) {

		int valido = OK;

		if (arrayCombustiveis == null) {
			valido = SEM_COMBUSTIVEIS;
		} else {
			if (arrayCombustiveis.length == 0) {
				valido = SEM_COMBUSTIVEIS;
			} else if (arrayCombustiveis.length > 1) {
				for (int i = 0; i < arrayCombustiveis.length; i++) {
					if (((Combustivel) arrayCombustiveis[i]).getNome_combustivel().equals("GNV")) {
						return ERRO_GNV;
					}
				}
			}
		}

		return valido;
	}

	/**
	 * Parses both strings with the given format and returns true when the start is not after the
	 * end, so equal dates pass. A parse failure is swallowed and gives false.
	 */
	public boolean comparaData(DateFormat df, String dataInicio, String dataTermino) {
		boolean res = false;
		try {
			Date dataT = df.parse(dataTermino);
			Date dataI = df.parse(dataInicio);
			if (dataI.compareTo(dataT) <= 0) {
				res = true;
			}
		} catch (ParseException e) {
		}
		return res;
	}

	/**
	 * Blocking alert with a single OK button that only closes it; the field values are left
	 * unchanged.
	 */
	private void dataInvalida() {
		AlertDialog.Builder builder = new AlertDialog.Builder(DesempenhoFiltroActivity.this);
		builder.setCancelable(false);
		builder.setTitle("Dados Inválidos");
		builder.setMessage("A data de término deve ser maior ou igual que a data de início.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Converts both strings with DateTools.fromStringBrToDate and compares their millisecond
	 * values, so equal dates are valid. Any exception thrown while converting or comparing is
	 * printed and makes the result false.
	 */
	public boolean validarDatas(String dataDe, String dataPara) {
		boolean valido = false;
		try {
			Date datade = DateTools.fromStringBrToDate(dataDe);
			Date datapara = DateTools.fromStringBrToDate(dataPara);

			if (datade.getTime() <= datapara.getTime()) {
				valido = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return valido;
	}

	/**
	 * Hides all four fuel icons, then shows the icon for each selected fuel according to
	 * getTp_combustivel. Repeated types just show the same icon again, and a type matching none of
	 * the four strings shows nothing.
	 */
	private void atualizaCombustiveis(Object[] arrayCombustiveis) {

		iv = (ImageView) findViewById(GASOLINA);
		iv.setVisibility(View.GONE);
		iv = (ImageView) findViewById(ETANOL);
		iv.setVisibility(View.GONE);
		iv = (ImageView) findViewById(DIESEL);
		iv.setVisibility(View.GONE);
		iv = (ImageView) findViewById(GNV);
		iv.setVisibility(View.GONE);

		if (arrayCombustiveis != null) {
			for (int i = 0; i < arrayCombustiveis.length; i++) {
				String tipo = ((Combustivel) arrayCombustiveis[i]).getTp_combustivel();

				if (tipo.equals("Gasolina")) {
					iv = (ImageView) findViewById(GASOLINA);
					iv.setVisibility(View.VISIBLE);
				}
				if (tipo.equals("Etanol")) {
					iv = (ImageView) findViewById(ETANOL);
					iv.setVisibility(View.VISIBLE);
				}
				if (tipo.equals("Diesel")) {
					iv = (ImageView) findViewById(DIESEL);
					iv.setVisibility(View.VISIBLE);
				}
				if (tipo.equals("GNV")) {
					iv = (ImageView) findViewById(GNV);
					iv.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Only the parameter is replaced, so the length check below handles null; the field
			// itself is not changed here.
			arrayCombustiveis = new Object[0];
		}

		// The "selecione" placeholder appears only when no fuel is selected.
		if (arrayCombustiveis.length == 0) {
			lblSelCombustiveis.setText("selecione");
		} else {
			lblSelCombustiveis.setText("");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back navigation uses a slide from the left, the reverse of the slide-right animation
		// used to open the results screen.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking is tied to the visible lifecycle: started and the screen view sent in
		// onStart, stopped in onStop.
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("Relatórios - Desempenho - Filtro");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
