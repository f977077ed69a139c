/*
 * Adds two diesel fuel types, ids 8 and 9 in family 3, to tb_combustiveis_tipos by running fixed
 * INSERT statements on the database passed in. Each statement runs in its own try block, so one
 * that fails is logged and reported while the other still runs.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;

public class Atualizacao_iOS_2_0_1 {

    private static final String TAG = Atualizacao_iOS_2_0_1.class.getSimpleName();

    public static void executarScript(SQLiteDatabase db) {

        String[] sql = {"INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (8,'Diesel S50','S50',3,'Tipo secundário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (9,'Diesel S10','S10',3,'Tipo secundário');"};

        // An insert the database rejects is caught here, so the loop goes on to the next statement
        // instead of stopping.
        for (String sqlAtual : sql) {
            try { // sql incremental p/ aplicativo iOS
                db.execSQL(sqlAtual);
            } catch (SQLException e) {
                e.printStackTrace();
                Log.i(TAG, "Erro ao tentar incluir novos combustíveis no aplicativo. SQL: " + sqlAtual);
                // The last argument marks the reported exception as non-fatal.
                EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. SQL: " + sqlAtual, e, false);
            }
        }
    }
}
