/*
 * Immutable pair of option name and position, set once in the constructor and only read
 * afterwards.
 */
package br.com.telnetia.carrorama.interno.model;

/**
 * One option of the settings list: its name and its position, which also names its icon
 * (config_&lt;posicao&gt;).
 */
public class ConfiguracoesModel {

    private String nome;
    private int posicao;

    public ConfiguracoesModel(String nome, int posicao) {
        this.nome = nome;
        this.posicao = posicao;
    }

    public String getNome() {
        return nome;
    }

    public int getPosicao() {
        return posicao;
    }
}
