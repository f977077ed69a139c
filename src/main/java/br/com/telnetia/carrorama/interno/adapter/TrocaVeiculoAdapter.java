/*
 * Binds the rows of a vehicle-switching list. Each row shows a nickname, a subtitle built from
 * make, model and plate, the vehicle photo, and a check mark on the active vehicle. A row view
 * handed in by the list is reused, and a new one is inflated only when none is given.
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
import br.com.telnetia.carrorama.veiculo.model.TrocaVeiculoModel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class TrocaVeiculoAdapter extends BaseAdapter {
	
	
	
	List <TrocaVeiculoModel> listVeiculo = new ArrayList<TrocaVeiculoModel>();	
    Context context;

    public TrocaVeiculoAdapter(Context context, List<TrocaVeiculoModel> lista)
    {
    	this.context = context;
    	// Keeps the caller's list itself, so clearData empties that same list.
    	listVeiculo = lista;
    }
    
		
    @Override
    public int getCount() {
        return listVeiculo.size();
    }

    @Override
    public Object getItem(int index) {
        return listVeiculo.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public void clearData() {
    	listVeiculo.clear();
	}

    @Override
    public View getView(int index, View view, ViewGroup parent) {

    	if(view==null)
    	{
	    	LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.linha_troca_veiculo, parent, false);
    	}
		

		
		TrocaVeiculoModel veiculo = (TrocaVeiculoModel) getItem(index);
		
		TextView tvApelido = (TextView) view.findViewById(R.id.tvApelidoVeiculoLinhaTroca);
		
		TextView tvMarcaModelo = (TextView) view.findViewById(R.id.tvMarcaModeloVeiculoLinhaTroca);
		
		ImageView imgAtivo = (ImageView) view.findViewById(R.id.imgYesVeiculoLinhaTroca);
		
		ImageView imgAvatar = (ImageView) view.findViewById(R.id.imgAvatarVeiculoLinhaTroca);
		
		
		TypefacesManager.setFont(context, tvApelido, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(context, tvMarcaModelo, "HelveticaMed.ttf");
		
		tvApelido.setText(veiculo.getApelido());
		
		// With no plate (null or empty) the subtitle reads "marca | modelo"; otherwise the make is
		// left out and it reads "modelo | placa".
		if(veiculo.getPlaca()==null || veiculo.getPlaca().equals(""))
			tvMarcaModelo.setText(veiculo.getMarca()+" | "+veiculo.getModelo());
        else
        	tvMarcaModelo.setText(veiculo.getModelo()+" | "+veiculo.getPlaca());
		
		// Inactive vehicles get resource 0, which clears any check mark a reused row still
		// carries.
		if(veiculo.isAtivo())
			imgAtivo.setBackgroundResource(R.drawable.check_yes);
		else
			imgAtivo.setBackgroundResource(0);
		
		// A null photo leaves the avatar empty.
		imgAvatar.setImageBitmap(veiculo.getFoto());
		

		return view;
    }
}
