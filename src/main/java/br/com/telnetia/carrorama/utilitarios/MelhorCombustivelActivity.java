/*
 * Compares the ethanol and gasoline prices the user types and shows which fuel to choose. Both
 * inputs use a monetary mask, and touching either one hides the previous result. Pressing Calcular
 * converts both texts to doubles and divides ethanol by gasoline. A ratio below 0.7 shows ethanol
 * and anything else shows gasoline, and only this calculation makes the result panel visible.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;

public class MelhorCombustivelActivity extends CarroramaActivity {


	/**
	 * These static fields point at the views of the most recently created instance of this screen.
	 */
	public static BlockedSelectionEditText etValorEtanol, etValorGasolina;
	public static TextView tvCombustivel;
	public static TextView labelTextoResultado, labelTitulo, labelSubtitulo, labelGasolina, labelEtanol;
	Button btCalcular;

	private ImageView btHelper;
	AlphaAnimation buttonClick;

	private  ImageView btBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utilitarios_melhor_combustivel);
		this.btHelper=(ImageView)findViewById(R.id.btHelper);
		this.btBack=(ImageView)findViewById(R.id.btBack);

		// The help button opens AjudaActivity with request code 0 and a fade transition.
		this.btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				Intent i = new Intent(MelhorCombustivelActivity.this, AjudaActivity.class);
				startActivityForResult(i,0);	
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			}
		});


		this.btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();

			}
		});

		if(Build.VERSION.SDK_INT >= 11) {
			ViewGroup view = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			ViewTools.preventsDoubleClick(view.getChildAt(0));
		}


		buttonClick = new AlphaAnimation(1f, 0.5f);

		etValorEtanol = (BlockedSelectionEditText) findViewById(R.id.etValorEtanolMelhorCombustivel);
		etValorGasolina = (BlockedSelectionEditText) findViewById(R.id.etValorGasolinaMelhorCombustivel);

		labelTextoResultado = (TextView) findViewById(R.id.labelMelhorCustoBeneficio);
		tvCombustivel = (TextView) findViewById(R.id.labelResultadoMelhorCombustivel);

		labelTitulo = (TextView) findViewById(R.id.labelTituloMelhorCombustivel);
		labelSubtitulo = (TextView) findViewById(R.id.labelSubTituloMelhorCombustivel);
		labelGasolina = (TextView) findViewById(R.id.labelGasolinaMelhorCombustivel);
		labelEtanol = (TextView) findViewById(R.id.labelEtanolMelhorCombustivel);
		labelTitulo = (TextView) findViewById(R.id.labelTituloMelhorCombustivel);

		TypefacesManager.setFont(this, etValorEtanol, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etValorGasolina, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubtitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelEtanol, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelGasolina, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvCombustivel, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, labelTextoResultado, "HelveticaNeueLt.ttf");

		// The touch listeners return false, so the touch still reaches the field for focus and
		// typing; their only effect is hiding the old result while a price is being changed.
		etValorEtanol.setMonetaryMaskTypeTwo();
		etValorEtanol.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.layoutResultMelhorCombustivel).setVisibility(View.INVISIBLE);
				return false;
			}

		});
		etValorGasolina.setMonetaryMaskTypeTwo();
		etValorGasolina.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.layoutResultMelhorCombustivel).setVisibility(View.INVISIBLE);
				return false;
			}

		});

		btCalcular = (Button) findViewById(R.id.btCalcularMelhorCombustivel);
		TypefacesManager.setFont(this, btCalcular, "HelveticaThn.ttf");

		btCalcular.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// A small offset is added to both prices. When the gasoline value is 0 it keeps
				// the divisor nonzero, so the ratio stays finite instead of becoming infinite or
				// NaN.
				double etanol = OperacoesMonetarias.stringMonetarioToDouble(etValorEtanol.getText().toString())+0.000001f;
				double gasolina = OperacoesMonetarias.stringMonetarioToDouble(etValorGasolina.getText().toString())+0.000001f;
				// For example, ethanol 3.00 and gasoline 5.00 give about 0.6, which is below 0.7,
				// so ETANOL is shown; ethanol 4.00 and gasoline 5.00 give about 0.8, so GASOLINA
				// is shown.
				double fatorEg = etanol/gasolina ;

				View layoutResultMelhorCombustivel = findViewById(R.id.layoutResultMelhorCombustivel);
				ImageView ivCombustivel = (ImageView) findViewById(R.id.imageView4);

				layoutResultMelhorCombustivel.setVisibility(View.VISIBLE);
				// The threshold 0.7f is a float widened to double, slightly under 0.7, so a ratio
				// of exactly 0.7 falls to GASOLINA.
				if(fatorEg < 0.7f)
				{
					ivCombustivel.setBackgroundResource(R.drawable.gas_etanol);

					tvCombustivel.setText("ETANOL");	
				}else{
					ivCombustivel.setBackgroundResource(R.drawable.gas_gasolina);
					tvCombustivel.setText("GASOLINA");
				}

			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Leaves with the reverse slide animation used by the other screens in this package.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
