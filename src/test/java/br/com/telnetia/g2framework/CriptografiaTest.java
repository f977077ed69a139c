/*
 * Checks Criptografia's hash helpers against known digests, and that the 2.0.2 migration rewrites
 * md5 passwords into the overPowerEncryption form. The migration test builds an in-memory database
 * holding only the table and columns the script touches, stores one md5 password and one already
 * in the new form, runs executarScript and reads both back.
 */
package br.com.telnetia.g2framework;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.telnetia.carrorama.database.scripts.Atualizacao_2_0_2;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CriptografiaTest {

    @Test
    public void md5ESha512EmHexMinusculo() {
        // "abc" has a byte below 0x10 (01) in its md5, so the zero padding shows.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Criptografia.md5("abc"));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", Criptografia.sha512("abc"));
    }

    /**
     * A password stored in md5 by the iOS 2.0 import, once the 2.0.2 migration has run, must
     * still match what login computes from the typed password.
     */
    @Test
    public void senhaMigradaConfereComOverPowerEncryption() {
        // create(null) gives an in-memory database with no file behind it, discarded on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE tb_usuarios (id_usuario INTEGER PRIMARY KEY, senha_usuario TEXT DEFAULT '')");
        db.execSQL("INSERT INTO tb_usuarios (id_usuario, senha_usuario) VALUES (1, ?)",
                new Object[]{Criptografia.md5("minha senha")});
        db.execSQL("INSERT INTO tb_usuarios (id_usuario, senha_usuario) VALUES (2, ?)",
                new Object[]{Criptografia.overPowerEncryption("outra senha")});

        // The migration runs directly on this database, without the app's own database setup.
        Atualizacao_2_0_2.executarScript(db);

        Cursor c = db.rawQuery("SELECT senha_usuario FROM tb_usuarios WHERE id_usuario = 1", null);
        c.moveToFirst();
        assertEquals(Criptografia.overPowerEncryption("minha senha"), c.getString(0));
        c.close();
        // Another user's password stays as it was.
        c = db.rawQuery("SELECT senha_usuario FROM tb_usuarios WHERE id_usuario = 2", null);
        c.moveToFirst();
        assertEquals(Criptografia.overPowerEncryption("outra senha"), c.getString(0));
        c.close();
        db.close();
    }
}
