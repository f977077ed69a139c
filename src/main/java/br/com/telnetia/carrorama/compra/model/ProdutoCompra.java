/*
 * Serializable bean for one purchasable product, so it can travel in an Intent extra or a Bundle.
 * Every field starts at a non-null default: 0, an empty string or false. The getters therefore
 * return null only after a setter stores null. No setter validates its input, so any int, double
 * or string is kept as given.
 */
package br.com.telnetia.carrorama.compra.model;

import java.io.Serializable;

/**
 * A product offered for purchase (tb_produtos_compra). chaveProduto is the store SKU.
 */
public class ProdutoCompra implements Serializable {

    /**
     * Fixed at 1L. When deserialising a stream written before fields were added, Java does not run
     * the field initialisers, so the missing fields come back as the JVM defaults (0, null,
     * false), not the values declared here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id fields all start at 0, and nothing prevents 0 or a negative id from being stored
     * later.
     */
    private int idProduto = 0;
    private String nomeProduto = "";
    private String descricaoProduto = "";
    private String chaveProduto = "";
    private String comentario = "";
    private int idStatusVenda = 0;
    /**
     * A double, so a price such as 4.99 is held as the nearest binary value. codigoMonetarioLoja
     * is kept apart from it, and the two are needed together to show a price.
     */
    private double precoLoja = 0;
    private String codigoMonetarioLoja = "";
    private int validadeHoras = 0;
    private int idPlataforma = 0;
    private int idCategoriaProduto = 0;
    private int unidade = 0;
    /**
     * A fresh product is not available until setDisponivel(true) is called; verificado likewise
     * starts false.
     */
    private boolean disponivel = false;
    private String urlImagem = "";
    private boolean verificado = false;

    public int getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(int idProduto) {
        this.idProduto = idProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public String getChaveProduto() {
        return chaveProduto;
    }

    public void setChaveProduto(String chaveProduto) {
        this.chaveProduto = chaveProduto;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getIdStatusVenda() {
        return idStatusVenda;
    }

    public void setIdStatusVenda(int idStatusVenda) {
        this.idStatusVenda = idStatusVenda;
    }

    public double getPrecoLoja() {
        return precoLoja;
    }

    public void setPrecoLoja(double precoLoja) {
        this.precoLoja = precoLoja;
    }

    public String getCodigoMonetarioLoja() {
        return codigoMonetarioLoja;
    }

    public void setCodigoMonetarioLoja(String codigoMonetarioLoja) {
        this.codigoMonetarioLoja = codigoMonetarioLoja;
    }

    public int getValidadeHoras() {
        return validadeHoras;
    }

    public void setValidadeHoras(int validadeHoras) {
        this.validadeHoras = validadeHoras;
    }

    public int getIdPlataforma() {
        return idPlataforma;
    }

    public void setIdPlataforma(int idPlataforma) {
        this.idPlataforma = idPlataforma;
    }

    public int getIdCategoriaProduto() {
        return idCategoriaProduto;
    }

    public void setIdCategoriaProduto(int idCategoriaProduto) {
        this.idCategoriaProduto = idCategoriaProduto;
    }

    public int getUnidade() {
        return unidade;
    }

    public void setUnidade(int unidade) {
        this.unidade = unidade;
    }

    public boolean isDisponivel() {
        return disponivel;
    }

    public void setDisponivel(boolean disponivel) {
        this.disponivel = disponivel;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public void setVerificado(boolean verificado) {
        this.verificado = verificado;
    }
}
