/*
 * Holds one user record as it moves between the local database and a SOAP sync service.
 * getSoapObject writes each field as a property of a "tb_usuarios" SoapObject, and
 * setObjectFromData reads the same property names back. getSoapObject(EnumSync) first makes sure
 * an UPDATE carries an external id, taking it from the stored copy if needed. Every field starts
 * with a non-null default (empty strings, zeros, an empty array), so getters never return null
 * unless a setter stores one.
 */
package br.com.telnetia.carrorama.usuario.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Usuario implements Sincronizavel, Serializable, Cloneable {

    /**
     * Fixed so that serialized instances stay readable as long as the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = -3368124552946553269L;

    /**
     * Local key; getSoapObject(EnumSync) uses it to re-read the stored record.
     */
    private int id_usuario = 0;

    private boolean ativo_sistema = false;

    private String nm_usuario = "";

    private String apelido_usuario = "";

    private int id_genero_fk = 0;

    private String cpf = "";

    private int id_municipio_fk = 0;

    private boolean status_receber_novidades = false;

    private String dt_nascimento = "";

    private String email_usuario = "";

    /**
     * LoginHelper compares this with Criptografia.overPowerEncryption of the typed password, so a
     * login only matches if the value is stored in that form.
     */
    private String senha_usuario = "";

    private boolean protegido = false;

    /**
     * Never sent in the SOAP payload and never set by setObjectFromData, so a server update leaves
     * the photo as it is.
     */
    private byte[] foto = new byte[0];

    /**
     * Shown to the user through onLoginLocalError when loginNaoSincronizado rejects a password.
     */
    private String dica_senha = "";

    /**
     * Zero means no external id is known; an UPDATE payload cannot be built while it stays zero.
     */
    private int id_usuario_externo_fk = 0;

    public int getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public boolean isAtivo_sistema() {
        return ativo_sistema;
    }

    public void setAtivo_sistema(boolean ativo_sistema) {
        this.ativo_sistema = ativo_sistema;
    }

    public String getNm_usuario() {
        return nm_usuario;
    }

    public void setNm_usuario(String nm_usuario) {
        this.nm_usuario = nm_usuario;
    }

    public String getApelido_usuario() {
        return apelido_usuario;
    }

    public void setApelido_usuario(String apelido_usuario) {
        this.apelido_usuario = apelido_usuario;
    }

    public int getId_genero_fk() {
        return id_genero_fk;
    }

    public void setId_genero_fk(int id_genero_fk) {
        this.id_genero_fk = id_genero_fk;
    }

    public String getDt_nascimento() {
        return dt_nascimento;
    }

    public void setDt_nascimento(String dt_nascimento) {
        this.dt_nascimento = dt_nascimento;
    }

    public String getEmail_usuario() {
        return email_usuario;
    }

    public void setEmail_usuario(String email_usuario) {
        this.email_usuario = email_usuario;
    }

    public String getSenha_usuario() {
        return senha_usuario;
    }

    public void setSenha_usuario(String senha_usuario) {
        this.senha_usuario = senha_usuario;
    }

    public boolean isProtegido() {
        return protegido;
    }

    public void setProtegido(boolean protegido) {
        this.protegido = protegido;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public String getDica_senha() {
        return dica_senha;
    }

    public void setDica_senha(String dica_senha) {
        this.dica_senha = dica_senha;
    }

    public int getId_usuario_externo_fk() {
        return id_usuario_externo_fk;
    }

    public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
        this.id_usuario_externo_fk = id_usuario_externo_fk;
    }

    @Override
    public boolean equals(Object o) {
        // The argument is cast directly, so callers must pass a Usuario. Only nm_usuario, cpf,
        // dt_nascimento, id_genero_fk, id_municipio_fk and status_receber_novidades are compared,
        // so two records that differ only in id, email or password are equal.
        Usuario u = (Usuario) o;


        return  nm_usuario.equals(u.nm_usuario)&&
                cpf.equals(u.cpf)&&
                dt_nascimento.equals(u.dt_nascimento)&&
                id_genero_fk==u.id_genero_fk&&
                id_municipio_fk==u.id_municipio_fk&&
                status_receber_novidades==u.status_receber_novidades;

    }

    @Override
    public SoapObject getSoapObject() {

        // Uses an empty namespace and the type name "tb_usuarios"; the property names must match
        // those read in setObjectFromData.
        SoapObject so = new SoapObject("", "tb_usuarios");
        so.addProperty("id_usuario", id_usuario);
        so.addProperty("ativo_sistema", ativo_sistema);
        so.addProperty("nm_usuario", nm_usuario);
        so.addProperty("apelido_usuario", apelido_usuario);
        so.addProperty("id_genero_fk", id_genero_fk);
        so.addProperty("dt_nascimento", dt_nascimento);
        so.addProperty("email_usuario", email_usuario);
        so.addProperty("senha_usuario", senha_usuario);
        so.addProperty("id_municipio_fk", id_municipio_fk);
        so.addProperty("cpf", cpf);
        so.addProperty("protegido", protegido);
        // The photo bytes are left out; this property is always sent as an empty string.
        so.addProperty("foto", "");
        so.addProperty("status_receber_novidades", status_receber_novidades);
        so.addProperty("dica_senha", dica_senha);
        so.addProperty("id_usuario_externo_fk", id_usuario_externo_fk);

        return so;
    }


    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {

        // When an UPDATE has external id 0, the stored record is read by local id and its external
        // id is copied into this object, changing it. Example: id_usuario 5 with external 0 in
        // memory and 12 in the database becomes 12 and is sent. If the stored value is also 0 the
        // method throws and builds no payload. Other actions skip this check.
        if (acaoSync == EnumSync.UPDATE && this.id_usuario_externo_fk==0)
        {
            // The result is used without a null check, so a stored record with this id must exist.
            Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioById(this.id_usuario);
            this.id_usuario_externo_fk = user.id_usuario_externo_fk;

            if (this.id_usuario_externo_fk==0)
            {
                throw new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
            }
        }

        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {

        // Each property is parsed from its text form. Integer.parseInt throws
        // NumberFormatException on text such as "abc", and Boolean.parseBoolean returns true only
        // for "true" in any case, so "1" becomes false.
        setId_usuario(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_usuario").toString()));
        setAtivo_sistema(Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("ativo_sistema").toString()));
        setNm_usuario(soapObject.getPrimitivePropertySafely("nm_usuario").toString());
        setApelido_usuario(soapObject.getPrimitivePropertySafely("apelido_usuario").toString());
        setId_genero_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_genero_fk").toString()));
        setDt_nascimento(soapObject.getPrimitivePropertySafely("dt_nascimento").toString());
        setEmail_usuario(soapObject.getPrimitivePropertySafely("email_usuario").toString());
        setSenha_usuario(soapObject.getPrimitivePropertySafely("senha_usuario").toString());
        setId_municipio_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_municipio_fk").toString()));
        setProtegido(Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("protegido").toString()));
        setCpf(soapObject.getPrimitivePropertySafely("cpf").toString());
        setDica_senha(soapObject.getPrimitivePropertySafely("dica_senha").toString());
        setStatus_receber_novidades(Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("status_receber_novidades").toString()));
        setId_usuario_externo_fk(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_usuario_externo_fk").toString()));

    }

    @Override
    public String toString() {

        // One field per line; id_municipio_fk, status_receber_novidades and foto are left out.
        return  "ID: " + id_usuario + "\n" +
                "ATIVO: " + ativo_sistema + "\n" +
                "NOME: " + nm_usuario + "\n" +
                "APELIDO: " + apelido_usuario + "\n" +
                "GENERO: " + id_genero_fk + "\n" +
                "DATA NASC: " + dt_nascimento + "\n" +
                "EMAIL: " + email_usuario + "\n" +
                "SENHA: " + senha_usuario + "\n" +
                "CPF: " + cpf + "\n" +
                "PROTEGIDO: " + protegido + "\n" +
                "ID_EXTERNO: " + id_usuario_externo_fk + "\n" +
                "DICA SENHA: " + dica_senha;

    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public int getId_municipio_fk() {
        return id_municipio_fk;
    }

    public void setId_municipio_fk(int id_municipio_fk) {
        this.id_municipio_fk = id_municipio_fk;
    }

    public boolean isStatus_receber_novidades() {
        return status_receber_novidades;
    }

    public void setStatus_receber_novidades(boolean status_receber_novidades) {
        this.status_receber_novidades = status_receber_novidades;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone and the original share the same foto
        // array.
        return super.clone();
    }
}
