/*
 * Plain holder of a tip type's id and description, which start as 0 and an empty string until set.
 */
package br.com.telnetia.carrorama.inicial.model;

/**
 * A tip type (tb_tipos_mensagens).
 */
public class TipoMensagem {

    private int id = 0;
    private String descricao = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
