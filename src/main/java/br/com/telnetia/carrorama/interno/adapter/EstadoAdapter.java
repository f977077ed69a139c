/*
 * Lists states as "Name [UF]" rows with a check icon on the selected ones, filled through addUf.
 * While drawing, getView records in posicaoAtual the index of a selected row, and getPosicaoAtual
 * returns it.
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
import br.com.telnetia.carrorama.interno.model.Uf;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;

public class EstadoAdapter extends BaseAdapter{
	
	ArrayList<Uf> listUf = new ArrayList<Uf>();
	private final Context context;
	
	public boolean isChanged;
	
	/**
	 * Set only while rows are drawn, so it stays 0 until a selected row has been rendered. If
	 * several items are selected, it holds whichever of them was drawn last.
	 */
	private int posicaoAtual;
	
	public EstadoAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return listUf.size();
	}

	@Override
	public Object getItem(int index) {
		return listUf.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	
	/**
	 * ADICIONA UF e ESTADO A LISTA DE ESTADOS
	 */
	public void addUf(int id, String uf, String estado, boolean selecionado){
		
		this.listUf.add(new Uf(id,uf,estado,selecionado));
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) { 
		if(view==null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linha_estado, parent, false);
		
		Uf uf = (Uf)getItem(index); 
		
		view.setTag(index);
		
		TextView tvEstado = (TextView)view.findViewById(R.id.tvEstado);
		ImageView imgCheck = (ImageView)view.findViewById(R.id.imgCheckEstado);
		
		TypefacesManager.setFont(context, tvEstado, "HelveticaNeueLt.ttf");
		
		// For estado "Bahia" and uf "BA", the row reads "Bahia [BA]".
		tvEstado.setText(uf.getEstado() + " ["+uf.getUf()+"]");
		
		
		if(uf.isSelecionado()){
			
			imgCheck.setVisibility(View.VISIBLE);
			
			posicaoAtual = index;
			
		}else{
			// Hidden on unselected rows so a recycled row does not keep the previous item's check.
			imgCheck.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
	
	public int getPosicaoAtual(){
		
		return posicaoAtual;
	}

}
