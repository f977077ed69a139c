/*
 * Serializable record for one expense entry, holding its date text, a fuel or title label, price
 * per litre, place, total value, an integer expense type and a GNV flag. Being Serializable lets
 * it travel inside a Bundle as part of a RelatorioGasto report.
 */
package br.com.telnetia.carrorama.relatorio.gastos.model;

import java.io.Serializable;

public class GastosItem implements Serializable{
	/**
	 * Fixed serial id, so saved or bundled instances stay readable while the field layout is
	 * compatible.
	 */
	private static final long serialVersionUID = 272711230426838391L;
	
	/**
	 * Strings start as empty text and numbers as zero, so a new item never returns null from its
	 * getters unless a setter passes null.
	 */
	private String data = "";
	private String combustivel_titulo_gasto = "";
	private double valorLitro = 0;
	private String local = "";
	private double valorTotal = 0;
	private int tipoGasto = 0;
	private boolean isGnv = false;
	
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public double getValorLitro() {
		return valorLitro;
	}
	public void setValorLitro(double valorLitro) {
		this.valorLitro = valorLitro;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public double getValorTotal() {
		return valorTotal;
	}
	public void setValorTotal(double valorTotal) {
		this.valorTotal = valorTotal;
	}
	public int getTipoGasto() {
		return tipoGasto;
	}
	public void setTipoGasto(int tipoGasto) {
		this.tipoGasto = tipoGasto;
	}
	public String getCombustivel_titulo_gasto() {
		return combustivel_titulo_gasto;
	}
	public void setCombustivel_titulo_gasto(String combustivel_titulo_gasto) {
		this.combustivel_titulo_gasto = combustivel_titulo_gasto;
	}	
	
	/**
	 * Orders two items by comparing their data strings character by character, so the result
	 * follows the text of the date, not a parsed date; a null data field throws here.
	 */
	public int compareTo(GastosItem gi){
		return getData().compareTo(gi.getData());
	}	
	
	public boolean isGnv() {
		return isGnv;
	}
	public void setGnv(boolean isGnv) {
		this.isGnv = isGnv;
	}

}
