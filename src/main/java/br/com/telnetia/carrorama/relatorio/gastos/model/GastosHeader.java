/*
 * Immutable group title and total, both final and set in the constructor; Serializable, so a list
 * of them can be passed in an Intent or Bundle.
 */
package br.com.telnetia.carrorama.relatorio.gastos.model;

import java.io.Serializable;

/**
 * A group of the expense report ("Abastecimentos", "Manutenções", "Despesas") with its total.
 */
public class GastosHeader implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String titulo;
    private final double valor;

    public GastosHeader(String titulo, double valor) {
        this.titulo = titulo;
        this.valor = valor;
    }

    public String getTitulo() {
        return titulo;
    }

    public double getValor() {
        return valor;
    }
}
