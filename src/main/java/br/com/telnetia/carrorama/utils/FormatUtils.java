/*
 * Formats numbers for display with DecimalFormat, whose separators follow the default locale; on
 * failure an empty string is returned.
 */
package br.com.telnetia.carrorama.utils;

import android.util.Log;

import java.text.DecimalFormat;

public class FormatUtils {
  private static String tag = FormatUtils.class.getSimpleName();

  public static String convertMonetarioBr(double valor) {
    String numberFormat = "";
    try {
      // Always two decimals with grouping, so 1234.5 becomes 1.234,50 under a pt-BR default
      // locale.
      DecimalFormat df = new DecimalFormat("###,###,##0.00");
      numberFormat = df.format(valor);
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
    return numberFormat;
  }
  public static String convertPorcent(double valor) {
    String numberFormat = "";
    try {
      // At most one decimal, so 12.0 prints 12 and 12.34 prints 12.3 or 12,3 by locale.
      DecimalFormat df = new DecimalFormat("###.#");
      numberFormat = df.format(valor);
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
    return numberFormat;
  }
}
