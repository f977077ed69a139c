/*
 * Defines the driver-license category table, seeds it with its default categories and maps between
 * its rows and CondutorCategoria objects. Schema creation and seeding work on a raw SQLiteDatabase
 * supplied by the caller. The lookups go through the content resolver inherited from BasicoDao_,
 * querying the category content URI. Query results become objects in fromCursorToCollection, which
 * reads every row and then closes the cursor.
 */
package br.com.telnetia.carrorama.condutor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.condutor.model.CondutorCategoria;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class CondutoresCategoriaDao_ extends BasicoDao_ implements MetodosConversaoDelegate<CondutorCategoria> {

    public static final String COLUNA_ID = "id_categoria_cnh";
    public static final String COLUNA_NOME_CATEGORIA = "nm_categoria";

    public static final String TABELA_NOME = "tb_categorias_cnh";

    /**
     * The id is an AUTOINCREMENT integer key, so seeded rows get ids chosen by SQLite. The name
     * column has no uniqueness constraint.
     */
    public static final String CREATE_TABLE = 	"CREATE TABLE IF NOT EXISTS " + TABELA_NOME +
            "  (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_NOME_CATEGORIA + " TEXT" +
            ");";

    public CondutoresCategoriaDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Inserts nine categories in the order A, AB, AC, AD, AE, B, C, D, E. The values are cleared
     * after each insert and only the name is put, so every id is left to AUTOINCREMENT. Nothing
     * checks for existing rows, so each call adds all nine again.
     */
    public static void createPadraoData(SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put(COLUNA_NOME_CATEGORIA, "A");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "AB");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "AC");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "AD");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "AE");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "B");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "C");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "D");
        db.insert(TABELA_NOME, null, values);
        values.clear();
        values.put(COLUNA_NOME_CATEGORIA, "E");
        db.insert(TABELA_NOME, null, values);
        values.clear();
    }

    /**
     * This mapping also writes the id, so inserting these values sets the key explicitly instead
     * of letting AUTOINCREMENT choose it.
     */
    @Override
    public ContentValues fromObjectToTable(CondutorCategoria fpr) {

        ContentValues values = new ContentValues();

        values.put(CondutoresCategoriaDao_.COLUNA_ID, fpr.getId_categoria_cnh());
        values.put(CondutoresCategoriaDao_.COLUNA_NOME_CATEGORIA, fpr.getNm_categoria());

        return values;
    }

    public CondutorCategoria consultarCategoriaCnhById(long id) throws SQLException {

        Cursor mCursor = mContentResolver.query(CarroramaContract.CondutorCategoria.CONTENT_URI,
                null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null);

        mCursor.moveToFirst();

        // Returns a category only when exactly one row matches; zero matches or several matches
        // both yield null.
        return mCursor.getCount() == 1 ? fromCursorToCollection(mCursor).get(0) : null;
    }

    /**
     * Sorts only by category name in ascending text order, so the seeded rows come back as A, AB,
     * AC, AD, AE, B, C, D, E.
     */
    public List<CondutorCategoria> selectAllOrderByPeso() {
        Cursor c = mContentResolver.query(
                        CarroramaContract.CondutorCategoria.CONTENT_URI, null, null, null, COLUNA_NOME_CATEGORIA + " ASC");
        c.moveToFirst();
        return (List<CondutorCategoria>) fromCursorToCollection(c);
    }

    public CondutorCategoria consultarCategoriaCnhByString(String categoria) throws SQLException {

        // Matches the stored name exactly: "AB" finds only the AB row, not A or B.
        Cursor mCursor = mContentResolver.query(CarroramaContract.CondutorCategoria.CONTENT_URI,
                null, COLUNA_NOME_CATEGORIA + "=?", new String[]{categoria}, null);

        mCursor.moveToFirst();

        return mCursor.getCount() == 1 ? fromCursorToCollection(mCursor).get(0) : null;
    }

    @Override
    public List<CondutorCategoria> fromCursorToCollection(Cursor argCursor) {

        List<CondutorCategoria> coll = new ArrayList<CondutorCategoria>();
        CondutorCategoria fprTmp;

        // A null cursor gives an empty list. An empty cursor is closed and also gives an empty
        // list.
        if (argCursor != null && argCursor.getCount() > 0) {
            // Rewinds to the first row, so the result does not depend on where the caller left the
            // cursor.
            argCursor.moveToFirst();
            do {
                fprTmp = new CondutorCategoria();

                // getColumnIndex returns -1 for a missing column, which makes the read throw. The
                // id then falls back to 0, and the name below falls back to "".
                try {
                    fprTmp.setId_categoria_cnh(argCursor.getInt(argCursor.getColumnIndex(CondutoresCategoriaDao_.COLUNA_ID)));
                } catch (Exception e){
                    fprTmp.setId_categoria_cnh(0);
                }

                try {
                    fprTmp.setNm_categoria(argCursor.getString(argCursor.getColumnIndex(CondutoresCategoriaDao_.COLUNA_NOME_CATEGORIA)));
                } catch (Exception e){
                    fprTmp.setNm_categoria("");
                }

                coll.add(fprTmp);
            } while (argCursor.moveToNext());

            //Fecha o cursor pois já foi carregando a coleção
            argCursor.close();
        } else if (argCursor != null) { //Fecha o cursor vazio.
            argCursor.close();
        }

        return coll;
    }
}
