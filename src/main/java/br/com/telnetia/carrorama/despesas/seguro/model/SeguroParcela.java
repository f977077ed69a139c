/*
 * Represents one installment of an insurance policy, linked to its Seguro by the local id
 * id_seguro_fk. It is serialized to a "tb_seguro_parcelas" SoapObject and filled back from one.
 * Outgoing packets add the parent policy's external id, read from CarroramaDatabase. Incoming
 * packets map that external id back to the local policy id. compareTo orders installments by their
 * payment-date text.
 */
package br.com.telnetia.carrorama.despesas.seguro.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class SeguroParcela implements Serializable, Sincronizavel {

	private static final long serialVersionUID = -7272720266809594071L;

	private int id_parcela = 0;
	/**
	 * Dates are kept as strings. compareTo relies on dt_pagamento being non-null on both sides.
	 */
	private String dt_pagamento = DateTools.returnDefaultNormalDate();
	private double vl_pago = 0;
	/**
	 * The local id of the parent Seguro. It is translated to and from that policy's external id
	 * during sync.
	 */
	private int id_seguro_fk = 0;
	private int num_parcela = 0;
	private String dt_vencimento = DateTools.returnDefaultNormalDate();
	private boolean paga = false;
	/**
	 * On the wire this travels under the name "id_forma_pagamento_fk", not the field name.
	 */
	private int id_forma_pagamento = 0;
	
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
	public double getVl_pago() {
		return vl_pago;
	}
	public void setVl_pago(double vl_pago) {
		this.vl_pago = vl_pago;
	}
	public int getId_seguro_fk() {
		return id_seguro_fk;
	}
	public void setId_seguro_fk(int id_seguro_fk) {
		this.id_seguro_fk = id_seguro_fk;
	}
	public int getNum_parcela() {
		return num_parcela;
	}
	public void setNum_parcela(int num_parcela) {
		this.num_parcela = num_parcela;
	}
	public String getDt_vencimento() {
		return dt_vencimento;
	}
	public void setDt_vencimento(String dt_vencimento) {
		this.dt_vencimento = dt_vencimento;
	}
	public boolean getPaga() {
		return paga;
	}
	public void setPaga(boolean paga) {
		this.paga = paga;
	}
	public int getId_forma_pagamento() {
		return this.id_forma_pagamento;
	}
	public void setId_forma_pagamento(int id_forma_pagamento) {
		this.id_forma_pagamento = id_forma_pagamento;
	}
	
	
	/**
	 * Comparar pela data de pagamento.
	 */
	public int compareTo(SeguroParcela lhs) {
		// Plain String comparison orders the dates by their text, character by character. A
		// negative result means this payment date sorts first.
		return this.getDt_pagamento().compareTo(lhs.getDt_pagamento());
	}
	
	@Override
	public SoapObject getSoapObject() {
		SoapObject so = new SoapObject("", "tb_seguro_parcelas");
		so.addProperty("id_parcela", id_parcela);
		so.addProperty("dt_pagamento", dt_pagamento);
		so.addProperty("vl_pago", vl_pago);
		so.addProperty("num_parcela", num_parcela);
		so.addProperty("id_seguro_fk", id_seguro_fk);
		// The parent policy must exist locally, because its lookup result is dereferenced. Both
		// the local and the external policy ids are sent.
		so.addProperty("id_seguro_externo_fk", CarroramaDatabase.getInstance().Seguro().consultarSegurosById(id_seguro_fk).getId_seguro_externo_fk());
		so.addProperty("dt_vencimento", dt_vencimento);
		so.addProperty("paga", paga);
		so.addProperty("id_forma_pagamento_fk", id_forma_pagamento);
		
		return so;
	}

	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {
		// Unlike Seguro, this has no UPDATE or DELETE checks. Every action gets the same packet.
		return getSoapObject();
	}
	
	@Override
	public void setObjectFromData(SoapObject soapObject) {

		id_parcela = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_parcela").toString());
		dt_pagamento = soapObject.getPrimitivePropertySafely("dt_pagamento").toString();
		// Double.valueOf returns a boxed value, which is unboxed into the field. Non-numeric text
		// throws NumberFormatException.
		vl_pago = Double.valueOf(soapObject.getPrimitivePropertySafely("vl_pago").toString());
		num_parcela = Integer.parseInt(soapObject.getPrimitivePropertySafely("num_parcela").toString());
		// The parent policy with this external id must already be stored locally. There is no
		// fallback when it is missing.
		id_seguro_fk = CarroramaDatabase.getInstance().Seguro().consultarSegurosByIdExterno(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_seguro_externo_fk").toString())).getId_seguro();
		dt_vencimento = soapObject.getPrimitivePropertySafely("dt_vencimento").toString();
		paga = Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("paga").toString());
		// This is read back from the same "id_forma_pagamento_fk" name that getSoapObject writes.
		id_forma_pagamento = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_forma_pagamento_fk").toString());
	}
	
	@Override
	public String toString(){
		return 
				"\nID: " + id_parcela +
				"\nDATA: " + dt_pagamento +
				"\nVL_PAG: " + vl_pago +
				"\nNUM_PARN: " + num_parcela +
				"\nID_SEG: " + id_seguro_fk +
				"\nDT_VEN: " + dt_vencimento +
				"\nPAGA: " + paga +
				"\nID_FORM_PAG: " + id_forma_pagamento
			;
	}

}
