/*
 * Creates two reference tables, tb_calendario_licenciamento and tb_estados_federacao, and seeds
 * each one through its DAO's createStartData on the same database. Each table has its own try, so
 * a failure in the first is logged and reported to Google Analytics through EasyTracker, and the
 * second still runs.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.dao.CalendarioLicenciamentoDAO;
import br.com.telnetia.carrorama.interno.dao.EstadosFederacaoDAO;

import com.google.analytics.tracking.android.EasyTracker;

public class Atualizacao_iOS_1_2 {
	private static final String TAG = Atualizacao_iOS_1_2.class.getSimpleName();
	
	public static void executarScript(SQLiteDatabase db) {
		try {
			// createStartData runs after this statement whether or not the table already existed;
			// an SQLException from either call lands in the same catch.
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_calendario_licenciamento " +
															"(id_calendario_licenciamento INTEGER PRIMARY KEY AUTOINCREMENT, " +
															"final_placa INTEGER DEFAULT 0, " +
															"id_estado_fk INTEGER DEFAULT 0, " +
															"mes_referencia INTEGER DEFAULT 0, " +
															"dia_referencia INTEGER DEFAULT 0, " +
															"ano_referencia INTEGER DEFAULT 2014 " +
															");");
			CalendarioLicenciamentoDAO.createStartData(db);
			Log.i(TAG, "OK, tb_calendario_licenciamento");
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "Erro ao criar tabelatb_calendario_licenciamento");
			// The false argument reports the exception as non-fatal.
			EasyTracker.getTracker().sendException("Erro ao criar tabelatb_calendario_licenciamento", e, false);		
		}
		
		//Estados Federacao
		try {
			// Same sequence as above: create if absent, then seed, and on failure log and report
			// without rethrowing.
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_estados_federacao " +
						"(id_estado INTEGER PRIMARY KEY AUTOINCREMENT," +
						" sigla TEXT," +
						" nome TEXT," +
						" regiao TEXT," +
						" capital TEXT," +
						" digitos_placa INTEGER DEFAULT 0" +
						");");
			EstadosFederacaoDAO.createStartData(db);
			Log.i(TAG, "OK, tb_estados_federacao");
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "Erro ao criar tabelatb_estados_federacao");
			EasyTracker.getTracker().sendException("Erro ao criar tabelatb_estados_federacao", e, false);			
		}
	}
}
