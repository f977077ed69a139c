/*
 * Holds one vehicle record and converts it to and from the "tb_veiculos" SoapObject used for sync.
 * getSoapObject writes every field except the image, and queries CarroramaDatabase for the stored
 * external vehicle id and the model's external id. getSoapObject(EnumSync) first checks that
 * updates and deletes carry an external id, then delegates to getSoapObject. setObjectFromData
 * reads the same properties back and resolves the local model and brand through the database.
 * houveAlteracao and equals compare field sets, and resetaVeiculoComStatusInsercao clears the
 * detail fields on a given instance.
 */
package br.com.telnetia.carrorama.veiculo.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Cloneable through Object.clone, so a copy is shallow: the original and the clone share the same
 * imagem_avatar array until one of them is given a new one.
 */
public class Veiculo implements Serializable, Sincronizavel, Cloneable {

	private static final long serialVersionUID = -3368124552946553269L;
	/**
	 * Local row id. getSoapObject and the UPDATE path of getSoapObject(EnumSync) use it to look
	 * the vehicle up in the local database.
	 */
	private int id_veiculo;
	private boolean ativo_sistema;
	private boolean desativado_usuario;
	private String apelido;
	private int id_especie_fk;
	private String placa;
	private boolean avatar;
	/**
	 * Only held locally: getSoapObject always sends an empty string for it, and setObjectFromData
	 * never assigns it.
	 */
	private byte imagem_avatar[];
	private String nm_proprietario;
	private String potencia;
	private int portas;
	private int passageiros;
	private String cor_predominante;
	private String dt_compra;
	private int ano_fabricacao;
	private int ano_modelo;
	private double capacidade_tanque;
	private double vl_estimado;
	private String comentario;
	private String chassi;
	private boolean unico_dono;
	private String categoria;
	private int id_municipio_fk;
	private int id_uf_fk;
	private int id_usuario_externo_fk;
	private String codigo_renavam;
	private int id_marca_fk;
	private int id_modelo_fk;
	private boolean cb_gasolina;
	private boolean cb_etanol;
	private boolean cb_diesel;
	private boolean cb_gnv;
	/**
	 * External id of the vehicle; 0 means none is known, which getSoapObject(EnumSync) treats as
	 * missing for UPDATE and DELETE.
	 */
	private int id_veiculo_externo_fk;

    /**
     * Every String field starts as "" and the image as an empty array. equals and houveAlteracao
     * call equals on the String fields, so a new instance can be compared without a
     * NullPointerException.
     */
    public Veiculo(){
        this.id_veiculo = 0;
        this.ativo_sistema = false;
        this.desativado_usuario = false;
        this.apelido = "";
        this.id_especie_fk = 0;
        this.placa = "";
        this.avatar = false;
        this.imagem_avatar = new byte[0];
        this.nm_proprietario = "";
        this.potencia = "";
        this.portas = 0;
        this.passageiros = 0;
        this.cor_predominante = "";
        this.dt_compra = "";
        this.ano_fabricacao = 0;
        this.ano_modelo = 0;
        this.capacidade_tanque = 0;
        this.vl_estimado = 0;
        this.comentario = "";
        this.chassi = "";
        this.unico_dono = false;
        this.categoria = "";
        this.id_municipio_fk = 0;
        this.id_uf_fk = 0;
        this.id_usuario_externo_fk = 0;
        this.codigo_renavam = "";
        this.id_marca_fk = 0;
        this.id_modelo_fk = 0;
        this.cb_gasolina = false;
        this.cb_etanol = false;
        this.cb_diesel = false;
        this.cb_gnv = false;
        this.id_veiculo_externo_fk = 0;
    }



