/*
 * Serializable container for a grouped expense report: a list of headers and a map from each
 * header to its list of items. It keeps the same references the caller passes in, so later changes
 * to those collections show through here.
 */
package br.com.telnetia.carrorama.interno.model;

import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RelatorioGasto implements Serializable {
	private static final long serialVersionUID = -6344120779313366447L;
	
	private List<GastosHeader> listDataHeader;
	/**
	 * Lookups depend on GastosHeader's equals and hashCode. Serializing needs the headers and
	 * items to be serializable too.
	 */
	private HashMap<GastosHeader, List<GastosItem>> listChildData;
	
    public RelatorioGasto(List<GastosHeader> listDataHeader, HashMap<GastosHeader, List<GastosItem>> listChildData){
    	this.listDataHeader = listDataHeader;
    	this.listChildData = listChildData;
    }
    
	public HashMap<GastosHeader, List<GastosItem>> getListChildData() {
		return listChildData;
	}
	public void setListChildData(HashMap<GastosHeader, List<GastosItem>> listChildData) {
		this.listChildData = listChildData;
	}
	public List<GastosHeader> getListDataHeader() {
		return listDataHeader;
	}
	public void setListDataHeader(List<GastosHeader> listDataHeader) {
		this.listDataHeader = listDataHeader;
	}	
	

}
