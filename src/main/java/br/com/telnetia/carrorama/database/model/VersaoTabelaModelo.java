/*
 * Holds a table name, its version and a list of rows, and converts to and from ksoap2 SoapObjects
 * for synchronization. getSoapObject nests each list element's own SoapObject under
 * syncModelContent. setObjectFromData reads back only the id and the version.
 */
package br.com.telnetia.carrorama.database.model;

import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class VersaoTabelaModelo implements Sincronizavel {

    private int idVersao = 0;
    private String nomeTabela = "";
    private int versao = 0;
    private List<?> objetosList;

    public VersaoTabelaModelo() {
        // Starting with an empty list lets getSoapObject, and callers that iterate getObjetosList,
        // run before any list is set.
        setObjetosList(new ArrayList<>());
    }

    public int getIdVersao() {
        return idVersao;
    }

    public void setIdVersao(int paramIdVersao) {
        this.idVersao = paramIdVersao;
    }

    public String getNomeTabela() {
        return nomeTabela;
    }

    public void setNomeTabela(String paramNomeTabela) {
        this.nomeTabela = paramNomeTabela;
    }

    public int getVersao() {
        return versao;
    }

    public void setVersao(int paramVersao) {
        this.versao = paramVersao;
    }

    public List<?> getObjetosList() {
        return objetosList;
    }

    public void setObjetosList(List<?> objetosList) {
        this.objetosList = objetosList;
    }

    @Override
    public SoapObject getSoapObject() {
        SoapObject syncModelObject = new SoapObject("", "syncModelObject");

        syncModelObject.addProperty("syncModelType", nomeTabela);
        syncModelObject.addProperty("syncModelVersion", versao);

        SoapObject syncModelContent = new SoapObject("", "syncModelContent");
        for (Object paramSync : this.objetosList) {
            // Every element must implement Sincronizavel, or this cast throws ClassCastException.
            Sincronizavel soapSync = (Sincronizavel) paramSync;

            syncModelContent.addSoapObject(soapSync.getSoapObject());
        }
        syncModelObject.addSoapObject(syncModelContent);

        return syncModelObject;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        return null;
    }

    @Override
    public void setObjectFromData(SoapObject paramSoapObject) {
        // parseInt throws NumberFormatException for non-numeric text. nomeTabela and objetosList
        // keep their current values.
        idVersao = Integer.parseInt(paramSoapObject.getProperty("id_versao_tabela_modelo").toString());
        versao = Integer.parseInt(paramSoapObject.getProperty("versao").toString());
    }

}
