/*
 * Holds a company row and orders companies by name. Besides its own id it carries two keys, the
 * category id and an external company id, both 0 until set. compareTo is a plain method, not an
 * implementation of Comparable, so it takes effect only where a caller invokes it directly.
 */
package br.com.telnetia.carrorama.outros.empresa.model;

import java.text.Collator;
import java.util.Locale;

/**
 * A company (tb_empresas): a fuel brand (category 1) or an insurer (category 2).
 */
public class Empresa {

    private int id_empresa = 0;
    private int id_categoria_empresa_fk = 0;
    private String nome = "";
    private String observacoes = "";
    private String data_criacao = "";
    private String data_atualizacao = "";
    private int id_empresa_externo_fk = 0;

    public int getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(int id_empresa) {
        this.id_empresa = id_empresa;
    }

    public int getId_categoria_empresa_fk() {
        return id_categoria_empresa_fk;
    }

    public void setId_categoria_empresa_fk(int id_categoria_empresa_fk) {
        this.id_categoria_empresa_fk = id_categoria_empresa_fk;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public String getData_criacao() {
        return data_criacao;
    }

    public void setData_criacao(String data_criacao) {
        this.data_criacao = data_criacao;
    }

    public String getData_atualizacao() {
        return data_atualizacao;
    }

    public void setData_atualizacao(String data_atualizacao) {
        this.data_atualizacao = data_atualizacao;
    }

    public int getId_empresa_externo_fk() {
        return id_empresa_externo_fk;
    }

    public void setId_empresa_externo_fk(int id_empresa_externo_fk) {
        this.id_empresa_externo_fk = id_empresa_externo_fk;
    }

    /**
     * Orders by nome using Brazilian Portuguese rules at primary strength, so case and accents are
     * ignored.
     */
    public int compareTo(Empresa rhs) {
        // A new Collator is built on every call, so sorting n companies builds one per comparison.
        Collator collator = Collator.getInstance(new Locale("pt", "BR"));
        collator.setStrength(Collator.PRIMARY);
        // At primary strength "ação" and "Acao" compare as 0, so such names tie and keep whatever
        // order a stable sort leaves them in.
        return collator.compare(this.getNome(), rhs.getNome());
    }
}
