/*
 * Feeds a ListView with brand/model rows kept in an in-memory list that callers fill through
 * addDadosMarcaModelo and empty through clearData. Each row shows the name in a custom font and
 * shows the check image only for entries flagged as selected.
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
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;

public class MarcaModeloAdapter extends BaseAdapter {
    
    /**
     * Rows appear in insertion order, and getItemId reuses the position as the id.
     */
    ArrayList<MarcaModeloModel> listMarcaModelo = new ArrayList<MarcaModeloModel>();
	Context context;
	
	public MarcaModeloAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return listMarcaModelo.size();
	}
	
	@Override
	public Object getItem(int index) {
		return listMarcaModelo.get(index);
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}
	
	public void clearData(){
		listMarcaModelo.clear();
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		
		View vi = view;

        // Inflates only when the ListView has no recycled row to offer; a recycled row is rebound
        // below, so each field shown must be set on every call.
        if (vi == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            vi = inflater.inflate(R.layout.linha_marca_modelo, parent, false);
        }
        
        MarcaModeloModel marcaModelo;
        marcaModelo = (MarcaModeloModel) getItem(index);
        
        TextView tvMarcaModelo = (TextView)vi.findViewById(R.id.tvMarcaModeloLinha);
        tvMarcaModelo.setText(marcaModelo.getMarcaModelo());
        TypefacesManager.setFont(context, tvMarcaModelo, "HelveticaNeueLt.ttf");
        
        ImageView imgCheck = (ImageView)vi.findViewById(R.id.imgCheckMarcaModeloLinha);
        // Both branches set visibility because a recycled row may still show the check of the item
        // it held before.
        if (marcaModelo.isSelecionado()){
        	imgCheck.setVisibility(View.VISIBLE);
        } else {
        	imgCheck.setVisibility(View.GONE);
        }
        
        return vi;
	}
	
	/**
	 * Appends without checking for a duplicate id; note the argument order (name, id) differs from
	 * the model constructor's (id, name).
	 */
	public void addDadosMarcaModelo(String marcaModelo, int id, boolean selecionado) {
		listMarcaModelo.add(new MarcaModeloModel(id, marcaModelo, selecionado));
	}
}
