/*
 * Plain holder for a company category row; creation and update times are kept as strings exactly
 * as stored, and every field starts at 0 or an empty string, so an unfilled category never returns
 * null.
 */
package br.com.telnetia.carrorama.outros.empresa.model;

/**
 * A company category (tb_categoria_empresa).
 */
public class CategoriaEmpresa {

    private int id_categoria_empresa = 0;
    private String nome = "";
    /**
     * No date parsing happens here; readers take these values as text.
     */
    private String data_criacao = "";
    private String data_atualizacao = "";

    public int getId_categoria_empresa() {
        return id_categoria_empresa;
    }

    public void setId_categoria_empresa(int id_categoria_empresa) {
        this.id_categoria_empresa = id_categoria_empresa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getData_criacao() {
        return data_criacao;
    }

    public void setData_criacao(String data_criacao) {
        this.data_criacao = data_criacao;
    }

    public String getData_atualizacao() {
        return data_atualizacao;
    }

    public void setData_atualizacao(String data_atualizacao) {
        this.data_atualizacao = data_atualizacao;
    }
}
