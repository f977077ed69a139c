/*
 * Stores financing records in tb_financiamento, reached mostly through the app's content provider
 * URI, and converts between Financiamento objects, ContentValues and Cursor rows. Lookups by
 * vehicle, internal id, external id, or of all rows pass their cursors to fromCursorToCollection,
 * which builds the objects and closes the cursor. inserirFinanciamento reduces each vehicle to a
 * single record: it reuses one lone match, inserts when none exists, and when several exist keeps
 * the first and deletes the rest together with their installment rows. selectAllReturnString
 * instead queries the table through mDb, between the base class's open and close.
 */
package br.com.telnetia.carrorama.despesas.financiamento.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class FinanciamentoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Financiamento> {

	public static final String TABELA_NOME = "tb_financiamento";
	public static final String COLUNA_ID = "id_financiamento";
	public static final String COLUNA_FINANCEIRA_NOME = "nm_financeira";
	public static final String COLUNA_PARCELAS_QTDE = "qt_parcelas";
	public static final String COLUNA_PARCELAS_PAGAS_QTDE = "qt_parcelas_pagas";
	public static final String COLUNA_PARCELAS_VALOR = "vl_parcela";
	public static final String COLUNA_TOTAL_PAGO_VALOR = "vl_pago_total";
	public static final String COLUNA_TAXA_JUROS = "tx_juros";
	public static final String COLUNA_TOTAL_VISTA = "vl_total_vista";
	public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
	public static final String COLUNA_ATIVO = "ativo";
	public static final String COLUNA_DATA_INICIO = "dt_inicio";
	public static final String COLUNA_ID_FINANCIAMENTO_EXTERNO = "id_financiamento_externo_fk";

	/**
	 * The external id column defaults to 0, which lets fromObjectToTable leave it out when it is
	 * zero. ativo is written from a Java boolean and read back with getInt > 0.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " " + " (" + COLUNA_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_FINANCEIRA_NOME + " text, " + COLUNA_PARCELAS_QTDE
			+ " integer, " + COLUNA_PARCELAS_PAGAS_QTDE + " integer, " + COLUNA_PARCELAS_VALOR + " DOUBLE PRECISION, "
			+ COLUNA_TOTAL_PAGO_VALOR + " DOUBLE PRECISION, " + COLUNA_TAXA_JUROS + " DOUBLE PRECISION, "
			+ COLUNA_TOTAL_VISTA + " DOUBLE PRECISION, " + COLUNA_VEICULO_ID + " integer, " + COLUNA_ATIVO
			+ " boolean, " + COLUNA_DATA_INICIO + " text, " + COLUNA_ID_FINANCIAMENTO_EXTERNO
			+ " INTEGER DEFAULT 0 );";

	public FinanciamentoDao_(Context ctx) {
		super(ctx);
	}

	@Override
	public ContentValues fromObjectToTable(Financiamento fnc) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_FINANCEIRA_NOME, fnc.getNm_financeira());
		values.put(COLUNA_PARCELAS_QTDE, fnc.getQt_parcelas());
		values.put(COLUNA_PARCELAS_PAGAS_QTDE, fnc.getQt_parcelas_pagas());
		values.put(COLUNA_PARCELAS_VALOR, fnc.getVl_parcela());
		values.put(COLUNA_TOTAL_PAGO_VALOR, fnc.getVl_pago_total());
		values.put(COLUNA_TAXA_JUROS, fnc.getTx_juros());
		values.put(COLUNA_TOTAL_VISTA, fnc.getVl_total_vista());
		values.put(COLUNA_VEICULO_ID, fnc.getId_veiculo_fk());
		values.put(COLUNA_ATIVO, fnc.isAtivo());
		values.put(COLUNA_DATA_INICIO, fnc.getDt_inicio());

		// The external id is written only when it is nonzero. On insert the column then falls back
		// to DEFAULT 0, and on update the stored value is left as it is.
		if (fnc.getId_financiamento_externo_fk() != 0)
			values.put(COLUNA_ID_FINANCIAMENTO_EXTERNO, fnc.getId_financiamento_externo_fk());

		return values;
	}

	public int inserirFinanciamento(Financiamento fnc) {

		// This lookup returns null both when there are no matches and when there are several, so
		// the list query below tells those two cases apart.
		Financiamento financiamento = consultarFinanciamentoByIdVeiculo(fnc.getId_veiculo_fk());
		int id_financiamento;
		if (financiamento != null) {
			id_financiamento = financiamento.getId_financiamento();
		} else {
			List<Financiamento> financiamentos = consultarListFinanciamentoByIdVeiculo(fnc.getId_veiculo_fk());

			if (financiamentos.size() < 1) {
				ContentValues values = fromObjectToTable(fnc);
				Uri uri = mContentResolver.insert(CarroramaContract.Financiamento.CONTENT_URI, values);
				// The new row id is parsed from the last path segment of the Uri that the provider
				// returns.
				id_financiamento = Integer.parseInt(uri.getLastPathSegment());
			} else {

				// Example: rows with ids 5, 7 and 9 in cursor order keep 5, delete 7 and 9, and
				// return 5. No sort order is requested, so "first" is whatever order the provider
				// yields.
				Financiamento financiamento1 = financiamentos.get(0);
				financiamentos.remove(0);

				for (Financiamento toDelete : financiamentos) {
					deletarFinanciamento(toDelete.getId_financiamento());
				}

				id_financiamento = financiamento1.getId_financiamento();
			}
		}

		return id_financiamento;

	}

	private void deletarFinanciamento(int id_financiamento) {
		// The installment rows for this financing are removed first, then the financing row
		// itself.
		CarroramaDatabase.getInstance().FinanciamentoParcelas()
				.removerFinanciamentoParcelasByIdFinanciamento(id_financiamento);
		mContentResolver.delete(CarroramaContract.Financiamento.CONTENT_URI, COLUNA_ID + "=?",
				new String[] { String.valueOf(id_financiamento) });
	}

	public Financiamento consultarFinanciamentoByIdVeiculo(int idVeiculo) {
		Financiamento financiamento = null;

		Cursor mCursor = mContentResolver.query(CarroramaContract.Financiamento.CONTENT_URI, null, COLUNA_VEICULO_ID + "=?",
				new String[] { String.valueOf(idVeiculo) }, null);
		mCursor.moveToFirst();

		// On this path fromCursorToCollection, which would close the cursor, is not called, so the
		// cursor is closed here.
		if (mCursor.getCount() != 1) {
			mCursor.close();
		} else {
			financiamento = fromCursorToCollection(mCursor).get(0);
		}

		return financiamento;
	}

	private List<Financiamento> consultarListFinanciamentoByIdVeiculo(int idVeiculo) {

		Cursor mCursor = mContentResolver.query(CarroramaContract.Financiamento.CONTENT_URI, null, COLUNA_VEICULO_ID + "=?",
				new String[] { String.valueOf(idVeiculo) }, null);
		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);

	}

	public Financiamento consultarFinanciamentoById(int id) throws SQLException {
		Financiamento financiamento = null;

		Cursor mCursor = mContentResolver.query(CarroramaContract.Financiamento.CONTENT_URI, null, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		assert mCursor != null;
		// A record is returned only when exactly one row matches; zero rows give null.
		if (mCursor.getCount() == 1) {
			financiamento = fromCursorToCollection(mCursor).get(0);
		}

		return financiamento;
	}

	public List<Financiamento> selectAll() throws SQLException {
		Cursor mCursor = mContentResolver.query(CarroramaContract.Financiamento.CONTENT_URI, null, null, null, null);
		mCursor.moveToFirst();
		return this.fromCursorToCollection(mCursor);
	}

	public Financiamento consultarFinanciamentoByIdExterno(int id_externo) throws SQLException {
		Financiamento financiamento = null;

		Cursor mCursor = mContentResolver.query(CarroramaContract.Financiamento.CONTENT_URI, null,
				COLUNA_ID_FINANCIAMENTO_EXTERNO + "=?", new String[] { String.valueOf(id_externo) }, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		assert mCursor != null;
		// If several rows share the external id, the result is null, the same as when none match.
		if (mCursor.getCount() == 1) {
			financiamento = fromCursorToCollection(mCursor).get(0);
		}

		return financiamento;
	}

	/**
	 * Returns the still-open cursor positioned on its first row, with only the id column; closing
	 * it is left to the caller.
	 */
	public Cursor consultaIdFinanciamentoPorVeiculo(int idVeiculo) {
		Cursor c = mContentResolver.query(CarroramaContract.Financiamento.CONTENT_URI, new String[] { COLUNA_ID }, COLUNA_VEICULO_ID
				+ "=?", new String[] { idVeiculo + "" }, null);

		c.moveToFirst();

		return c;
	}

	public boolean atualizarFinanciamento(Financiamento fnc) {

		ContentValues values = fromObjectToTable(fnc);

		// Returns true when at least one row matched the internal id and was updated.
		return mContentResolver.update(CarroramaContract.Financiamento.CONTENT_URI, values, COLUNA_ID + "=?",
				new String[] { String.valueOf(fnc.getId_financiamento()) }) > 0;
	}

	public boolean atualizarFinanciamentoByIdExterno(Financiamento fnc) {

		ContentValues values = fromObjectToTable(fnc);
		// Every row carrying this external id receives the same values; the result is true if any
		// row changed.
		return mContentResolver.update(CarroramaContract.Financiamento.CONTENT_URI, values, COLUNA_ID_FINANCIAMENTO_EXTERNO + " = ?",
				new String[] { String.valueOf(fnc.getId_financiamento_externo_fk()) }) > 0;
	}

	public void deletarFinanciamentoByIdVeiculo(int idVeiculo) {

		Financiamento f = consultarFinanciamentoByIdVeiculo(idVeiculo);
		// This relies on consultarFinanciamentoByIdVeiculo, which yields a record only when
		// exactly one row matches the vehicle.
		deletarFinanciamento(f.getId_financiamento());

	}

	@Override
	public List<Financiamento> fromCursorToCollection(Cursor cursor) {
		List<Financiamento> coll = new ArrayList<Financiamento>();

		// Reading starts at the cursor's current position, which is why callers call moveToFirst
		// before this. Each field is read in its own try block: a failure stores a default value
		// and increments count.
		if (cursor != null && cursor.getCount() > 0) {

			int count = 0;
			do {
				Financiamento tmp = new Financiamento();
				try {

					tmp.setId_financiamento(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
				} catch (Exception e) {
					tmp.setId_financiamento(0);
					count++;
				}

				try {

					tmp.setNm_financeira(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_FINANCEIRA_NOME)));
				} catch (Exception e) {
					tmp.setNm_financeira("");
					count++;
				}

				try {

					tmp.setQt_parcelas(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_PARCELAS_QTDE)));
				} catch (Exception e) {
					tmp.setQt_parcelas(0);
					count++;
				}

				try {

					tmp.setQt_parcelas_pagas(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_PARCELAS_PAGAS_QTDE)));
				} catch (Exception e) {
					tmp.setQt_parcelas_pagas(0);
					count++;
				}

				try {

					tmp.setVl_parcela(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_PARCELAS_VALOR)));
				} catch (Exception e) {
					tmp.setVl_parcela(0);
					count++;
				}

				try {

					tmp.setVl_pago_total(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_TOTAL_PAGO_VALOR)));
				} catch (Exception e) {
					tmp.setVl_pago_total(0);
					count++;
				}

				try {

					tmp.setTx_juros(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_TAXA_JUROS)));
				} catch (Exception e) {
					tmp.setTx_juros(0);
					count++;
				}

				try {

					tmp.setVl_total_vista(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_TOTAL_VISTA)));
				} catch (Exception e) {
					tmp.setVl_total_vista(0);
					count++;
				}

				try {

					tmp.setId_veiculo_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
				} catch (Exception e) {
					tmp.setId_veiculo_fk(0);
					count++;
				}

				try {

					tmp.setAtivo(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ATIVO)) > 0);
				} catch (Exception e) {
					tmp.setAtivo(false);
					count++;
				}

				try {

					tmp.setDt_inicio(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_INICIO)));
				} catch (Exception e) {
					tmp.setDt_inicio("");
					count++;
				}

				try {

					// The external id is read as a string and parsed, so a null column value
					// throws, and the field falls to 0.
					tmp.setId_financiamento_externo_fk(Integer.parseInt(cursor.getString(cursor
							.getColumnIndexOrThrow(COLUNA_ID_FINANCIAMENTO_EXTERNO))));
				} catch (Exception e) {
					tmp.setId_financiamento_externo_fk(0);
					count++;
				}

				// A row is dropped only when the number of failed fields equals the cursor's
				// column count. Example: a one-column cursor holding only the id gets 11 failures
				// against 1 column, so the row is kept, with default values in every other field.
				if (cursor.getColumnCount() != count)
					coll.add(tmp);

				// The counter is reset so that each row is judged on its own failures.
				count = 0;

			} while (cursor.moveToNext());
		}
		// The cursor is closed here whether or not it had rows.
		if (cursor != null)
			cursor.close();

		return coll;
	}

	public String selectAllReturnString() {
		// This queries the table directly through mDb rather than the content provider. The cursor
		// is turned into text by ArrayTools.cursorToString.
		open();
		Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
		close();

		return ArrayTools.cursorToString(c);
	}
}
