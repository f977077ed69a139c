/*
 * Persists the installments of a financing in SQLite: each row links to a financing id and holds
 * due and payment dates as text, the amount paid, a paid flag and a payment-method id that
 * defaults to 1. Methods that use mDb call open() before the call and close() after it. Query
 * results become FinanciamentoParcela objects through fromCursorToCollection, and
 * fromObjectToTable does the reverse for inserts and updates. Date filters compare text columns
 * with text bounds, so stored dates and the bounds passed in must share one format.
 * buscaDespesasSemana first asks the financing DAO held by AppD for the vehicle's financing id.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class FinanciamentoParcelasDAO extends BasicoDAO implements MetodosConversaoDAO<FinanciamentoParcela> {
    /**
     * Private, unlike the other columns; fromObjectToTable writes it, and fromCursorToCollection
     * reads it back with a fallback of 1, which matches the column default in CREATE_TABLE.
     */
    private static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";


    public static final String TABELA_NOME = "tb_financiamento_parcelas";
    public static final String COLUNA_ID = "id_parcela";
    public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
    public static final String COLUNA_VALOR_PAGO = "vl_pago";
    public static final String COLUNA_NUMERO_PARCELA = "num_parcela";
    public static final String COLUNA_FINANCIAMENTO_ID = "id_financiamento_fk";
    public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento";
    public static final String COLUNA_PAGA = "paga";

    /**
     * Installment ids come from AUTOINCREMENT. The payment method column defaults to 1, which
     * FormasPagamentoDAO seeds as 'Indeterminado'.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABELA_NOME + " " +
            " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_DATA_PAGAMENTO + " text, " +
            COLUNA_VALOR_PAGO + " DOUBLE PRECISION, " +
            COLUNA_NUMERO_PARCELA + " integer, " +
            COLUNA_FINANCIAMENTO_ID + " integer, " +
            COLUNA_DATA_VENCIMENTO + " text, " +
            COLUNA_PAGA + " boolean, " +
            COLUNA_FORMA_PAGAMENTO + " integer default " + 1 +
            ");";

    public FinanciamentoParcelasDAO(Context ctx) {
        super(ctx);
    }

    @Deprecated
    public static void createPadraoData(SQLiteDatabase db) {
    }

    /**
     * Maps every column except the id, so the same values serve inserts, where SQLite assigns the
     * id, and full updates keyed by getId_parcela.
     */
    @Override
    public ContentValues fromObjectToTable(FinanciamentoParcela fpr) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_DATA_PAGAMENTO, fpr.getDt_pagamento());
        values.put(COLUNA_VALOR_PAGO, fpr.getVl_pago());
        values.put(COLUNA_NUMERO_PARCELA, fpr.getNum_parcela());
        values.put(COLUNA_FINANCIAMENTO_ID, fpr.getId_financiamento_fk());
        values.put(COLUNA_DATA_VENCIMENTO, fpr.getDt_vencimento());
        values.put(COLUNA_PAGA, fpr.getPaga());
        values.put(COLUNA_FORMA_PAGAMENTO, fpr.getForma_pagamento());
        return values;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long inserirFinanciamentoParcelas(FinanciamentoParcela fpr) {
        ContentValues values = fromObjectToTable(fpr);
        values.remove(COLUNA_ID);
        open();
        long id = mDb.insert(TABELA_NOME, null, values);
        close();
        return id;
    }

    /**
     * Sums vl_pago of the paid installments of the vehicle's financing whose payment date lies
     * between dataInicio and dataTermino, both bounds included. Only the first financing id
     * returned for the vehicle is used; with none, the result stays 0. Example: paid installments
     * of 150.0 and 200.0 dated inside the range give 350.0, and an unpaid one in the range is
     * skipped.
     */
    public double buscaDespesasSemana(int idVeiculo, String dataInicio, String dataTermino) {
        double valor = 0;

        Cursor cursor = AppD.getInstance().financiamento.consultaIdFinanciamentoPorVeiculo(idVeiculo);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int idDespesa = cursor.getInt(0);

                open();
                // Bind order follows the placeholders: financing id, paid flag 1, start date, end
                // date.
                Cursor c = mDb.query(false, TABELA_NOME, new String[]{COLUNA_VALOR_PAGO},

                        COLUNA_FINANCIAMENTO_ID + "=? AND " +
                                COLUNA_PAGA + "=? AND " +
                                COLUNA_DATA_PAGAMENTO + ">=? AND " +
                                COLUNA_DATA_PAGAMENTO + "<=?", new String[]{"" + idDespesa, "1", dataInicio, dataTermino}, null, null, null, null);
                if (c.moveToFirst() && c != null) {

                    do {
                        valor += c.getDouble(0);
                    } while (c.moveToNext());
                }
                c.close();
                close();
            }
        }


        return valor;
    }

    /**
     * Deletes every installment of one financing; returns true when at least one row went away and
     * false when the financing had none.
     */
    public boolean removerFinanciamentoParcelasByIdFinanciamento(int idFinanciamento) {
        open();

        boolean ret = (mDb.delete(TABELA_NOME, COLUNA_FINANCIAMENTO_ID + "=?", new String[]{String.valueOf(idFinanciamento)}) > 0);

        close();
        return ret;
    }

    public List<FinanciamentoParcela> consultarTodosFinanciamentoParcelas() {
        open();

        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * An unknown id yields an empty list, so get(0) throws IndexOutOfBoundsException; callers must
     * pass an existing id.
     */
    public FinanciamentoParcela consultarFinanciamentoParcelasById(int id) {
        open();

        Cursor c = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
                new String[]{"" + id}, null, null, COLUNA_NUMERO_PARCELA, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c).get(0);

    }

    /**
     * Counts the paid installments of a financing; for example, 12 installments with 3 marked paid
     * returns 3. The aggregate yields one row even for an unknown financing, so moveToFirst
     * succeeds and the result is 0.
     */
    public int consultarQuitado(int idFinanciamento) {
        open();

        Cursor c = mDb.rawQuery("select count(" + COLUNA_PAGA + ") from " + TABELA_NOME + " where " + COLUNA_FINANCIAMENTO_ID + " = ?" + " and " + COLUNA_PAGA + " = 1", new String[]{"" + idFinanciamento});

        c.moveToFirst();
        close();
        return c.getInt(0);
    }

    /**
     * Lists all installments of one financing in installment-number order: 1, 2, 3 and so on.
     */
    public List<FinanciamentoParcela> consultarFinanciamentoParcelasByIdFinanciamento(int idFinanciamento) {
        open();

        Cursor c = mDb.query(true, TABELA_NOME, null, COLUNA_FINANCIAMENTO_ID + "=?", new String[]{"" + idFinanciamento}, null, null, COLUNA_NUMERO_PARCELA, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);


    }

    public List<FinanciamentoParcela> consultarFinanciamentoParcelasPagas(int idFinanciamento) {
        open();

        Cursor c = mDb.query(true, TABELA_NOME, null, COLUNA_FINANCIAMENTO_ID + "=? AND " + COLUNA_PAGA + "=1", new String[]{"" + idFinanciamento}, null, null, COLUNA_NUMERO_PARCELA, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);


    }

    /**
     * Returns unpaid installments due today or later. Together with
     * consultarFinanciamentoParcelasVencidas, which uses < on the same date string, it splits a
     * financing's unpaid installments at today's date: an installment due today lands here, and
     * one due yesterday lands in the overdue list.
     */
    public List<FinanciamentoParcela> consultarFinanciamentoParcelasAvencer(int idFinanciamento) {
        String dateToday = DateTools.getTodayString(false);
        open();

        Cursor c = mDb.query(true, TABELA_NOME, null, COLUNA_FINANCIAMENTO_ID + "=? AND " + COLUNA_PAGA + "=0 AND " + COLUNA_DATA_VENCIMENTO + " >= ?", new String[]{"" + idFinanciamento, dateToday}, null, null, COLUNA_NUMERO_PARCELA, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    public List<FinanciamentoParcela> consultarFinanciamentoParcelasVencidas(int idFinanciamento) {
        String dateToday = DateTools.getTodayString(false);
        open();
        Cursor c = mDb.query(true, TABELA_NOME, null, COLUNA_FINANCIAMENTO_ID + "=? AND " + COLUNA_PAGA + "=0 AND " + COLUNA_DATA_VENCIMENTO + " < ?", new String[]{"" + idFinanciamento, dateToday}, null, null, COLUNA_NUMERO_PARCELA, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * Returns unpaid installments across all financings that are due strictly before the given
     * date text. The list is ordered only by installment number, so installments of different
     * financings interleave.
     */
    public List<FinanciamentoParcela> consultarTodosFinanciamentoParcelasNaoPagas(String data) {

        open();

        Cursor c = mDb.query(true, TABELA_NOME, null, COLUNA_PAGA + "=0 AND " + COLUNA_DATA_VENCIMENTO + "<?", new String[]{data}, null, null, COLUNA_NUMERO_PARCELA, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * This overload returns the match as a list, empty for an unknown id, instead of a single
     * object. No ordering is needed because at most one row matches the primary key.
     */
    public List<FinanciamentoParcela> consultarFinanciamentoParcelasById(long id) throws SQLException {
        Cursor mCursor = null;
        open();

        mCursor =

                mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
                        new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Overwrites all mapped columns of the row whose id is getId_parcela; returns true when a row
     * changed and false when that id does not exist.
     */
    public boolean atualizarFinanciamento(FinanciamentoParcela fpr) {

        boolean ret = false;
        ContentValues values = fromObjectToTable(fpr);
        open();

        ret = (mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[]{String.valueOf(fpr.getId_parcela())}) > 0);
        close();
        return ret;
    }

    /**
     * Applies a partial update with values the caller built. The result is the number of rows
     * affected (0 or 1 for a primary key), not an id.
     */
    public int atualizarFinanciamento(ContentValues values, int id) {


        open();

        int idFinc = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[]{String.valueOf(id)});
        close();
        return idFinc;
    }

    /**
     * Builds one FinanciamentoParcela per row, starting at the cursor's current position, so
     * callers must move to the first row beforehand; every caller in this class does. Each column
     * read that throws, for instance when the column is not in the projection, gets a default and
     * bumps count. A row is dropped only when count equals the cursor's column count; a full
     * 8-column row read cleanly has count 0 and is kept. The cursor is closed after the last row,
     * while an empty cursor is returned as an empty list without being closed.
     */
    @Override
    public List<FinanciamentoParcela> fromCursorToCollection(Cursor argCursor) {


        List<FinanciamentoParcela> coll;
        FinanciamentoParcela tmp;
        int count = 0;

        coll = new ArrayList<FinanciamentoParcela>();


        if (argCursor != null && argCursor.getCount() > 0) {

            do {


                tmp = new FinanciamentoParcela();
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
                    tmp.setPaga(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PAGA)) > 0);
                } catch (Exception e) {
                    tmp.setPaga(false);
                    count++;
                }


                try {
                    tmp.setForma_pagamento(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_FORMA_PAGAMENTO)));
                } catch (Exception e) {
                    tmp.setForma_pagamento(1);
                    count++;
                }
                if (argCursor.getColumnCount() != count) {
                    coll.add(tmp);
                }
                // Reset for each row so failures do not carry into the next row.
                count = 0;
            } while (argCursor.moveToNext());

            argCursor.close();
        }
        return coll;
    }

    /**
     * Passes the whole-table cursor to ArrayTools.cursorToString to get a text form of all rows.
     */
    public String selectAllReturnString() {
        open();

        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return ArrayTools.cursorToString(c);

    }
}
