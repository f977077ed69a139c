/*
 * Holds one vehicle record as a mutable, serializable bean with plain getters and setters for
 * every field. Three methods act on whole records. retornaCopia builds a field-by-field copy.
 * houveAlteracao reports whether two records differ, checking either a small set of naming and
 * fuel fields or a long list of detail fields. resetaVeiculoComStatusInsercao blanks the detail
 * fields of a given record. Its non-insertion branch restores exactly the seven fields that the
 * reduced comparison checks, so the two methods line up over the same field set.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

/**
 * All state lives in the private fields below, and no setter validates its input, so any range
 * rule for years, counts or amounts must be enforced by callers.
 */
public class Veiculo implements Serializable
{
	/**
	 * Fixed serial version so serialized instances stay readable while this value is unchanged;
	 * changing it makes previously serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3368124552946553269L;
	
	private int id_veiculo;
	private boolean ativo_sistema;
	private boolean desativado_usuario;
	private String apelido;
	private int id_especie_fk;
	private String placa;
	private boolean avatar;
	/**
	 * Raw image bytes; the getter and setter pass this array reference through without copying it.
	 */
	private byte[] imagem_avatar;
	private String nm_proprietario;
	private String potencia;
	private int portas;
	private int passageiros;
	private String cor_predominante;
	/**
	 * Kept as a String and compared with equals, so two dates written in different formats count
	 * as different values.
	 */
	private String dt_compra;
	private int ano_fabricacao;
	private int ano_modelo;
	private double capacidade_tanque;
	private double vl_estimado;
	private String comentario;
	private String chassi;
	private boolean unico_dono;
	private boolean possui_card;
	private String categoria;
	private String municipio_registro;
	private int id_uf_fk;
	private String dt_entrada_sistema;
	private String dt_saida_sistema;
	private int id_usuario_fk;
	private boolean possui_data_licenciamento;
	private String codigo_renavam;
	private int id_marca_fk;
	private int id_modelo_fk;
	/**
	 * The four fuel flags are independent booleans, so any combination, including all false, can
	 * be stored.
	 */
	private boolean cb_gasolina;
	private boolean cb_etanol;
	private boolean cb_diesel;
	private boolean cb_gnv;
	
	/**
	 * Leaves every field at its Java default: ints 0, doubles 0.0, booleans false, Strings and the
	 * byte array null.
	 */
	public Veiculo() {}

	public int getId_veiculo()
	{
		return id_veiculo;
	}
	
	public boolean isAtivo_sistema()
	{
		return ativo_sistema;
	}

	public boolean isDesativado_usuario()
	{
		return desativado_usuario;
	}

	public String getApelido()
	{
		return apelido;
	}

	public int getId_especie_fk()
	{
		return id_especie_fk;
	}

	public String getPlaca()
	{
		return placa;
	}

