/*
 * Holds a vehicle species as a numeric id and a type text.
 */
package br.com.telnetia.carrorama.veiculo.model;

public class Especie {

    private long id = 0;
    private String tp_especie = "";

    public Especie(long id, String tp_especie) {
        this.id = id;
        this.tp_especie = tp_especie;
    }

    /**
     * Keeps the defaults, id 0 and an empty tp_especie, for callers that fill the object through
     * the setters.
     */
    public Especie() {


    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTp_especie() {
        return tp_especie;
    }

    public void setTp_especie(String tp_especie) {
        this.tp_especie = tp_especie;
    }
}
