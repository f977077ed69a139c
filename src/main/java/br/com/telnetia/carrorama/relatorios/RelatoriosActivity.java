/*
 * Shows the reports home screen for the active vehicle. On creation it wires the help and back
 * buttons, sets fonts, hands the summary to RelatorioHelper, and routes taps on the two report
 * panels to their filter screens. The performance panel only opens when the active vehicle has at
 * least two refuelling records, read through AppD; otherwise it shows a modal alert. Both the
 * header button and the system back key go through the overridden onBackPressed, so the slide-out
 * animation is always applied. Analytics tracking starts and stops with onStart and onStop.
 */
package br.com.telnetia.carrorama.relatorios;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.RelatorioHelper;
import br.com.telnetia.carrorama.interno.model.Abastecimento;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class RelatoriosActivity extends CarroramaActivity {

	private TextView tvTitulo;
	private TextView tvSubTitulo;
	private TextView tvResumoUltimosDias;
	private TextView tvGastoMediaDia;
	private TextView tvGastoMediaDiaValor;
	private TextView tvTotalRodado;
	private TextView tvTotalRodadoValor;
	private TextView tvGastoMediaKm;
	private TextView tvGastoMediaKmValor;
	private TextView tvMediaKmDia;
	private TextView tvMediaKmDiaValor;
	private ImageView btHelper;
	private ImageView btBack;
	private TextView labelGastos;
	private TextView labelDesempenho;
	
	/**
	 * Built at the end of onCreate, after every view is bound.
	 */
	private RelatorioHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relatorios_principal);
		
		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		
		// Opens help for a result with request code 0, using a fade instead of the slide used by
		// the report panels.
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
		    	Intent i = new Intent(RelatoriosActivity.this,AjudaActivity.class);
		    	startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				// Delegates to the overridden onBackPressed so the header button gets the same
				// slide-out animation as the system back key.
				onBackPressed();
			}
		});
		
		// Double-click prevention is applied to the first child of the content frame, the root of
		// the inflated layout, and only on API 11 and above.
		if (Build.VERSION.SDK_INT >= 11){
			View v = ((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}
		
		
		tvTitulo = (TextView) findViewById(R.id.labelTituloRelatorios);
		tvSubTitulo = (TextView) findViewById(R.id.labelSubtituloRelatorios);
		tvResumoUltimosDias = (TextView) findViewById(R.id.tvResumoUltimosDias);
		tvGastoMediaDia = (TextView) findViewById(R.id.tvGastoMediaDia);
		tvGastoMediaDiaValor = (TextView) findViewById(R.id.tvGastoMediaDiaValor);
		tvTotalRodado = (TextView) findViewById(R.id.tvTotalRodado);
		tvTotalRodadoValor = (TextView) findViewById(R.id.tvTotalRodadoValor);
		tvGastoMediaKm = (TextView) findViewById(R.id.tvGastoMediaKm);
		tvGastoMediaKmValor = (TextView) findViewById(R.id.tvGastoMediaKmValor);
		tvMediaKmDia = (TextView) findViewById(R.id.tvMediaKmDia);
		tvMediaKmDiaValor = (TextView) findViewById(R.id.tvMediaKmDiaValor);
		labelGastos = (TextView) findViewById(R.id.labelGastos);
		labelDesempenho = (TextView) findViewById(R.id.labelDesempenho);
		
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvResumoUltimosDias, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvGastoMediaDia, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvGastoMediaDiaValor, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvTotalRodado, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvTotalRodadoValor, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvGastoMediaKm, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvGastoMediaKmValor, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvMediaKmDia, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvMediaKmDiaValor, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelGastos, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelDesempenho, "HelveticaNeueLt.ttf");
		
		RelativeLayout relativeGastos = (RelativeLayout) findViewById(R.id.layoutGastos);
		RelativeLayout relativeDesempenho = (RelativeLayout) findViewById(R.id.layoutDesempenho);
		
		// One listener serves both panels and dispatches on the clicked view's id; the intent
		// field is overwritten on each tap.
		OnOneClickListener oClick = new OnOneClickListener() {
			Intent intent;
			@Override
			public void onClickOne(View v) {
				switch (v.getId()) {
				case R.id.layoutGastos:
					intent = new Intent(RelatoriosActivity.this,GastoFiltroActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;

				case R.id.layoutDesempenho:
					// Example: an active vehicle with one refuelling gives a list of size 1, so
					// the filter screen is not opened; instead the alert is shown and AppD records
					// an error.
					if (abastecimentosSufucientes()) {
						intent = new Intent(RelatoriosActivity.this,DesempenhoFiltroActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}else {
						alertaAbastecimentosInsuficientes();
						AppD.getInstance().error();
					}
					break;

				default:
					break;
				}
			}
		};
		
		relativeGastos.setOnClickListener(oClick);
		relativeDesempenho.setOnClickListener(oClick);
		
		
		// Read once here, so the summary reflects whichever vehicle was active when the screen was
		// created.
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		
		helper = new RelatorioHelper(this);
		
		helper.inflateRelatorioResumido(this,v.getId_veiculo());
	}
	
	/**
	 * Re-reads the active vehicle on each tap and counts all its refuelling records; zero or one
	 * record returns false.
	 */
	private boolean abastecimentosSufucientes () {
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		List<Abastecimento> abastecimentos = AppD.getInstance().abastecimento.consultarAbastecimentoVeiculoById(v.getId_veiculo());
		
		return abastecimentos.size() >= 2;
	}
	
	/**
	 * Non-cancelable, so the user must press Ok to close it; dismissal triggers nothing else.
	 */
	private void alertaAbastecimentosInsuficientes() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Abastecimentos Insuficientes");
		builder.setMessage("O veículo ativo não possui abastecimentos suficientes para que o cálculo de desempenho possa ser feito!");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so this slide pair replaces the default transition of the finishing
		// activity.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onStart() {
	     super.onStart();
	     // Paired with activityStop in onStop so the tracker sees each visible period of this
	     // screen.
	     EasyTracker.getInstance().activityStart(this);
	 }

	@Override
	   protected void onStop() {
	     super.onStop();
	     EasyTracker.getInstance().activityStop(this);
	 }
	

}
