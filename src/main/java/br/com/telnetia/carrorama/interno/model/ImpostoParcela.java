/*
 * Holds one instalment of a tax: its number, the owning tax id, due and payment dates as text,
 * amount paid, a paid flag and a payment form code. Every numeric and flag field is a primitive,
 * so unset values read as 0 or false rather than null.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class ImpostoParcela implements Serializable{

	private static final long serialVersionUID = 5838257928925990989L;
	
    private int id_parcela;
    private int num_parcela;
    private double vl_pago;
    private boolean paga;
    private String dt_pagamento;
    private String dt_vencimento;
    /**
     * Declared long, so an int tax id widens into it without a cast.
     */
    private long id_imposto_fk;
    private int forma_pagamento;
	
	public int getId_parcela() {
		return id_parcela;
	}
	public int getNum_parcela() {
		return num_parcela;
	}
	public double getVl_pago() {
		return vl_pago;
	}
	public boolean getPaga(){
		return paga;
	}
	public String getDt_pagamento(){
		return dt_pagamento;
	}
	public String getDt_vencimento(){
		return dt_vencimento;
	}	
	public long getId_imposto_fk() {
		return id_imposto_fk;
	}
	public void setId_parcela(int id_parcela) {
		this.id_parcela = id_parcela;
	}
	public void setNum_parcela(int num_parcela) {
		this.num_parcela = num_parcela;
	}
	public void setVl_pago(double vl_pago) {
		this.vl_pago = vl_pago;
	}
	public void setPaga(boolean paga){
		this.paga = paga;
	}
	public void setDt_pagamento(String dt_pagamento){
		this.dt_pagamento = dt_pagamento;
	}
	public void setDt_vencimento(String dt_vencimento){
		this.dt_vencimento = dt_vencimento;
	}
	public void setId_imposto_fk(long id_imposto_fk) {
		this.id_imposto_fk = id_imposto_fk;
	}
	public int getForma_pagamento() {
		return forma_pagamento;
	}
	public void setForma_pagamento(int forma_pagamento) {
		this.forma_pagamento = forma_pagamento;
	}
	
	/**
	 * Orders by dt_pagamento as a string, which is chronological only for fixed-width year-first
	 * dates; a null payment date on either side throws.
	 */
	public int compareTo(ImpostoParcela lhs) {
		return this.getDt_pagamento().compareTo(lhs.getDt_pagamento());
	}
	
}
