/*
 * Manages the app's single SQLite database, CarroramaBD: one shared helper opens it, builds the
 * schema on first use and migrates it step by step when its stored version is below 5.
 * SQLiteOpenHelper calls onCreate or onUpgrade the first time the database is opened, and onOpen
 * after that. onOpen turns foreign-key checks off on writable connections. Creation and upgrade
 * both send an install or update event with the app's version name to the analytics tracker before
 * running their scripts, except when the app-wide flag for a database brought over from iOS is
 * set, in which case onCreate only clears that flag.
 */
package br.com.telnetia.carrorama.interno.dao.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.dao.core.scripts.Atualizacao_2_0_2;
import br.com.telnetia.carrorama.interno.dao.core.scripts.Atualizacao_Tabelas;
import br.com.telnetia.carrorama.interno.dao.core.scripts.Atualizacao_iOS_1_2;
import br.com.telnetia.carrorama.interno.dao.core.scripts.Atualizacao_iOS_1_5;
import br.com.telnetia.carrorama.interno.dao.core.scripts.Atualizacao_iOS_2_0;
import br.com.telnetia.carrorama.interno.dao.core.scripts.Criacao_De_Tabelas;
import br.com.telnetia.carrorama.interno.dao.core.scripts.MarcasModelosManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();
	private static final String DB_NAME = "CarroramaBD";
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, so each new
	 * version needs a matching step in the switch there.
	 */
	private static final int DATABASE_VERSION = 5;
	/**
	 * Created by the first getInstance call and reused afterwards; the context passed on later
	 * calls is ignored.
	 */
	private static DatabaseHelper sigleton = null;
	private Context mCtx = null;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		mCtx = context;
		Log.i(TAG, "Uma Instancia da Classe foi criada!");
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		
		super.onOpen(db);
		
		if(!db.isReadOnly()){
			
			// Runs on every writable open, so later deletes and id rewrites in the scripts are not
			// blocked by foreign-key checks.
			db.execSQL("PRAGMA foreign_keys=OFF;");
		}
	}

	public static DatabaseHelper getInstance(Context context) {
		if (sigleton == null)
			sigleton = new DatabaseHelper(context);
		
		return sigleton;
	}
	
	/**
	 * Closes the helper's connection before removing the file; the next open through this helper
	 * rebuilds the database via onCreate.
	 */
	public void deleteDatabase(Context context) {
		close();
		context.deleteDatabase(DB_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// When the flag is set, the database is treated as already filled: no event is sent, no
		// tables are created, and the flag is reset to false.
		if(!AppD.getInstance().isiOS2Android()) {
			
			EasyTracker.getInstance().setContext(this.mCtx);
			Tracker easyTracker = EasyTracker.getTracker();
			
			try {
				easyTracker.sendEvent("Instalação do Aplicativo", "Nova Instalação", "Versão: " + AppD.getInstance().getPackageManager().getPackageInfo(AppD.getInstance().getPackageName(), 0).versionName, 0L);
			} catch (PackageManager.NameNotFoundException e) {
				easyTracker.sendEvent("Instalação do Aplicativo", "Nova Instalação", "Versão: ERROR!", 0L);
				e.printStackTrace();
			}
			
			Criacao_De_Tabelas.executarScript(db, this.mCtx);
		}
		else {
			
			AppD.getInstance().setiOS2Android(false);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		EasyTracker.getInstance().setContext(this.mCtx);
		Tracker easyTracker = EasyTracker.getTracker();
		
		try {
			easyTracker.sendEvent("Instalação do Aplicativo", "Atualização", "Versão: " + AppD.getInstance().getPackageManager().getPackageInfo(AppD.getInstance().getPackageName(), 0).versionName, 0L);
		} catch (PackageManager.NameNotFoundException e) {
			easyTracker.sendEvent("Instalação do Aplicativo", "Atualização", "Versão: ERROR!", 0L);
			e.printStackTrace();
		}
		
		// each case falls through to the next, applying every later step
        switch (oldVersion) {
        
        // Example: a database at version 2 runs the four table scripts, then the brand/model step
        // and the 2.0.2 script; one at version 4 runs only the last two. Reassigning oldVersion
        // does not change which cases run.
        case 1:
        {
           oldVersion = 2;
        }
        
        case 2:
        {
        	Atualizacao_Tabelas.executarScript(db, this.mCtx);
        	Atualizacao_iOS_1_2.executarScript(db);
        	Atualizacao_iOS_1_5.executarScript(db);
        	Atualizacao_iOS_2_0.executarScript(db);
        	oldVersion = 3;
        }
        
        case 3:
        {
        	oldVersion = 4;
        }

		case 4:
		{
			// Every old version from 1 to 4 reaches this step.
			MarcasModelosManager.updateMarcasModelosVersion1(db);
			Atualizacao_2_0_2.executarScript(db);
		}
        
        }
	}

	/**
	 * The empty body replaces the base class default, which throws on downgrade, so a lower
	 * version number leaves the data untouched.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
