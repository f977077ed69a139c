/*
 * Serializable record of one fine for a vehicle: description, place, dates kept as strings,
 * amounts and paid flag as boxed values, and a payment form code. objectToView inflates a list row
 * showing the description and a second line that joins the converted fine date and the place.
 * compareTo orders fines by payment date.
 */
package br.com.telnetia.carrorama.interno.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;

public class Multa implements AdapterObject,Serializable{
	private static final long serialVersionUID = 221996102543866997L;
	private int id_multa;
	private String ds_multa;
	private String dt_multa;
	public String getDt_multa() {
		return dt_multa;
	}
	public void setDt_multa(String dt_multa) {
		this.dt_multa = dt_multa;
	}
	public String getDt_pagamento() {
		return dt_pagamento;
	}
	public void setDt_pagamento(String dt_pagamento) {
		this.dt_pagamento = dt_pagamento;
	}
	public String getDt_vencimento_pagamento() {
		return dt_vencimento_pagamento;
	}
	public void setDt_vencimento_pagamento(String dt_vencimento_pagamento) {
		this.dt_vencimento_pagamento = dt_vencimento_pagamento;
	}
	public Double getVl_multa() {
		return vl_multa;
	}
	public void setVl_multa(Double vl_multa) {
		this.vl_multa = vl_multa;
	}
	public Double getVl_pago() {
		return vl_pago;
	}
	public void setVl_pago(Double vl_pago) {
		this.vl_pago = vl_pago;
	}
	public Boolean getPaga() {
		return paga;
	}
	public void setPaga(Boolean paga) {
		this.paga = paga;
	}
	public int getId_multa() {
		return id_multa;
	}
	public void setId_multa(int id_multa) {
		this.id_multa = id_multa;
	}
	public String getDs_multa() {
		return ds_multa;
	}
	public void setDs_multa(String ds_multa) {
		this.ds_multa = ds_multa;
	}
	public String getLocal_multa() {
		return local_multa;
	}
	public void setLocal_multa(String local_multa) {
		this.local_multa = local_multa;
	}
	private String local_multa;
	private String dt_pagamento;
	private String dt_vencimento_pagamento;
	/**
	 * Double and Boolean here are boxed, so they stay null until set, unlike the int fields, which
	 * default to 0.
	 */
	private Double vl_multa;
	private Double vl_pago;
	private Boolean paga;
	private int forma_pagamento;
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	private int id_veiculo_fk;
	
	@Override
	public View objectToView(LayoutInflater inflater) {
		View view;
		
		view = inflater.inflate(R.layout.linha_multas, null, false);
		
		TextView tvNomeMultaLinha = (TextView) view.findViewById(R.id.tvNomeMultaLinha);
		TextView tvDataMultaLinha = (TextView) view.findViewById(R.id.tvDataMultaLinha);
		TypefacesManager.setFont(inflater.getContext(), tvNomeMultaLinha, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(), tvDataMultaLinha, "HelveticaNeueLt.ttf");

		tvNomeMultaLinha.setText(ds_multa);
		// The row reads "Em <converted date> - <place>", with dt_multa passed through DateTools
		// first. A null place prints as the text null.
		tvDataMultaLinha.setText("Em " + DateTools.fromStringUsToStringBr(dt_multa) + " - " + local_multa);
		
		return view;
	}
	public int getForma_pagamento() {
		return forma_pagamento;
	}
	public void setForma_pagamento(int forma_pagamento) {
		this.forma_pagamento = forma_pagamento;
	}
	
	/**
	 * Compares payment dates as plain strings, character by character, so the result follows text
	 * order, not parsed dates. Both dates must be non-null.
	 */
	public int compareTo(Multa lhs) {
		return getDt_pagamento().compareTo(lhs.getDt_pagamento());
	}
	
}
