/*
 * Simple pair of a long id and a tp_especie text, created either empty and filled through the
 * setters, or with both values through the constructor.
 */
package br.com.telnetia.carrorama.interno.model;

public class Especie {
    private long id;
    private String tp_especie;

    public Especie(long id, String tp_especie) {
        this.id = id;
        this.tp_especie = tp_especie;
    }

    public Especie() {
    }

    public long getId() {
        return id;
    }

    public String getTp_especie() {
        return tp_especie;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTp_especie(String tp_especie) {
        this.tp_especie = tp_especie;
    }
}
