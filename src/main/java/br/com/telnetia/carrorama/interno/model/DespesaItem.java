/*
 * Plain holder that pairs an expense item id with its name, read and written only through getters
 * and setters.
 */
package br.com.telnetia.carrorama.interno.model;

public class DespesaItem {

	private int id_item_despesa;
	private String nm_item_despesa;
	
	public int getId_item_despesa() {
		return id_item_despesa;
	}
	public void setId_item_despesa(int id_item_despesa) {
		this.id_item_despesa = id_item_despesa;
	}
	public String getNm_item_despesa() {
		return nm_item_despesa;
	}
	public void setNm_item_despesa(String nm_item_despesa) {
		this.nm_item_despesa = nm_item_despesa;
	}
}
