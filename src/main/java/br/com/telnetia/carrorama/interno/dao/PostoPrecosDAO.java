/*
 * Stores fuel prices per station in tb_posto_precos, each row linking a station id and a fuel id
 * to a value. createStartData seeds zero prices for station 1 on a caller-supplied database. The
 * instance methods wrap each insert, update, delete and select on mDb in open() and close(). Every
 * select passes its cursor to fromCursorToCollection, which turns rows into PostoPreco objects and
 * closes the cursor.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.PostoPreco;

import java.util.ArrayList;
import java.util.List;

public class PostoPrecosDAO extends BasicoDAO implements MetodosConversaoDAO<PostoPreco> {

    public static final String TABELA_POSTO_PRECOS = "tb_posto_precos";

    // FK do Posto
    public static final String COLUNA_ID_POSTO_FK = "id_posto_fk";
    // FK do Combustivel
    public static final String COLUNA_COMBUSTIVEL_ID_FK = "id_combustivel_fk";
    // Id do preço do combustivel neste posto
    public static final String COLUNA_ID = "id_preco";
    // Valor do combustivel neste determinado posto
    public static final String COLUNA_VALOR = "valor";

    /**
     * Declares no UNIQUE or FOREIGN KEY constraint, so nothing at the table level ties the two ids
     * to existing rows or stops a pair from repeating.
     */
    public static final String CREATE_TABELA_POSTO_PRECOS =
            "CREATE TABLE IF NOT EXISTS " + TABELA_POSTO_PRECOS +
             " (" +
                 COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                 COLUNA_ID_POSTO_FK + " INTEGER, " +
                 COLUNA_COMBUSTIVEL_ID_FK + " INTEGER, " +
                 COLUNA_VALOR + " DOUBLE PRECISION DEFAULT 0 " +
           ");";

    // cria todos os preco combustiveis para o posto inicial no momento da criacao do mesmo.
    public static void createStartData(SQLiteDatabase db){

        // Seven rows give station 1 a value of 0 for fuel ids 1 through 7; id_preco is left to
        // AUTOINCREMENT, so on an empty table they get ids 1 to 7.
        String[] inserts = new String[]{
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,1,0);",
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,2,0);",
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,3,0);",
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,4,0);",
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,5,0);",
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,6,0);",
            "INSERT INTO " + TABELA_POSTO_PRECOS + " (" +COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+COLUNA_VALOR+ ") VALUES (1,7,0);"
        };

        // Each statement runs on its own with execSQL; calling this method again adds seven more
        // rows instead of replacing the existing ones.
        for (String string : inserts){
            db.execSQL(string);
        }

    }

    public PostoPrecosDAO(Context ctx) {
        super(ctx);
    }

    /**
     *
     * @param PostoPrecoModel
     * @return ContentValues
     */
    public ContentValues fromObjectToTable(PostoPreco PostoPrecoModel){

        // id_preco is not put, so insert gets a fresh id from AUTOINCREMENT and update keeps the
        // row's existing id.
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID_POSTO_FK, PostoPrecoModel.getPostoId());
        values.put(COLUNA_COMBUSTIVEL_ID_FK, PostoPrecoModel.getCombustivelId());
        values.put(COLUNA_VALOR, PostoPrecoModel.getPreco());

        return values;

    }

    /**
     *
     * @param mObject
     * @return long - ID do novo registro
     */
    public long insert(PostoPreco mObject){

        ContentValues values = fromObjectToTable(mObject);

        open();
        // insertOrThrow throws SQLException on failure instead of returning -1, so a value that
        // does come back is the new row id.
        long returnId = mDb.insertOrThrow(TABELA_POSTO_PRECOS,null, values);
        close();

        return returnId;

    }

    /**
     *
     * @param mObject
     * @return boolean
     */
    public boolean update(PostoPreco mObject){

        ContentValues values = fromObjectToTable(mObject);

        open();
        // Overwrites station, fuel and value of the row whose id_preco equals mObject.getId();
        // false means no row had that id.
        boolean result = mDb.update(
                TABELA_POSTO_PRECOS,
                values, COLUNA_ID+"=?",
                new String[]{String.valueOf(mObject.getId())}) > 0;
        close();

        return result;

    }

    /**
     *
     * @param id
     * @return boolean
     */
    public boolean delete(long id){
        open();
        // True only when a row with that id_preco existed and was removed.
        boolean result = mDb.delete(TABELA_POSTO_PRECOS, COLUNA_ID+"=?", new String[]{String.valueOf(id)}) > 0;
        close();

        return result;
    }

    /**
     *
     * @return List
     */
    public List<PostoPreco> selectAll(){

        open();
        // All columns with no filter and no order, so the list follows whatever order SQLite
        // returns.
        Cursor c = mDb.query(TABELA_POSTO_PRECOS,
                null,
                null,
                null,
                null,
                null,
                null);

        c.moveToFirst();
        close();

        return fromCursorToCollection(c);
    }

    /**
     *
     * @param id
     * @return PostoPrecoModel
     */
    public PostoPreco selectById(long id) {

        open();

        // Obtem o preco_combustivel pelo seu ID
        Cursor c = mDb.query(TABELA_POSTO_PRECOS,
                null,
                COLUNA_ID+"=?",
                new String[]{String.valueOf(id)},
               null,
                null,
                null);

        c.moveToFirst();
        close();

        // An id with no row gives an empty list and get(0) throws IndexOutOfBoundsException, so
        // callers must pass an existing id.
        return fromCursorToCollection(c).get(0);

    }

    public PostoPreco selectByPostoIdeCombustivelId(int id_posto_fk, int id_combustivel_fk){
        open();

        Cursor mCursor = mDb.query(TABELA_POSTO_PRECOS,
                null,
                COLUNA_ID_POSTO_FK+"=? AND "+COLUNA_COMBUSTIVEL_ID_FK+"=?",
                new String[]{String.valueOf(id_posto_fk),String.valueOf(id_combustivel_fk)},
                null, null, null);

        mCursor.moveToFirst();
        close();

        // Returns null when the pair has no row. When several rows share the
        // pair, the first one the query returns is used, and no order is set.
        List<PostoPreco> lista = fromCursorToCollection(mCursor);
        return lista.isEmpty() ? null : lista.get(0);
    }


    /**
     *
     * @param id_posto_fk
     * @return List
     */
    public List<PostoPreco> selectByPostoId(long id_posto_fk){

        open();

        // Returns every price row of the station, or an empty list when it has none.
        Cursor mCursor = mDb.query(TABELA_POSTO_PRECOS,
                null,
                COLUNA_ID_POSTO_FK +"=?",
                new String[]{String.valueOf(id_posto_fk)},
                null, null, null);

        mCursor.moveToFirst();
        close();

        return  fromCursorToCollection(mCursor);
    }

    /**
     * Converte um Cursor em um array de PostoPreco.
     * @params argCursor - Cursor com os dados.
     */
    public List<PostoPreco> fromCursorToCollection(Cursor argCursor) {

        // Counts the failed column reads for the current row; it goes back to 0 after each row.
        int contErrors = 0;
        PostoPreco tmp;
        List<PostoPreco> coll = new ArrayList<PostoPreco>();

        if (argCursor != null) {

            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // Rewinds because the caller has already called moveToFirst and may have moved
                // further.
                argCursor.moveToFirst();
                do {

                    tmp = new PostoPreco();
                    // A read that fails, for example when getColumnIndexOrThrow finds no such
                    // column, sets that field's default and adds 1 to contErrors.
                    try {
                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId(0);
                        contErrors++;
                    }
                    try {
                        tmp.setPostoId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_POSTO_FK)));
                    } catch (Exception e) {
                        tmp.setPostoId(0);
                        contErrors++;
                    }
                    try {
                        tmp.setCombustivelId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_COMBUSTIVEL_ID_FK)));
                    } catch (Exception e) {
                        tmp.setCombustivelId(0);
                        contErrors++;
                    }
                    try {
                        tmp.setPreco(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_VALOR)));
                    } catch (Exception e) {
                        tmp.setPreco(0.00);
                        contErrors++;
                    }

                    // A row is dropped only when the failures equal the cursor's column count.
                    // Example: a full cursor has 4 columns, so 4 failures give 4 == 4 and the row
                    // is skipped, while 1 failure keeps it with id 0. A cursor with 2 unrelated
                    // columns gives 4 failures against 2, so its all-default rows are still kept.
                    if(argCursor.getColumnCount() != contErrors){
                        coll.add(tmp);
                    }

                    contErrors = 0;
                } while (argCursor.moveToNext());

                argCursor.close();
            }
        }
        return coll;
    }
}
