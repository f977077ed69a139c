/*
 * Builds the settings list from entries appended through addConfiguracoes, each shown with its
 * name and an icon chosen by its position. Entries stay in the order they were added; the list
 * starts empty and only grows.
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
import br.com.telnetia.carrorama.interno.model.ConfiguracoesModel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracoesAdapter extends BaseAdapter {

	List<ConfiguracoesModel> listConfiguracoes = new ArrayList<ConfiguracoesModel>();
	
	Context context;
	
	public ConfiguracoesAdapter(Context c){
		this.context = c;
	}
		
	@Override
	public int getCount() {
		return listConfiguracoes.size();
	}

	@Override
	public Object getItem(int index) {
		return listConfiguracoes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if(view==null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linha_configuracoes, parent, false);
		
		ConfiguracoesModel c  = (ConfiguracoesModel)getItem(index);
		
		ImageView imgConfig = (ImageView)view.findViewById(R.id.imgConfigLinha);
		
		// The icon is found by name, so position 3 looks up drawable "config_3"; if no drawable
		// has that name, the id is 0.
		int id = context.getResources().getIdentifier("config_"+c.getPosicao(), "drawable", context.getPackageName());
		imgConfig.setImageResource(id);
		
		TextView tvNome = (TextView)view.findViewById(R.id.tvConfigLinha);
		tvNome.setText(c.getNome());
		TypefacesManager.setFont(context, tvNome, "HelveticaNeueLt.ttf");
		
		return view;
	}
	
	/**
	 * Appends to the end, so row order follows call order. The adapter does not notify its view,
	 * so rows added after the list is shown appear only when the view is refreshed.
	 */
	public void addConfiguracoes(String nome, int posicao){
		this.listConfiguracoes.add(new ConfiguracoesModel(nome, posicao));
	}

}
