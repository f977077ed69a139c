/*
 * Keeps gender records (id, name, abbreviation) in the SQLite table tb_generos. createStartData
 * seeds the table through a database the caller passes in. The instance methods each call open()
 * from BasicoDAO, run one statement on mDb and then call close(). Writes turn a Genero into
 * ContentValues with fromObjectToTable, and reads turn the query cursor into Genero objects with
 * fromCursorToCollection, which also closes that cursor.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.usuario.model.Genero;

import java.util.ArrayList;
import java.util.List;

public class GenerosDAO extends BasicoDAO implements MetodosConversaoDAO<Genero> {

	public static final String TABELA_GENEROS = "tb_generos";
	public static final String COLUNA_ID = "id_genero";
	public static final String COLUNA_GENERO = "nm_genero";
	public static final String COLUNA_ABREVIACAO="abreviacao";
	public static final String CREATE_TABELA_GENEROS=
			"CREATE TABLE IF NOT EXISTS "+TABELA_GENEROS
			+" ("
			+ COLUNA_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUNA_GENERO + " TEXT, "
			+COLUNA_ABREVIACAO+" TEXT "
			+");";
	
	public GenerosDAO(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Inserts three fixed rows with explicit ids 1 to 3 using plain INSERT, so running it on a
	 * table that already holds those ids makes execSQL throw on the primary key.
	 */
	public static void createStartData(SQLiteDatabase db) {
		String sqlGeneros[] = {
				"INSERT INTO "+TABELA_GENEROS+" ("+COLUNA_ID+","+COLUNA_GENERO+","+COLUNA_ABREVIACAO+") VALUES (1,'Indeterminado','I');",
				"INSERT INTO "+TABELA_GENEROS+" ("+COLUNA_ID+","+COLUNA_GENERO+","+COLUNA_ABREVIACAO+") VALUES (2,'Masculino','M');",
				"INSERT INTO "+TABELA_GENEROS+" ("+COLUNA_ID+","+COLUNA_GENERO+","+COLUNA_ABREVIACAO+") VALUES (3,'Feminino','F');",
				};
		for (String string : sqlGeneros) {
			db.execSQL(string);
		}
	}
	
	/**
	 * The id from the object is written as well, so the row keeps the caller's id; an id already
	 * in use makes insertOrThrow throw instead of returning -1.
	 */
	public long insert(Genero mObject) {
		open();
		ContentValues values = fromObjectToTable(mObject);
		long id = mDb.insertOrThrow(TABELA_GENEROS, null, values);
		close();
		return id;
	}

	/**
	 * Matches the row by the object's id and returns true when at least one row changed, or false
	 * when no row has that id.
	 */
	public boolean update(Genero mObject) {		
		ContentValues values = fromObjectToTable(mObject);		
		open();
		boolean return_var = mDb
				.update(TABELA_GENEROS, values, COLUNA_ID + "=?",
						new String[] { String.valueOf(mObject.getId()) }) > 0;
		close();
		return return_var;
	}

	public boolean delete(long id) {
		open();
		boolean return_var = mDb.delete(TABELA_GENEROS, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }) > 0;
		close();
		return return_var;
	}

	public List<Genero> selectAll() {
		open();
		Cursor c = mDb.query(TABELA_GENEROS, null, null, null, null, null, null);
		c.moveToFirst();
		close();
		return fromCursorToCollection(c);
	}

	public Genero selectById(long id) {
		open();
		Cursor c = mDb.query(TABELA_GENEROS, null, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null);
		c.moveToFirst();
		close();		
		// When no row matches, the list is empty and get(0) throws IndexOutOfBoundsException.
		return fromCursorToCollection(c).get(0);
	}

	@Override
	public ContentValues fromObjectToTable(Genero mObject) {
		ContentValues values= new ContentValues();
		values.put(COLUNA_ID, mObject.getId());
		values.put(COLUNA_GENERO, mObject.getGenero());
		values.put(COLUNA_ABREVIACAO, mObject.getAbreviacao());
		return values;
	}

	@Override
	public List<Genero> fromCursorToCollection(Cursor argCursor) {
		List<Genero> coll = new ArrayList<>();

		// Se o cursos for diferente de nulo
		if (argCursor != null) {
			// Se a contagem de elementos retornados pela query for maior do que 0
			if (argCursor.getCount() > 0) {
				// Move ate o 1 elemento
				argCursor.moveToFirst();
				// Intera sobre todos os elementos retornados
				do {
					// Configura o objeto Genero para receber os valores da
					// consulta
					Genero tmp = new Genero();
					// Seta todos os valores por vez
					int numNuloEncontrado=0;
					// Each column is read in its own try, so one failure only resets that field;
					// getColumnIndexOrThrow throws when the column is absent from the cursor, and
					// that is what counts as a miss here.
					try {
						tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e) {
						tmp.setId(0);
						numNuloEncontrado++;
					}
					try {
						tmp.setGenero(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_GENERO)));
					} catch (Exception e) {
						tmp.setGenero("");
						numNuloEncontrado++;
					}
					try {
						tmp.setAbreviacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_ABREVIACAO)));
					} catch (Exception e) {
						tmp.setAbreviacao("");
						numNuloEncontrado++;
					}
					// A row is kept unless every column of the cursor failed: with the usual three
					// columns, three misses drop the row, while a single miss keeps it with that
					// field defaulted.
					if(argCursor.getColumnCount()!=numNuloEncontrado){
						coll.add(tmp);
					}
					numNuloEncontrado=0;
					// Faca isso enquanto houver proximo elementos
				} while (argCursor.moveToNext());
				//// Encerra o cursos
				argCursor.close();

			} else {
				// Encerra o cursos
				argCursor.close();
			}
		}

		return coll;
	}
}
