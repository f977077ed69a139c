/*
 * Reads and writes instalment rows of a tax through the content resolver at
 * CarroramaContract.ImpostoParcela.CONTENT_URI. fromObjectToTable turns an ImpostoParcela into
 * column values for inserts and updates. fromCursorToCollection turns query cursors back into
 * objects and closes the cursor. Most queries filter on the tax foreign key, the paid flag and the
 * due date, which is compared as text against today's date string from DateTools.
 * selectAllReturnString instead queries the table directly through the inherited mDb between open
 * and close.
 */
package br.com.telnetia.carrorama.despesas.imposto.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class ImpostoParcelasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<ImpostoParcela> {

	public static final String TABELA_NOME = "tb_imposto_parcelas";
	public static final String COLUNA_ID = "id_parcela";
	public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
	public static final String COLUNA_VALOR_PAGO = "vl_pago";
	public static final String COLUNA_NUMERO_PARCELA = "num_parcela";
	public static final String COLUNA_IMPOSTO_ID = "id_imposto_fk";
	public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento";
	public static final String COLUNA_PAGA = "paga";
	public static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";

	/**
	 * Dates are stored as text, so every date filter below compares strings character by
	 * character. The payment form defaults to 1 when an insert omits it.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
		COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
		COLUNA_NUMERO_PARCELA + " integer, " +
		COLUNA_VALOR_PAGO + " DOUBLE PRECISION, " +
		COLUNA_PAGA + " boolean, " +
		COLUNA_DATA_PAGAMENTO + " text, " +
		COLUNA_DATA_VENCIMENTO + " text," +
		COLUNA_FORMA_PAGAMENTO + " integer default 1, " +
		COLUNA_IMPOSTO_ID + " integer " +
		");";

	public ImpostoParcelasDao_(Context ctx) {
		super(ctx);
	}

	@Override
	public ContentValues fromObjectToTable(ImpostoParcela fpr) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUNA_DATA_PAGAMENTO, fpr.getDt_pagamento());
		initialValues.put(COLUNA_VALOR_PAGO, fpr.getVl_pago());
		initialValues.put(COLUNA_NUMERO_PARCELA, fpr.getNum_parcela());
		initialValues.put(COLUNA_IMPOSTO_ID, fpr.getId_imposto_fk());
		initialValues.put(COLUNA_DATA_VENCIMENTO, fpr.getDt_vencimento());
		// The queries below compare this column with 1 and 0, and the reader treats any value
		// above 0 as paid.
		initialValues.put(COLUNA_PAGA, fpr.getPaga());
		initialValues.put(COLUNA_FORMA_PAGAMENTO, fpr.getId_forma_pagamento());

		return initialValues;
	}

	/**
	 * Returns the new row id parsed from the last segment of the inserted URI, for example a URI
	 * ending in /42 yields 42.
	 */
	public long inserirImpostoParcelas(ImpostoParcela fpr) {
		ContentValues cv = fromObjectToTable(fpr);
		cv.remove(COLUNA_ID);

		Uri uri = mContentResolver.insert(CarroramaContract.ImpostoParcela.CONTENT_URI, cv);

		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * Returns false when the tax had no instalments to delete.
	 */
	public boolean removerImpostoParcelasByImposto(long id_mImposto) {

		int rows = mContentResolver.delete(
			CarroramaContract.ImpostoParcela.CONTENT_URI,
			COLUNA_IMPOSTO_ID + "=?",
			new String[]{String.valueOf(id_mImposto)});

		return (rows > 0);
	}

	/**
	 * Returns the one row with this id, or null when the query finds none.
	 */
	public ImpostoParcela consultarImpostoParcelasById(long id_parc) throws SQLException {

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_ID + "=?",
				new String[]{String.valueOf(id_parc)},
				null);

		mCursor.moveToFirst();

		if (mCursor.getCount() == 1) {
			return fromCursorToCollection(mCursor).get(0);
		} else {
			return null;
		}
	}

	/**
	 * Returns null unless exactly one row matches the tax and instalment number; duplicate rows
	 * also give null.
	 */
	public ImpostoParcela consultarImpostoParcelasByIdImpostoAndNumParcela(long id_imposto, int num_parcela) throws SQLException {

		Cursor mCursor = mContentResolver.query(
			CarroramaContract.ImpostoParcela.CONTENT_URI,
			null,
			COLUNA_IMPOSTO_ID + " = ? AND " + COLUNA_NUMERO_PARCELA + " = ?",
			new String[]{String.valueOf(id_imposto), String.valueOf(num_parcela)},
			null);

		mCursor.moveToFirst();

		if (mCursor.getCount() == 1) {
			return fromCursorToCollection(mCursor).get(0);
		} else{
			return null;
		}
	}

	/**
	 * Same delete as removerImpostoParcelasByImposto, without reporting how many rows went.
	 */
	public void deletaParcelasPorIdimposto (long id_imposto) {
		mContentResolver.delete(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				COLUNA_IMPOSTO_ID + "= ?",
				new String[]{"" + id_imposto});
	}

	/**
	 * Returns every instalment of the tax in the provider's default order, or an empty list when
	 * there are none.
	 */
	public List<ImpostoParcela> consultarImpostoParcelasByIdImposto(long id_imposto) {

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_IMPOSTO_ID + "=?",
				new String[]{String.valueOf(id_imposto)},
				null);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	/**
	 * Only rows whose paid column equals 1 are returned.
	 */
	public List<ImpostoParcela> consultarImpostoParcelasByIdImpostoPagas(long id_imposto) {

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_IMPOSTO_ID + "=? AND " + COLUNA_PAGA + "=1",
				new String[]{String.valueOf(id_imposto)},
				null);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	public List<ImpostoParcela> selectAll() {
		Cursor mCursor = mContentResolver.
				query(CarroramaContract.ImpostoParcela.CONTENT_URI,
						null,
						null,
						null,
						null);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	// :- Parcelas de impostos em aberto que ainda não venceram
	public List<ImpostoParcela> consultarImpostoByIdImpostoAvencer(long id_imposto) {

		// A due date equal to today satisfies >=, so an instalment due today counts as not yet
		// due. The < in consultarImpostoByIdImpostoVencidas makes the two sets of unpaid rows
		// disjoint.
		String dateToday = DateTools.getTodayString(false);

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_IMPOSTO_ID + " = ? AND " + COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " >= ?",
				new String[]{String.valueOf(id_imposto), dateToday},
				null);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	/**
	 * Unpaid instalments whose due date string sorts strictly before today's, the complement of
	 * consultarImpostoByIdImpostoAvencer.
	 */
	public List<ImpostoParcela> consultarImpostoByIdImpostoVencidas(long id_imposto) {

		String dateToday = DateTools.getTodayString(false);

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_IMPOSTO_ID + "=? AND " + COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ?",
				new String[]{String.valueOf(id_imposto), dateToday},
				null);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	@Deprecated
	public List<ImpostoParcela> consultarTodosImpostoParcelasNaoPagas(String data) {

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_PAGA + "=0 AND " + COLUNA_DATA_VENCIMENTO + "<?",
				new String[]{data},
				COLUNA_NUMERO_PARCELA);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	/**
	 * Same filter and ordering as the one-argument version, limited to a single tax.
	 */
	public List<ImpostoParcela> consultarTodosImpostoParcelasNaoPagas(String data, int id_imposto_fk) {

		Cursor mCursor = mContentResolver.query(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				null,
				COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ? AND " + COLUNA_IMPOSTO_ID + " = ?",
				new String[]{data, String.valueOf(id_imposto_fk)},
				COLUNA_NUMERO_PARCELA);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);
	}

	/**
	 * Rewrites every column except the id on the row with this id, and reports whether any row
	 * changed.
	 */
	public boolean atualizarImposto(ImpostoParcela fpr) {
		ContentValues initialValues = fromObjectToTable(fpr);

		int rows = mContentResolver.update(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				initialValues,
				COLUNA_ID + "=?",
				new String[]{String.valueOf(fpr.getId_parcela())});

		return (rows > 0);
	}

	/**
	 * Matches on tax and instalment number rather than id, so every row sharing that pair is
	 * overwritten.
	 */
	public boolean atualizarImpostoByIdImpostoAndNumParcela(ImpostoParcela fpr) {
		ContentValues initialValues = fromObjectToTable(fpr);

		int rows = mContentResolver.update(
				CarroramaContract.ImpostoParcela.CONTENT_URI,
				initialValues,
				COLUNA_IMPOSTO_ID + " = ? AND " + COLUNA_NUMERO_PARCELA + " = ?",
				new String[]{String.valueOf(fpr.getId_imposto_fk()), String.valueOf(fpr.getNum_parcela())});

		return (rows > 0);
	}

	@Override
	public List<ImpostoParcela> fromCursorToCollection(Cursor argCursor) {
		List<ImpostoParcela> coll = new ArrayList<ImpostoParcela>();

		ImpostoParcela fprTmp;

		if (argCursor != null) {
			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else {
				argCursor.moveToFirst();

				do {
					fprTmp = new ImpostoParcela();
					try {
						fprTmp.setId_parcela(argCursor.getInt(argCursor.getColumnIndex(COLUNA_ID)));
					} catch (Exception e) {
						fprTmp.setId_parcela(0);
					}
					try {
						fprTmp.setDt_pagamento(argCursor.getString(argCursor.getColumnIndex(COLUNA_DATA_PAGAMENTO)));
					} catch (Exception e) {
						fprTmp.setDt_pagamento("");
					}
					try {
						fprTmp.setVl_pago(argCursor.getDouble(argCursor.getColumnIndex(COLUNA_VALOR_PAGO)));
					} catch (Exception e) {
						fprTmp.setVl_pago(0);
					}
					try {
						fprTmp.setNum_parcela(argCursor.getInt(argCursor.getColumnIndex(COLUNA_NUMERO_PARCELA)));
					} catch (Exception e) {
						fprTmp.setNum_parcela(0);
					}
					try {
						fprTmp.setId_imposto_fk(argCursor.getInt(argCursor.getColumnIndex(COLUNA_IMPOSTO_ID)));
					} catch (Exception e) {
						fprTmp.setId_imposto_fk(0);
					}
					try {
						fprTmp.setDt_vencimento(argCursor.getString(argCursor.getColumnIndex(COLUNA_DATA_VENCIMENTO)));
					} catch (Exception e) {
						fprTmp.setDt_vencimento("");
					}
					try {
						// Any stored value above 0 reads as paid, so 1 gives true and 0 gives
						// false.
						fprTmp.setPaga(argCursor.getInt(argCursor.getColumnIndex(COLUNA_PAGA)) > 0);
					} catch (Exception e) {
						fprTmp.setPaga(false);
					}
					try {
						fprTmp.setId_forma_pagamento(argCursor.getInt(argCursor.getColumnIndex(COLUNA_FORMA_PAGAMENTO)));
					} catch (Exception e) {
						// The fallback of 1 matches the table's column default.
						fprTmp.setId_forma_pagamento(1);
					}

					coll.add(fprTmp);
				} while (argCursor.moveToNext());
				argCursor.close();
			}
		}
		return coll;
	}

	/**
	 * Bypasses the content resolver and reads the raw table through mDb, returning the cursor as
	 * text from ArrayTools.cursorToString.
	 */
	public String selectAllReturnString() {
		open();
		Cursor c = mDb.
				query(TABELA_NOME,
						null,
						null,
						null,
						null,
						null, null);
		c.moveToFirst();
		close();
		return ArrayTools.cursorToString(c);
	}
}
