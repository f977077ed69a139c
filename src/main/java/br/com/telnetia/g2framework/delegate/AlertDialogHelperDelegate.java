/*
 * Declares callbacks only; an implementer tells several dialogs apart by comparing the identifier
 * it receives.
 */
package br.com.telnetia.g2framework.delegate;

/**
 * Receives the clicks of helper.AlertDialogHelper: its buttons and list items, each with the
 * dialog's identifier, attached object and analytics parameter.
 */
public interface AlertDialogHelperDelegate {

    void OnAlertDialogPositiveButton(int identifier, Object object, String parameterAnalytics);

    void OnAlertDialogNegativeButton(int identifier, Object object, String parameterAnalytics);

    void OnAlertItems(int identifier, int which, Object object, String parameterAnalytics);
}
