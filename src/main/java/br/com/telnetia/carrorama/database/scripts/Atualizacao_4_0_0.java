/*
 * Upgrades the SQLite database for one app version: it empties and reseeds the message tables,
 * creates and seeds tb_pesos_objetos, adds the verificado and peso_objeto columns to
 * tb_sincronizacao and fills in each row's weight, creates tb_log_sincronizacao, and finally
 * stores a sync preference. executarScript runs these steps in a fixed order on the database it is
 * given. Three steps catch and print their own SQLException and the preference step catches any
 * exception, while exceptions from the sync-table step reach the caller.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.inicial.dao.MensagensDao_;
import br.com.telnetia.carrorama.inicial.dao.TiposMensagensDao_;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.sincronizacao.dao.PesosObjetosDao_;
import br.com.telnetia.carrorama.sincronizacao.dao.SincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncTools;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;

import java.util.List;

public class Atualizacao_4_0_0 {

    private static final String TAG = Atualizacao_4_0_0.class.getSimpleName();

    /**
     * tb_pesos_objetos must be created and seeded before tb_sincronizacao is updated, because each
     * non-Pneu sync row reads its weight from it. The catch only prints and rethrows, so an
     * escaping exception still aborts the upgrade for the caller.
     */
    public static void executarScript(SQLiteDatabase db) {
        try {
            atualizarTabelaDeMensagens(db);
            inserirTabelaPesos(db);
            atualizarTabelaSincronizacao(db);
            inserirTabelaLogSync(db);

            insertPreference();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Both message tables are emptied before the columns are added and the seed data is written,
     * so the seeds start from empty tables and existing messages are lost. An SQLException is
     * printed and swallowed, which skips the later steps of this method.
     */
    private static void atualizarTabelaDeMensagens(SQLiteDatabase db) {
        try {
            db.execSQL("DELETE FROM tb_mensagens;");
            db.execSQL("DELETE FROM tb_tipos_mensagens;");

            // The ALTER runs only when the column check reports the column missing, so repeating
            // the script does not try to add a column twice.
            if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_mensagens", "titulo")) {
                db.execSQL("ALTER TABLE tb_mensagens ADD COLUMN 'titulo' TEXT DEFAULT '';");
            }

            if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_mensagens", "texto_botao")) {
                db.execSQL("ALTER TABLE tb_mensagens ADD COLUMN 'texto_botao' TEXT DEFAULT '';");
            }


            MensagensDao_.createStartData(db);

            TiposMensagensDao_.createStartData(db);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores 30 under AP_SyncMaxObjectsForSet; any failure is printed and ignored.
     */
    private static void insertPreference() {
        try {
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncMaxObjectsForSet", 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes peso_objeto for every row of tb_sincronizacao, whatever its current value, and
     * writes each row back by id_sincronizacao.
     */
    private static void atualizarTabelaSincronizacao(SQLiteDatabase db) {
        try {
            if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_sincronizacao", "verificado")) {
                db.execSQL("ALTER TABLE tb_sincronizacao  ADD COLUMN 'verificado' BOOLEAN DEFAULT 0;");
            }

            if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_sincronizacao", "peso_objeto")) {
                db.execSQL("ALTER TABLE tb_sincronizacao  ADD COLUMN 'peso_objeto' INTEGER DEFAULT 0;");
            }


            Cursor c = db.rawQuery("SELECT * FROM tb_sincronizacao", new String[]{});
            c.moveToFirst();

            SincronizacaoDao_ sDAO = new SincronizacaoDao_(CarroramaDelegate.getInstance());

            List<Sincronizacao> sincronizacaoList = sDAO.fromCursorToCollection(c);

            // A Pneu row gets the fixed weight 2 with no lookup. Any other row takes peso from the
            // tb_pesos_objetos row whose referencia equals the table name that SyncTools returns
            // for its class. That row must exist, because reading column 0 of an empty result
            // throws and ends the method.
            for (Sincronizacao s : sincronizacaoList) {
                if (!s.getClasse_objeto().equals(Pneu.class.getSimpleName())) {
                    Cursor c2 = db.rawQuery("SELECT peso FROM tb_pesos_objetos WHERE referencia = ?", new String[]{SyncTools.retornaTabelaClassName(s.getClasse_objeto())});

                    c2.moveToFirst();

                    s.setPeso_objeto(c2.getInt(0));

                    // The whole object is turned back into column values, so the update rewrites
                    // every mapped column, not only peso_objeto.
                    ContentValues contentValues = sDAO.fromObjectToTable(s);

                    db.update("tb_sincronizacao", contentValues, "id_sincronizacao = ?", new String[]{String.valueOf(s.getId_sincronizacao())});
                } else {
                    s.setPeso_objeto(2);

                    ContentValues contentValues = sDAO.fromObjectToTable(s);

                    db.update("tb_sincronizacao", contentValues, "id_sincronizacao = ?", new String[]{String.valueOf(s.getId_sincronizacao())});
                }

            }

        } catch (Exception e) {
            throw e;
        }
    }


    private static void inserirTabelaPesos(SQLiteDatabase db) {
        try {

            db.execSQL("CREATE TABLE IF NOT EXISTS tb_pesos_objetos (id_peso_objeto INTEGER PRIMARY KEY AUTOINCREMENT, nm_objeto TEXT DEFAULT '', referencia TEXT DEFAULT '', peso INTEGER DEFAULT 0);");

            PesosObjetosDao_.criarPadraoData(db);

            Log.i(TAG, "OK, tb_pesos_objetos");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static void inserirTabelaLogSync(SQLiteDatabase db) {
        try {

            db.execSQL("CREATE TABLE IF NOT EXISTS tb_log_sincronizacao (id_log INTEGER PRIMARY KEY AUTOINCREMENT, id_sincronizacao_fk INTEGER DEFAULT 0, " +
                    "codigo_erro INTEGER DEFAULT 0," +
                    "mensagem_erro TEXT DEFAULT '', " +
                    "dt_ocorrencia TEXT DEFAULT '', " +
                    "json_conteudo TEXT DEFAULT '');");

            Log.i(TAG, "OK, tb_log_sincronizacao");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
