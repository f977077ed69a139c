/*
 * Makes a second pass over tb_sincronizacao. It first makes sure the verificado and peso_objeto
 * columns exist, then gives a weight only to rows whose peso_objeto is still 0, using the same
 * rules as the earlier upgrade. executarScript prints and swallows any exception, so a failure
 * here never reaches the caller.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.sincronizacao.dao.SincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncTools;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;

import java.util.List;

public class Atualizacao_4_0_2 {

    private static final String TAG = Atualizacao_4_0_2.class.getSimpleName();

    public static void executarScript(SQLiteDatabase db) {
        try {
            atualizarTabelaSincronizacao(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure this method logs a message naming itself and rethrows, and the caller then only
     * prints the exception.
     */
    private static void atualizarTabelaSincronizacao(SQLiteDatabase db) {
        try {
            if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_sincronizacao", "verificado")) {
                db.execSQL("ALTER TABLE tb_sincronizacao  ADD COLUMN 'verificado' BOOLEAN DEFAULT 0;");
            }

            if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_sincronizacao", "peso_objeto")) {
                db.execSQL("ALTER TABLE tb_sincronizacao  ADD COLUMN 'peso_objeto' INTEGER DEFAULT 0;");
            }


            // Filtering on peso_objeto = 0 skips rows that already have a weight, so repeating the
            // script touches only rows still at 0.
            Cursor c = db.rawQuery("SELECT * FROM tb_sincronizacao WHERE peso_objeto = 0", new String[]{});
            c.moveToFirst();

            SincronizacaoDao_ sDAO = new SincronizacaoDao_(CarroramaDelegate.getInstance());

            List<Sincronizacao> listSincronizacao = sDAO.fromCursorToCollection(c);

            // Pneu rows get weight 2. Other rows take peso from the tb_pesos_objetos row whose
            // referencia equals the table name SyncTools gives for the class, and that row must
            // exist for column 0 to be read.
            for (Sincronizacao s : listSincronizacao) {
                if (!s.getClasse_objeto().equals(Pneu.class.getSimpleName())) {
                    Cursor c2 = db.rawQuery("SELECT peso FROM tb_pesos_objetos WHERE referencia = ?", new String[]{SyncTools.retornaTabelaClassName(s.getClasse_objeto())});

                    c2.moveToFirst();

                    s.setPeso_objeto(c2.getInt(0));

                    ContentValues contentValues = sDAO.fromObjectToTable(s);

                    db.update("tb_sincronizacao", contentValues, "id_sincronizacao = ?", new String[]{String.valueOf(s.getId_sincronizacao())});
                } else {
                    s.setPeso_objeto(2);

                    ContentValues contentValues = sDAO.fromObjectToTable(s);

                    db.update("tb_sincronizacao", contentValues, "id_sincronizacao = ?", new String[]{String.valueOf(s.getId_sincronizacao())});
                }

            }

        } catch (Exception e) {
            Log.e(TAG, "PROBLEMA AO ATUALIZAR PARA A VERSÃO 4.0.2 - METODO: atualizarTabelaSincronizacao");
            throw e;
        }
    }
}
