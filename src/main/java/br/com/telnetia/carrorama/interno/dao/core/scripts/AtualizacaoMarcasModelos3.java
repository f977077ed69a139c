/*
 * Inserts seven models with fixed ids 1384 to 1390 into tb_modelos, all with species 1 and under
 * brands 3, 26, 29 and 53. Each statement runs on its own. A failure is logged and sent to the
 * analytics tracker as a non-fatal exception, and the loop continues.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;

public class AtualizacaoMarcasModelos3 {

	private static final String TAG = AtualizacaoMarcasModelos3.class.getSimpleName();

	public static void executarScript(SQLiteDatabase db) {

		// BANCO DE DADOS COM MARCAS E MODELOS
		String[] ExecutaSQL = {
				
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1384, 1, 3, 'GT');",
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1385, 1, 3, '8C Competizione');",
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1386, 1, 26, 'Enzo');",
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1387, 1, 29, 'Shelby GT500');",
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1388, 1, 53, 'RX 8');",
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1389, 1, 53, 'CX-9');",
				"INSERT INTO tb_modelos (id_modelo, id_especie_fk, id_marca_fk, modelo) VALUES (1390, 1, 53, 'MX-6');",
				
		};
				
		// Because the ids are fixed, running this a second time makes every insert fail and be
		// reported, and the table stays unchanged.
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
				EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. SQL: " + SQL, e, false);
			}
		}
	}
}
