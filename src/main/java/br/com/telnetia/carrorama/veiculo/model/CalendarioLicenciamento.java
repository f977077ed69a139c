/*
 * Plain holder for one licensing-calendar row: an id, a plate ending, a state id and a reference
 * day, month and year, all ints that start at 0.
 */
package br.com.telnetia.carrorama.veiculo.model;

public class CalendarioLicenciamento {

    /**
     * The setters check no ranges, so a value such as month 13 or day 0 is stored exactly as
     * given.
     */
    private int id = 0;
    private int finalPlaca = 0;
    private int estadoId = 0;
    private int mesReferencia = 0;
    private int diaReferencia = 0;
    private int anoReferencia = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFinalPlaca() {
        return finalPlaca;
    }

    public void setFinalPlaca(int finalPlaca) {
        this.finalPlaca = finalPlaca;
    }

    public int getEstadoId() {
        return estadoId;
    }

    public void setEstadoId(int estadoId) {
        this.estadoId = estadoId;
    }

    public int getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(int mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public int getDiaReferencia() {
        return diaReferencia;
    }

    public void setDiaReferencia(int diaReferencia) {
        this.diaReferencia = diaReferencia;
    }

    public int getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(int anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

}
