/*
 * Plain data holder whose fields are each read and written through a matching getter and setter,
 * with no checks or side effects. The four int ids start at 0 and the name starts as the empty
 * string, so a new object never returns null until a setter stores one.
 */
package br.com.telnetia.carrorama.notificacoes.model;

public class NotificacaoTipo {
    private int id_notificacao_tipo = 0;
    /**
     * The fields ending in _fk are plain ints like the id. Nothing here links them to other
     * objects, so they hold whatever the caller sets.
     */
    private int id_dias_antecedencia_fk = 0;
    private String nm_notificacao = "";
    private int id_notificacao_dias_externo_fk = 0;
    private int id_notificacao_status_externo_fk = 0;


    public int getId_notificacao_tipo() {
        return id_notificacao_tipo;
    }

    public void setId_notificacao_tipo(int id_notificacao_tipo) {
        this.id_notificacao_tipo = id_notificacao_tipo;
    }

    public String getNm_notificacao() {
        return nm_notificacao;
    }

    public void setNm_notificacao(String nm_notificacao) {
        this.nm_notificacao = nm_notificacao;
    }

    public int getId_dias_antecedencia_fk() {
        return id_dias_antecedencia_fk;
    }

    public void setId_dias_antecedencia_fk(int id_dias_antecedencia_fk) {
        this.id_dias_antecedencia_fk = id_dias_antecedencia_fk;
    }

    public int getId_notificacao_dias_externo_fk() {
        return id_notificacao_dias_externo_fk;
    }

    public void setId_notificacao_dias_externo_fk(int id_notificacao_dias_externo_fk) {
        this.id_notificacao_dias_externo_fk = id_notificacao_dias_externo_fk;
    }

    public int getId_notificacao_status_externo_fk() {
        return id_notificacao_status_externo_fk;
    }

    public void setId_notificacao_status_externo_fk(int id_notificacao_status_externo_fk) {
        this.id_notificacao_status_externo_fk = id_notificacao_status_externo_fk;
    }
}
