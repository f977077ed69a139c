/*
 * Callback fired when a banner closes, carrying an action code.
 */
package br.com.telnetia.carrorama.delegate;

public interface InterstititalDelegate {
    void onClosedBanner(int action);
}
