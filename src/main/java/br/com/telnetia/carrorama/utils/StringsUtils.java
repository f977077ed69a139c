/*
 * Strips accents by splitting accented letters into base letter plus combining marks (NFD) and
 * deleting the marks, so "ação" becomes "acao".
 */
package br.com.telnetia.carrorama.utils;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringsUtils
{
    public static String removeAccent(String string)
    {
        String strNormalized = "";
        try
        {
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            String nfdNormalizedString = Normalizer.normalize(string, Normalizer.Form.NFD);
            strNormalized = pattern.matcher(nfdNormalizedString).replaceAll("");
        }
        catch (Exception e)
        {
            // A null input makes `Normalizer.normalize` throw, so the empty string is returned.
            e.printStackTrace();
        }
        return strNormalized;
    }
}
