/*
 * Extends AlertDialog.Builder so that button and list clicks are forwarded to an
 * AlertDialogHelperDelegate together with an integer identifier, an optional attached object and
 * an analytics string. The caller constructs it with the delegate, configures the title, message,
 * buttons or items through the helper methods, then shows it as with any builder. Each listener
 * reads identifier, mObject and parameterAnalytics at click time, and any exception thrown by the
 * delegate is caught and logged rather than propagated.
 */
package br.com.telnetia.carrorama.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;

public class AlertDialogHelper extends AlertDialog.Builder {

    private String             tag = AlertDialogHelper.class.getSimpleName();
    private AlertDialogHelperDelegate alertDialogHelperDelegate;
    private int identifier;
    private String parameterAnalytics;
    private Object mObject;

    /**
     * With this constructor identifier stays 0 and parameterAnalytics stays null, so a delegate
     * serving several dialogs cannot tell them apart.
     */
    public AlertDialogHelper(Activity ctx, AlertDialogHelperDelegate alertDialogHelperDelegate) {
        super(ctx);
        this.alertDialogHelperDelegate = alertDialogHelperDelegate;
    }

    public AlertDialogHelper(Activity ctx, AlertDialogHelperDelegate alertDialogHelperDelegate, int identier, String parameterAnalytics) {
        super(ctx);
        this.alertDialogHelperDelegate = alertDialogHelperDelegate;
        this.identifier                = identier;
        this.parameterAnalytics        = parameterAnalytics;
    }

    /**
     * Null or empty strings are skipped, leaving any earlier title or message in place.
     */
    public void setTitleAndMessage(String titulo, String mensagem){
        if (!TextUtils.isEmpty(titulo)) {
            setTitle(titulo);
        }
        if (!TextUtils.isEmpty(mensagem)) {
            setMessage(mensagem);
        }
    }

    /**
     * Overloads the builder's setPositiveButton with a listener that forwards to the delegate;
     * dismissal is left to the standard dialog button behavior.
     */
    public void setPositiveButton(String titulo){
        try {
            setPositiveButton(titulo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertDialogHelperPositiveButtonDelegate(identifier, mObject, parameterAnalytics);
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public void setNegativeButton(String titulo){
        try {
            setNegativeButton(titulo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertDialogHelperNegativeButtoDelegate(identifier, mObject, parameterAnalytics);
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
     * Each tap passes the index of the chosen entry as which, counting from 0.
     */
    public void setListItems(CharSequence[] charSequencesArray){
        try {
            setItems(charSequencesArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        alertDialogHelperDelegate.OnAlertDialogHelperItemsDelegate(identifier, which, mObject, parameterAnalytics);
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
     * The first entry, index 0, starts checked; every selection change is reported through the
     * items callback.
     */
    public void setSingleChoiceItems(String[] items) {
        setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    alertDialogHelperDelegate.OnAlertDialogHelperItemsDelegate(identifier, which, mObject, parameterAnalytics);
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        });
    }

    public Object getObject() {
        return this.mObject;
    }

    /**
     * The listeners read this field when clicked, so an object set after the buttons are
     * configured is still the one the delegate receives.
     */
    public void setObject(Object mObject) {
        this.mObject = mObject;
    }
}
