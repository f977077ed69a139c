/*
 * Plain serializable holder for a platform: an integer id plus a name and a description, all
 * readable and writable through accessors.
 */
package br.com.telnetia.carrorama.compra.model;

import java.io.Serializable;

public class Plataforma implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -9020201707550727337L;
	private int id_plataforma = 0;
	private String nm_plataforma = "";
	private String ds_plataforma = "";

	public Plataforma() {

	}

	public int getId_plataforma() {
		return this.id_plataforma;
	}

	public void setId_plataforma(int id_plataforma) {
		this.id_plataforma = id_plataforma;
	}

	public String getNm_plataforma() {
		return nm_plataforma;
	}

	public void setNm_plataforma(String nm_plataforma) {
		this.nm_plataforma = nm_plataforma;
	}

	public String getDs_plataforma() {
		return ds_plataforma;
	}

	public void setDs_plataforma(String ds_plataforma) {
		this.ds_plataforma = ds_plataforma;
	}
}
