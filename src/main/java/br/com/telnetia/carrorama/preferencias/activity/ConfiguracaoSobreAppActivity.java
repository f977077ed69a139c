/*
 * Shows the "About" screen inside the navigation-drawer shell and turns each row into a shortcut:
 * recommending the app (via a blurred snapshot and RecomendacaoActivity), rating it in the store,
 * reporting bugs, sending an e-mail, opening the website, the social page and the publisher's
 * other apps. onCreate sets up the toolbar, fonts and version label, then attaches one click
 * listener per row; each listener builds an Intent, starts it and plays a transition animation.
 * Most external launches catch ActivityNotFoundException and show a Toast instead. onStart reports
 * the screen to analytics, and going back always plays a fade.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import java.util.List;

public class ConfiguracaoSobreAppActivity extends NavigationDrawerActivity {

	/**
	 * Log tag used only when the analytics call in onStart fails.
	 */
	private String tag = ConfiguracaoSobreAppActivity.class.getSimpleName();
	private TextView labelVersaoApp;
	/**
	 * Protected and static, so the bitmap outlives this activity instance and other classes in the
	 * package can read it; the recommend listener recycles the old bitmap before replacing it, so
	 * this field holds at most one blurred image.
	 */
	protected static Bitmap BLUR = null;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate, so the parent's onCreate already sees this
		// screen's view tree, including the toolbar that configureToolbar sets up below.
		setContentView(R.layout.activity_opcoes_sobre);
		super.onCreate(savedInstanceState);
		
		//Alterar titulo da Toolbar
		CustomToolbar cToolbar = new CustomToolbar();
		cToolbar.setTitle(getResources().getString(R.string.sobre_app));
		cToolbar.setModule(false);
		configureToolbar(cToolbar);
		menuConstant = 9;
			
		// On API 21 and later the pre-Lollipop shadow view is hidden; on older versions it stays
		// visible.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			View shadowView = findViewById(R.id.shadow_prelollipop);
			shadowView.setVisibility(View.GONE);
		}
		
		RelativeLayout rlRecomendarApp = (RelativeLayout) findViewById(R.id.rlRecomendarSobreApp);
		RelativeLayout rlDuvidasSugestoes = (RelativeLayout) findViewById(R.id.rlDuvidasSugestoes);
		RelativeLayout rlAvaliarApp = (RelativeLayout) findViewById(R.id.rlAvaliarApp);
		RelativeLayout rlReportarBugs = (RelativeLayout) findViewById(R.id.rlReportarBugs);
		RelativeLayout rlSite = (RelativeLayout)findViewById(R.id.rlSite);
		RelativeLayout rlFacebookCarrorama = (RelativeLayout)findViewById(R.id.rlFacebookCarrorama);
		RelativeLayout rlMaisApps = (RelativeLayout)findViewById(R.id.rlMaisApps);

		TextView labelRecomendar = (TextView) findViewById(R.id.labelRecomendarParaAmigo);
		TextView labelAvalie = (TextView) findViewById(R.id.labelAvalie);
		TextView labelReportarBugs = (TextView) findViewById(R.id.labelReportarBugs);
		TextView labelDuvidas = (TextView) findViewById(R.id.labelDuvidas);
		TextView labelSite = (TextView)findViewById(R.id.labelSiteGoing2);
		TextView labelMaisApps = (TextView)findViewById(R.id.labelMaisApps);
		TextView labelFacebook = (TextView)findViewById(R.id.labelFacebbokCarrorama);
		// Kept as a field because loadVersionApp writes to it, so it must be assigned before that
		// call below.
		labelVersaoApp = (TextView)findViewById(R.id.tvVersaoApp);
		
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelRecomendar, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelAvalie, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelReportarBugs, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelDuvidas, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelSite, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelFacebook, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelMaisApps, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracaoSobreAppActivity.this, labelVersaoApp, "Roboto-Regular.ttf");
		
		//Carregar a versão da aplicação
		loadVersionApp();

		//Evitar multi click
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			  // Looks up the root of this screen's layout (the first child of the window's content
			  // frame) and hands it to ViewTools.preventsDoubleClick.
			  ViewGroup v = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			  View child = v.getChildAt(0);
			  ViewTools.preventsDoubleClick(child);
		}
				
		rlRecomendarApp.setOnClickListener(new OnOneClickListener() {
			public void onClickOne(View v) {
				
				//Libera o blur anterior antes de gerar um novo
				if (BLUR != null)
					BLUR.recycle();
				
				// The snapshot is taken from this activity before the next one starts, so the blur
				// shows the current screen.
				BLUR = ImagesTools.Blur.blur(ConfiguracaoSobreAppActivity.this);
				
				Intent intent = new Intent(ConfiguracaoSobreAppActivity.this, RecomendacaoActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		rlAvaliarApp.setOnClickListener(new OnOneClickListener() {
            public void onClickOne(View v) {
            	// avaliação do aplicativo
            	Uri uri = Uri.parse("market://details?id=" + getPackageName());
            	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            	try {
            		startActivity(goToMarket);
            		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            	} catch (ActivityNotFoundException e) {
            		// se não existe o Google play 
            		Toast.makeText(ConfiguracaoSobreAppActivity.this, "Não foi possível abrir o aplicativo de avaliação.", Toast.LENGTH_LONG).show();
            	}   		
            }
        });
		
		rlReportarBugs.setOnClickListener(new OnOneClickListener() {
            public void onClickOne(View v) {
            	Intent it = new Intent(ConfiguracaoSobreAppActivity.this, ConfiguracoesReportarBugsActivity.class);
        		startActivity(it);
        		ActivityUtils.openWithFade(ConfiguracaoSobreAppActivity.this);
            }
        });
		
		rlDuvidasSugestoes.setOnClickListener(new OnOneClickListener() {
            public void onClickOne(View v) {
            	// abre o aplicativo de e-mail para enviar mensagem ao atendimento
            	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            	// NEW_TASK makes the mail client start in its own task instead of on top of this
            	// one.
            	emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	// This e-mail MIME type narrows the apps offered to mail clients; the body is left
            	// empty, so only the recipient and subject are filled in.
            	emailIntent.setType("vnd.android.cursor.item/email");
            	String[] to = { "suporte@atendimento-app.example" };
            	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
            	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Dúvidas / Sugestões");
            	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            		
        		try {
        			startActivity(emailIntent);
        			ActivityUtils.openWithSlideBottom(ConfiguracaoSobreAppActivity.this);
        		}
        		catch (android.content.ActivityNotFoundException ex) {
        		// se não existe o aplicativo de e-mail
        			Toast.makeText(ConfiguracaoSobreAppActivity.this, "Não foi possível abrir o aplicativo de Email.", Toast.LENGTH_LONG).show();
        		}        	    	
            }
        });	
		
		rlSite.setOnClickListener(new OnOneClickListener() {
            public void onClickOne(View v) {
    
            	// Any app that handles ACTION_VIEW for a web address can take this, normally a
            	// browser; if none exists, the catch shows a Toast.
            	Uri uri = Uri.parse("http://www.empresa-exemplo.example");
            	Intent goToSite = new Intent(Intent.ACTION_VIEW, uri);
            	try {
            		startActivity(goToSite);
            		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            	} catch (ActivityNotFoundException e) {
            		//se não consegue
            		Toast.makeText(ConfiguracaoSobreAppActivity.this, "Não foi possível abrir o site.", Toast.LENGTH_LONG).show();
            	}
            }
        });
		
		rlFacebookCarrorama.setOnClickListener(new OnOneClickListener() {
            public void onClickOne(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
            	String uri = "fb://page/100000000000000"; // leva a pagina do aplicativo no Facebook
            	
            	intent.setData(Uri.parse(uri));
            	PackageManager packageManager = getPackageManager();
            	
            	// Checks whether any installed app accepts the fb: page link as a default action;
            	// with zero matches the data is swapped for the equivalent web address, so a
            	// browser can open it instead.
            	List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            	if (activities.size() == 0) {
            		uri = "https://www.facebook.com/paginaExemplo?fref=ts";
            		intent.setData(Uri.parse(uri));
            	}
        
            	// Here startActivity is called whichever of the two addresses was chosen.
            	startActivity(intent);
            	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

		rlMaisApps.setOnClickListener(new OnOneClickListener() {
            public void onClickOne(View v) {
            	// Store search restricted to a single publisher's name, so the store lists only
            	// that publisher's apps.
            	Uri uri = Uri.parse("market://search?q=pub:\"Editora+Exemplo\"");
            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            	
            	try {
            		startActivity(intent);
                	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            	} catch (ActivityNotFoundException e) {
            		//se não consegue
            		Toast.makeText(ConfiguracaoSobreAppActivity.this, "Não foi possível abrir o Google Play.", Toast.LENGTH_LONG).show();
            	}	
            }
        });
		
		// Puts a smart-banner ad fragment into frameBanner, using the ad id constant for this
		// screen.
		replaceFragment(R.id.frameBanner, AdmobConstants.id_opcoes_sobre, AdmobFragment.TypeBanner.smartBanner);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		try {
			// Any exception from the analytics call is caught and logged as a warning;
			// String.valueOf turns a null message into "null", so the log call itself cannot fail.
			AnalyticsUtils.sendScreen("Opções - Sobre");
		} catch (Exception e) {
			Log.w(tag, String.valueOf(e.getMessage()));
		}
	}
	
	/**
	 * Posts onBackPressed to the UI thread, so code running on another thread can close this
	 * screen.
	 */
	public void runOnUiThreadBackPressed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so every exit from this screen uses the fade animation.
		ActivityUtils.openWithFade(this);
	}
	
	public void loadVersionApp() {
        try {  
        	// Reads the versionName of this app's own package with no extra flags; if the package
        	// lookup throws NameNotFoundException, the label shows an error text instead.
        	PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        	String versao = pInfo.versionName;   
        	labelVersaoApp.setText("Versão: " + versao);
        
        }
        catch (PackageManager.NameNotFoundException e)
        {
        	labelVersaoApp.setText("Versão: ERROR!");
            e.printStackTrace();
        }
    }
	
}