	public boolean isAvatar()
	{
		return avatar;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this object's image as well.
	 */
	public byte[] getImagem_avatar()
	{
		return imagem_avatar;
	}

	public String getNm_proprietario()
	{
		return nm_proprietario;
	}

	public String getPotencia()
	{
		return potencia;
	}

	public int getPortas()
	{
		return portas;
	}

	public int getPassageiros()
	{
		return passageiros;
	}

	public String getCor_predominante()
	{
		return cor_predominante;
	}

	public String getDt_compra()
	{
		return dt_compra;
	}

	public int getAno_fabricacao()
	{
		return ano_fabricacao;
	}

	public int getAno_modelo()
	{
		return ano_modelo;
	}

	public double getCapacidade_tanque()
	{
		return capacidade_tanque;
	}

	public double getVl_estimado()
	{
		return vl_estimado;
	}

	public String getComentario()
	{
		return comentario;
	}

	public String getChassi()
	{
		return chassi;
	}

	public boolean isUnico_dono()
	{
		return unico_dono;
	}

	public boolean isPossui_card()
	{
		return possui_card;
	}

	public String getCategoria()
	{
		return categoria;
	}

	public String getMunicipio_registro()
	{
		return municipio_registro;
	}

	public int getId_uf_fk()
	{
		return id_uf_fk;
	}

	public String getDt_entrada_sistema()
	{
		return dt_entrada_sistema;
	}

	public String getDt_saida_sistema()
	{
		return dt_saida_sistema;
	}

	public int getId_usuario_fk()
	{
		return id_usuario_fk;
	}

	public boolean isPossui_data_licenciamento()
	{
		return possui_data_licenciamento;
	}

	public String getCodigo_renavam()
	{
		return codigo_renavam;
	}

	public int getId_marca_fk()
	{
		return id_marca_fk;
	}

	public int getId_modelo_fk()
	{
		return id_modelo_fk;
	}

	public boolean isCb_gasolina()
	{
		return cb_gasolina;
	}

	public boolean isCb_etanol()
	{
		return cb_etanol;
	}

	public boolean isCb_diesel()
	{
		return cb_diesel;
	}

	public boolean isCb_gnv()
	{
		return cb_gnv;
	}

	public void setId_veiculo(int id_veiculo)
	{
		this.id_veiculo = id_veiculo;
	}

	public void setAtivo_sistema(boolean ativo_sistema)
	{
		this.ativo_sistema = ativo_sistema;
	}

	public void setDesativado_usuario(boolean desativado_usuario)
	{
		this.desativado_usuario = desativado_usuario;
	}

	public void setApelido(String apelido)
	{
		this.apelido = apelido;
	}

	public void setId_especie_fk(int id_especie_fk)
	{
		this.id_especie_fk = id_especie_fk;
	}

	public void setPlaca(String placa)
	{
		this.placa = placa;
	}

	public void setAvatar(boolean avatar)
	{
		this.avatar = avatar;
	}

	/**
	 * Stores the caller's array; later changes the caller makes to that array show up here.
	 */
	public void setImagem_avatar(byte[] imagem_avatar)
	{
		this.imagem_avatar = imagem_avatar;
	}

	public void setNm_proprietario(String nm_proprietario)
	{
		this.nm_proprietario = nm_proprietario;
	}

	public void setPotencia(String potencia)
	{
		this.potencia = potencia;
	}

	public void setPortas(int portas)
	{
		this.portas = portas;
	}

	public void setPassageiros(int passageiros)
	{
		this.passageiros = passageiros;
	}

	public void setCor_predominante(String cor_predominante)
	{
		this.cor_predominante = cor_predominante;
	}

	public void setDt_compra(String dt_compra)
	{
		this.dt_compra = dt_compra;
	}

	public void setAno_fabricacao(int ano_fabricacao)
	{
		this.ano_fabricacao = ano_fabricacao;
	}

	public void setAno_modelo(int ano_modelo)
	{
		this.ano_modelo = ano_modelo;
	}

	public void setCapacidade_tanque(double capacidade_tanque)
	{
		this.capacidade_tanque = capacidade_tanque;
	}

	public void setVl_estimado(double vl_estimado)
	{
		this.vl_estimado = vl_estimado;
	}

	public void setComentario(String comentario)
	{
		this.comentario = comentario;
	}

	public void setChassi(String chassi)
	{
		this.chassi = chassi;
	}

	public void setUnico_dono(boolean unico_dono)
	{
		this.unico_dono = unico_dono;
	}

	public void setPossui_card(boolean possui_card)
	{
		this.possui_card = possui_card;
	}

	public void setCategoria(String categoria)
	{
		this.categoria = categoria;
	}

	public void setMunicipio_registro(String municipio_registro)
	{
		this.municipio_registro = municipio_registro;
	}

	public void setId_uf_fk(int id_uf_fk)
	{
		this.id_uf_fk = id_uf_fk;
	}

	public void setDt_entrada_sistema(String dt_entrada_sistema)
	{
		this.dt_entrada_sistema = dt_entrada_sistema;
	}

	public void setDt_saida_sistema(String dt_saida_sistema)
	{
		this.dt_saida_sistema = dt_saida_sistema;
	}

	public void setId_usuario_fk(int id_usuario_fk)
	{
		this.id_usuario_fk = id_usuario_fk;
	}

	public void setPossui_data_licenciamento(boolean possui_data_licenciamento)
	{
		this.possui_data_licenciamento = possui_data_licenciamento;
	}

	public void setCodigo_renavam(String codigo_renavam)
	{
		this.codigo_renavam = codigo_renavam;
	}

	public void setId_marca_fk(int id_marca_fk)
	{
		this.id_marca_fk = id_marca_fk;
	}

	public void setId_modelo_fk(int id_modelo_fk)
	{
		this.id_modelo_fk = id_modelo_fk;
	}

	public void setCb_gasolina(boolean cb_gasolina)
	{
		this.cb_gasolina = cb_gasolina;
	}

	public void setCb_etanol(boolean cb_etanol)
	{
		this.cb_etanol = cb_etanol;
	}

	public void setCb_diesel(boolean cb_diesel)
	{
		this.cb_diesel = cb_diesel;
	}

	public void setCb_gnv(boolean cb_gnv)
	{
		this.cb_gnv = cb_gnv;
	}	
	
	/**
	 * Shallow copy built by direct field assignment; any field added to the class needs its own
	 * line here or the copy silently keeps the default value.
	 */
	public Veiculo retornaCopia()
	{
		Veiculo veiculoCopia 	= 	new Veiculo();
			
		veiculoCopia.id_veiculo				= 	this.id_veiculo;			
		veiculoCopia.ativo_sistema 			= 	this.ativo_sistema;
		veiculoCopia.desativado_usuario 	= 	this.desativado_usuario;
		veiculoCopia.apelido 				= 	this.apelido;
		veiculoCopia.id_especie_fk 			= 	this.id_especie_fk;
		veiculoCopia.placa 				 	= 	this.placa;
		veiculoCopia.avatar 				= 	this.avatar;
		// Only the reference is copied, so the original and the copy share one byte array; Strings
		// are immutable, so sharing them has no such effect.
		veiculoCopia.imagem_avatar	 		= 	this.imagem_avatar;
		veiculoCopia.nm_proprietario 		= 	this.nm_proprietario;
		veiculoCopia.potencia 				= 	this.potencia;
		veiculoCopia.portas 				= 	this.portas;
		veiculoCopia.passageiros 			= 	this.passageiros;
		veiculoCopia.cor_predominante 		= 	this.cor_predominante;
		veiculoCopia.dt_compra 				= 	this.dt_compra;
		veiculoCopia.ano_fabricacao 		= 	this.ano_fabricacao;
		veiculoCopia.ano_modelo 			= 	this.ano_modelo;
		veiculoCopia.capacidade_tanque 		= 	this.capacidade_tanque;
		veiculoCopia.vl_estimado 			= 	this.vl_estimado;
		veiculoCopia.comentario 			= 	this.comentario;
		veiculoCopia.chassi 				= 	this.chassi;
		veiculoCopia.unico_dono 			= 	this.unico_dono;
		veiculoCopia.possui_card 			= 	this.possui_card;
		veiculoCopia.categoria 				= 	this.categoria;
		veiculoCopia.municipio_registro 	= 	this.municipio_registro;
		veiculoCopia.id_uf_fk 				= 	this.id_uf_fk;
		veiculoCopia.dt_entrada_sistema 	= 	this.dt_entrada_sistema;
		veiculoCopia.dt_saida_sistema 		= 	this.dt_saida_sistema;
		veiculoCopia.id_usuario_fk 			= 	this.id_usuario_fk;
		veiculoCopia.possui_data_licenciamento = this.possui_data_licenciamento;
		veiculoCopia.codigo_renavam 		= 	this.codigo_renavam;
		veiculoCopia.id_marca_fk 			= 	this.id_marca_fk;
		veiculoCopia.id_modelo_fk 			= 	this.id_modelo_fk;
		veiculoCopia.cb_gasolina 			= 	this.cb_gasolina;
		veiculoCopia.cb_etanol 				= 	this.cb_etanol;
		veiculoCopia.cb_diesel 				= 	this.cb_diesel;
		veiculoCopia.cb_gnv 				= 	this.cb_gnv;
		
		return veiculoCopia;
	}
	
	/**
	 * Returns true as soon as one compared field differs, scanning left to right with
	 * short-circuit ||, and false when all compared fields match. equals is called on the
	 * argument's Strings, so every String field compared in the chosen branch must be non-null in
	 * the argument; a null on this side just counts as a difference. Doubles use exact !=, so 10.0
	 * against 10.000001 is a change. Example: two records differing only in placa, "ABC" against
	 * "", give false when isResetado is true and true when it is false. Neither branch looks at
	 * the ids, activity flags, avatar fields, possui_card, system dates, id_usuario_fk or
	 * possui_data_licenciamento.
	 */
	public boolean houveAlteracao(Veiculo veiculo, boolean isResetado)
	{
		// With isResetado only apelido, id_marca_fk, id_modelo_fk and the gasolina, etanol,
		// diesel and gnv flags are compared; all other fields are ignored.
		if (isResetado)
			return (
					
					!(veiculo.apelido.equals( this.apelido )) 				|| 
					veiculo.id_marca_fk != this.id_marca_fk 				|| 
					veiculo.id_modelo_fk != this.id_modelo_fk 				|| 
					veiculo.cb_gasolina != this.cb_gasolina 				|| 
					veiculo.cb_etanol != this.cb_etanol						|| 
					veiculo.cb_diesel != this.cb_diesel 					||
					veiculo.cb_gnv != this.cb_gnv 
				
					);
		else
			return (
					
					!(veiculo.apelido.equals( this.apelido )) 				|| 
					veiculo.id_marca_fk != this.id_marca_fk 				|| 
					veiculo.id_modelo_fk != this.id_modelo_fk 				|| 
					veiculo.cb_gasolina != this.cb_gasolina 				|| 
					veiculo.cb_etanol != this.cb_etanol						|| 
					veiculo.cb_diesel != this.cb_diesel 					||
					veiculo.cb_gnv != this.cb_gnv 							||
					!(veiculo.nm_proprietario.equals( this.nm_proprietario ))	||
					veiculo.unico_dono != this.unico_dono 					||
					veiculo.ano_modelo != this.ano_modelo 					||
					veiculo.ano_fabricacao != this.ano_fabricacao 			||
					!(veiculo.chassi.equals( this.chassi ))					||
					!(veiculo.codigo_renavam.equals( this.codigo_renavam ))	||
					!(veiculo.municipio_registro.equals( this.municipio_registro )) ||
					veiculo.id_uf_fk != this.id_uf_fk 						||
					!(veiculo.categoria.equals( this.categoria ))			||
					!(veiculo.cor_predominante.equals( this.cor_predominante ))		||
					!(veiculo.dt_compra.equals( this.dt_compra ))			||
					!(veiculo.placa.equals( this.placa ))					||
					veiculo.portas != this.portas 							||
					veiculo.passageiros != this.passageiros 				||
					!(veiculo.potencia.equals( this.potencia ))				||
					veiculo.capacidade_tanque != this.capacidade_tanque		||
					veiculo.vl_estimado != this.vl_estimado 				||
					!(veiculo.comentario.equals( this.comentario ))
				
					);
	}
	
	/**
	 * Changes and returns veiculoAtualizado itself and never reads or writes this, so it behaves
	 * like a static helper. id_veiculo, ativo_sistema, desativado_usuario, id_especie_fk,
	 * id_usuario_fk and both system dates keep whatever veiculoAtualizado already held.
	 */
	@SuppressWarnings("static-access")
	public Veiculo resetaVeiculoComStatusInsercao(boolean isInsercao, Veiculo veiculoAtualizado, Veiculo veiculoAntigo)
	{
		// When this is not an insertion, the seven fields that houveAlteracao checks with
		// isResetado are taken from the old record. When it is an insertion, they keep the values
		// already in veiculoAtualizado.
		if(!(isInsercao))
		{
			veiculoAtualizado.apelido 				= 	veiculoAntigo.apelido;
			veiculoAtualizado.id_marca_fk 			= 	veiculoAntigo.id_marca_fk;
			veiculoAtualizado.id_modelo_fk 			= 	veiculoAntigo.id_modelo_fk;
			veiculoAtualizado.cb_gasolina 			= 	veiculoAntigo.cb_gasolina;
			veiculoAtualizado.cb_etanol 			= 	veiculoAntigo.cb_etanol;
			veiculoAtualizado.cb_diesel 			= 	veiculoAntigo.cb_diesel;
			veiculoAtualizado.cb_gnv 				= 	veiculoAntigo.cb_gnv;
		}
		
		// Text fields are cleared to "" rather than null, which lets this object serve as
		// houveAlteracao's argument without its equals calls meeting null Strings.
		veiculoAtualizado.placa					= "";
		veiculoAtualizado.avatar				= false;
		veiculoAtualizado.imagem_avatar			= null;
		veiculoAtualizado.nm_proprietario		= "";
		veiculoAtualizado.potencia				= "";
		veiculoAtualizado.portas				= 0;
		veiculoAtualizado.passageiros			= 0;
		veiculoAtualizado.cor_predominante		= "";
		// The purchase date is not blanked; it takes the old record's system entry date, so it is
		// null exactly when that entry date is null.
		veiculoAtualizado.dt_compra				= veiculoAntigo.dt_entrada_sistema;
		veiculoAtualizado.ano_fabricacao		= 0;
		veiculoAtualizado.ano_modelo			= 0;
		veiculoAtualizado.capacidade_tanque		= 0;
		veiculoAtualizado.vl_estimado			= 0;
		veiculoAtualizado.comentario			= "";
		veiculoAtualizado.chassi				= "";
		// Reset leaves unico_dono true and the other flags false, so after a reset houveAlteracao
		// sees a change whenever the other record has unico_dono false.
		veiculoAtualizado.unico_dono			= true;
		veiculoAtualizado.possui_card			= false;
		veiculoAtualizado.categoria				= "";
		veiculoAtualizado.municipio_registro	= "";
		veiculoAtualizado.id_uf_fk				= 0;
		veiculoAtualizado.possui_data_licenciamento	= false;
		veiculoAtualizado.codigo_renavam		= "";
		
		// The object returned is the same one passed in, so the caller's veiculoAtualizado
		// reference already shows every change made above.
		return veiculoAtualizado;
	}
}
