/*
 * Describes one installment as a list row: an amount, a paid flag, a text date and a description,
 * plus two untyped references to a parent and to the object the row came from, which objectToView
 * does not read. objectToView inflates the row and derives its status from paga and the date. A
 * paid row shows the date as the payment date with a green bullet. An unpaid row due today or
 * later shows it as the due date with an orange bullet, and an earlier unpaid row shows it as
 * overdue with a red bullet.
 */
package br.com.telnetia.carrorama.interno.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

public class DespesaParcela implements AdapterObject {

	// O pai da listagem
	private Object pai;

	// O objeto original
	private Object filho;

	// Atributos essenciais
	private double valor;
	private boolean paga;
	/**
	 * Read as the payment date when paga is true and as the due date otherwise. It must be
	 * non-null for unpaid rows, because objectToView calls compareTo on it.
	 */
	private String data;
	private String descricao;

	public Object getPai() {
		return pai;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getData() {
		return data;
	}

	public boolean isPaga() {
		return paga;
	}

	public double getValor() {
		return valor;
	}

	public Object getFilho() {
		return filho;
	}

	public void setPai(Object pai) {
		this.pai = pai;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setPaga(boolean paga) {
		this.paga = paga;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public void setFilho(Object filho) {
		this.filho = filho;
	}

	@Override
	public View objectToView(LayoutInflater inflater) {

		// Layout
		View view = inflater.inflate(R.layout.linha_pagamento_parcela, null, false);

		// Textview / ImageView
		TextView tvDescricaoPagamentoLinha = (TextView) view
				.findViewById(R.id.tvDescricaoPagamentoLinha);
		TextView tvVencimentoPagamentoLinha = (TextView) view
				.findViewById(R.id.tvVencimentoPagamentoLinha);
		TextView tvValorParcelaLinha = (TextView) view.findViewById(R.id.tvValorParcelaLinha);
		ImageView imgLedPagamentoLinha = (ImageView) view.findViewById(R.id.imgLedPagamentoLinha);
		
		// Fontes
		TypefacesManager.setFont(inflater.getContext(), tvDescricaoPagamentoLinha,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(), tvValorParcelaLinha,
				"HelveticaNeueLt.ttf");
		
		// O subtítulo pode ser medium
		TypefacesManager.setFont(inflater.getContext(), tvVencimentoPagamentoLinha,
				"HelveticaMed.ttf");

		// Descrição
		tvDescricaoPagamentoLinha.setText(descricao);

		// Já pagou?
		if (paga) {

			tvVencimentoPagamentoLinha.setText("Paga: " + DateTools.fromStringUsToStringBr(data));
			imgLedPagamentoLinha.setImageResource(R.drawable.bullet_green);
		}
		else {
			
			String dataHoje = DateTools.getTodayString(false);
			// The dates compare as text, which matches calendar order only when both strings share
			// the same year-first, fixed-width format. A due date equal to today gives 0 and still
			// counts as not overdue.
			if (data.compareTo(dataHoje) >= 0) {
				tvVencimentoPagamentoLinha.setText("Vence: "
						+ DateTools.fromStringUsToStringBr(data));
				imgLedPagamentoLinha.setImageResource(R.drawable.bullet_orange);
			}
			else {
				tvVencimentoPagamentoLinha.setText("Vencida: "
						+ DateTools.fromStringUsToStringBr(data));
				imgLedPagamentoLinha.setImageResource(R.drawable.bullet_red);
			}

		}

		// Valor
		tvValorParcelaLinha.setText("R$ "
				+ OperacoesMonetarias.doubleToStringMonetario(this.valor));
		
		return view;
	}

}
