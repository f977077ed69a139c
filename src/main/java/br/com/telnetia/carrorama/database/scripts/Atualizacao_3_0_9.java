/*
 * Adds five vehicle models to tb_modelos, each with a fixed id, brand key and external model key.
 * Each is inserted only when its id is absent, so the script can run again without primary key
 * conflicts.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *
 * Atualização do banco de dados para o App 3.0.9
 *
 */
public class Atualizacao_3_0_9 {
	
	private static final String TAG = Atualizacao_3_0_9.class.getSimpleName();
	
	public static void executarScript(SQLiteDatabase db) {
		
		atualizarMarcasEModelos(db);
	}
	
	
	private static void atualizarMarcasEModelos(SQLiteDatabase db) {
		
		/*HR-V*/
		String sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1394";
		// getCount is 0 only when no row has this id, and only then does the insert run.
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			// The new ids 1394 to 1398 are paired in order with external keys 1386 to 1390.
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1394,'HR-V',34,1,1386);");
		}
		
		/*T6*/
		sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1395";
		// Same check-then-insert pattern, reusing sql and c for the next id.
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1395,'T6',37,1,1387);");
		}
		
		/*T8*/
		sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1396";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1396,'T8',37,1,1388);");
		}
		
		/*Renegade*/
		sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1397";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1397,'Renegade',39,1,1389);");
		}
		
		/*2008*/
		sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1398";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1398,'2008',61,1,1390);");
		}
	}
}
