/*
 * Pairs a tax type id with its name, a plain two-field record with no behaviour of its own.
 */
package br.com.telnetia.carrorama.interno.model;

public class ImpostosTipos {
	private int id_tipo_imposto;
	private String nm_imposto;
	
	public int getId_tipo_imposto() {
		return id_tipo_imposto;
	}
	public void setId_tipo_imposto(int id_tipo_imposto) {
		this.id_tipo_imposto = id_tipo_imposto;
	}
	public String getNm_imposto() {
		return nm_imposto;
	}
	public void setNm_imposto(String nm_imposto) {
		this.nm_imposto = nm_imposto;
	}
	
	
}
