/*
 * Holds one maintenance item's numeric id and name and turns it into a list row. objectToView
 * inflates a layout, puts the name in a text view with a custom font, and picks the row icon from
 * a drawable whose name is built from the id. compareTo orders items by name.
 */
package br.com.telnetia.carrorama.interno.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;

public class ManutencaoItens implements AdapterObject,Serializable{

	private static final long serialVersionUID = -9020201707550727337L;
	
	private int id_manutencao_item;
	private String nm_manutencao;
	
	public int getId_manutencao_item() {
		return id_manutencao_item;
	}
	public void setId_manutencao_item(int id_manutencao_item) {
		this.id_manutencao_item = id_manutencao_item;
	}
	public String getNm_manutencao() {
		return nm_manutencao;
	}
	public void setNm_manutencao(String nm_manutencao) {
		this.nm_manutencao = nm_manutencao;
	}
	
	/**
	 * Uses case-sensitive lexicographic order of the names, so "Zeta" sorts before "alfa".
	 */
	public int compareTo(ManutencaoItens sr) {
		return getNm_manutencao().compareTo(sr.getNm_manutencao());
	}
	@Override
	public View objectToView(LayoutInflater inflater) {
		View view;
		
		view = inflater.inflate(R.layout.linha_item_manutencao, null, false);

		TextView tvManutencaoItemNome = (TextView) view.findViewById(R.id.tvManutencaoItem);
		ImageView ivManutencaoItem = (ImageView) view.findViewById(R.id.imgManutencaoItem);
		TypefacesManager.setFont(inflater.getContext(), tvManutencaoItemNome, "HelveticaNeueLt.ttf");
		tvManutencaoItemNome.setText(nm_manutencao);
		// Looks up the drawable by name at run time, so id 12 needs a resource named manut_12.
		// getIdentifier returns 0 when no such resource exists.
		int id = inflater.getContext().getResources().getIdentifier("manut_"+id_manutencao_item, "drawable", inflater.getContext().getPackageName());
		ivManutencaoItem.setImageResource(id);
		return view;

	}
}
