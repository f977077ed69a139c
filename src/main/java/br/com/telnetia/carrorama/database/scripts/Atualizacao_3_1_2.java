package br.com.telnetia.carrorama.database.scripts;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * 
 * Atualização do banco de dados para o App 3.1.2
 *
 */
public class Atualizacao_3_1_2 {
	
	private static final String TAG = Atualizacao_3_1_2.class.getSimpleName();
	
	public static void executarScript(SQLiteDatabase db) {
		
		// Ativa a preferência de pós-sincronização
		ativarPreferenciaPosSyncEstadoApp(db);
	}

	

	/** Ativa a preferência usada após a sincronização
	 * @param db
	 */
	private static void ativarPreferenciaPosSyncEstadoApp(SQLiteDatabase db) {
		
		// Touches no table; it only sets a flag for the app to act on after the update. A failure
		// becomes an analytics event, so the database upgrade is not interrupted.
		try {

			// Ao atualizar regerar as notificações
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate311", true);
			
			Log.i(TAG,  "Preferencia (posSync) ativada com sucesso!");
			
		} catch (Exception e) {
			
			// The event label carries the exception message, the only detail of the failure that
			// is kept.
			Tracker mTracker = CarroramaDelegate.getInstance().analytics;
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Warning Point")
					.setAction("Ativação de Preferencia (posSync).")
					.setLabel("Error: " + e.getMessage())
					.setValue(0)
					.build());
		}
	}
}
