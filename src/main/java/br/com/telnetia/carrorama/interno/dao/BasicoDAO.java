package br.com.telnetia.carrorama.interno.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.dao.core.DatabaseHelper;

/**
 * Base for all DAOs. The helper and the database handle are static, so every DAO instance shares
 * one handle. Each open() takes a reference on it and close() gives that reference back, so one
 * DAO's close() does not close the handle while another DAO still uses it.
 */
public abstract class BasicoDAO {

    protected Context context;
    protected static volatile boolean SEMAFORO;

    public static SQLiteDatabase mDb;
    protected static DatabaseHelper mDbHelper;

    public BasicoDAO(Context ctx) {
        this.context = ctx;
        if(mDbHelper==null){
            mDbHelper = DatabaseHelper.getInstance(this.context);
            SEMAFORO = false;
        }
    }
    
    public static void release(){
        mDb.releaseReference();
        mDbHelper.close();
        SEMAFORO = false;
        mDb = null;
        mDbHelper = null;
        Log.i(BasicoDAO.class.getSimpleName(), "A referencia da base de dados foi liberada! Todas as conexões foram FECHADAS!");
    }

    /**
     * This is synchronized on the instance, not the class, so two DAO objects can run open() at
     * the same time. It polls every 500 ms while SEMAFORO is true.
     */
    public synchronized void open() {
        while (SEMAFORO) {
            try {
                Thread.sleep(500);

            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt while waiting turns into an unchecked IllegalStateException.
                throw new IllegalStateException("FATAL ERROR: O SEMAFORO DO BANCO DE DADOS FOI VIOLADO.");
            }
        }
        // The helper is recreated here after release() has set it to null.
        if (mDbHelper == null) {
            mDbHelper = DatabaseHelper.getInstance(context);
        }
        mDb = mDbHelper.getWritableDatabase();
        mDb.acquireReference();
        Log.i(this.getClass().getSimpleName(), "Base de Dados foi Aberta!");
    }

    public synchronized void close() {
        mDb.close();
        SEMAFORO = false;
        Log.i(this.getClass().getSimpleName(), "Base de Dados foi Fechada!");
    }
}
