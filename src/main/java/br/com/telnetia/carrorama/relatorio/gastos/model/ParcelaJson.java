/*
 * Holds one installment's spreadsheet columns as ready-made strings, the paid value included, so
 * nothing here formats or computes. Every field starts as an empty string. compareTo is a plain
 * method, not an implementation of Comparable, and takes effect only where a caller invokes it.
 */
package br.com.telnetia.carrorama.relatorio.gastos.model;

/**
 * One paid installment as a row of the exported spreadsheet. Ordered by payment date.
 */
public class ParcelaJson {

    private String data = "";
    private String descricao = "";
    private String local = "";
    private String parcela = "";
    private String tipo_pagamento = "";
    private String valor_pago = "";

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getParcela() {
        return parcela;
    }

    public void setParcela(String parcela) {
        this.parcela = parcela;
    }

    public String getTipo_pagamento() {
        return tipo_pagamento;
    }

    public void setTipo_pagamento(String tipo_pagamento) {
        this.tipo_pagamento = tipo_pagamento;
    }

    public String getValor_pago() {
        return valor_pago;
    }

    public void setValor_pago(String valor_pago) {
        this.valor_pago = valor_pago;
    }

    /**
     * Compares the payment dates as strings, which orders them in time for the yyyy-MM-dd form.
     */
    public int compareTo(ParcelaJson rhs) {
        // String comparison goes character by character, so an empty date sorts before any other,
        // and a null date on the other side throws NullPointerException.
        return this.getData().compareTo(rhs.getData());
    }
}
