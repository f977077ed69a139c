/*
 * Shows a screen with four ways to recommend the app: the Facebook share dialog, SMS, email and
 * WhatsApp. onCreate inflates the layout and sets a blurred background taken from a static bitmap
 * in ConfiguracaoActivity. It applies fonts, creates the Facebook UiLifecycleHelper and then wires
 * one click listener per option. A successful launch sends an analytics event through
 * CarroramaDelegate. A failed Facebook, SMS or WhatsApp attempt shows an alert and calls
 * CarroramaDelegate's error(). Tapping the empty area behaves like Back, which closes the screen
 * with a fade.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;

public class RecomendacaoActivity extends CarroramaActivity {
	
	/**
	 * Rebuilt from HTML on every email tap and only read inside that listener.
	 */
	private Spanned textoEmail;
	/**
	 * Created in onCreate before any listener can fire, because the Facebook listener passes the
	 * dialog's pending call to it.
	 */
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opcoes_recomendacao);
		
		
		// Double-click prevention is applied only on API 11 and above. The first child of
		// android.R.id.content is the root view inflated by setContentView just above.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
		  View v =  ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		  ViewTools.preventsDoubleClick(v);
		}	
		
		// -- blur effect
		View v = this.findViewById(R.id.layoutPai);	
		// The background is the static ConfiguracaoActivity.BLUR bitmap, which is shared with that
		// screen rather than computed here.
		v.setBackgroundDrawable(new BitmapDrawable(ConfiguracaoActivity.BLUR));
		
		// These ids must exist in activity_opcoes_recomendacao with matching widget types, or the
		// casts fail.
		Button btFacebook = (Button) this.findViewById(R.id.btRecomendacaoFacebook);	
		Button btEmail = (Button) this.findViewById(R.id.btRecomendacaoEmail);	
		Button btWhatsApp = (Button) this.findViewById(R.id.btRecomendacaoWhatsApp);
		Button btSms = (Button) this.findViewById(R.id.btRecomendacaoSms);
		TextView titulo = (TextView) this.findViewById(R.id.tvTituloRecomendacao);
		LinearLayout layoutVazio = (LinearLayout) this.findViewById(R.id.layoutVazioRecomendar);

		TypefacesManager.setFont(this, titulo, "Roboto-Medium.ttf");
		TypefacesManager.setFont(this, btFacebook, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, btEmail, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, btSms, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, btWhatsApp, "Roboto-Regular.ttf");

        // No session callback is given. Passing savedInstanceState lets the helper pick up its
        // saved state after recreation.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
		
		/** --------------------------------------------------------------------------------------------------------- **/
		/** EVENTOS *****************************************************************************************************/
		layoutVazio.setOnClickListener(new OnOneClickListener() {
			
			// Routes through the overridden onBackPressed, so closing this way also uses the fade
			// transition.
			@Override
			public void onClickOne(View v) {
				RecomendacaoActivity.this.onBackPressed();
				
			}
		});
		btFacebook.setOnClickListener(new OnOneClickListener() {
			
			// Two checks run in order: connectivity against URL_TEST_CONNECTION, then whether a
			// native share dialog can be shown. The dialog opens and the event is logged only when
			// both pass.
			@Override
			public void onClickOne(View v) {
				
				// -- verifica conexão
				if (HttpRequest.isOnline(RecomendacaoActivity.this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
				
						// -- verifica se o aplicativo nativo do facebook existe
						if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
							
							// The name, caption, description, picture and link are fixed strings.
							FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(RecomendacaoActivity.this)
							        .setDescription("Para cuidar do carro e do bolso.")
							        .setName("Carrorama - Baixe gratuitamente")
							        .setCaption("Carrorama")
							        .setPicture("https://images.example/apps/compartilhamento.jpg")
							        .setLink("http://bit.ly/carro-app")
							        .build();
							// present() returns the pending call. Tracking it lets the helper
							// match the result that comes back for this dialog.
							uiHelper.trackPendingDialogCall(shareDialog.present());
							
							// Logged right after the dialog is presented, so it counts openings,
							// not completed shares.
							CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
						    .setCategory("Recomendação App")
						    .setAction("Facebook")
						    .setLabel("ShareDialog")
						    .setValue(0)
						    .build());
						}
						else {
							// Reached when the device is online but no native share dialog can be
							// presented.
							DialogHelper.gerarAlerta(RecomendacaoActivity.this, "Alerta!", "Aplicativo Facebook não encontrado.");
							CarroramaDelegate.getInstance().error();
							
						}
						
				}
				else {
					// Reached when the connectivity test fails. The app check is never made in
					// this case.
					DialogHelper.gerarAlerta(RecomendacaoActivity.this, "Erro!", "Não conectado a internet.");
					CarroramaDelegate.getInstance().error();
				}
					
			}
		});
		
		btSms.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				// Any exception thrown while building or launching the intent, such as having no
				// app for this type, ends in the alert below.
				try {
					
					Intent sendIntent=new Intent(Intent.ACTION_VIEW);
					// Concatenating a String with the Spanned calls its toString(), which keeps
					// only the visible text " bit.ly/carro-app" and drops the href.
					sendIntent.putExtra("sms_body", 
							"Estou usando o Carrorama para controlar abastecimentos, manutenções e despesas do carro. O app também me ajuda a economizar. Conheça: "
							+ Html.fromHtml("<a href=\"//bit.ly/carro-app\"> bit.ly/carro-app</a>")); 
					// This MIME type with ACTION_VIEW targets the messaging app, and "sms_body"
					// pre-fills its text.
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
					CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
				    .setCategory("Recomendação App")
				    .setAction("SMS")
				    .setLabel("-")
				    .setValue(0)
				    .build());
					
				} catch (Exception e) {
					DialogHelper.gerarAlerta(RecomendacaoActivity.this, "Alerta!", "Aplicativo de sms/mms não encontrado");
					CarroramaDelegate.getInstance().error();
				}
			}
		});
		
		btEmail.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				
				// Converting the HTML to a Spanned keeps the bold styling when it is passed as
				// EXTRA_TEXT.
				textoEmail = Html.fromHtml(
						"<html><body></br>"
						+ "<b>Carrorama</b><br/><br/>"
						+ "Lembrar das manutenções do veículo é muito difícil não é mesmo? Que tal usar o <b>Carrorama</b>?"
						+ "<br/>"
						+ "Além de avisar das manutenções, o app também me dá uma mãozinha nas despesas, "
						+ "no controle dos abastecimentos e me ajuda a economizar."
						+ "<br/><br/>"
						+ "Disponível para iPhone e Android."
						+ "<br/>"
						+ "Baixe agora: " + "http://bit.ly/carro-app"
						+ "</body></html>");

				// ACTION_SENDTO with a bare "mailto:" limits the choice to email apps and leaves
				// the recipient empty for the user.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Carrorama - Recomendação de aplicativo");
				emailIntent.putExtra(Intent.EXTRA_TEXT, textoEmail);

				try {
					startActivity(emailIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
					CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
				    .setCategory("Recomendação App")
				    .setAction("Email")
				    .setLabel("-")
				    .setValue(0)
				    .build());
				} catch (Exception e) {
					// Unlike the other options, a failure here only prints the stack trace and
					// shows no alert.
					e.printStackTrace();
				} 				
			}
		});
		
		// This is a plain View.OnClickListener, not OnOneClickListener like the other buttons.
		btWhatsApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Throws when WhatsApp or its ContactPicker is absent. The analytics line
					// below then never runs, and the catch shows the alert.
					sendWhatsApp();
					
					CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
				    .setCategory("Recomendação App")
				    .setAction("WhatsApp")
				    .setLabel("-")
				    .setValue(0)
				    .build());
					
		
				} catch (Exception e) {
					DialogHelper.gerarAlerta(RecomendacaoActivity.this, "Alerta!", "Aplicativo Whatsapp não encontrado.");
					CarroramaDelegate.getInstance().error();
				}
			}
		});
	}

	/**
	 * Targets an explicit WhatsApp component with text/plain, using the same message as SMS. It
	 * does not catch the failure when the component is absent, so callers must.
	 */
	private void sendWhatsApp() {
		String texto = "Estou usando o Carrorama para controlar abastecimentos, manutenções e despesas do carro. O app também me ajuda a economizar. Conheça: "
				+ Html.fromHtml("<a href=\"//bit.ly/carro-app\"> bit.ly/carro-app</a>");
		ComponentName name = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
		Intent oShareIntent = new Intent();
		oShareIntent.setComponent(name);
		oShareIntent.setType("text/plain");
		oShareIntent.putExtra(Intent.EXTRA_TEXT, texto);
		startActivity(oShareIntent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void onBackPressed() {
		// The fade is set after super.onBackPressed() so that it replaces the default exit
		// animation.
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
