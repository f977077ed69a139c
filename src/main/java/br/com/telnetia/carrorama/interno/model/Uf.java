/*
 * Immutable state entry built in one constructor call; selecionado is fixed at creation, and with
 * no setters, marking another state as chosen means building new Uf objects.
 */
package br.com.telnetia.carrorama.interno.model;

/**
 * A state in the state list: its id, its abbreviation, its name and whether it is the chosen one.
 */
public class Uf {

    private int id;
    private String uf;
    private String estado;
    private boolean selecionado;

    public Uf(int id, String uf, String estado, boolean selecionado) {
        this.id = id;
        this.uf = uf;
        this.estado = estado;
        this.selecionado = selecionado;
    }

    public int getId() {
        return id;
    }

    public String getUf() {
        return uf;
    }

    public String getEstado() {
        return estado;
    }

    public boolean isSelecionado() {
        return selecionado;
    }
}
