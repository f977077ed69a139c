/*
 * Keeps one shared SQLite helper and writable database in static fields, opening them lazily and
 * reopening them after a close. closeDatabase releases both, so the next openDatabase starts over.
 * A separate check reads a table's column list to report whether a column is absent.
 */
package br.com.telnetia.carrorama.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;

public class DatabaseControl
{
    private static final String TAG = DatabaseControl.class.getSimpleName();
    private static DatabaseHelper mDbHelper;
    private static SQLiteDatabase mDb;

    public static SQLiteDatabase openDatabase(Context ctx)
    {
        if (mDbHelper == null)
            mDbHelper = DatabaseHelper.getInstance(ctx);
        if (mDb == null || !mDb.isOpen())
        {
            mDb = mDbHelper.getWritableDatabase();
            Log.i(TAG, "A Base de Dados foi instanciada!");
        }
        return mDb;
    }

    public static void closeDatabase()
    {
        if (mDb != null)
            mDb.close();
        if (mDbHelper != null)
            mDbHelper.close();
        // Only the local references are cleared; DatabaseHelper keeps its own singleton, so the
        // next open gets the same helper back.
        mDbHelper = null;
        mDb = null;
        Log.i(TAG, "A Base de Dados foi fechada e liberada!");
    }

    /**
     * Obtém o DatabaseHelper usando o contexto do CarroramaDelegate.
     *
     * @return Retorna a instancia do DatabaseHelper.
     */
    public static DatabaseHelper getDatabaseHelperInstance()
    {
        return DatabaseHelper.getInstance(CarroramaDelegate.getInstance());
    }

    public static boolean verifyIfSomeCollumnsNotExists(SQLiteDatabase db, String tabela, String coluna)
    {
        boolean retorno = false;

        Cursor c = db.rawQuery("PRAGMA table_info(" + tabela + ");", null);
        if (c.moveToFirst())
        {
            do
            {
                String valor = c.getString(c.getColumnIndex("name"));
                if (valor.trim().equals(coluna.trim()))
                {
                    retorno = true;
                    break;
                }
            }
            while (c.moveToNext());
        }
        c.close();

        return !retorno;
    }
}
