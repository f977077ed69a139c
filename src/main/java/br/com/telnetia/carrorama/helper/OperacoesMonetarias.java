/*
 * Converts between pt_BR money or percentage strings and doubles. It removes currency and percent
 * symbols and swaps the Brazilian separators for the dot-decimal form that Double.parseDouble
 * expects.
 */
package br.com.telnetia.carrorama.helper;

import br.com.telnetia.g2framework.DateTools;

import java.text.NumberFormat;

public class OperacoesMonetarias {

    /**
     * Removes only the characters 'R' and '$', so the input must already use a dot for decimals;
     * "R$12.50" gives 12.5.
     */
    public static double stringMonetarioToDoublePurchase(String str) {
        double retorno = 0;
        retorno = Double.parseDouble(str.replaceAll("[R$]", ""));
        return retorno;
    }

    public static double stringMonetarioToDouble(String str) {
        double retorno = 0;

        // Removes the currency characters and the thousand dots, then turns the comma into a
        // decimal point. For example "R$ 1.234,56" becomes " 1234.56", which parses to 1234.56.
        retorno = Double.parseDouble(str.replaceAll("[R$]", "").
                replaceAll("[$]", "").
                replaceAll("[.]", "").
                replaceAll("[,]", "."));


        return retorno;
    }

    /**
     * Two decimals with pt_BR grouping; for example 1234.5 becomes "1.234,50".
     */
    public static String doubleToStringMonetario(Double valor) {
        NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(valor).replaceAll("[R$]", "").replaceAll("$", "");
    }

    /**
     * Same as doubleToStringMonetario but with three decimals; 4.5 becomes "4,500".
     */
    public static String doubleToStringMonetarioTwo(Double valor) {
        NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
        nf.setMinimumFractionDigits(3);
        nf.setMaximumFractionDigits(3);
        return nf.format(valor).replaceAll("[R$]", "").replaceAll("$", "");
    }

    public static double stringPercentageToDouble(String str) {
        double retorno = 0;

        // For example "1.012,5%" becomes "1012.5", which parses to 1012.5.
        retorno = Double.parseDouble(str.replaceAll("[%]", "").
                replaceAll("[.]", "").
                replaceAll("[,]", "."));
        return retorno;
    }

    public static String doubleToStringPercentage(Double valor) {
        NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return nf.format(valor).replaceAll("[%]", "");
    }

    /**
     * Formats one instalment in pt_BR and then converts it to dot-decimal text without grouping.
     * For example 3000 over 2 gives "1.500,00" and then "1500.00", and 1000 over 3 gives "333.33".
     */
    public static String calculaParcelaMinima(double valorTotal, int qtdParcelas) {
        NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return nf.format((valorTotal / qtdParcelas)).replace(".", "").replace(",", ".");
    }
}
