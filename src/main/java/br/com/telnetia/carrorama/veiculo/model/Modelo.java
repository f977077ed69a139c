/*
 * Holds one vehicle model: its local id, its name, its species and brand keys, and a separate
 * external id, with a way to order models by name.
 */
package br.com.telnetia.carrorama.veiculo.model;

public class Modelo {

    private int id_modelo = 0;
    private String modelo = "";
    private int id_especie_fk = 0;
    private int id_marca_fk = 0;
    private int id_modelo_externo_fk = 0;

    public int getId_modelo() {
        return id_modelo;
    }

    public void setId_modelo(int id_modelo) {
        this.id_modelo = id_modelo;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public int getId_especie_fk() {
        return id_especie_fk;
    }

    public void setId_especie_fk(int id_especie_fk) {
        this.id_especie_fk = id_especie_fk;
    }

    public int getId_marca_fk() {
        return id_marca_fk;
    }

    public void setId_marca_fk(int id_marca_fk) {
        this.id_marca_fk = id_marca_fk;
    }

    /**
     * Orders models by modelo using String.compareTo, which is case-sensitive: "Uno" sorts before
     * "gol" because 'U' comes before 'g'. The class does not implement Comparable, so callers must
     * call this directly or wrap it in a Comparator.
     */
    public int compareTo(Modelo another) {
        return getModelo().compareTo(another.getModelo());
    }

    public int getId_modelo_externo_fk() {
        return id_modelo_externo_fk;
    }

    public void setId_modelo_externo_fk(int id_modelo_externo_fk) {
        this.id_modelo_externo_fk = id_modelo_externo_fk;
    }
}
