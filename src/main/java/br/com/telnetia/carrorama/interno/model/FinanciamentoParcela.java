/*
 * Holds one instalment of a financing: its number, the owning financing id, due and payment dates
 * as text, amount paid, a paid flag and a payment form code. The amount and the paid flag are
 * boxed, so they read as null when never set, unlike the int fields, which default to 0.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class FinanciamentoParcela implements Serializable {
	
	private static final long serialVersionUID = 797917346523132185L;
	
    private int id_parcela;
    private String dt_pagamento;
    private Double vl_pago;
    private int num_parcela;
    private int id_financiamento_fk;
    private String dt_vencimento;
    private Boolean paga;
    private int forma_pagamento;
 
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
	
	public int getForma_pagamento() {
		return forma_pagamento;
	}

	public void setForma_pagamento(int forma_pagamento) {
		this.forma_pagamento = forma_pagamento;
	}

	/**
	 * Orders by dt_pagamento as a plain string comparison, which follows date order only for
	 * fixed-width year-first text; both sides need a non-null payment date. The class does not
	 * declare Comparable.
	 */
	public int compareTo(FinanciamentoParcela lhs) {
		return this.getDt_pagamento().compareTo(lhs.getDt_pagamento());
	}
}
