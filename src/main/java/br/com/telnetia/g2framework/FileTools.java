/*
 * Reads, writes, copies and enciphers files. readBytes loads a whole file into memory for both the
 * plain reads and the cipher methods. saveFileEncode and saveFileDecode share cipher() for the key
 * and arquivoSaida for the output path, so a round trip only works while both keep the same key
 * derivation and the same layout, IV first and then ciphertext. The text methods log failures and
 * carry on, while copy and the cipher methods throw them.
 */
package br.com.telnetia.g2framework;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileTools {

    private static String tag = FileTools.class.getSimpleName();

    /** AES block (and IV) size in bytes. */
    private static final int IV_SIZE = 16;

    /**
     * Appends each line, followed by a line break, to pasta/nome, creating the folder when
     * missing. A failure is only logged.
     */
    public static void writeToFile(String[] linhas, String pasta, String nome) {
        try {
            File dir = new File(pasta);
            // The result of mkdirs is not checked: it is false both for a folder that exists and
            // for one that can't be made, and in the second case the FileWriter below throws.
            dir.mkdirs();

            // true opens the file in append mode, so repeated calls add lines after what is
            // already there.
            FileWriter writer = new FileWriter(new File(dir, nome), true);
            try {
                for (String linha : linhas) {
                    writer.write(linha + "\n");
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.w(tag, "" + e.getMessage());
        }
    }

    /**
     * The whole text of pasta/nome, or an empty string when it can't be read.
     */
    public static String readToFile(String pasta, String nome) {
        try {
            return new String(readBytes(new File(pasta, nome)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(tag, "" + e.getMessage());
        }

        return "";
    }

    /**
     * Copies the bytes of origem over destino.
     */
    public static void copy(File origem, File destino) throws IOException {
        InputStream in = new FileInputStream(origem);
        try {
            // The output is opened inside the outer try so that the input is still closed when
            // destino can't be created; an existing destino is truncated.
            OutputStream out = new FileOutputStream(destino);
            try {
                byte[] buffer = new byte[8192];
                int lidos;
                while ((lidos = in.read(buffer)) > 0) {
                    out.write(buffer, 0, lidos);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Writes origem enciphered with chave to &lt;external storage&gt;/pastaRaiz/nomeSaida. The cipher
     * is AES (CBC, PKCS5 padding) with a key made from the SHA-256 of chave and a random IV
     * written before the data; saveFileDecode with the same chave gives back the original bytes.
     */
    public static void saveFileEncode(String chave, String pastaRaiz, String nomeSaida, File origem)
            throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        // A new random IV for each call makes two encodings of the same file differ; decoding
        // reads it back from the first 16 bytes.
        new SecureRandom().nextBytes(iv);

        // PKCS5 padding always adds 1 to 16 bytes, rounding up to the next multiple of 16: 20
        // bytes become 32 and 32 become 48.
        byte[] cifrado = cipher(Cipher.ENCRYPT_MODE, chave, iv).doFinal(readBytes(origem));

        OutputStream out = new FileOutputStream(arquivoSaida(pastaRaiz, nomeSaida));
        try {
            out.write(iv);
            out.write(cifrado);
        } finally {
            out.close();
        }
    }

    /**
     * Reads a file written by saveFileEncode and writes its original bytes to
     * &lt;external storage&gt;/pastaRaiz/nomeSaida. A wrong chave fails with a
     * GeneralSecurityException (bad padding) in all but rare cases.
     */
    public static void saveFileDecode(String chave, String pastaRaiz, String nomeSaida, File origem)
            throws IOException, GeneralSecurityException {
        byte[] dados = readBytes(origem);
        // saveFileEncode always writes at least 32 bytes, the IV plus one padded block, so a file
        // under 16 bytes can't even hold an IV.
        if (dados.length < IV_SIZE) {
            throw new IOException("Arquivo cifrado inválido: " + origem);
        }

        byte[] iv = Arrays.copyOfRange(dados, 0, IV_SIZE);
        byte[] claro = cipher(Cipher.DECRYPT_MODE, chave, iv).doFinal(dados, IV_SIZE, dados.length - IV_SIZE);

        OutputStream out = new FileOutputStream(arquivoSaida(pastaRaiz, nomeSaida));
        try {
            out.write(claro);
        } finally {
            out.close();
        }
    }

    private static Cipher cipher(int modo, String chave, byte[] iv) throws GeneralSecurityException {
        // The key is the first 16 bytes of the SHA-256 of chave, which makes it AES-128 whatever
        // the length of chave; the same chave always gives the same key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(chave.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(modo, key, new IvParameterSpec(iv));
        return cipher;
    }

    private static File arquivoSaida(String pastaRaiz, String nomeSaida) {
        File dir = new File(Environment.getExternalStorageDirectory(), pastaRaiz);
        dir.mkdirs();
        return new File(dir, nomeSaida);
    }

    private static byte[] readBytes(File arquivo) throws IOException {
        InputStream in = new FileInputStream(arquivo);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int lidos;
            while ((lidos = in.read(buffer)) > 0) {
                out.write(buffer, 0, lidos);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
