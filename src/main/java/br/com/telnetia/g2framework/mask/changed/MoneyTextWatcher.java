/*
 * Masks an EditText as a Brazilian real amount while the user types: each edit is reduced to
 * digits, read as cents and rewritten formatted, with the cursor at the end. formatter does the
 * rewrite for afterTextChanged, and getValue reads a formatted string back as a BigDecimal; both
 * use the static scale.
 */
package br.com.telnetia.g2framework.mask.changed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyTextWatcher implements TextWatcher {

    /**
     * Static, so the most recently built watcher sets the scale for every instance and for
     * formatter and getValue; 0 until one is built.
     */
    private static int scale;
    /**
     * Held weakly; once the field is collected, afterTextChanged returns without doing anything.
     */
    private WeakReference<EditText> editTextWeakReference;
    private static String tag = MoneyTextWatcher.class.getSimpleName();

    public MoneyTextWatcher(EditText editText, final int scale) {
        editTextWeakReference = new WeakReference<EditText>(editText);
        MoneyTextWatcher.scale = scale;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        try {

            EditText editText = editTextWeakReference.get();

            if (editText == null)
                return;

            String s = editable.toString();

            // Detached during setText so the rewrite does not trigger afterTextChanged again.
            editText.removeTextChangedListener(this);

            String cleanString = formatter(s);

            editText.setText(cleanString);
            editText.setSelection(cleanString.length());

            editText.addTextChangedListener(this);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Returns the currency symbol; with isClear it also blanks it inside the format so format()
     * prints only the number. Returns an empty string if the format is not a DecimalFormat.
     */
    private static String getCurrencySymbol(NumberFormat numberFormat, boolean isClear) {

        String symbol = "";

        try {
            DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) numberFormat).getDecimalFormatSymbols();

            symbol = decimalFormatSymbols.getCurrencySymbol();

            if (isClear)
                decimalFormatSymbols.setCurrencySymbol("");

            DecimalFormat decimalFormat = (DecimalFormat) numberFormat;

            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        } catch (Exception e) {
            e.printStackTrace();
            symbol = "";
        }

        return symbol;
    }

    public static String formatter(String value) {

        String myMoney = "";

        try {
            
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

            String symbol = getCurrencySymbol(numberFormat, true);

            // Removes the symbol's characters, separators and both kinds of space: after typing 5
            // into R$ 12,34 the text R$ 12,345 becomes 12345.
            value = value.replaceAll("[" + symbol + ",.]", "").replace(" ", "").replace("\u00A0", "");

            // Digits are cents: 12345 with scale 2 becomes 12345.00, divided by 100 at that scale
            // to 123.45.
            BigDecimal parsed = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);

            myMoney = symbol + " " + numberFormat.format(parsed);

            Log.i(tag, "Formatted number money: " + myMoney);

        } catch (Exception e) {
            // Reached when what remains is not a number, such as nothing left after the field is
            // cleared; the stripped text follows R$ unformatted.
            myMoney = "R$ " + value;
        }

        return myMoney;
    }

    /**
     * Like formatter, uses the Brazilian locale, so that locale's symbol is
     * stripped. Returns null when parsing fails.
     */
    public static BigDecimal getValue(String value) {

        BigDecimal money = null;

        try {

            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

            String symbol = getCurrencySymbol(numberFormat, false);

            value = value.replaceAll("[" + symbol + ",.]", "").replace(" ", "").replace("\u00A0", "");

            money = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);

            Log.i(tag, "getValue: " + money);

        } catch (Exception e) {
            money = null;
        }

        return money;
    }
}
