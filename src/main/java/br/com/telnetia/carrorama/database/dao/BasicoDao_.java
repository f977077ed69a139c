/*
 * Base for DAOs that share one static SQLiteDatabase handle and one static ContentResolver. open()
 * fills mDb from DatabaseControl, and release() clears it and closes the database for all
 * subclasses at once.
 */
package br.com.telnetia.carrorama.database.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.database.DatabaseControl;

public abstract class BasicoDao_ {

    protected static ContentResolver mContentResolver;
    final Context context;

    // Database objects.
    public static SQLiteDatabase mDb;

    public BasicoDao_(Context ctx) {
        this.context = ctx;
        // The static resolver is replaced by the one from each newly built DAO's context.
        mContentResolver = context.getContentResolver();
    }

    public static void release() {
        mDb = null;
        DatabaseControl.closeDatabase();
        Log.i(BasicoDao_.class.getSimpleName(), "A referencia da base de dados foi liberada.");
    }

    public synchronized void open() {
        mDb = DatabaseControl.openDatabase(context);
    }

    public synchronized void close() {
    }

}
