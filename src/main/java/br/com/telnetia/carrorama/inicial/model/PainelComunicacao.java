/*
 * Holds one communication-panel record that is filled from a SOAP response. It implements
 * Serializable so it can be written out whole. The constructor sets zeros, false and empty
 * strings, and setObjectFromData then overwrites all ten fields from named SOAP properties. Both
 * getSoapObject overloads return null, so no outgoing SOAP payload is built from this record.
 */
package br.com.telnetia.carrorama.inicial.model;

import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PainelComunicacao implements Sincronizavel, Serializable {

    private int idPainelComunicacao;
    private String titulo;
    private String mensagem;
    private String nota;
    private String urlDestino;
    private boolean linkAppExterno;
    private String urlImagem;
    private int peso;
    private int idTipoComunicacao;
    private String observacao;


    public PainelComunicacao() {
        idPainelComunicacao = 0;
        titulo = "";
        mensagem = "";
        nota = "";
        urlDestino = "";
        linkAppExterno = false;
        urlImagem = "";
        peso = 0;
        idTipoComunicacao = 0;
        observacao = "";
    }

    public int getIdPainelComunicacao() {
        return idPainelComunicacao;
    }

    public void setIdPainelComunicacao(int idPainelComunicacao) {
        this.idPainelComunicacao = idPainelComunicacao;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getUrlDestino() {
        return urlDestino;
    }

    public void setUrlDestino(String urlDestino) {
        this.urlDestino = urlDestino;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public int getPeso() {
        return peso;
    }

    public void setPeso(int peso) {
        this.peso = peso;
    }

    public int getIdTipoComunicacao() {
        return idTipoComunicacao;
    }

    public void setIdTipoComunicacao(int idTipoComunicacao) {
        this.idTipoComunicacao = idTipoComunicacao;
    }

    public boolean isLinkAppExterno() {
        return linkAppExterno;
    }

    public void setLinkAppExterno(boolean linkAppExterno) {
        this.linkAppExterno = linkAppExterno;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Returns null, and so does the overload below, whatever sync action is passed.
     */
    @Override
    public SoapObject getSoapObject() {
        return null;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        return null;
    }

    /**
     * Fields are assigned one at a time, so an exception partway through leaves the earlier fields
     * updated and the later ones unchanged.
     */
    @Override
    public void setObjectFromData(SoapObject data) {
        // Integer.parseInt throws NumberFormatException for non-numeric text, so "12" yields 12
        // but "" or "12.0" fails. The same applies to peso and the type id below.
        idPainelComunicacao = Integer.parseInt(data.getProperty("id_painel_comunicacao").toString());
        titulo = data.getProperty("titulo").toString();
        mensagem = data.getProperty("mensagem").toString();
        nota = data.getProperty("nota").toString();
        urlDestino = data.getProperty("url_destino").toString();
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "1" or "sim"
        // become false.
        linkAppExterno = Boolean.parseBoolean(data.getProperty("link_app_externo").toString());
        urlImagem = data.getProperty("url_imagem").toString();
        peso = Integer.parseInt(data.getProperty("peso").toString());
        // The type id is read from the property named id_tipo_comunicacao_fk, not
        // id_tipo_comunicacao.
        idTipoComunicacao = Integer.parseInt(data.getProperty("id_tipo_comunicacao_fk").toString());
        observacao = data.getProperty("observacao").toString();
    }


}
