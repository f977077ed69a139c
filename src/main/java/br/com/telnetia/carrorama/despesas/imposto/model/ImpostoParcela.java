/*
 * One installment of an Imposto, exchanged with the SOAP sync service. getSoapObject writes the
 * fields as a tb_imposto_parcelas object and adds the parent's external id, looked up through
 * CarroramaDatabase. setObjectFromData reverses this and turns the parent's external id back into
 * the local id_imposto_fk. compareTo orders installments by their payment-date strings.
 */
package br.com.telnetia.carrorama.despesas.imposto.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class ImpostoParcela implements Serializable, Sincronizavel {

	private static final long serialVersionUID = 5838257928925990989L;
	private int id_parcela = 0;
	private int num_parcela = 0;
	private double vl_pago = 0;
	private boolean paga = false;
	/**
	 * Both dates start at the DateTools default instead of null, so compareTo always has a string
	 * to compare unless a setter stores null.
	 */
	private String dt_pagamento = DateTools.returnDefaultNormalDate();
	private String dt_vencimento = DateTools.returnDefaultNormalDate();
	private int id_imposto_fk = 0; //FK
	private int id_forma_pagamento = 0;
	
	public int getId_parcela() {
		return id_parcela;
	}
	
	public void setId_parcela(int id) {
		this.id_parcela = id;
	}
	
	public int getNum_parcela() {
		return num_parcela;
	}
	
	public void setNum_parcela(int num_parcela) {
		this.num_parcela = num_parcela;
	}
	
	public double getVl_pago() {
		return vl_pago;
	}
	
	public void setVl_pago(double vl_pago) {
		this.vl_pago = vl_pago;
	}
	
	public boolean getPaga() {
		return paga;
	}
	
	public void setPaga(boolean paga) {
		this.paga = paga;
	}
	
	public String getDt_pagamento() {
		return dt_pagamento;
	}
	
	public void setDt_pagamento(String dt_pagamento) {
		this.dt_pagamento = dt_pagamento;
	}
	
	public String getDt_vencimento() {
		return dt_vencimento;
	}
	
	public void setDt_vencimento(String dt_vencimento) {
		this.dt_vencimento = dt_vencimento;
	}
	
	public int getId_imposto_fk() {
		return id_imposto_fk;
	}
	
	public void setId_imposto_fk(int id) {
		this.id_imposto_fk = id;
	}
	
	public int getId_forma_pagamento() {
		return id_forma_pagamento;
	}
	
	public void setId_forma_pagamento(int id_forma_pagamento) {
		this.id_forma_pagamento = id_forma_pagamento;
	}

	/**
	 * Compares the dt_pagamento strings character by character, so the order is by date only if
	 * the stored date format sorts that way, for example year first.
	 */
	public int compareTo(ImpostoParcela obj) {
		return this.getDt_pagamento().compareTo(obj.getDt_pagamento());
	}

	public SoapObject getSoapObject() {
		SoapObject so = new SoapObject("", "tb_imposto_parcelas");
		so.addProperty("id_parcela", id_parcela);
		so.addProperty("dt_pagamento", dt_pagamento);
		so.addProperty("vl_pago", vl_pago);
		so.addProperty("num_parcela", num_parcela);
		so.addProperty("id_imposto_fk", id_imposto_fk);
		// The parent Imposto must already be stored locally under id_imposto_fk, since its
		// external id links this installment to the server's copy of the parent.
		so.addProperty("id_imposto_externo_fk", CarroramaDatabase.getInstance().Imposto().consultarImpostosById(id_imposto_fk).getId_imposto_externo_fk());
		so.addProperty("dt_vencimento", dt_vencimento);
		so.addProperty("paga", paga);
		// Sent under the key id_forma_pagamento_fk, the same key setObjectFromData reads.
		so.addProperty("id_forma_pagamento_fk", id_forma_pagamento);
		return so;
	}

	/**
	 * The sync action is ignored, so every action sends the same package.
	 */
	public SoapObject getSoapObject(EnumSync acaoSync) {
		return this.getSoapObject();
	}

	public void setObjectFromData(SoapObject soapObject) {
		id_parcela = Integer.parseInt(soapObject.getProperty("id_parcela").toString());
		dt_pagamento = soapObject.getProperty("dt_pagamento").toString();
		vl_pago = Double.valueOf(soapObject.getProperty("vl_pago").toString());
		num_parcela = Integer.parseInt(soapObject.getProperty("num_parcela").toString());
		// The parent is found by its external id, so parents must be received and stored before
		// their installments are read.
		id_imposto_fk = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdExterno(Integer.parseInt(soapObject.getProperty("id_imposto_externo_fk").toString())).getId_imposto();
		dt_vencimento = soapObject.getProperty("dt_vencimento").toString();
		paga = Boolean.parseBoolean(soapObject.getProperty("paga").toString());
		id_forma_pagamento = Integer.parseInt(soapObject.getProperty("id_forma_pagamento_fk").toString());
	}
}
