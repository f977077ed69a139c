/*
 * Serializable bean holding a value type's id and name, which start as 0 and an empty string.
 */
package br.com.telnetia.carrorama.preferencias.model;

import java.io.Serializable;

public class TipoValor implements Serializable {
	private int id_tipo_valor = 0;
	private String nm_tipo_valor = "";
	
	public int getId_tipo_valor() {
		return id_tipo_valor;
	}
	
	public void setId_tipo_valor(int id_tipo_valor) {
		this.id_tipo_valor = id_tipo_valor;
	}
	
	public String getNm_tipo_valor() {
		return nm_tipo_valor;
	}
	
	public void setNm_tipo_valor(String nm_tipo_valor) {
		this.nm_tipo_valor = nm_tipo_valor;
	}
}
