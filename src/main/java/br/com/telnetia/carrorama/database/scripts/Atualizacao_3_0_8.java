/*
 * Sets id_posto_externo_fk to 0 on the tb_postos row whose id_posto is 1, then logs the change.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 *
 * Atualização do banco de dados para o App 3.0.8
 *
 */

public class Atualizacao_3_0_8 {
	
	private static final String TAG = Atualizacao_3_0_8.class.getSimpleName();
	
	public static void executarScript(SQLiteDatabase db) {
		
		atualizarPostos(db);
	}
	
	private static void atualizarPostos(SQLiteDatabase db) {
		
		ContentValues cv = new ContentValues();
		cv.put("id_posto_externo_fk", 0);
		
		// If no row has id_posto 1, the update changes nothing and the success log below still
		// runs.
		db.update("tb_postos", cv, "id_posto = ?", new String[]{String.valueOf(1)});
		
		Log.i(TAG, "Tabela tb_postos atualizada com sucesso!.");
	}
	
}
