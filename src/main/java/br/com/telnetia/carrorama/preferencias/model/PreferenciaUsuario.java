/*
 * Holds a user's value for one preference key and converts it to and from a ksoap2 SoapObject
 * named tb_preferencias_usuario for synchronization. Locally the key is referenced by its local
 * id, but the server exchange also carries the key's external id. getSoapObject looks the key up
 * by local id through CarroramaDelegate's sharedPrefManager to add that external id.
 * setObjectFromData does the reverse, mapping the received external id back to a local one. Both
 * directions therefore need the matching key to be known to sharedPrefManager first.
 */
package br.com.telnetia.carrorama.preferencias.model;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PreferenciaUsuario implements Cloneable, Serializable, Sincronizavel {

    /**
     * Fixed so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -3368124552946553269L;

    private int id_preferencia = 0;
    private int id_chave_fk = 0;
    private String valor = "";
    private int id_usuario_externo_fk = 0;

    public int getId_preferencia() {
        return id_preferencia;
    }

    public void setId_preferencia(int id_preferencia) {
        this.id_preferencia = id_preferencia;
    }

    public int getId_chave_fk() {
        return id_chave_fk;
    }

    public void setId_chave_fk(int id_chave_fk) {
        this.id_chave_fk = id_chave_fk;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getId_usuario_externo_fk() {
        return id_usuario_externo_fk;
    }

    public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
        this.id_usuario_externo_fk = id_usuario_externo_fk;
    }

    @Override
    public SoapObject getSoapObject() {
        SoapObject so = new SoapObject("", "tb_preferencias_usuario");
        so.addProperty("id_preferencia", id_preferencia);
        so.addProperty("id_chave_fk", id_chave_fk);
        so.addProperty("valor", valor);
        so.addProperty("id_usuario_externo_fk", id_usuario_externo_fk);

        // Not stored on this object; it is resolved at serialization time from the key whose local
        // id is id_chave_fk.
        so.addProperty("id_chave_externo_fk", CarroramaDelegate.getInstance().sharedPrefManager.retornaChavePreferenciaById(id_chave_fk).getId_chave_externo_fk());

        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // Integer.parseInt throws NumberFormatException if the property text is not a whole
        // number, so a malformed field aborts the whole read.
        id_preferencia = Integer.parseInt(soapObject.getProperty("id_preferencia").toString());
        // The server's id_chave_fk is ignored; the external key id is translated instead. For
        // example, external id 7 finds the local key whose external id is 7, and that key's local
        // id becomes id_chave_fk.
        id_chave_fk = CarroramaDelegate.getInstance().sharedPrefManager.retornaChavePreferenciaByIdExterno(Integer.parseInt(soapObject.getProperty("id_chave_externo_fk").toString())).getId_chave();
        valor = soapObject.getProperty("valor").toString();
        id_usuario_externo_fk =Integer.parseInt(soapObject.getProperty("id_usuario_externo_fk").toString());
    }
}
