/*
 * Hashes text with MessageDigest and renders the digest as lowercase hex; md5 and sha512 share one
 * helper, and the password form chains the two.
 */
package br.com.telnetia.g2framework;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Criptografia {

    /**
     * MD5 of the UTF-8 text as 32 lowercase hex digits, zero-padded.
     */
    public static String md5(String texto) {
        return hash("MD5", texto);
    }

    /**
     * SHA-512 of the UTF-8 text as 128 lowercase hex digits.
     */
    public static String sha512(String texto) {
        return hash("SHA-512", texto);
    }

    /**
     * The form a user password is stored in and sent to the server: sha512 of its md5. It is the
     * value the 2.0.2 migration writes over a stored md5 password, so migrated accounts still
     * match.
     */
    public static String overPowerEncryption(String senha) {
        return sha512(md5(senha));
    }

    private static String hash(String algoritmo, String texto) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algoritmo);
            byte[] bytes = digest.digest(texto.getBytes(StandardCharsets.UTF_8));

            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255 before formatting, so byte -1
                // prints as "ff" and not as a sign-extended value; %02x keeps the leading zero, so
                // 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
