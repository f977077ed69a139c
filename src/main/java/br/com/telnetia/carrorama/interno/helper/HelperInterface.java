/*
 * Pairs setDataScreen with getDataScreen, which returns the generic type T.
 */
package br.com.telnetia.carrorama.interno.helper;

public interface HelperInterface<T> {

    void setDataScreen();
    T getDataScreen();
}
