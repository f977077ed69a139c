/*
 * Holds one error recorded against a synchronization entry, keyed by that entry's id, and builds
 * one from a JSON error object through fromJson.
 */
package br.com.telnetia.carrorama.sincronizacao.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSincronizacao {

	private int	   id_log			  = 0;
	private int	   id_sincronizacao_fk = 0;
	private int	   codigo_erro		  = 0;
	private String mensagem_erro	  = "";
	private String dt_ocorrencia	  = "";
	private String json_conteudo	  = "";
	
	public int getId_log() {
		return id_log;
	}

	public void setId_log(int id_log) {
		this.id_log = id_log;
	}

	public int getId_sincronizacao_fk() {
		return id_sincronizacao_fk;
	}

	public void setId_sincronizacao_fk(int id_sincronizacao_fk) {
		this.id_sincronizacao_fk = id_sincronizacao_fk;
	}

	public int getCodigo_erro() {
		return codigo_erro;
	}

	public void setCodigo_erro(int codigo_erro) {
		this.codigo_erro = codigo_erro;
	}

	public String getMensagem_erro() {
		return mensagem_erro;
	}

	public void setMensagem_erro(String mensagem_erro) {
		this.mensagem_erro = mensagem_erro;
	}

	public String getDt_ocorrencia() {
		return dt_ocorrencia;
	}

	public void setDt_ocorrencia(String dt_ocorrencia) {
		this.dt_ocorrencia = dt_ocorrencia;
	}

	public String getJson_conteudo() {
		return json_conteudo;
	}

	public void setJson_conteudo(String json_conteudo) {
		this.json_conteudo = json_conteudo;
	}

	/**
	 * Sets only codigo_erro and mensagem_erro, so the ids, occurrence date and JSON text keep
	 * their defaults of 0 and empty. Each key is read in its own try block, so a missing key never
	 * stops the build. Only JSONException is caught, so a null jsonObject still throws.
	 */
	public static LogSincronizacao fromJson (JSONObject jsonObject) {
		LogSincronizacao ls = new LogSincronizacao();
		
		// A missing or non-integer "codigo" is recorded as 9999.
		try {ls.setCodigo_erro(jsonObject.getInt("codigo"));} 
		catch (JSONException e) { ls.setCodigo_erro(9999);}
		
		// Example: {"codigo":5,"titulo":"A","mensagem":"B"} gives code 5 and message "[A] B". If
		// "titulo" or "mensagem" is missing, the message stays empty and the code is overwritten
		// with 9999, even when "codigo" was read.
		try {ls.setMensagem_erro("[" + jsonObject.getString("titulo") + "] " + jsonObject.getString("mensagem"));} 
		catch (JSONException e) { ls.setCodigo_erro(9999); }
		
		try {ls.setMensagem_erro("[" + jsonObject.getString("titulo") + "] " + jsonObject.getString("mensagem"));}
		catch (JSONException e) { ls.setCodigo_erro(9999); }
		
		return ls;
	}	
}
