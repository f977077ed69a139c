/*
 * Plain mutable holder that ties a station id and a fuel id to a price, with no behaviour beyond
 * getters and setters.
 */
package br.com.telnetia.carrorama.abastecimento.posto.model;

public class PostoPreco {

    private int id;
    /**
     * Both ids are bare ints with no link to a Posto or fuel object, so nothing here checks that
     * they exist.
     */
    private int postoId;
    private int combustivelId;
    private double preco;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostoId() {
        return postoId;
    }

    public void setPostoId(int postoId) {
        this.postoId = postoId;
    }

    public int getCombustivelId() {
        return combustivelId;
    }

    public void setCombustivelId(int combustivelId) {
        this.combustivelId = combustivelId;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }
}
