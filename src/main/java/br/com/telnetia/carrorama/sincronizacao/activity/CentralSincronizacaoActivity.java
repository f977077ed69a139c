/*
 * Shows the synchronization records with counts of resolved and unresolved entries, refreshing
 * them every 30 seconds while the screen is active. A CountDownTimer restarts itself from onFinish
 * as long as inExecution is true, and the lifecycle callbacks switch that flag on and off. An
 * action button opens a menu to sync, refresh, show the last sync date or clear completed records.
 * Sync and clear run on a background thread behind a full-screen, non-cancelable progress dialog,
 * post UI changes with runOnUiThread, hold the result for two seconds and then reload the list.
 */
package br.com.telnetia.carrorama.sincronizacao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class CentralSincronizacaoActivity extends Activity {
	
	/**
	 * Both counts are recomputed on every listObjectSync call and used only to fill the two
	 * labels.
	 */
	private int numResolvidos = 0;
	private int numNaoResolvidos = 0;
	private CountDownTimer countDownTimer;
	/**
	 * True from onCreate, onStart and onResume until onPause, onStop or onDestroy; the timer
	 * checks it to decide whether to arm itself again.
	 */
	private boolean inExecution;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teste_sincronizacao);
		
		TextView labelTituloAbastecimento = (TextView) findViewById(R.id.labelTituloAbastecimento);
		TextView lblResolvido = (TextView) findViewById(R.id.lblResolvido);
		TextView lblNaoResolvido = (TextView) findViewById(R.id.lblNaoResolvido);
		TextView lblComProblemas = (TextView) findViewById(R.id.lblComProblemas);
		
		TypefacesManager.setFont(this, labelTituloAbastecimento, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, lblResolvido, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, lblNaoResolvido, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, lblComProblemas, "HelveticaMed.ttf");
		
		
		// listar objetos
		listObjectSync();
		
		Button btAcoes = (Button) findViewById(R.id.btAcoes);
		TypefacesManager.setFont(this, btAcoes, "HelveticaThn.ttf");
		
		btAcoes.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				opcoesSincronizacao();
			}
		});

		Sincronizacao sincronizacao  = new Sincronizacao();
		sincronizacao.setId_usuario_externo_fk(0);
		sincronizacao.setDic_conteudo(new byte[0]);
		sincronizacao.setResolvido(false);

    	// 30000 ms total with 1000 ms ticks; onTick is empty, so only onFinish matters: it reloads
    	// the list and restarts the same timer, giving a refresh every 30 s. If the flag is false
    	// when it finishes, the chain stops until onResume starts it again.
    	countDownTimer = new CountDownTimer(30000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			}
			
			@Override
			public void onFinish() {
				if (inExecution) {
					listObjectSync();
					
					countDownTimer.start();
				}
			}
		}.start();		
		
		// The title background shows which sync URL is configured: dev, test or homolog each get
		// their own color, and any other URL leaves it transparent.
		if(CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_DEV)){
			labelTituloAbastecimento.setBackgroundResource(R.color.verde_develop);
		} else if(CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_TEST)){
			labelTituloAbastecimento.setBackgroundResource(R.color.azul_test);
		}  else if(CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_HMLG)){
			labelTituloAbastecimento.setBackgroundResource(R.color.amarelo_homolog);
		}
		else{
			labelTituloAbastecimento.setBackgroundResource(android.R.color.transparent);
		}
		
		// Set after the timer starts, which is fine because the first onFinish comes 30 s later.
		inExecution = true;
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		
		inExecution = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		inExecution = true;
		// Cancelling before starting resets the countdown to a full 30 s after each resume, and it
		// restarts a chain that stopped while the screen was paused.
		countDownTimer.cancel();
		countDownTimer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		inExecution = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		inExecution = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		inExecution = false;
	}
	
	private void listObjectSync () {
		// Rebuilds a new adapter from the full record list on each call instead of updating the
		// existing one.
		List<Sincronizacao> sList = SyncManager.getInstance().getallObjectsSync();
		ListView lvSync = (ListView) findViewById(R.id.lvSync);
		ComumAdapter adapter = new ComumAdapter(this, sList);
		lvSync.setAdapter(adapter);
		
		numNaoResolvidos = SyncManager.getInstance().retornaNumeroNaoResolvidos();

		// Resolved is derived as total minus unresolved; for example, 10 records with 3 unresolved
		// gives 7.
		numResolvidos = sList.size() - numNaoResolvidos;

		TextView lblResolvido = (TextView) findViewById(R.id.lblResolvido);
		TextView lblNaoResolvido = (TextView) findViewById(R.id.lblNaoResolvido);
		
		// The string resources take the count as a format argument.
		lblResolvido.setText(getString(R.string.sync_resolvido, numResolvidos));
		lblNaoResolvido.setText(getString(R.string.sync_nao_resolvido, numNaoResolvidos));
	}
	
	
	private void apagandoDadosCompletos() {
		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
		
		// The custom layout is set only after show(), and the views below are looked up in that
		// layout afterwards.
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			// The background is a blurred image from ImagesTools; if building the bitmap runs out
			// of memory, a fixed translucent dark color is used instead.
			Bitmap b = ImagesTools.Blur.blur(this);

			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Not cancelable, so the user cannot dismiss it while the deletion runs.
		pd.setCancelable(false);
		
		// The SyncManager call runs off the UI thread, so every view change inside is posted
		// through runOnUiThread.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						tv.setText("Deletando...");
					}
				});
					
				SyncManager.getInstance().limparSincronizacoesCompletas();
				
				runOnUiThread(new Runnable() {
					public void run() {
						tv.setText("Deletado com sucesso!");
						
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						
						CarroramaDelegate.getInstance().sucess();
					}
				});

				// Keeps the success message visible for two seconds before the list reloads.
				TempoMensagem.sleep(2000);
				
				runOnUiThread(new Runnable() {
					public void run() {
						listObjectSync();
					}
				});

				pd.dismiss();
			}
		};
		mThread.start();
	}
	
	private void sincronizarRapido() {
		
		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
		
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			Bitmap b = ImagesTools.Blur.blur(this);

			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		
		// Same dialog setup as in apagandoDadosCompletos, so the two screens look alike.
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);
		
		Thread mThread = new Thread() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						tv.setText("Sincronizando...");
					}
				});
				
				try {
					SyncManager.getInstance().sincronizarDados(false);
					
					runOnUiThread(new Runnable() {
						public void run() {
							tv.setText("Sincronização efetuada com sucesso!");
							
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							
							CarroramaDelegate.getInstance().sucess();
						}
					});
				}
				catch (final SynchronizationConnectionException | SynchronizationServerException e) {
					e.printStackTrace();
					
					runOnUiThread(new Runnable() {
						public void run() {
							tv.setText("Erro na sincronização.\n" + 
					                   e.getMessage() + "\n" +
					                   e.getLocalizedMessage());
							
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							
							((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
							
							CarroramaDelegate.getInstance().error();
						}
					});
				}
				
				// The pause runs after both the success and the failure branch, so either message
				// stays readable for two seconds.
				TempoMensagem.sleep(2000);
				
				runOnUiThread(new Runnable() {
					public void run() {
						listObjectSync();
					}
				});
				
				pd.dismiss();
			}
		};
		mThread.start();
	}

	private void opcoesSincronizacao() {
		// The array order must match the switch cases below: index 0 syncs, 1 reloads, 2 shows the
		// date and 3 clears.
		CharSequence[] opcoes = {"Sincronizar", "Atualizar", "Mostrar Sync Date", "Limpar"};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle("O que você deseja fazer ?");
	    
	    builder.setItems(opcoes, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: // Sincronizar
					sincronizarRapido();
					break;
				case 1:
					listObjectSync();
					break;
				case 2:
					AlertDialog alertDialog = new AlertDialog.Builder(CentralSincronizacaoActivity.this).create();
					
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Last Sync Date");
					// The message is the stored preference "UP_LastSyncDate", read through the
					// delegate's shared preference manager.
					alertDialog.setMessage(CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastSyncDate"));
					alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK!", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					alertDialog.show();
					break;
				case 3: // Limpar
					apagandoDadosCompletos();
					break;
				default:
					break;
				}
			}
		});
	    
	    // Outside taps and back do not close the menu; only picking an option or CANCELAR does,
	    // and the null listener just closes it.
	    builder.setCancelable(false);
	    
	    builder.setNegativeButton("CANCELAR", null);
	    
	    builder.show();
	}
}
