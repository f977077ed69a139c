/*
 * Relays the three text-change callbacks; the after and before ones also pass an idActivity value,
 * the during-change one does not.
 */
package br.com.telnetia.carrorama.delegate;

import android.text.Editable;

/**
 * Delegate para o TextWatcher
 */
public interface TextWatcherDelegate {

    void onTextWatcherAfterTextChanged(Editable editable, int idActivity);

    void onTextWatcherBeforeTextChanged(CharSequence charSequence, int i, int i1, int i2, int idActivity);

    void onTextWatcherTextChanged(CharSequence charSequence, int i, int i1, int i2);
}
