/*
 * Serializable bean holding an integer id and a description, with plain getters and setters.
 */
package br.com.telnetia.carrorama.manutencao.pneu.model;

import java.io.Serializable;

public class StatusPneu implements Serializable {

    private int id_status_pneu;
    private String ds_status;

    /**
     * The no-argument form starts at id 0 and an empty description, so the description is non-null
     * until a setter stores null.
     */
    public StatusPneu() {
        this.id_status_pneu = 0;
        this.ds_status = "";
    }

    public StatusPneu(int id_status_pneu, String ds_status) {
        this.id_status_pneu = id_status_pneu;
        this.ds_status = ds_status;
    }

    public int getId_status_pneu() {
        return id_status_pneu;
    }

    public void setId_status_pneu(int id_status_pneu) {
        this.id_status_pneu = id_status_pneu;
    }

    public String getDs_status() {
        return ds_status;
    }

    public void setDs_status(String ds_status) {
        this.ds_status = ds_status;
    }
}
