/*
 * Plain holder of a type id, a name and an int status for the ImpostoDelegate callbacks; the
 * status starts at 0 and the name at null.
 */
package br.com.telnetia.carrorama.despesas.imposto.model;

public class ImpostoInfo {
	private int id_imposto_tipo = 0;
	private String nome_imposto;
	private int status_imposto = 0;
	
	public int getId_imposto_tipo() {
		return id_imposto_tipo;
	}
	
	public void setId_imposto_tipo(int id) {
		this.id_imposto_tipo = id;
	}
	
	public String getNome_imposto() {
		return nome_imposto;
	}
	
	public void setNome_imposto(String nome) {
		this.nome_imposto = nome;
	}
	
	public int getStatus_imposto() {
		return status_imposto;
	}
	
	public void setStatus_imposto(int status) {
		this.status_imposto = status;
	}
	
}
