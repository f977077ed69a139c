/*
 * Serializable row of a performance report: start and end dates as strings, amount consumed,
 * distance covered, a performance figure, and the refuelling and fuel ids and names it belongs to.
 * It stores values as given; nothing here computes desempenho from consumido and percorrido.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class RelatorioDesempenhoModel implements Serializable {

	private static final long serialVersionUID = 1704364690588647438L;
	/**
	 * Both dates are plain strings, so ordering and display depend on whatever format the caller
	 * stores.
	 */
	private String dataInicio, dataTermino;
	private double consumido, desempenho;
	private int percorrido, idAbastecimento, id_combustivel, id_tipo_combustivel;
	private String nome_combustivel, tp_combustivel;
	public String getDataInicio() {
		return dataInicio;
	}
	public String getDataTermino() {
		return dataTermino;
	}
	public double getConsumido() {
		return consumido;
	}
	public int getPercorrido() {
		return percorrido;
	}
	public double getDesempenho() {
		return desempenho;
	}
	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}
	public void setDataTermino(String dataTermino) {
		this.dataTermino = dataTermino;
	}
	public void setConsumido(double consumido) {
		this.consumido = consumido;
	}
	public void setPercorrido(int percorrido) {
		this.percorrido = percorrido;
	}
	public void setDesempenho(double desempenho) {
		this.desempenho = desempenho;
	}
	
	public int compareTo(RelatorioDesempenhoModel rdm){
        // Different start dates compare as strings, so the order is the text order of the stored
        // date format. getDataInicio must be non-null.
        if (!getDataInicio().equals(rdm.getDataInicio())){
        	return getDataInicio().compareTo(rdm.getDataInicio());
        } else {
        	// For the same start date, the higher idAbastecimento sorts first. For example,
        	// comparing id 5 against id 9 returns 1, which places 9 ahead of 5.
        	return (getIdAbastecimento()<rdm.getIdAbastecimento()?1:-1);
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
