/*
 * Extends the platform date picker dialog so that a title set by the caller survives date changes.
 * setPermanentTitle stores the title and shows it, and onDateChanged reapplies it after the base
 * class has handled each change.
 */
package br.com.telnetia.g2framework.componentes;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A DatePickerDialog whose title stays the one given to setPermanentTitle while the date is
 * changed. Callers hand the dialog itself to setButton: the positive button then reports the
 * date to the OnDateSetListener and the negative one cancels.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    /**
     * Null until setPermanentTitle is called; while it is null, the base class's title handling is
     * left alone.
     */
    private CharSequence permanentTitle;

    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    public void setPermanentTitle(String title) {
        permanentTitle = title;
        setTitle(title);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        // The base update runs first, so any title it sets on a change is then overwritten by the
        // stored one.
        super.onDateChanged(view, year, month, dayOfMonth);

        if (permanentTitle != null) {
            setTitle(permanentTitle);
        }
    }
}
