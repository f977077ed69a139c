/*
 * One callback that receives only the new connected state.
 */
package br.com.telnetia.g2framework.interfaces;

/**
 * Told by broadcast.BroadcastInternet whether a connection is available after each change.
 */
public interface BroadcastInterface {

    void onConexaoAlterada(boolean isConectado);
}
