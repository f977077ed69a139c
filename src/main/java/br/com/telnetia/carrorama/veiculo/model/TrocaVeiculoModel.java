/*
 * Holds one vehicle's display data for the switching list: ids, names, plate, an active flag and a
 * photo kept in memory. All fields are read and written through plain getters and setters with no
 * checks.
 */
package br.com.telnetia.carrorama.veiculo.model;

import android.graphics.Bitmap;

public class TrocaVeiculoModel {
	
	
	
	private int id;
	private int especie;
	
	private String marca;
	
	private String modelo;
	
	private String apelido;
	
	private String placa;
	
	/**
	 * Stored apart from foto; nothing here keeps the two in step.
	 */
	private boolean hasAvatar;

	private Bitmap foto;
	
	private boolean ativo;
	
	/**
	 * Arguments come in a different order from the fields: apelido before marca and modelo, and
	 * foto last, after ativo.
	 */
	public TrocaVeiculoModel(int id, int especie,String apelido, String marca, String modelo, String placa,boolean hasAvatar, boolean ativo, Bitmap foto)
	{
		this.id = id;
		this.especie = especie;
		this.apelido = apelido;
		this.marca = marca;
		this.modelo = modelo;
		this.setPlaca(placa);
		this.hasAvatar = hasAvatar;
		this.ativo = ativo;
		this.foto = foto;
	}
	public int getId() {
		return id;
	}
	
	public String getApelido() {
		return apelido;
	}

	public String getMarca() {
		return marca;
	}

	public String getModelo() {
		return modelo;
	}

	public boolean isHasAvatar() {
		return hasAvatar;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setId(int id) {
		this.id = id;
	}
	public void setApelido(String apelido) {
		this.apelido = apelido;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public void setHasAvatar(boolean hasAvatar) {
		this.hasAvatar = hasAvatar;
	}
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}
	public int getEspecie() {
		return especie;
	}
	public void setEspecie(int especie) {
		this.especie = especie;
	}
	public String getPlaca() {
		return placa;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public Bitmap getFoto() {
		return foto;
	}
	public void setFoto(Bitmap foto) {
		this.foto = foto;
	}
	
}
