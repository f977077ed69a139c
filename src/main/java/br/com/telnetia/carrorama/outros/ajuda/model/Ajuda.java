/*
 * Immutable holder for one help entry: a title, a message and an importance flag, all set once in
 * the constructor and only read afterwards.
 */
package br.com.telnetia.carrorama.outros.ajuda.model;

public class Ajuda {
	private final String Titulo;
	private final String Mensagem;
	private final boolean Importante;

	public Ajuda(String Titulo, String Mensagem, boolean Importante) {

		this.Titulo = Titulo;
		this.Mensagem = Mensagem;
		this.Importante = Importante;

	}

	public String getTitulo() {
		return Titulo;
	}

	public String getMensagem() {
		return Mensagem;
	}

	public boolean isImportante() {
		return Importante;
	}

}
