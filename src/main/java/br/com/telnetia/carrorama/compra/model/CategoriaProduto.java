/*
 * Plain serializable holder for a product category: an integer id plus a name and a description,
 * all readable and writable through accessors.
 */
package br.com.telnetia.carrorama.compra.model;

import java.io.Serializable;

public class CategoriaProduto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults are 0 and empty strings, so a new instance never returns null from its getters
	 * until a setter stores null.
	 */
	private int id_categoria_produto = 0;
	private String nm_categoria = "";
	private String ds_categoria = "";

	public CategoriaProduto() {

	}

	public int getId_categoria_produto() {
		return id_categoria_produto;
	}

	public void setId_categoria_produto(int id_categoria_produto) {
		this.id_categoria_produto = id_categoria_produto;
	}

	public String getNm_categoria() {
		return nm_categoria;
	}

	public void setNm_categoria(String nm_categoria) {
		this.nm_categoria = nm_categoria;
	}

	public String getDs_categoria() {
		return ds_categoria;
	}

	public void setDs_categoria(String ds_categoria) {
		this.ds_categoria = ds_categoria;
	}
}
