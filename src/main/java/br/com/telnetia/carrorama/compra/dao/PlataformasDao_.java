/*
 * Keeps the list of purchase platforms in a SQLite table. The schema string and the static seed
 * method work directly on a given database, so seeding must come after CREATE_TABLE has run on
 * that same database. The instance queries go through the content resolver inherited from the base
 * DAO. Each query's cursor goes to fromCursorToCollection, which builds Plataforma objects and
 * closes the cursor.
 */
package br.com.telnetia.carrorama.compra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.compra.model.Plataforma;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class PlataformasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Plataforma> {

	// Nome da tabela.
	public static final String TABELA_NOME = "tb_plataformas";

	// Coluna id do registro da tabela.
	public static final String COLUNA_ID = "id_plataforma";

	// Coluna do nome da plataforma. ex: Android, iOS, WEB.
	public static final String COLUNA_NOME_PLATAFORMA = "nm_plataforma";

	// Coluna da descricao da plataforma.
	public static final String COLUNA_DESCRICAO_PLATAFORMA = "ds_plataforma";

	/**
	 * The id autoincrements, and name and description become empty text when an insert leaves them
	 * out.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_NOME_PLATAFORMA + " TEXT DEFAULT '' ," + COLUNA_DESCRICAO_PLATAFORMA + " TEXT DEFAULT '' " + ");";

	public PlataformasDao_(Context ctx) {
		super(ctx);
	}

	/**
	 * Cria uma lista de plataformas disponiveis para compra.
	 * 
	 * @param db
	 */
	public static void createPadraoData(SQLiteDatabase db) {
		// One ContentValues is reused for every row. clear() after each insert stops one
		// platform's columns from carrying into the next.
		ContentValues values = new ContentValues();

		// Plataforma Nativa Google Android.
		values.put(COLUNA_ID, 1);
		values.put(COLUNA_NOME_PLATAFORMA, "Android");
		values.put(COLUNA_DESCRICAO_PLATAFORMA, "Google Android.");
		// The ids are given explicitly, so the rows get 1, 2, 3, 4 and 10; the product filter in
		// ProdutosCompraDao_ matches platforms 1 and 10. If the seed runs again on a filled table,
		// SQLiteDatabase.insert reports the key conflict by returning -1 instead of throwing.
		db.insert(TABELA_NOME, null, values);
		values.clear();

		// Plataforma Nativa Apple IOS.
		values.put(COLUNA_ID, 2);
		values.put(COLUNA_NOME_PLATAFORMA, "iOS");
		values.put(COLUNA_DESCRICAO_PLATAFORMA, "Apple iOS.");
		db.insert(TABELA_NOME, null, values);
		values.clear();

		// Plataforma Nativa Web (WEB).
		values.put(COLUNA_ID, 3);
		values.put(COLUNA_NOME_PLATAFORMA, "Web");
		values.put(COLUNA_DESCRICAO_PLATAFORMA, "Acessado por meio da interface WEB.");
		db.insert(TABELA_NOME, null, values);
		values.clear();

		// Plataforma Nativa Windows.
		values.put(COLUNA_ID, 4);
		values.put(COLUNA_NOME_PLATAFORMA, "Windows");
		values.put(COLUNA_DESCRICAO_PLATAFORMA, "Microsoft Windows.");
		db.insert(TABELA_NOME, null, values);
		values.clear();

		// Representa qualquer plataforma.
		values.put(COLUNA_ID, 10);
		values.put(COLUNA_NOME_PLATAFORMA, "Qualquer");
		values.put(COLUNA_DESCRICAO_PLATAFORMA, "Representa qualquer plataforma.");
		db.insert(TABELA_NOME, null, values);
		values.clear();
	}

	/**
	 * Retorna uma lista com todas as plataformas cadastradas.
	 * 
	 * @return {@link List} - {@link Plataforma}
	 */
	public List<Plataforma> consultarTodasPlataformas() {
		// With no selection, every platform row is returned.
		Cursor c = mContentResolver.query(CarroramaContract.Plataforma.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	/**
	 * Retorna a plataforma especificada pelo identificador.
	 * 
	 * @param argId
	 * @return {@link Plataforma}
	 */
	public Plataforma consultarPlataformasById(long argId) throws SQLException {
		Plataforma plataforma = null;

		open();
		// The id is passed as a bound argument, so the selection reads id_plataforma=? with, for
		// example, "3".
		Cursor mCursor = mContentResolver.query(CarroramaContract.Plataforma.CONTENT_URI, null, COLUNA_ID + "=?", new String[] { String.valueOf(argId) }, null);

		mCursor.moveToFirst();

		// An empty result closes the cursor here and returns null. Otherwise the conversion closes
		// it, and since the id is the primary key only the first element can exist.
		if (mCursor.getCount() <= 0) {
			mCursor.close();
		} else {
			plataforma = fromCursorToCollection(mCursor).get(0);
		}

		return plataforma;

	}

	@Override
	public List<Plataforma> fromCursorToCollection(Cursor argCursor) {
		List<Plataforma> coll = new ArrayList<Plataforma>();
		// A null or empty cursor yields an empty list, never null.
		if (argCursor != null) {
			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else {
				argCursor.moveToFirst();
				do {
					Plataforma mntTmp = new Plataforma();

					// Each column is read in its own try because getColumnIndexOrThrow throws when
					// a column is absent. Only that field then falls back, to 0 for the id or ""
					// for text.
					try {
						mntTmp.setId_plataforma(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e) {
						mntTmp.setId_plataforma(0);
					}
					try {
						mntTmp.setNm_plataforma(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_PLATAFORMA)));
					} catch (Exception e) {
						mntTmp.setNm_plataforma("");
					}
					try {
						mntTmp.setDs_plataforma(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO_PLATAFORMA)));
					} catch (Exception e) {
						mntTmp.setDs_plataforma("");
					}

					coll.add(mntTmp);
				} while (argCursor.moveToNext());
				// The cursor is closed before returning, so callers must not read it afterwards.
				argCursor.close();
			}
		}
		return coll;
	}

	@Override
	public ContentValues fromObjectToTable(Plataforma obj) {
		return null;
	}

}
