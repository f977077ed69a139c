/*
 * Stores vehicle financing records in tb_financiamento and maps them to Financiamento objects.
 * Writes use fromObjectToTable, which omits the id so that inserts get an AUTOINCREMENT value. The
 * query methods open(), move the cursor to its first row, close(), and pass the cursor to
 * fromCursorToCollection. Lookups work by financing id or by the vehicle key. Deleting by vehicle
 * first finds the single financing, has the app-wide AppD instance remove its installments, then
 * deletes the row. One query returns a raw cursor and another a string rendering.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class FinanciamentoDAO extends BasicoDAO implements MetodosConversaoDAO<Financiamento> {

    public static final String TABELA_NOME = "tb_financiamento";

    public static final String COLUNA_ID = "id_financiamento";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_FINANCEIRA_NOME = "nm_financeira";
    public static final String COLUNA_PARCELAS_QTDE = "qt_parcelas";
    public static final String COLUNA_PARCELAS_PAGAS_QTDE = "qt_parcelas_pagas";
    public static final String COLUNA_PARCELAS_VALOR = "vl_parcela";
    public static final String COLUNA_TOTAL_PAGO_VALOR = "vl_pago_total";
    public static final String COLUNA_TAXA_JUROS = "tx_juros";
    public static final String COLUNA_TOTAL_VISTA = "vl_total_vista";
    public static final String COLUNA_ATIVO = "ativo";
    public static final String COLUNA_DATA_INICIO = "dt_inicio";

    /**
     * SQLite gives DOUBLE PRECISION columns REAL affinity and the boolean column NUMERIC affinity.
     * id_veiculo_fk is a plain integer with no REFERENCES clause, so the schema itself does not
     * tie it to any other table.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  " + "("
            + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_FINANCEIRA_NOME + " text, "
            + COLUNA_PARCELAS_QTDE + " integer, "
            + COLUNA_PARCELAS_PAGAS_QTDE + " integer, "
            + COLUNA_PARCELAS_VALOR + " DOUBLE PRECISION, "
            + COLUNA_TOTAL_PAGO_VALOR + " DOUBLE PRECISION, "
            + COLUNA_TAXA_JUROS + " DOUBLE PRECISION, "
            + COLUNA_TOTAL_VISTA + " DOUBLE PRECISION, "
            + COLUNA_VEICULO_ID + " integer, "
            + COLUNA_ATIVO + " boolean, "
            + COLUNA_DATA_INICIO + " text );";

    public static void createPadraoData (SQLiteDatabase db){
    }

    public FinanciamentoDAO(Context ctx) {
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

        return values;
    }

    /**
     * Uses insert rather than insertOrThrow, so a failed insert shows up as a returned -1 instead
     * of an exception.
     */
    public long inserirFinanciamento(Financiamento fnc) {
        ContentValues values = fromObjectToTable(fnc);

        long id;
        open();
        id = mDb.insert(TABELA_NOME, null, values);
        close();
        return id;
    }

    public List<Financiamento> consultarTodosFinanciamento() {
        open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * distinct changes nothing here because every row carries a unique id. When the vehicle has no
     * financing, or more than one, the count check returns null.
     */
    public Financiamento consultarFinanciamentoByIdVeiculo(int idVeiculo) {
        open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(idVeiculo)}, null, null, null, null);
        mCursor.moveToFirst();
        close();

        return (mCursor.getCount() == 1  ?  fromCursorToCollection(mCursor).get(0) : null);
    }

    /**
     * Follows the same null-unless-exactly-one rule as the vehicle lookup, but keyed by the
     * primary key, so at most one row can match.
     */
    public Financiamento consultarFinanciamentoById(int id) throws SQLException {
        open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return (mCursor.getCount() == 1  ?  fromCursorToCollection(mCursor).get(0) : null);
    }

    /**
     * Only the id column is projected. The returned cursor already sits on its first row, and the
     * caller must read it and close it, since nothing here does.
     */
    public Cursor consultaIdFinanciamentoPorVeiculo(int idVeiculo){
/*
		SELECT id_financiamento from tb_financiamento where id_veiculo_fk = ?
*/
        open();
        Cursor c = mDb.query(true, TABELA_NOME, new String[]{COLUNA_ID}, COLUNA_VEICULO_ID + "=?", new String[]{""+idVeiculo}, null, null, null, null);
        c.moveToFirst();
        close();
        return c;
    }

    /**
     * Despite the parameter name, id is matched against id_veiculo_fk. With three projected
     * columns, fromCursorToCollection misses the other eight fields, so non_mapper is 8, and 3 !=
     * 8 keeps the row. The remaining fields stay 0, empty or false. When the vehicle has no
     * financing the list is empty and get(0) throws IndexOutOfBoundsException.
     */
    public Financiamento consultarResumoFinanciamento(int id) {
/*
        SQL:
        SELECT vl_total_vista, qt_parcelas, vl_parcela
        FROM tb_financiamento
        WHERE id_veiculo_fk = ?
  */

        open();
        Cursor c = mDb.query(true, TABELA_NOME, new String[]{COLUNA_TOTAL_VISTA, COLUNA_PARCELAS_QTDE, COLUNA_PARCELAS_VALOR}, COLUNA_VEICULO_ID + "=?", new String[]{""+id}, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c).get(0);
    }

    public boolean atualizarFinanciamento(Financiamento fnc) {
        ContentValues values = fromObjectToTable(fnc);
        // Which row to update, based on the ID
        String whereClause = COLUNA_ID + "=?";
        // The row is chosen by getId_financiamento. The method returns false when no row has that
        // id, for example after the financing was deleted.
        String[] whereArgs = new String[]{String.valueOf(fnc.getId_financiamento())};
        boolean result;
        open();
        result = mDb.update(TABELA_NOME, values, whereClause, whereArgs) > 0;
        close();
        return result;
    }

    public void deletarFinanciamentoByIdVeiculo(int idVeiculo) {
        // f is null unless exactly one financing exists for the vehicle; then nothing is removed.
        Financiamento f = consultarFinanciamentoByIdVeiculo(idVeiculo);
        if (f == null) return;
        // The financing is looked up before anything is deleted because installment removal is
        // keyed by its id. Installments go first, then the financing row itself.
        AppD.getInstance().financiamentoParcelas.removerFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());

        open();
        mDb.delete(TABELA_NOME, COLUNA_ID + "=?", new String[]{"" + f.getId_financiamento()});
        close();
    }

    @Override
    public List<Financiamento> fromCursorToCollection(Cursor argCursor) {

        List<Financiamento> coll = new ArrayList<>();
        Financiamento tmp;
        int non_mapper = 0;
        boolean mapped = false;

        // the cursor is expected to be already positioned on its first row
        if (argCursor != null && argCursor.getCount() > 0) {
            do {
                tmp = new Financiamento();
                try {
                    tmp.setId_financiamento(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId_financiamento(0);
                    non_mapper++;
                }
                try {
                    tmp.setNm_financeira(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_FINANCEIRA_NOME)));
                } catch (Exception e) {
                    tmp.setNm_financeira("");
                    non_mapper++;
                }
                try {
                    tmp.setQt_parcelas(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PARCELAS_QTDE)));
                } catch (Exception e) {
                    tmp.setQt_parcelas(0);
                    non_mapper++;
                }
                try {
                    tmp.setQt_parcelas_pagas(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PARCELAS_PAGAS_QTDE)));
                } catch (Exception e) {
                    tmp.setQt_parcelas_pagas(0);
                    non_mapper++;
                }
                try {
                    tmp.setVl_parcela(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_PARCELAS_VALOR)));
                } catch (Exception e) {
                    tmp.setVl_parcela(0);
                    non_mapper++;
                }
                try {
                    tmp.setVl_pago_total(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_TOTAL_PAGO_VALOR)));
                } catch (Exception e) {
                    tmp.setVl_pago_total(0);
                    non_mapper++;
                }
                try {
                    tmp.setTx_juros(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_TAXA_JUROS)));
                } catch (Exception e) {
                    tmp.setTx_juros(0);
                    non_mapper++;
                }
                try {
                    tmp.setVl_total_vista(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_TOTAL_VISTA)));
                } catch (Exception e) {
                    tmp.setVl_total_vista(0.0);
                    non_mapper++;
                }
                try {
                    tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
                } catch (Exception e) {
                    tmp.setId_veiculo_fk(0);
                    non_mapper++;
                }
                try {
                    // Read back as an integer: any value above zero becomes true, matching the 1
                    // or 0 stored from the Boolean written by fromObjectToTable.
                    tmp.setAtivo((argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ATIVO)) > 0));
                } catch (Exception e) {
                    tmp.setAtivo(false);
                    non_mapper++;
                }
                try {
                    tmp.setDt_inicio(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_INICIO)));
                } catch (Exception e) {
                    tmp.setDt_inicio("");
                    non_mapper++;
                }
                // Keeps the row unless the misses equal the column count. A full query has 11
                // columns and 0 misses, and the three-column summary query has 8 misses against 3
                // columns, so both keep their rows.
                mapped = (argCursor.getColumnCount() != non_mapper);
                if (mapped) coll.add(tmp);
                non_mapper = 0;
            } while (argCursor.moveToNext());
            // Closed only on the non-empty path.
            argCursor.close();
        }
        return coll;
    }

     /**
      * Reads every row and column, then hands the positioned cursor to ArrayTools.cursorToString,
      * whose text is returned as is.
      */
     public String selectAllReturnString() {
        open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return ArrayTools.cursorToString(c);
    }



}
