/*
 * Holds one contact entry (service name, contact name, phone number and linked ids) and converts
 * it to and from a ksoap2 SoapObject named tb_contatos for synchronization. getSoapObject writes
 * six properties and setObjectFromData reads the same six back by name, so the two must be changed
 * together when a field is added. The editavel flag goes in neither direction and is not in
 * toString; it is local state used only by compareTo to order lists.
 */
package br.com.telnetia.carrorama.utilitarios.model;

import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Contato implements Sincronizavel, Serializable {
    private static final long serialVersionUID = -3368124552946553269L;

    /**
     * Every field starts at 0, false or an empty string, so an unfilled instance serializes
     * without nulls and compareTo can compare nm_servico without a null check unless a setter was
     * given null.
     */
    private int id_contato = 0;
    private int id_telefone_util_fk = 0;
    private String nm_servico = "";
    private String nm_contato = "";
    private String num_telefone = "";
    private int id_usuario_externo_fk = 0;
    private boolean editavel = false;

    public int getId_usuario_externo_fk() {
        return id_usuario_externo_fk;
    }

    public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
        this.id_usuario_externo_fk = id_usuario_externo_fk;
    }

    public String getNm_servico() {
        return nm_servico;
    }

    public void setNm_servico(String nm_servico) {
        this.nm_servico = nm_servico;
    }

    public String getNm_contato() {
        return nm_contato;
    }

    public void setNm_contato(String nm_contato) {
        this.nm_contato = nm_contato;
    }

    public String getNum_telefone() {
        return num_telefone;
    }

    public void setNum_telefone(String num_telefone) {
        this.num_telefone = num_telefone;
    }

    public int getId_contato() {
        return id_contato;
    }

    public void setId_contato(int id_contato) {
        this.id_contato = id_contato;
    }

    public int getId_telefone_util_fk() {
        return id_telefone_util_fk;
    }

    public void setId_telefone_util_fk(int id_telefone_util_fk) {
        this.id_telefone_util_fk = id_telefone_util_fk;
    }

    public boolean isEditavel() {
        return editavel;
    }

    public void setEditavel(boolean editavel) {
        this.editavel = editavel;
    }

    @Override
    public SoapObject getSoapObject() {

        // The namespace is empty and properties go out in the order added here; editavel is not
        // sent.
        SoapObject so = new SoapObject("", "tb_contatos");
        so.addProperty("id_contato", id_contato);
        so.addProperty("id_telefone_util_fk", id_telefone_util_fk);
        so.addProperty("nm_servico", nm_servico);
        so.addProperty("nm_contato", nm_contato);
        so.addProperty("num_telefone", num_telefone);
        so.addProperty("id_usuario_externo_fk", id_usuario_externo_fk);

        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // Each value is read by name and turned into text with toString; the three id fields go
        // through Integer.parseInt, which throws NumberFormatException on non-numeric text and
        // leaves any setters already run in place.
        setId_contato(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_contato").toString()));
        setId_telefone_util_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_telefone_util_fk").toString()));
        setNm_servico(soapObject.getPrimitivePropertySafely("nm_servico").toString());
        setNm_contato(soapObject.getPrimitivePropertySafely("nm_contato").toString());
        setNum_telefone(soapObject.getPrimitivePropertySafely("num_telefone").toString());
        setId_usuario_externo_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_usuario_externo_fk").toString()));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ID CONTATO: ").append(id_contato);
        builder.append("\nID TELEFONE UTIL: ").append(id_telefone_util_fk);
        builder.append("\nNOME SERVIÇO: ").append(nm_servico);
        builder.append("\nNOME CONTATO: ").append(nm_contato);
        builder.append("\nNUM TELEFONE: ").append(num_telefone);
        builder.append("\nID USUARIO EXTERNO: ").append(id_usuario_externo_fk);

        return builder.toString();
    }

    /**
     * Puts non-editable contacts before editable ones, then orders by nm_servico with
     * case-sensitive String.compareTo; a non-editable entry against an editable one returns -1
     * whatever the names.
     */
    public int compareTo(Contato outro) {
        if (this.editavel != outro.editavel) {
        	if(!this.editavel)
        		return -1;
        	else if(this.editavel)
        		return 1;
        }
        
        return this.nm_servico.compareTo(outro.nm_servico);
    }
}
