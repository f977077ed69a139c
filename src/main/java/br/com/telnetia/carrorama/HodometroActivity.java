/*
 * Edits an odometer reading as six separate digits, each raised or lowered by its own pair of
 * buttons. Confirm returns the six digits joined as the "hodometro" extra with RESULT_OK. The
 * caller must start it with startActivityForResult and pass "hodometro" and "data", or onCreate
 * throws. The "data" date and the optional "id" are used to ask AppD.comum for the allowed reading
 * range of the active vehicle, which is then shown as text. Cancel, a tap on the empty area and
 * back all close it without a result.
 */
package br.com.telnetia.carrorama;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.abastecimento.AdicionarHistoricoActivity;
import br.com.telnetia.carrorama.abastecimento.EditarActivity;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.manutencao.ManutencaoRegistroActivity;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

public class HodometroActivity extends CarroramaActivity {


	/**
	 * The reading as received; each of its first six characters fills one digit field.
	 */
	String hodometro;
	Button btConfirmar;
	Button btCancelar;
	Button btUp1;
	Button btUp2;
	Button btUp3;
	Button btUp4;
	Button btUp5;
	Button btUp6;
	Button btDown1;
	Button btDown2;
	Button btDown3;
	Button btDown4;
	Button btDown5;
	Button btDown6;
	TextView titulo;
	TextView tvRange;
	TextView tvAjudaRange;
	EditText etN1;
	EditText etN2;
	EditText etN3;
	EditText etN4;
	EditText etN5;
	EditText etN6;
	TextView texto;
	RelativeLayout lVazio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tela_hodometro);

		Intent i = getIntent();

		hodometro = i.getStringExtra("hodometro");
		String data = i.getStringExtra("data");
		// This is zero when the caller sends no "id"; it feeds the range query below.
		int id = i.getIntExtra("id", 0);

		// This is null when the activity was started with startActivity instead of
		// startActivityForResult, and the check below rejects that case.
		ComponentName activity = getCallingActivity();

		// Both extras are checked before any view is touched, because the digits are cut from
		// hodometro and the range depends on data.
		if(hodometro == null || data == null){

			throw new IllegalArgumentException("Para acessar essa Activity é " +
					"obrigatório o envio do hodômetro e de uma data.");

		}

		if(activity == null){

			throw new IllegalStateException("Você deve chamar essa activity " +
					"pelo método startActivityForResult().");

		}

		if(activity.getClassName().equals(AdicionarHistoricoActivity.class.getSimpleName()) &&
				activity.getClassName().equals(EditarActivity.class.getSimpleName()) &&
				activity.getClassName().equals(ManutencaoRegistroActivity.class.getSimpleName()))
		{

			throw new IllegalStateException("Essa Activity não pode ser chamada através " +
					"da Activity " + activity.getClassName() + ", uma vez que não há " +
					"estado disponível para a mesma.");

		}

		// Kept to choose the argument order of the range query further down.
		String nomeActivity = activity.getClassName();

		// Forces the window to fill the screen in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		etN1 = (EditText) findViewById(R.id.etNumero1);
		etN2 = (EditText) findViewById(R.id.etNumero2);
		etN3 = (EditText) findViewById(R.id.etNumero3);
		etN4 = (EditText) findViewById(R.id.etNumero4);
		etN5 = (EditText) findViewById(R.id.etNumero5);
		etN6 = (EditText) findViewById(R.id.etNumero6);
		btUp1 = (Button) findViewById(R.id.btUp1);
		btUp2 = (Button) findViewById(R.id.btUp2);
		btUp3 = (Button) findViewById(R.id.btUp3);
		btUp4 = (Button) findViewById(R.id.btUp4);
		btUp5 = (Button) findViewById(R.id.btUp5);
		btUp6 = (Button) findViewById(R.id.btUp6);
		btDown1 = (Button) findViewById(R.id.btDown1);
		btDown2 = (Button) findViewById(R.id.btDown2);
		btDown3 = (Button) findViewById(R.id.btDown3);
		btDown4 = (Button) findViewById(R.id.btDown4);
		btDown5 = (Button) findViewById(R.id.btDown5);
		btDown6 = (Button) findViewById(R.id.btDown6);
		btConfirmar = (Button) findViewById(R.id.btConfirmarTelaHodometro);
		btCancelar = (Button) findViewById(R.id.btCancelarHodometro);
		titulo = (TextView) findViewById(R.id.labelHodometroTelaHodometro);
		texto = (TextView) findViewById(R.id.labelTextoHodmetro);
		tvRange = (TextView) findViewById(R.id.tvRangeHodometro);
		tvAjudaRange = (TextView) findViewById(R.id.tvAjudaRangeTelaHodometro);
		lVazio = (RelativeLayout) findViewById(R.id.layoutVazioTelaHodometro);

		// Only the first six characters are used. A shorter reading throws
		// StringIndexOutOfBoundsException here, and anything after the sixth character is ignored.
		// For example, "012345" puts 0 in the first field and 5 in the last.
		etN1.setText(hodometro.substring(0,1));
		etN2.setText(hodometro.substring(1,2));
		etN3.setText(hodometro.substring(2,3));
		etN4.setText(hodometro.substring(3,4));
		etN5.setText(hodometro.substring(4,5));
		etN6.setText(hodometro.substring(5,6));
		
		TypefacesManager.setFont(this, etN1, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etN2, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etN3, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etN4, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etN5, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etN6, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, titulo, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, texto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvAjudaRange, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvRange, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btCancelar, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btConfirmar, "HelveticaNeueLt.ttf");

		btUp1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field must hold a single digit for parseInt to succeed. Each digit wraps on
				// its own with no carry: 9 goes to 0, so 019999 with the last digit raised becomes
				// 019990.
				int n = Integer.parseInt(etN1.getText().toString());

				if(n == 9)
					n = 0;
				else
					n++;

				etN1.setText(""+ n);

			}
		});

		btUp2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN2.getText().toString());

				if(n == 9)
					n = 0;
				else
					n++;

				etN2.setText(""+ n);

			}
		});

		btUp3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN3.getText().toString());

				if(n == 9)
					n = 0;
				else
					n++;

				etN3.setText(""+ n);

			}
		});

		btUp4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN4.getText().toString());

				if(n == 9)
					n = 0;
				else
					n++;

				etN4.setText(""+ n);

			}
		});

		btUp5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN5.getText().toString());

				if(n == 9)
					n = 0;
				else
					n++;

				etN5.setText(""+ n);

			}
		});

		btUp6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN6.getText().toString());

				if(n == 9)
					n = 0;
				else
					n++;

				etN6.setText(""+ n);

			}
		});

		btDown1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lowering wraps the other way, 0 to 9, again without borrowing from the digit on
				// the left.
				int n = Integer.parseInt(etN1.getText().toString());

				if(n == 0)
					n = 9;
				else
					n--;

				etN1.setText(""+ n);

			}
		});

		btDown2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN2.getText().toString());

				if(n == 0)
					n = 9;
				else
					n--;

				etN2.setText(""+ n);

			}
		});

		btDown3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN3.getText().toString());

				if(n == 0)
					n = 9;
				else
					n--;

				etN3.setText(""+ n);

			}
		});

		btDown4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN4.getText().toString());

				if(n == 0)
					n = 9;
				else
					n--;

				etN4.setText(""+ n);

			}
		});

		btDown5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN5.getText().toString());

				if(n == 0)
					n = 9;
				else
					n--;

				etN5.setText(""+ n);

			}
		});

		btDown6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(etN6.getText().toString());

				if(n == 0)
					n = 9;
				else
					n--;

				etN6.setText(""+ n);

			}
		});

		// Tapping the empty area outside the panel acts like cancel.
		lVazio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
				
			}
		});
		
		btCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		btConfirmar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				// Each field's text is read as it is and joined left to right, so leading zeros
				// stay: 0,1,2,3,4,5 gives "012345".
				String n1 = etN1.getText().toString();
				String n2 = etN2.getText().toString();
				String n3 = etN3.getText().toString();
				String n4 = etN4.getText().toString();
				String n5 = etN5.getText().toString();
				String n6 = etN6.getText().toString();

				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("hodometro",
						new StringBuilder(n1).append(n2).append(n3).append(n4).append(n5).append(n6).toString());
				// The result is set before onBackPressed, so it is delivered when the activity
				// finishes.
				setResult(Activity.RESULT_OK,returnIntent);
				onBackPressed();
			}
		});




		// DateTools converts the received date to the US form for the range query. When the
		// conversion returns "???", the date is passed on unchanged instead.
		String dateUs = DateTools.fromStringBrToStringUs(data);

		if(dateUs.equals("???")){

			dateUs = data;

		}

		// An active vehicle must exist, because its id is read right below to scope the query.
		Veiculo veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();		
		// For the maintenance caller the id goes in the last argument with zero in the third; for
		// every other caller the two positions are swapped.
		int[] hodometros;

		// getClassName() returns the fully qualified name of the calling activity
		if(nomeActivity.equals(ManutencaoRegistroActivity.class.getName())){

			hodometros = AppD.getInstance().comum.retornaRangeHodometroByData(veiculoAtivo.getId_veiculo(), dateUs, 0, id);

		}
		else{

			hodometros = AppD.getInstance().comum.retornaRangeHodometroByData(veiculoAtivo.getId_veiculo(), dateUs, id, 0);

		}

		// Index 0 is shown as the lower bound and index 1 as the upper: {10000, 25000} shows the
		// range 10000 to 25000.
		String hodometroMenor = "" + hodometros[0];

		String hodometroMaior = "" + hodometros[1];


		// The help text shows the date as received, not the converted one.
		tvAjudaRange.setText(getResources().getString(R.string.aviso_intervalo, data));

		tvRange.setText(getResources().getString(R.string.intervalo_hodometro, hodometroMenor, hodometroMaior));

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		this.finish();
		// The exit animation is set after finishing, so the panel slides out to the bottom and the
		// screen underneath gets no entering animation.
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}

}
