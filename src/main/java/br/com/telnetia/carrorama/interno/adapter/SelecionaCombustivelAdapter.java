/*
 * Backs a list of fuels with a checkbox on each row and tracks which fuels are ticked. The
 * constructor seeds that selection from an optional array of earlier choices, matching each one by
 * name and id. getView sets each box from the selection, and both a tap on the row and a tap on
 * the box update it. Callers read the result through getCombustiveisSelecionados.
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

public class SelecionaCombustivelAdapter extends BaseAdapter {

	Context context;
	List<Combustivel> listCombustivel;
	/**
	 * Last entry whose name is exactly "GNV"; stays null when no fuel has that name.
	 */
	Combustivel gnvParaComparacao;
	/**
	 * Holds objects taken from listCombustivel, never the array's own objects, so the contains()
	 * checks in getView compare against the same instances.
	 */
	List<Combustivel> lstCombSelected;
	
	public SelecionaCombustivelAdapter(Context context,List<Combustivel> lst, Object[] arrayCombustiveis)
	{
		this.context = context;
		this.listCombustivel = lst;
		this.lstCombSelected = new ArrayList<Combustivel>();
		
		for(Combustivel c:lst)
		{
			if(c.getNome_combustivel().equals("GNV"))
				this.gnvParaComparacao = c;			
		}
		
		convertArrayToList(arrayCombustiveis);
	}
	
	
	/**
	 * A null array means nothing is preselected. For each displayed fuel, the first array element
	 * with an equal name and id adds it once, so repeats in the array add nothing more. Every
	 * element must be a Combustivel, or the cast throws ClassCastException.
	 */
	private void convertArrayToList(Object[] arrayCombustiveis)
	{
		if(arrayCombustiveis!=null)
			for (Combustivel cTmp : this.listCombustivel) {
				for(Object object : arrayCombustiveis)
				{			
					
					Combustivel combu = (Combustivel) object;	
					
					
					if (cTmp.getNome_combustivel().equals(combu.getNome_combustivel()) && cTmp.getId_combustivel() == combu.getId_combustivel()) {
						
						this.lstCombSelected.add(cTmp);
						break;
					}		
					
				}			
			}	
	}
	
	
	@Override
	public int getCount() {
		return this.listCombustivel.size();
	}

	@Override
	public Object getItem(int index) {
		return this.listCombustivel.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	/**
	 * Empties the very list passed to the constructor, because the adapter keeps that reference;
	 * the selection is left as it is.
	 */
	public void clearData() {
		listCombustivel.clear();
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		
		if(view==null)
    	{
			view = inflater.inflate(R.layout.linha_cadastro_combustiveis, parent, false);
    	}
		
		final Combustivel combu = (Combustivel) getItem(index);
		final RelativeLayout linha = (RelativeLayout) view.findViewById(R.id.linhaCombustivelCadastro);
		TextView tvCombustivel = (TextView) view.findViewById(R.id.tvCombustivelLinhaCadastro);
		tvCombustivel.setText(combu.getNome_combustivel());
		TypefacesManager.setFont(this.context, tvCombustivel, "HelveticaNeueLt.ttf");
		
		final CheckBox check = (CheckBox) view.findViewById(R.id.cbCombustivelCadastroLinha);
		// The old listener must be detached before setChecked: on a recycled row it still points
		// at another fuel and would add or remove that fuel.
		check.setOnCheckedChangeListener(null);
		check.setChecked(this.lstCombSelected.contains(combu));
		
		// A tap anywhere on the row flips the box, which fires the listener below, so both paths
		// update the selection the same way.
		linha.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(check.isChecked())
				{
					check.setChecked(false);
				}
				else
					check.setChecked(true);				
			}
		});
		
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					
					if(!lstCombSelected.contains(combu))
					{
						lstCombSelected.add(combu);
					}
					
				}
				else
				{
					
					if(lstCombSelected.contains(combu))
					{
						lstCombSelected.remove(combu);
					}
					
					
				}				
			}
		});
		
		// icon drawable is looked up by name from the fuel type
		ImageView imgCombustivel = (ImageView) view.findViewById(R.id.imgCombustivelLinhaCadastro);		
		// Type "GNV" gives drawable gas_gnv; getIdentifier returns 0 when no such drawable exists,
		// and resource 0 clears the background.
		int id = this.context.getResources().getIdentifier("gas_"+combu.getTp_combustivel().toLowerCase(), "drawable", this.context.getPackageName());
		imgCombustivel.setBackgroundResource(id);
		
		return view;
	}
	
	/**
	 * Returns the live list, which keeps changing as rows are toggled.
	 */
	public List<Combustivel> getCombustiveisSelecionados()
	{
		return lstCombSelected;		
	}

}
