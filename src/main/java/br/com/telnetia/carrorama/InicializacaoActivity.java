/*
 * Shows a start screen, then on the first window focus change opens a full-screen, non-cancelable
 * progress dialog and starts a worker thread. The thread loads the active vehicle, switches the
 * dialog to a welcome state, pauses, and checks whether user 1 has protection enabled. If it does,
 * it stores that user's password value in senha and rebuilds this activity as a password screen on
 * the UI thread; otherwise it opens MainActivity. On the password screen the entry is compared
 * with senha, and a wrong entry shows an alert with or without the user's hint.
 */
package br.com.telnetia.carrorama;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.LetreiroRvs;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

@SuppressLint("DefaultLocale")
public class InicializacaoActivity extends CarroramaActivity {

	EditText etSenha;
	public static LetreiroRvs lr;
	Button btSenha;
	TextView labelSenha, labelTituloSenha;
	ProgressDialog pd;
	/**
	 * Written by the worker thread before it posts inicializaTelaDeSenha, so it is already set
	 * when the password screen can be used.
	 */
	protected String senha;
	private String dicaSenha;
	/**
	 * Guards atualizaApp so the load runs once per instance, because focus changes fire again as
	 * dialogs appear and disappear.
	 */
	private boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicializacao);
		loaded = false;
		
		TextView labelTituloInicializacao = (TextView)findViewById(R.id.labelTituloInicializacao);
		
		TypefacesManager.setFont(this, labelTituloInicializacao, "HelveticaNeueLt.ttf");
		
		EasyTracker.getInstance().setContext(this);
		Tracker tracker = EasyTracker.getTracker();
		tracker.sendEvent("Funcionalidades", "Inicialização do App", "-", (long) 0);

	}

	private void startCarrorama() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	/**
	 * The typed text is passed through Criptografia.overPowerEncryption and must equal senha
	 * exactly, so an empty entry is checked the same way as any other.
	 */
	private boolean verificaSenha() {
		if (Criptografia.overPowerEncryption(etSenha.getText().toString())
				.equals(senha))
			return true;
		else
			return false;
	}
	
	/**
	 * hasFocus is not checked, so the first change of either kind, gained or lost, starts the
	 * load.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		if(!loaded){
			loaded = true;
			atualizaApp();
		}
		
	}


	private void atualizaApp() {
		pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try{
			// If the blurred background runs out of memory, the dialog falls back to a fixed color
			// so loading can continue.
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		}catch(OutOfMemoryError e){
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		final TextView tv = (TextView) pd
						.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		// -1 is MATCH_PARENT, so the dialog fills the window in both directions.
		pd.getWindow().setLayout(-1, -1);
		// Back cannot dismiss the dialog while the worker thread is still running.
		pd.setCancelable(false);
		Thread mThread = new Thread() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Carregando ...");
					}
				});
				
 				// This runs on the worker thread, so every view change around it is posted with
 				// runOnUiThread.
 				AppD.getInstance().veiculo.retornaVeiculoAtivo();
 				
 				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Bem Vindo!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
					}
				});
				
 				// The pause keeps the welcome text and success icon visible before the next screen
 				// appears.
 				TempoMensagem.sleep(TempoMensagem.Lento);
 				
                // Only user id 1 is consulted, both for whether protection is on and for the
                // stored password.
                if (AppD.getInstance().usuario.consultaProtecaoUsuariobyId(1)) {
                    senha = AppD.getInstance().usuario.consultaSenhaUsuariobyId(1);
                    runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                            inicializaTelaDeSenha();
                                    }
                            });
                        } else 
                        runOnUiThread(new Runnable() {
                        	public void run() {
                        		startCarrorama();
                        	}
                        });
                        // Dismissal happens right after posting, in both branches, so the dialog
                        // closes whether the password screen or MainActivity follows.
                        pd.dismiss();
				}
		};
		mThread.start();
	}

	/**
	 * Replaces the whole content view; etSenha, labelTituloSenha and btSenha are assigned only
	 * here, so verificaSenha must not run before this method.
	 */
	private void inicializaTelaDeSenha()
	{
		setContentView(R.layout.activity_senha);
		etSenha = (EditText) findViewById(R.id.etSenhaTelaSenha);
		labelTituloSenha = (TextView) findViewById(R.id.labelTituloSenha);
		btSenha = (Button) findViewById(R.id.btEntrarSenha);


		// The hint is read once when the screen is built and decides which alert a wrong entry
		// shows.
		dicaSenha = AppD.getInstance().usuario.consultaDicaSenhaUsuariobyId(1);
		
		TypefacesManager.setFont(this, etSenha, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelSenha, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTituloSenha, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btSenha, "HelveticaThn.ttf");

		btSenha.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (verificaSenha()) {
					startCarrorama();
					return;
				} else if (!dicaSenha.equals("")) {
					DialogGenerator.gerarAlertaSenhaComDica(
							InicializacaoActivity.this, dicaSenha);
					AppD.getInstance().error();
					return;
				} else {
					DialogGenerator
							.gerarAlertaSenhaSemDica(InicializacaoActivity.this);
					AppD.getInstance().error();
				}
			}
		});

		// SHOW_FORCED opens the keyboard immediately for the password field.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(etSenha, InputMethodManager.SHOW_FORCED);
		
	}
}
