/*
 * Plain holder of an id and a name; the name defaults to an empty string instead of null.
 */
package br.com.telnetia.carrorama.despesas.imposto.model;

public class ImpostosTipos {
	
	private int id_tipo_imposto = 0;
	private String nm_imposto = "";
	
	public int getId_tipo_imposto() {
		return id_tipo_imposto;
	}
	
	public void setId_tipo_imposto(int id) {
		this.id_tipo_imposto = id;
	}
	
	public String getNm_imposto() {
		return nm_imposto;
	}
	
	public void setNm_imposto(String nm_imposto) {
		this.nm_imposto = nm_imposto;
	}
}
