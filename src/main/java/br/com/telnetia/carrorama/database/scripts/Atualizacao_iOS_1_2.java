/*
 * Creates a licensing-calendar table and a states table, then fills the states table through
 * EstadosFederacaoDao_.createStartData. Each step catches its own SQLException and only logs it,
 * so a failure in the first table does not stop the second.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.EstadosFederacaoDao_;

public class Atualizacao_iOS_1_2 {

	private static final String TAG = Atualizacao_iOS_1_2.class.getSimpleName();

	public static void executarScript(SQLiteDatabase db) 
	{
		//------------------------------------------------------------------
		// CRIANDO A TABELA DE CALENDARIO DE LICENCIAMENTO
		//------------------------------------------------------------------
		String sql = "CREATE TABLE IF NOT EXISTS tb_calendario_licenciamento ("
				+ " id_calendario_licenciamento INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " final_placa INTEGER DEFAULT 0,"
				+ " id_estado_fk INTEGER DEFAULT 0,"
				+ " mes_referencia INTEGER DEFAULT 0,"
				+ " dia_referencia INTEGER DEFAULT 0,"
				+ " ano_referencia INTEGER DEFAULT 0 );";	
		// On failure only the stack trace and a log line are written; the method goes on to the
		// states table.
		try {
			db.execSQL(sql);
			Log.i(TAG, "OK, tb_calendario_licenciamento");
		} catch (SQLException e) {
			e.printStackTrace(); 
			Log.i(TAG, "Erro ao criar tabela" + "tb_calendario_licenciamento");
		}

		//------------------------------------------------------------------
		// CRIANDO A TABELA DE ESTADOS DA FEDERACAO
		//------------------------------------------------------------------
		sql = "CREATE TABLE IF NOT EXISTS tb_estados_federacao ("
				+ " id_estado INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " sigla TEXT,"
				+ " nome TEXT,"
				+ " regiao TEXT,"
				+ " capital TEXT,"
				+ " digitos_placa INTEGER DEFAULT 0 );";	
		try {
			db.execSQL(sql);
			// Runs only when the CREATE above throws nothing, which includes the case where the
			// table already exists, since IF NOT EXISTS does not raise an error.
			EstadosFederacaoDao_.createStartData(db);
			Log.i(TAG, "OK, tb_estados_federacao");
		} catch (SQLException e) {
			e.printStackTrace(); 
			Log.i(TAG, "Erro ao criar tabela" + "tb_estados_federacao");
		}
	}

}
