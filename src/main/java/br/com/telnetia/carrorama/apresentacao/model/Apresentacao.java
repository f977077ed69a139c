/*
 * Immutable value object for one intro slide: the constructor fixes an image resource id, a title
 * and a message, and the getters only read them back. Being Serializable lets a slide travel
 * inside a Bundle or Intent.
 */
package br.com.telnetia.carrorama.apresentacao.model;

import java.io.Serializable;

/**
 * One slide of the introduction: a drawable, a title and a message.
 */
public class Apresentacao implements Serializable {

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
