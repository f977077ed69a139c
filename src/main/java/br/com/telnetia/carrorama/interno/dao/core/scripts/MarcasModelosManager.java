/*
 * Loads vehicle makes and models from the CSV assets marcas.csv and modelos.csv into tb_marcas and
 * tb_modelos, and rebuilds those tables before a reload. updateMarcasModelosVersion1 empties the
 * old and current table names, resets their AUTOINCREMENT counters and creates the current tables
 * if absent. It then calls insertMarcasModelos, which fills makes before models because tb_modelos
 * declares a foreign key to tb_marcas. A failure while loading either file is rethrown as
 * RuntimeException, whereas failures while clearing are only logged.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.appdelegate.AppD;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/* classe para inserir marcas e modelos
*
* */


public class MarcasModelosManager {

    private static final String TAG = MarcasModelosManager.class.getSimpleName();

    /*É utilizado AppD.getInstance().getAssets() para a leitura dos arquivos do assets.*/
    public static void insertMarcasModelos(SQLiteDatabase db) {

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        AssetManager am = AppD.getInstance().getAssets();
        try {

            inputStream = am.open("marcas.csv");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String linha;
            while ((linha = bufferedReader.readLine()) != null) {
                // Each line is split on every comma with no quote handling, so fields must not
                // contain commas; for example "12,Fiat,1" gives id 12, name Fiat, species 1. A
                // line with fewer than three fields throws ArrayIndexOutOfBoundsException, which
                // the catch below turns into the RuntimeException.
                String[] tokens = linha.split(",");
                // Values are bound as parameters, so quotes inside a name need no escaping.
                db.execSQL("INSERT INTO tb_marcas (id_marca, marca, id_especie_fk) values (?, ?, ?);", new String[]{tokens[0], tokens[1], tokens[2]});
            }
            Log.i(TAG, "OK, UPDATE na tabela Marcas");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao fazer update na tabela Marcas");
            // Tudo ou Nada
            throw new RuntimeException("FATAL ERROR: NÃO FOI POSSÍVEL ATUALIZAR A TABELA DE MARCAS!!! Erro: " + (e.getMessage() == null ? "No Message" : e.getMessage()));

        }

        // Reached only when the makes loaded, since the catch above always throws.
        try {

            InputStream inputStream2 = am.open("modelos.csv");
            InputStreamReader inputStreamReader2 = new InputStreamReader(inputStream2);
            BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2);
            String linha;
            while ((linha = bufferedReader2.readLine()) != null) {
                String[] tokens = linha.split(",");
                // Same format with four fields in the order id, name, make id, species id; for
                // example "100,Uno,12,1".
                db.execSQL("INSERT INTO tb_modelos (id_modelo, modelo, id_marca_fk, id_especie_fk) values (?,?,?,?);", new String[]{tokens[0], tokens[1], tokens[2], tokens[3]});
            }
            Log.i(TAG, "OK, UPDATE na tabela Modelos");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao fazer update na tabela Modelos");
            // Tudo ou Nada
            throw new RuntimeException("FATAL ERROR: NÃO FOI POSSÍVEL ATUALIZAR A TABELA DE MODELOS!!! Erro: " + (e.getMessage() == null ? "No Message" : e.getMessage()));
        }

    }

    /**
     * Método para dropar marcas e modelos e atualizar a base de dados para a versão carrorama 2.0
     * */
    public static void updateMarcasModelosVersion1(SQLiteDatabase db) {
        // Deletar a base v. carrorama 2.0
        try {
            // These singular table names are tried first; if they do not exist the delete throws
            // and the catch logs it as the expected case.
            db.delete("tb_marca", null, null);
            db.delete("tb_modelo", null, null);
        } catch (Exception e) {
            Log.i(TAG, "Ótimo! Base na versão Carrorama 2.0!");
        }

        // Empties the current tables and resets their SQLITE_SEQUENCE rows. SQLITE_SEQUENCE exists
        // only after some AUTOINCREMENT table has been created, so on a database without one the
        // UPDATE throws and lands in the catch.
        try {
            // Deletar a base v. carrorama 1.0
            db.delete("tb_marcas", null, null);
            db.delete("tb_modelos", null, null);
            // With seq at 0 the next id generated without an explicit value is 1; the CSV inserts
            // supply their own ids.
            String alterTableMarca = "UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_marcas'"; // Atualizar indice local | Updating local index
            String alterTableModelo = "UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_modelos'"; // Atualizar indice local | Updating local index
            db.execSQL(alterTableMarca);
            db.execSQL(alterTableModelo);
        } catch (Exception e) {
            Log.i(TAG, "Ótimo! Base na versão Carrorama 1.0!");
        }

        // Removendo para Update - v1 to v1
        try {
            // Runs the same clear and reset again, this time logging an exception as an error
            // rather than as an expected state.
            db.delete("tb_marcas", null, null);
            db.delete("tb_modelos", null, null);
            String alterTableMarca = "UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_marcas'"; // Atualizar indice local | Updating local index
            String alterTableModelo = "UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_modelos'"; // Atualizar indice local | Updating local index
            db.execSQL(alterTableMarca);
            db.execSQL(alterTableModelo);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao fazer update");
        }

        /* update - Tabelas de marcas e modelos */
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_marcas (id_marca INTEGER PRIMARY KEY AUTOINCREMENT, marca TEXT, id_especie_fk INTEGER, " +
                "FOREIGN KEY ( id_especie_fk ) " +
                " REFERENCES tb_especie (id_especie ) " +
                "ON DELETE RESTRICT " +
                "ON UPDATE CASCADE );");

        // Created after tb_marcas because its foreign key refers to it. IF NOT EXISTS leaves an
        // existing table and its rows in place, so the deletes above are what empty it before the
        // reload.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_modelos (id_modelo INTEGER PRIMARY KEY AUTOINCREMENT, modelo TEXT, " +
                "id_marca_fk INTEGER, id_especie_fk INTEGER, " +
                " FOREIGN KEY ( id_marca_fk ) " +
                "REFERENCES tb_marcas (id_marca ) " +
                "ON DELETE RESTRICT " +
                "ON UPDATE CASCADE, " +
                " FOREIGN KEY ( id_especie_fk ) " +
                "REFERENCES tb_especie (id_especie ) " +
                "ON DELETE RESTRICT " +
                "ON UPDATE CASCADE );");
        /* ####  Fim.update  ####*/

        insertMarcasModelos(db);
    }
}
