/*
 * Holds one gender row as a plain bean: an int id and two strings, each read and written through
 * its own getter and setter.
 */
package br.com.telnetia.carrorama.usuario.model;

/**
 * A gender option (tb_generos).
 */
public class Genero {

    /**
     * The fields start at 0 and empty strings, so an unset field reads as 0 or an empty string
     * rather than null.
     */
    private int id = 0;
    private String genero = "";
    private String abreviacao = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public String getAbreviacao() {
        return abreviacao;
    }

    public void setAbreviacao(String abreviacao) {
        this.abreviacao = abreviacao;
    }
}
