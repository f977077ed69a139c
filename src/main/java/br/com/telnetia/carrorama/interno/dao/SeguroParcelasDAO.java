/*
 * Maps insurance installments between SeguroParcela objects and the tb_seguro_parcelas SQLite
 * table, where each row is tied to one insurance through id_seguro_fk. Writes go through
 * fromObjectToTable. Reads go through fromCursorToCollection, which turns any cursor into a list,
 * gives each field a default and closes the cursor. Each query and write method opens the database
 * from BasicoDAO, runs one statement on mDb and calls close before returning. buscaDespesasSemana
 * also reads tb_seguros to total a vehicle's paid installments within a date range.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class SeguroParcelasDAO extends BasicoDAO implements MetodosConversaoDAO<SeguroParcela> {

    public static final String TABELA_NOME = "tb_seguro_parcelas";

    public static final String COLUNA_ID = "id_parcela";
    public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
    public static final String COLUNA_VALOR_PAGO = "vl_pago";
    public static final String COLUNA_NUMERO_PARCELA = "num_parcela";
    public static final String COLUNA_SEGURO_ID = "id_seguro_fk";
    public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento";
    public static final String COLUNA_PAGA = "paga";
    /**
     * Unlike the other column names this one is private, so only this DAO uses it. Its default of
     * 1 in CREATE_TABLE matches the fallback used when reading a row.
     */
    private static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";


    /**
     * AUTOINCREMENT assigns installment ids, and the foreign key points at tb_seguros.id_seguro.
     * Dates are stored as text, so every date filter below compares strings character by
     * character.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("
                    + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUNA_DATA_PAGAMENTO + " text, "
                    + COLUNA_VALOR_PAGO + " DOUBLE PRECISION, "
                    + COLUNA_NUMERO_PARCELA + " integer, "
                    + COLUNA_SEGURO_ID + " integer, "
                    + COLUNA_DATA_VENCIMENTO + " text, "
                    + COLUNA_PAGA + " boolean, "
                    + COLUNA_FORMA_PAGAMENTO + " integer default 1, "

                    + " FOREIGN KEY ( " + COLUNA_SEGURO_ID + " ) "
                    + " REFERENCES " + SegurosDAO.TABELA_NOME + " (" + SegurosDAO.COLUNA_ID + " )"
                    + " );";

    public static void createPadraoData(SQLiteDatabase db) {
    }

    public SeguroParcelasDAO(Context ctx) {
        super(ctx);

    }

    @Override
    public ContentValues fromObjectToTable(SeguroParcela fpr) {

        // The map leaves out id_parcela, so SQLite assigns the key on insert and an update through
        // this map never rewrites it.
        ContentValues values = new ContentValues();

        values.put(COLUNA_DATA_PAGAMENTO, fpr.getDt_pagamento());
        values.put(COLUNA_VALOR_PAGO, fpr.getVl_pago());
        values.put(COLUNA_NUMERO_PARCELA, fpr.getNum_parcela());
        values.put(COLUNA_SEGURO_ID, fpr.getId_seguro_fk());
        values.put(COLUNA_DATA_VENCIMENTO, fpr.getDt_vencimento());
        values.put(COLUNA_PAGA, fpr.getPaga());
        values.put(COLUNA_FORMA_PAGAMENTO, fpr.getForma_pagamento());

        return values;
    }

    /**
     * Sums vl_pago over paid installments whose dt_pagamento lies within dataInicio and
     * dataTermino, both ends inclusive, across every insurance of the vehicle. Example: insurance
     * 3 has payments of 120.0 and 80.0 in range; insurance 7 has one paid 50.0 in range and one
     * unpaid installment, giving 250.0. Returns 0 when the vehicle has no insurance or nothing
     * matches.
     */
    public double buscaDespesasSemana(int id_veiculo, String dataInicio, String dataTermino) {

        double valor = 0;

        this.open();

        // Fetches the distinct ids of the vehicle's insurances; one inner query per id follows.
        Cursor cursor = mDb.query(true, SegurosDAO.TABELA_NOME, new String[]{SegurosDAO.COLUNA_ID}, SegurosDAO.COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(id_veiculo)}, null, null, null, null);

        if (cursor.moveToFirst() && cursor != null) {
            do {

                int id_seguro = cursor.getInt(0);

                // paga is bound as the string "1". The column is declared boolean, which gives it
                // NUMERIC affinity, so SQLite compares it with the number 1. The date bounds
                // compare as text.
                Cursor c = mDb.query(false, SeguroParcelasDAO.TABELA_NOME, new String[]{SeguroParcelasDAO.COLUNA_VALOR_PAGO}, SeguroParcelasDAO.COLUNA_SEGURO_ID + "=? AND " + SeguroParcelasDAO.COLUNA_PAGA + "=? AND " + SeguroParcelasDAO.COLUNA_DATA_PAGAMENTO + ">=? AND " + SeguroParcelasDAO.COLUNA_DATA_PAGAMENTO + "<=?", new String[]{"" + id_seguro, "1", dataInicio, dataTermino}, null, null, null, null);
                if (c.moveToFirst() && c != null) {
                    do {

                        valor += c.getDouble(0);

                    } while (c.moveToNext());
                }
                // Each inner cursor is closed before the next id is read, so at most one inner
                // cursor is open at a time.
                c.close();

            } while (cursor.moveToNext());
        }


        cursor.close();
        this.close();

        return valor;

    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed.
     */
    public long inserirSeguroParcelas(SeguroParcela fpr) {

        ContentValues values = fromObjectToTable(fpr);

        values.remove(COLUNA_ID);

        this.open();
        long id = mDb.insert(TABELA_NOME, null, values);
        this.close();

        return id;
    }

    /**
     * True only if a row with that id existed and was deleted.
     */
    public boolean removerSeguroParcelasById(long id) {

        this.open();
        boolean ret = mDb.delete(TABELA_NOME, COLUNA_ID + "=?", new String[]{String.valueOf(id)}) > 0;
        this.close();

        return ret;
    }

    /**
     * Deletes every installment of one insurance and returns false when it had none.
     * SegurosDAO.deletarSeguroByIdVeiculo calls this for each insurance before it deletes the
     * insurance rows.
     */
    public boolean removerSeguroParcelasByIdSeguro(long id_seg) {

        this.open();
        boolean ret = mDb.delete(TABELA_NOME, COLUNA_SEGURO_ID + "=?", new String[]{String.valueOf(id_seg)}) > 0;
        this.close();

        return ret;
    }

    /**
     * Returns one insurance's installments in num_parcela order, or an empty list when there are
     * none.
     */
    public List<SeguroParcela> consultarTodasParcelasByIdSeguro(int id_seguro) {

        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_SEGURO_ID + "=?", new String[]{String.valueOf(id_seguro)}, null, null, COLUNA_NUMERO_PARCELA, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Writes only the columns present in values, to the row whose id_parcela matches. Callers
     * build the map themselves, unlike atualizarSeguro.
     */
    public void atualizaParcelas(ContentValues values, int id_parcela) {
        open();

        mDb.update(SeguroParcelasDAO.TABELA_NOME, values,
                SeguroParcelasDAO.COLUNA_ID + "= ?", new String[]{String.valueOf(id_parcela)});

        close();
    }

    /**
     * Matches the argument against id_parcela, the primary key, so the cursor holds 0 or 1 rows
     * and 0 rows gives null.
     */
    public SeguroParcela consultarParcelasById(int id_Seguro) {

        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?", new String[]{String.valueOf(id_Seguro)}, null, null, null, null);
        mCursor.moveToFirst();
        this.close();

        return mCursor.getCount() == 1 ? fromCursorToCollection(mCursor).get(0) : null;
    }

    /**
     * Returns the paid installments of one insurance in num_parcela order.
     */
    public List<SeguroParcela> consultarParcelasPagas(int id_seguro) {

        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_PAGA + "=? AND " + COLUNA_SEGURO_ID + "=?", new String[]{"1", String.valueOf(id_seguro)}, null, null, COLUNA_NUMERO_PARCELA, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns unpaid installments due today or later. Today's string from DateTools is compared as
     * text with dt_vencimento, so both must use the same format. With consultarParcelasVencidas
     * this splits unpaid installments at today; a row with NULL dt_vencimento matches neither,
     * since comparisons with NULL are never true.
     */
    public List<SeguroParcela> consultarParcelasAvencer(int id_seguro) {
        this.open();
        String dateToday = DateTools.getTodayString(false);
        Cursor mCursor = mDb.query(true, TABELA_NOME, null,
                COLUNA_SEGURO_ID + " = ? AND " + COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " >= ?",
                new String[]{"" + id_seguro, dateToday}, null, null, COLUNA_NUMERO_PARCELA, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns unpaid installments whose due date is strictly before today.
     */
    public List<SeguroParcela> consultarParcelasVencidas(int id_seguro) {
        this.open();
        String dateToday = DateTools.getTodayString(false);
        Cursor mCursor = mDb.query(true, TABELA_NOME, null,
                COLUNA_SEGURO_ID + " = ? AND " + COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ?",
                new String[]{"" + id_seguro, dateToday}, null, null, COLUNA_NUMERO_PARCELA, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Covers every insurance: unpaid installments due strictly before data. Rows are ordered only
     * by num_parcela, so installments of different insurances interleave.
     */
    public List<SeguroParcela> consultarTodosSeguroParcelasNaoPagas(String data) {

        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_PAGA + "=0 AND " + COLUNA_DATA_VENCIMENTO + "<?", new String[]{data}, null, null, COLUNA_NUMERO_PARCELA, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns every row in the order SQLite happens to produce, since no ORDER BY is given.
     */
    public List<SeguroParcela> consultarTodosSeguroParcelas() {

        this.open();
        Cursor mCursor = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Performs the same primary-key lookup as consultarParcelasById, but takes a long id.
     */
    public SeguroParcela consultarSeguroParcelasById(long id) throws SQLException {

        this.open();
        Cursor mCursor =
                mDb.query(true, TABELA_NOME, null,
                        COLUNA_ID + "=?",
                        new String[]{String.valueOf(id)},
                        null,
                        null,
                        null,
                        null);
        mCursor.moveToFirst();
        this.close();

        return mCursor.getCount() == 1 ? fromCursorToCollection(mCursor).get(0) : null;
    }

    /**
     * Rewrites every mapped column of the row whose id equals fpr's id_parcela. An id with no row
     * changes nothing and returns false.
     */
    public boolean atualizarSeguro(SeguroParcela fpr) {

        ContentValues values = fromObjectToTable(fpr);

        this.open();
        boolean ret = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[]{String.valueOf(fpr.getId_parcela())}) > 0;
        this.close();

        return ret;
    }

    /**
     * Builds one SeguroParcela per row and closes any non-null cursor. Each field is read in its
     * own try, so a failed read falls back to 0, "", false, or 1 for forma_pagamento without
     * losing the row; one example is a column absent from the projection, where getColumnIndex
     * returns -1. A NULL text value does not throw, because getString returns null, so the ""
     * default is not applied in that case.
     */
    @Override
    public List<SeguroParcela> fromCursorToCollection(Cursor fprCursor) {
        List<SeguroParcela> coll = new ArrayList<SeguroParcela>();

        if (fprCursor != null) {
            if (fprCursor.getCount() <= 0) {
                fprCursor.close();
            } else {
                // Rewinds even if the caller already moved the cursor, so conversion always starts
                // at the first row.
                fprCursor.moveToFirst();

                do {

                    SeguroParcela fprTmp = new SeguroParcela();


                    try {
                        fprTmp.setId_parcela(fprCursor.getInt(fprCursor.getColumnIndex(COLUNA_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_parcela(0);
                    }
                    try {
                        fprTmp.setDt_pagamento(fprCursor.getString(fprCursor.getColumnIndex(COLUNA_DATA_PAGAMENTO)));
                    } catch (Exception e) {
                        fprTmp.setDt_pagamento("");
                    }
                    try {
                        fprTmp.setVl_pago(fprCursor.getDouble(fprCursor.getColumnIndex(COLUNA_VALOR_PAGO)));
                    } catch (Exception e) {
                        fprTmp.setVl_pago(0);
                    }
                    try {
                        fprTmp.setNum_parcela(fprCursor.getInt(fprCursor.getColumnIndex(COLUNA_NUMERO_PARCELA)));
                    } catch (Exception e) {
                        fprTmp.setNum_parcela(0);
                    }
                    try {
                        fprTmp.setId_seguro_fk(fprCursor.getInt(fprCursor.getColumnIndex(COLUNA_SEGURO_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_seguro_fk(0);
                    }
                    try {
                        fprTmp.setDt_vencimento(fprCursor.getString(fprCursor.getColumnIndex(COLUNA_DATA_VENCIMENTO)));
                    } catch (Exception e) {
                        fprTmp.setDt_vencimento("");
                    }
                    try {
                        // Any positive integer counts as paid; 0 or NULL reads as unpaid.
                        fprTmp.setPaga(fprCursor.getInt(fprCursor.getColumnIndex(COLUNA_PAGA)) > 0);
                    } catch (Exception e) {
                        fprTmp.setPaga(false);
                    }
                    try {
                        fprTmp.setForma_pagamento(fprCursor.getInt(fprCursor.getColumnIndex(COLUNA_FORMA_PAGAMENTO)));
                    } catch (Exception e) {
                        fprTmp.setForma_pagamento(1);
                    }
                    coll.add(fprTmp);

                } while (fprCursor.moveToNext());

                fprCursor.close();

            }
        }

        return coll;
    }

    /**
     * Returns the whole table rendered as text by ArrayTools.cursorToString.
     */
    public String selectAllReturnString() {

        this.open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        this.close();

        return ArrayTools.cursorToString(c);
    }

}
