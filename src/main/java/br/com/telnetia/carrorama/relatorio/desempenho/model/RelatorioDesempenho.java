/*
 * Bundles the two parts of a grouped report: the ordered header list and a map from each header to
 * its child rows. The constructor and setters store the given list and map as they are.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RelatorioDesempenho  implements Serializable {

    private static final long serialVersionUID = -6344120779313366447L;
    private List<DesempenhoHeader> listDataHeader;
    /**
     * DesempenhoHeader does not override equals or hashCode, so lookups here succeed only with the
     * same header instances that were stored as keys.
     */
    private HashMap<DesempenhoHeader, List<DesempenhoItem>> listChildData;

    public RelatorioDesempenho(List<DesempenhoHeader> listDataHeader, HashMap<DesempenhoHeader, List<DesempenhoItem>> listChildData){
        this.listDataHeader = listDataHeader;
        this.listChildData = listChildData;
    }

    public HashMap<DesempenhoHeader, List<DesempenhoItem>> getListChildData() {
        return listChildData;
    }

    public void setListChildData(HashMap<DesempenhoHeader, List<DesempenhoItem>> listChildData) {
        this.listChildData = listChildData;
    }

    public List<DesempenhoHeader> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<DesempenhoHeader> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

}
