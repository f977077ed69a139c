/*
 * Limits how many characters an EditText accepts.
 */
package br.com.telnetia.g2framework.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * Replaces all existing input filters with this single length filter.
     */
    public static void setMaxLenght(EditText editText, int maxLength) {

        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(maxLength);

        editText.setFilters(inputFilter);
    }
}
