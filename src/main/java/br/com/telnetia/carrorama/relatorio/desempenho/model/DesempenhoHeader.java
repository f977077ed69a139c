/*
 * Holds the values of one group header in a performance report: an idAbastecimento, fuel ids, type
 * and name, start and end date text, and the consumido, percorrido and desempenho figures. Every
 * field starts at zero or an empty string, so getters return null only if a setter stored null. It
 * is Serializable so it can be written out with the report that holds it, and compareTo gives an
 * ordering.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.model;

import java.io.Serializable;

public class DesempenhoHeader implements Serializable {


    private static final long serialVersionUID = 1704364690588647438L;
    private int idAbastecimento = 0;
    private int id_combustivel = 0;
    private String tp_combustivel = "";
    private int id_tipo_combustivel = 0;
    private String nome_combustivel = "";
    private String dataInicio = "";
    private String dataTermino = "";
    private double consumido = 0;
    private int percorrido = 0;
    private double desempenho = 0;

    public String getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(String dataInicio) {
        this.dataInicio = dataInicio;
    }

    public String getDataTermino() {
        return dataTermino;
    }

    public void setDataTermino(String dataTermino) {
        this.dataTermino = dataTermino;
    }

    public double getConsumido() {
        return consumido;
    }

    public void setConsumido(double consumido) {
        this.consumido = consumido;
    }

    public int getPercorrido() {
        return percorrido;
    }

    public void setPercorrido(int percorrido) {
        this.percorrido = percorrido;
    }

    public double getDesempenho() {
        return desempenho;
    }

    public void setDesempenho(double desempenho) {
        this.desempenho = desempenho;
    }

    /**
     * Compares dataInicio as plain strings, so the order follows character codes, not calendar
     * order, unless the text happens to sort that way. On equal start text the higher
     * idAbastecimento comes first, and equal ids still return -1, never 0. The class does not
     * implement Comparable, so sorting uses this only through a caller's own Comparator.
     */
    public int compareTo (DesempenhoHeader rdm) {
        if (!this.getDataInicio().equals(rdm.getDataInicio())) {
            return this.getDataInicio().compareTo(rdm.getDataInicio());
        } else {
            if (this.getIdAbastecimento() < rdm.getIdAbastecimento()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public int getIdAbastecimento() {
        return idAbastecimento;
    }

    public void setIdAbastecimento(int idAbastecimento) {
        this.idAbastecimento = idAbastecimento;
    }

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
}
