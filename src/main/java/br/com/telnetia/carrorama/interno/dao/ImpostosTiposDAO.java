/*
 * Keeps the catalogue of tax types in tb_impostos_tipos, each row holding an id and a name.
 * createPadraoData seeds it through a database handle supplied by the caller. The instance methods
 * open the inherited connection, query mDb, and turn the cursor into ImpostosTipos objects through
 * fromCursorToCollection.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.ImpostosTipos;

import java.util.ArrayList;
import java.util.List;

public class ImpostosTiposDAO extends BasicoDAO implements MetodosConversaoDAO<ImpostosTipos> {

	public final static String TABELA_NOME = "tb_impostos_tipos";

	public final static String COLUNA_ID = "id_tipo_imposto";
	public final static String COLUNA_ITEM_DESPESA = "nm_imposto";

	public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " " + " (" + COLUNA_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_ITEM_DESPESA + " text );";

	/**
	 * Inserts DPVAT, IPVA and Licenciamento in that order, so on an empty table AUTOINCREMENT
	 * gives them ids 1, 2 and 3. clear() leaves each insert carrying only the current name. insert
	 * returns -1 instead of throwing when a row fails.
	 */
	public static void createPadraoData(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_ITEM_DESPESA, "DPVAT");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		values.put(COLUNA_ITEM_DESPESA, "IPVA");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		values.put(COLUNA_ITEM_DESPESA, "Licenciamento");
		db.insert(TABELA_NOME, null, values);
	}

	public ImpostosTiposDAO(Context ctx) {
		super(ctx);
	}

	@Override
	public ContentValues fromObjectToTable(ImpostosTipos fpr) {
		ContentValues values = new ContentValues();

		values.put(COLUNA_ID, fpr.getId_tipo_imposto());
		values.put(COLUNA_ITEM_DESPESA, fpr.getNm_imposto());

		return values;
	}

	/**
	 * Retorna uma lista com todos os tipos de imposto.
	 *
	 * @return List<ImpostosTipos>
	 */
	public List<ImpostosTipos> consultarTodosImpostosTipos() {
		List<ImpostosTipos> coll;

		this.open();
		Cursor mCursor = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		mCursor.moveToFirst();

		this.close();
		coll = this.fromCursorToCollection(mCursor);

		return coll;
	}

	public ImpostosTipos consultarImpostosTiposById(long ID) throws SQLException {
		List<ImpostosTipos> coll;

		this.open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
				new String[] { String.valueOf(ID) }, null, null, null, null);

		mCursor.moveToFirst();
		this.close();

		// Returns null unless exactly one row has that id.
		if (mCursor.getCount() == 1) {
			coll = this.fromCursorToCollection(mCursor);
			return coll.get(0);
		}
		return null;
	}

	@Override
	public List<ImpostosTipos> fromCursorToCollection(Cursor fprCursor) {
		ImpostosTipos fprTmp;
		List<ImpostosTipos> coll = new ArrayList<ImpostosTipos>();

		// A missing or unreadable id becomes 0 and a missing name becomes "", and the row is still
		// added to the list.
		if (fprCursor != null) {
			if (fprCursor.getCount() <= 0) {
				// devolve coleção vazia
				fprCursor.close();
			} else {
				// passa por todos os registros obtendo os dados
				fprCursor.moveToFirst();
				do {
					fprTmp = new ImpostosTipos();

					try {
						fprTmp.setId_tipo_imposto(fprCursor.getInt(fprCursor.getColumnIndex(COLUNA_ID)));
					} catch (Exception e) {
						fprTmp.setId_tipo_imposto(0);
					}

					try {
						fprTmp.setNm_imposto(fprCursor.getString(fprCursor.getColumnIndex(COLUNA_ITEM_DESPESA)));
					} catch (Exception e) {
						fprTmp.setNm_imposto("");
					}

					coll.add(fprTmp);

				} while (fprCursor.moveToNext());

				fprCursor.close();
			}
		}

		return (coll);
	}
}
