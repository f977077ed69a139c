/*
 * Holds one user's profile and account data as plain fields with getters and setters and no logic.
 * The text fields cover names, email, password, password hint and three dates; there is also an
 * int gender key, active and protected flags, and a photo byte array. Unlike Seguro and
 * RodizioPneus, it does not implement Serializable.
 */
package br.com.telnetia.carrorama.interno.model;

public class Usuario {

	private int id_usuario; 
	/**
	 * Both flags stay false until their setters are called.
	 */
	private boolean ativo_sistema; 
	private String nm_usuario; 
	private String apelido_usuario; 
	private int id_genero_fk; 
	/**
	 * All dates here are raw strings, and no format is enforced.
	 */
	private String dt_nascimento; 
	private String email_usuario; 
	/**
	 * Stored exactly as the setter receives it; nothing in this class hashes or encodes it.
	 */
	private String senha_usuario;
	private String dica_senha;
	private String dt_entrada_sistema;
	private boolean protegido;
	private String dt_saida_sistema;
	/**
	 * The array is kept and returned by reference, so changes a caller makes to it after setFoto
	 * or getFoto show up in this object.
	 */
	private byte[] foto;
	
	public int getId_usuario() {
		return id_usuario;
	}
	public boolean isAtivo_sistema() {
		return ativo_sistema;
	}
	public String getNm_usuario() {
		return nm_usuario;
	}
	public String getApelido_usuario() {
		return apelido_usuario;
	}
	public int getId_genero_fk() {
		return id_genero_fk;
	}
	public String getDt_nascimento() {
		return dt_nascimento;
	}
	public String getEmail_usuario() {
		return email_usuario;
	}
	public String getSenha_usuario() {
		return senha_usuario;
	}
	public String getDt_entrada_sistema() {
		return dt_entrada_sistema;
	}
	public boolean isProtegido() {
		return protegido;
	}
	public String getDt_saida_sistema() {
		return dt_saida_sistema;
	}
	public byte[] getFoto() {
		return foto;
	}
	public void setId_usuario(int id_usuario) {
		this.id_usuario = id_usuario;
	}
	public void setAtivo_sistema(boolean ativo_sistema) {
		this.ativo_sistema = ativo_sistema;
	}
	public void setNm_usuario(String nm_usuario) {
		this.nm_usuario = nm_usuario;
	}
	public void setApelido_usuario(String apelido_usuario) {
		this.apelido_usuario = apelido_usuario;
	}
	public void setId_genero_fk(int id_genero_fk) {
		this.id_genero_fk = id_genero_fk;
	}
	public void setDt_nascimento(String dt_nascimento) {
		this.dt_nascimento = dt_nascimento;
	}
	public void setEmail_usuario(String email_usuario) {
		this.email_usuario = email_usuario;
	}
	public void setSenha_usuario(String senha_usuario) {
		this.senha_usuario = senha_usuario;
	}
	public void setDt_entrada_sistema(String dt_entrada_sistema) {
		this.dt_entrada_sistema = dt_entrada_sistema;
	}
	public void setProtegido(boolean protegido) {
		this.protegido = protegido;
	}
	public void setDt_saida_sistema(String dt_saida_sistema) {
		this.dt_saida_sistema = dt_saida_sistema;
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
	
	
	
	
}
