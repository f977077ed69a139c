/*
 * Shows a screen that wipes the app's stored data, first asking for the password if one is set.
 * onCreate wires the header buttons and fonts and reads user 1's protection flag, password and
 * hint into fields. The reset button either asks for the password or goes straight to a
 * confirmation dialog. Confirming starts a worker thread that deletes the database, writes back
 * the saved password and hint, restores notification and sound settings, and sends an analytics
 * event. It then shows success and leaves the screen, and the password fields are shared between
 * the UI thread and that worker.
 */
package br.com.telnetia.carrorama.opcoes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.dao.BasicoDAO;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class ConfiguracoesResetarAppActivity extends CarroramaActivity{

	private TextView titulo;
	private TextView subTitulo;
	private TextView textoAjuda;
	private TextView labelSenha;
	
	private EditText etSenha;
	
	private Button btResetar;
	
	private ImageView btHelper;
	private ImageView btBack;

	/**
	 * Holds the stored password as kept by the user store. verificaSenha compares it against the
	 * typed text after Criptografia.overPowerEncryption, and the reset thread overwrites it before
	 * deleting the database.
	 */
	private String senha;
	private String dicaSenha;
	/**
	 * Read once in onCreate. It decides whether the password row is shown and whether the reset
	 * button checks the password before confirming.
	 */
	private boolean hasSenha;
	
	private RelativeLayout rlSenhaInformar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_opcoes_resetar_app);
		
		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		
		// Opens AjudaActivity with request code 0 and a fade transition in place of the default
		// one.
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(ConfiguracoesResetarAppActivity.this, AjudaActivity.class);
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
		
		// On Honeycomb and newer, the first child of the content view is passed to
		// ViewTools.preventsDoubleClick; older versions skip this step.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			View v = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}
		
		titulo = (TextView) findViewById(R.id.labelCabecalhoconfiguracaoResetar);
		subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoConfiguracaoResetar);
		textoAjuda = (TextView) findViewById(R.id.tvTextoAjudaResetarApp);
		labelSenha = (TextView) findViewById(R.id.labelSenhaResetar);
		
		textoAjuda.setText("Ao resetar o aplicativo, todas as informações armazenadas serão apagadas. \n\n" +
						   "Os dados excluídos não poderão ser recuperados depois da confirmação. Caso o aplicativo esteja protegido por senha, esta será solicitada para liberar permissão.");
		
		etSenha = (EditText) findViewById(R.id.etSenhaDeSeguranca);
		
		btResetar = (Button) findViewById(R.id.btResetarApp);
		
		rlSenhaInformar = (RelativeLayout) findViewById(R.id.rlSenhaInformar);
		
		/*
		 * Atribuição das fontes via JavaCode
		 */
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, textoAjuda, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelSenha, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, btResetar, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, etSenha, "HelveticaNeueLt.ttf");
		
		/*
		 * Consulta pela existência ou não de uma senha ao entrar na tela
		 */
		hasSenha = AppD.getInstance().usuario.consultaProtecaoUsuariobyId(1);
		
		senha = AppD.getInstance().usuario.consultaSenhaUsuariobyId(1);
		dicaSenha =  AppD.getInstance().usuario.consultaDicaSenhaUsuariobyId(1);
		
		// With protection, the hidden password row becomes visible and the button reads
		// "continuar". Without it, the row stays as the layout defines it.
		if(hasSenha){
			rlSenhaInformar.setVisibility(View.VISIBLE);
			btResetar.setText("continuar");
		}
		
		btResetar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				
				if(hasSenha){
					
					if(verificaSenha()){
						alertarResetar();
						
					}else{
						
						// An empty hint selects the alert without a hint, and a null hint would
						// throw here. Both wrong-password paths also call AppD error().
						if(!dicaSenha.equals("")){
							DialogGenerator.gerarAlertaSenhaComDica(ConfiguracoesResetarAppActivity.this, dicaSenha);
							AppD.getInstance().error();
						}else{
							DialogGenerator.gerarAlertaSenhaSemDica(ConfiguracoesResetarAppActivity.this);
							AppD.getInstance().error();
						}	
					}
					
				}else{
					alertarResetar();
				}		
			}
			
		});
		
	}
	
	

	/**
	 * The dialog is not cancelable, so the user must pick a button. Cancel dismisses it and also
	 * leaves the screen through onBackPressed, just as a finished reset does.
	 */
	public void alertarResetar(){		
					
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   
		builder.setTitle("Resetar");
		builder.setCancelable(false);
		builder.setMessage("Deseja resetar a aplicação?");

		builder.setPositiveButton("Resetar Aplicação", new DialogInterface.OnClickListener() {
		      
			public void onClick(DialogInterface dialog, int which) {
		         
		    	resetarAplicacao();
		    	
		      }
		});
		
		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		         
		        public void onClick(DialogInterface dialog, int which) {
		        	 
			        dialog.dismiss();
			        onBackPressed();
			        
		         }
		});
		
		builder.show();
	}
	
	private void resetarAplicacao() {
		
		// The custom layout is set after show(), and the views looked up below come from that
		// layout.
		final ProgressDialog pd = new ProgressDialog(ConfiguracoesResetarAppActivity.this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		
		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		
		// Uses a blurred capture of the current screen as the backdrop. If the bitmap runs out of
		// memory, it falls back to a translucent black colour instead.
		try {
			/*
			 * Gera o background desfocado a partir da tela atual
			 */
			Bitmap b = ImagesTools.Blur.blur(ConfiguracoesResetarAppActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(ConfiguracoesResetarAppActivity.this, tv, "HelveticaNeueLt.ttf");
		
		pd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		pd.setCancelable(false);
		
		// Database and settings work runs on this thread; every change to the dialog's views goes
		// through runOnUiThread.
		Thread mThread = new Thread(){
			@Override
			public void run() {
			
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Resetando...");
					}
				});
				
				// Re-reads protection into a local that shadows the field. The password and hint
				// are copied into the fields here because the database holding them is deleted
				// next.
				boolean hasSenha = AppD.getInstance().usuario.consultaProtecaoUsuariobyId(1);
				
				if(hasSenha){
				
					senha = AppD.getInstance().usuario.consultaSenhaUsuariobyId(1);
					dicaSenha =  AppD.getInstance().usuario.consultaDicaSenhaUsuariobyId(1);
					
				}
				
				// Order matters: BasicoDAO.release() runs, then the CarroramaBD database is
				// deleted, then the user table is queried again before the password is written
				// back.
				BasicoDAO.release();
				
				deleteDatabase("CarroramaBD");
				
				AppD.getInstance().usuario.consultaSenhaUsuariobyId(1);
				
				// Only when protection existed before the wipe are the saved password and hint
				// restored, so the reset keeps the app locked.
				if(hasSenha){
					AppD.getInstance().usuario.updateSenha(senha, dicaSenha);
				}
				
				// After the wipe, these two settings are set back to fixed values: notification
				// time 600 and sound on.
				AppD.getInstance().setTimeNotifications(600);
				AppD.getInstance().ligaSom();
				
				EasyTracker.getInstance().setContext(ConfiguracoesResetarAppActivity.this);
				Tracker tracker = EasyTracker.getTracker();
		    	// Analytics event with category "Funcionalidades", action "Resetar Aplicação",
		    	// label "-" and value 0.
		    	tracker.sendEvent("Funcionalidades", "Resetar Aplicação", "-", (long) 0);
		    						
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Aplicativo resetado com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});
				
				// Sleeps the worker, not the UI, for TempoMensagem.Lento so the success message
				// stays visible before the dialog closes and the screen goes back.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {						
						onBackPressed();
					}
				});
				
			}
		};
		mThread.start();
	}
	
	/*
	 * Verifica se a senha de cadastro está correta
	 */
	private boolean verificaSenha(){
		// Encrypts whatever was typed, including an empty string, and passes only if it equals the
		// stored value exactly.
		return Criptografia.overPowerEncryption(etSenha.getText().toString()).equals(senha);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Opens the analytics activity session here, and onStop closes it, tying tracking to the
		// visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Every exit from this screen passes through here: the back button, Cancel and a finished
		// reset. Each gets the slide-right transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
