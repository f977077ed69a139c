/*
 * Stores vehicle expenses and their expense-item categories in two SQLite tables, defining each
 * schema as a string constant and offering insert, update, delete and query methods on top of the
 * base class's open(), close() and mDb handle. Each instance method calls open(), runs one
 * statement on mDb, then calls close(). Expenses go into the table through
 * deDespesasParaContentValues and come back through fromCursorToCollection or
 * deCursorParaArrayDespesasItens, which turn cursor rows into model objects and close the cursor
 * they read. The static schema and seeding members take a SQLiteDatabase directly, so they can run
 * on a database handle without an instance.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.model.Despesa;
import br.com.telnetia.carrorama.interno.model.DespesaItem;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object de Despesas.
 */
public class DespesasCtDAO extends BasicoDAO {

    // ================================================== TABELAS

    // TABELA DE DESPESAS
    public static final String TABELA_DESPESAS 			= "tb_despesas";
    public static final String COLUNA_ID_DESPESA 		= "id_despesa";
    public static final String COLUNA_LOCAL_DESPESA 	= "local_despesa";
    public static final String COLUNA_DESPESA_VALOR 	= "vl_despesa";
    public static final String COLUNA_DESPESA_DATA 		= "dt_despesa";
    public static final String COLUNA_NOME_DESPESA 		= "nm_despesa";
    public static final String COLUNA_VEICULO_ID		= "id_veiculo_fk";
    public static final String COLUNA_ITEM_ID			= "id_item_fk";
    public static final String COLUNA_ID_FORMA_PAGAMENTO="id_forma_pagamento_fk";

    /**
     * Dates are stored as text, so the range and ordering queries below compare them as strings;
     * the payment-method column falls back to 1 at the SQL level when an insert leaves it out.
     */
    public static final String CREATE_TABLE_DESPESAS 	=
            "CREATE TABLE IF NOT EXISTS " + TABELA_DESPESAS + " " +
                    " (" + COLUNA_ID_DESPESA + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_LOCAL_DESPESA + " text, " +
                    COLUNA_DESPESA_VALOR + " DOUBLE PRECISION, " +
                    COLUNA_DESPESA_DATA + " text, " +
                    COLUNA_NOME_DESPESA + " text, " +
                    COLUNA_VEICULO_ID + " integer, " +
                    COLUNA_ITEM_ID + " integer, " +
                    COLUNA_ID_FORMA_PAGAMENTO + " INTEGER DEFAULT 1 " +
                    ");";

    // TABELA DE DESPESAS - ITENS
    public static final String TABELA_DESPESAS_ITENS 	= "tb_despesas_itens";
    public static final String COLUNA_ID_ITEM_DESPESA 	= "id_item_despesa";
    public static final String COLUNA_ITEM_DESPESA 		= "nm_item_despesa";

    public static final String CREATE_TABLE_DESPESAS_ITENS =
            "CREATE TABLE IF NOT EXISTS " + TABELA_DESPESAS_ITENS + " " +
                    " (" + COLUNA_ID_ITEM_DESPESA + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_ITEM_DESPESA + " text " +
                    ");";


    public DespesasCtDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Insere os itens de despesa padrão.
     * @param db Instância do banco de dados.
     */
    public static void createPadraoDataDespesasItem( SQLiteDatabase db ) {
        DespesaItem di;
        ContentValues values;

        // Four rows are inserted in this order; in an empty table AUTOINCREMENT gives them ids 1
        // to 4, so Lavagem gets the item id 3 that consultarLavagem and selectUltimaLavagem filter
        // on.
        di = new DespesaItem();
        di.setNm_item_despesa("Pedágio");
        values = deDespesasItensParaContentValues( di );
        db.insert( TABELA_DESPESAS_ITENS, null, values );

        di = new DespesaItem();
        di.setNm_item_despesa("Estacionamento");
        values = deDespesasItensParaContentValues( di );
        db.insert( TABELA_DESPESAS_ITENS, null, values );

        di = new DespesaItem();
        di.setNm_item_despesa("Lavagem");
        values = deDespesasItensParaContentValues( di );
        db.insert( TABELA_DESPESAS_ITENS, null, values );

        di = new DespesaItem();
        di.setNm_item_despesa("Diversos");
        values = deDespesasItensParaContentValues( di );
        db.insert( TABELA_DESPESAS_ITENS, null, values );
    }

