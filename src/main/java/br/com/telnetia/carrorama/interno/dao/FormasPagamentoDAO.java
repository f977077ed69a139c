/*
 * Stores the payment methods that installments refer to by id, each with a description and a
 * weight that selectAllOrderByPeso sorts by. createStartData seeds ten fixed rows directly through
 * the SQLiteDatabase it receives, while the instance methods that use mDb call open() before and
 * close() after. fromObjectToTable includes the id, so inserts and updates both write the caller's
 * id, and fromCursorToCollection turns cursors back into FormaPagamento objects.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;

import java.util.ArrayList;
import java.util.List;

public class FormasPagamentoDAO extends BasicoDAO implements MetodosConversaoDAO<FormaPagamento> {
    public static final String TABELA_FORMA_PAGAMENTO = "tb_formas_pagamento";
    public static final String COLUNA_ID = "id_forma_pagamento";
    public static final String COLUNA_DESCRICAO = "descricao";
    public static final String COLUNA_PESO = "peso";


    public static final String CREATE_TABELA_FORMA_PAGAMENTO = "CREATE TABLE IF NOT EXISTS "
            + TABELA_FORMA_PAGAMENTO + " " +
            " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_DESCRICAO + " TEXT, "+
            COLUNA_PESO + " DOUBLE PRECISION "+
            ");";

    public FormasPagamentoDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Runs plain INSERTs with fixed ids 1 to 10, so it needs a table without those ids; otherwise
     * execSQL throws SQLException at the first duplicate. Id 1 is the default used by the
     * installments table's payment method column.
     */
    public static void createStartData(SQLiteDatabase db) {

        String[] sql = new String[]{
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (1,'Indeterminado',0.9);",   //Indeterminado
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (2,'Dinheiro',0.8);",   //Dinheiro
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (3,'Cartão de Crédito',0.7);",//Crédito
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (4,'Cartão de Débito',0.6);",//Débito
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (5,'Transferência Eletrônica',0.4);",    //Eletrônica
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (6,'Depósito em Conta',0.2);",    //Conta
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (7,'Boleto Bancário',0.5);",    //Boleto
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (8,'Cheque',0.1);",    //Cheque
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (9,'Débito Automático',0.3);",    //Automático
                "INSERT INTO "+TABELA_FORMA_PAGAMENTO+" ("+COLUNA_ID+","+COLUNA_DESCRICAO+","+COLUNA_PESO+") VALUES (10,'Outros',0);",    //Outros
        };

        for (String string : sql) {
            db.execSQL(string);
        }
    }


    /**
     * The object's own id is inserted, and insertOrThrow raises SQLException instead of returning
     * -1, for example when that id already exists.
     */
    public long insert(FormaPagamento mObject){
        ContentValues values = fromObjectToTable(mObject);
        open();
        long id = mDb.insertOrThrow(TABELA_FORMA_PAGAMENTO, null, values);
        close();
        return id;
    }

    /**
     * Matches on the object's id and writes the id back with the same value, along with
     * description and weight; returns false when no row has that id.
     */
    public boolean update(FormaPagamento mObject){
        ContentValues values = fromObjectToTable(mObject);
        open();
        boolean ret = (mDb.update(TABELA_FORMA_PAGAMENTO, values, COLUNA_ID+"=?", new String[]{String.valueOf(mObject.getId())}) > 0);
        close();
        return ret;
    }

    public boolean delete(long id){
        open();
        boolean ret = (mDb.delete(TABELA_FORMA_PAGAMENTO, COLUNA_ID + "=?", new String[]{String.valueOf(id)}) > 0);
        close();
        return ret;
    }
    public List<FormaPagamento> selectAll(){
        open();
        Cursor c = mDb.query(TABELA_FORMA_PAGAMENTO, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }
    /**
     * Sorts by weight, highest first. With the seed data the order starts Indeterminado 0.9,
     * Dinheiro 0.8, Cartão de Crédito 0.7 and ends with Outros 0.
     */
    public List<FormaPagamento> selectAllOrderByPeso(){
        open();
        Cursor c = mDb.query(TABELA_FORMA_PAGAMENTO, null, null, null, null, null, COLUNA_PESO+" DESC");
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * Returns null unless exactly one row matches; for a primary key, that means null only for an
     * unknown id.
     */
    public FormaPagamento selectById(long id){
        FormaPagamento ret = null;
        open();
        Cursor c = mDb.query(TABELA_FORMA_PAGAMENTO, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        close();
        if(c.getCount() == 1)
        ret = fromCursorToCollection(c).get(0);
        return ret;
    }

    /**
     * Selects only the description. For an unknown id the cursor has no row and getString throws
     * CursorIndexOutOfBoundsException; the finally block closes the cursor either way.
     */
    public String consultarNomeFormaPagamento(int id) throws SQLException {
        Cursor mCursor = null;
        open();

        mCursor = mDb.query(true, TABELA_FORMA_PAGAMENTO, new String[]{COLUNA_DESCRICAO}, COLUNA_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        try {
            return mCursor.getString(0);
        } finally {
            mCursor.close();
        }
    }


    @Override
    public ContentValues fromObjectToTable(FormaPagamento mObject) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID, mObject.getId());
        values.put(COLUNA_DESCRICAO, mObject.getDescricao());
        values.put(COLUNA_PESO, mObject.getPeso());
        return values;
    }

    /**
     * Moves to the first row itself, so it works from any cursor position, and closes an empty
     * cursor before returning an empty list. Each failed column read sets a default and is
     * counted. A row is skipped only when the failures equal the column count; for example, 3
     * failures on a 3-column cursor skip the row, and a clean row is kept.
     */
    @Override
    public List<FormaPagamento> fromCursorToCollection(Cursor argCursor) {

        List<FormaPagamento> coll = new ArrayList<>();

        FormaPagamento tmp;
        int count  = 0;

        if(argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                argCursor.moveToFirst();

                do {
                    tmp = new FormaPagamento();
                    try {
                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));

                    } catch (Exception e) {
                        tmp.setId(0);
                        count++;
                    }
                    try {
                        tmp.setDescricao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO)));

                    } catch (Exception e) {
                        tmp.setDescricao("");
                        count++;
                    }
                    try {
                        tmp.setPeso(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_PESO)));

                    } catch (Exception e) {
                        tmp.setPeso(0);
                        count++;
                    }

                    if (argCursor.getColumnCount() != count) {
                        coll.add(tmp);
                    }
                    count = 0;
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
