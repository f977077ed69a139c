package br.com.telnetia.carrorama.database.scripts;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.g2framework.Criptografia;

public class Atualizacao_2_0_2 {
    /**
     * Only a 32-character value for user 1 is hashed, so a later run skips the longer SHA-512
     * result. The UPDATE is limited to user 1, so only that row receives the derived value.
     */
    public static void executarScript(SQLiteDatabase pdatabase) {

        try {
            Cursor cursor = pdatabase.rawQuery("select senha_usuario from tb_usuarios where id_usuario = ?", new String[]{"1"});
            cursor.moveToFirst();
            // a senha em MD5 (32 caracteres) passa a ser guardada em SHA-512
            if (cursor.getString(0).length() == 32) {
                String sharedsha512 = Criptografia.sha512(cursor.getString(0));
                pdatabase.execSQL("update tb_usuarios set senha_usuario = ? where id_usuario = ?;", new String[]{sharedsha512, "1"});
            }
            cursor.close();

        } catch (SQLException pE) {
            pE.printStackTrace();
        }

    }
}
