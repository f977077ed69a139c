/*
 * Holds one communication type's id, name and description, starting as 0 and empty strings. The
 * accessors read and write the fields as given, with no checks or side effects. Nothing in this
 * class links it to other records.
 */
package br.com.telnetia.carrorama.inicial.model;

public class TipoComunicacao {
    private int id_tipo_comunicacao;
    private String nm_tipo_comunicacao;
    private String ds_tipo_comunicacao;

    public TipoComunicacao() {
        id_tipo_comunicacao = 0;
        nm_tipo_comunicacao = "";
        ds_tipo_comunicacao = "";
    }

    public int getId_tipo_comunicacao() {
        return id_tipo_comunicacao;
    }

    public void setId_tipo_comunicacao(int id_tipo_comunicacao) {
        this.id_tipo_comunicacao = id_tipo_comunicacao;
    }

    public void setNm_tipo_comunicacao(String nome) {
        this.nm_tipo_comunicacao = nome;
    }

    public void setDs_tipo_comunicacao(String ds_tipo_comunicacao) {
        this.ds_tipo_comunicacao = ds_tipo_comunicacao;
    }

    public String getNm_tipo_comunicacao() {
        return nm_tipo_comunicacao;
    }

    public String getDs_tipo_comunicacao() {
        return ds_tipo_comunicacao;
    }
}
