/*
 * Round-trips a file through FileTools' key-based encode and decode on external storage and checks
 * that a different key fails. A 5000-byte pattern is written to a source file, encoded into
 * carrorama/data.carrorama, decoded with the same key into carrorama/data_compra.bd and compared
 * byte for byte.
 */
package br.com.telnetia.g2framework;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileToolsTest {

    @Test
    public void decodeDoEncodeDevolveOArquivo() throws Exception {
        byte[] original = new byte[5000];
        for (int i = 0; i < original.length; i++) {
            // i * 31 cast to byte spreads over many values, e.g. i = 9 gives 279, stored as 23, so
            // the data is far from uniform.
            original[i] = (byte) (i * 31);
        }
        File origem = new File(Environment.getExternalStorageDirectory(), "CarroramaBD");
        FileOutputStream out = new FileOutputStream(origem);
        out.write(original);
        out.close();

        FileTools.saveFileEncode("chave", "carrorama", "data.carrorama", origem);
        File cifrado = new File(Environment.getExternalStorageDirectory(), "carrorama/data.carrorama");
        // The encoded bytes must differ from the source, showing the content was transformed.
        assertFalse(Arrays.equals(original, Files.readAllBytes(cifrado.toPath())));

        FileTools.saveFileDecode("chave", "carrorama", "data_compra.bd", cifrado);
        File decifrado = new File(Environment.getExternalStorageDirectory(), "carrorama/data_compra.bd");
        assertArrayEquals(original, Files.readAllBytes(decifrado.toPath()));

        try {
            // Decoding with another key must throw GeneralSecurityException; returning normally
            // reaches fail.
            FileTools.saveFileDecode("outra chave", "carrorama", "errado.bd", cifrado);
            fail("a different key must not decode the file");
        } catch (GeneralSecurityException esperado) {
            // bad padding
        }
    }
}
