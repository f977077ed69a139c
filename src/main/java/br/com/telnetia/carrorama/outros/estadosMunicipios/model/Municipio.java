/*
 * Holds one municipality record with an integer id, a name and an integer foreign key, which
 * default to zero or an empty string. It has plain accessors and a name comparison used for
 * sorting.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.model;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class Municipio  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int id_municipio = 0;
	private String nm_municipio = "";
	private int id_uf_fk = 0;
	
	public int getId_municipio() {
		return id_municipio;
	}
	public void setId_municipio(int id_municipio) {
		this.id_municipio = id_municipio;
	}
	public String getNm_municipio() {
		return nm_municipio;
	}
	public void setNm_municipio(String nm_municipio) {
		this.nm_municipio = nm_municipio;
	}
	public int getId_uf_fk() {
		return id_uf_fk;
	}
	public void setId_uf_fk(int id_uf_fk) {
		this.id_uf_fk = id_uf_fk;
	}
	
	/**
	 * Compares the names with a pt-BR Collator at PRIMARY strength, so case and accents are
	 * ignored: "São Paulo" and "sao paulo" give 0. The class does not implement Comparable, so a
	 * sort has to call this through a Comparator.
	 */
	public int compareTo(Municipio rhs) {
	    @SuppressWarnings("deprecation")
		Collator collator = Collator.getInstance(new Locale("pt","BR"));
	    collator.setStrength(Collator.PRIMARY);
	    return collator.compare(this.getNm_municipio(), rhs.getNm_municipio());
    }

}
