/*
 * Extends the AlertDialog builder so that button and list-item clicks go to an
 * AlertDialogHelperDelegate instead of being handled inline. Callers set text with
 * setTitleAndMessage, add buttons or items through the one-argument helpers, optionally attach an
 * object with setObject, then build and show the dialog as with any builder. The listeners pass
 * the identifier, attached object and analytics parameter to the delegate, so one delegate can
 * tell several dialogs apart.
 */
package br.com.telnetia.g2framework.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import br.com.telnetia.g2framework.delegate.AlertDialogHelperDelegate;

public class AlertDialogHelper extends AlertDialog.Builder {

    private String tag = AlertDialogHelper.class.getSimpleName();
    /**
     * Caller-chosen value handed back in each delegate callback; stays 0 when the two-argument
     * constructor is used, which also leaves parameterAnalytics null.
     */
    private int identifier;
    /**
     * Read when a click happens, not when the listener is registered, so setObject may be called
     * before or after adding buttons.
     */
    private Object mObject;
    private String parameterAnalytics;
    private AlertDialogHelperDelegate alertDialogHelperDelegate;

    public AlertDialogHelper(Activity ctx, AlertDialogHelperDelegate alertDialogHelperDelegate) {
        super(ctx);
        this.alertDialogHelperDelegate = alertDialogHelperDelegate;
    }

    public AlertDialogHelper(Activity ctx, AlertDialogHelperDelegate alertDialogHelperDelegate, int identifier, String parameterAnalytics) {
        super(ctx);
        this.alertDialogHelperDelegate = alertDialogHelperDelegate;
        this.identifier = identifier;
        this.parameterAnalytics = parameterAnalytics;
    }

    /**
     * Skips a null or empty title or message, so a value set earlier on the builder stays in
     * place.
     */
    public void setTitleAndMessage(String titulo, String mensagem) {

        if (!TextUtils.isEmpty(titulo)) {
            setTitle(titulo);
        }

        if (!TextUtils.isEmpty(mensagem)) {
            setMessage(mensagem);
        }
    }

    /**
     * Registers a listener that calls OnAlertDialogPositiveButton; an exception thrown by the
     * delegate is logged as a warning and the click is otherwise ignored.
     */
    public void setPositiveButton(String titulo) {

        try {

            setPositiveButton(titulo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertDialogPositiveButton(identifier, mObject, parameterAnalytics);
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Same pattern as setPositiveButton, reporting through OnAlertDialogNegativeButton.
     */
    public void setNegativeButton(String titulo) {

        try {

            setNegativeButton(titulo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertDialogNegativeButton(identifier, mObject, parameterAnalytics);
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Same pattern, for the neutral button slot.
     */
    public void setNeutralButton(String titulo) {

        try {

            setNeutralButton(titulo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertDialogNegativeButton(identifier, mObject, parameterAnalytics);
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Shows the array as a tappable list; the delegate receives which, the zero-based index of the
     * tapped entry in charSequencesArray, e.g. 2 for the third item.
     */
    public void setListItems(CharSequence[] charSequencesArray) {

        try {

            setItems(charSequencesArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertItems(identifier, which, mObject, parameterAnalytics);
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }
}
