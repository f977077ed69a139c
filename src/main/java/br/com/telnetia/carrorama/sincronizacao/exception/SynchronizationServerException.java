/*
 * Checked exception describing an error reported by the server, built either from the server's
 * JSON error object or from explicit values. isShowing decides whether the server's own title and
 * message reach the user. Otherwise both messages fall back to generic connection texts, and the
 * localized one is tagged with the error code as "(S<id>)".
 */
package br.com.telnetia.carrorama.sincronizacao.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizationServerException extends Exception {
	
	private int id;
	private String title, message;
	private boolean isShowing;
	private boolean precisaComprarSync;
	
	/**
	 * The four main keys are read in order, and the first missing or mistyped key stops the reads
	 * after it. That leaves isShowing false, so a partly read title or message is never shown.
	 * precisaComprarSync is read in its own try and defaults to false when the key is absent.
	 */
	public SynchronizationServerException(JSONObject jsonParameters) {
		try {
			this.id = jsonParameters.getInt("codigo");
			this.title = jsonParameters.getString("titulo");
			this.message = jsonParameters.getString("mensagem");
			this.isShowing = jsonParameters.getBoolean("exibeMensagem");
		} catch (JSONException e) {
			this.isShowing = false;
			e.printStackTrace();
		}
		try {
			this.precisaComprarSync = jsonParameters.getBoolean("precisaComprarSync");
		} catch (JSONException e) {
			this.precisaComprarSync = false;
		}
	}

	/**
	 * precisaComprarSync is not set here and stays false.
	 */
	public SynchronizationServerException(int id, String title, String message, boolean isShowing) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.isShowing = isShowing;
	}
	
	public boolean isPrecisaComprarSync() {
		return precisaComprarSync;
	}
	
	public int getIdError() {
		return id;
	}
	
	@Override
	public String getMessage() {
		return (isShowing ? title : "Problemas de Conexão");
	}
	
	@Override
	public String getLocalizedMessage() {
		return (isShowing ? message : "Problemas na conexão com o serviço. Tente novamente mais tarde. (S" + id + ")");
	}

	/**
	 * True for every error code except 4. For example, id 3 gives true and id 4 gives false.
	 */
	public boolean isLogOut() {
		return id != 4;
	}
}
