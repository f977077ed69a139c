/*
 * Holds one vehicle photo as raw bytes with an avatar flag and the owning vehicle id; id stays 0
 * until setId is called.
 */
package br.com.telnetia.carrorama.interno.model;

public class Fotos {

	private int id;
	/**
	 * The array is stored and returned by reference, so a caller changing it afterwards changes
	 * this photo too.
	 */
	private byte[] foto_veiculo;
	private boolean avatar;
	private int id_veiculo_fk;
	
	public Fotos(byte[] foto_veiculo, boolean avatar, int id_veiculo_fk) {
		super();
		this.foto_veiculo = foto_veiculo;
		this.avatar = avatar;
		this.id_veiculo_fk = id_veiculo_fk;
	}

	public Fotos() {
		super();
	}

	public int getId() {
		return id;
	}

	public byte[] getFoto_veiculo() {
		return foto_veiculo;
	}

	public boolean isAvatar() {
		return avatar;
	}

	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFoto_veiculo(byte[] foto_veiculo) {
		this.foto_veiculo = foto_veiculo;
	}

	public void setAvatar(boolean avatar) {
		this.avatar = avatar;
	}

	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}	

}
