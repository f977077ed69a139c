/*
 * Reads and writes the installment rows of a financing in tb_financiamento_parcelas. Inserts,
 * updates, deletes and most queries go through mContentResolver against the FinanciamentoParcela
 * content URI, while selectAllReturnString queries the table through mDb directly.
 * fromObjectToTable turns a FinanciamentoParcela into column values for writes. Each query puts
 * its cursor on the first row and hands it to fromCursorToCollection, which builds the objects and
 * closes the cursor. The queries filter by financing, installment number, paid flag and due date,
 * and sort by installment number.
 */
package br.com.telnetia.carrorama.despesas.financiamento.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class FinanciamentoParcelasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<FinanciamentoParcela> {

    public static final String TABELA_NOME = "tb_financiamento_parcelas";
    public static final String COLUNA_ID = "id_parcela";
    public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
    public static final String COLUNA_VALOR_PAGO = "vl_pago";
    public static final String COLUNA_NUMERO_PARCELA = "num_parcela";
    public static final String COLUNA_FINANCIAMENTO_ID = "id_financiamento_fk";
    public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento";
    public static final String COLUNA_PAGA = "paga";

    public static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";

    /**
     * Schema for the table. id_forma_pagamento_fk defaults to 1 when an insert leaves it out, the
     * same value fromCursorToCollection falls back to when that column can't be read. The paid
     * flag is filtered elsewhere as paga=1 or paga=0 and read back with getInt, so it is handled
     * as a number.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
            COLUNA_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_DATA_PAGAMENTO + " text, " +
            COLUNA_VALOR_PAGO + " DOUBLE PRECISION, " +
            COLUNA_NUMERO_PARCELA + " integer, " +
            COLUNA_FINANCIAMENTO_ID + " integer, " +
            COLUNA_DATA_VENCIMENTO + " text, " +
            COLUNA_PAGA + " boolean, " +
            COLUNA_FORMA_PAGAMENTO + " integer default 1);";

    public FinanciamentoParcelasDao_(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(FinanciamentoParcela fpr) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_DATA_PAGAMENTO, fpr.getDt_pagamento());
        values.put(COLUNA_VALOR_PAGO, fpr.getVl_pago());
        values.put(COLUNA_NUMERO_PARCELA, fpr.getNum_parcela());
        values.put(COLUNA_FINANCIAMENTO_ID, fpr.getId_financiamento_fk());
        values.put(COLUNA_DATA_VENCIMENTO, fpr.getDt_vencimento());
        values.put(COLUNA_PAGA, fpr.getPaga());
        values.put(COLUNA_FORMA_PAGAMENTO, fpr.getId_forma_pagamento());
        return values;
    }

    public long inserirFinanciamentoParcelas(FinanciamentoParcela fpr) {
        ContentValues values = fromObjectToTable(fpr);
        values.remove(COLUNA_ID);
        Uri uri = mContentResolver.insert(CarroramaContract.FinanciamentoParcela.CONTENT_URI, values);
        // The provider returns the new row's URI and its last segment is parsed as the id. A null
        // URI or a non-numeric segment makes this throw instead of returning.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    public boolean removerFinanciamentoParcelasByIdFinanciamento(int idFinanciamento) {
        // True when at least one installment of the financing was deleted, false when none
        // matched.
        return mContentResolver.delete(CarroramaContract.FinanciamentoParcela.CONTENT_URI,COLUNA_FINANCIAMENTO_ID+"=?", new String[]{String.valueOf(idFinanciamento)}) > 0;
    }

    public List<FinanciamentoParcela> selectAll() {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,null,null,null);
        // fromCursorToCollection reads the current row before it calls moveToNext, so the cursor
        // must sit on the first row first; each query below does the same.
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    public FinanciamentoParcela consultarFinanciamentoParcelasById(int id) {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,COLUNA_ID+"=?", new String[]{""+id},COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        // get(0) throws IndexOutOfBoundsException when no row has this id, since the list is then
        // empty.
        return fromCursorToCollection(c).get(0);
    }

    public FinanciamentoParcela consultarFinanciamentoParcelasByIdFinanciamentoAndNumParcela(int id_finaciamento, int num_parcela) {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,
                COLUNA_FINANCIAMENTO_ID + " = ? AND " + COLUNA_NUMERO_PARCELA + " = ?", new String[]{String.valueOf(id_finaciamento), String.valueOf(num_parcela)}, COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        // Same empty-result rule as above. If several rows share this financing and number, the
        // first in installment-number order is returned.
        return fromCursorToCollection(c).get(0);
    }

    public List<FinanciamentoParcela> consultarFinanciamentoParcelasByIdFinanciamento(int idFinanciamento) {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,COLUNA_FINANCIAMENTO_ID+"=?", new String[]{""+idFinanciamento},COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    public List<FinanciamentoParcela> consultarFinanciamentoParcelasPagas(int idFinanciamento) {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,COLUNA_FINANCIAMENTO_ID+"=? AND "+COLUNA_PAGA+"=1", new String[]{""+idFinanciamento},COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }



    /**
     * Returns the unpaid installments due today or later. Dates are compared as text, so
     * dt_vencimento must be stored in the same format as getTodayString(false), with text order
     * matching date order. Because consultarFinanciamentoParcelasVencidas uses < on the same
     * value, each unpaid row with a due date falls in exactly one of the two lists, and a row with
     * a null dt_vencimento matches neither.
     */
    public List<FinanciamentoParcela> consultarFinanciamentoParcelasAvencer(int idFinanciamento) {
        String dateToday = DateTools.getTodayString(false);
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,
                COLUNA_FINANCIAMENTO_ID+"=? AND "+COLUNA_PAGA+"=0 AND " + COLUNA_DATA_VENCIMENTO + " >= ?",
                new String[]{""+idFinanciamento, dateToday},COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }



    /**
     * Returns the unpaid installments due before today, under the same text-comparison rule.
     */
    public List<FinanciamentoParcela> consultarFinanciamentoParcelasVencidas(int idFinanciamento) {
        String dateToday = DateTools.getTodayString(false);
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,
                COLUNA_FINANCIAMENTO_ID+"=? AND "+COLUNA_PAGA+"=0 AND " + COLUNA_DATA_VENCIMENTO + " < ?",
                new String[]{""+idFinanciamento, dateToday},COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }


    /**
     * Returns the unpaid installments of every financing due before data, which must use the
     * stored date format.
     */
    @Deprecated
    public List<FinanciamentoParcela> consultarTodosFinanciamentoParcelasNaoPagas(String data) {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,
                "paga = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ?", new String[]{data},COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        return fromCursorToCollection(c);

    }

    /**
     * Same as the overload above, restricted to one financing.
     */
    public List<FinanciamentoParcela> consultarTodosFinanciamentoParcelasNaoPagas(String data, int id_financiamento_fk) {
        Cursor c = mContentResolver.query(CarroramaContract.FinanciamentoParcela.CONTENT_URI, null,
                "paga = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ? AND " + COLUNA_FINANCIAMENTO_ID + " = ?", new String[]{data, String.valueOf(id_financiamento_fk)}, COLUNA_NUMERO_PARCELA);
        c.moveToFirst();
        return fromCursorToCollection(c);

    }

    public boolean atualizarFinanciamento(FinanciamentoParcela fpr) {
        ContentValues values = fromObjectToTable(fpr);
        // Matches by id_parcela, so fpr must carry the row's id; every other column is overwritten
        // with fpr's values.
        return mContentResolver.update(CarroramaContract.FinanciamentoParcela.CONTENT_URI, values,COLUNA_ID+"=?", new String[]{String.valueOf(fpr.getId_parcela())}) > 0;
    }

    public boolean atualizarFinanciamentoParcelaByIdFinanciamentoAndNumParcela(FinanciamentoParcela fpr) {
        ContentValues values = fromObjectToTable(fpr);
        // Matches by financing id and installment number instead of id_parcela, so fpr's own id is
        // ignored. Every row sharing that pair is overwritten, and the result is true if any row
        // was.
        return mContentResolver.update(CarroramaContract.FinanciamentoParcela.CONTENT_URI, values,
                COLUNA_FINANCIAMENTO_ID + " = ? AND " + COLUNA_NUMERO_PARCELA + " = ?",
                new String[]{String.valueOf(fpr.getId_financiamento_fk()), String.valueOf(fpr.getNum_parcela())}) > 0;
    }

    @Override
    public List<FinanciamentoParcela> fromCursorToCollection(Cursor argCursor) {
        List<FinanciamentoParcela> coll = new ArrayList<FinanciamentoParcela>();
        if (argCursor != null && argCursor.getCount() > 0) {
            int count = 0;
            do {
                FinanciamentoParcela tmp = new FinanciamentoParcela();
                try {
                    tmp.setId_parcela(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId_parcela(0);
                    count++;
                }
                try {
                    tmp.setDt_pagamento(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_PAGAMENTO)));
                } catch (Exception e) {
                    tmp.setDt_pagamento("");
                    count++;
                }
                try {
                    tmp.setVl_pago(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_VALOR_PAGO)));
                } catch (Exception e) {
                    tmp.setVl_pago(0.0);
                    count++;
                }
                try {
                    tmp.setNum_parcela(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_NUMERO_PARCELA)));
                } catch (Exception e) {
                    tmp.setNum_parcela(0);
                    count++;
                }
                try {
                    tmp.setId_financiamento_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_FINANCIAMENTO_ID)));
                } catch (Exception e) {
                    tmp.setId_financiamento_fk(0);
                    count++;
                }
                try {
                    tmp.setDt_vencimento(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_VENCIMENTO)));
                } catch (Exception e) {
                    tmp.setDt_vencimento("");
                    count++;
                }

                try {
                    // Any non-zero value counts as paid.
                    tmp.setPaga(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PAGA)) > 0);
                } catch (Exception e) {
                    tmp.setPaga(false);
                    count++;
                }

                try {
                    tmp.setId_forma_pagamento(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_FORMA_PAGAMENTO)));
                } catch (Exception e) {
                    tmp.setId_forma_pagamento(1);
                    count++;
                }

                if(argCursor.getColumnCount() != count) {
                    coll.add(tmp);
                }
                // Reset for each row, so the failures of one row don't count toward the next.
                count = 0;
            } while (argCursor.moveToNext());
        }
        if (argCursor != null)
            argCursor.close();
        return coll;
    }

    /**
     * Queries the table through mDb between open() and close() rather than through the content
     * provider, and returns the cursor as text from ArrayTools.cursorToString.
     */
    public String selectAllReturnString() {
        String ret = "";
        open();
        Cursor c  = mDb.query(TABELA_NOME, null,null,null,null,null,null);
        c.moveToFirst();
        close();
        ret =  ArrayTools.cursorToString(c);
        return ret;
    }
}
