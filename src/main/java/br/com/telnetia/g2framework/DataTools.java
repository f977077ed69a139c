/*
 * Gathers text helpers: a stack-trace printer taken from its base class, a reversible text
 * scrambler, and a CPF check-digit validator split between isCPF and digitoCPF.
 */
package br.com.telnetia.g2framework;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import br.com.telnetia.g2framework.base.exception.BaseLogException;

/**
 * Extends BaseLogException only to reach its stack-trace writer.
 */
public class DataTools extends BaseLogException {

    /**
     * The stack trace of t as text, or an empty string for a null t.
     */
    public static String stackTraceString(Throwable t) {
        return logBase(t);
    }

    /**
     * Hides a text (an e-mail sent as an analytics label) in a reversible form: reversed, then
     * Base64. With desfazer true it turns such a form back into the original text.
     */
    public static String transmutaTexto(String texto, boolean desfazer) {
        if (texto == null) {
            return "";
        }

        if (desfazer) {
            // Undoing runs the steps in reverse order: for example "abc" encodes as the Base64 of
            // "cba", and decoding that then reversing gives back "abc".
            String original = new String(Base64.decode(texto, Base64.NO_WRAP), StandardCharsets.UTF_8);
            return new StringBuilder(original).reverse().toString();
        }

        String invertido = new StringBuilder(texto).reverse().toString();
        return Base64.encodeToString(invertido.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Checks the 11 digits of a CPF (no mask) against its two check digits. Eleven equal digits,
     * which pass the arithmetic, are refused.
     */
    public static boolean isCPF(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.matches("(\\d)\\1{10}")) {
            return false;
        }

        // The tenth digit is checked over the first nine (weights 10 to 2) and the eleventh over
        // the first ten (weights 11 to 2), so the first check digit is part of the second sum.
        return digitoCPF(cpf, 9) == cpf.charAt(9) - '0' && digitoCPF(cpf, 10) == cpf.charAt(10) - '0';
    }

    /**
     * The check digit over the first n digits, weighted n+1 down to 2.
     */
    private static int digitoCPF(String cpf, int n) {
        int soma = 0;
        for (int i = 0; i < n; i++) {
            soma += (cpf.charAt(i) - '0') * (n + 1 - i);
        }
        // A remainder of 0 or 1 gives 11 or 10, both mapped to 0; for example soma 95 gives 95 %
        // 11 = 7 and a digit of 4.
        int resto = 11 - soma % 11;
        return resto >= 10 ? 0 : resto;
    }
}
