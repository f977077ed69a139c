/*
 * Plain holder for one alert's settings; the fields have no initial values, so dias stays null, id
 * 0 and status false until set.
 */
package br.com.telnetia.carrorama.interno.model;

/**
 * Settings of one alert type as edited on the alert settings screen: the alert id (1 to 6), the
 * days in advance (kept as text, as the screen saves them) and whether the alert is on.
 */
public class StatusAlerta {

    private int id;
    private String dias;
    private boolean status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDias() {
        return dias;
    }

    public void setDias(String dias) {
        this.dias = dias;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
