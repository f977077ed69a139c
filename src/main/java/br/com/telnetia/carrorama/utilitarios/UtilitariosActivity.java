/*
 * Shows the utilities menu. Two rows open TelefonesUteisActivity and MelhorCombustivelActivity,
 * each sliding in from the right, and going back plays the mirror slide. A hidden image counts
 * taps. On the tenth quick tap it asks for a password, and it opens UtilitariosSecretosActivity
 * only when the MD5 digest of the typed text equals a stored digest. Analytics tracking follows
 * the activity's start and stop.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Date;

public class UtilitariosActivity extends CarroramaActivity{
	private ImageView btBack;
	private ImageView btHelper;
	
	TextView tvTitulo;		
	TextView tvSubTitulo;
	TextView labelTelefones;
	TextView labelMelhorCombustivel;
	
	private ImageView imgSecretMenu;
	
	RelativeLayout lTelefonesUteis;
	RelativeLayout lMelhorCombustivel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utilitarios);
		btHelper = (ImageView) findViewById(R.id.btHelper);
		// The help button is hidden with INVISIBLE, so it keeps its place in the layout but shows
		// nothing on this screen.
		btHelper.setVisibility(View.INVISIBLE);
		
		btBack = (ImageView) findViewById(R.id.btBack);
		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}

			
		});
						
		tvTitulo = (TextView) findViewById(R.id.labelTituloUtilitario);
		tvSubTitulo = (TextView) findViewById(R.id.labelSubtituloUtilitario);
		labelTelefones = (TextView) findViewById(R.id.labelDesempenho);
		labelMelhorCombustivel = (TextView) findViewById(R.id.labelGastos);		
		imgSecretMenu = (ImageView) findViewById(R.id.imgSecretMenu);
		
		lTelefonesUteis = (RelativeLayout) findViewById(R.id.layoutDesempenho);
		lMelhorCombustivel = (RelativeLayout) findViewById(R.id.layoutGastos);
		
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelMelhorCombustivel, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTelefones, "HelveticaNeueLt.ttf");
		
		lTelefonesUteis.setOnClickListener(new OnOneClickListener(){

			@Override
			public void onClickOne(View v) {				
				// Each row starts its screen and then overrides the transition so the new screen
				// slides in from the right. onBackPressed plays the reverse pair.
				Intent intent = new Intent(UtilitariosActivity.this , TelefonesUteisActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
		});
		
		
		lMelhorCombustivel.setOnClickListener(new OnOneClickListener(){

			@Override
			public void onClickOne(View v) {				
				Intent intent = new Intent(UtilitariosActivity.this , MelhorCombustivelActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
		});
		
		// Ten taps within 30 seconds open the password prompt for the hidden menu
		imgSecretMenu.setOnClickListener(new View.OnClickListener() {
			// The count and start time live in the anonymous listener. They persist across taps
			// but start from zero again whenever the activity is recreated.
			long timeStored = 0;
			int clicks = 0;
			
			@Override
			public void onClick(View v) {
				Date d = new Date();
				if (clicks == 0)
				{
					// Example: a first tap at t=1000 ms stores 1000. Taps two to nine, and the
					// tenth one (seen with clicks at 9), must all land before 31000 ms, otherwise
					// the else branch resets.
					timeStored = d.getTime();
					
					clicks++;										
				}
				else if (clicks < 9 && d.getTime() < timeStored+30000)
				{					
					clicks++;					
				}
				else if (clicks == 9 && d.getTime() < timeStored+30000)
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(UtilitariosActivity.this);

					alert.setTitle("Acesso Restrito");
					alert.setMessage("Digite a senha para continuar.");

					final EditText input = new EditText(UtilitariosActivity.this);
					input.setInputType(InputType.TYPE_CLASS_TEXT);
					alert.setView(input);

					alert.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
					// Only the MD5 digest of the typed text is compared. An empty or non-matching
					// entry closes the dialog and opens nothing.
					public void onClick(DialogInterface dialog, int whichButton) {						
						String value = input.getText().toString();
						String md5Value = Criptografia.md5(value);
												
						if (md5Value.equals("76da17e7b4d22dc42db723c6167a3054"))
						{
							Intent intent = new Intent(UtilitariosActivity.this , UtilitariosSecretosActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					  }
					});

					alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  dialog.dismiss();
					  }
					});

					// The dialog is not cancelable, so back presses and outside taps cannot close
					// it. Only Confirmar or Cancelar end the prompt.
					alert.setCancelable(false);
					alert.show();
					// The counter resets as soon as the dialog is shown, so after a cancel or a
					// wrong entry another ten taps are needed.
					clicks = 0;
					timeStored = 0;					
				}
				else
				{
					// A late tap only resets the counter and is not itself counted, so the next
					// tap starts a fresh 30-second window.
					clicks = 0;
					timeStored = 0;
				}
				
			}
		});
	}
	
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop, so the tracker sees this activity only between its
	    // start and stop.
	    EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}	
}
