/*
 * Maps Genero objects to the tb_generos table and back: writes turn the object into ContentValues
 * with fromObjectToTable and send them through the inherited content resolver to the Genero
 * content URI, while reads convert the returned cursor with fromCursorToCollection, which also
 * closes it. The static schema string and createStartData work on a SQLiteDatabase directly and
 * must run in that order, since the seed inserts need the table to exist.
 */
package br.com.telnetia.carrorama.usuario.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.usuario.model.Genero;

import java.util.ArrayList;
import java.util.List;

public class GenerosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Genero> {	
	
	// Torna estático os atributos da tabla de Generos
	public final static String TABELA_GENEROS = "tb_generos";
	public final static String COLUNA_ID = "id_genero";
	public final static String COLUNA_GENERO = "nm_genero";
	public final static String COLUNA_ABREVIACAO = "abreviacao";

	public final static String CREATE_TABELA_GENEROS = "CREATE TABLE IF NOT EXISTS "
			+ TABELA_GENEROS 		+" (" 
			+ COLUNA_ID 			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUNA_GENERO			+ " TEXT, " 
			+ COLUNA_ABREVIACAO 	+ " TEXT );";

	public GenerosDao_(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Seeds three fixed rows with explicit ids 1 to 3; running it again on a populated table makes
	 * the first INSERT hit the primary key and execSQL throw, so it belongs with the table's
	 * creation only.
	 */
	public static void createStartData(SQLiteDatabase db) {
		
		String[] sql = {
			"INSERT INTO " + TABELA_GENEROS + " ("+ COLUNA_ID + "," + COLUNA_GENERO + "," + COLUNA_ABREVIACAO +") VALUES (1,'Indeterminado','I');",
			"INSERT INTO " + TABELA_GENEROS + " ("+ COLUNA_ID + "," + COLUNA_GENERO + "," + COLUNA_ABREVIACAO +") VALUES (2,'Masculino','M');",
			"INSERT INTO " + TABELA_GENEROS + " ("+ COLUNA_ID + "," + COLUNA_GENERO + "," + COLUNA_ABREVIACAO +") VALUES (3,'Feminino','F');"
		};

		for (String string : sql) {
			db.execSQL(string);
		}
	}

	public int insert(Genero mObject) {

		ContentValues values = fromObjectToTable(mObject);

		Uri uri = mContentResolver.insert(CarroramaContract.Genero.CONTENT_URI, values);

		// The provider's returned URI ends in the new row id, so a URI ending in /5 gives 5; a
		// non-numeric last segment throws NumberFormatException.
		return Integer.parseInt(uri.getLastPathSegment());

	}

	public boolean update(Genero mObject) {

		ContentValues values = fromObjectToTable(mObject);

		int i = mContentResolver.update(CarroramaContract.Genero.CONTENT_URI, values, COLUNA_ID + "=?", 
				new String[] { String.valueOf(mObject.getId()) });
		
		return i > 0;

	}

	public boolean delete(long retID) {

		int i = mContentResolver.delete(CarroramaContract.Genero.CONTENT_URI, 
				COLUNA_ID + "=?",
				new String[] { String.valueOf(retID) });
		
		return i > 0;
	}

	public Genero selectById(long id) {

		Cursor c = mContentResolver.query(CarroramaContract.Genero.CONTENT_URI, null, COLUNA_ID + "=?", new String[] { String.valueOf(id) }, null);

		c.moveToFirst();

		List<Genero> lista = fromCursorToCollection(c);

		// An id with no row, or a row whose every column failed to read, yields null.
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public ContentValues fromObjectToTable(Genero mObject) {

		final ContentValues values = new ContentValues();

		values.put(COLUNA_ID, mObject.getId());
		values.put(COLUNA_GENERO, mObject.getGenero());
		values.put(COLUNA_ABREVIACAO, mObject.getAbreviacao());

		return values;
	}

	@Override
	public List<Genero> fromCursorToCollection(Cursor argCursor) {

		List<Genero> coll = new ArrayList<Genero>();

		if (null != argCursor) {

			// The cursor is closed on both branches, so callers must not use it after this call.
			if (0 >= argCursor.getCount()) {
				argCursor.close();
			} else {
				int count = 0;
				
				argCursor.moveToFirst();
				do {

					final Genero tmp = new Genero();
					
					// Each failed column read substitutes a default (0 or an empty string) and
					// bumps count, which is reset for every row.
					try { tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID))); } catch (Exception e) { tmp.setId(0); count = count + 1; }
					try { tmp.setGenero(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_GENERO)));} catch (Exception e) { tmp.setGenero(""); count = count + 1; }
					try { tmp.setAbreviacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_ABREVIACAO)));} catch (Exception e) { tmp.setAbreviacao(""); count = count + 1; }
					// A row is dropped only when every cursor column failed: with the usual three
					// columns, three failures equal getColumnCount() and the row is skipped, but a
					// cursor with a fourth column would keep that row with defaults.
					if(argCursor.getColumnCount() != count) {
						coll.add(tmp);
					}
					count = 0;

				} while (argCursor.moveToNext());

				argCursor.close();

			}
		}
		return coll;

	}

}
