/*
 * Shows a checkable list of fuels and keeps the checked ones in lstCombSelected, which
 * getCombustiveisSelecionados returns. The constructor seeds that selection from an array of
 * previously chosen fuels, matched to listCombustivel entries by type and id. Tapping the row
 * toggles its checkbox, and the checkbox listener adds or removes the item. Row clicks and direct
 * checkbox taps therefore update the selection the same way.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class CombustivelCadastroAdapter extends BaseAdapter{

	Context context;
	List<Combustivel> listCombustivel;
	/**
	 * Holds the matching entries of listCombustivel themselves, not the array's objects, so the
	 * contains checks in getView test the same objects that are drawn.
	 */
	List<Combustivel> lstCombSelected;
	
	public CombustivelCadastroAdapter(Context context, List<Combustivel> listCombustivel, Object[] arrayCombustiveis){
		this.context = context;
		this.listCombustivel = listCombustivel;
		lstCombSelected = new ArrayList<Combustivel>();
		convertArrayToList(arrayCombustiveis);
	}
	
	/**
	 * For each listed fuel, finds the first array element with equal tp_combustivel and
	 * id_combustivel. The break adds each listed fuel at most once, even if the array repeats it.
	 * A null array leaves nothing selected. Every element must be a Combustivel, or the cast
	 * throws ClassCastException.
	 */
	private void convertArrayToList(Object[] arrayCombustiveis){
		
		if(arrayCombustiveis!=null){
			for(Combustivel cTmp : listCombustivel){
				for(Object object : arrayCombustiveis){
					
					Combustivel combu = (Combustivel) object;
					
					if(cTmp.getTp_combustivel().equals(combu.getTp_combustivel()) && cTmp.getId_combustivel()==combu.getId_combustivel()){
						lstCombSelected.add(cTmp);
						
						break;
					}
				}
			}
		}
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
			view = inflater.inflate(R.layout.linha_cadastro_combustiveis, parent, false);
		}
	
		final Combustivel combu = (Combustivel)getItem(index);

		RelativeLayout linha = (RelativeLayout)view.findViewById(R.id.linhaCombustivelCadastro);
		
		TextView tvCombustivel = (TextView)view.findViewById(R.id.tvCombustivelLinhaCadastro);
		tvCombustivel.setText(combu.getTp_combustivel());
		TypefacesManager.setFont(context, tvCombustivel, "HelveticaNeueLt.ttf");
		
		CheckBox check = (CheckBox)view.findViewById(R.id.cbCombustivelCadastroLinha);
		// a recycled row still holds the listener bound to its previous item
		check.setOnCheckedChangeListener(null);
		// The checked state comes from the selection list and not from the view, because the row
		// may be recycled from another item.
		check.setChecked(lstCombSelected.contains(combu));
		
		linha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
			
				// setChecked calls the checkbox listener set below, and that listener updates the
				// selection.
				if(check.isChecked()){
					check.setChecked(false);
				}else{
					check.setChecked(true);
				}
			}
		});
		
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// The contains guards keep the selection free of duplicates when the same state is
				// set twice.
				if(isChecked){
					if(!lstCombSelected.contains(combu)){
						lstCombSelected.add(combu);
					}
						
				}else{
					if(lstCombSelected.contains(combu)){
						lstCombSelected.remove(combu);
					}
				}
				
			}
		});

		ImageView imgCombustivel = (ImageView)view.findViewById(R.id.imgCombustivelLinhaCadastro);
		// Uses the same drawable-by-name rule, for example "gas_" plus the lower-cased type; a
		// missing drawable gives id 0.
		int id = context.getResources().getIdentifier("gas_"+combu.getTp_combustivel().toLowerCase(), "drawable", context.getPackageName());
		imgCombustivel.setBackgroundResource(id);
		
		return view;
	}
	
	public List<Combustivel> getCombustiveisSelecionados(){
		
		return lstCombSelected;
	}
}
