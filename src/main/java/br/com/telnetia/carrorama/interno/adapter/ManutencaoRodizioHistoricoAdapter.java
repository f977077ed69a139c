/*
 * Draws the tire rotation history as a vertical timeline, one row per RodizioPneus, with connector
 * lines above and below each row's marker. Which lines show depends on the neighbouring items and
 * their maintenance id, so rows of one maintenance are joined. Only adjacent items are compared,
 * so rows of the same maintenance that are not next to each other in the list form separate
 * groups. Each row also shows the tire's balloon icon, a status bullet and tire image chosen by
 * ativo_pneu, the date from DateTools, and the origin and destination positions spelled out by
 * getPosicaoCompletaString.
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
import br.com.telnetia.carrorama.interno.model.RodizioPneus;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class ManutencaoRodizioHistoricoAdapter extends BaseAdapter {

	List<RodizioPneus> listRodizioPneus = new ArrayList<RodizioPneus>();
	private final Context context;

	public ManutencaoRodizioHistoricoAdapter(Context c, List<RodizioPneus> listRodizioPneus) {
		this.context = c;
		this.listRodizioPneus = listRodizioPneus;
	}

	@Override
	public int getCount() {
		return listRodizioPneus.size();
	}

	@Override
	public Object getItem(int index) {
		return listRodizioPneus.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (view == null)	view = inflater.inflate(R.layout.linha_historico_rodizios, parent, false);
		
		ImageView ivLinhaTopHistRodizio = (ImageView)view.findViewById(R.id.ivLinhaTopHistRodizio);
		ImageView ivLinhaBottomHistRodizio = (ImageView)view.findViewById(R.id.ivLinhaBottomHistRodizio);
		
		//RODIZIO ATUAL
		RodizioPneus rp = (RodizioPneus) getItem(index);
		
		//PROXIMO
		RodizioPneus rpNext;
		
		// Neighbours are null at the ends of the list, and the checks below treat that as the
		// start or end of the timeline.
		if((index+1)<getCount()){
			rpNext = (RodizioPneus) getItem(index+1);
		}else{
			rpNext = null;
		}
		
		//ANTERIOR
		RodizioPneus rpPrev;
		
		if((index-1)>=0){
			rpPrev = (RodizioPneus) getItem(index-1);
		}else{
			rpPrev = null;
		}
		
		//VERIFICAACAO DE POSICAO DA LINHA NA TIMELINE E POSICAO DA BOLINHA NA LINHA
		if (rpPrev == null) {
			//eh o primeiro
			ivLinhaTopHistRodizio.setVisibility(View.INVISIBLE);
			ivLinhaBottomHistRodizio.setVisibility(View.VISIBLE);
		} else if (rpNext == null) {
			// eh o ultimo
			ivLinhaTopHistRodizio.setVisibility(View.VISIBLE);
			ivLinhaBottomHistRodizio.setVisibility(View.INVISIBLE);
		} else {

			// Trace with maintenance ids [7,7,9,9]: index 0 has no previous item, so the top is
			// hidden and the bottom shown. Index 1 matches its previous item but not the next, so
			// the top is shown and the bottom hidden. Index 2 differs from its previous item, so
			// the top is hidden and the bottom shown. Index 3 is last, so the top is shown and the
			// bottom hidden. The first row always shows its bottom line and the last row always
			// shows its top line, whatever their neighbours' ids.
			if(rpPrev.getId_manutencao_fk() == rp.getId_manutencao_fk()
					&& rpNext.getId_manutencao_fk() == rp.getId_manutencao_fk()) {

				// nao eh o primeiro nem o ultimo
				ivLinhaTopHistRodizio.setVisibility(View.VISIBLE);
				ivLinhaBottomHistRodizio.setVisibility(View.VISIBLE);
				
			} else if(rpPrev.getId_manutencao_fk() != rp.getId_manutencao_fk()){
				//nao eh o ultimo mas deixa de ser igual ao anterior por ser o primeiro do proximo grupo
				ivLinhaTopHistRodizio.setVisibility(View.INVISIBLE);
				ivLinhaBottomHistRodizio.setVisibility(View.VISIBLE);
				
			} else if(rpNext.getId_manutencao_fk() != rp.getId_manutencao_fk()){
				//eh o ultimo do grupo
				ivLinhaTopHistRodizio.setVisibility(View.VISIBLE);
				ivLinhaBottomHistRodizio.setVisibility(View.INVISIBLE);
				
			} else{
				// nao eh o primeiro nem o ultimo
				ivLinhaTopHistRodizio.setVisibility(View.VISIBLE);
				ivLinhaBottomHistRodizio.setVisibility(View.VISIBLE);
			}
		}
		
		//ICONE DE IDENTIFICACAO DO PNEU
		ImageView ivIdPneu = (ImageView)view.findViewById(R.id.ivIdPneuHistRodizio);		
		
		// The drawable name is built from the tire identifier, for example identifier 2 gives
		// "pneu_xhdpi_balloon_2". A missing drawable gives id 0.
		int id = context.getResources().getIdentifier("pneu_xhdpi_balloon_" + rp.getIdentificador_pneu(), "drawable", context.getPackageName());		
		ivIdPneu.setImageResource(id);
		
		//ICONE DE STATUS DESSA TROCA
		ImageView ivStatusPneuHistRodizio = (ImageView)view.findViewById(R.id.ivStatusPneuHistRodizio);
		// ativo_pneu picks both the green or red bullet here and the filled or empty tire image
		// below.
		ivStatusPneuHistRodizio.setImageResource(rp.isAtivo_pneu() ? R.drawable.bullet_green : R.drawable.bullet_red);
		
		//ICONE DO PNEU PREENCHIDO OU NAO
		ImageView ivPneuView = (ImageView)view.findViewById(R.id.ivPneuHistRodizio);
		ivPneuView.setImageResource(rp.isAtivo_pneu() ? R.drawable.pneu_xhdpi : R.drawable.pneu_xhdpi_empty);
		
		//DATA DA TROCA
		TextView tvDataRodizio = (TextView)view.findViewById(R.id.tvDataRodizio);
		TypefacesManager.setFont(context, tvDataRodizio, "HelveticaNeueLt.ttf");
		// dt_troca is stored in the US-style format that DateTools converts, and is shown in the
		// Brazilian form it returns.
		tvDataRodizio.setText(DateTools.fromStringUsToStringBr(rp.getDt_troca()));
		
		//POSICAO ANTERIOR
		TextView tvPosicaoAnterior = (TextView)view.findViewById(R.id.tvPosicaoAnterior);
		TypefacesManager.setFont(context, tvPosicaoAnterior, "helvetica-normal.ttf");
		tvPosicaoAnterior.setText(getPosicaoCompletaString(rp.getPosicao_origem()));
		
		//POSICAO ATUAL
		TextView tvPosicaoAtual = (TextView)view.findViewById(R.id.tvPosicaoAtual);
		TypefacesManager.setFont(context, tvPosicaoAtual, "helvetica-normal.ttf");
		tvPosicaoAtual.setText(getPosicaoCompletaString(rp.getPosicao_final()));
		
		//LABEL - ORIGEM
		TextView labelPosicaoOrigem = (TextView)view.findViewById(R.id.labelPosicaoOrigem);
		TypefacesManager.setFont(context, labelPosicaoOrigem, "helvetica-normal.ttf");
		
		//LABEL - DESTINO
		TextView labelPosicaoDestino = (TextView)view.findViewById(R.id.labelPosicaoDestino);
		TypefacesManager.setFont(context, labelPosicaoDestino, "helvetica-normal.ttf");
		
		return view;
	}
	
	/**
	 * Maps the codes DD, DE, TD, TE and ES to their Portuguese labels, and any other code yields
	 * "ERRO!!!". A null argument throws NullPointerException because equals is called on it.
	 */
	public static String getPosicaoCompletaString(String posicao){
		
		return posicao.equals("DD") ? "Dianteira Direita" :
									posicao.equals("DE") ? "Dianteira Esquerda" :
										posicao.equals("TD") ? "Traseira Direita" : 
											posicao.equals("TE") ? "Traseira Esquerda" : 
												posicao.equals("ES") ? "Estepe" : "ERRO!!!";
	}
}
