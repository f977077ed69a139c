/*
 * Serializable data holder for one installment: its number, due and payment dates as strings, the
 * amount paid, a paid flag, an int payment-form code and a long key to its parent record.
 * compareTo orders installments by payment date text, ascending.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class SeguroParcela implements Serializable {

    private static final long serialVersionUID = -7272720266809594071L;
    private int id_parcela;
    private String dt_pagamento;
    private double vl_pago;
    private long id_seguro_fk;
    private int num_parcela;
    private String dt_vencimento;
    private boolean paga;
    private int forma_pagamento;

    public int getId_parcela() {
        return id_parcela;
    }

    public String getDt_pagamento() {
        return dt_pagamento;
    }

    public double getVl_pago() {
        return vl_pago;
    }

    public long getId_seguro_fk() {
        return id_seguro_fk;
    }

    public int getNum_parcela() {
        return num_parcela;
    }

    public String getDt_vencimento() {
        return dt_vencimento;
    }

    public boolean getPaga() {
        return paga;
    }

    public void setId_parcela(int id_parcela) {
        this.id_parcela = id_parcela;
    }

    public void setDt_pagamento(String dt_pagamento) {
        this.dt_pagamento = dt_pagamento;
    }

    public void setVl_pago(double vl_pago) {
        this.vl_pago = vl_pago;
    }

    public void setId_seguro_fk(long id_seguro_fk) {
        this.id_seguro_fk = id_seguro_fk;
    }

    public void setNum_parcela(int num_parcela) {
        this.num_parcela = num_parcela;
    }

    public void setDt_vencimento(String dt_vencimento) {
        this.dt_vencimento = dt_vencimento;
    }

    public void setPaga(boolean paga) {
        this.paga = paga;
    }

    public int getForma_pagamento() {
        return forma_pagamento;
    }

    public void setForma_pagamento(int forma_pagamento) {
        this.forma_pagamento = forma_pagamento;
    }

    /**
     * Compares the date strings lexicographically, which matches date order only when both use the
     * same fixed-width, year-first layout such as yyyy-MM-dd. A null payment date on this record,
     * or on the argument, throws NullPointerException.
     */
    public int compareTo(SeguroParcela p) {
        return this.getDt_pagamento().compareTo(p.getDt_pagamento());
    }
}
