/*
 * Strips and applies input masks for form fields: putMask's watcher strips the text with pushMask
 * on every change and lays it over the mask again, so each edit is reformatted from scratch.
 */
package br.com.telnetia.g2framework;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class Mask {

    /**
     * Removes the mask characters (. - / ( ) and spaces), leaving what the user typed, e.g.
     * "123.456.789-01" gives "12345678901".
     */
    public static String pushMask(String texto) {
        return texto.replaceAll("[.\\-/() ]", "");
    }

    /**
     * A watcher that rewrites the field as its text changes: the typed characters fill the '#'
     * places of the mask and the other mask characters are put between them, e.g.
     * "###.###.###-##" turns 12345678901 into 123.456.789-01. Characters beyond the mask are
     * dropped.
     */
    public static TextWatcher putMask(final String mask, final EditText editText) {
        return new TextWatcher() {

            // Set while the watcher writes the field itself, because setText fires onTextChanged
            // again and would otherwise recurse.
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUpdating) {
                    return;
                }

                String texto = pushMask(s.toString());
                StringBuilder mascarado = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    // Stopping at the first mask character after the typed text runs out adds no
                    // trailing separator: with "###.###", "1234" gives "123.4" and "123" gives
                    // "123".
                    if (i >= texto.length()) {
                        break;
                    }
                    if (m == '#') {
                        mascarado.append(texto.charAt(i));
                        i++;
                    } else {
                        mascarado.append(m);
                    }
                }

                isUpdating = true;
                editText.setText(mascarado.toString());
                // The cursor always goes to the end, so an edit in the middle of the text moves it
                // there.
                editText.setSelection(mascarado.length());
                isUpdating = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