    /**
     * De um objeto DepesasItem para um Content Values
     * @param fpr
     * @return
     */
    public static ContentValues deDespesasItensParaContentValues( DespesaItem fpr ) {
        // Only the name is mapped; the id is left for AUTOINCREMENT to assign.
        ContentValues values = new ContentValues();
        values.put(COLUNA_ITEM_DESPESA, fpr.getNm_item_despesa());
        return values;
    }

    /**
     * Deste um objeto Despesa para um Content Values
     * @param des
     * @return
     */
    public static ContentValues deDespesasParaContentValues( Despesa des ) {
        // The id column is not mapped, so the same values serve an insert, where a new id is
        // generated, and atualizarDespesas, where the row is chosen by its WHERE clause.
        ContentValues values = new ContentValues();
        values.put(COLUNA_LOCAL_DESPESA, des.getLocal_despesa());
        values.put(COLUNA_DESPESA_VALOR, des.getVl_despesa());
        values.put(COLUNA_DESPESA_DATA, des.getDt_despesa());
        values.put(COLUNA_NOME_DESPESA, des.getNm_despesa());
        values.put(COLUNA_VEICULO_ID, des.getId_veiculo_fk());
        values.put(COLUNA_ITEM_ID, des.getId_item_fk());
        values.put(COLUNA_ID_FORMA_PAGAMENTO, des.getId_forma_pagamento());
        return values;
    }

    // ===============================================================
    // -------------------------------------- CRUD TABELA DESPESAS
    // ===============================================================
    public long inserirDespesas( Despesa seg ) {
        ContentValues values = deDespesasParaContentValues( seg );
        open();
        // insertOrThrow raises SQLException on failure instead of returning -1; on success it
        // returns the row id generated by AUTOINCREMENT.
        long id = mDb.insertOrThrow(TABELA_DESPESAS, null, values);
        close();
        return id;
    }

    /**
     * Remove a despesa por ID,
     */
    public boolean removerDespesasById( long id ) {
        open();
        // delete returns the number of rows removed, so the result is true when the id matched a
        // row and false when none matched.
        boolean result = mDb.delete(TABELA_DESPESAS,
                                                    COLUNA_ID_DESPESA + "=?",
                                                    new String[] { String.valueOf(id) } ) > 0;
        close();
        return result;
    }

    /**
     * Remove as despesas por VEICULO,
     */
    public boolean removerDespesasByVeiculo( long idVeiculo ) {
        open();
        // Removes every expense of the vehicle at once; false means the vehicle had no expenses.
        boolean result = mDb.delete(TABELA_DESPESAS,
                                                    COLUNA_VEICULO_ID + "=?",
                                                    new String[] { String.valueOf(idVeiculo) } ) > 0;
        close();
        return result;
    }

    /**
     * Consulta todas as Despesas do veículo informado.
     * @return Array de Despesas.
     */
    public List<Despesa> consultarTodasDespesasByIdVeiculo( int idVeiculo ) {
        open();

        // All columns are selected and moveToFirst below positions the cursor, because
        // fromCursorToCollection reads the current row before moving.
        Cursor c = mDb.query(true, TABELA_DESPESAS, null,
                COLUNA_VEICULO_ID + " = ?",
                new String[] { idVeiculo+"" }, null, null, null, null);
        c.moveToFirst();

        close();
        return fromCursorToCollection(c);
    }

