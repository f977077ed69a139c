/*
 * Holds one accessory row (its item id, the vehicle it belongs to, its name and an active flag)
 * and can be copied with clone.
 */
package br.com.telnetia.carrorama.interno.model;

public class Acessorio implements Cloneable {
	
	private int id_acessorio_item, id_veiculo_fk;
	private String nm_acessorio;
	private boolean acessorio_ativo;

	public int getId_acessorio_item() {
		return id_acessorio_item;
	}
	public void setId_acessorio_item(int id_acessorio_item) {
		this.id_acessorio_item = id_acessorio_item;
	}
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	public String getNm_acessorio() {
		return nm_acessorio;
	}
	public void setNm_acessorio(String nm_acessorio) {
		this.nm_acessorio = nm_acessorio;
	}
	public boolean isAcessorio_ativo() {
		return acessorio_ativo;
	}
	public void setAcessorio_ativo(boolean acessorio_ativo) {
		this.acessorio_ativo = acessorio_ativo;
	}
	
	/**
	 * Object.clone copies each field; since the fields are primitives and an immutable String, the
	 * copy can be changed without affecting the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
