/*
 * Named pause lengths from 0 to 2000 milliseconds, which sleep uses to block the calling thread;
 * an interrupt is caught and printed.
 */
package br.com.telnetia.carrorama.interno.emun;

public enum TempoMensagem {
    Zero(0),
    Rapido(750),
    Normal(1000),
    Lento(2000);

    private final long tempo;

    private TempoMensagem(long milissegundos){
        this.tempo = milissegundos;
    }

    public static void sleep(TempoMensagem tm){
        try {
            Thread.sleep(tm.tempo);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
