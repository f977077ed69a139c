/*
 * Converts values into percentages of the total given at construction.
 */
package br.com.telnetia.carrorama.utils;

public class PorcentagemUtils
{
    private double valorTotal;

    public PorcentagemUtils(double valorTotal)
    {
        this.valorTotal = valorTotal;
    }

    public double calcular(double valor)
    {
        // For example, a total of 200 and a value of 50 give 25.0. A zero total yields Infinity or
        // NaN.
        return (double) 100 * valor / valorTotal;
    }
}
