/*
 * Holds a fuel family as a numeric id and a type name; objectToView in Abastecimento lowercases
 * that name to pick an icon.
 */
package br.com.telnetia.carrorama.abastecimento.model;

import java.io.Serializable;

public class FamiliaCombustivel implements Serializable {
    private static final long serialVersionUID = 7211191403076978575L;

    private int id_combustivel = 0;
    private String tp_combustivel = "";

    public int getId_combustivel() {
        return id_combustivel;
    }

    public void setId_combustivel(int id_combustivel) {
        this.id_combustivel = id_combustivel;
    }

    public String getTp_combustivel() {
        return tp_combustivel;
    }

    public void setTp_combustivel(String tp_combustivel) {
        this.tp_combustivel = tp_combustivel;
    }

	/**
	 * Orders by id ascending, for example 1 before 3, and returns 0 only for equal ids.
	 */
	public int compareTo(FamiliaCombustivel comb) {
		return (this.getId_combustivel() < comb.getId_combustivel() ? -1
				: (this.getId_combustivel() > comb.getId_combustivel() ? 1 : 0));
	}

	/**
	 * Compares ids only. This overloads rather than overrides Object.equals, so callers typed as
	 * Object still get identity comparison.
	 */
	public boolean equals(FamiliaCombustivel comb) {
		return this.id_combustivel == comb.id_combustivel;
	}
}
