/*
 * Maps Multa objects to rows of the tb_multas SQLite table and back, using the mDb handle
 * inherited from BasicoDAO. Each public operation calls open(), runs one insert, update, delete or
 * query, then close(). fromObjectToTable feeds inserts and updates, and fromCursorToCollection
 * turns query results into a list and closes the cursor. Dates are stored and compared as text, so
 * their format must sort in date order for the range and due-date filters to work.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class MultasDAO extends BasicoDAO implements MetodosConversaoDAO<Multa> {

	public static final String COLUNA_ID = "id_multa";
	public static final String COLUNA_MULTA_DESCRICAO = "ds_multa";
	public static final String COLUNA_LOCAL_MULTA = "local_multa";
	public static final String COLUNA_DATA_MULTA = "dt_multa";
	public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
	public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento_pagamento";
	public static final String COLUNA_VALOR_MULTA = "vl_multa";
	public static final String COLUNA_VALOR_PAGO = "vl_pago";
	public static final String COLUNA_PAGA = "paga";
	public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
	private static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";

	/**
	 * TABELA_NOME is reached by its qualified name because it is declared further down. As a
	 * compile-time constant its value is already fixed here, so the statement gets the real table
	 * name and not null.
	 */
	public static final String CREATE_TABLE = new StringBuffer("")
			.append("CREATE TABLE IF NOT EXISTS " + MultasDAO.TABELA_NOME + "  (")
			.append(COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
			.append(MultasDAO.COLUNA_MULTA_DESCRICAO + " text, ")
			.append(MultasDAO.COLUNA_LOCAL_MULTA + " text, ")
			.append(MultasDAO.COLUNA_DATA_MULTA + " text, ")
			.append(MultasDAO.COLUNA_DATA_PAGAMENTO + " text, ")
			.append(MultasDAO.COLUNA_DATA_VENCIMENTO + " text, ")
			.append(MultasDAO.COLUNA_VALOR_MULTA + " DOUBLE PRECISION, ")
			.append(MultasDAO.COLUNA_VALOR_PAGO + " DOUBLE PRECISION, ")
			.append(MultasDAO.COLUNA_PAGA + " boolean, ")
			.append(MultasDAO.COLUNA_FORMA_PAGAMENTO + " integer default 1, ")
			.append(MultasDAO.COLUNA_VEICULO_ID + " integer);")
			.toString();

	public static final String TABELA_NOME = "tb_multas";

	public static void createPadraoData (SQLiteDatabase db) {

	}

	public MultasDAO(Context ctx) {
		super(ctx);
	}

	@Override
	public ContentValues fromObjectToTable(Multa mlt) {
		ContentValues values = new ContentValues();
		values.put(MultasDAO.COLUNA_MULTA_DESCRICAO, mlt.getDs_multa());
		values.put(MultasDAO.COLUNA_LOCAL_MULTA, mlt.getLocal_multa());
		values.put(MultasDAO.COLUNA_DATA_MULTA, mlt.getDt_multa());
		values.put(MultasDAO.COLUNA_DATA_PAGAMENTO, mlt.getDt_pagamento());
		values.put(MultasDAO.COLUNA_DATA_VENCIMENTO, mlt.getDt_vencimento_pagamento());
		values.put(MultasDAO.COLUNA_VALOR_MULTA, mlt.getVl_multa());
		values.put(MultasDAO.COLUNA_VALOR_PAGO, mlt.getVl_pago());
		values.put(MultasDAO.COLUNA_PAGA, mlt.getPaga());
		values.put(MultasDAO.COLUNA_VEICULO_ID, mlt.getId_veiculo_fk());
		values.put(COLUNA_FORMA_PAGAMENTO, mlt.getForma_pagamento());
		return values;
	}
	
	/**
	 * Devolve a soma dos valores pagos para o id do veículo desejado
	 * @param idVeiculo
	 * @param dataInicio 
	 * @param dataTermino 
	 * @return
	 */
	public double buscaDespesasSemana (int idVeiculo, String dataInicio, String dataTermino) {
		// Sums vl_pago over the vehicle's fines whose dt_pagamento falls in the inclusive range
		// [dataInicio, dataTermino], compared as strings. For example, in-range rows paid 10.0 and
		// 5.5 give 15.5, and no matching rows leaves 0.
		double valor = 0;
		open();
		Cursor c = mDb.query(false, TABELA_NOME, new String[] { COLUNA_VALOR_PAGO },
				MultasDAO.COLUNA_VEICULO_ID + "=? AND " + MultasDAO.COLUNA_DATA_PAGAMENTO + ">=? AND " + MultasDAO.COLUNA_DATA_PAGAMENTO + "<=?", 
				new String[] { idVeiculo+"", dataInicio, dataTermino }, 
				null, null, null, null);
		if (c.moveToFirst()) {
			if (c != null){
				do {
					valor = valor+c.getDouble(0);
				}while (c.moveToNext());
			}
		}
		c.close();
		close();
		return valor;
	}

	/**
	 * Insere uma nova multa na base
	 * 
	 * @param mlt
	 *            Multa a ser inserida
	 * @return Id
	 */
	public long inserirMultas(Multa mlt) {
		open();
		ContentValues values = fromObjectToTable(mlt);
		// insertOrThrow raises SQLException on failure instead of returning -1, so a returned id
		// is always a real row id.
		long id = mDb.insertOrThrow(TABELA_NOME, null, values);
		close();
		return id;
	}

	/**
	 * Apaga uma multa do bd
	 * 
	 * @param id
	 *            Id da multa a ser apagada
	 * @return isSuccessful
	 */
	public boolean removerMultasById(long id) {
		open();
		int i = mDb.delete(TABELA_NOME, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) });
		close();
		// True when at least one row matched; a missing id gives false.
		return  i > 0;
	}
	
	public boolean removerMultasByVeiculo(long idVeiculo) {
		open();
		int i = mDb.delete(TABELA_NOME, COLUNA_VEICULO_ID + "=?",
				new String[] { String.valueOf(idVeiculo) });
		close();
		return  i > 0;
	}

	/**
	 * Lista todas as multas
	 * @param idVeiculo 
	 * 
	 * @return Collection de multas
	 */
	public List<Multa> consultarTodasMultas(int idVeiculo) {
		open();
		// One vehicle's fines, newest dt_multa first by string order.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(idVeiculo)}, null, null,
				MultasDAO.COLUNA_DATA_MULTA + " desc", null);
		mCursor.moveToFirst();
		close();
		// The list is built after close(); fromCursorToCollection reads the cursor and closes it.
		return fromCursorToCollection(mCursor);
	}
	
	/**
	 * Lista todas as multas pagas
	 * @param idVeiculo 
	 * 
	 * @return Collection de multas pagas
	 */
	public List<Multa> consultarTodasMultasPagas(int idVeiculo) {
		open();
		// paga = 1 agrees with fromCursorToCollection, which counts any number above 0 as paid.
		// Latest due date comes first.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_VEICULO_ID + "=? AND " + MultasDAO.COLUNA_PAGA+"=1", new String[]{String.valueOf(idVeiculo)}, null, null,
				MultasDAO.COLUNA_DATA_VENCIMENTO + " desc", null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}
	
	/**
	 * Lista todas as multas à vencer
	 * @param idVeiculo 
	 * 
	 * @return Collection de multas à vencer
	 */
	public List<Multa> consultarMultasAVencer(int idVeiculo) {
		open();
		// Today's date as text, compared with dt_vencimento_pagamento as a string. Unpaid fines
		// due today or later are listed, earliest due first.
		String dateToday = DateTools.getTodayString(false);
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_VEICULO_ID + " = ? AND " + MultasDAO.COLUNA_PAGA + " = 0 AND " + MultasDAO.COLUNA_DATA_VENCIMENTO + " >= ?", new String[]{String.valueOf(idVeiculo), dateToday}, null, null,
				MultasDAO.COLUNA_DATA_VENCIMENTO, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}
	
	/**
	 * Lista todas as multas vencidas
	 * @param idVeiculo 
	 * 
	 * @return Collection de multas vencidas
	 */
	public List<Multa> consultarMultasVencidas(int idVeiculo) {
		open();
		// Same unpaid filter with a strict < today, so a fine due today is never overdue.
		String dateToday = DateTools.getTodayString(false);
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_VEICULO_ID + " = ? AND " + MultasDAO.COLUNA_PAGA + " = 0 AND " + MultasDAO.COLUNA_DATA_VENCIMENTO + " < ?", new String[]{String.valueOf(idVeiculo), dateToday}, null, null,
							MultasDAO.COLUNA_DATA_VENCIMENTO + " desc", null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	/**
	 * Lista todas as multas que ainda não foram pagas
	 * @param time 
	 * 
	 * @return Collection de multas não pagas
	 */
	public List<Multa> consultarTodasMultasNaoPagas(String time) {
		open();
		// Covers every vehicle, not one; time must use the same text format as the stored due
		// dates.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, MultasDAO.COLUNA_PAGA+" = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ?", new String[]{time}, null, null,
				MultasDAO.COLUNA_DATA_VENCIMENTO, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	/**
	 * Devolve a multa com o id procurado, ou null caso não exista
	 * 
	 * @param id
	 *            Id a ser procurado
	 * @return Multa
	 * @throws SQLException
	 */
	public Multa consultarMultasById(long id) throws SQLException {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		mCursor.moveToFirst();
		close();
		// getCount() is read before the conversion closes the cursor. Any count other than exactly
		// one, including zero, gives null.
		return (mCursor.getCount() == 1 ? fromCursorToCollection(mCursor).get(0)
				: null);
	}

	/**
	 * Atualiza a multa na base de dados, valendo-se do ID da multa passada
	 * 
	 * @param mlt
	 *            Multa a ser atualizada
	 * @return
	 */
	public int atualizarMultas(Multa mlt) {
		// USAR UPDATE, NAO SQL
		open();
		// Matches on mlt.getId_multa(). The result is the number of rows changed, 0 when that id
		// is absent, not an id.
		ContentValues values = fromObjectToTable(mlt);
		int id = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?",
				new String[] { String.valueOf(mlt.getId_multa()) });
		close();
		return id;
	}

	/**
	 * Partial update: only the columns put in values change, so their keys must be the COLUNA_*
	 * names. Returns the number of rows affected.
	 */
	public int atualizarMultas(ContentValues values, int id) {
		open();
		int res = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) });
		close();
		return res;
	}

	/**
	 * Method adapted to Multa Collections
	 */
	@Override
	public List<Multa> fromCursorToCollection(Cursor fncCursor) {
		Multa fncTmp;
		// A null cursor yields an empty list and is left untouched; an empty cursor also yields an
		// empty list but is closed.
		List<Multa> coll = new ArrayList<Multa>();
		if (fncCursor != null) {
			if (fncCursor.getCount() <= 0) {
				fncCursor.close();
			} else {
				// Rewinds to the first row itself, so the caller's cursor position does not
				// matter.
				fncCursor.moveToFirst();
				do {
					fncTmp = new Multa();
					// Each field sits in its own try, so a failed lookup or bad value only resets
					// that field to its default, and the row is still added.
					try{fncTmp.setId_multa(fncCursor.getInt(fncCursor.getColumnIndex(COLUNA_ID)));} catch (Exception e) {fncTmp.setId_multa(0);}
					try{fncTmp.setDs_multa(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_MULTA_DESCRICAO)));} catch (Exception e) {fncTmp.setDs_multa("");}
					try{fncTmp.setLocal_multa(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_LOCAL_MULTA)));} catch (Exception e) {fncTmp.setLocal_multa("");}
					try{fncTmp.setDt_multa(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_DATA_MULTA)));} catch (Exception e) {fncTmp.setDt_multa("");}
					try{fncTmp.setDt_pagamento(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_DATA_PAGAMENTO)));} catch (Exception e) {fncTmp.setDt_pagamento("");}
					try{fncTmp.setDt_vencimento_pagamento(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_DATA_VENCIMENTO)));} catch (Exception e) {fncTmp.setDt_vencimento_pagamento("");}
					// Numbers are read as strings and parsed. A stored 150.0 becomes "150.0" and
					// then 150.0, while NULL fails the parse and falls back to 0.
					try{fncTmp.setVl_multa(Double.parseDouble(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_VALOR_MULTA))));} catch (Exception e) {fncTmp.setVl_multa(0D);}
					try{fncTmp.setVl_pago(Double.parseDouble(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_VALOR_PAGO))));} catch (Exception e) {fncTmp.setVl_pago(0D);}
					// "1" gives true and "0" gives false; NULL or non-numeric text gives false.
					try{fncTmp.setPaga((Long.parseLong(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_PAGA))) > 0));} catch (Exception e) {fncTmp.setPaga(false);}
					try{fncTmp.setId_veiculo_fk(Integer.parseInt(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_VEICULO_ID))));} catch (Exception e) {fncTmp.setId_veiculo_fk(0);}
					// The fallback of 1 matches the column default.
					try{fncTmp.setForma_pagamento(Integer.parseInt(fncCursor.getString(fncCursor.getColumnIndex(MultasDAO.COLUNA_FORMA_PAGAMENTO))));}catch (Exception e) {fncTmp.setForma_pagamento(1);}
					coll.add(fncTmp);
				} while (fncCursor.moveToNext());
				fncCursor.close();
			}
		}
		return coll;	}

	/**
	 * Este metodo devolve o resultado de "SELECT * FROM tb_multas" como uma String
	 * de apresentação. Pode ser usado para fins de debug.
	 * 
	 * @return Resultado
	 */
	public String selectAllReturnString() {
		open();
		Cursor c = mDb
				.query(TABELA_NOME, null, null, null, null, null, null);
		// Debug dump of the whole table in the layout that ArrayTools.cursorToString produces.
		c.moveToFirst();
		close();
		return ArrayTools.cursorToString(c);
	}

}
