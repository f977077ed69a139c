/*
 * Abstract base activity that the app's screens extend to share a session check, help icon wiring,
 * analytics and fragment swapping. onCreate sends volume keys to the music stream. Outside the
 * listed signed-out screens, it opens login when there is no active user. On screens that use a
 * vehicle, a preference flag marking a deleted active vehicle raises an alert, restarts at the
 * main drawer and clears the flag. onStart sends a screen view named by a string resource that
 * matches the class name, and onResume activates Facebook app event logging.
 */
package br.com.telnetia.carrorama;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.compra.activity.ComprarSincronizacao2Activity;
import br.com.telnetia.carrorama.compra.activity.ComprarSincronizacaoActivity;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.condutor.activity.EscolherCategoriaCnhActivity_;
import br.com.telnetia.carrorama.dica.activity.DicaActivity;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.activity.AvisosActivity;
import br.com.telnetia.carrorama.inicial.activity.CentralTestesActivity;
import br.com.telnetia.carrorama.inicial.activity.InicializacaoActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.notificacoes.activity.ListarLembreteActivity;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.outros.empresa.activity.EscolherSeguradoraActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarEstadoActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarMunicipioActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoSegurancaActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesReportarBugsActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesResetarAppActivity;
import br.com.telnetia.carrorama.preferencias.activity.RecomendacaoActivity;
import br.com.telnetia.carrorama.sincronizacao.activity.SincronizacaoActivity;
import br.com.telnetia.carrorama.usuario.activity.CriacaoContaActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaEdicaoActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaExcluirActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaRecuperarSenhaActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaRegistroActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaTrocarSenhaActivity;
import br.com.telnetia.carrorama.usuario.activity.PoliticaTermosActivity;
import br.com.telnetia.carrorama.usuario.activity.TomarPosseActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.activity.EditarContatoActivity;
import br.com.telnetia.carrorama.utilitarios.activity.ListarUtilitarioActivity;
import br.com.telnetia.carrorama.utilitarios.activity.MelhorCombustivelActivity;
import br.com.telnetia.carrorama.utilitarios.activity.TelefonesUteisActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.activity.AdicionarCombustiveisActivity;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.activity.EscolherMarcaModeloActivity;
import br.com.telnetia.carrorama.wizard.activity.ConfiguracaoInicialActivity;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.HitBuilders;

import ua.com.vassiliev.androidfilebrowser.FileBrowserActivity;

public abstract class CarroramaActivity extends FragmentActivity {
	
	private String tag = CarroramaActivity.class.getSimpleName();

