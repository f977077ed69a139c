/*
 * Creates and migrates the app's SQLite database through SQLiteOpenHelper, which calls onCreate
 * for a new file and onUpgrade when the stored version is below DATABASE_VERSION. One instance is
 * kept in a static field and hands its Context to the scripts that need it. Migration walks a
 * chain of version steps, each running its scripts and raising a local counter so the following
 * step fires, until the database reaches the current version. Every connection opened for writing
 * gets foreign key enforcement switched off.
 */
package br.com.telnetia.carrorama.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_2_0_2;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_2_2_0;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_2_2_1;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_2_2_3;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_2_2_4;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_0_0;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_0_4;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_0_8;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_0_9;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_1_0;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_1_2;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_4_0_0;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_4_0_12;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_4_0_2;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_4_0_9;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_Tabelas;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_iOS_1_2;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_iOS_1_5;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_iOS_2_0;
import br.com.telnetia.carrorama.database.scripts.Criacao_De_Tabelas;
import br.com.telnetia.carrorama.database.scripts.MarcasModelosManager;

import java.io.File;

class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static final String DB_NAME = "CarroramaBD";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. onUpgrade then
     * needs a new step, because its last step moves 19 to 20.
     */
    private static final int DATABASE_VERSION = 20;
    private static DatabaseHelper sigleton;
    /**
     * Context given at construction, passed to the creation and table-update scripts.
     */
    private Context mCtx = null;

    private DatabaseHelper(Context ctx)
    {
        super(ctx, DB_NAME, null, DATABASE_VERSION);
        mCtx = ctx;
        Log.i(TAG, "Uma Instancia da Classe foi criada!");
    }

    /**
     * The first Context passed wins; later calls return the same instance regardless of their
     * argument.
     */
    public static DatabaseHelper getInstance(Context ctx)
    {
        if (sigleton == null)
            sigleton = new DatabaseHelper(ctx);
        return sigleton;
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);

        // Runs on every open, so foreign key checks stay off for the whole session of each
        // writable connection; read-only connections are left as they are.
        if (!db.isReadOnly())
            db.execSQL("PRAGMA foreign_keys=OFF;");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try
        {
            Criacao_De_Tabelas.executarScript(db, mCtx);
        }
        catch (Exception ex)
        {
            // Rethrowing makes the creation fail instead of leaving a database that
            // SQLiteOpenHelper would record as the current version with missing tables.
            throw new RuntimeException("Um problema aconteceu ao tentar criar as tabelas do banco de dados...", ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The ifs are sequential, not else-if: each block raises version so the next one runs,
        // letting an old database pass through every later step in order. For example, oldVersion
        // 18 runs Atualizacao_4_0_9 then Atualizacao_4_0_12 and ends at 20.
        int version = oldVersion;
        // Version 1 has no script of its own and joins the chain at step 2, as version 3 does at
        // step 4.
        if (version == 1)
            version++;
        try
        {
            if (version == 2)
            {
                // Step 2 runs the general table update first, then the three iOS scripts in that
                // order.
                Atualizacao_Tabelas.executarScript(db, mCtx);

                Atualizacao_iOS_1_2.executarScript(db);
                Atualizacao_iOS_1_5.executarScript(db);
                Atualizacao_iOS_2_0.executarScript(db);

                version++;
            }
            if (version == 3)
                version++;
            if (version == 4)
            {
                MarcasModelosManager.updateMarcasModelosVersion1(db);

                Atualizacao_2_0_2.executarScript(db);

                version++;
            }
            if (version == 5)
            {
                Atualizacao_2_2_0.executarScript(db);
                version++;
            }
            if (version == 6)
            {
                // Atualizacao_2_2_1 runs only for databases already at version 6 when the upgrade
                // began; ones arriving from 5 or lower pass this step without it.
                if (oldVersion > 5)
                    Atualizacao_2_2_1.executarScript(db);
                version++;
            }
            if (version == 7)
            {
                Atualizacao_2_2_3.executarScript(db);
                version++;
            }
            if (version == 8)
            {
                Atualizacao_2_2_4.executarScript(db);
                version++;
            }
            if (version == 9)
            {
                Atualizacao_3_0_0.executarScript(db);
                version++;
            }
            if (version == 10)
            {
                Atualizacao_3_0_4.executarScript(db);
                version++;
            }
            if (version == 11)
            {
                Atualizacao_3_0_8.executarScript(db);
                version++;
            }
            if (version == 12)
            {
                Atualizacao_3_0_9.executarScript(db);
                version++;
            }
            if (version == 13)
            {
                Atualizacao_3_1_0.executarScript(db);
                version++;
            }
            if (version == 14)
            {
                Atualizacao_3_1_2.executarScript(db);
                version++;
            }
            if (version == 15)
            {
                Atualizacao_4_0_0.executarScript(db);
                version++;
            }
            if (version == 16)
            {
                Atualizacao_4_0_2.executarScript(db);
                version++;
            }
            if (version == 17)
            {
                Atualizacao_4_0_2.executarScript(db);
                version++;
            }
            if (version == 18)
            {
                Atualizacao_4_0_9.executarScript(db);
                version++;
            }
            if(version == 19)
            {
                Atualizacao_4_0_12.executarScript(db);
                version++;
            }

            // Tamanho da base em KB.
            File f = CarroramaDelegate.getInstance().getDatabasePath(DB_NAME);
            double tamanhoEmKb = f.length() / (double) 1024; // 1024 é 2^10.
        }
        catch (Exception ex)
        {
            // An exception stops the remaining steps and is rethrown, so SQLiteOpenHelper rolls
            // back the upgrade and keeps the old stored version.
            ex.printStackTrace();
            throw new RuntimeException("Um problema aconteceu ao tentar atualizar as tabelas do banco de dados...", ex);
        }
    }
}
