/*
 * Forwards the three TextWatcher callbacks to a TextWatcherDelegate, tagging each with a fixed
 * identifier so one delegate can serve several fields and tell them apart; any exception the
 * delegate throws is printed and swallowed so editing continues.
 */
package br.com.telnetia.carrorama.helper;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.telnetia.carrorama.delegate.TextWatcherDelegate;

public class TextWatcherHelper implements TextWatcher {

    private TextWatcherDelegate textWatcherDelegate;
    /**
     * Set once in the constructor and passed unchanged on every callback.
     */
    private int identifier;

    public TextWatcherHelper(TextWatcherDelegate textWatcherDelegate, int identifier) {
        this.textWatcherDelegate = textWatcherDelegate;
        this.identifier = identifier;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        try {
            textWatcherDelegate.onTextWatcherBeforeTextChanged(s, start, count, after, identifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Only start and count are forwarded here; the before value is not passed on.
            textWatcherDelegate.onTextWatcherTextChanged(s, start, count, identifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            textWatcherDelegate.onTextWatcherAfterTextChanged(s, identifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
