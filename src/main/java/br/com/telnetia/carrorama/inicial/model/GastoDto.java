/*
 * Holds one row of the home screen's expense card as plain fields with getters and setters; it
 * does no formatting or arithmetic of its own, and every field starts as an empty string or 0.
 */
package br.com.telnetia.carrorama.inicial.model;

/**
 * One line of the home screen's expense card: group title, share of the total, formatted value and the colour resource of its chart mark.
 */
public class GastoDto {

    private String titulo = "";
    private double porcentagem = 0;
    private String valor = "";
    /**
     * 0 is never a valid Android resource id, so an unset colour points at no resource.
     */
    private int corGrafico = 0;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(double porcentagem) {
        this.porcentagem = porcentagem;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getCorGrafico() {
        return corGrafico;
    }

    public void setCorGrafico(int corGrafico) {
        this.corGrafico = corGrafico;
    }
}
