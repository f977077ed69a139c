/*
 * Holds one federation unit as stored, Serializable with a fixed serialVersionUID so it can be
 * passed in an Intent or Bundle. Every field starts at 0 or an empty string, and compareTo is a
 * plain method, not an implementation of Comparable, that orders units by name.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.model;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * A federation unit (tb_estados_federacao): id, abbreviation, name, region, capital and plate digits.
 */
public class EstadoFederacao implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id = 0;
    private String sigla = "";
    private String nome = "";
    private String regiao = "";
    private String capital = "";
    private int digitosPlaca = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getRegiao() {
        return regiao;
    }

    public void setRegiao(String regiao) {
        this.regiao = regiao;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public int getDigitosPlaca() {
        return digitosPlaca;
    }

    public void setDigitosPlaca(int digitosPlaca) {
        this.digitosPlaca = digitosPlaca;
    }

    /**
     * Orders by nome using Brazilian Portuguese rules at primary strength, so case and accents are
     * ignored.
     */
    public int compareTo(EstadoFederacao rhs) {
        // Built anew on each comparison; a tie such as "Pará" against "Para" returns 0.
        Collator collator = Collator.getInstance(new Locale("pt", "BR"));
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(this.getNome(), rhs.getNome());
    }
}
