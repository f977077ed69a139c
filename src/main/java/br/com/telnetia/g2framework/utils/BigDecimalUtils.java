/*
 * Rounds a number up, toward positive infinity, to a given count of decimal places, from a double
 * or a decimal string.
 */
package br.com.telnetia.g2framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtils {

    /**
     * The double's exact binary value is used, so 0.1 with 2 places gives 0.11.
     */
    public static BigDecimal toPlaces(double value, int numberPlaces) {

        BigDecimal dd = new BigDecimal(value).setScale(numberPlaces, RoundingMode.CEILING);

        return dd;
    }

    public static BigDecimal toPlaces(String value, int numberPlaces) {

        BigDecimal dd = new BigDecimal(value).setScale(numberPlaces, RoundingMode.CEILING);

        return dd;
    }
}
