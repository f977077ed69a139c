/*
 * Plain, Serializable holder for a payment method, so it can be passed in an Intent or Bundle;
 * peso is a double, so weights can be fractional, and like the id it starts at 0.
 */
package br.com.telnetia.carrorama.outros.formapagamento.model;

import java.io.Serializable;

/**
 * A payment method (tb_formas_pagamento). peso orders the list, highest first.
 */
public class FormaPagamento implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id = 0;
    private String descricao = "";
    private double peso = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }
}
