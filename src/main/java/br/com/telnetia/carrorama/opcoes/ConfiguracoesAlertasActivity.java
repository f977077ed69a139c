/*
 * Shows the alert configurations in a list backed by an adapter and saves the user's on/off
 * choices. Saving runs on a worker thread that stores the adapter's statuses, switches each alert
 * group on or off by id, reschedules the alarms and then leaves the screen. The adapter and the
 * foiSalvo flag are shared by the save path and the back handling, so leaving with unsaved changes
 * asks first and can trigger a save.
 */
package br.com.telnetia.carrorama.opcoes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.AlertaConfiguracoesAdapter;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Configuracao;
import br.com.telnetia.carrorama.interno.model.StatusAlerta;
import br.com.telnetia.carrorama.interno.notifications.NotificationsManager;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class ConfiguracoesAlertasActivity extends CarroramaActivity {

	private ListView lv;
	private AlertaConfiguracoesAdapter adapter;
	private TextView titulo, subTitulo;
	private Button btSalvar;
	/**
	 * Set at the very start of a save, before any data is stored, so the final onBackPressed call
	 * exits without prompting again.
	 */
	private boolean foiSalvo = false;
	private ImageView btHelper, btBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opcoes_notificacoes);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btHelper.setImageResource(R.drawable.header_help_importante);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(ConfiguracoesAlertasActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// Only on API 11 and above is the root child of the content view passed to
		// preventsDoubleClick; older versions skip it.
		if (Build.VERSION.SDK_INT >= 11) {
			View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		titulo = (TextView) findViewById(R.id.labelCabecalhoconfiguracaoAlertas);
		subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoConfiguracaoAlertas);
		btSalvar = (Button) findViewById(R.id.btSalvarConfiguracaoAlertas);
		lv = (ListView) findViewById(R.id.lvConfigAlertas);

		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");

		// Must run before any click or back press can happen, because salvandoDados and
		// onBackPressed both read adapter.
		buildList();

		btSalvar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				salvandoDados();
			}
		});
	}

	private void salvandoDados() {
		final ProgressDialog pd = new ProgressDialog(ConfiguracoesAlertasActivity.this, R.style.MyProgressBar);
		pd.show();
		// The custom layout is set only after show(), and the findViewById calls on pd below
		// depend on it being in place.
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			// Blurring a capture of the screen can run out of memory; in that case a translucent
			// black background is used instead.
			Bitmap b = ImagesTools.Blur.blur(ConfiguracoesAlertasActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(ConfiguracoesAlertasActivity.this, tv, "HelveticaNeueLt.ttf");
		pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Not cancelable, so the dialog stays up until the worker thread dismisses it.
		pd.setCancelable(false);
		Thread mThread = new Thread() {

			public void run() {
				foiSalvo = true;

				NotificationsManager am = new NotificationsManager(ConfiguracoesAlertasActivity.this);
				// The whole list is stored first; the loop then applies each entry's status to
				// that id's alerts, enabling those with status true and disabling the rest.
				AppD.getInstance().configuracoes.salvaDados(adapter.getDados());

				for (StatusAlerta sa : adapter.getDados()) {
					if (sa.isStatus()) 
						am.ativarAlertasEmMassa(sa.getId());
					else 
						am.desativarAlertasEmMassa(sa.getId());
				}
				// Runs after every per-id toggle so that the rescheduling sees the new states.
				am.reprogramarAlertasDeAntecedencia();
				am.reOrganizarAlarmes();

				// This thread is not the UI thread, so view changes are posted to the main thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setText("Configurações salvas com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});
				// The sleep blocks only the worker thread and keeps the success message visible
				// before the dialog closes.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Because foiSalvo is now true, this takes the exit branch and leaves
						// without showing the modification dialog.
						onBackPressed();
					}
				});
			}
		};
		mThread.start();
	}

	private void buildList() {
		List<Configuracao> listaConfiguracoes = AppD.getInstance().configuracoes.consultarTodasConfiguracoes();
		adapter = new AlertaConfiguracoesAdapter(this, listaConfiguracoes);
		lv.setAdapter(adapter);
	}
	
	@Override
	public void onBackPressed() {
		// With no changes reported by the adapter, the screen closes at once; otherwise it exits
		// only after a save.
		if (adapter.foiAlterado()) {			
			if (foiSalvo) {
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			else {
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						salvandoDados();
					}
				};

				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calls the superclass directly to skip this override, which would
						// otherwise show the same prompt again because the changes remain unsaved.
						ConfiguracoesAlertasActivity.super.onBackPressed();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};
				
				// The positive action saves, and the save then exits by itself; the negative
				// action discards the changes and exits.
				DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
			}
		}
		
		else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop, so analytics covers the time
		// the screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	};
}
