/*
 * Serializable container for an expense report: an ordered list of group headers plus a map from
 * each header to its items, used as the data an expandable list adapter reads.
 */
package br.com.telnetia.carrorama.relatorio.gastos.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RelatorioGasto implements Serializable{
	
	private static final long serialVersionUID = -6344120779313366447L;
	
	/**
	 * Map lookups rely on GastosHeader's equals and hashCode, so headers in listDataHeader must
	 * match the map's keys.
	 */
	private HashMap<GastosHeader, List<GastosItem>> listChildData;
	private List<GastosHeader> listDataHeader;
	
	/**
	 * Stores both collections as given, without copying them, so later changes by the caller show
	 * up in this report.
	 */
	public RelatorioGasto(List<GastosHeader> listDataHeader, HashMap<GastosHeader, List<GastosItem>> listChildData) {
		super();
		this.listDataHeader = listDataHeader;
		this.listChildData = listChildData;
	}

	public HashMap<GastosHeader, List<GastosItem>> getListChildData() {
		return listChildData;
	}

	public void setListChildData(
			HashMap<GastosHeader, List<GastosItem>> listChildData) {
		this.listChildData = listChildData;
	}

	public List<GastosHeader> getListDataHeader() {
		return listDataHeader;
	}

	public void setListDataHeader(List<GastosHeader> listDataHeader) {
		this.listDataHeader = listDataHeader;
	}

}
