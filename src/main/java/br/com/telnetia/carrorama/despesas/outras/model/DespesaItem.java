/*
 * Holds one expense item, an id and a name, and renders it as a list row with a name label and an
 * icon.
 */
package br.com.telnetia.carrorama.despesas.outras.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class DespesaItem implements Adaptavel {
	
	private int id_item_despesa = 0;
	private String nm_item_despesa = "";
	
	public int getId_item_despesa() {
		return id_item_despesa;
	}
	public void setId_item_despesa(int id_item_despesa) {
		this.id_item_despesa = id_item_despesa;
	}
	public String getNm_item_despesa() {
		return nm_item_despesa;
	}
	public void setNm_item_despesa(String nm_item_despesa) {
		this.nm_item_despesa = nm_item_despesa;
	}
	
	/**
	 * Inflates a new row on every call, leaving convertView unused, and shows the name in the
	 * HelveticaNeueLt font.
	 */
	@Override
	public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.linha_item_despesa,parent,false);
		
		TextView tvManutencaoItemNome = (TextView) view.findViewById(R.id.tvManutencaoItem);
		ImageView ivManutencaoItem = (ImageView) view.findViewById(R.id.imgManutencaoItem);
		
		TypefacesManager.setFont(inflater.getContext(), tvManutencaoItemNome, "HelveticaNeueLt.ttf");

		tvManutencaoItemNome.setText(nm_item_despesa);
		
		// The icon is found by drawable name, e.g. id 2 gives od_2. getIdentifier returns 0 when
		// no drawable has that name.
		int id = inflater.getContext().getResources().getIdentifier("od_" + id_item_despesa, "drawable", inflater.getContext().getPackageName());	
		
		ivManutencaoItem.setImageResource(id);
		
		return view;
	}

	
}
