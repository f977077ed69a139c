/*
 * Millisecond delays for pacing messages, with a blocking sleep that prints and swallows an
 * interruption.
 */
package br.com.telnetia.carrorama;

public class TempoMensagem {

    public static final int Rapido = 750;
    public static final int Normal = 1000;
    public static final int Lento = 2000;

    public static void sleep(int tm){
        try {
            Thread.sleep(tm);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
