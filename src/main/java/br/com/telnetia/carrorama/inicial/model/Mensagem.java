/*
 * Carries one home-screen tip from tb_mensagens to the screen as plain fields. It is Serializable
 * with a fixed serialVersionUID, so it can travel in an Intent or Bundle, and every field starts
 * at 0 or an empty string, so an unfilled tip never holds null text.
 */
package br.com.telnetia.carrorama.inicial.model;

import java.io.Serializable;

/**
 * A tip shown on the home screen (tb_mensagens). idTipo decides what its button opens.
 */
public class Mensagem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id = 0;
    private int idTipo = 0;
    private String titulo = "";
    private String mensagem = "";
    private String texto_botao = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdTipo() {
        return idTipo;
    }

    public void setIdTipo(int idTipo) {
        this.idTipo = idTipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getTexto_botao() {
        return texto_botao;
    }

    public void setTexto_botao(String texto_botao) {
        this.texto_botao = texto_botao;
    }
}
