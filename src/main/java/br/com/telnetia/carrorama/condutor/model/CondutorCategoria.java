/*
 * Holds a serializable pair of a CNH category name and numeric id, defaulting to empty and 0, with
 * no logic beyond getters and setters.
 */
package br.com.telnetia.carrorama.condutor.model;

import java.io.Serializable;

public class CondutorCategoria implements Serializable {
	private static final long serialVersionUID = 184492062929187933L;
    private String nm_categoria = "";
    private int id_categoria_cnh = 0;
    
	public String getNm_categoria() {
		return nm_categoria;
	}
	
	public void setNm_categoria(String nm_categoria) {
		this.nm_categoria = nm_categoria;
	}
	
	public int getId_categoria_cnh() {
		return id_categoria_cnh;
	}
	
	public void setId_categoria_cnh(int id_categoria_cnh) {
		this.id_categoria_cnh = id_categoria_cnh;
	}
	
	
}
