/*
 * Manages tb_tipos_mensagens, a table of message types, each with an id and a description. The
 * insert, update, delete and select methods work on the inherited mDb directly. Each one wraps its
 * call between open() and close() and converts data through fromObjectToTable or
 * fromCursorToCollection. createStartData seeds six fixed rows on a raw SQLiteDatabase during
 * setup.
 */
package br.com.telnetia.carrorama.inicial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.inicial.model.TipoMensagem;

import java.util.ArrayList;
import java.util.List;

public class TiposMensagensDao_ extends BasicoDao_ implements MetodosConversaoDelegate<TipoMensagem> {

	public final static String TABELA_TIPOS_MENSAGENS = "tb_tipos_mensagens";
	public static final String COLUNA_ID = "id_tipo_mensagem";
	public static final String COLUNA_DESCRICAO = "descricao";

	public final static String CREATE_TABELA_TIPOS_MENSAGENS = "CREATE TABLE IF NOT EXISTS " + TiposMensagensDao_.TABELA_TIPOS_MENSAGENS + " ("
			+ TiposMensagensDao_.COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ TiposMensagensDao_.COLUNA_DESCRICAO + " TEXT DEFAULT '' " + ");";
	
	public TiposMensagensDao_(Context ctx) {
		super(ctx);
	}

	/**
	 * Seeds six types with fixed ids 1 to 6; a duplicate id makes execSQL throw an SQLException,
	 * and the inserts after it do not run.
	 */
	public static void createStartData(SQLiteDatabase db) {
		String[] sql = null;

		sql = new String[] { 
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (" + COLUNA_ID + ", "+ COLUNA_DESCRICAO +") VALUES (1, 'Default');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (" + COLUNA_ID + ", "+ COLUNA_DESCRICAO +") VALUES (2, 'Adicionar um rodizio de pneu');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (" + COLUNA_ID + ", "+ COLUNA_DESCRICAO +") VALUES (3, 'Solicitar cotação de seguro');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (" + COLUNA_ID + ", "+ COLUNA_DESCRICAO +") VALUES (4, 'Adicionar um seguro');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (" + COLUNA_ID + ", "+ COLUNA_DESCRICAO +") VALUES (5, 'Alterar vencimento CNH');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (" + COLUNA_ID + ", "+ COLUNA_DESCRICAO +") VALUES (6, 'Adicionar troca de óleo');",
				};

		for (String string : sql) {
			db.execSQL(string);
		}
	}

	/**
	 * Returns the new row id. Because the values include the model's id, that id is written
	 * explicitly. A clash makes insertOrThrow throw an SQLException rather than return, so the -1
	 * start value is never returned.
	 */
	public long insert(TipoMensagem mObject) {
		long id = -1;

		open();
		ContentValues values = fromObjectToTable(mObject);
		id = mDb.insertOrThrow(TiposMensagensDao_.TABELA_TIPOS_MENSAGENS, null,
				values);
		close();

		return id;
	}

	/**
	 * Returns true when at least one row with the model's id was changed.
	 */
	public boolean update(TipoMensagem mObject) {
	
		ContentValues values = fromObjectToTable(mObject);
		open();
		boolean open = (mDb.update(TiposMensagensDao_.TABELA_TIPOS_MENSAGENS, values,
				TiposMensagensDao_.COLUNA_ID + "=?",
				new String[] { String.valueOf(mObject.getId()) }) > 0);
		close();

		return open;
	}

	/**
	 * Deletes by id and returns true only if a row was removed.
	 */
	public boolean delete(long id) {
		open();
		boolean delete = (mDb.delete(TiposMensagensDao_.TABELA_TIPOS_MENSAGENS,
				TiposMensagensDao_.COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }) > 0);
		close();

		return delete;
	}

	public List<TipoMensagem> selectAll() {
		open();
		Cursor c = mDb.query(TiposMensagensDao_.TABELA_TIPOS_MENSAGENS, null, null,
				null, null, null, null);

		// fromCursorToCollection reads and closes the cursor before close() runs.
		List<TipoMensagem> lista = fromCursorToCollection(c);
		close();

		return lista;
	}

	public TipoMensagem selectById(long id) {
		open();
		Cursor c = mDb.query(TiposMensagensDao_.TABELA_TIPOS_MENSAGENS, null,
				TiposMensagensDao_.COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null);
		List<TipoMensagem> lista = fromCursorToCollection(c);
		close();

		// An id with no matching row gives an empty list, so get(0) throws
		// IndexOutOfBoundsException.
		TipoMensagem unique = lista.get(0);

		return unique;
	}

	@Override
	public ContentValues fromObjectToTable(TipoMensagem mObject) {
		ContentValues values = new ContentValues();

		values.put(COLUNA_ID, mObject.getId());
		values.put(COLUNA_DESCRICAO, mObject.getDescricao());

		return values;
	}

	/**
	 * A null cursor yields an empty list, and a cursor with no rows is closed and also yields an
	 * empty list.
	 */
	@Override
	public List<TipoMensagem> fromCursorToCollection(Cursor argCursor) {
		List<TipoMensagem> coll = new ArrayList<TipoMensagem>();

		if (argCursor != null) {
			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else {
				argCursor.moveToFirst();
				int count =0;
				do {
					count=0;
					TipoMensagem tmp = new TipoMensagem();

					try {
						tmp.setId(argCursor.getInt(argCursor
								.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e) {
						tmp.setId(0);
						count++;
					}

					try {
						tmp.setDescricao(argCursor.getString(argCursor
								.getColumnIndexOrThrow(COLUNA_DESCRICAO)));
					} catch (Exception e) {
						tmp.setDescricao("");
						count++;
					}

					// count is reset for each row, and each failed column read adds 1; a row is
					// skipped only when count equals the column count. On this two-column table a
					// row is dropped when both the id and description reads fail (2 == 2), and
					// kept with defaults when only one fails.
					if(argCursor.getColumnCount() != count) {
						coll.add(tmp);
					}
				
				} while (argCursor.moveToNext());
				argCursor.close();
			}
		}
		return coll;
	}

}
