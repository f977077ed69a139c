/*
 * Holds one fuel station record and converts it to and from the SOAP form used to sync with the
 * web service. getSoapObject builds a "tb_postos" object from the fields. It also queries the
 * local database through the CarroramaDatabase singleton to send the stored external station id
 * and the company's external id. setObjectFromData goes the other way: it fills the fields from a
 * received object and turns the external company id back into a local one with another database
 * lookup, so that company must already be stored locally.
 */
package br.com.telnetia.carrorama.abastecimento.posto.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Posto implements Serializable, Sincronizavel {

    private static final long serialVersionUID = 1L;

    /**
     * Local id; it is sent as "id_posto" and is also the key used to look up the stored copy of
     * this station during serialization.
     */
    private int id;
    private String nome;
    private int id_empresa_fk;
    private String observacoes;
    private double latitude;
    private double longitude;
    /**
     * status and ativo are primitive booleans behind Boolean accessors, so passing null to
     * setStatus or setAtivo throws NullPointerException when the value is unboxed, and the getters
     * never return null.
     */
    private boolean status;
    private boolean ativo;

    private int id_usuario_externo_fk;

    /**
     * In getSoapObject this field is used only when no stored station matches the id; otherwise
     * the stored row's value is sent instead.
     */
    private int id_posto_externo_fk;

    /**
     * Construtores
     */
    public Posto() {

    }

    /**
     * Copies all ten fields one by one; mPosto must not be null, and the String fields end up
     * sharing the same immutable instances.
     */
    public Posto(Posto mPosto) {
        this.id = mPosto.getId();
        this.nome = mPosto.getNome();
        this.id_empresa_fk = mPosto.getId_empresa_fk();
        this.observacoes = mPosto.getObservacoes();
        this.latitude = mPosto.getLatitude();
        this.longitude = mPosto.getLongitude();
        this.status = mPosto.getStatus();
        this.ativo = mPosto.getAtivo();

        this.id_usuario_externo_fk = mPosto.getId_usuario_externo_fk();
        this.id_posto_externo_fk = mPosto.getId_posto_externo_fk();
    }

    public int getId_usuario_externo_fk() {
        return id_usuario_externo_fk;
    }

    public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
        this.id_usuario_externo_fk = id_usuario_externo_fk;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public int getId_empresa_fk() {
        return id_empresa_fk;
    }

    public void setId_empresa_fk(int id_empresa_fk) {
        this.id_empresa_fk = id_empresa_fk;
    }

    public int getId_posto_externo_fk() {
        return id_posto_externo_fk;
    }

    public void setId_posto_externo_fk(int id_posto_externo_fk) {
        this.id_posto_externo_fk = id_posto_externo_fk;
    }

    /**
     * Metodo responsavel por gerar um SoapObject para ser inserido no WebService
     *
     * @return SoapObject
     */
    @Override
    public SoapObject getSoapObject() {
        // Uses an empty namespace and the name "tb_postos" as the outgoing object's type.
        SoapObject so = new SoapObject("", "tb_postos");

        CarroramaDatabase database = CarroramaDatabase.getInstance();

        so.addProperty("id_posto", id);
        so.addProperty("id_empresa_fk", id_empresa_fk);
        so.addProperty("nm_posto", nome);
        so.addProperty("observacoes", observacoes);
        so.addProperty("latitude", latitude);
        so.addProperty("longitude", longitude);
        // Only status is sent; ativo never goes into the payload.
        so.addProperty("status", status);
        so.addProperty("id_usuario_externo_fk", id_usuario_externo_fk);

        // The stored record takes precedence over this instance for the external id. If the
        // database row for this id holds 42 and this object holds 0, 42 is sent; if no row exists,
        // this object's own value is sent.
        Posto posto = database.Posto().consultaPostoById(id);
        if (posto != null) {
            so.addProperty("id_posto_externo_fk", posto.id_posto_externo_fk);
        } else {
            so.addProperty("id_posto_externo_fk", id_posto_externo_fk);
        }

        // Resolves the local company id to its external id. When no company matches, 0 is sent
        // instead of failing.
        Empresa mEmpresa = database.Empresa().consultaEmpresaById(id_empresa_fk, 1);
        if (mEmpresa != null) {
            so.addProperty("id_empresa_externo_fk", mEmpresa.getId_empresa_externo_fk());
        } else {
            so.addProperty("id_empresa_externo_fk", 0);
        }
        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        // The sync action is ignored, so every action produces the same payload.
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // Each numeric property is parsed from its text form, so a value that is not a valid
        // number makes this method throw partway through, after earlier setters have already run.
        setId(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_posto").toString()));
        setNome(soapObject.getPrimitivePropertySafely("nm_posto").toString());
        setObservacoes(soapObject.getPrimitivePropertySafely("observacoes").toString());
        setLatitude(Double.parseDouble(soapObject.getPrimitivePropertySafely("latitude").toString()));
        setLongitude(Double.parseDouble(soapObject.getPrimitivePropertySafely("longitude").toString()));
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
        // including an empty string, gives false. ativo is not read from the incoming object.
        setStatus(Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("status").toString()));
        setId_usuario_externo_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_usuario_externo_fk").toString()));
        setId_posto_externo_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_posto_externo_fk").toString()));

        CarroramaDatabase database = CarroramaDatabase.getInstance();
        // Maps the external company id back to a local one. The result is dereferenced without a
        // check, so the company must already be stored locally or the call throws
        // NullPointerException.
        int idEmpresaExterno = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_empresa_externo_fk").toString());
        Empresa empresa = database.Empresa().consultaEmpresaByIdExterno(idEmpresaExterno, 1);
        setId_empresa_fk(empresa.getId_empresa());
    }

    @Override
    public String toString() {
        // Builds a multi-line text listing every field except ativo, one label per line.
        return "ID: " + id + "\nID EMPRESA: " + id_empresa_fk + "\nNOME: " + nome + "\nOBSERVAÇÕES: " + observacoes + "\nLAT: " + "" +
                latitude + "\nLNG: " + longitude + "\nSTATUS: " + status
                + "\nID USUARIO EXTERNO: " + id_usuario_externo_fk + "\nID POSTO EXTERNO: " + id_posto_externo_fk;
    }

}
