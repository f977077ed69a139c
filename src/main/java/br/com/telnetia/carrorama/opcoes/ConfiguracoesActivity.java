/*
 * Builds the options screen, a two-tab segmented control that switches between a settings list and
 * an "about the app" panel, and records which tab is shown with EasyTracker. onCreate looks up the
 * views, applies fonts, fills in the version label and paints the starting tab. It then wires each
 * row to open another activity or an outside app. The boolean config is the only tab state: the
 * tab buttons set it and then call segmentControl, and onResume reads it again to re-send the
 * screen name. The static BLUR bitmap is refreshed just before RecomendacaoActivity is started.
 */
package br.com.telnetia.carrorama.opcoes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.adapter.ConfiguracoesAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class ConfiguracoesActivity extends CarroramaActivity {

    // RelativeLayouts
	private RelativeLayout lSobreApp;
	/**
	 * Rows of the "about" tab, each opening another screen or an outside app when tapped.
	 */
	private RelativeLayout rlRecomendarApp;
	private RelativeLayout rlDuvidasSugestoes;
	private RelativeLayout rlSite;
	private RelativeLayout rlFacebookCarrorama;
	private RelativeLayout rlAvaliarApp;
	/**
	 * Container of the settings tab; segmentControl shows it or hides it opposite lSobreApp.
	 */
	private LinearLayout lConfig;
	/**
	 * Rows of the settings tab, each starting its own settings activity with a right-to-left
	 * slide.
	 */
	private RelativeLayout rlGeralMain;
	private RelativeLayout rlNotificacoesMain;
	private RelativeLayout rlSegurancaMain;
	private RelativeLayout rlReportarBugMain;
	private RelativeLayout rlResetarAppMain;
	private RelativeLayout rlMaisApps;
	
	// Labels
	private TextView titulo;
	private TextView labelRecomendar;
	private TextView labelDuvidas;
	private TextView labelSite;
	private TextView labelFacebook;
	private TextView labelAvalie;
	private TextView labelMaisApps;
	private TextView tvGeralMain;
	private TextView tvNotificacoesMain;
	private TextView tvSegurancaMain;
	private TextView tvReportarBugMain;
	private TextView tvResetarAppMain;
	private TextView labelDesign;
	private TextView labelVersaoApp;
	
	// Buttons
	private Button btConfig;
	private Button btSobreApp;
	private ImageView btHelper;
	private ImageView btBack;
	
	// ImageView
	private ImageView imgRecomendar;
	
	// Outros objetos
	private boolean config = true;
	/**
	 * Blurred capture of this screen, taken right before RecomendacaoActivity starts, so it holds
	 * what was on screen at that moment. Being static and protected, it is shared across instances
	 * and reachable from the package. Each new capture first recycles the previous one.
	 */
	protected static Bitmap BLUR = null;
	
	// ######################################################################
	// Metodos Implementados
	// ######################################################################
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, since those look up views in this
		// layout.
		setContentView(R.layout.activity_opcoes_principal);
		
		btHelper = (ImageView)findViewById(R.id.btHelper);
		// INVISIBLE rather than GONE, so the button keeps its space in the header but cannot be
		// seen.
		btHelper.setVisibility(View.INVISIBLE);
		btBack = (ImageView)findViewById(R.id.btBack);
		// The back arrow goes through onBackPressed, so it gets the same reverse slide animation
		// as the hardware back key.
		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) { onBackPressed(); }
		});

        // Only on API 11 and above is the first child of the content frame (the inflated layout
        // root) passed to ViewTools.preventsDoubleClick; older devices skip the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            View rootView = ( (ViewGroup) ConfiguracoesActivity.this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(rootView);
        }
		
		// Set parametros ao Buttons
		btConfig = (Button)findViewById(R.id.btConfiguracoes);
		btSobreApp = (Button)findViewById(R.id.btSobreApp);
		
		// Set parametros aos layouts das abas
		lConfig = (LinearLayout)findViewById(R.id.layoutConfiguracoes);
		lSobreApp = (RelativeLayout)findViewById(R.id.layoutSobreApp);

		// Set parametros a TextViews
		titulo = (TextView)findViewById(R.id.labelTituloConfiguracoes);
		
		// Set parametros a ImageView
		imgRecomendar = (ImageView)findViewById(R.id.imgBannerIndiqueParaAmigos);
		
		// Set parametros aos RelativeLayouts
		rlRecomendarApp = (RelativeLayout)findViewById(R.id.rlRecomendarSobreApp);
		rlDuvidasSugestoes = (RelativeLayout)findViewById(R.id.rlDuvidasSugestoes);
		rlAvaliarApp = (RelativeLayout)findViewById(R.id.rlAvaliarApp);
		rlSite = (RelativeLayout)findViewById(R.id.rlSite);
		rlFacebookCarrorama = (RelativeLayout)findViewById(R.id.rlFacebookCarrorama);
		rlMaisApps = (RelativeLayout)findViewById(R.id.rlMaisApps);
		rlGeralMain = (RelativeLayout)findViewById(R.id.rlGeralMain);
		rlNotificacoesMain = (RelativeLayout)findViewById(R.id.rlNotificacoesMain);
		rlSegurancaMain = (RelativeLayout)findViewById(R.id.rlSegurancaMain);
		rlReportarBugMain = (RelativeLayout)findViewById(R.id.rlReportarBugMain);
		rlResetarAppMain = (RelativeLayout)findViewById(R.id.rlResetarAppMain);
		
		// Label que veem dentro dos RLs
		labelRecomendar = (TextView)findViewById(R.id.labelRecomendarParaAmigo);
		labelAvalie = (TextView)findViewById(R.id.labelAvalie);
		labelDuvidas = (TextView)findViewById(R.id.labelDuvidas);
		labelSite = (TextView)findViewById(R.id.labelSiteGoing2);
		labelMaisApps = (TextView)findViewById(R.id.labelMaisApps);
		labelFacebook = (TextView)findViewById(R.id.labelFacebbokCarrorama);
		labelDesign = (TextView)findViewById(R.id.labelDesignSobreApp);
		tvGeralMain = (TextView)findViewById(R.id.tvGeralMain);
		tvNotificacoesMain = (TextView)findViewById(R.id.tvNotificacosMain);
		tvSegurancaMain = (TextView)findViewById(R.id.tvSegurancaMain);
		tvReportarBugMain = (TextView)findViewById(R.id.tvReportarBugMain);
		tvResetarAppMain = (TextView)findViewById(R.id.tvResetarAppMain);
		
		// Set parametros ao TextView da versão do App
		labelVersaoApp = (TextView)findViewById(R.id.tvVersaoApp);
		
		// Parametros iniciais
		TypefacesManager.setFont(ConfiguracoesActivity.this, btConfig, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, btSobreApp, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelRecomendar, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelAvalie, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelDuvidas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelSite, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelFacebook, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelMaisApps, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelDesign, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, labelVersaoApp, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, tvGeralMain, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, tvNotificacoesMain, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, tvSegurancaMain, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, tvReportarBugMain, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(ConfiguracoesActivity.this, tvResetarAppMain, "HelveticaNeueLt.ttf");
		
		// Chama um Método para atualizar o label da versão do App
		loadVersionApp();
		
		// Configura a imagem do segmented control
		Constantes.setImagesSegmentControl(ConfiguracoesActivity.this);
		
		// Dispara o Método do segment control
		segmentControl();

		// Clicks
		btConfig.setOnClickListener(new OnOneClickListener() {
			// Selects the settings tab: the flag is set first because segmentControl decides
			// everything from it.
			@Override
			public void onClickOne(View v) { config = true; segmentControl(); }
		});
		
		// Selects the about tab the same way, with config set to false.
		btSobreApp.setOnClickListener(new OnOneClickListener() {
			// segmentControl also sends the tab's screen name, so each tab switch is recorded.
			@Override
			public void onClickOne(View v) { config = false; segmentControl(); }
		});
		
		// Indique para Amigos
		imgRecomendar.setOnClickListener(new OnOneClickListener() {
			// The banner image and the "recommend" row below run the same steps.
			@Override
			public void onClickOne(View v) {
				// Frees the old bitmap's pixel memory before the reference is overwritten by a new
				// capture.
				if(BLUR != null) BLUR.recycle();
		        // Faz o blur
				BLUR = ImagesTools.Blur.blur(ConfiguracoesActivity.this);
		        
		        // Uses a fade instead of the slide used elsewhere.
		        Intent intent = new Intent(ConfiguracoesActivity.this, RecomendacaoActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		// Adapter contendo as configuraçoes gerais
		ConfiguracoesAdapter adapter = new ConfiguracoesAdapter(ConfiguracoesActivity.this);
		// Position i-1 pairs with id i in the loop below. For example, i = 1 adds "Geral" with id
		// 1, and i = 5 adds "Resetar o aplicativo" with id 5.
		String[] nome = {"Geral","Notificações","Segurança","Reportar um problema","Resetar o aplicativo"};

		// Runs exactly five times, matching the five names; a longer list would need this bound
		// changed too.
		for(int i = 1 ; i <= 5 ; i++){
			adapter.addConfiguracoes(nome[i-1], i);
		}

		// Click dos RelativeLayouts - CONFIGURAÇÕES
		rlGeralMain.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				// Slides in from the right; onBackPressed on the child side is expected to reverse
				// it.
				Intent intent = new Intent(ConfiguracoesActivity.this, ConfiguracaoGeralActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlNotificacoesMain.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				Intent intent = new Intent(ConfiguracoesActivity.this, ConfiguracoesAlertasActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlSegurancaMain.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				Intent intent = new Intent(ConfiguracoesActivity.this, ConfiguracoesSegurancaActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlReportarBugMain.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				Intent intent = new Intent(ConfiguracoesActivity.this, ConfiguracoesReportarBugsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlResetarAppMain.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				Intent intent = new Intent(ConfiguracoesActivity.this, ConfiguracoesResetarAppActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		// Click dos RelativeLayouts - SOBRE O APP
		rlRecomendarApp.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Same blur-then-open sequence as the banner image, so both entry points leave a
				// fresh BLUR for RecomendacaoActivity.
				if(BLUR != null) BLUR.recycle();
		        // Faz o blur
				BLUR = ImagesTools.Blur.blur(ConfiguracoesActivity.this);
		        
		        Intent intent = new Intent(ConfiguracoesActivity.this, RecomendacaoActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		rlAvaliarApp.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				// Builds a store link from this app's own package name. If no installed app
				// handles the market scheme, startActivity throws ActivityNotFoundException and a
				// toast is shown instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

				try {
					startActivity(goToMarket);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				catch(ActivityNotFoundException e){
					Toast.makeText(ConfiguracoesActivity.this, "Não foi possível abrir o aplicativo de avaliação.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		rlDuvidasSugestoes.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// ACTION_SEND with an email MIME type lets the chooser offer mail apps. The
				// recipient goes in as a one-element array because EXTRA_EMAIL expects String[].
				// The body starts empty.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// NEW_TASK starts the mail app in its own task rather than stacked in this app's
				// task.
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.setType("vnd.android.cursor.item/email");
				emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] {"suporte@empresa.example"});
			    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Dúvidas / Sugestões");
			    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			    try {
			    	startActivity(emailIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} 
			    catch (ActivityNotFoundException e) {
			    	Toast.makeText(ConfiguracoesActivity.this, "Não foi possível abrir o aplicativo de Email.", Toast.LENGTH_LONG).show();
				}
			}
		});
				
		rlSite.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Opens the site in whatever handles http; with no such app, the catch shows a
				// toast.
				Uri uri = Uri.parse("http://www.empresa.example");
                Intent goToSite = new Intent(Intent.ACTION_VIEW, uri);
                try {
                	startActivity(goToSite);
                	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                catch (ActivityNotFoundException e) {
                	Toast.makeText(ConfiguracoesActivity.this, "Não foi possível abrir o site.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		rlFacebookCarrorama.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
                // First tries the Facebook app's own URI scheme. queryIntentActivities with
                // MATCH_DEFAULT_ONLY lists the apps that could open it. An empty list means none,
                // and the same intent is pointed at the web page instead.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("fb://page/000000000000000"));
                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Sem o app do Facebook, abre a página no navegador
                if (list.size() == 0) 
                	intent.setData(Uri.parse("https://www.facebook.com/paginaExemplo?fref=ts"));
                // Not wrapped in try, unlike the other outside links.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		rlMaisApps.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Store search filtered by publisher; the quotes keep the multi-word publisher
				// name as one term.
				Uri uri = Uri.parse("market://search?q=pub:\"editora+exemplo\"");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                	startActivity(intent);
                	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                catch (ActivityNotFoundException e) {
                	Toast.makeText(ConfiguracoesActivity.this, "Não foi possível abrir o Google Play.", Toast.LENGTH_LONG).show();
				}
			}
		});
	
	}
	
	// Método para carregar a versão do App
	public void loadVersionApp(){
		// versionName comes from this package's own PackageInfo, so the label matches the
		// installed build. A NameNotFoundException leaves "Versão: ERROR!" and logs the stack
		// trace.
		try {
			labelVersaoApp.setText("Versão: " + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
	    } catch (PackageManager.NameNotFoundException e) {
	    	labelVersaoApp.setText("Versão: ERROR!");
	        e.printStackTrace();
	    }
	}
	
	// ######################################################################
	// Método do Segment Control
	// ######################################################################
	private void segmentControl(){
		// Two states only. true paints the left button white with black text and shows lConfig.
		// false mirrors this for the right button and lSobreApp. INVISIBLE keeps both panels laid
		// out in the same space, while the hidden one is neither drawn nor touched.
		if(config == true){
			// Sends a screen name per tab, so the analytics tell "Principal" apart from "Sobre".
			EasyTracker.getInstance().activityStop(ConfiguracoesActivity.this);
			EasyTracker.getTracker().sendView("Opções - Principal"); 
			
			// The background resource ids are read from Constantes fields, which
			// setImagesSegmentControl prepares in onCreate before the first call here.
			btConfig.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btSobreApp.setBackgroundResource(Constantes.fundoTransparenteDireito);
			
			btConfig.setTextColor(getResources().getColor(android.R.color.black));
			btSobreApp.setTextColor(getResources().getColor(android.R.color.white));
			
			lConfig.setVisibility(View.VISIBLE);
			lSobreApp.setVisibility(View.INVISIBLE);
			
		}else{
			EasyTracker.getInstance().activityStop(ConfiguracoesActivity.this);
			EasyTracker.getTracker().sendView("Opções - Sobre"); 
			
			btConfig.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btSobreApp.setBackgroundResource(Constantes.fundoBrancoDireito);
			
			btConfig.setTextColor(getResources().getColor(android.R.color.white));
			btSobreApp.setTextColor(getResources().getColor(android.R.color.black));
			
			lConfig.setVisibility(View.INVISIBLE);
			lSobreApp.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Plays the mirror image of the forward slide, so leaving moves left-to-right.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Re-sends the name of whichever tab config marks, so coming back from a child screen records
	 * the current tab. config is not saved in the Bundle, so a recreated activity starts again on
	 * the settings tab.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(config == true){
			EasyTracker.getInstance().activityStop(ConfiguracoesActivity.this);
			EasyTracker.getTracker().sendView("Opções - Principal"); 
		}else{
			EasyTracker.getInstance().activityStop(ConfiguracoesActivity.this);
			EasyTracker.getTracker().sendView("Opções - Sobre"); 
		}
	}

	/**
	 * Calls EasyTracker's activityStop for this activity whenever it leaves the foreground.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(ConfiguracoesActivity.this);
	}
}