	/**
	 * Links the help icon, if the current layout has R.id.imgAjuda, to AjudaActivity and passes
	 * the given label as the analytics_builder extra. Layouts without the icon are left alone.
	 * Call it after setContentView, because findViewById only searches the layout already set.
	 */
	public void habilitarAjuda(final String analyticsBuilder){
		try{
			ImageView imgAjuda = (ImageView)findViewById(R.id.imgAjuda);
			
			if(imgAjuda != null){
				imgAjuda.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						try{
							Intent i = new Intent(CarroramaActivity.this, AjudaActivity.class);
							i.putExtra("analytics_builder", analyticsBuilder);
							// Uses request code 0. This class does not override onActivityResult,
							// so any result reaches the subclass.
							startActivityForResult(i, 0);
							ActivityUtils.openWithFade(CarroramaActivity.this);
						}catch(Exception ex){
							Log.w(tag, ex.getMessage());
						}
					}
				});
			}
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		}
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so the icon also gives up its space in the layout. A layout
	 * without the icon makes this a no-op.
	 */
	public void retirarAjuda(){
		try{
			ImageView imgAjuda = (ImageView)findViewById(R.id.imgAjuda);
			if(imgAjuda != null)
				imgAjuda.setVisibility(View.GONE);
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		}
	}
	
	/**
	 * Hides the same R.id.imgAjuda view as retirarAjuda, with the same GONE visibility.
	 */
	public void removerIconeAjuda(){
		try{
			ImageView imgVoltar = (ImageView)findViewById(R.id.imgAjuda);
			if(imgVoltar != null)
				imgVoltar.setVisibility(View.GONE);
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Makes the hardware volume keys on every subclass screen change media volume instead of
		// the ringer.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		super.onCreate(savedInstanceState);

		// These screens must work with nobody signed in: login, launcher, startup, first-time
		// setup, registration, password recovery, help and bug reporting. Every other screen
		// requires an active user.
		if (!(this instanceof LoginActivity) 
				&& !(this instanceof NewLauncherActivity) 
				&& !(this instanceof InicializacaoActivity) 
				&& !(this instanceof ConfiguracaoInicialActivity)
				&& !(this instanceof MinhaContaRegistroActivity)
				&& !(this instanceof MinhaContaRecuperarSenhaActivity)
				&& !(this instanceof AjudaActivity)
				&& !(this instanceof ConfiguracoesReportarBugsActivity)){
			Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
			// A null result means nobody is signed in, so the user is sent to LoginActivity with
			// typeScreen 1.
			if(usuario == null){
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("typeScreen", 1);
				// NEW_TASK together with CLEAR_TASK discards the whole back stack, so pressing
				// back on the login screen cannot return to the protected screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}
		
		// Only screens for which isActivityQueUsaVeiculo is true act on AP_VeiculoAtivoDeletado.
		// Other screens leave the flag set until a vehicle screen opens.
		if(isActivityQueUsaVeiculo() && CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_VeiculoAtivoDeletado")){
			DialogHelper.gerarAlerta(this, 
					getString(R.string.adialog_titulo_veiculo_deletado), 
					getString(R.string.adialog_mensagem_veiculo_deletado), 
					new DialogInterface.OnClickListener() {
	            		@Override
	            		public void onClick(DialogInterface dialogInterface, int i) {
	            			dialogInterface.dismiss();
	            		}
	            }
			);
			
			// The drawer starts as a new task, which clears the stack that still held vehicle
			// screens.
			Intent intent = new Intent(this, MainDrawerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			
			// The flag is cleared after the redirect, so the alert and redirect happen once per
			// deletion and not on every later vehicle screen.
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_VeiculoAtivoDeletado", false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try{
			// Looks up a string resource whose name equals this class's canonical name.
			// getIdentifier returns 0 when no such resource exists, and those screens send no
			// analytics hit.
			int idStr = getResources().getIdentifier(this.getClass().getCanonicalName(), "string", getPackageName());
			if(idStr != 0){
				// The screen name stays set on the shared tracker for later hits. The empty view
				// hit built next picks the name up from the tracker.
				CarroramaDelegate.getInstance().analytics.setScreenName(getString(idStr));
				CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
				CarroramaDelegate.getInstance().analytics.enableAdvertisingIdCollection(true);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		try {
			// Reads the Facebook application id from the manifest meta-data. Any failure,
			// including missing meta-data or a missing key, is swallowed.
			ApplicationInfo ai = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			
			String myApiKey = bundle.getString("com.facebook.sdk.ApplicationId");
			AppEventsLogger.activateApp(this, myApiKey);
		} catch (Exception ex) { }
		// super.onResume sits outside the try, so it runs whether or not activation succeeded.
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Finishes this activity directly, skipping FragmentActivity's default step of popping the
		// fragment back stack first.
		this.finish();
	}

	
	/**
	 * Puts a new AdmobFragment for the given ad unit id and size into the container, in a
	 * transaction committed at once. Exceptions are printed, not thrown.
	 */
	protected void replaceFragment(int container, String idAds, AdSize adSize) {
		try{
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(container, AdmobFragment.newInstance(idAds, adSize)).commit();
		}catch(Exception ex){ ex.printStackTrace() ;}
	}
	
	protected void replaceFragment(int container, Fragment fragment) {
		try{
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(container, fragment).commit();
		}catch(Exception ex){ ex.printStackTrace() ;}
	}

	/**
	 * Removes a fragment that was added through this activity's support fragment manager.
	 */
	protected void removeFragment(Fragment fragment) {
		try{
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.remove(fragment).commit();
		}catch(Exception ex){ ex.printStackTrace(); }
	}
	
	/**
	 * Returns true for every screen not named in this list. A new screen that does not use a
	 * vehicle must be added here. Otherwise the deleted-vehicle flag will show the alert on it and
	 * send it to the drawer.
	 */
	public boolean isActivityQueUsaVeiculo(){
		return !(this instanceof LoginActivity)
		&& !(this instanceof InicializacaoActivity)
		&& !(this instanceof MainDrawerActivity)
		&& !(this instanceof ComprarSincronizacaoActivity)
		&& !(this instanceof ComprarSincronizacao2Activity)
		&& !(this instanceof CondutorActivity)
		&& !(this instanceof EscolherCategoriaCnhActivity_)
		&& !(this instanceof AvisosActivity)
		&& !(this instanceof CentralTestesActivity)
		&& !(this instanceof MainDrawerActivity)
		&& !(this instanceof ConfiguracaoInicialActivity)
		&& !(this instanceof ListarLembreteActivity)
		&& !(this instanceof WebViewActivity)
		&& !(this instanceof ListarMunicipioActivity)
		&& !(this instanceof ListarEstadoActivity)
		&& !(this instanceof ConfiguracaoActivity)
		&& !(this instanceof ConfiguracoesReportarBugsActivity)
		&& !(this instanceof ConfiguracoesResetarAppActivity)
		&& !(this instanceof ConfiguracaoSegurancaActivity)
		&& !(this instanceof RecomendacaoActivity)
		&& !(this instanceof SincronizacaoActivity)
		&& !(this instanceof CriacaoContaActivity)
		&& !(this instanceof MinhaContaEdicaoActivity)
		&& !(this instanceof MinhaContaExcluirActivity)
		&& !(this instanceof MinhaContaRecuperarSenhaActivity)
		&& !(this instanceof MinhaContaRegistroActivity)
		&& !(this instanceof MinhaContaTrocarSenhaActivity)
		&& !(this instanceof PoliticaTermosActivity)
		&& !(this instanceof TomarPosseActivity)
		&& !(this instanceof EditarContatoActivity)
		&& !(this instanceof MelhorCombustivelActivity)
		&& !(this instanceof TelefonesUteisActivity)
		&& !(this instanceof ListarUtilitarioActivity)
		&& !(this instanceof AdicionarCombustiveisActivity)
		&& !(this instanceof EscolherMarcaModeloActivity)
		&& !(this instanceof DicaActivity)
		&& !(this instanceof CadastroVeiculoActivity)
		&& !(this instanceof FileBrowserActivity)
		&& !(this instanceof EscolherSeguradoraActivity);
	}
}
