/*
 * Handles the fuel-family lookup table: it seeds four fuel names when the database is built and
 * reads them back as FamiliaCombustivel objects through the content resolver at
 * CarroramaContract.FamiliaCombustivel. Each query places its cursor on the first row before
 * passing it to fromCursorToCollection, which reads the current row before advancing.
 * fromObjectToTable returns null, so no method here turns a model into row values.
 */
package br.com.telnetia.carrorama.abastecimento.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class FamiliaCombustivelDao_ extends BasicoDao_ implements MetodosConversaoDelegate<FamiliaCombustivel> {

    /**
     * The column names come from CarroramaContract, so this schema and the provider's queries use
     * the same names.
     */
    public static String TABELA_FAMILIA_COMBUSTIVEL = "tb_combustiveis";
    public static String COLUNA_ID = CarroramaContract.FamiliaCombustivel.COLUNA_ID;
    public static String COLUNA_TIPO_COMBUSTIVEL = CarroramaContract.FamiliaCombustivel.COLUNA_TIPO_COMBUSTIVEL;

    public static final String CREATE_TABLE_COMBUSTIVEIS = "CREATE TABLE IF NOT EXISTS " + TABELA_FAMILIA_COMBUSTIVEL + "  (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_TIPO_COMBUSTIVEL + " TEXT " + ");";

    public FamiliaCombustivelDao_(Context mContext) {
        super(mContext);
    }

    /**
     * Inserts directly into the given database rather than through the resolver. On a fresh table
     * AUTOINCREMENT gives ids in insert order: Gasolina 1, Etanol 2, Diesel 3, GNV 4. The values
     * object is cleared between inserts so each row carries only its own name.
     */
    public static void createStartData(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_TIPO_COMBUSTIVEL, "Gasolina");
        db.insert(TABELA_FAMILIA_COMBUSTIVEL, null, values);
        values.clear();
        values.put(COLUNA_TIPO_COMBUSTIVEL, "Etanol");
        db.insert(TABELA_FAMILIA_COMBUSTIVEL, null, values);
        values.clear();
        values.put(COLUNA_TIPO_COMBUSTIVEL, "Diesel");
        db.insert(TABELA_FAMILIA_COMBUSTIVEL, null, values);
        values.clear();
        values.put(COLUNA_TIPO_COMBUSTIVEL, "GNV");
        db.insert(TABELA_FAMILIA_COMBUSTIVEL, null, values);
    }

    /**
     * Sorted by id, so on seeded data the fuels come back in the order createStartData inserted
     * them.
     */
    public List<FamiliaCombustivel> consultarCombustivel()
            throws SQLException {

        Cursor mCursor = mContentResolver.query(CarroramaContract.FamiliaCombustivel.CONTENT_URI,
                null,
                null,
                null,
                FamiliaCombustivelDao_.COLUNA_ID);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns null unless exactly one row matches; the id is the primary key, so at most one can.
     */
    public FamiliaCombustivel consultarCombustivelById(int id) throws SQLException {

        Cursor mCursor = mContentResolver.query(CarroramaContract.FamiliaCombustivel.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[]{
                        String.valueOf(id)
                },
                null);

        mCursor.moveToFirst();
        List<FamiliaCombustivel> lst = fromCursorToCollection(mCursor);
        return lst.size() == 1 ? lst.get(0) : null;
    }

    @Override
    @Deprecated
    public ContentValues fromObjectToTable(FamiliaCombustivel obj) {
        return null;
    }

    /**
     * This method does not rewind the cursor, so the caller must have moved it to the first row. A
     * null or empty cursor gives an empty list. A failed read of a column falls back to 0 or ""
     * for that field.
     */
    @Override
    public List<FamiliaCombustivel> fromCursorToCollection(Cursor p_cursor) {

        List<FamiliaCombustivel> coll = new ArrayList<FamiliaCombustivel>();

        if (p_cursor != null && p_cursor.getCount() > 0) {
            do {
                FamiliaCombustivel tmp = new FamiliaCombustivel();
                try {
                    tmp.setId_combustivel(p_cursor.getInt(p_cursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId_combustivel(0);
                }
                try {
                    tmp.setTp_combustivel(p_cursor.getString(p_cursor.getColumnIndexOrThrow(COLUNA_TIPO_COMBUSTIVEL)));
                } catch (Exception e) {
                    tmp.setTp_combustivel("");
                }
                coll.add(tmp);

            } while (p_cursor.moveToNext());
            p_cursor.close();
        }
        return coll;
    }

}
