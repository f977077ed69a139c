/*
 * Plain holder for a system preference row; the value is kept as text, so readers convert it
 * themselves, and all three fields stay null or 0 until their setters run.
 */
package br.com.telnetia.carrorama.interno.model;

/**
 * One row of tb_preferencias_sistema: a key and its value, stored as text.
 */
public class PreferenciaSistema {

    private int id;
    private String key;
    private String valor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
