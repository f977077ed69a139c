/*
 * Two callbacks without arguments, one for each drawer state change.
 */
package br.com.telnetia.g2framework.delegate;

/**
 * Receives the drawer's open and close events from helper.DrawerHelper.
 */
public interface DrawerDelegate {

    void OnDrawerDelegateClosed();

    void OnDrawerDelegateOpened();
}
