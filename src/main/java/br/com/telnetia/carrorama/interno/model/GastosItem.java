/*
 * Holds one expense entry as a serializable bean: date text, place, total, price per litre, an
 * isGnv flag, a title string and an integer expense type, plus a date-based ordering method.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class GastosItem  implements Serializable{

	private static final long serialVersionUID = 272711230426838391L;
	
	private String data;
	/**
	 * Exposed through isGnv() and setGnv, so JavaBeans tools see the property as gnv.
	 */
	private boolean isGnv;
	private double valorLitro;
	private String local;
	private double valorTotal;
	private String combustivel_titulo_gasto;
	private int tipoGasto;
	
	public String getData() {
		return data;
	}
	public double getValorLitro() {
		return valorLitro;
	}
	public String getLocal() {
		return local;
	}
	public double getValorTotal() {
		return valorTotal;
	}
	public int getTipoGasto(){
		return tipoGasto;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getCombustivel_titulo_gasto() {
		return combustivel_titulo_gasto;
	}
	public void setCombustivel_titulo_gasto(String combustivel_titulo_gasto) {
		this.combustivel_titulo_gasto = combustivel_titulo_gasto;
	}
	public void setValorLitro(double valorLitro) {
		this.valorLitro = valorLitro;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public void setValorTotal(double valorTotal) {
		this.valorTotal = valorTotal;
	}
	public void setTipoGasto(int tipoGasto) {
		this.tipoGasto = tipoGasto;
	}
	/**
	 * Compares the data strings lexicographically, so it follows date order only for fixed-width
	 * year-first text; a null data on either side throws.
	 */
	public int compareTo(GastosItem gi) {
		return this.getData().compareTo(gi.getData());
	}
	
	public boolean isGnv() {
		return isGnv;
	}
	public void setGnv(boolean isGnv) {
		this.isGnv = isGnv;
	}
	
}
