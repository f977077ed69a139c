/*
 * Immutable value holder: all three fields are final and set once by the constructor, and imagem
 * is a drawable resource id. Nothing checks the strings for null.
 */
package br.com.telnetia.carrorama.apresentacao.model;

/**
 * One slide of the introduction: a drawable, a title and a message.
 */
public class Apresentacao {

    private final int imagem;
    private final String titulo;
    private final String mensagem;

    public Apresentacao(int imagem, String titulo, String mensagem) {
        this.imagem = imagem;
        this.titulo = titulo;
        this.mensagem = mensagem;
    }

    public int getImagem() {
        return imagem;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getMensagem() {
        return mensagem;
    }
}
