/*
 * Plain serializable data holder for one record: a count of installments and a count of paid
 * installments, three double amounts, insurer and policy texts, start and validity dates kept as
 * strings, a long foreign key and an active flag. No method computes or checks anything. Each
 * setter stores its argument as given, so keeping the paid count or paid total consistent with the
 * totals is up to the callers.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class Seguro implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading of instances serialized before the
     * change.
     */
    private static final long serialVersionUID = 7064446385038351698L;
    private int id_seguro;
    /**
     * This key is a long, unlike the int record id, so casting it to int drops the high bits of
     * any value outside the int range.
     */
    private long id_veiculo_fk;
    private int qt_parcelas;
    private int qt_parcelas_pagas;
    private String nm_seguradora;
    private String num_apolice;
    private double vl_total;
    private double vl_pago_total;
    private double vl_parcela;
    private String dt_validade;
    /**
     * The start and validity dates are stored as raw text; nothing here parses them or enforces a
     * format.
     */
    private String dt_inicio;
    private boolean ativo;

    public int getId_seguro() {
        return id_seguro;
    }

    public String getNm_seguradora() {
        return nm_seguradora;
    }

    public String getNum_apolice() {
        return num_apolice;
    }

    public int getQt_parcelas() {
        return qt_parcelas;
    }

    public int getQt_parcelas_pagas() {
        return qt_parcelas_pagas;
    }

    public double getVl_total() {
        return vl_total;
    }

    public double getVl_pago_total() {
        return vl_pago_total;
    }

    public String getDt_validade() {
        return dt_validade;
    }

    public boolean getAtivo() {
        return ativo;
    }

    public long getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public String getDt_inicio() {
        return dt_inicio;
    }

    public double getVl_parcela() {
        return vl_parcela;
    }

    public void setId_seguro(int id_seguro) {
        this.id_seguro = id_seguro;
    }

    public void setNm_seguradora(String nm_seguradora) {
        this.nm_seguradora = nm_seguradora;
    }

    public void setNum_apolice(String num_apolice) {
        this.num_apolice = num_apolice;
    }

    public void setQt_parcelas(int qt_parcelas) {
        this.qt_parcelas = qt_parcelas;
    }

    public void setQt_parcelas_pagas(int qt_parcelas_pagas) {
        this.qt_parcelas_pagas = qt_parcelas_pagas;
    }

    public void setVl_total(double vl_total) {
        this.vl_total = vl_total;
    }

    public void setVl_pago_total(double vl_pago_total) {
        this.vl_pago_total = vl_pago_total;
    }

    public void setDt_validade(String dt_validade) {
        this.dt_validade = dt_validade;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public void setId_veiculo_fk(long id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }

    public void setDt_inicio(String dt_inicio) {
        this.dt_inicio = dt_inicio;
    }

    public void setVl_parcela(double vl_parcela) {
        this.vl_parcela = vl_parcela;
    }
}
