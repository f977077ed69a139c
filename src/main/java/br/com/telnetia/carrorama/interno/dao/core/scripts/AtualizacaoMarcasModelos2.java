/*
 * Adds a fixed set of brands and models to the catalog and, when needed, first repairs ids left by
 * an earlier catalog load. The first insert tries model 1363 with an explicit id. If that raises
 * SQLException, the table is taken to be in its older state: correcoesDoScriptAnterior renumbers
 * every model above 1358 down by one and remaps vehicle references, and the model is then inserted
 * with an automatic id. After that the finally block runs the remaining statements one at a time,
 * logging and skipping any that fail.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AtualizacaoMarcasModelos2 {

	private static final String TAG = AtualizacaoMarcasModelos2.class.getSimpleName();

	public static void executarScript(SQLiteDatabase db) {

		try {
			// An id that already exists makes this insert raise SQLException, which is what
			// selects the repair path.
			db.execSQL("INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1363, 1, 166, 'EC7');");
		}
		catch(SQLException e) {

			correcoesDoScriptAnterior(db);
			// If this insert or the repair throws, the finally block still runs the list below
			// before the exception leaves the method.
			db.execSQL("INSERT INTO tb_modelos (id_especie_fk, id_marca_fk, modelo) VALUES (1, 166, 'EC7');");
		}
		finally {
			
			// BANCO DE DADOS COM MARCAS E MODELOS
			String[] ExecutaSQL = {
					
					"INSERT INTO tb_marcas (marca, id_especie_fk) VALUES ('Geely', 1);",
					"INSERT INTO tb_modelos (id_especie_fk, id_marca_fk, modelo) VALUES (1, 166, 'GC2');",
					"INSERT INTO tb_modelos (id_especie_fk, id_marca_fk, modelo) VALUES (1, 166, '(Outro)');",
					"INSERT INTO tb_marcas (marca, id_especie_fk) VALUES ('Riguete', 2);",
					"INSERT INTO tb_modelos (id_especie_fk, id_marca_fk, modelo) VALUES (2, 167, 'TRC-01');",
					"INSERT INTO tb_modelos (id_especie_fk, id_marca_fk, modelo) VALUES (2, 167, '(Outro)');",
					
					"INSERT INTO tb_marcas (marca,id_especie_fk) VALUES ('Bentley',1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Flying Spur',168,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Coupé',168,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Supersport',168,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('(Outro)',168,1);",
					
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Sequoia',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Sienna',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Tacoma',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Trip',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Tundra',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('FJ Cruiser',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Venza',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Yaris',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Corona',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Matrix',78,1);",
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('Tercel',78,1);",
					
					"UPDATE tb_modelos SET modelo = 'Doblò' WHERE id_modelo = 235;",
				
					"INSERT INTO tb_modelos (modelo,id_marca_fk,id_especie_fk) VALUES ('C 600',93,2);"
					
			};
					
			// The brand rows take automatic ids, but the model rows name brand ids 166 to 168
			// directly, so they match only if the new brands receive those ids in this order. Each
			// statement runs separately, so one failing row does not block the rest.
			for(String SQL: ExecutaSQL)
			{
				try
				{
					db.execSQL(SQL);
				}
				catch(SQLException e)
				{
					e.printStackTrace();
					Log.i(TAG, "Erro ao fazer a atualização do Banco de Dados. SQL: " + SQL);
				}
			}
		}
	}

	/**
	 * Writes four names that contain apostrophes, then deletes model 1358 and closes the gap by
	 * moving each higher id down by one, so 1359 becomes 1358.
	 */
	public static void correcoesDoScriptAnterior(SQLiteDatabase db) {

		db.execSQL("UPDATE tb_marcas SET marca = \"L'aquila\" WHERE id_marca = 131;");
		db.execSQL("UPDATE tb_modelos SET modelo = \"M'Boy\" WHERE id_modelo = 982;");
		db.execSQL("UPDATE tb_modelos SET modelo = \"Scoot'Elec\" WHERE id_modelo = 1043;");
		db.execSQL("UPDATE tb_modelos SET modelo = \"BW'S\" WHERE id_modelo = 1128;");

		db.execSQL("DELETE FROM tb_modelos WHERE id_modelo = 1358");
		// Ids are moved down one row at a time, and an update whose new id is still in use would
		// fail, so the order in which rows come back matters.
		Cursor cursor = db.rawQuery("SELECT * FROM tb_modelos WHERE id_modelo > 1358", null);
		cursor.moveToFirst();
		do {

			db.execSQL("UPDATE tb_modelos SET id_modelo = \"" + (cursor.getInt(cursor.getColumnIndex("id_modelo")) - 1) + "\" WHERE id_modelo = " + cursor.getInt(cursor.getColumnIndex("id_modelo")) + ";");

		}while (cursor.moveToNext());

		cursor = db.rawQuery("SELECT * FROM tb_veiculos", null);

		cursor.moveToFirst();

		// Vehicles that pointed to the deleted model 1358 move to 1354; those above 1358 drop by
		// one to follow the renumbering, so 1360 becomes 1359.
		if(cursor.getCount() > 0) {

			do {

				if(cursor.getInt(cursor.getColumnIndex("id_modelo_fk")) == 1358) {

					db.execSQL("UPDATE tb_veiculos SET id_modelo_fk = 1354 WHERE id_veiculo = " + cursor.getInt(cursor.getColumnIndex("id_veiculo")));
				}
				else {

					if(cursor.getInt(cursor.getColumnIndex("id_modelo_fk")) > 1358) {

						db.execSQL("UPDATE tb_veiculos SET id_modelo_fk =" + (cursor.getInt(cursor.getColumnIndex("id_modelo_fk")) - 1)+ " WHERE id_veiculo = " + cursor.getInt(cursor.getColumnIndex("id_veiculo")));
					}
				}
			}while (cursor.moveToNext());
		}
	}
}
