/*
 * Adapts a list of CondutorCategoria rows for an Android list view, drawing each row as one line
 * of text with a check icon. The icon is visible only on the row whose category id equals that of
 * the preselected category given to the constructor. Row views are inflated once and then reused,
 * with their child views kept in a ViewHolder stored in the view's tag.
 */
package br.com.telnetia.carrorama.condutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.model.CondutorCategoria;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class CategoriaCnhAdp extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, so the adapter keeps the
	 * caller's list object itself.
	 */
	private List<CondutorCategoria> listCategoriasCNH = new ArrayList<CondutorCategoria>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * May be null, in which case no row shows the check icon.
	 */
	private final CondutorCategoria categoriaCNHSelecionado;

	public CategoriaCnhAdp(Context ctx, List<CondutorCategoria> listCategoriasCNH, CondutorCategoria categoriaCNHSelecionado) {
		this.context = ctx;
		this.listCategoriasCNH = listCategoriasCNH;
		this.categoriaCNHSelecionado = categoriaCNHSelecionado;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {

		return listCategoriasCNH.size();
	}

	@Override
	public Object getItem(int index) {

		return listCategoriasCNH.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position itself serves as the id, so a row's id changes whenever items before it are
		// added or removed.
		return index;
	}

	public void clearData() {
		// Clears the same list object the caller passed to the constructor.
		listCategoriasCNH.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		try {
			// A null convertView means there is no recycled row, so a new one is inflated and its
			// ViewHolder is built and stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.linha_um_texto,
						parent, false);
				holder = new ViewHolder();

				holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
				holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);

				TypefacesManager.setFont(context, holder.lblTitulo, "Roboto-Regular.ttf");

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CondutorCategoria condutorCategoria = (CondutorCategoria) getItem(position);

			// INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
			// a row is checked.
			if (categoriaCNHSelecionado != null) {
				if (condutorCategoria.getId_categoria_cnh() == categoriaCNHSelecionado.getId_categoria_cnh()) {
					holder.imgCheck.setVisibility(View.VISIBLE);
				} else {
					holder.imgCheck.setVisibility(View.INVISIBLE);
				}

			} else {
				holder.imgCheck.setVisibility(View.INVISIBLE);
			}

			holder.lblTitulo.setText(condutorCategoria.getNm_categoria());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView imgCheck;
		private TextView lblTitulo;
	}
}
