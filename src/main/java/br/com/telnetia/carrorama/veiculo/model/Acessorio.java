/*
 * Holds one accessory record attached to a vehicle and converts it to and from the ksoap2
 * SoapObject form used by synchronization. Outgoing, getSoapObject sends the local vehicle key and
 * also looks up that vehicle's external key through CarroramaDatabase. Incoming, setObjectFromData
 * does the reverse and turns the received external key back into the local vehicle id. Both
 * directions rely on the vehicle being found in the local database.
 */
package br.com.telnetia.carrorama.veiculo.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Acessorio implements Sincronizavel, Cloneable, Serializable {

    private static final long serialVersionUID = -3368124552946553269L;

    /**
     * The ids default to 0; setObjectFromData overwrites id_acessorio and id_acessorio_item with
     * the received values.
     */
    private int id_acessorio = 0;
    private int id_acessorio_item = 0;
    private int id_veiculo_fk = 0;
    /**
     * nm_acessorio and acessorio_ativo change only through their setters. getSoapObject does not
     * send them and setObjectFromData does not read them.
     */
    private String nm_acessorio;
    private boolean acessorio_ativo = false;

    public int getId_acessorio_item() {
        return id_acessorio_item;
    }

    public void setId_acessorio_item(int id_acessorio_item) {
        this.id_acessorio_item = id_acessorio_item;
    }

    public int getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public void setId_veiculo_fk(int id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }

    public String getNm_acessorio() {
        return nm_acessorio;
    }

    public void setNm_acessorio(String nm_acessorio) {
        this.nm_acessorio = nm_acessorio;
    }

    public boolean isAcessorio_ativo() {
        return acessorio_ativo;
    }

    public void setAcessorio_ativo(boolean acessorio_ativo) {
        this.acessorio_ativo = acessorio_ativo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public SoapObject getSoapObject() {
        // id_acessorio_item is sent under the name id_acessorio_item_fk, which is the name
        // setObjectFromData reads back.
        SoapObject so = new SoapObject("", "tb_acessorios");
        so.addProperty("id_acessorio", this.id_acessorio);
        so.addProperty("id_acessorio_item_fk", this.id_acessorio_item);
        so.addProperty("id_veiculo_fk", this.id_veiculo_fk);

        Integer id_veiculo_externo_fk = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(this.id_veiculo_fk).getId_veiculo_externo_fk();
        so.addProperty("id_veiculo_externo_fk", id_veiculo_externo_fk);

        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {

        // Each value is parsed from its text, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        this.id_acessorio = Integer.parseInt(soapObject.getProperty("id_acessorio").toString());
        this.id_acessorio_item = Integer.parseInt(soapObject.getProperty("id_acessorio_item_fk").toString());
        this.id_veiculo_fk = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getProperty("id_veiculo_externo_fk").toString())).getId_veiculo();

    }

    public int getId_acessorio() {
        return id_acessorio;
    }

    public void setId_acessorio(int id_acessorio) {
        this.id_acessorio = id_acessorio;
    }

}
