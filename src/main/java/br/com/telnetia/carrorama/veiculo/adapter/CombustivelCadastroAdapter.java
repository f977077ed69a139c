/*
 * Lists fuel families with one check box each and tracks which ones are ticked in lstCombSelected.
 * The constructor seeds that selection from an array of previously chosen families.
 * getCombustiveisSelecionados returns the live selection as the user changes it.
 */
package br.com.telnetia.carrorama.veiculo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class CombustivelCadastroAdapter extends BaseAdapter{

	Context context;
	List<FamiliaCombustivel> listTipoCombustivel;
	List<FamiliaCombustivel> lstCombSelected;
	
	public CombustivelCadastroAdapter(Context context, List<FamiliaCombustivel> listTipoCombustivel, Object[] arrayCombustiveis) {
		this.context = context;
		this.listTipoCombustivel = listTipoCombustivel;
		lstCombSelected = new ArrayList<FamiliaCombustivel>();
		convertArrayToList(arrayCombustiveis);
	}

	/**
	 * Matches on both tp_combustivel and id_combustivel, and stores the adapter's own list object
	 * rather than the array's. Later contains checks in getView therefore compare against the same
	 * instances. The break stops a list item from being added twice. Every array element must be a
	 * FamiliaCombustivel.
	 */
	private void convertArrayToList(Object[] arrayCombustiveis) {
		if(arrayCombustiveis != null){
			for (FamiliaCombustivel cTmp : listTipoCombustivel) {
				for (Object object : arrayCombustiveis) {
					FamiliaCombustivel combu = (FamiliaCombustivel) object;
					if(cTmp.getTp_combustivel().equals(combu.getTp_combustivel()) && cTmp.getId_combustivel() == combu.getId_combustivel()){
						lstCombSelected.add(cTmp);
						break;
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return listTipoCombustivel.size();
	}

	@Override
	public Object getItem(int index) {
		return listTipoCombustivel.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Clears the list passed to the constructor itself, not a copy. The selection is kept.
	 */
	public void clearData() {
		listTipoCombustivel.clear();
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (view == null) {
			view = inflater.inflate(R.layout.linha_cadastro_combustiveis, parent, false);
		}
		
		final FamiliaCombustivel combu = (FamiliaCombustivel) getItem(index);
		TextView tvCombustivel = (TextView) view.findViewById(R.id.tvCombustivelLinhaCadastro);
		tvCombustivel.setText(combu.getTp_combustivel());
		TypefacesManager.setFont(context, tvCombustivel, "Roboto-Regular.ttf");
		
		CheckBox check = (CheckBox) view.findViewById(R.id.cbCombustivelCadastroLinha);
		
		// The listener is removed before setChecked. Otherwise, binding a recycled row would fire
		// the previous row's listener and change that family's selection.
		check.setOnCheckedChangeListener(null);
		check.setChecked(lstCombSelected.contains(combu) ? true : false);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(!lstCombSelected.contains(combu)){
						lstCombSelected.add(combu);
					}
				} else {
					if(lstCombSelected.contains(combu)){
						lstCombSelected.remove(combu);
					}
				}
			}
		});
		
		ImageView imgCombustivel = (ImageView) view.findViewById(R.id.imgCombustivelLinhaCadastro);
		// The icon name is "gas_" plus the lower-cased type; for example, type "ABC" looks up
		// drawable "gas_abc".
		int id = context.getResources().getIdentifier("gas_" + combu.getTp_combustivel().toLowerCase(), "drawable", context.getPackageName());
		imgCombustivel.setBackgroundResource(id);
		return view;
	}
	
	public List<FamiliaCombustivel> getCombustiveisSelecionados(){
		return lstCombSelected;
	}

}