    public int getId_veiculo() {
		return id_veiculo;
	}
	public void setId_veiculo(int id_veiculo) {
		this.id_veiculo = id_veiculo;
	}
	public boolean isAtivo_sistema() {
		return ativo_sistema;
	}
	public void setAtivo_sistema(boolean ativo_sistema) {
		this.ativo_sistema = ativo_sistema;
	}
	public boolean isDesativado_usuario() {
		return desativado_usuario;
	}
	public void setDesativado_usuario(boolean desativado_usuario) {
		this.desativado_usuario = desativado_usuario;
	}
	public String getApelido() {
		return apelido;
	}
	public void setApelido(String apelido) {
		this.apelido = apelido;
	}
	public int getId_especie_fk() {
		return id_especie_fk;
	}
	public void setId_especie_fk(int id_especie_fk) {
		this.id_especie_fk = id_especie_fk;
	}
	public String getPlaca() {
		return placa;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public boolean isAvatar() {
		return avatar;
	}
	public void setAvatar(boolean avatar) {
		this.avatar = avatar;
	}
	/**
	 * Returns the stored array itself, so changes to it through the caller show up in this object.
	 */
	public byte[] getImagem_avatar() {
		return imagem_avatar;
	}
	public void setImagem_avatar(byte[] imagem_avatar) {
		this.imagem_avatar = imagem_avatar;
	}
	public String getNm_proprietario() {
		return nm_proprietario;
	}
	public void setNm_proprietario(String nm_proprietario) {
		// A null owner name is stored as "" so the string comparisons in equals and houveAlteracao
		// keep working. Only this setter and setComentario do this mapping.
		if (nm_proprietario != null) {
			this.nm_proprietario = nm_proprietario;
		}else{
			this.nm_proprietario = "";
		}
	}
	public String getPotencia() {
		return potencia;
	}
	public void setPotencia(String potencia) {
		this.potencia = potencia;
	}
	public int getPortas() {
		return portas;
	}
	public void setPortas(int portas) {
		this.portas = portas;
	}
	public int getPassageiros() {
		return passageiros;
	}
	public void setPassageiros(int passageiros) {
		this.passageiros = passageiros;
	}
	public String getCor_predominante() {
		return cor_predominante;
	}
	public void setCor_predominante(String cor_predominante) {
		this.cor_predominante = cor_predominante;
	}
	public String getDt_compra() {
		return dt_compra;
	}
	public void setDt_compra(String dt_compra) {
		this.dt_compra = dt_compra;
	}
	public int getAno_fabricacao() {
		return ano_fabricacao;
	}
	public void setAno_fabricacao(int ano_fabricacao) {
		this.ano_fabricacao = ano_fabricacao;
	}
	public int getAno_modelo() {
		return ano_modelo;
	}
	public void setAno_modelo(int ano_modelo) {
		this.ano_modelo = ano_modelo;
	}
	public double getCapacidade_tanque() {
		return capacidade_tanque;
	}
	public void setCapacidade_tanque(double capacidade_tanque) {
		this.capacidade_tanque = capacidade_tanque;
	}
	public double getVl_estimado() {
		return vl_estimado;
	}
	public void setVl_estimado(double vl_estimado) {
		this.vl_estimado = vl_estimado;
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		// Same null-to-"" mapping as setNm_proprietario, for the same reason.
		if (comentario != null) {
			this.comentario = comentario;
		}else{
			this.comentario = "";
		}
	}
	public String getChassi() {
		return chassi;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	public boolean isUnico_dono() {
		return unico_dono;
	}
	public void setUnico_dono(boolean unico_dono) {
		this.unico_dono = unico_dono;
	}
	public String getCategoria() {
		return categoria;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public int getId_municipio_fk() {
		return id_municipio_fk;
	}
	public void setId_municipio_fk(int id_municipio_fk) {
		this.id_municipio_fk = id_municipio_fk;
	}
	public int getId_uf_fk() {
		return id_uf_fk;
	}
	public void setId_uf_fk(int id_uf_fk) {
		this.id_uf_fk = id_uf_fk;
	}
	/**
	 * @return the id_usuario_externo_fk
	 */
	public int getId_usuario_externo_fk() {
		return id_usuario_externo_fk;
	}
	/**
	 * @param id_usuario_fk the id_usuario_externo_fk to set
	 */
	public void setId_usuario_externo_fk(int id_usuario_fk) {
		this.id_usuario_externo_fk = id_usuario_fk;
	}
	public String getCodigo_renavam() {
		return codigo_renavam;
	}
	public void setCodigo_renavam(String codigo_renavam) {
		this.codigo_renavam = codigo_renavam;
	}
	public int getId_marca_fk() {
		return id_marca_fk;
	}
	public void setId_marca_fk(int id_marca_fk) {
		this.id_marca_fk = id_marca_fk;
	}
	public int getId_modelo_fk() {
		return id_modelo_fk;
	}
	public void setId_modelo_fk(int id_modelo_fk) {
		this.id_modelo_fk = id_modelo_fk;
	}
	public boolean isCb_gasolina() {
		return cb_gasolina;
	}
	public void setCb_gasolina(boolean cb_gasolina) {
		this.cb_gasolina = cb_gasolina;
	}
	public boolean isCb_etanol() {
		return cb_etanol;
	}
	public void setCb_etanol(boolean cb_etanol) {
		this.cb_etanol = cb_etanol;
	}
	public boolean isCb_diesel() {
		return cb_diesel;
	}
	public void setCb_diesel(boolean cb_diesel) {
		this.cb_diesel = cb_diesel;
	}
	public boolean isCb_gnv() {
		return cb_gnv;
	}
	public void setCb_gnv(boolean cb_gnv) {
		this.cb_gnv = cb_gnv;
	}

    /**
     * Returns true when any compared field differs from the given vehicle, which must be non-null
     * with non-null String fields. With limitado true, only apelido, marca, modelo and the
     * gasolina, etanol and diesel flags are checked; cb_gnv is not. For example, two vehicles that
     * differ only in cb_gnv give false when limitado is true and true when it is false.
     */
    public boolean houveAlteracao(Veiculo veiculo, boolean limitado){
        if (limitado) {
            return !veiculo.apelido.equals(this.apelido) || veiculo.id_marca_fk != this.id_marca_fk ||
                    veiculo.id_modelo_fk != this.id_modelo_fk || veiculo.cb_gasolina != this.cb_gasolina ||
                    veiculo.cb_etanol != this.cb_etanol || veiculo.cb_diesel != this.cb_diesel;
        } else {
            // The full check covers the same fields as equals, so for a non-null Veiculo v,
            // houveAlteracao(v, false) equals !equals(v). Ids, ativo_sistema, desativado_usuario,
            // especie, avatar, the image, the user id and the external id are not compared in
            // either mode.
            return !veiculo.apelido.equals(this.apelido) || veiculo.id_marca_fk != this.id_marca_fk ||
                    veiculo.id_modelo_fk != this.id_modelo_fk || veiculo.cb_gasolina != this.cb_gasolina ||
                    veiculo.cb_etanol != this.cb_etanol || veiculo.cb_diesel != this.cb_diesel ||
                    veiculo.cb_gnv != this.cb_gnv ||
                    !veiculo.nm_proprietario.equals(this.nm_proprietario) ||
                    veiculo.unico_dono != this.unico_dono ||
                    veiculo.ano_modelo != this.ano_modelo ||
                    veiculo.ano_fabricacao != this.ano_fabricacao ||
                    !veiculo.chassi.equals(this.chassi) ||
                    !veiculo.codigo_renavam.equals(this.codigo_renavam) ||
                    veiculo.id_municipio_fk != this.id_municipio_fk ||
                    veiculo.id_uf_fk != this.id_uf_fk ||
                    !veiculo.categoria.equals(this.categoria) ||
                    !veiculo.cor_predominante.equals(this.cor_predominante) ||
                    !veiculo.dt_compra.equals(this.dt_compra) ||
                    !veiculo.placa.equals(this.placa) ||
                    veiculo.portas != this.portas ||
                    veiculo.passageiros != this.passageiros ||
                    !veiculo.potencia.equals(this.potencia) ||
                    veiculo.capacidade_tanque != this.capacidade_tanque ||
                    veiculo.vl_estimado != this.vl_estimado ||
                    !veiculo.comentario.equals(this.comentario);
        }
    }

	/**
	 * Changes veiculo_atualizado and returns it; this object is never read. veiculo_antigo is only
	 * used when novo is false. In that case apelido, marca, modelo and all four fuel flags are
	 * copied back from it.
	 */
	public Veiculo resetaVeiculoComStatusInsercao(boolean novo, Veiculo veiculo_atualizado, Veiculo veiculo_antigo){
		if(!novo){
			veiculo_atualizado.apelido = veiculo_antigo.apelido;
			veiculo_atualizado.id_marca_fk = veiculo_antigo.id_marca_fk;
			veiculo_atualizado.id_modelo_fk = veiculo_antigo.id_modelo_fk;
			veiculo_atualizado.cb_gasolina = veiculo_antigo.cb_gasolina;
			veiculo_atualizado.cb_etanol = veiculo_antigo.cb_etanol;
			veiculo_atualizado.cb_diesel = veiculo_antigo.cb_diesel;
			veiculo_atualizado.cb_gnv = veiculo_antigo.cb_gnv;
		}
		// Clears the detail fields in both cases. Ids, especie, ativo_sistema, desativado_usuario
		// and the user id keep their values.
		veiculo_atualizado.placa = "";
		veiculo_atualizado.avatar = false;
		// Set to null rather than to the empty array the constructor uses, so callers reading the
		// image afterwards get null.
		veiculo_atualizado.imagem_avatar = null;
		veiculo_atualizado.nm_proprietario = "";
		veiculo_atualizado.dt_compra = "";
		veiculo_atualizado.potencia = "";
		veiculo_atualizado.portas = 0;
		veiculo_atualizado.passageiros = 0;
		veiculo_atualizado.cor_predominante = "";
		veiculo_atualizado.ano_fabricacao = 0;
		veiculo_atualizado.ano_modelo = 0;
		veiculo_atualizado.capacidade_tanque = 0;
		veiculo_atualizado.vl_estimado = 0;
		veiculo_atualizado.comentario = "";
		veiculo_atualizado.chassi = "";
		// Set to true, unlike the constructor, which starts unico_dono as false.
		veiculo_atualizado.unico_dono = true;
		veiculo_atualizado.categoria = "";
		veiculo_atualizado.id_municipio_fk = 0;
		veiculo_atualizado.id_uf_fk = 0;
		veiculo_atualizado.codigo_renavam = "";
		return veiculo_atualizado;
	}

	@Override
	public SoapObject getSoapObject() {
		// Empty namespace and element name "tb_veiculos"; the property names below match the ones
		// setObjectFromData reads back.
		SoapObject so = new SoapObject("", "tb_veiculos");
		so.addProperty("id_veiculo", this.id_veiculo);
		so.addProperty("ativo_sistema", this.ativo_sistema);
		so.addProperty("desativado_usuario", this.desativado_usuario);
		so.addProperty("apelido", this.apelido);
		so.addProperty("id_especie_fk", this.id_especie_fk);
		so.addProperty("placa", this.placa);
		so.addProperty("avatar", this.avatar);
		// the avatar image itself is not sent
		so.addProperty("imagem_avatar", "");
		so.addProperty("nm_proprietario", this.nm_proprietario);
		so.addProperty("potencia", this.potencia);
		so.addProperty("portas", this.portas);
		so.addProperty("passageiros", this.passageiros);
		so.addProperty("cor_predominante", this.cor_predominante);
		so.addProperty("dt_compra", this.dt_compra);
		so.addProperty("ano_fabricacao", this.ano_fabricacao);
		so.addProperty("ano_modelo", this.ano_modelo);
		so.addProperty("capacidade_tanque", this.capacidade_tanque);
		so.addProperty("vl_estimado", this.vl_estimado);
		so.addProperty("comentario", this.comentario);
		so.addProperty("chassi", this.chassi);
		so.addProperty("unico_dono", this.unico_dono);
		so.addProperty("categoria", this.categoria);
		so.addProperty("id_municipio_fk", this.id_municipio_fk);
		so.addProperty("id_uf_fk", this.id_uf_fk);
		so.addProperty("id_usuario_externo_fk", this.id_usuario_externo_fk);
		so.addProperty("codigo_renavam", this.codigo_renavam);
		so.addProperty("id_marca_fk", this.id_marca_fk);
		so.addProperty("id_modelo_fk", this.id_modelo_fk);
		so.addProperty("cb_gasolina", this.cb_gasolina);
		so.addProperty("cb_etanol", this.cb_etanol);
		so.addProperty("cb_diesel", this.cb_diesel);
		so.addProperty("cb_gnv", this.cb_gnv);
		// If the vehicle is already stored, the stored external id is sent and overrides the
		// in-memory field. Otherwise the field's own value is used. This call needs
		// CarroramaDatabase to be ready.
		Veiculo veiculoDB = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(this.id_veiculo);
		if(veiculoDB != null){
			so.addProperty("id_veiculo_externo_fk", veiculoDB.id_veiculo_externo_fk);
		}else{
			so.addProperty("id_veiculo_externo_fk", this.id_veiculo_externo_fk);
		}
		// The local model id is sent as id_modelo_fk, and the model's external id as
		// id_modelo_externo_fk, with 0 when no local model row has id_modelo_fk.
		Modelo modelo = CarroramaDatabase.getInstance().Modelo().consultarModeloById(this.id_modelo_fk);
		if(modelo != null){
			so.addProperty("id_modelo_externo_fk", modelo.getId_modelo_externo_fk());
		}else{
			so.addProperty("id_modelo_externo_fk", 0);
		}
		return so;
	}

	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {
		// For UPDATE without an external id, the stored row's external id is copied into this
		// object, so the field stays filled after the call. If it is still 0, the message is not
		// built and UpdateWithoutExternalIdException is thrown.
		if (acaoSync == EnumSync.UPDATE && this.id_veiculo_externo_fk == 0){
			Veiculo veiculoDB = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(this.id_veiculo);
			this.id_veiculo_externo_fk = veiculoDB.id_veiculo_externo_fk;
			if(this.id_veiculo_externo_fk == 0){
				throw new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
			}
		}else if (acaoSync == EnumSync.DELETE && this.id_veiculo_externo_fk == 0){
			throw new DeleteWithoutExternalIdException("Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");
		}
		return getSoapObject();
	}

	@Override
	public void setObjectFromData(SoapObject objeto) {
		// Each property is read with getPrimitivePropertySafely, turned into a string and parsed.
		// An empty or non-numeric value for an int or double field makes parseInt or parseDouble
		// throw NumberFormatException, leaving the fields before it already assigned.
		// Boolean.parseBoolean returns true only for "true", ignoring case, so any other text
		// gives false.
		this.id_veiculo = Integer.parseInt(objeto.getPrimitivePropertySafely("id_veiculo").toString());
		this.ativo_sistema = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("ativo_sistema").toString());
		this.desativado_usuario = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("desativado_usuario").toString());
		this.apelido = objeto.getPrimitivePropertySafely("apelido").toString();
		this.id_especie_fk = Integer.parseInt(objeto.getPrimitivePropertySafely("id_especie_fk").toString());
		this.placa = objeto.getPrimitivePropertySafely("placa").toString();
		this.avatar = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("avatar").toString());
		// Assigned directly, so the null-to-"" rule in setNm_proprietario does not apply here.
		// setComentario is likewise bypassed below.
		this.nm_proprietario = objeto.getPrimitivePropertySafely("nm_proprietario").toString();
		this.potencia = objeto.getPrimitivePropertySafely("potencia").toString();
		this.portas = Integer.parseInt(objeto.getPrimitivePropertySafely("portas").toString());
		this.passageiros = Integer.parseInt(objeto.getPrimitivePropertySafely("passageiros").toString());
		this.cor_predominante = objeto.getPrimitivePropertySafely("cor_predominante").toString();
		this.dt_compra = objeto.getPrimitivePropertySafely("dt_compra").toString();
		this.ano_fabricacao = Integer.parseInt(objeto.getPrimitivePropertySafely("ano_fabricacao").toString());
		this.ano_modelo = Integer.parseInt(objeto.getPrimitivePropertySafely("ano_modelo").toString());
		this.capacidade_tanque = Double.parseDouble(objeto.getPrimitivePropertySafely("capacidade_tanque").toString());
		this.vl_estimado = Double.parseDouble(objeto.getPrimitivePropertySafely("vl_estimado").toString());
		this.comentario = objeto.getPrimitivePropertySafely("comentario").toString();
		this.chassi = objeto.getPrimitivePropertySafely("chassi").toString();
		this.unico_dono = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("unico_dono").toString());
		this.categoria = objeto.getPrimitivePropertySafely("categoria").toString();
		this.id_municipio_fk = Integer.parseInt(objeto.getPrimitivePropertySafely("id_municipio_fk").toString());
		this.id_uf_fk = Integer.parseInt(objeto.getPrimitivePropertySafely("id_uf_fk").toString());
		this.id_usuario_externo_fk = Integer.parseInt(objeto.getPrimitivePropertySafely("id_usuario_externo_fk").toString());
		this.codigo_renavam = objeto.getPrimitivePropertySafely("codigo_renavam").toString();
		// id_especie_fk must already be read, since the model is resolved by external id plus
		// especie. Marca is then taken from the local model row rather than from the message. The
		// modelo and marca are set to 0 when no local model row matches.
		Modelo modelo = CarroramaDatabase.getInstance().Modelo()
				.consultarModeloByIdExternoAndEspecie(Integer.parseInt(objeto.getPrimitivePropertySafely("id_modelo_externo_fk").toString()), this.id_especie_fk);
		// For example, an incoming id_modelo_externo_fk of 12 with id_especie_fk 3 looks up the
		// local model with external id 12 for especie 3. That row's own id and brand are then
		// stored in place of the sent values.
		if(modelo != null){
			this.id_modelo_fk = modelo.getId_modelo();
			this.id_marca_fk = modelo.getId_marca_fk();
		}else{
			this.id_modelo_fk = 0;
			this.id_marca_fk = 0;
		}
		this.cb_gasolina = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("cb_gasolina").toString());
		this.cb_etanol = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("cb_etanol").toString());
		this.cb_diesel = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("cb_diesel").toString());
		this.cb_gnv = Boolean.parseBoolean(objeto.getPrimitivePropertySafely("cb_gnv").toString());
		// The external vehicle id is taken from the message as-is, with no database lookup, unlike
		// getSoapObject.
		this.id_veiculo_externo_fk = Integer.parseInt(objeto.getPrimitivePropertySafely("id_veiculo_externo_fk").toString());
	}

	public int getId_veiculo_externo_fk() {
		return id_veiculo_externo_fk;
	}

	public void setId_veiculo_externo_fk(int id_veiculo_externo_fk) {
		this.id_veiculo_externo_fk = id_veiculo_externo_fk;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies field by field, so Strings are shared, which is harmless since they
		// are immutable, and the avatar array is shared too.
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		// Compares exactly the fields checked by houveAlteracao in full mode. Two vehicles with
		// different ids, external ids or images can therefore be equal. The doubles are compared
		// with ==, so NaN never matches and 0.0 matches -0.0.
		boolean igual = false;
		if(o instanceof Veiculo){
			Veiculo veiculo = (Veiculo)o;
			igual = veiculo.apelido.equals(this.apelido) && veiculo.id_marca_fk == this.id_marca_fk &&
					veiculo.id_modelo_fk == this.id_modelo_fk && veiculo.cb_gasolina == this.cb_gasolina &&
					veiculo.cb_etanol == this.cb_etanol && veiculo.cb_diesel == this.cb_diesel &&
					veiculo.cb_gnv == this.cb_gnv &&
					veiculo.nm_proprietario.equals(this.nm_proprietario) &&
					veiculo.unico_dono == this.unico_dono &&
					veiculo.ano_modelo == this.ano_modelo &&
					veiculo.ano_fabricacao == this.ano_fabricacao &&
					veiculo.chassi.equals(this.chassi) &&
					veiculo.codigo_renavam.equals(this.codigo_renavam) &&
					veiculo.id_municipio_fk == this.id_municipio_fk &&
					veiculo.id_uf_fk == this.id_uf_fk &&
					veiculo.categoria.equals(this.categoria) &&
					veiculo.cor_predominante.equals(this.cor_predominante) &&
					veiculo.dt_compra.equals(this.dt_compra) &&
					veiculo.placa.equals(this.placa) &&
					veiculo.portas == this.portas &&
					veiculo.passageiros == this.passageiros &&
					veiculo.potencia.equals(this.potencia) &&
					veiculo.capacidade_tanque == this.capacidade_tanque &&
					veiculo.vl_estimado == this.vl_estimado &&
					veiculo.comentario.equals(this.comentario);
		}else{
			// For null or any object that is not a Veiculo, this falls back to identity, which can
			// never match here, so the result is false.
			igual = super.equals(o);
		}
		return igual;
	}
}
