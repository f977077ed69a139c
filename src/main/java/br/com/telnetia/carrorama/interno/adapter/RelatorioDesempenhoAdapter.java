/*
 * Renders one row per fuel-efficiency report entry from a list handed over at construction. Each
 * row shows the date range converted from US to Brazilian format, an icon chosen by fuel-type
 * name, the amount consumed in liters or cubic meters, the distance run and the km-per-unit
 * result. The caller's list object is kept as is, so changes the caller makes to it appear once
 * the list redraws.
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
import br.com.telnetia.carrorama.interno.model.RelatorioDesempenhoModel;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RelatorioDesempenhoAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * The empty initial list is replaced by the constructor argument, so a null argument makes
	 * getCount fail.
	 */
	List<RelatorioDesempenhoModel> listDesempenho = new ArrayList<RelatorioDesempenhoModel>();
	
	public RelatorioDesempenhoAdapter(Context context, List<RelatorioDesempenhoModel> listDesempenho) {
		this.context = context;
		this.listDesempenho = listDesempenho;
	}
	
	@Override
	public int getCount() {
		return listDesempenho.size();
	}
	
	@Override
	public Object getItem(int index) {
		return listDesempenho.get(index);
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
            vi = inflater.inflate(R.layout.linha_relatorio_desempenho, parent, false);
        }
		
		RelatorioDesempenhoModel desempenho;
		desempenho = (RelatorioDesempenhoModel) getItem(index);
		
		ImageView imgCombustiveRelDesemp = (ImageView)vi.findViewById(R.id.imgCombustiveRelDesemp);
		TextView tvData = (TextView)vi.findViewById(R.id.tvRangeDataRelDesemp);
		TextView tvCombustivel = (TextView)vi.findViewById(R.id.tvCombustivelRelDesemp);
		TextView labelConsumido = (TextView)vi.findViewById(R.id.labelConsumidoRelDesemp);
		TextView tvConsumido = (TextView)vi.findViewById(R.id.tvConsumidoRelDesemp);
		TextView labelPercorrido = (TextView)vi.findViewById(R.id.labelPercorridoRelDesemp);
		TextView tvPercorrido = (TextView)vi.findViewById(R.id.tvPercorridoRelDesemp);
		TextView labelUnidadeRelDesemp = (TextView)vi.findViewById(R.id.labelUnidadeRelDesemp);
		TextView tvDesempenho = (TextView)vi.findViewById(R.id.tvDesempenhoRelDesemp);
		
		TypefacesManager.setFont(context, tvData, "helvetica-normal.ttf");
		TypefacesManager.setFont(context, tvCombustivel, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(context, labelConsumido, "HelveticaMed.ttf");
		TypefacesManager.setFont(context, tvConsumido, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(context, labelPercorrido, "HelveticaMed.ttf");
		TypefacesManager.setFont(context, tvPercorrido, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(context, tvDesempenho, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(context, labelUnidadeRelDesemp, "HelveticaMed.ttf");
		
		// Builds the drawable name from the fuel type, e.g. "Etanol" becomes "gas_etanol";
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier("gas_" + desempenho.getTp_combustivel().toLowerCase(), "drawable", context.getPackageName());
		imgCombustiveRelDesemp.setImageResource(id);
		
		// At least one integer digit and exactly one decimal, e.g. 5.68 prints as "5.7", with the
		// separator taken from the default locale.
		DecimalFormat df = new DecimalFormat("#####0.0");
				
		String dataInicioBr = DateTools.fromStringUsToStringBr(desempenho.getDataInicio());
		String dataTerminoBr = DateTools.fromStringUsToStringBr(desempenho.getDataTermino());
		
		tvData.setText(dataInicioBr+ " a " +dataTerminoBr);
		tvCombustivel.setText(desempenho.getNome_combustivel());
		
		// Type id 7 is measured in cubic meters, so both the amount and the unit label switch to
		// m³; every other id uses liters.
		if (desempenho.getId_tipo_combustivel() == 7){//GNV
			tvConsumido.setText(df.format(desempenho.getConsumido()) + " m³");
			labelUnidadeRelDesemp.setText("km/m³");
		}else{
			tvConsumido.setText(df.format(desempenho.getConsumido()) + " L");
			labelUnidadeRelDesemp.setText("km/L");
		}
		
		// A zero distance is flagged as uncertain, printing "0 km (?)".
		if (desempenho.getPercorrido() == 0){
			tvPercorrido.setText(desempenho.getPercorrido() +" km (?)");
		} else {
			tvPercorrido.setText(desempenho.getPercorrido()+" km");
		}
				
		
		// The dash appears only when both distance and result are zero; zero distance with a
		// nonzero result still prints the number.
		if (desempenho.getPercorrido() == 0 && desempenho.getDesempenho() == 0) {
			tvDesempenho.setText("-");
		} else {
			DecimalFormat df1 = new DecimalFormat("#####0.0");
			tvDesempenho.setText(df1.format(desempenho.getDesempenho()));
		}
		
		return vi;
	}
}
