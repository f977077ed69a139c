/*
 * Reloads the brand and model catalog from two CSV files bundled in the app's assets. It first
 * empties tb_marcas and tb_modelos and resets their AUTOINCREMENT counters, then inserts
 * marcas.csv into tb_marcas and modelos.csv into tb_modelos, one INSERT per line. Each of the
 * three stages catches its own exceptions and only logs them, so a failure in one does not stop
 * the next.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AtualizacaoMarcasModelos1 {

	private static final String TAG = AtualizacaoMarcasModelos1.class.getSimpleName();

	public static void executarScript(SQLiteDatabase db, Context mCtx)
	{
		try
		{
			db.delete("tb_marcas", null, null);
			db.delete("tb_modelos", null, null);
			// Setting the sqlite_sequence counter to 0 makes the next AUTOINCREMENT id 1, so the
			// first brand line gets id 1, the second id 2, and so on.
			String alterTableMarca = "UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_marcas'";
			String alterTableModelo = "UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_modelos'";

			db.execSQL(alterTableMarca);
			db.execSQL(alterTableModelo);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.i(TAG, "Erro ao fazer update");
		}

		AssetManager mngr =  mCtx.getAssets();

		try
		{
			InputStream file = mngr.open("marcas.csv");

			InputStreamReader inputStreamReader = new InputStreamReader(file);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			String linha;

			while ((linha = bufferedReader.readLine()) != null)
			{
				// Each line is name,speciesId. A bad number throws NumberFormatException, which
				// ends the loop at that line and keeps the rows already inserted.
				String[] dados = linha.split(",");

				String marca = dados[0];
				long idEspecie = Long.parseLong(dados[1]);

				StringBuilder sql = new StringBuilder("insert into ").append("tb_marcas").append(" (marca, id_especie_fk) ").append("values").append(" (").append("'").append(marca).append("'").append(", ").append(idEspecie).append(");");

				db.execSQL(sql.toString());
            }
			Log.i(TAG, "OK, UPDATE na tabela Marcas");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.i(TAG, "Erro ao fazer update na tabela Marcas");
		}

		try {

			InputStream file = mngr.open("modelos.csv");

			InputStreamReader inputStreamReader = new InputStreamReader(file);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			String linha;

			while ((linha = bufferedReader.readLine()) != null) {

				// Each line is model,brandId,speciesId, where brandId is one of the ids just
				// assigned to tb_marcas.
				String[] dados = linha.split(",");

				String modelo = dados[0];
				long idMarca = Long.parseLong(dados[1]);
				long idEspecie = Long.parseLong(dados[2]);

				StringBuilder sql = new StringBuilder("insert into ").append("tb_modelos").append(" (modelo, id_marca_fk, id_especie_fk) ").append("values").append(" (").append("'").append(modelo).append("'").append(", ").append(idMarca).append(", ").append(idEspecie).append(");");

				db.execSQL(sql.toString());
			}
			Log.i(TAG, "OK, UPDATE na tabela Modelos");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.i(TAG, "Erro ao fazer update na tabela Modelos");
		}
	}
}
