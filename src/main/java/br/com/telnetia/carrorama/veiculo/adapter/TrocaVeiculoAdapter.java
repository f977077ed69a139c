/*
 * Binds a caller-supplied list of TrocaVeiculoModel entries to rows. Each row shows a nickname, a
 * make/model line, an active check mark and a photo. Views are looked up on every bind; only the
 * inflated row is reused.
 */
package br.com.telnetia.carrorama.veiculo.adapter;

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

public class TrocaVeiculoAdapter extends BaseAdapter{

	Context context;
	List<TrocaVeiculoModel> listVeiculo = new ArrayList<TrocaVeiculoModel>();
	
	public TrocaVeiculoAdapter(Context context, List<TrocaVeiculoModel> lista) {
		this.context = context;
		// The constructor's list replaces the initializer's empty list, so the adapter shares the
		// caller's list.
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

	/**
	 * Clears the list given to the constructor, which the caller also holds.
	 */
	public void clearData() {
		listVeiculo.clear();
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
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
		
		// With a plate, the line reads "modelo | placa". A null or empty plate falls back to
		// "marca | modelo".
		if(veiculo.getPlaca() != null && !veiculo.getPlaca().equals("")){
			tvMarcaModelo.setText(veiculo.getModelo() + " | " + veiculo.getPlaca());
		} else {
			tvMarcaModelo.setText(veiculo.getMarca() + " | " + veiculo.getModelo());
		}
		
		if(veiculo.isAtivo()){
			imgAtivo.setBackgroundResource(R.drawable.check_yes);
		} else {
			// Resource 0 removes the background, so a recycled row from an active vehicle does not
			// keep its check mark.
			imgAtivo.setBackgroundResource(0);
		}
		
		imgAvatar.setImageBitmap(veiculo.getFoto());
		
		return view;
	}

}
