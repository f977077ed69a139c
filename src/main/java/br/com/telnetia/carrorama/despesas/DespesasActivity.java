/*
 * Shows the expense menu: five rows, each opening its own expense screen, plus header buttons for
 * help and back. All lookups, fonts and click listeners are set up once in onCreate, after the
 * layout is inflated. Forward navigation slides right-to-left, and both the hardware back key and
 * the header back button end in onBackPressed, which plays the mirror slide. onStart and onStop
 * report this screen's visible period to EasyTracker.
 */
package br.com.telnetia.carrorama.despesas;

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
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

public class DespesasActivity extends CarroramaActivity {

	/**
	 * Each view field is filled in onCreate and used there only, to attach a listener or a font;
	 * no other method reads them.
	 */
	private ImageView btHelper;
	private ImageView btBack;
	private TextView labelFinanciamento;
	private TextView labelSeguro;
	private TextView labelImpostos;
	private TextView labelMultas;
	private TextView labelOutras;
	private RelativeLayout rlFinanciamento;
	private RelativeLayout rlSeguro;
	private RelativeLayout rlImpostos;
	private RelativeLayout rlMultas;
	private RelativeLayout rlOutras;
	private TextView titulo;
	private TextView subTitulo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below, otherwise every lookup
		// returns null and the first setOnClickListener throws.
		setContentView(R.layout.activity_despesas_principal);
		
		btHelper=(ImageView)findViewById(R.id.btHelper);
		btBack=(ImageView)findViewById(R.id.btBack);
		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DespesasActivity.this,AjudaActivity.class);
				// Help opens with a fade instead of the slide used for the expense rows, so it
				// reads as an overlay rather than a step forward.
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// The header back button goes through onBackPressed so it gets the same closing
				// animation as the hardware key.
				onBackPressed();
			}
		});
		
		// ViewTools.preventsDoubleClick receives the root of the inflated layout (the first child
		// of android.R.id.content) only on Honeycomb, API 11, and newer; older devices skip this
		// step.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			View v = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		} 
		
		labelFinanciamento=(TextView)findViewById(R.id.labelFinanciamento);
		labelSeguro=(TextView)findViewById(R.id.labelSeguro);
		labelImpostos=(TextView)findViewById(R.id.labelImpostos);
		labelMultas=(TextView)findViewById(R.id.labelMultas);
		labelOutras=(TextView)findViewById(R.id.labelOutras);
		titulo=(TextView)findViewById(R.id.labelCabecalhoconfiguracaoDespesas);
		subTitulo=(TextView)findViewById(R.id.labelSubCabecalhoConfiguracaoDespesas);
		rlFinanciamento = (RelativeLayout)findViewById(R.id.rlFinanciamento);
		rlSeguro = (RelativeLayout)findViewById(R.id.rlSeguro);
		rlImpostos = (RelativeLayout)findViewById(R.id.rlImpostos);
		rlMultas = (RelativeLayout)findViewById(R.id.rlMultas);
		rlOutras = (RelativeLayout)findViewById(R.id.rlOutrasDespesas);
		// Row labels and the subtitle use the light face and the title the thin face; the other
		// expense screens use the same pairing.
		TypefacesManager.setFont(this, labelFinanciamento, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelSeguro, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelImpostos, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelMultas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelOutras, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
		
		// Each row uses plain startActivity, with no result expected, and the right-to-left slide
		// that onBackPressed mirrors.
		rlFinanciamento.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent=new Intent(DespesasActivity.this,FinanciamentoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlSeguro.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent=new Intent(DespesasActivity.this,SeguroActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlImpostos.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent=new Intent(DespesasActivity.this,ImpostosActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlMultas.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent=new Intent(DespesasActivity.this,MultasActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlOutras.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent=new Intent(DespesasActivity.this,OutrasDespesasActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition is set after super.onBackPressed so it applies to this finishing
		// activity: slide in from the left, out to the right, the reverse of the forward
		// animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The tracker start and stop calls are paired in onStart and onStop so analytics counts
		// only the time this screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
