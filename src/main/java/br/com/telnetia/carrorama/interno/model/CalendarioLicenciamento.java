/*
 * Holds one entry of a licensing calendar: for a state id and a plate ending, the reference day,
 * month and year. Every field is a plain int, so an unset field reads as 0.
 */
package br.com.telnetia.carrorama.interno.model;

public class CalendarioLicenciamento {

	/**
	 * No method here checks the range of the day, month or year; values are stored as given.
	 */
	private int id, finalPlaca, estadoId, mesReferencia, diaReferencia, anoReferencia; 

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
