/*
 * Lists payment methods and shows a check icon on the method whose id matches the one given at
 * construction. A null selection leaves every check hidden.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class FormasDePagamentoAdapter  extends BaseAdapter{
	
		Context context;
		/**
		 * The empty list from the initializer is replaced by the constructor argument, which is
		 * kept by reference, so clearData empties the caller's list.
		 */
		List<FormaPagamento> listFormasPagamento = new ArrayList<FormaPagamento>();
		private final FormaPagamento formaPagamentoSelecionado;
		
		public FormasDePagamentoAdapter(Context c, List<FormaPagamento> listFormasPagamento, FormaPagamento formaPagamento){
			this.context = c;
			this.listFormasPagamento = listFormasPagamento;
			this.formaPagamentoSelecionado = formaPagamento;
		}
			
		@Override
		public int getCount() {
			return listFormasPagamento.size();
		}

		@Override
		public Object getItem(int index) {
			return listFormasPagamento.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}
		
		public void clearData() {
			listFormasPagamento.clear();
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) { 
			if(view==null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linha_forma_de_pagamento, parent, false);
			
			FormaPagamento marcaModelo = (FormaPagamento)getItem(index); 
			
			ImageView iv = (ImageView)view.findViewById(R.id.imgCheckFormaDePagamentoLinha);
			
			// 0 and 4 are the values of View.VISIBLE and View.INVISIBLE. Items are compared by
			// getId, so a different object with the same id still counts as selected.
			if(formaPagamentoSelecionado!=null){
				if(marcaModelo.getId()==formaPagamentoSelecionado.getId()){
					iv.setVisibility(0);
				}else{
					// Every branch sets visibility because a recycled row keeps the previous
					// item's check state.
					iv.setVisibility(4);
				}
			}else{
				iv.setVisibility(4);
			}
				
			TextView tvForma = (TextView)view.findViewById(R.id.tvFormaDePagamentoLinha);
			tvForma.setText(marcaModelo.getDescricao());
			
			TypefacesManager.setFont(context, tvForma, "HelveticaNeueLt.ttf");
			
			return view;
		}

}
