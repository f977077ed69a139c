/*
 * Lists fuel families as checkbox rows and keeps the checked ones in lstCombSelected, which
 * getCombustiveisSelecionados hands back. The constructor seeds that selection from an array
 * matched by fuel id. Each getView call sets a row's check from the selection and installs a
 * listener that adds or removes its family as the user toggles it.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.adapter;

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
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class SelecionaCombustivelAdapter extends BaseAdapter {
	
	Context context;
	List<FamiliaCombustivel> listTipoCombustivel;
	/**
	 * Holds objects taken from listTipoCombustivel itself, so contains and remove in getView match
	 * the same objects the rows show.
	 */
	List<FamiliaCombustivel> lstCombSelected;
	FamiliaCombustivel gnvParaComparacao;
	
	
	public SelecionaCombustivelAdapter(final Context context, final List<FamiliaCombustivel> listTipoCombustivel,  final Object[] arrayCombustiveis) {
		super();

		this.context = context;
		this.listTipoCombustivel = listTipoCombustivel;
		lstCombSelected = new ArrayList<FamiliaCombustivel>();
		
		for( FamiliaCombustivel cTmp : listTipoCombustivel){
			if ( cTmp.getId_combustivel() == 4 ){
				gnvParaComparacao = cTmp;
			}
		}
		convertArrayToList(arrayCombustiveis);

	}
	
	/**
	 * For each family in list order, scans the array for the same fuel id and adds the list's own
	 * object; break makes array duplicates add it once. A null array leaves the selection empty,
	 * and a non-FamiliaCombustivel element throws ClassCastException.
	 */
	private void convertArrayToList(final Object[] arrayCombustiveis ){		
		if ( arrayCombustiveis != null ){

			for( FamiliaCombustivel cTmp : listTipoCombustivel){
				for( Object object : arrayCombustiveis){
					FamiliaCombustivel combu = (FamiliaCombustivel) object;
					if (  cTmp.getId_combustivel() == combu.getId_combustivel() ){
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
	 * Empties the caller's list itself, so getCount drops to 0; the selection is left as is.
	 */
	public void clearData(){
		this.listTipoCombustivel.clear();
	}
	
	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		
		if (view == null) {
			view = inflater.inflate(R.layout.linha_cadastro_combustiveis, parent,	false);
		}

		final FamiliaCombustivel combu = (FamiliaCombustivel) getItem(index);

		// Obter DNA do XML
		RelativeLayout layout		=	(RelativeLayout)	view.findViewById(R.id.linhaCombustivelCadastro);
		TextView tvCombustivel	=	(TextView)			view.findViewById(R.id.tvCombustivelLinhaCadastro);
		tvCombustivel.setText(combu.getTp_combustivel());
		TypefacesManager.setFont(this.context, tvCombustivel, "Roboto-Regular.ttf");
		
		CheckBox check 		=	(CheckBox) 			view.findViewById(R.id.cbCombustivelCadastroLinha);
		// Cleared first because a recycled checkbox still carries the previous row's listener,
		// which setChecked would fire and so add or remove that other family.
		check.setOnCheckedChangeListener(null);
		check.setChecked( this.lstCombSelected.contains( combu ) );

		// Mantém a lista de selecionados sincronizada com o check
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
	            if (isChecked){
	            	if ( ! lstCombSelected.contains( combu ) ){
	            		lstCombSelected.add( combu );
	            	}
	            }else{
	            	if ( lstCombSelected.contains( combu ) ){
	            		lstCombSelected.remove( combu );
	            	}
	            }
	        }
	    });

		ImageView imgCombustivel =	(ImageView) view.findViewById(R.id.imgCombustivelLinhaCadastro);
		int id = context.getResources().getIdentifier("gas_" + combu.getTp_combustivel().toLowerCase() , "drawable", context.getPackageName());
		// Set as background, from "gas_" plus the family's type text lowercased.
		imgCombustivel.setBackgroundResource(id);
		
		return view;
	}
	
	/**
	 * Returns the live selection list, so it reflects later toggles and edits through it reach the
	 * adapter.
	 */
	public List<FamiliaCombustivel> getCombustiveisSelecionados(){
		return this.lstCombSelected;
	}
}
