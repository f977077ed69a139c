/*
 * List row model for Adaptavel. objectToView inflates linha_um_texto only when no view is given to
 * recycle, hiding its check image and setting the Roboto font at that point. On every call it
 * writes nome into lblTitulo.
 */
package br.com.telnetia.carrorama.despesas.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

/**
 * A row of the expenses list; its id picks the expense kind opened.
 */
public class DespesaAdp implements Adaptavel {

	private int id;
	private String nome = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		View view = convertView;
		// The check image and font are set only on a fresh inflate, because a recycled view
		// already carries them. nome is written on every call, since a recycled view may still
		// show another row's text.
		if (view == null) {
			view = inflater.inflate(R.layout.linha_um_texto, parent, false);
			view.findViewById(R.id.imgCheck).setVisibility(View.GONE);
			TypefacesManager.setFont(inflater.getContext(), (TextView) view.findViewById(R.id.lblTitulo), "Roboto-Regular.ttf");
		}
		((TextView) view.findViewById(R.id.lblTitulo)).setText(nome);
		return view;
	}
}
