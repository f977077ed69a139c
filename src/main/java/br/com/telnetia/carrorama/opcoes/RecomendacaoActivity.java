/*
 * Builds the screen that lets the user recommend the app by the Facebook SDK share dialog, SMS,
 * e-mail or WhatsApp, each wired to its own button in onCreate. Every share path follows the same
 * pattern: build an intent or dialog, start it, then log a Google Analytics event through
 * EasyTracker only once the start call returned. When no app can handle the request, the listener
 * shows an alert through DialogGenerator and calls AppD.getInstance().error(), except for e-mail,
 * whose failure only prints the stack trace. Leaving the screen by back or by tapping the empty
 * area always ends with a fade animation.
 */
package br.com.telnetia.carrorama.opcoes;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class RecomendacaoActivity extends CarroramaActivity {

	private Button btEmail;
	private Button btFacebook;
	private Button btWhatsApp;
	private Button btSms;

	private Spanned textoEmail;

	private TextView titulo;

	private LinearLayout layoutVazio;

	/**
	 * Tracks Facebook share dialogs across the activity lifecycle; it is created with a null
	 * callback, so dialog results get no handler here.
	 */
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_opcoes_recomendacao);

		// The first child of the window's content frame goes to ViewTools.preventsDoubleClick only
		// on API 11 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewGroup vg = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			View v = vg.getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		View v = (View) findViewById(R.id.layoutPai);
		// The background wraps the static BLUR bitmap held by ConfiguracoesActivity rather than a
		// resource of this layout.
		v.setBackgroundDrawable(new BitmapDrawable(ConfiguracoesActivity.BLUR));

		// Inicializando as variáveis.
		btFacebook = (Button) findViewById(R.id.btRecomendacaoFacebook);
		btEmail = (Button) findViewById(R.id.btRecomendacaoEmail);
		btWhatsApp = (Button) findViewById(R.id.btRecomendacaoWhatsApp);
		btSms = (Button) findViewById(R.id.btRecomendacaoSms);
		titulo = (TextView) findViewById(R.id.tvTituloRecomendacao);
		layoutVazio = (LinearLayout) findViewById(R.id.layoutVazioRecomendar);

		// Definindo a fonte.
		TypefacesManager.setFont(this, titulo, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, btFacebook, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btEmail, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btSms, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btWhatsApp, "HelveticaNeueLt.ttf");

		// Acompanha o ciclo de vida dos diálogos de compartilhamento do Facebook.
		uiHelper = new UiLifecycleHelper(this, null);
		// Hands over the saved state so a share dialog pending before a recreation can still be
		// tracked.
		uiHelper.onCreate(savedInstanceState);

		// Tapping the empty area goes through onBackPressed, so it gets the same fade transition
		// as the back key.
		layoutVazio.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();

			}
		});

		btFacebook.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Connectivity is checked before the dialog capability, so offline users see the
				// connection error even when the Facebook app is missing.
				if (HttpRequest.isOnline(RecomendacaoActivity.this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {

					if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
						FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(RecomendacaoActivity.this).setDescription("Para cuidar do carro e do bolso.").setName("Carrorama - Baixe gratuitamente").setCaption("Carrorama").setPicture("https://media.example/apps/carrorama/images/compartilhamento_carrorama.jpg").setLink("http://bit.ly/carro-app").build();
						// present() returns the pending call, and uiHelper must track it to match
						// the later activity result to this dialog.
						uiHelper.trackPendingDialogCall(shareDialog.present());
						// The context has to be set on EasyTracker before getTracker() is used,
						// and this is repeated in every share path.
						EasyTracker.getInstance().setContext(RecomendacaoActivity.this);
						Tracker tracker = EasyTracker.getTracker();
						tracker.sendEvent("Recomendação App", "Facebook", "ShareDialog", 0L);
					} else {
						DialogGenerator.gerarAlerta(RecomendacaoActivity.this, "Alerta!", "Aplicativo Facebook não encontrado.");
						AppD.getInstance().error();
					}

				} else {
					DialogGenerator.gerarAlerta(RecomendacaoActivity.this, "Erro!", "Não conectado a internet.");
					AppD.getInstance().error();
				}

			}
		});

		btSms.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				try {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// Concatenating the Spanned from Html.fromHtml into a String keeps only its
					// text, so the message ends in " bit.ly/carro-app" with the link markup
					// dropped.
					sendIntent.putExtra("sms_body",
							"Estou usando o Carrorama para controlar abastecimentos, manutenções e despesas do carro. O app também me ajuda a economizar. Conheça: "
							+ Html.fromHtml("<a href=\"//bit.ly/carro-app\"> bit.ly/carro-app</a>"));
					// ACTION_VIEW with this MIME type asks the system messaging app to open a
					// compose screen prefilled with sms_body.
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					EasyTracker.getInstance().setContext(RecomendacaoActivity.this);
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Recomendação App", "SMS", "-", 0L);

				} catch (Exception e) {
					DialogGenerator.gerarAlerta(RecomendacaoActivity.this, "Alerta!", "Aplicativo de sms/mms não encontrado");
					AppD.getInstance().error();
				}

			}
		});

		btEmail.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				// The HTML is converted at click time, and the resulting Spanned goes into
				// EXTRA_TEXT as a CharSequence, so a mail app receiving text/html can keep the
				// bold text.
				textoEmail = Html.fromHtml("<html><body>" + "</br><b>Carrorama</b><br/><br/>Lembrar das manutenções do veículo é muito difícil não é mesmo? " + "Que tal usar o <b>Carrorama</b>?<br/>Além de avisar das manutenções, o app também me dá uma mãozinha nas despesas, no controle dos abastecimentos e me ajuda a economizar.<br/><br/>Disponível para iPhone e Android.<br/>Baixe agora: http://bit.ly/carro-app</body></html>");

				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Carrorama - Recomendação de aplicativo");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, textoEmail);
				emailIntent.setType("text/html");

				try {
					startActivity(emailIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					EasyTracker.getInstance().setContext(RecomendacaoActivity.this);
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Recomendação App", "Email", "-", 0L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btWhatsApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				try {
					// The analytics event is sent only if sendWhatsApp returns without throwing.
					sendWhatsApp();
					EasyTracker.getInstance().setContext(RecomendacaoActivity.this);
					Tracker tracker = EasyTracker.getTracker();
					tracker.sendEvent("Recomendação App", "WhatsApp", "-", 0L);
				} catch (Exception e) {
					DialogGenerator.gerarAlerta(RecomendacaoActivity.this, "Alerta!", "Aplicativo Whatsapp não encontrado.");
					AppD.getInstance().error();
				}
			}
		});

	}

	private void sendWhatsApp() {
		String texto = "Estou usando o Carrorama para controlar abastecimentos, manutenções e despesas do carro. O app também me ajuda a economizar. Conheça: " + Html.fromHtml("<a href=\"//bit.ly/carro-app\"> bit.ly/carro-app</a>");

		// The explicit component targets WhatsApp's contact picker directly, so when that app is
		// absent startActivity throws and the caller's catch shows the alert.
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
		super.onBackPressed();

		// Called after super.onBackPressed so the finishing activity fades out instead of using
		// the slide animations of the share intents.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	};

}
