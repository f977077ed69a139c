/*
 * Plain holder for a model name with its own id, a species id and a brand id. The no-argument
 * constructor leaves the ids at 0 and the name null.
 */
package br.com.telnetia.carrorama.interno.model;

public class Modelo{
	
	private long id;
	private String modelo;
	private long idEspecie;
	private long idMarca;
	
	public long getId() {
		return id;
	}
	public String getModelo() {
		return modelo;
	}
	public long getIdEspecie() {
		return idEspecie;
	}
	public long getIdMarca() {
		return idMarca;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public void setIdEspecie(long idEspecie) {
		this.idEspecie = idEspecie;
	}
	public void setIdMarca(long idMarca) {
		this.idMarca = idMarca;
	}
	public Modelo(long id, String modelo, long idEspecie, long idMarca) {
		
		this.id = id;
		this.modelo = modelo;
		this.idEspecie = idEspecie;
		this.idMarca = idMarca;
	}
	public Modelo(){
		
	}
	/**
	 * Orders by name with case-sensitive String comparison; both names must be non-null.
	 */
	public int compareTo(Modelo rhs) {
		return getModelo().compareTo(rhs.getModelo());
	}
	
}
