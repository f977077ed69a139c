/*
 * Turns a list of payment methods into rows, each with one text line and a check image. Only the
 * row whose id equals the selected method's id shows the check. A new row is inflated, and its
 * child views cached in a ViewHolder tag, only when no recycled view is offered. Every call resets
 * the text and the check visibility. The list is kept by reference, so clearData empties the
 * caller's list too.
 */
package br.com.telnetia.carrorama.outros.formapagamento.adapter;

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

public class FormaPagamentoAdp extends BaseAdapter {
	private List<FormaPagamento> listFormasPagamento = new ArrayList<>();
	private Context context;
	/**
	 * May be null, in which case no row is checked; rows are matched by id, not by object
	 * identity.
	 */
	private final FormaPagamento formaPagamentoSelecionado;
	private LayoutInflater inflater;

	private class ViewHolder {
		private TextView lblTitulo;
		private ImageView imgCheck;
	}

	public FormaPagamentoAdp(Context ctx, List<FormaPagamento> listFormasPagamento, FormaPagamento formaPagamentoSelecionado) {
		context = ctx;
		this.listFormasPagamento = listFormasPagamento;
		this.formaPagamentoSelecionado = formaPagamentoSelecionado;
		inflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		return listFormasPagamento.size();
	}

	public Object getItem(int index) {
		return listFormasPagamento.get(index);
	}

	/**
	 * Ids are positions, so an item's id changes if the list order changes.
	 */
	public long getItemId(int index) {
		return index;
	}

	public void clearData() {
		listFormasPagamento.clear();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.linha_um_texto, parent, false);

				holder = new ViewHolder();
				holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
				holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

				// The font is set once per inflated row, and recycled rows keep it.
				TypefacesManager.setFont(context, holder.lblTitulo, "Roboto-Regular.ttf");

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FormaPagamento formaPagamento = (FormaPagamento) getItem(position);

			holder.lblTitulo.setText(formaPagamento.getDescricao());

			// Every branch sets the visibility because a recycled row may still show the check
			// from a row bound earlier.
			if (formaPagamentoSelecionado != null) {
				if (formaPagamento.getId() == formaPagamentoSelecionado.getId()) {
					holder.imgCheck.setVisibility(View.VISIBLE);
				} else {
					holder.imgCheck.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.imgCheck.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return convertView;
	}
}
