/*
 * Holds one fuel as read from the database, with its ids, type, name, abbreviation and notes, and
 * orders fuels by id through compareTo.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class Combustivel implements Serializable{

	private static final long serialVersionUID = 7211191403076978575L;
	
	private int id_combustivel,id_tipo_combustivel;
	private String tp_combustivel, nome_combustivel, sigla_combustivel, observacoes;
	
	public int getId_combustivel() {
		return id_combustivel;
	}
	/**
	 * This is the text Abastecimento shows as a row title and lowercases to pick the row's icon.
	 */
	public String getTp_combustivel() {
		return tp_combustivel;
	}
	public int getId_tipo_combustivel() {
		return id_tipo_combustivel;
	}
	public String getNome_combustivel() {
		return nome_combustivel;
	}
	public String getSigla_combustivel() {
		return sigla_combustivel;
	}
	public String getObservacoes() {
		return observacoes;
	}
	public void setId_combustivel(int id_combustivel) {
		this.id_combustivel = id_combustivel;
	}
	public void setTp_combustivel(String tp_combustivel) {
		this.tp_combustivel = tp_combustivel;
	}
	public void setId_tipo_combustivel(int id_tipo_combustivel) {
		this.id_tipo_combustivel = id_tipo_combustivel;
	}
	public void setNome_combustivel(String nome_combustivel) {
		this.nome_combustivel = nome_combustivel;
	}
	public void setSigla_combustivel(String sigla_combustivel) {
		this.sigla_combustivel = sigla_combustivel;
	}
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

    /**
     * Sorts ascending by id_combustivel and then by id_tipo_combustivel, returning 0 only when
     * both match. Example: ids 3 and 3 with type ids 2 and 1 give 1, while ids 2 and 5 give -1
     * without looking at the type ids.
     */
    public int compareTo(Combustivel comb) {
        int ordem = -1;

        if (this.getId_combustivel() >= comb.getId_combustivel()) {
            if (this.getId_combustivel() > comb.getId_combustivel()) {
                ordem = 1;
            } else if (this.getId_tipo_combustivel() >= comb.getId_tipo_combustivel()) {
                if (this.getId_tipo_combustivel() > comb.getId_tipo_combustivel()) {
                    ordem = 1;
                }else{
                    ordem = 0;
                }
            }
        }

        return ordem;
	}

}
