/*
 * Lists insurance policies from a list owned by the caller, marking the row at posicaoAntiga with
 * a check image and showing each row blue or red by whether its expiry date has passed. setPosicao
 * moves the mark; the info icon opens DadosSeguroActivity with that row's Seguro as an extra.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.DadosSeguroActivity;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class SeguroAdapter extends BaseAdapter{
	
	private final Activity activity;
	private final List<Seguro> listSeguro;
	/**
	 * Holds the check image of the last row drawn as marked; only getView writes it.
	 */
	private ImageView imgCheck;
	/**
	 * Position of the marked row; a value outside 0 to getCount()-1 marks no row.
	 */
	private int posicaoAntiga;
	
	public SeguroAdapter(Activity activity, List<Seguro> listSeguro, int posicaoAntiga) {
		
		this.listSeguro = listSeguro;
		this.posicaoAntiga = posicaoAntiga;
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return listSeguro.size();
	}
	
	@Override
	public Object getItem(int index) {
		return listSeguro.get(index);
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}
	
	/**
	 * Changes only the field; rows show the new mark once the list redraws.
	 */
	public void setPosicao(int posicao) {
		posicaoAntiga = posicao;
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		
		if (view == null) {
            view = inflater.inflate(R.layout.linha_seguro, null, false);
        }
		
        TextView tvInstituicaoSeguro = (TextView)view.findViewById(R.id.tvInstituicaoSeguro);
        TypefacesManager.setFont(inflater.getContext(), tvInstituicaoSeguro, "HelveticaNeueLt.ttf");
        
        TextView tvDataValidadeSeguro = (TextView)view.findViewById(R.id.tvDataValidadeSeguro);
        TypefacesManager.setFont(inflater.getContext(), tvDataValidadeSeguro, "HelveticaNeueLt.ttf");
        
        ImageView imgCorSeguro = (ImageView)view.findViewById(R.id.imgCorSeguro);
		
		// Both branches set visibility because rows are recycled; INVISIBLE keeps the image's
		// space so unmarked rows keep the same layout.
		if (index == posicaoAntiga) {
			imgCheck = (ImageView)view.findViewById(R.id.imgCheck);
			imgCheck.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.imgCheck).setVisibility(View.INVISIBLE);
		}
		
		final Seguro seguro = (Seguro) getItem(index);
		tvInstituicaoSeguro.setText(seguro.getNm_seguradora());
		
		 String dataHojeUs = DateTools.getTodayString(false);
	     
		 // Expiry and today's date are compared as text, so a policy expiring today (compareTo 0)
		 // counts as valid and only strictly smaller strings count as expired.
		 if (seguro.getDt_validade().compareTo(dataHojeUs) < 0) {
			imgCorSeguro.setImageResource(R.drawable.bullet_red);
			tvDataValidadeSeguro.setText("Expirado em " + DateTools.fromStringUsToStringBr(seguro.getDt_validade()));
		}else{
			imgCorSeguro.setImageResource(R.drawable.bullet_blue);
			tvDataValidadeSeguro.setText("Válido até " +DateTools.fromStringUsToStringBr(seguro.getDt_validade()));
		}
		 
		ImageView info = (ImageView)view.findViewById(R.id.imgInfo);
		info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, DadosSeguroActivity.class);
				// The policy travels as an intent extra, which requires Seguro to be Serializable
				// or Parcelable.
				intent.putExtra("seguroSelecionado", seguro);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
			}
		});
		return view;
	}
}
