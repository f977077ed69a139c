/*
 * Lists fuel stations from an in-memory list filled by addPosto. Each row shows a shortened name,
 * the first line of the notes, and a check or grey background for the active station. The edit
 * button reloads the station by id through AppD and opens LocalRegistroActivity in edit mode.
 * Tapping the row empties this adapter's rows and has lp rebuild the list with a toggled active
 * id, then scrolls back to the tapped position.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.LocalListaActivity;
import br.com.telnetia.carrorama.abastecimento.LocalRegistroActivity;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;

public class PostosAdapter extends BaseAdapter {
	
	/**
	 * Rows keep insertion order; getItemId returns the position itself.
	 */
	ArrayList<Posto> listPosto = new ArrayList<Posto>();
	Context context;
	LocalListaActivity lp = new LocalListaActivity();
	public PostosAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return listPosto.size();
	}
	
	@Override
	public Object getItem(int index) {
		return listPosto.get(index);
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		
	    View vi = view;

        if (vi == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            vi = inflater.inflate(R.layout.linha_posto, parent, false);
        }
        
        Posto posto;
        posto = (Posto) getItem(index);
        // Final copy of the position so the row's click listener can scroll back to it.
        final int index2 = index;
        
        TextView tvNome = (TextView)vi.findViewById(R.id.tvNomePostoLinha);
        TextView tvObservacao = (TextView)vi.findViewById(R.id.tvDescricaoPostoLinha);
        Button btEditar = (Button)vi.findViewById(R.id.btEditarListaPostos);
        ImageView imgCheck = (ImageView)vi.findViewById(R.id.imgCheckPostoLinha);
        RelativeLayout layoutPosto = (RelativeLayout)vi.findViewById(R.id.linhaPosto);
        
        TypefacesManager.setFont(context, tvNome, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(context, tvObservacao, "helvetica-normal.ttf");
        
        String nome = posto.getNome();
        // Names of 25 or more characters keep their first 20 plus "...", so a 30-character name
        // shows as 23 characters; names of 21 to 24 characters show whole.
        if (nome.length() >= 25){
        	nome = nome.substring(0, 20) + "...";
        }
        tvNome.setText(nome);
        
        // Trimming first drops leading line breaks, so the loop below cuts at the first break
        // inside the text.
        String obs = posto.getObservacoes().trim();
        
        // keep only the first line of the notes
        for (int i = 0; i < obs.length(); i++) {
			if (obs.trim().charAt(i) == '\n') {
				obs = obs.substring(0, i);
				break;
			}
		}
        
        // Notes of 30 or more characters keep their first 29 plus "...", giving 32 characters.
        if (obs.length() >= 30){
        	obs = obs.substring(0, 29) + "...";
        }
        // Notes that were empty or only whitespace reach here as "" and show the placeholder.
        if (obs.equals("") || obs == null) {
        	tvObservacao.setText("(sem notas)");
		} else {
			tvObservacao.setText(obs);
		}
        
        // Both branches set the background so a recycled row never keeps the previous station's
        // check.
        if (posto.getAtivo() == true){
        	imgCheck.setBackgroundResource(R.drawable.check_yes_sem_fundo);
        	
        } else {
        	imgCheck.setBackgroundResource(R.color.cinza_claro);
        }
        
        btEditar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, LocalRegistroActivity.class);
				// The extra is a fresh lookup by id, so the editor receives the stored record
				// rather than the four fields this adapter keeps.
				it.putExtra("posto", getPosto(posto.getId()));
				it.putExtra("isCadastro", false);
				context.startActivity(it);
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
        
        layoutPosto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empties this adapter's rows before lp rebuilds the list.
				clearData();
				// Toggle: tapping the active station sets the active id to 1, tapping any other
				// makes it active; with station 5 active, tapping 5 gives 1 and tapping 8 gives 8.
				if (lp.getIdPostoAtivo() == posto.getId()) {
					lp.setIdPostoAtivo(1);
				}else{
					lp.setIdPostoAtivo(posto.getId());
				}
				
				lp.buildList(lp.getIdPostoAtivo());
				LocalListaActivity.lv.setSelection(index2);				
			}
		});
        
        return vi;
	}
	
	/**
	 * Reads the full record from the store reached through AppD, not from listPosto.
	 */
	public Posto getPosto(int id) {
		return AppD.getInstance().posto.consultaPostoById(id);
	}
	
	/**
	 * Builds the row's Posto from the four fields and appends it without a duplicate check.
	 */
	public void addPosto(int id, String nome, String observacoes, boolean ativo) {
		Posto posto = new Posto();
		posto.setId(id);
		posto.setNome(nome);
		posto.setObservacoes(observacoes);
		posto.setAtivo(Boolean.valueOf(ativo));
		listPosto.add(posto);
	}
	
	public void clearData(){
		listPosto.clear();
	}
}
