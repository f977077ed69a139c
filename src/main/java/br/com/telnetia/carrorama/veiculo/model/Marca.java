/*
 * Holds one brand record with a numeric id, a brand name and the id of the species it belongs to,
 * exposed through plain getters and setters plus name ordering.
 */
package br.com.telnetia.carrorama.veiculo.model;

public class Marca {
	
	private int id;
	private String marca;
	private long idEspecie;
	
	public int getId() {
		return id;
	}
	public String getMarca() {
		return marca;
	}
	public long getIdEspecie() {
		return idEspecie;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public void setIdEspecie(long idEspecie) {
		this.idEspecie = idEspecie;
	}
	public Marca(){
		
	}
	
	/**
	 * The id stays 0 here until setId is called.
	 */
	public Marca(String marca, long idEspecie) {
		this.marca = marca;
		this.idEspecie = idEspecie;
	}

	/**
	 * Orders brands by name with case-sensitive String order. Both names must be non-null.
	 */
	public int compareTo(Marca rhs) {
		return getMarca().compareTo(rhs.getMarca());
	}
	
	
}
