/*
 * Mutable bean: the id starts at 0 and the description at an empty string, so the getters return
 * non-null defaults before any setter runs.
 */
package br.com.telnetia.carrorama.compra.model;

/**
 * A way of acquiring a product (tb_tipos_aquisicao_produto).
 */
public class TipoAquisicaoProduto {

    private int id_tipo_aquisicao = 0;
    private String ds_tipo_aquisicao = "";

    public int getId_tipo_aquisicao() {
        return id_tipo_aquisicao;
    }

    public void setId_tipo_aquisicao(int id_tipo_aquisicao) {
        this.id_tipo_aquisicao = id_tipo_aquisicao;
    }

    public String getDs_tipo_aquisicao() {
        return ds_tipo_aquisicao;
    }

    public void setDs_tipo_aquisicao(String ds_tipo_aquisicao) {
        this.ds_tipo_aquisicao = ds_tipo_aquisicao;
    }
}
