/*
 * Plain holder for a phone entry with an id, a default service name, a default number and an
 * editable flag; every field has a non-null default and is read and written only through its
 * getter and setter, with no validation.
 */
package br.com.telnetia.carrorama.utilitarios.model;

public class TelefoneUtil {
    private int id_telefone_util = 0;
    private String nm_servico_padrao = "";
    private String num_telefone_padrao = "";
    private boolean editavel = false;

    public int getId_telefone_util() {
        return id_telefone_util;
    }

    public void setId_telefone_util(int id_telefone_util) {
        this.id_telefone_util = id_telefone_util;
    }

    public String getNm_servico_padrao() {
        return nm_servico_padrao;
    }

    public void setNm_servico_padrao(String nm_servico_padrao) {
        this.nm_servico_padrao = nm_servico_padrao;
    }

    public String getNum_telefone_padrao() {
        return num_telefone_padrao;
    }

    public void setNum_telefone_padrao(String num_telefone_padrao) {
        this.num_telefone_padrao = num_telefone_padrao;
    }

    public boolean isEditavel() {
        return editavel;
    }

    public void setEditavel(boolean editavel) {
        this.editavel = editavel;
    }
}
