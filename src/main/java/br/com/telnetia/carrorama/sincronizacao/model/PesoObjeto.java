/*
 * Plain holder for one object type's sync weight, keyed by object name and a reference text; peso
 * is an int, and all fields start at 0 or an empty string.
 */
package br.com.telnetia.carrorama.sincronizacao.model;

/**
 * The sync weight of one object type (tb_pesos_objetos).
 */
public class PesoObjeto {

    private int id_peso_objeto = 0;
    private String nm_objeto = "";
    private String referencia = "";
    private int peso = 0;

    public int getId_peso_objeto() {
        return id_peso_objeto;
    }

    public void setId_peso_objeto(int id_peso_objeto) {
        this.id_peso_objeto = id_peso_objeto;
    }

    public String getNm_objeto() {
        return nm_objeto;
    }

    public void setNm_objeto(String nm_objeto) {
        this.nm_objeto = nm_objeto;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public int getPeso() {
        return peso;
    }

    public void setPeso(int peso) {
        this.peso = peso;
    }
}
