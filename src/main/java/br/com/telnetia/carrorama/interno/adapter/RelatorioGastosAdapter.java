/*
 * Feeds an ExpandableListView with an expense report: groups are the GastosHeader entries of
 * listDataHeader, and each header is the key to its GastosItem children in listDataChild. Group
 * rows show a title and a total; child rows show date, place, a description chosen by expense type
 * and the amount. Positions resolve through the caller's list and map, so every header in the list
 * needs an entry in the map, or getChild and getChildrenCount fail on a null list. getValorTotal
 * adds up the header values for a grand total.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.interno.model.GastosItem;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class RelatorioGastosAdapter extends BaseExpandableListAdapter implements Serializable {
	
	private static final long serialVersionUID = 1141390808981514371L;
	private final List<GastosHeader> listDataHeader;
    private final HashMap<GastosHeader, List<GastosItem>> listDataChild;
    private final Context context;
    NumberFormat nf ;
    Typeface tf;
    
    /**
     * dfl keeps three decimals for unit prices and dfv two for amounts, both grouped by thousands
     * in the default locale, e.g. dfl turns 5.4 into "5.400".
     */
    DecimalFormat dfl = new DecimalFormat("##,###,###,##0.000");
    DecimalFormat dfv = new DecimalFormat("##,###,###,##0.00");
    
    public RelatorioGastosAdapter(Context context, List<GastosHeader> listDataHeader,
            HashMap<GastosHeader, List<GastosItem>> listChildData) {
    	
    	this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        // Brazilian locale with exactly two decimals, so 1234.5 would read "1.234,50".
        this.nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        
    }

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The header object is the map key, so GastosHeader's equals and hashCode decide whether
		// its children are found.
		return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		GastosItem item = (GastosItem) getChild(groupPosition, childPosition);
        
        
		View view = convertView;
        
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.linha_item_gastos, null);
        }
        
        TextView tvDataRelGastos = (TextView) view.findViewById(R.id.tvDataRelGastos);
        TextView labelSeparadorRelGastos = (TextView) view.findViewById(R.id.labelSeparadorRelGastos);
        TextView tvLocalRelGastos = (TextView) view.findViewById(R.id.tvLocalRelGastos);
        TextView tvDescricaoRelGastos = (TextView) view.findViewById(R.id.tvDescricaoRelGastos);
        TextView tvValorRelGastos = (TextView) view.findViewById(R.id.tvValorRelGastos);
        
        TypefacesManager.setFont(context, tvDataRelGastos, "HelveticaMed.ttf");
        TypefacesManager.setFont(context, labelSeparadorRelGastos, "HelveticaMed.ttf");
        TypefacesManager.setFont(context, tvLocalRelGastos, "HelveticaMed.ttf");
        TypefacesManager.setFont(context, tvDescricaoRelGastos, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(context, tvValorRelGastos, "HelveticaNeueLt.ttf");
        
        String data = DateTools.fromStringUsToStringBr(item.getData());
        tvDataRelGastos.setText(data);
        
        String local = item.getLocal();
        // A place of "desconhecido" in any letter case, or a blank one, shows the fixed text
        // instead.
        if (local.trim().toUpperCase().equals("DESCONHECIDO") || local.trim().toUpperCase().equals("")) {
        	tvLocalRelGastos.setText("Local não informado.");
		}else{
			tvLocalRelGastos.setText(local);
		}
        
        // Fuel entries show the title plus the unit price, per m³ when the title contains "GNV"
        // and per liter otherwise, e.g. "Gasolina (R$ 5.890 /L)", kept to one line cut at the end.
        if (item.getTipoGasto() == 1) {//Abastecimento
        	String valorLitro = "R$ " + dfl.format(item.getValorLitro());
        	String combustivel = item.getCombustivel_titulo_gasto();
        	if (combustivel.contains("GNV")) {
				tvDescricaoRelGastos.setText(combustivel + " (" + valorLitro + " /m³)");
			}else{
				tvDescricaoRelGastos.setText(combustivel + " (" + valorLitro + " /L)");
			}
        	tvDescricaoRelGastos.setSingleLine(true);
        	tvDescricaoRelGastos.setEllipsize(TextUtils.TruncateAt.END);
		}else if (item.getTipoGasto() == 2) {
			tvDescricaoRelGastos.setText(item.getCombustivel_titulo_gasto());
		} else if (item.getTipoGasto() == 3) {
			tvDescricaoRelGastos.setText(item.getCombustivel_titulo_gasto());
		} else {
			tvDescricaoRelGastos.setText(item.getCombustivel_titulo_gasto());
		}
        // The class [R$] deletes every 'R' or '$' in the formatted number before a single "R$ "
        // prefix is added, e.g. 150 becomes "R$ 150.00" in a US default locale.
        tvValorRelGastos.setText("R$ " + dfv.format(item.getValorTotal()).replaceAll("[R$]", ""));
        
        return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GastosHeader header = (GastosHeader) getGroup(groupPosition);
        
        View view = convertView;
        
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.linha_grupo_gastos, null);
        }
        
        TextView tvTipoGastosLinhaGrupo = (TextView) view.findViewById(R.id.tvTipoGastosLinhaGrupo);
        TextView tvValorTotal = (TextView) view.findViewById(R.id.tvValorTotalRelatorioLinhaGrupo);
        
        TypefacesManager.setFont(context, tvTipoGastosLinhaGrupo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(context, tvValorTotal, "HelveticaNeueLt.ttf");
        
        // The group total comes from the header, not from summing its children.
        double valorTotal = header.getValor();
        tvValorTotal.setText("R$ " + dfv.format(valorTotal).replaceAll("[R$]", ""));
        
        tvTipoGastosLinhaGrupo.setText(header.getTitulo());
                
        return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change whenever the data moves.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Sums the header values, not the items; an empty header list gives 0, and headers of 100.0
	 * and 50.5 give 150.5.
	 */
	public double getValorTotal() {
		double valorTotal = 0;
		for (GastosHeader ghTmp : listDataHeader) {
			valorTotal += ghTmp.getValor();
		}
		return valorTotal;
	}
}
