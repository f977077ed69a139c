/*
 * Maps Despesa objects to rows of tb_despesas and back through mContentResolver on
 * CarroramaContract.Despesa.CONTENT_URI. fromObjectToTable supplies the ContentValues for inserts
 * and updates. Each query's cursor is moved to its first row and turned into Despesa objects by
 * fromCursorToCollection, which also closes it. Rows are addressed by local id, by vehicle or by
 * the external id column, and a zero external id is never written.
 */
package br.com.telnetia.carrorama.despesas.outras.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class DespesaDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Despesa> {


    public static final String TABELA_DESPESAS = "tb_despesas";

    public static final String COLUNA_ID_DESPESA = "id_despesa";
    public static final String COLUNA_LOCAL_DESPESA = "local_despesa";
    public static final String COLUNA_OBSERVACAO = "observacao";
    public static final String COLUNA_DESPESA_VALOR = "vl_despesa";
    public static final String COLUNA_DESPESA_DATA = "dt_despesa";
    public static final String COLUNA_NOME_DESPESA = "nm_despesa";
    public static final String COLUNA_ITEM_ID = "id_item_fk";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_ID_FORMA_PAGAMENTO = "id_forma_pagamento_fk";
    public static final String COLUNA_ID_DESPESA_EXTERNO = "id_despesa_externo_fk";

    /**
     * Column defaults agree with the fallbacks in fromCursorToCollection: payment method 1, and 0
     * or an empty string elsewhere. A zero external id is the "none" value that fromObjectToTable
     * omits.
     */
    public static final String CREATE_TABLE_DESPESAS = "CREATE TABLE IF NOT EXISTS " + TABELA_DESPESAS + "  ("
            + COLUNA_ID_DESPESA + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_LOCAL_DESPESA + " TEXT DEFAULT '', "
            + COLUNA_OBSERVACAO + " TEXT DEFAULT '', "
            + COLUNA_DESPESA_VALOR + " DOUBLE PRECISION DEFAULT 0, "
            + COLUNA_DESPESA_DATA + " TEXT DEFAULT '', "
            + COLUNA_NOME_DESPESA + " TEXT DEFAULT '', "
            + COLUNA_VEICULO_ID + " INTEGER DEFAULT 0, "
            + COLUNA_ITEM_ID + " INTEGER DEFAULT 0, "
            + COLUNA_ID_FORMA_PAGAMENTO + " INTEGER DEFAULT 1, "
            + COLUNA_ID_DESPESA_EXTERNO + " INTEGER DEFAULT 0 "
            + ");";

    public DespesaDao_(Context ctx) {
        super(ctx);
    }


    /**
     * The local id is never put, so inserts take the AUTOINCREMENT value and updates never change
     * the key. When the external id is 0 the column is left out: an insert gets the default 0, and
     * an update keeps whatever the row already held.
     */
    @Override
    public ContentValues fromObjectToTable(Despesa des) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_LOCAL_DESPESA, des.getLocalDespesa());
        values.put(COLUNA_OBSERVACAO, des.getObservacao());
        values.put(COLUNA_DESPESA_VALOR, des.getValorDespesa());
        values.put(COLUNA_DESPESA_DATA, des.getDataDespesa());
        values.put(COLUNA_NOME_DESPESA, des.getNomeDespesa());
        values.put(COLUNA_VEICULO_ID, des.getIdVeiculo());
        values.put(COLUNA_ITEM_ID, des.getIdItem());
        values.put(COLUNA_ID_FORMA_PAGAMENTO, des.getIdFormaPagamento());
        if (des.getIdDespesaExterno() != 0) {
            values.put(COLUNA_ID_DESPESA_EXTERNO, des.getIdDespesaExterno());
        }
        return values;

    }

    /**
     * The new id is parsed from the returned Uri's last path segment. parseInt throws
     * NumberFormatException for an id above Integer.MAX_VALUE, even though the return type is
     * long.
     */
    public long inserirDespesas(Despesa seg) {
        ContentValues values = fromObjectToTable(seg);
        Uri uri = mContentResolver.insert(CarroramaContract.Despesa.CONTENT_URI, values);
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * True when at least one row was deleted. The same rule holds for the other remove and update
     * methods.
     */
    public boolean removerDespesasById(long id) {
        return mContentResolver.delete(CarroramaContract.Despesa.CONTENT_URI, COLUNA_ID_DESPESA + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean removerDespesasByVeiculo(long idVeiculo) {
        return mContentResolver.delete(CarroramaContract.Despesa.CONTENT_URI, COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(idVeiculo)}) > 0;
    }

    /**
     * Unlike the other deletes, this calls the base class's open() first.
     */
    public boolean removerDespesasByIdExterno(int id) {
        this.open();
        return mContentResolver.delete(CarroramaContract.Despesa.CONTENT_URI, COLUNA_ID_DESPESA_EXTERNO + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Sorts newest date first, then name A to Z, then highest external id, then highest local id
     * as the final tiebreaker. Dates are TEXT, so "newest" holds only for date strings that sort
     * lexicographically. moveToFirst is needed because fromCursorToCollection reads from the
     * current position in a do-while.
     */
    public List<Despesa> consultarTodasDespesasByIdVeiculo(int idVeiculo) {
        String orderBy = DespesaDao_.COLUNA_DESPESA_DATA + " DESC, " + DespesaDao_.COLUNA_NOME_DESPESA + " ASC, " + DespesaDao_.COLUNA_ID_DESPESA_EXTERNO + " DESC, " + DespesaDao_.COLUNA_ID_DESPESA + " DESC";
        Cursor c = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, COLUNA_VEICULO_ID + " = ?", new String[]{idVeiculo + ""}, orderBy);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }


    public List<Despesa> selectAll() {
        Cursor c = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    /**
     * Both date bounds are inclusive and compared as text. The stored dates and the two arguments
     * must share one sortable format for the range to be right.
     */
    public List<Despesa> buscaRelatorioGastos(int idVeiculo, String dataInicio, String dataTermino) {
        Cursor mCursor = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, COLUNA_VEICULO_ID + " = ? AND " + COLUNA_DESPESA_DATA + " >= ? AND " + COLUNA_DESPESA_DATA + " <= ?", new String[]{String.valueOf(idVeiculo), dataInicio, dataTermino}, null);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    public boolean atualizarDespesas(Despesa dep) {
        ContentValues values = fromObjectToTable(dep);
        return mContentResolver.update(CarroramaContract.Despesa.CONTENT_URI, values, COLUNA_ID_DESPESA + " = ?", new String[]{String.valueOf(dep.getIdDespesa())}) > 0;
    }

    /**
     * Keyed on the external id, so every row carrying that id is overwritten with the same values.
     */
    public boolean atualizarDespesasByIdExterno(Despesa dep) {
        ContentValues values = fromObjectToTable(dep);
        return mContentResolver.update(CarroramaContract.Despesa.CONTENT_URI, values, COLUNA_ID_DESPESA_EXTERNO + " = ?", new String[]{String.valueOf(dep.getIdDespesaExterno())}) > 0;
    }

    /**
     * Filters on item id 3 and on vehicles whose id_usuario_externo_fk matches the argument,
     * newest date first. Returns the first row, or null when nothing matches. The cursor is closed
     * directly when empty, otherwise inside fromCursorToCollection.
     */
    public Despesa selectUltimaLavagem(int id_usuario_externo_fk) {
        Cursor c;
        Despesa despesa = null;
        c = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, COLUNA_ITEM_ID + " = 3 AND id_veiculo_fk IN (SELECT id_veiculo FROM tb_veiculos WHERE id_usuario_externo_fk = ?)", new String[]{String.valueOf(id_usuario_externo_fk)}, COLUNA_DESPESA_DATA + " DESC");
        c.moveToFirst();
        if (c.getCount() <= 0) {
            c.close();
        } else {
            despesa = this.fromCursorToCollection(c).get(0);
        }
        return despesa;
    }

    /**
     * Returns the first row with this external id, or null. When several rows share the id, the
     * rest are ignored.
     */
    public Despesa consultarDespesaByIdExterno(long id) throws SQLException {
        Despesa despesa = null;
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, COLUNA_ID_DESPESA_EXTERNO + "=?", new String[]{String.valueOf(id)}, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() <= 0) {
            mCursor.close();
        } else {
            despesa = this.fromCursorToCollection(mCursor).get(0);
        }
        return despesa;
    }

    /**
     * Returns the row with this local id, or null. The delete flow in ListarOutrasDespesaActivity
     * uses it to re-read a row before removing it.
     */
    public Despesa consultarDespesaById(int id) throws SQLException {
        Despesa despesa = null;
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, COLUNA_ID_DESPESA + "=?", new String[]{String.valueOf(id)}, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() <= 0) {
            mCursor.close();
        } else {
            despesa = this.fromCursorToCollection(mCursor).get(0);
        }
        return despesa;
    }

    /**
     * Each column is read in its own try block. A failed read stores a default and increments
     * count. A row is dropped only when every column read failed. For example, with a null
     * projection the cursor has 10 columns: 10 failures make count 10, equal to getColumnCount,
     * and the row is skipped. One missing column gives count 1, and the row is kept with that
     * field defaulted.
     */
    @Override
    public List<Despesa> fromCursorToCollection(Cursor argCursor) {
        List<Despesa> coll = new ArrayList<Despesa>();
        // A null or empty cursor yields an empty list. The cursor is closed here whether or not it
        // had rows.
        if (argCursor != null && argCursor.getCount() > 0) {
            int count = 0;
            do {
                Despesa tmp = new Despesa();
                try {
                    tmp.setIdDespesa(argCursor.getInt(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_ID_DESPESA)));
                } catch (Exception e) {
                    tmp.setIdDespesa(0);
                    count++;
                }
                try {
                    tmp.setLocalDespesa(argCursor.getString(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_LOCAL_DESPESA)));
                } catch (Exception e) {
                    tmp.setLocalDespesa("");
                    count++;
                }
                try {
                    tmp.setObservacao(argCursor.getString(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_OBSERVACAO)));
                } catch (Exception e) {
                    tmp.setObservacao("");
                    count++;
                }
                try {
                    tmp.setValorDespesa(argCursor.getDouble(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_DESPESA_VALOR)));
                } catch (Exception e) {
                    tmp.setValorDespesa(0);
                    count++;
                }
                try {
                    tmp.setDataDespesa(argCursor.getString(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_DESPESA_DATA)));
                } catch (Exception e) {
                    tmp.setDataDespesa("");
                    count++;
                }
                try {
                    tmp.setNomeDespesa(argCursor.getString(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_NOME_DESPESA)));
                } catch (Exception e) {
                    tmp.setNomeDespesa("");
                    count++;
                }
                try {
                    tmp.setIdItem(argCursor.getInt(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_ITEM_ID)));
                } catch (Exception e) {
                    tmp.setIdItem(0);
                    count++;
                }
                try {
                    tmp.setIdVeiculo(argCursor.getInt(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_VEICULO_ID)));
                } catch (Exception e) {
                    tmp.setIdVeiculo(0);
                    count++;
                }
                try {
                    tmp.setIdFormaPagamento(argCursor.getInt(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_ID_FORMA_PAGAMENTO)));
                } catch (Exception e) {
                    // The fallback is 1 rather than 0, matching the column's DEFAULT 1.
                    tmp.setIdFormaPagamento(1);
                    count++;
                }
                try {
                    tmp.setIdDespesaExterno(argCursor.getInt(argCursor.getColumnIndexOrThrow(DespesaDao_.COLUNA_ID_DESPESA_EXTERNO)));
                } catch (Exception e) {
                    tmp.setIdDespesaExterno(0);
                    count++;
                }
                // The row is skipped when count equals the cursor's column count. A cursor with
                // extra columns beyond these ten never reaches that count, so such rows are always
                // kept.
                if (argCursor.getColumnCount() != count) {
                    coll.add(tmp);
                }
                // Reset so each row's failures are counted on their own.
                count = 0;
            } while (argCursor.moveToNext());
        }
        if (argCursor != null)
            argCursor.close();
        return coll;
    }
    /**
     * Returns every row of the table serialised into one string by ArrayTools.cursorToString,
     * starting from the first row.
     */
    public String selectAllReturnString() {
        String value;
        Cursor c = mContentResolver.query(CarroramaContract.Despesa.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        value = ArrayTools.cursorToString(c);
        return value;
    }

}
