/*
 * Holds one fuel type record as a serializable bean with a type id, name, abbreviation, family id
 * and note. Instances order by family id and then by type id, while equals compares only the type
 * id.
 */
package br.com.telnetia.carrorama.abastecimento.model;

import java.io.Serializable;

public class TipoCombustivel implements Serializable {
	private static final long serialVersionUID = 7211191403076978575L;
	/**
	 * Every field starts at 0 or the empty string, so a new instance returns no null until a
	 * setter stores one.
	 */
	private int id_tipo_combustivel = 0;
	private String nome_combustivel = "";
	private String sigla_combustivel = "";
	private int id_familia_combustivel = 0;
	private String obs_combustivel = "";
	/**
	 * The class does not implement Comparable, so only direct callers use this order. Family wins
	 * over type: family 1 with type 9 against family 2 with type 3 returns -1, and the same family
	 * and type returns 0.
	 */
	public int compareTo(TipoCombustivel comb) {
		int result = -1;
		if (this.id_familia_combustivel < comb.id_familia_combustivel){
			result = -1;
		} else if (this.id_familia_combustivel > comb.id_familia_combustivel) {
			result = 1;
		} else if (this.id_tipo_combustivel < comb.id_tipo_combustivel) {
			result = -1;
		} else if (this.id_tipo_combustivel > comb.id_tipo_combustivel) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}
	/**
	 * This overloads rather than overrides Object.equals, so it runs only when the argument's
	 * static type is TipoCombustivel. The family id is ignored, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals (TipoCombustivel comb) {
		return (this.id_tipo_combustivel == comb.id_tipo_combustivel);
	}
	public int getId_tipo_combustivel() {
		return id_tipo_combustivel;
	}
	public void setId_tipo_combustivel(int id_tipo_combustivel) {
		this.id_tipo_combustivel = id_tipo_combustivel;
	}
	public String getNome_combustivel() {
		return nome_combustivel;
	}
	public void setNome_combustivel(String nome_combustivel) {
		this.nome_combustivel = nome_combustivel;
	}
	public String getSigla_combustivel() {
		return sigla_combustivel;
	}
	public void setSigla_combustivel(String sigla_combustivel) {
		this.sigla_combustivel = sigla_combustivel;
	}
	public int getId_familia_combustivel() {
		return id_familia_combustivel;
	}
	public void setId_familia_combustivel(int id_familia_combustivel) {
		this.id_familia_combustivel = id_familia_combustivel;
	}
	public String getObs_combustivel() {
		return obs_combustivel;
	}
	public void setObs_combustivel(String obs_combustivel) {
		this.obs_combustivel = obs_combustivel;
	}
}