    /**
     * Faz uma consulta de ultima lavagem.
     * @param idVeiculo Id do veículo a pesquisar.
     * @return Lista com a última lavagem do veículo.
     */
    public List<Despesa> consultarLavagem(int idVeiculo) {
        open();
        // Filters on item id 3 and sorts by expense id descending with a limit of 1, so the list
        // holds at most one expense: the most recently inserted one for that vehicle, not
        // necessarily the latest by date.
        Cursor cursor = mDb.query(true, TABELA_DESPESAS, null,
                COLUNA_VEICULO_ID + "=? AND " + COLUNA_ITEM_ID + "=3",
                new String[]{ idVeiculo + "" },
                null, null, COLUNA_ID_DESPESA + " DESC", "1");

        cursor.moveToFirst();

        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Prepara a seleção innformada para retornar os resultados.
     * @param id
     * @return
     * @throws SQLException
     */
    public Despesa consultarDespesasById( long id ) throws SQLException {
        open();
        Cursor mCursor = mDb.query(true,
                TABELA_DESPESAS,
                null,
                COLUNA_ID_DESPESA + "=?",
                new String[]{String.valueOf(id)},
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();

        List<Despesa> depList = fromCursorToCollection(mCursor);

        // With no matching row the list is empty and get(0) throws IndexOutOfBoundsException, so
        // callers must pass an existing id.
        return depList.get(0);
    }

    /**
     * Retorna um relatório de Despesas
     * @return
     */
    public List<Despesa> buscaRelatorioGastos( int idVeiculo, String dataInicio, String dataTermino ){
        open();
        // Both date bounds are inclusive and compared as text, so the range matches dates in order
        // only when the stored dates and the arguments share a format that sorts lexicographically
        // in date order.
        Cursor mCursor = mDb.query( TABELA_DESPESAS,
                null,
                COLUNA_VEICULO_ID + " = ? AND " +
                        COLUNA_DESPESA_DATA + " >= ? AND " +
                        COLUNA_DESPESA_DATA + " <= ?",
                new String[]{String.valueOf(idVeiculo),
                        dataInicio,
                        dataTermino},
                null,
                null,
                null);

        mCursor.moveToFirst();

        close();
        return fromCursorToCollection( mCursor );
    }

    /**
     * Faz a soma das despesas no perídodo informado
     */
    public double buscaDespesasSemana( int idVeiculo, String dataInicio, String dataTermino){
        double total = 0;
        open();
        // Only the value column is fetched, with the same inclusive text comparison of dates as
        // buscaRelatorioGastos.
        Cursor c = mDb.query(false, TABELA_DESPESAS, new String[]{COLUNA_DESPESA_VALOR},
                COLUNA_VEICULO_ID + "=? AND " +
                        COLUNA_DESPESA_DATA + ">=? AND " +
                        COLUNA_DESPESA_DATA + "<=?",
                new String[]{idVeiculo+"", dataInicio, dataTermino},
                null, null, null, null);
        // Sums every matching value; with no rows moveToFirst returns false and the total stays 0.
        // Example: values 10.0, 5.5 and 4.5 give 20.0.
        if (c.moveToFirst() && c != null) {
            do {
                total += c.getDouble(0);
            } while ( c.moveToNext() );
        }
        close();
        return total;
    }

    /**
     * Atualiza uma despesa com os dados mandados por parâmetro.
     * @param dep Despesa a ser salva.
     * @return Resultado da operação.
     */
    public boolean atualizarDespesas( Despesa dep ) {
        boolean resp = false;

        ContentValues valores = deDespesasParaContentValues( dep );
        open();
        // The row is selected by dep.getId_despesa(), and the result is false when no row has that
        // id; every mapped column is overwritten, so a null field in dep is written as NULL.
        resp = mDb.update(TABELA_DESPESAS, valores,
                COLUNA_ID_DESPESA + "=?",
                new String[] { String.valueOf(dep.getId_despesa()) } ) > 0;
        close();
        return resp;
    }


    // ===============================================
    // --------------------------- CRUD ITENS DE DESPESAS
    // ===============================================
    /**
     * Consulta todas as despesa item disponiveis no banco de dados.
     * @return Array de Despesa Item.
     */
    public List<DespesaItem> consultarTodosDespesasItens() {
        open();
        // Returns all items in table order; the conversion closes the cursor.
        Cursor c = mDb.query(TABELA_DESPESAS_ITENS, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return deCursorParaArrayDespesasItens( c );
    }

    /**
     * Seleciona a última lavagem realizada, de acordo com o tipo de despesa (3).
     * Tipo 3: Lavagem.
     * @return Despesa com o registro de última lavagem, ou nulo, caso nao exista.
     */
    public Despesa selectUltimaLavagem() {
        open();
        // Unlike consultarLavagem, this ignores the vehicle and orders by the text date first,
        // breaking ties on the same date by the higher id; LIMIT 1 keeps only the newest row.
        Cursor cursor = mDb.query(true, TABELA_DESPESAS, null,
                COLUNA_ITEM_ID + " = 3", null, null, null, COLUNA_DESPESA_DATA + " DESC, " + COLUNA_ID_DESPESA + " DESC", "1");

        cursor.moveToFirst();

        close();
        // Se a quantidade de registros for diferente de 1, retorna vazio.
        if(cursor.getCount() != 1)
            return null;

        return fromCursorToCollection(cursor).get(0);
    }

    /**
     * Consulta direta de despesa item passando o id como argumento.
     */
    public DespesaItem consultarDespesasItensById( long id ) throws SQLException {
        Cursor mCursor;
        DespesaItem depItem;

        open();
        mCursor = mDb.query(true, TABELA_DESPESAS_ITENS, null,
                COLUNA_ID_ITEM_DESPESA + "=?",
                new String[]{String.valueOf(id)},
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        mCursor.moveToFirst();
        // The id is the primary key, so the count is 0 or 1; with 0 the method returns null.
        if( mCursor.getCount() != 1 ) {
            depItem = null;
        } else {
            close();
            depItem = deCursorParaArrayDespesasItens( mCursor ).get(0);
        }
        return depItem;
    }

    /**
     * Retorna uma lista contendo Despesas com base no Cursor enviado como
     * parâmetro.
     * @param depCursor Cursor contendo Despesas.
     * @return Array de Despesas.
     */
    public static List<Despesa> deCursorParaArrayDespesas( Cursor depCursor ) {
        List<Despesa> aDep = new ArrayList<Despesa>();
        // Unlike fromCursorToCollection, this moves to the first row itself, uses getColumnIndex
        // (-1 for a missing column), parses the value and foreign keys from text, skips the
        // payment method and leaves the cursor open.
        if( depCursor != null && depCursor.getCount() > 0 ) {
            Despesa depTmp;
            depCursor.moveToFirst();
            do {
                depTmp = new Despesa();
                // One try covers all fields, so the first failure logs its message, leaves the
                // remaining fields at their Despesa defaults and the partly filled object is still
                // added.
                try {
                    depTmp.setId_despesa(depCursor.getInt( depCursor.getColumnIndex(COLUNA_ID_DESPESA)));
                    depTmp.setLocal_despesa(depCursor.getString( depCursor.getColumnIndex(COLUNA_LOCAL_DESPESA)));
                    depTmp.setVl_despesa(Double.parseDouble(depCursor.getString( depCursor.getColumnIndex(COLUNA_DESPESA_VALOR))));
                    depTmp.setDt_despesa(depCursor.getString(depCursor.getColumnIndex(COLUNA_DESPESA_DATA)));
                    depTmp.setNm_despesa(depCursor.getString(depCursor.getColumnIndex(COLUNA_NOME_DESPESA)));
                    depTmp.setId_item_fk(Integer.parseInt(depCursor.getString(depCursor.getColumnIndex(COLUNA_ITEM_ID))));
                    depTmp.setId_veiculo_fk(Integer.parseInt(depCursor.getString(depCursor.getColumnIndex(COLUNA_VEICULO_ID))));
                } catch( Exception e ) {
                    Log.e( "DespesasDAO",
                            "O Cursor enviado, provavelmente, n\ufffdo \ufffd da tabela Despesas. Erro: " +
                            e.getMessage() );
                }
                aDep.add(depTmp);
            } while( depCursor.moveToNext() );
        }
        return aDep;
    }

    /**
     * Passa os dados de consulta de um cursor para uma lista de despesas.
     * Linhas sem nenhuma coluna reconhecida são descartadas.
     */
    private List<Despesa> fromCursorToCollection( Cursor argCursor ) {
        List<Despesa> coll = new ArrayList<Despesa>();
        if( argCursor != null && argCursor.getCount() > 0 ) {
            Despesa tmp;
            // i counts the columns of the current row whose lookup failed; it is reset to 0 after
            // each row.
            int i = 0;
            do {
                tmp = new Despesa( );
                try {
                    // getColumnIndexOrThrow raises IllegalArgumentException for a column the
                    // cursor lacks; each field has its own try, so a missing column only sets that
                    // field to its fallback.
                    tmp.setId_despesa(argCursor.getInt(argCursor.getColumnIndexOrThrow( COLUNA_ID_DESPESA )));
                } catch( Exception e ) {
                    tmp.setId_despesa(0);
                    i++;
                }
                try {
                    tmp.setLocal_despesa( argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_LOCAL_DESPESA)));
                } catch( Exception e ) {
                    tmp.setLocal_despesa("");
                    i++;
                }
                try {
                    tmp.setVl_despesa( argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_DESPESA_VALOR)));
                } catch( Exception e ) {
                    tmp.setVl_despesa(0);
                    i++;
                }
                try {
                    tmp.setDt_despesa(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESPESA_DATA)));
                } catch( Exception e ) {
                    tmp.setDt_despesa("");
                    i++;
                }
                try {
                    tmp.setNm_despesa(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_DESPESA)));
                } catch( Exception e ) {
                    tmp.setNm_despesa("");
                    i++;
                }
                try {
                    tmp.setId_item_fk(argCursor.getInt( argCursor.getColumnIndexOrThrow( COLUNA_ITEM_ID )));
                } catch( Exception e ) {
                    tmp.setId_item_fk( 0 );
                    i++;
                }
                try {
                    tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
                } catch( Exception e ) {
                    tmp.setId_veiculo_fk(0);
                    i++;
                }
                try {
                    tmp.setId_forma_pagamento( argCursor.getInt( argCursor.getColumnIndexOrThrow( COLUNA_ID_FORMA_PAGAMENTO ) ));
                } catch( Exception e ) {
                    // Falls back to 1, the same as the column default in CREATE_TABLE_DESPESAS.
                    tmp.setId_forma_pagamento( 1 );
                    i++;
                }

                // A row is dropped only when the failure count equals the cursor's column count.
                // Example: a full tb_despesas query has 8 columns and no lookup fails, so i is 0
                // and the row is kept; a one-column cursor holding only id_despesa fails 7
                // lookups, and 7 is not 1, so that row is kept too.
                if( argCursor.getColumnCount() != i )
                    coll.add(tmp);
                i = 0;
            } while( argCursor.moveToNext() );

            // The cursor is closed here, so the caller cannot read it again.
            argCursor.close();
        }

        return coll;
    }

    /**
     * Retorna uma lista de despesas itens.
     * @param argCursor Cursor contendo despesas itens.
     * @return Array de despesas itens.
     */
    public static List<DespesaItem> deCursorParaArrayDespesasItens( Cursor argCursor ) {
        List<DespesaItem> coll = new ArrayList<DespesaItem>();
        // Reads from the current position without calling moveToFirst, so the caller must position
        // the cursor first.
        if( argCursor != null && argCursor.getCount() > 0 ) {
            DespesaItem tmp;
            int i = 0;
            do {
                tmp = new DespesaItem( );
                try {
                    tmp.setId_item_despesa(argCursor.getInt(argCursor.getColumnIndexOrThrow( COLUNA_ID_ITEM_DESPESA )));
                } catch( Exception e ) {
                    tmp.setId_item_despesa(0);
                    i++;
                }

                try {
                    tmp.setNm_item_despesa( argCursor.getString(argCursor.getColumnIndexOrThrow( COLUNA_ITEM_DESPESA )));
                } catch( Exception e ) {
                    tmp.setNm_item_despesa("");
                    i++;
                }

                // Same drop rule as fromCursorToCollection: a tb_despesas_itens cursor has 2
                // columns, both lookups succeed, i is 0 and the row is kept.
                if( argCursor.getColumnCount() != i )
                    coll.add(tmp);
                i = 0;
            } while( argCursor.moveToNext() );
            argCursor.close();
        }

        return coll;
    }

    /**
     * Retorna todo o conteúdo da tabela de despesas como texto.
     */
    public String selectAllReturnString() {
        open();
        Cursor c = mDb.query( TABELA_DESPESAS, null, null, null, null, null, null );
        c.moveToFirst();
        close();

        // The whole-table cursor, already on its first row, is passed to ArrayTools.cursorToString
        // to build the text.
        return ArrayTools.cursorToString( c );
    }
}
