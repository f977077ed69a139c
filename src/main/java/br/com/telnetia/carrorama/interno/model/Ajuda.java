/*
 * Holds one help entry: a title, a message and a flag marking it important, all set together by
 * the constructor and changeable afterwards through the setters.
 */
package br.com.telnetia.carrorama.interno.model;

public class Ajuda {
	
	private String Titulo, Mensagem;
	private boolean Importante;
	
	public Ajuda(String titulo, String msg, boolean important){
		this.Titulo = titulo;
		this.Mensagem = msg;
		this.Importante = important;
	}
	public String getTitulo() {
		return Titulo;
	}
	public void setTitulo(String titulo) {
		Titulo = titulo;
	}
	public String getMensagem() {
		return Mensagem;
	}
	public void setMensagem(String mensagem) {
		Mensagem = mensagem;
	}
	public boolean isImportante() {
		return Importante;
	}
	public void setImportante(boolean importante) {
		Importante = importante;
	}

}
