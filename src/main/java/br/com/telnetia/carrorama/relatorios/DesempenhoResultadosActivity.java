/*
 * Shows a fuel performance report for a date range, using values the calling Intent supplies:
 * start and end dates, a natural-gas flag, a precomputed average performance, total spent,
 * distance driven and a serialized array of report rows. onCreate wires the views and buttons,
 * then buildList fills the list and the two summary figures. Two buttons switch between list and
 * chart layouts through the lista flag and segmentControl. The chart is drawn in a global-layout
 * listener once the window has focus, and isOutOfApp makes that drawing run again after a pause,
 * stop or destroy.
 */
package br.com.telnetia.carrorama.relatorios;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.adapter.RelatorioDesempenhoAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.RelatorioHelper;
import br.com.telnetia.carrorama.interno.model.RelatorioDesempenhoModel;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DesempenhoResultadosActivity extends CarroramaActivity {

	private TextView labelTituloRelDesempenho;
	private TextView labelGastoMedioRelDesempenho;
	private TextView tvGastoMedioRelDesempenho;
	private TextView labelDesmpMedioRelDesempenho;
	private TextView tvDesmpMedioRelDesempenho;

	private String dataInicio;
	private String dataTermino;
	private boolean isGnv = false;
	private double desempenhoMedio;
	private double totalGasto;
	private double distanciaPercorrida;

	private Button btListaRelDesempenho;
	private Button btGraficoRelDesempenho;

	private LinearLayout layoutListaRelDesempenho;
	private LinearLayout layoutGraficoRelDesempenho;

	/**
	 * True while the chart still has to be drawn. It is set in onCreate and in the pause, stop and
	 * destroy callbacks, and cleared only once the helper reports a non-zero chart height.
	 */
	private boolean isOutOfApp;

	/**
	 * True selects the list tab and false the chart tab; segmentControl and onResume read it to
	 * choose the layout and the analytics screen name.
	 */
	protected boolean lista;

	private ImageView btHelper;
	private ImageView btBack;

	private ListView lvRelDesempenho;
	
	/**
	 * Filled once in buildList and sorted in place before every chart drawing attempt.
	 */
	private List<RelatorioDesempenhoModel> rDeDesempenho;
	RelatorioDesempenhoAdapter adapter;
	private RelatorioHelper rh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relatorios_desempenho_resultados);
		
		EasyTracker.getInstance().setContext(this);
		Tracker tracker = EasyTracker.getTracker();
		tracker.sendEvent("Relatórios", "Consulta de Relatório", "Desempenho", 0l);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		
		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DesempenhoResultadosActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Goes through onBackPressed so the header arrow gets the same slide-out animation
				// as the hardware back key.
				onBackPressed();
			}
		});

		isOutOfApp = true;
		lista = true;

		dataInicio = getIntent().getStringExtra("dataInicio");
		dataTermino = getIntent().getStringExtra("dataTermino");

		isGnv = getIntent().getBooleanExtra("isGnv", false);

		// Missing extras default to 0, so a missing distance reaches the cost-per-km division in
		// buildList as 0.
		desempenhoMedio = getIntent().getDoubleExtra("DesempenhoMedio", 0);
		totalGasto = getIntent().getDoubleExtra("TotalGasto", 0);
		distanciaPercorrida = getIntent().getDoubleExtra("DistanciaPercorrida", 0);
		
		Constantes.setImagesSegmentControl(this);

		lvRelDesempenho = (ListView) findViewById(R.id.lvRelDesempenho);
		
		layoutListaRelDesempenho = (LinearLayout) findViewById(R.id.layoutListaRelDesempenho);
		layoutGraficoRelDesempenho = (LinearLayout) findViewById(R.id.layoutGraficoRelDesempenho);

		btListaRelDesempenho = (Button) findViewById(R.id.btListaRelDesempenho);
		btGraficoRelDesempenho = (Button) findViewById(R.id.btGraficoRelDesempenho);

		labelTituloRelDesempenho = (TextView) findViewById(R.id.labelTituloRelDesempenho);

		labelGastoMedioRelDesempenho = (TextView) findViewById(R.id.labelGastoMedioRelDesempenho);
		tvGastoMedioRelDesempenho = (TextView) findViewById(R.id.tvGastoMedioRelDesempenho);
		labelDesmpMedioRelDesempenho = (TextView) findViewById(R.id.labelDesmpMedioRelDesempenho);
		tvDesmpMedioRelDesempenho = (TextView) findViewById(R.id.tvDesmpMedioRelDesempenho);

		TypefacesManager.setFont(this, labelTituloRelDesempenho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelGastoMedioRelDesempenho, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvGastoMedioRelDesempenho, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelDesmpMedioRelDesempenho, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDesmpMedioRelDesempenho, "HelveticaNeueLt.ttf");

		// Sets the starting look for the list tab, matching lista = true; layout visibility is
		// left as the layout file declares it.
		btListaRelDesempenho.setBackgroundResource(Constantes.fundoBrancoEsquerto);
		btGraficoRelDesempenho.setBackgroundResource(Constantes.fundoTransparenteDireito);
		
		TypefacesManager.setFont(this, btListaRelDesempenho, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btGraficoRelDesempenho, "HelveticaNeueLt.ttf");

		labelTituloRelDesempenho.setText(dataInicio + " a " + dataTermino);

		btListaRelDesempenho.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lista = true;
				segmentControl();
			}
		});

		btGraficoRelDesempenho.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lista = false;
				segmentControl();
			}
		});

		buildList();
	}

	private void buildList() {
		// A missing extra gives null, which leaves the list empty rather than failing.
		Object[] rdmArray = (Object[]) getIntent().getSerializableExtra("rdmArray");

		rDeDesempenho = new ArrayList<RelatorioDesempenhoModel>();
		if (rdmArray != null)
			ArrayTools.convertToList(rdmArray, rDeDesempenho);
		
		// One decimal for performance; the cost figure below uses two.
		final DecimalFormat df = new DecimalFormat("#####0.0");

		adapter = new RelatorioDesempenhoAdapter(DesempenhoResultadosActivity.this, rDeDesempenho);

		// onCreate runs on the UI thread, and runOnUiThread then runs the Runnable at once instead
		// of queueing it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				lvRelDesempenho.setAdapter(adapter);

				double tmp = 0;

				final DecimalFormat dfM = new DecimalFormat("#####0.00");
				if (!isGnv) {
					// Rounds to two decimals before the one-decimal format, so 12.344 becomes
					// 12.34 and is shown as 12.3.
					tmp = Math.round(desempenhoMedio * 100.0) / 100.0;
					tvDesmpMedioRelDesempenho.setText(df.format(tmp) + " km/L");

					// Cost per km, for example 150 spent over 300 km gives 0.5, then round(50) /
					// 100.0 = 0.50. A distance of 0 yields Infinity, or NaN if the total is also
					// 0, and Math.round maps these to Long.MAX_VALUE and 0.
					tmp = Math.round(totalGasto / distanciaPercorrida * 100) / 100.0;
					tvGastoMedioRelDesempenho.setText("R$ " + dfM.format(tmp));
				} else {
					tmp = Math.round(desempenhoMedio * 100.0) / 100.0;
					// Same calculation as the liquid-fuel branch; only the unit changes to km per
					// cubic metre.
					tvDesmpMedioRelDesempenho.setText(df.format(tmp) + " km/m³");

					tmp = Math.round(totalGasto / distanciaPercorrida * 100) / 100.0;
					tvGastoMedioRelDesempenho.setText("R$ " + dfM.format(tmp));
				}
			}
		});
	}

	private void segmentControl() {
		if (lista) {
			// Each tab change reports a screen view named after the selected tab.
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Desempenho - Resultado - Lista");
			
			btListaRelDesempenho.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btGraficoRelDesempenho.setBackgroundResource(Constantes.fundoTransparenteDireito);
			
			btListaRelDesempenho.setTextColor(getResources().getColor(android.R.color.black));
			btGraficoRelDesempenho.setTextColor(getResources().getColor(android.R.color.white));

			layoutListaRelDesempenho.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden layout measured and laid out, so it
			// keeps its space while hidden.
			layoutGraficoRelDesempenho.setVisibility(View.INVISIBLE);
		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Desempenho - Resultado - Gráfico");
			
			btListaRelDesempenho.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btGraficoRelDesempenho.setBackgroundResource(Constantes.fundoBrancoDireito);
			
			btListaRelDesempenho.setTextColor(getResources().getColor(android.R.color.white));
			btGraficoRelDesempenho.setTextColor(getResources().getColor(android.R.color.black));

			layoutListaRelDesempenho.setVisibility(View.INVISIBLE);
			layoutGraficoRelDesempenho.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// A listener is added every time the window regains focus; the isOutOfApp check inside
			// it decides whether any listener actually draws.
			final View v = findViewById(R.id.include_layout_grafico);
			ViewTreeObserver vto = v.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// draw the chart until it has been laid out with a non-zero height
					if (isOutOfApp) {

						// A new helper is built on every drawing attempt, not only once.
						rh = new RelatorioHelper(DesempenhoResultadosActivity.this);

						// Swapping the arguments reverses the model's natural order, so the rows
						// reach the chart in descending order.
						Collections.sort(rDeDesempenho, new Comparator<RelatorioDesempenhoModel>() {

							@Override
							public int compare(RelatorioDesempenhoModel lhs, RelatorioDesempenhoModel rhs) {
								return rhs.compareTo(lhs);
							}

						});

						// A zero height means the chart view has not been measured yet, so the
						// flag stays true and the next layout pass tries again.
						int height = rh.inflateGraficoDesempenho(v, rDeDesempenho, dataInicio, dataTermino, isGnv);

						if (height != 0)
							isOutOfApp = false;
					}
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forces the chart to be redrawn on the next layout pass once the activity returns.
		isOutOfApp = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reports the screen view of whichever tab was active, so returning to the screen is
		// counted like a tab change.
		if (lista) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Desempenho - Resultado - Lista");
		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Relatórios - Desempenho - Resultado - Gráfico");
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isOutOfApp = true;
		// Ends the analytics session for this activity when it is no longer visible.
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOutOfApp = true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super.onBackPressed so the closing transition slides in the opposite
		// direction from the default.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
