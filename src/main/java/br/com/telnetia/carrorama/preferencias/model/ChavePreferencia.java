/*
 * Serializable bean describing one preference key: its local id, name, value-type id, default
 * value, a sync flag and the matching server-side key id. Until set, the ints are 0, the strings
 * are empty and the flag is false.
 */
package br.com.telnetia.carrorama.preferencias.model;

import java.io.Serializable;

public class ChavePreferencia implements Serializable, Cloneable {
	private int id_chave = 0;
	private String nm_chave = "";
	private int id_tipo_valor_fk = 0;
	private String valor_padrao = "";
	private boolean sincronizavel = false;
    /**
     * Server-side id of this key. PreferenciaUsuario reads it from the key found by local id when
     * building its SOAP payload. It also looks keys up by this value when reading server data, so
     * the local and external ids must stay paired.
     */
    private int id_chave_externo_fk = 0;

	public int getId_chave() {
		return id_chave;
	}

	public void setId_chave(int id_chave) {
		this.id_chave = id_chave;
	}

	public String getNm_chave() {
		return nm_chave;
	}

	public void setNm_chave(String nm_chave) {
		this.nm_chave = nm_chave;
	}

	public int getId_tipo_valor_fk() {
		return id_tipo_valor_fk;
	}

	public void setId_tipo_valor_fk(int id_tipo_valor_fk) {
		this.id_tipo_valor_fk = id_tipo_valor_fk;
	}

	public String getValor_padrao() {
		return valor_padrao;
	}

	public void setValor_padrao(String valor_padrao) {
		this.valor_padrao = valor_padrao;
	}

	public boolean isSincronizavel() {
		return sincronizavel;
	}

	public void setSincronizavel(boolean sincronizavel) {
		this.sincronizavel = sincronizavel;
	}

	public int getId_chave_externo_fk() {
		return id_chave_externo_fk;
	}

	public void setId_chave_externo_fk(int id_chave_externo_fk) {
		this.id_chave_externo_fk = id_chave_externo_fk;
	}

}
