/*
 * Holds one vehicle photo, made of the image bytes, an avatar flag and the local vehicle key, and
 * converts it to and from a ksoap2 SoapObject for synchronization. getSoapObject sends the local
 * vehicle key together with the vehicle's external key, which it looks up in CarroramaDatabase.
 * setObjectFromData decodes the image and turns the received external key back into a local
 * vehicle id. Both directions rely on the vehicle being found in the local database.
 */
package br.com.telnetia.carrorama.veiculo.model;

import android.util.Base64;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Foto implements Sincronizavel, Serializable {

    private int id = 0;
    /**
     * Starts as an empty array rather than null, so a new photo can be sent before any image is
     * set.
     */
    private byte[] foto_veiculo = new byte[0];
    private boolean avatar;
    /**
     * Local vehicle id. Incoming data does not set it directly; the vehicle is matched through
     * id_veiculo_externo_fk instead.
     */
    private int id_veiculo_fk;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getFoto_veiculo() {
        return foto_veiculo;
    }

    public void setFoto_veiculo(byte[] foto_veiculo) {
        this.foto_veiculo = foto_veiculo;
    }

    public boolean isAvatar() {
        return avatar;
    }

    public void setAvatar(boolean avatar) {
        this.avatar = avatar;
    }

    public int getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public void setId_veiculo_fk(int id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }

    @Override
    public SoapObject getSoapObject() {
        SoapObject so = new SoapObject("", "tb_fotos");
        so.addProperty("id", this.id);
        so.addProperty("foto_veiculo", this.foto_veiculo);
        so.addProperty("avatar", this.avatar);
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

        // A non-numeric id text makes Integer.parseInt throw NumberFormatException. Further down,
        // Boolean.parseBoolean returns true only for "true" in any letter case and false for any
        // other text.
        this.id = Integer.parseInt(soapObject.getProperty("id").toString());
        // The property's text is the base64 form that getSoapObject's byte[] is sent in.
        this.foto_veiculo = Base64.decode(soapObject.getProperty("foto_veiculo").toString(), Base64.DEFAULT);
        // avatar arrives as the "true"/"false" text that getSoapObject's boolean is sent in.
        this.avatar = Boolean.parseBoolean(soapObject.getProperty("avatar").toString());
        // The server's external vehicle id is replaced by the local id, which reverses the lookup
        // done in getSoapObject.
        this.id_veiculo_fk = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getProperty("id_veiculo_externo_fk").toString())).getId_veiculo();
    }

}
