/*
 * Stores and reads insurance installment rows of tb_seguro_parcelas through the content resolver
 * at CarroramaContract.SeguroParcela.CONTENT_URI, with CREATE_TABLE giving the table's schema.
 * Writes turn a SeguroParcela into ContentValues with fromObjectToTable. Every query hands its
 * cursor to fromCursorToCollection, which builds the objects and closes the cursor. Lookups filter
 * by installment id, by policy id (id_seguro_fk) and installment number, or by paid flag and due
 * date against today, and list queries sort by installment number.
 */
package br.com.telnetia.carrorama.despesas.seguro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class SeguroParcelasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<SeguroParcela> {

    public static final String TABELA_NOME = "tb_seguro_parcelas";
    public static final String COLUNA_ID = "id_parcela";
    public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
    public static final String COLUNA_VALOR_PAGO = "vl_pago";
    public static final String COLUNA_NUMERO_PARCELA = "num_parcela";
    public static final String COLUNA_SEGURO_ID = "id_seguro_fk";
    public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento";
    public static final String COLUNA_PAGA = "paga";
    public static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";

    /**
     * Dates are kept as TEXT, so the due-date filters below compare strings. They follow date
     * order only when stored dates and DateTools.getTodayString(false) share a format that sorts
     * lexically. The paid flag defaults to 0 and the payment method to 1, the same fallbacks
     * fromCursorToCollection uses.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " " +
            " (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_DATA_PAGAMENTO + " TEXT DEFAULT '', " +
            COLUNA_VALOR_PAGO + " DOUBLE PRECISION, " +
            COLUNA_NUMERO_PARCELA + " INTEGER DEFAULT 0, " +
            COLUNA_SEGURO_ID + " INTEGER DEFAULT 0, " +
            COLUNA_DATA_VENCIMENTO + " TEXT DEFAULT '', " +
            COLUNA_PAGA + " BOOLEAN DEFAULT 0, " +
            COLUNA_FORMA_PAGAMENTO + " INTEGER DEFAULT 1 );";

    public SeguroParcelasDao_(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(SeguroParcela fpr) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_DATA_PAGAMENTO, fpr.getDt_pagamento());
        values.put(COLUNA_VALOR_PAGO, fpr.getVl_pago());
        values.put(COLUNA_NUMERO_PARCELA, fpr.getNum_parcela());
        values.put(COLUNA_SEGURO_ID, fpr.getId_seguro_fk());
        values.put(COLUNA_DATA_VENCIMENTO, fpr.getDt_vencimento());
        values.put(COLUNA_PAGA, fpr.getPaga());
        values.put(COLUNA_FORMA_PAGAMENTO, fpr.getId_forma_pagamento());
        return values;
    }

    /**
     * Returns the new row id by parsing the last path segment of the URI the provider returns, so
     * it relies on that segment being the numeric id.
     */
    public int inserirSeguroParcelas(SeguroParcela fpr){
        ContentValues values = fromObjectToTable(fpr);
        Uri uri_tratada = mContentResolver.insert(CarroramaContract.SeguroParcela.CONTENT_URI, values);
        return Integer.parseInt(uri_tratada.getLastPathSegment());
    }

    /**
     * Deletes every installment of the given policy; true when at least one row was removed, false
     * when the policy had none.
     */
    public boolean removerSeguroParcelasByIdSeguro(long idSeguro) {
        return mContentResolver.delete(CarroramaContract.SeguroParcela.CONTENT_URI, COLUNA_SEGURO_ID+ "=?", new String[]{String.valueOf(idSeguro)}) > 0;
    }

    public List<SeguroParcela> selectAll() {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI , null, null, null, null);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }
    /**
     * Installments of one policy, ordered by installment number; an empty list when the policy has
     * none.
     */
    public List<SeguroParcela> consultarTodasParcelasByIdSeguro(int idSeguro) {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI , null, COLUNA_SEGURO_ID + "=?",
                new String[]{String.valueOf(idSeguro)}, COLUNA_NUMERO_PARCELA);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Matches on the primary key, so at most one row comes back; null when no installment has this
     * id.
     */
    public SeguroParcela consultarParcelasById(int id) {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_ID + "=?",
                new String[]{String.valueOf(id)}, null);

        mCursor.moveToFirst();
        if (mCursor.getCount() > 0)
            return fromCursorToCollection(mCursor).get(0);
        else
            return null;
    }

    /**
     * Returns the first match or null; no sort order is given, so if several rows share the policy
     * and number, which one comes first is not fixed.
     */
    public SeguroParcela consultarParcelasByIdSeguroAndNumParcela(int id_seguro, int num_parcela) {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_SEGURO_ID + " = ?" + " AND " + COLUNA_NUMERO_PARCELA + " = ?",
                new String[]{String.valueOf(id_seguro), String.valueOf(num_parcela)}, null);

        mCursor.moveToFirst();
        if (mCursor.getCount() > 0)
            return fromCursorToCollection(mCursor).get(0);
        else
            return null;
    }

    /**
     * Selects the policy's installments whose paga column equals the bound "1", ordered by
     * installment number.
     */
    public List<SeguroParcela> consultarParcelasPagas(int idSeguro) {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI , null, COLUNA_PAGA + "=? AND " +COLUNA_SEGURO_ID + "=?",
                new String[]{"1", String.valueOf(idSeguro)}, COLUNA_NUMERO_PARCELA);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Unpaid installments due today or later, so a due date equal to today's string counts here
     * and not as overdue. Together with consultarParcelasVencidas this splits a policy's unpaid
     * installments with a non-null due date into two lists, each installment landing in exactly
     * one.
     */
    public List<SeguroParcela> consultarParcelasAvencer(int idSeguro) {
        Cursor mCursor;

        String dateToday = DateTools.getTodayString(false);

        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_SEGURO_ID + " = ?" +" AND " + COLUNA_PAGA + " = 0" + " AND " + COLUNA_DATA_VENCIMENTO + " >= ?" ,
                new String[]{"" + idSeguro, dateToday},
                COLUNA_NUMERO_PARCELA);

        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Unpaid installments whose due date sorts strictly before today's string, ordered by
     * installment number.
     */
    public List<SeguroParcela> consultarParcelasVencidas(int idSeguro) {
        Cursor mCursor;

        String dateToday = DateTools.getTodayString(false);

        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_SEGURO_ID + " = ?" +" AND " + COLUNA_PAGA + " = 0" + " AND " + COLUNA_DATA_VENCIMENTO + " < ?" ,
                new String[]{"" + idSeguro, dateToday},
                COLUNA_NUMERO_PARCELA);

        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Same filter as consultarParcelasVencidas but against a caller-supplied cutoff, which must
     * use the stored due-date format. Because the test is strictly less than, a cutoff equal to an
     * installment's due date leaves that installment out.
     */
    public List<SeguroParcela> consultarTodosSeguroParcelasNaoPagas(String data, int id_seguro_fk) {

        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_PAGA + " = 0"+
                        " AND " + COLUNA_DATA_VENCIMENTO + " < ?" +
                        " AND " + COLUNA_SEGURO_ID + " = ?",

                new String[] {data, String.valueOf(id_seguro_fk)},
                COLUNA_NUMERO_PARCELA);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Same lookup as consultarParcelasById, taking a long id.
     */
    public SeguroParcela consultarSeguroParcelasById(long id) throws SQLException {

        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() > 0) {
            return fromCursorToCollection(mCursor).get(0);
        }
        else
            return null;
    }

    /**
     * Because id_parcela is the primary key, the number only confirms the match: the result is
     * null when the installment with this id has a different number.
     */
    public SeguroParcela consultarSeguroParcelasByIdAndNumParcela(long id, int num) throws SQLException {

        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, COLUNA_ID + "=? AND " + COLUNA_NUMERO_PARCELA + "=?", new String[]{String.valueOf(id), String.valueOf(num)}, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() > 0) {
            return fromCursorToCollection(mCursor).get(0);
        }
        else
            return null;
    }

    /**
     * Updates the row whose id equals fpr.getId_parcela(); an id matching no row changes nothing
     * and returns false.
     */
    public boolean atualizarSeguroParcela(SeguroParcela fpr){
        ContentValues values = fromObjectToTable(fpr);
        return mContentResolver.update(CarroramaContract.SeguroParcela.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(fpr.getId_parcela())}) > 0;
    }

    /**
     * Finds the row by policy and installment number instead of by id, so it works for an object
     * whose id_parcela was never set. Every row sharing that pair receives the same values.
     */
    public boolean atualizarSeguroByIdSeguroAndNumParcela (SeguroParcela fpr) {
        ContentValues values = fromObjectToTable(fpr);
        return mContentResolver.update(CarroramaContract.SeguroParcela.CONTENT_URI, values, COLUNA_SEGURO_ID + " = ? AND " + COLUNA_NUMERO_PARCELA + " = ?",
                new String[]{String.valueOf(fpr.getId_seguro_fk()), String.valueOf(fpr.getNum_parcela())}) > 0;
    }

    @Override
    public List<SeguroParcela> fromCursorToCollection(Cursor argCursor) {

        List<SeguroParcela> coll = new ArrayList<SeguroParcela>();

        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {

                // Moves to the first row itself, so the result does not depend on where the caller
                // left the cursor.
                argCursor.moveToFirst();
                do {
                    SeguroParcela fprTmp = new SeguroParcela();

                    // Each column is read in its own try, so when one read throws, for example for
                    // a column absent from the projection, only that field takes its fallback and
                    // the row is kept.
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
                        fprTmp.setVl_pago(0.0);
                    }

                    try {
                        fprTmp.setNum_parcela(argCursor.getInt(argCursor.getColumnIndex(COLUNA_NUMERO_PARCELA)));
                    } catch (Exception e) {
                        fprTmp.setNum_parcela(0);
                    }

                    try {
                        fprTmp.setId_seguro_fk(argCursor.getInt(argCursor.getColumnIndex(COLUNA_SEGURO_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_seguro_fk(0);
                    }

                    try {
                        fprTmp.setDt_vencimento(argCursor.getString(argCursor.getColumnIndex(COLUNA_DATA_VENCIMENTO)));
                    } catch (Exception e) {
                        fprTmp.setDt_vencimento("");
                    }

                    try {
                        // Any stored value above 0 reads as paid.
                        fprTmp.setPaga((argCursor.getInt(argCursor.getColumnIndex(COLUNA_PAGA)) > 0));
                    } catch (Exception e) {
                        fprTmp.setPaga(false);
                    }

                    try {
                        fprTmp.setId_forma_pagamento(argCursor.getInt(argCursor.getColumnIndex(COLUNA_FORMA_PAGAMENTO)));
                    } catch (Exception e) {
                        // Falls back to 1, matching the column default in CREATE_TABLE.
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
     * Returns every installment row as text through ArrayTools.cursorToString, after moving to the
     * first row.
     */
    public String selectAllReturnString() {
        Cursor c;
        c = mContentResolver.query(CarroramaContract.SeguroParcela.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return ArrayTools.cursorToString(c);
    }
}
