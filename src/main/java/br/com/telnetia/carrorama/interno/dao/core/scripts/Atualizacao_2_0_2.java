/*
 * Replaces user 1's stored password with its SHA-512 hash from Criptografia, but only when the
 * stored value is exactly 32 characters long; any other length is left as it is.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.g2framework.Criptografia;

public class Atualizacao_2_0_2
{

    public static void executarScript(SQLiteDatabase db)
    {

        try
        {
            // recupera a senha
            Cursor c = db.rawQuery("select senha_usuario from tb_usuarios where id_usuario = ?", new String[]{"1"});
            // If there is no user 1, reading from the empty cursor throws an exception that is not
            // an SQLException, so it is not caught here.
            c.moveToFirst();

            // criptografa se for o tamanho ideal (md5)
            if (c.getString(0).toString().length() == 32)
            {
                String tag = (Criptografia.sha512(c.getString(0).toString()));

                db.execSQL("update tb_usuarios set senha_usuario = ? where id_usuario = ?;", new String[]{tag, "1"});
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
