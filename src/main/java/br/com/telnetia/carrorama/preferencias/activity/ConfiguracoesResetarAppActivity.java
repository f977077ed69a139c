/*
 * Resets the app's data after the user confirms, and asks for the password first when the active
 * user is protected. The password typed in is encrypted with Criptografia and compared with the
 * stored value; a mismatch shows an alert, with the password hint when one exists. Confirming in
 * the dialog starts CarroramaAsync, which calls back into taskExecute. taskExecute deletes the
 * database, writes the active user back, sends an analytics event, reports success and closes the
 * screen after two seconds.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

public class ConfiguracoesResetarAppActivity extends CarroramaActivity implements CarroramaAsync.CarroramaTaskListerner {
	
	private EditText etSenha;
	/**
	 * Active user, first read in onCreate to decide whether a password is needed, then re-read in
	 * taskExecute just before the database is deleted.
	 */
	private Usuario usuario;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opcoes_resetar_app);
		
		ImageView btHelper = (ImageView) findViewById(R.id.imgAjuda);
		ImageView btBack = (ImageView) findViewById(R.id.imgVoltar);
		
		btHelper.setOnClickListener(new OnOneClickListener() {
			public void onClickOne(View v) {
				Intent i = new Intent(ConfiguracoesResetarAppActivity.this,
						AjudaActivity.class);
				i.putExtra("analytics_builder", "Opções - Resetar");
				// Opens the help screen; the "analytics_builder" extra carries this screen's name.
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

		});
		
		btBack.setOnClickListener(new OnOneClickListener() {
			public void onClickOne(View v) {
				onBackPressed();
			}
		});
		
		//Evitar multi click
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			  ViewGroup v = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			  View child = v.getChildAt(0);
			  ViewTools.preventsDoubleClick(child);
		}
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			View shadowView = findViewById(R.id.shadow_prelollipop);
			shadowView.setVisibility(View.GONE);
		}
		
		TextView titulo = (TextView) findViewById(R.id.txtTituloHeader);
		TextView textoAjuda = (TextView) findViewById(R.id.tvTextoAjudaResetarApp);
		
		textoAjuda.setText(
				"Ao resetar o aplicativo, todas as informações armazenadas serão apagadas. \n\n"
				+"Os cadastros excluídos não poderão ser recuperados depois da confirmação. "
				+"Caso o aplicativo esteja protegido por senha, esta será solicitada para liberar permissão."
		);

		TextView labelSenha = (TextView) findViewById(R.id.labelSenhaResetar);
		titulo.setText(R.string.resetar_aplicacao);
		etSenha = (EditText)findViewById(R.id.etSenhaDeSeguranca);
		
		Button btResetar = (Button) findViewById(R.id.btResetarApp);
		RelativeLayout rlSenhaInformar = (RelativeLayout) findViewById(R.id.rlSenhaInformar);
		
		TypefacesManager.setFont(ConfiguracoesResetarAppActivity.this, titulo, "Roboto-Medium.ttf");
		TypefacesManager.setFont(ConfiguracoesResetarAppActivity.this, textoAjuda, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracoesResetarAppActivity.this, labelSenha, "Roboto-Regular.ttf");
		TypefacesManager.setFont(ConfiguracoesResetarAppActivity.this, btResetar, "Roboto-Medium.ttf");
		TypefacesManager.setFont(ConfiguracoesResetarAppActivity.this, etSenha, "Roboto-Regular.ttf");
		
		// A protected user reveals the password row and relabels the button "continuar", because
		// the next tap checks the password before the confirmation dialog appears.
		usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		if (usuario.isProtegido()) {
			rlSenhaInformar.setVisibility(View.VISIBLE);
			btResetar.setText("continuar");
		}
		
		btResetar.setOnClickListener(new OnOneClickListener() {
			public void onClickOne(View v) {
				// Unprotected users go straight to the confirmation dialog; protected users reach
				// it only when verificaSenha matches, otherwise an alert is shown and the
				// delegate's error() is called.
				if (usuario.isProtegido()) {  
					if (verificaSenha())					
						alertarResetar();
					else {  
						// An empty hint string selects the alert without a hint; any other value
						// is shown to the user in the alert.
						if (!usuario.getDica_senha().equals("")) {
							DialogHelper.gerarAlertaSenhaComDica(ConfiguracoesResetarAppActivity.this, usuario.getDica_senha());
							CarroramaDelegate.getInstance().error();
						}
						else { 
							DialogHelper.gerarAlertaSenhaSemDica(ConfiguracoesResetarAppActivity.this);
							CarroramaDelegate.getInstance().error();
						}
					}
				}
				else
					alertarResetar();
			}
		});
		
	}	

	/**
	 * Builds the confirmation dialog. Only its positive button triggers the reset; the negative
	 * button closes the dialog and leaves the screen.
	 */
	public void alertarResetar() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Resetar");
		// Not cancelable, so a tap outside the dialog or the back key cannot dismiss it; the user
		// has to pick one of the two buttons.
		builder.setCancelable(false);
		builder.setMessage("Deseja resetar a aplicação?");
		builder.setPositiveButton("RESETAR APLICAÇÃO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				resetarAplicacao();
			}
		});
		
		builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onBackPressed();
			}
		});
		builder.show();
	}
	
	private void resetarAplicacao() {
		// This activity is passed twice, as the context and as the listener whose taskExecute
		// performs the reset.
		CarroramaAsync ca = new CarroramaAsync(this, this);
		ca.execute();
	}
	
	private boolean verificaSenha() {  	
        // Encrypts the typed text and compares it with the stored encrypted password, so the plain
        // password is never compared directly.
        return Criptografia.overPowerEncryption(etSenha.getText().toString()).equals(usuario.getSenha_usuario());
    }

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide-back animation after leaving, including when taskExecute calls this at
		// the end of a reset.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void taskExecute(CarroramaDialog carroramaDialog) {

		// Updates the progress dialog that CarroramaAsync passes in.
		carroramaDialog.setText("Resetando...");

		//Guarda o usuario antes de apagar a database.
		usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		
		// The DAO is released before the file is deleted and the user is read before that, because
		// after deleteDatabase the user record is gone; updateUser below writes the saved copy
		// back, so only the other data is lost.
		BasicoDao_.release();		
		deleteDatabase("CarroramaBD");
		
		//Voltando o Usuario para dentro do Banco de dados
		CarroramaDatabase.getInstance().Usuario().updateUser(usuario);

		// Enviar evento ao Analytics
		CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
				.setCategory("Funcionalidades").setAction("Resetar Aplicação")
				.setLabel("-").setValue(0).build());

		carroramaDialog.setText("Aplicativo resetado com sucesso!");
		carroramaDialog.showIcon(true);

		// setResult and the delegate's success call are posted to the UI thread, so RESULT_OK is
		// set before the back press that comes later.
		runOnUiThread(new Runnable() {
			public void run() {
				setResult(Activity.RESULT_OK);
				CarroramaDelegate.getInstance().sucess();
			}
		});

		// Keeps the success message visible for 2000 ms before the screen closes.
		TempoMensagem.sleep(2000);

		runOnUiThread(new Runnable() {
			public void run() {
				onBackPressed();
			}
		});
	}
}
