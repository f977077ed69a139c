/*
 * Holds one installment of a financing, linked to a local Financiamento by id_financiamento_fk,
 * and converts it to and from a SoapObject for synchronisation. getSoapObject sends the parent
 * financing's external id, which it reads from CarroramaDatabase. setObjectFromData maps that
 * external id back to the local parent. Unlike the financing, getSoapObject(EnumSync) does no
 * check for the sync action.
 */
package br.com.telnetia.carrorama.despesas.financiamento.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class FinanciamentoParcela implements Serializable, Sincronizavel {
    private static final long serialVersionUID = 797917346523132185L;
    private int	id_parcela				= 0;
    /**
     * The constructor replaces this default with "", so a new installment has an empty payment
     * date.
     */
    private String dt_pagamento		= DateTools.returnDefaultNormalDate();
    private double vl_pago			= 0.0;
    private int num_parcela			= 0;
    private int id_financiamento_fk	= 0;
    /**
     * Has no initialiser, so it stays null until set and is sent as it is.
     */
    private String dt_vencimento;
    private boolean paga;
    private int id_forma_pagamento;

    /**
     * A new installment starts unpaid, with no payment date and payment method 0.
     */
    public FinanciamentoParcela() {
        this.dt_pagamento = "";
        this.paga = false;
        this.id_forma_pagamento = 0;
    }

    public int getId_parcela() {
        return id_parcela;
    }

    public void setId_parcela(int id_parcela) {
        this.id_parcela = id_parcela;
    }

    public String getDt_pagamento() {
        return dt_pagamento;
    }

    public void setDt_pagamento(String dt_pagamento) {
        this.dt_pagamento = dt_pagamento;
    }

    /**
     * The primitive field is boxed here; passing null to setVl_pago unboxes it and throws
     * NullPointerException. The same holds for getPaga and setPaga.
     */
    public Double getVl_pago() {
        return vl_pago;
    }

    public void setVl_pago(Double vl_pago) {
        this.vl_pago = vl_pago;
    }

    public int getNum_parcela() {
        return num_parcela;
    }

    public void setNum_parcela(int num_parcela) {
        this.num_parcela = num_parcela;
    }

    public int getId_financiamento_fk() {
        return id_financiamento_fk;
    }

    public void setId_financiamento_fk(int id_financiamento_fk) {
        this.id_financiamento_fk = id_financiamento_fk;
    }

    public String getDt_vencimento() {
        return dt_vencimento;
    }

    public void setDt_vencimento(String dt_vencimento) {
        this.dt_vencimento = dt_vencimento;
    }

    public Boolean getPaga() {
        return paga;
    }

    public void setPaga(Boolean paga) {
        this.paga = paga;
    }

    public int getId_forma_pagamento() {
        return id_forma_pagamento;
    }

    public void setId_forma_pagamento(int id_forma_pagamento) {
        this.id_forma_pagamento = id_forma_pagamento;
    }

    /**
     * Orders installments by the text of dt_pagamento, so an empty payment date sorts before any
     * filled one. The class does not implement Comparable, so this method is called directly.
     */
    public int compareTo(FinanciamentoParcela lhs) {
        return (getDt_pagamento().compareTo(lhs.getDt_pagamento()));
    }

    @Override
    public SoapObject getSoapObject() {
        SoapObject so = new SoapObject("", "tb_financiamento_parcelas");

        so.addProperty("id_parcela",				id_parcela);
        so.addProperty("dt_pagamento",				dt_pagamento);
        so.addProperty("vl_pago",					vl_pago);
        so.addProperty("num_parcela",				num_parcela);
        so.addProperty("id_financiamento_fk",		id_financiamento_fk);
        // The parent is found by its local id on every call, so it must exist locally. Its current
        // external id is sent, and that id is 0 while the parent is not yet synced.
        so.addProperty("id_financiamento_externo_fk",CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoById(id_financiamento_fk).getId_financiamento_externo_fk());
        so.addProperty("dt_vencimento", dt_vencimento);
        so.addProperty("paga", paga);
        so.addProperty("id_forma_pagamento_fk", id_forma_pagamento);
        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        // The action is ignored, so a DELETE or UPDATE is sent even when the parent has no
        // external id.
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // Uses getProperty rather than the Safely variant used by Financiamento, so every property
        // read here must be present in the payload.
        id_parcela				= Integer.parseInt(soapObject.getProperty("id_parcela").toString());
        dt_pagamento			= soapObject.getProperty("dt_pagamento").toString();
        vl_pago					= Double.valueOf(soapObject.getProperty("vl_pago").toString());
        num_parcela				= Integer.parseInt(soapObject.getProperty("num_parcela").toString());
        // The parent must already be stored locally under this external id, so financings have to
        // be applied before their installments.
        id_financiamento_fk		= CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdExterno(
                Integer.parseInt(soapObject.getProperty("id_financiamento_externo_fk").toString())).getId_financiamento();
        dt_vencimento = soapObject.getProperty("dt_vencimento").toString();
        // Any text other than "true", ignoring case, leaves the installment unpaid.
        paga = Boolean.parseBoolean(soapObject.getProperty("paga").toString());
        id_forma_pagamento = Integer.parseInt(soapObject.getProperty("id_forma_pagamento_fk").toString());
    }

    @Override
    public String toString() {
        return "\nID: " + this.id_parcela +
                "\nDATA: " + this.dt_pagamento +
                "\nVL_PAG: " + this.vl_pago +
                "\nNUM_PARN: " + this.num_parcela +
                "\nID_SEG: " + this.id_financiamento_fk +
                "\nDT_VEN: " + dt_vencimento +
                "\nPAGA: " + paga +
                "\nID_FORM_PAG: " + id_forma_pagamento;
    }

}
