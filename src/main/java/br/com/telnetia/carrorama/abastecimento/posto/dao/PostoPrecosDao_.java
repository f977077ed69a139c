/*
 * Keeps one price per station and fuel in tb_posto_precos and converts rows to and from PostoPreco
 * objects. Inserts and updates build their values with fromObjectToTable. Every select passes its
 * Cursor to fromCursorToCollection. Methods that use mDb wrap their work between the inherited
 * open() and close(). Rows point to a station through id_posto_fk and to a fuel through
 * id_combustivel_fk, and the schema declares no foreign key constraint.
 */
package br.com.telnetia.carrorama.abastecimento.posto.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.abastecimento.posto.model.PostoPreco;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class PostoPrecosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<PostoPreco> {
    public static final String TABELA_POSTO_PRECOS = "tb_posto_precos";
    public static final String COLUNA_ID = "id_preco";
    public static final String COLUNA_ID_POSTO_FK = "id_posto_fk";
    public static final String COLUNA_COMBUSTIVEL_ID_FK = "id_combustivel_fk";
    public static final String COLUNA_VALOR = "valor";

    public static final String CREATE_TABELA_POSTO_PRECOS =
            "CREATE TABLE IF NOT EXISTS " +
                    TABELA_POSTO_PRECOS +
                    " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_ID_POSTO_FK + " INTEGER, " +
                    COLUNA_COMBUSTIVEL_ID_FK + " INTEGER, " +
                    COLUNA_VALOR + " DOUBLE PRECISION DEFAULT 0 " +
                    ");";

    /**
     * Seeds seven zero prices for station 1, one for each fuel id from 1 to 7. The column names
     * come from the constants, but the table name is written literally, so renaming
     * TABELA_POSTO_PRECOS also means changing these strings.
     */
    public static void createStartData(SQLiteDatabase DATABASE){
        String[] sql = {
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,1,0);",
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,2,0);",
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,3,0);",
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,4,0);",
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,5,0);",
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,6,0);",
                "INSERT INTO tb_posto_precos ("+COLUNA_ID_POSTO_FK+", "+COLUNA_COMBUSTIVEL_ID_FK+", "+
                        COLUNA_VALOR+") VALUES (1,7,0);"
        };

        for(String string: sql){
            DATABASE.execSQL(string);
        }
    }

    /**
     * insertOrThrow reports a failed insert as an SQLException instead of a -1 id; on success the
     * generated id_preco is returned.
     */
    public long insert(PostoPreco mObject) {
        open();
        ContentValues values = fromObjectToTable(mObject);
        long id = mDb.insertOrThrow(TABELA_POSTO_PRECOS, null, values);
        close();
        return id;
    }

    /**
     * Replaces the station, fuel and price on the row with mObject's id and reports whether any
     * row changed. The values are built before open() because building them needs no database.
     */
    public boolean update(PostoPreco mObject) {
        ContentValues values = fromObjectToTable(mObject);
        open();
        boolean update = mDb.update(TABELA_POSTO_PRECOS, values, COLUNA_ID + "=?", new String[]{String.valueOf
                (mObject.getId())})
                > 0;
        close();
        return  update;
    }

    /**
     * Returns true only when a row with that id was removed.
     */
    public boolean delete(long id){
        open();
        boolean delete = mDb.delete(TABELA_POSTO_PRECOS, COLUNA_ID + "=?", new String[]{String.valueOf(id)}) > 0;
        close();
        return delete;
    }

    public List<PostoPreco> selectAll(){
        open();
        Cursor c = mDb.query(TABELA_POSTO_PRECOS,
                null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * Takes the first converted row. When no row matches, the list is empty and get(0) throws
     * IndexOutOfBoundsException.
     */
    public PostoPreco selectById(long id){
        open();
        Cursor c = mDb.query(TABELA_POSTO_PRECOS,
                null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c).get(0);
    }

    /**
     * If several rows share this station and fuel pair, the first one returned is used; with no
     * match, get(0) throws as in selectById.
     */
    public PostoPreco selectByPostoIdeCombustivelId(int id_posto_fk, int id_combustivel_fk){
        open();
        Cursor c = mDb.query(TABELA_POSTO_PRECOS,
                null,
                COLUNA_ID_POSTO_FK + "=? AND " + COLUNA_COMBUSTIVEL_ID_FK + "=?",
                new String[]{String.valueOf(id_posto_fk),
                        String.valueOf(id_combustivel_fk)}, null, null, null);
        c.moveToFirst();
        close();

        return fromCursorToCollection(c).get(0);
    }

    /**
     * Lists every price stored for one station, or an empty list when there are none.
     */
    public List<PostoPreco> selectByPostoId(long id_posto_fk){
        open();
        Cursor c = mDb.query(TABELA_POSTO_PRECOS,
                null, COLUNA_ID_POSTO_FK + "=?", new String[]{String.valueOf(id_posto_fk)}, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    @Override
    public ContentValues fromObjectToTable(PostoPreco mObject) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID_POSTO_FK, mObject.getPostoId());
        values.put(COLUNA_COMBUSTIVEL_ID_FK, mObject.getCombustivelId());
        values.put(COLUNA_VALOR, mObject.getPreco());
        return values;
    }


    /**
     * Reads each row into a PostoPreco, putting 0 in any field whose column is missing, and closes
     * any non-null cursor.
     */
    @Override
    public List<PostoPreco> fromCursorToCollection(Cursor argCursor) {
        ArrayList<PostoPreco> coll = new ArrayList<PostoPreco>();
        if (argCursor == null)
            return coll;
        if (argCursor.getCount() <= 0)
            argCursor.close();
        else {
            argCursor.moveToFirst();
            int i = 0; //Flag para verificar se errou todos
            do {
                PostoPreco tmp = new PostoPreco();
                try {
                    tmp.setId(
                            argCursor.getInt(
                                    argCursor.getColumnIndexOrThrow(COLUNA_ID)
                            )
                    );
                } catch (Exception e) {
                    tmp.setId(0);
                    i++;
                }

                try {
                    tmp.setPostoId(
                            argCursor.getInt(
                                    argCursor.getColumnIndexOrThrow(COLUNA_ID_POSTO_FK)
                            )
                    );
                } catch (Exception e) {
                    tmp.setPostoId(0);
                    i++;
                }

                try {
                    tmp.setCombustivelId(
                            argCursor.getInt(
                                    argCursor.getColumnIndexOrThrow(COLUNA_COMBUSTIVEL_ID_FK)
                            )
                    );
                } catch (Exception e) {
                    tmp.setCombustivelId(0);
                    i++;
                }

                try {
                    tmp.setPreco(
                            argCursor.getDouble(
                                    argCursor.getColumnIndexOrThrow(COLUNA_VALOR)
                            )
                    );
                } catch (Exception e) {
                    tmp.setPreco(0);
                    i++;
                }


                // A row is skipped only when the failure count equals the cursor's column count.
                // For example, with the four columns of tb_posto_precos a row is dropped only if
                // all four reads fail, and a cursor with extra columns can never reach its own
                // count.
                if(argCursor.getColumnCount() != i)
                    coll.add(tmp);
                // The counter is reset so each row's failures are counted separately.
                i = 0;
            } while (argCursor.moveToNext());
            argCursor.close();
        }
        return coll;
    }

    public PostoPrecosDao_(Context ctx) {
        super(ctx);
    }
}
