/*
 * Non-serializable holder for one contact entry: an id, name and phone text, a service-type text
 * and an editable flag. compareTo orders entries by the service-type text.
 */
package br.com.telnetia.carrorama.interno.model;

import android.annotation.SuppressLint;

public class TelefoneUtil {

    private int id_contato;
    private String nm_contato;
    private String tel_contato;
    private String tp_servico;
    private boolean bl_editavel;

    public int getId_contato() {
        return id_contato;
    }

    public void setId_contato(int id_contato) {
        this.id_contato = id_contato;
    }

    public String getTp_servico() {
        return tp_servico;
    }

    public void setTp_servico(String tp_servico) {
        this.tp_servico = tp_servico;
    }

    public String getNm_contato() {
        return nm_contato;
    }

    public void setNm_contato(String nm_contato) {
        this.nm_contato = nm_contato;
    }

    public String getTel_contato() {
        return tel_contato;
    }

    public void setTel_contato(String tel_contato) {
        this.tel_contato = tel_contato;
    }

    public boolean getBl_editavel() {
        return bl_editavel;
    }

    public void setBl_editavel(boolean bl_editavel) {
        this.bl_editavel = bl_editavel;
    }

    @SuppressLint("SimpleDateFormat")
    public int compareTo(TelefoneUtil tu) {
        return this.getTp_servico().compareTo(tu.getTp_servico());
    }
}
