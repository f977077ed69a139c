/*
 * Maps vehicle tax records between Imposto objects and the tb_impostos SQLite table.
 * fromObjectToTable turns an object into ContentValues for inserts and updates, and
 * fromCursorToCollection turns query cursors back into objects, putting a default in any column it
 * cannot read. Each public operation calls the inherited open(), works on mDb, and calls close()
 * once the query or change has been issued. Lookups filter by row id, by vehicle, or by year plus
 * tax type plus vehicle, and the single-row lookups return null unless exactly one row matches.
 * Deleting by vehicle first clears each tax's installments through the shared AppD instance and
 * then removes the tax rows.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class ImpostosDAO extends BasicoDAO implements MetodosConversaoDAO<Imposto> {

	public final static String TABELA_NOME = "tb_impostos";

	public final static String COLUNA_ID = "id_imposto";
	public final static String COLUNA_TIPO_IMPOSTO_ID = "id_tipo_imposto_fk";
	public final static String COLUNA_QTDE_PARCELAS = "qt_parcelas";
	public final static String COLUNA_ANO_REFERENCIA = "ano_referencia";
	public final static String COLUNA_VALOR_IMPOSTO = "vl_imposto";
	public final static String COLUNA_DATA_INICIO = "dt_inicio";
	public final static String COLUNA_VEICULO_ID = "id_veiculo_fk";
	public final static String COLUNA_QTDE_PARCELAS_PAGAS = "qt_parcelas_pagas";
	public final static String COLUNA_VALOR_TOTAL_PAGO = "vl_total_pago";
	public final static String COLUNA_VALOR_PARCELA = "vl_parcela";
	public final static String COLUNA_ATIVO = "ativo";

	/**
	 * id_imposto is assigned by AUTOINCREMENT, so it starts at 1 and is never 0. The money columns
	 * are floating point, the start date is free text, and the boolean type name gives ativo
	 * numeric affinity, so SQLite holds it as 1 or 0.
	 */
	public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABELA_NOME + " " + " (" + COLUNA_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_TIPO_IMPOSTO_ID
			+ " integer, " + COLUNA_QTDE_PARCELAS + " integer, " + COLUNA_ANO_REFERENCIA
			+ " integer, " + COLUNA_VALOR_IMPOSTO + " DOUBLE PRECISION, " + COLUNA_DATA_INICIO
			+ " text, " + COLUNA_VEICULO_ID + " integer, " + COLUNA_QTDE_PARCELAS_PAGAS
			+ " integer, " + COLUNA_VALOR_TOTAL_PAGO + " DOUBLE PRECISION, " + COLUNA_VALOR_PARCELA
			+ " DOUBLE PRECISION, " + COLUNA_ATIVO + " boolean );";

	/**
	 * Seeds no rows, so the table starts empty, unlike the tax type and maintenance item tables.
	 */
	public static void createPadraoData(SQLiteDatabase db) {
	}

	public ImpostosDAO(Context ctx) {
		super(ctx);
	}

	/**
	 * Leaves out id_imposto, so an insert gets a fresh AUTOINCREMENT id and an update never
	 * rewrites the key. ativo is put as a Boolean, which SQLite stores as 1 or 0.
	 */
	@Override
	public ContentValues fromObjectToTable(Imposto imp) {
		ContentValues values = new ContentValues();

		values.put(COLUNA_TIPO_IMPOSTO_ID, imp.getId_tipo_imposto_fk());
		values.put(COLUNA_QTDE_PARCELAS, imp.getQt_parcelas());
		values.put(COLUNA_ANO_REFERENCIA, imp.getAno_referencia());
		values.put(COLUNA_VALOR_IMPOSTO, imp.getVl_imposto());
		values.put(COLUNA_DATA_INICIO, imp.getDt_inicio());
		values.put(COLUNA_VEICULO_ID, imp.getId_veiculo_fk());
		values.put(COLUNA_QTDE_PARCELAS_PAGAS, imp.getQt_parcelas_pagas());
		values.put(COLUNA_VALOR_TOTAL_PAGO, imp.getVl_total_pago());
		values.put(COLUNA_VALOR_PARCELA, imp.getVl_parcela());
		values.put(COLUNA_ATIVO, imp.isAtivo());

		return values;
	}

	public long inserirImpostos(Imposto imp) {
		ContentValues values = this.fromObjectToTable(imp);

		this.open();
		// insertOrThrow raises SQLException on a constraint failure instead of returning -1, so
		// the value returned is always the new row id.
		long res = mDb.insertOrThrow(TABELA_NOME, null, values);
		this.close();

		return (res);
	}

	public boolean removerImpostosById(long ID) {
		this.open();
		// Returns true when at least one row was deleted; an id that is not in the table gives
		// false.
		boolean res = mDb.delete(TABELA_NOME, COLUNA_ID + "=?", new String[] { String.valueOf(ID) }) > 0;
		this.close();

		return (res);
	}

	/**
	 * Retorna uma lista com todos os impostos.
	 *
	 */
	public List<Imposto> consultarTodasImpostos() {
		List<Imposto> coll;

		this.open();
		// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
		Cursor mCursor = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		mCursor.moveToFirst();

		this.close();
		coll = this.fromCursorToCollection(mCursor);

		return coll;
	}

	public Imposto consultarImpostoPorAnoETipo(int anoReferencia, int tipo, int idVeiculo) {
		List<Imposto> coll;

		this.open();
		// The distinct flag changes nothing here, because every column is selected and the unique
		// id keeps each row distinct.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null,
				COLUNA_ANO_REFERENCIA + "=? AND " + COLUNA_TIPO_IMPOSTO_ID + "=? AND " + COLUNA_VEICULO_ID + "=?",
				new String[] { String.valueOf(anoReferencia), String.valueOf(tipo), String.valueOf(idVeiculo) }, null, null, null, null);

		mCursor.moveToFirst();

		this.close();
		// Both zero matches and several matches, for example two entries for the same year, type
		// and vehicle, fall through to null.
		if (mCursor.getCount() == 1) {
			coll = this.fromCursorToCollection(mCursor);
			return coll.get(0);
		}
		return null;
	}

	/**
	 * The year arrives as text and is bound exactly as given. Unlike the method above, every match
	 * is returned, and the list is empty when none match.
	 */
	public List<Imposto> consultarTudoImpostoPorAnoETipo(String anoReferencia, int tipo, int idVeiculo) {
		this.open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null,
				COLUNA_ANO_REFERENCIA + "=? AND " + COLUNA_TIPO_IMPOSTO_ID + "=? AND " + COLUNA_VEICULO_ID + "=?",
				new String[] { anoReferencia, String.valueOf(tipo), String.valueOf(idVeiculo) }, null, null, null, null);

		mCursor.moveToFirst();

		this.close();
        return this.fromCursorToCollection(mCursor);
	}

	public List<Imposto> consultarTodosImpostoPorVeiculo(int idVeiculo) {
		List<Imposto> coll;

		this.open();
		// dt_inicio is a text column, so the ascending order follows the character order of the
		// stored strings.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_VEICULO_ID
				+ "=?", new String[] { String.valueOf(idVeiculo) }, null, null, COLUNA_DATA_INICIO + " asc", null);

		mCursor.moveToFirst();
		this.close();
		coll = this.fromCursorToCollection(mCursor);

		return coll;
	}

	public Imposto consultarImpostosById(long ID) throws SQLException {
		List<Imposto> coll;

		this.open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
				new String[] { String.valueOf(ID) }, null, null, null, null);

		mCursor.moveToFirst();
		this.close();

		// The same exactly-one rule applies, so an unknown id returns null.
		if (mCursor.getCount() == 1) {
			coll = this.fromCursorToCollection(mCursor);
			return coll.get(0);
		}
		return null;
	}

	public List<Imposto> consultarImpostosByIdVeiculo(int idVeiculo) {
		List<Imposto> consumiveis;

		this.open();
		// Uses the same filter as consultarTodosImpostoPorVeiculo, but with no ORDER BY.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null,
				COLUNA_VEICULO_ID + "=?", new String[] { String.valueOf(idVeiculo) }, null, null, null, null);
		mCursor.moveToFirst();
		this.close();
		consumiveis = this.fromCursorToCollection(mCursor);

		return (consumiveis);
	}

	public boolean atualizarImpostos(Imposto imp) {
		ContentValues values = this.fromObjectToTable(imp);

		this.open();
		// The row is chosen by getId_imposto(). An Imposto that was never inserted keeps id 0,
		// matches no row, and so returns false.
		boolean res = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?",
				new String[] { String.valueOf(imp.getId_imposto()) }) > 0;
		this.close();

		return (res);
	}

	public void deletarImpostoByIdVeiculo(int idVeiculo) {
		List<Imposto> lista;
		// The tax ids must be read before the tax rows are deleted, because once those rows are
		// gone these ids can no longer be found to clear their installments.
		lista = this.consultarTodosImpostoPorVeiculo(idVeiculo);
		for (Imposto i: lista) {
			int idImposto = i.getId_imposto();
			AppD.getInstance().impostoParcela.deletaParcelasPorIdimposto(idImposto);
		}

		this.open();
		// Removes every tax row of the vehicle in a single statement and reports nothing back.
		mDb.delete(TABELA_NOME, COLUNA_VEICULO_ID + "=?", new String[] {String.valueOf(idVeiculo)});
		this.close();
	}

	@Override
	public List<Imposto> fromCursorToCollection(Cursor impCursor) {
		Imposto impTmp;
		List<Imposto> coll = new ArrayList<Imposto>();

		// A null cursor yields an empty list. An empty cursor is closed and also yields an empty
		// list.
		if (impCursor != null) {
			if (impCursor.getCount() <= 0) {
				// devolve coleção vazia
				impCursor.close();
			} else {
				// passa por todos os registros obtendo os dados
				impCursor.moveToFirst();
				do {
					impTmp = new Imposto();

					// Each field has its own try, so one unreadable value sets only that field's
					// default and the row is kept. For example, a null qt_parcelas makes getString
					// return null, parseInt then throws NumberFormatException, and qt_parcelas
					// becomes 0.
					try {
						impTmp.setId_imposto(impCursor.getInt(impCursor.getColumnIndex(COLUNA_ID)));
					} catch (Exception e) {
						impTmp.setId_imposto(0);
					}

					try {
						impTmp.setId_tipo_imposto_fk(Integer.parseInt(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_TIPO_IMPOSTO_ID))));
					} catch (Exception e) {
						impTmp.setId_tipo_imposto_fk(0);
					}

					try {
						impTmp.setQt_parcelas(Integer.parseInt(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_QTDE_PARCELAS))));
					} catch (Exception e) {
						impTmp.setQt_parcelas(0);
					}

					try {
						impTmp.setAno_referencia(Integer.parseInt(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_ANO_REFERENCIA))));
					} catch (Exception e) {
						impTmp.setAno_referencia(0);
					}

					try {
						// Floating-point columns are read as text and parsed back, so a stored
						// 150.0 comes back as "150.0" and then as 150.0.
						impTmp.setVl_imposto(Double.parseDouble(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_VALOR_IMPOSTO))));
					} catch (Exception e) {
						impTmp.setVl_imposto(0);
					}

					try {
						impTmp.setDt_inicio(impCursor.getString(impCursor.getColumnIndex(COLUNA_DATA_INICIO)));
					} catch (Exception e) {
						impTmp.setDt_inicio("");
					}

					try {
						impTmp.setId_veiculo_fk(Integer.parseInt(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_VEICULO_ID))));
					} catch (Exception e) {
						impTmp.setId_veiculo_fk(0);
					}

					try {
						impTmp.setQt_parcelas_pagas(Integer.parseInt(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_QTDE_PARCELAS_PAGAS))));
					} catch (Exception e) {
						impTmp.setQt_parcelas_pagas(0);
					}

					try {
						impTmp.setVl_total_pago(Double.parseDouble(impCursor.getString(impCursor
								.getColumnIndex(COLUNA_VALOR_TOTAL_PAGO))));
					} catch (Exception e) {
						impTmp.setVl_total_pago(0);
					}

					try {
						impTmp.setVl_parcela(Double.parseDouble(impCursor.getString(impCursor.getColumnIndex(COLUNA_VALOR_PARCELA))));
					} catch (Exception e) {
						impTmp.setVl_parcela(0);
					}

					try {
						// A stored "1" gives true and "0" gives false. A null makes parseLong
						// throw, so it also gives false.
						impTmp.setAtivo((Long.parseLong(impCursor.getString(impCursor.getColumnIndex(COLUNA_ATIVO))) > 0) ? true
								: false);
					} catch (Exception e) {
						impTmp.setAtivo(false);
					}

					coll.add(impTmp);

				} while (impCursor.moveToNext());

				// The cursor is closed once the last row is read, so the caller must not use it
				// again.
				impCursor.close();
			}
		}

		return (coll);
	}

	/**
	 * Reads every row and hands the cursor to ArrayTools.cursorToString, which turns it into a
	 * single string.
	 */
	public String selectAllReturnString() {
		String ret;
		this.open();
		Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
		this.close();
		ret = ArrayTools.cursorToString(c);

		return ret;
	}
}
