/*
 * Plain holder that ties a double price to a postoId and a combustivelId under its own id. It has
 * only getters and setters and does no validation.
 */
package br.com.telnetia.carrorama.interno.model;

public class PostoPreco {
	private int id, postoId, combustivelId;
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
