/*
 * Lists fuel types for a fill-up screen and shows a check icon on the one whose type id equals the
 * id given at construction. Each row shows the fuel name and an icon looked up by drawable name.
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
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class CombustivelAbastecimentoAdapter extends BaseAdapter{

	Context context;
	List<Combustivel> listCombustivel;
	/**
	 * Compared with getId_tipo_combustivel of each item and fixed for the adapter's life.
	 */
	int idCombustivelDatela;
	
	public CombustivelAbastecimentoAdapter(Context context, List<Combustivel> listCombustivel, int idCombustivelDaTela){
		this.context = context;
		this.listCombustivel = listCombustivel;
		this.idCombustivelDatela = idCombustivelDaTela;
	}
	
	@Override
	public int getCount() {
		return listCombustivel.size();
	}

	@Override
	public Object getItem(int index) {
		return listCombustivel.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public void clearData() {
		listCombustivel.clear();
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (view == null) {
			view = inflater.inflate(R.layout.linha_combustiveis_abastecimento, parent, false);
		}
	
		Combustivel combu = (Combustivel)getItem(index);
		
		TextView tvCombustivel = (TextView)view.findViewById(R.id.tvCombustivelLinhaAbastecimento);
		tvCombustivel.setText(combu.getNome_combustivel());

		ImageView imgCheck = (ImageView)view.findViewById(R.id.imgCheckCombustivelAbastecimento);
		// Visibility is set on both branches because a recycled row keeps whatever state the
		// previous item left.
		if(idCombustivelDatela == combu.getId_tipo_combustivel()){
			imgCheck.setVisibility(View.VISIBLE);
		}else{
			imgCheck.setVisibility(View.INVISIBLE);
		}

		TypefacesManager.setFont(context, tvCombustivel, "HelveticaNeueLt.ttf");
		
		ImageView imgCombustivel = (ImageView)view.findViewById(R.id.imgCombustivelLinhaAbastecimento);
		// The drawable is found by name at runtime, so a tp_combustivel of "Diesel" looks up
		// "gas_diesel". getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier("gas_"+combu.getTp_combustivel().toLowerCase(), "drawable", context.getPackageName());
		imgCombustivel.setBackgroundResource(id);

		return view;
	}
}
