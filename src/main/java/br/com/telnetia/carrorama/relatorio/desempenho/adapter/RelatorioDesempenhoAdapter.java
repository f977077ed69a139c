/*
 * Adapts a performance report to an ExpandableListView: one group row per DesempenhoHeader with
 * its period, fuel, consumption, distance and km-per-unit result, and beneath it one child row per
 * DesempenhoItem stored in the map under that header. The list reads group and child counts first,
 * then requests each row it draws from getGroupView or getChildView, passing a recycled view when
 * available. Each child row reads the fuel type and its family from the database on every call.
 * Icons in both row kinds are resolved from a "gas_" drawable name built at run time.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.relatorio.desempenho.model.DesempenhoHeader;
import br.com.telnetia.carrorama.relatorio.desempenho.model.DesempenhoItem;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatorioDesempenhoAdapter extends BaseExpandableListAdapter implements Serializable {

	Typeface tf;
	DecimalFormat dfl = new DecimalFormat("##,###,###,##0.000");
	DecimalFormat dfv = new DecimalFormat("##,###,###,##0.00");

	private static final long serialVersionUID = 1141390808981514371L;
	
	private final Context context;
	private final List<DesempenhoHeader> listDataHeader;
	private final Map<DesempenhoHeader, List<DesempenhoItem>> listDataChild;
	
	NumberFormat nf;

	/**
	 * References, not copies, of the caller's list and map are kept, so changes made to them later
	 * are what the next count or view request sees.
	 */
	public RelatorioDesempenhoAdapter(final Context context, final List<DesempenhoHeader> listDataHeader, HashMap<DesempenhoHeader, List<DesempenhoItem>> listChildData) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
		// Recupera info locale
		this.nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));		
		this.nf.setMinimumFractionDigits(2);
        this.nf.setMaximumFractionDigits(2);

	}

	
	/**
	 * Two-step lookup: groupPosition selects the header, which is then the key into the child map;
	 * (0, 3) is the fourth item under the first header.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	/**
	 * Inflates the item layout only when no recycled view is given, without attaching it to parent
	 * since the list does that. Title, date, distance, padding and icon are rewritten on every
	 * call so a reused view shows this row's data.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

		DesempenhoItem item = (DesempenhoItem) getChild(groupPosition, childPosition);

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			view = inflater.inflate(R.layout.layout_item_desempenho, parent,	false);
		}
		
		// Obter as views da linha
		TextView tvLinhaPrincipal		= (TextView) 	view.findViewById(R.id.lblTitulo);
		TextView tvLinhaSecundaria		= (TextView) 	view.findViewById(R.id.lblSubTitulo);
		
		TextView tvLinhaValor			= (TextView) 	view.findViewById(R.id.lblValor);
		TextView lblPercorrido			= (TextView) 	view.findViewById(R.id.lblPercorrido);
		
		ImageView imgLinha				= (ImageView)	view.findViewById(R.id.imgIcone);
		// The downward connector marks that another row follows: for a group of 2 children,
		// position 0 gets VISIBLE and position 1, the last, gets GONE through the isLastChild
		// branch.
		ImageView imgLineDown			= (ImageView)	view.findViewById(R.id.imgLineDown);
		
		// The last linha não tem a linha vertical pra baixo
		if ( childPosition < getChildrenCount(groupPosition)-1) {
			imgLineDown.setVisibility(ImageView.VISIBLE);
		} else if ( isLastChild ){
			imgLineDown.setVisibility(ImageView.GONE);
		}
		
		// Seta Typeface
		TypefacesManager.setFont(this.context, 	tvLinhaPrincipal, 	"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	tvLinhaSecundaria, 	"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	tvLinhaValor, 		"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	lblPercorrido, 		"Roboto-Regular.ttf");

		// Obter Objeto
		CarroramaDatabase db;
		db = CarroramaDatabase.getInstance();
		// The item's fuel id yields its TipoCombustivel, whose name becomes the title; the type's
		// family id then yields the FamiliaCombustivel used for the icon. Both queries run on
		// every row drawn.
		TipoCombustivel tipoCombustivel = db.TipoCombustivel().consultarTipoCombustivelById(item.getId_combustivel());
		FamiliaCombustivel familiaCombustivel = db.FamiliaCombustivel().consultarCombustivelById( tipoCombustivel.getId_familia_combustivel() );
		
		
		// Set Valores
		tvLinhaPrincipal.setText( tipoCombustivel.getNome_combustivel() );
		tvLinhaSecundaria.setText( DateTools.fromStringUsToStringBr( item.getDt_abastecimento() ) );
		
		// A positive distance prints as "N km"; zero or a negative value keeps the number but adds
		// a question mark, e.g. 0 gives "0 km (?)".
		if ( item.getPercorrido() > 0 ){
			tvLinhaValor.setText( item.getPercorrido() + " km" );			
		}else{
			tvLinhaValor.setText( item.getPercorrido() + " km (?)" );
		}
		
		// Right padding of 8 dp in pixels for the current density, truncated to int, e.g. 24 px at
		// density 3.0; the other three sides are set to 0.
		int si = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.context.getResources().getDisplayMetrics());
		tvLinhaValor.setPadding(0, 0, si, 0);

		// Obtem o icone conforme o tipo do combustível
		int id = this.context.getResources(   ).getIdentifier(	"gas_" + familiaCombustivel.getTp_combustivel().toLowerCase(), "drawable", this.context.getPackageName() );
		// The drawable id comes from "gas_" plus the family's type text lowercased, looked up by
		// name in this package's resources.
		imgLinha.setImageResource(id);
		return view;
	}
	
	
	/**
	 * Each header in the list must have an entry in the child map, because HashMap.get gives null
	 * for a missing key and size() on null throws NullPointerException; an empty list yields a
	 * childless group.
	 */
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

	
	@SuppressLint("ResourceAsColor") @Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
				
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.layout_grupo_desempenho, parent,	false);
		}
		
		DesempenhoHeader desempenho = (DesempenhoHeader) getGroup(groupPosition);

		ImageView imgCombustiveRelDesemp			= (ImageView)	view.findViewById(R.id.imgCombustiveRelDesemp);
		TextView  tvData					= (TextView)	view.findViewById(R.id.tvRangeDataRelDesemp);
		TextView  tvCombustivel				= (TextView)	view.findViewById(R.id.tvCombustivelRelDesemp);
		
		TextView  labelConsumido			= (TextView)	view.findViewById(R.id.labelConsumidoRelDesemp);
		TextView  tvConsumido				= (TextView)	view.findViewById(R.id.tvConsumidoRelDesemp);

		TextView  labelPercorrido			= (TextView)	view.findViewById(R.id.labelPercorridoRelDesemp);
		TextView  tvPercorrido				= (TextView)	view.findViewById(R.id.tvPercorridoRelDesemp);

		TextView  labelUnidadeRelDesemp =	(TextView)	view.findViewById(R.id.labelUnidadeRelDesemp);
		TextView  tvDesempenho				= (TextView)	view.findViewById(R.id.tvDesempenhoRelDesemp);

		ImageView imgLineDown			= (ImageView)	view.findViewById(R.id.imgLineDown);
		
		// Aplica TypeFace
		TypefacesManager.setFont(this.context, 	tvData, 			"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	tvCombustivel, 		"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	labelConsumido, 	"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	tvConsumido, 		"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	labelPercorrido, 	"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	tvPercorrido, 		"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	tvDesempenho, 		"Roboto-Regular.ttf");
		TypefacesManager.setFont(this.context, 	labelUnidadeRelDesemp, 		"Roboto-Regular.ttf");

		// Ajusta icone
		if ( desempenho.getId_combustivel() != 0 ){
			// Fuel id 0 maps to the fixed gas_mistura drawable; any nonzero id builds "gas_" plus
			// its type text in lowercase.
			int id 	= this.context.getResources(   ).getIdentifier(	"gas_" + desempenho.getTp_combustivel().toLowerCase(), "drawable",  this.context.getPackageName() );
			imgCombustiveRelDesemp.setImageResource(id);
		}else{
			int id 	= this.context.getResources(   ).getIdentifier(	"gas_mistura", "drawable",  this.context.getPackageName() );
			imgCombustiveRelDesemp.setImageResource(id);
		}
		
		// One decimal place, no grouping and at least one integer digit, with the default locale's
		// separators, so 7.06 prints as "7.1".
		DecimalFormat df = new DecimalFormat("#####0.0");

		String dataInicioBr  = DateTools.fromStringUsToStringBr( desempenho.getDataInicio() );
		String dataTerminoBr = DateTools.fromStringUsToStringBr( desempenho.getDataTermino() );
		
		tvData.setText( dataInicioBr + " a " + dataTerminoBr );
		tvCombustivel.setText( desempenho.getTp_combustivel() );
		
		// Id 4 switches the units to cubic metres: " m³" after the amount and km/m³ on the label.
		// All other ids use " L" and km/L, e.g. 38.04 with id 1 gives "38.0 L".
		if ( desempenho.getId_combustivel() == 4 ){
			tvConsumido.setText( df.format(desempenho.getConsumido()) + " m³" );	
			labelUnidadeRelDesemp.setText("km/m³");
		}else{
			tvConsumido.setText( df.format(desempenho.getConsumido()) + " L" );	
			labelUnidadeRelDesemp.setText("km/L");
		}
		
		// The raw distance is shown; only an exact zero adds " (?)".
		if ( desempenho.getPercorrido() == 0 ){
			tvPercorrido.setText( desempenho.getPercorrido() + " km (?)");
		}else{
			tvPercorrido.setText( desempenho.getPercorrido() + " km");			
		}
		
		// Performance always goes through the one-decimal pattern, so zero shows as "0.0" and
		// 15.34 as "15.3".
		DecimalFormat df1 = new DecimalFormat("#####0.0");
		tvDesempenho.setText( df1.format(desempenho.getDesempenho()) );			

        // Expanded groups show arrow_minimized and a visible line toward their first child;
        // collapsed ones show arrow_maximized with the line INVISIBLE, hidden but still reserving
        // its space.
        ImageView iv = (ImageView)  view.findViewById(R.id.ivIndicator);
        if ( isExpanded ) {
            iv.setImageResource(R.drawable.arrow_minimized);
			imgLineDown.setVisibility(ImageView.VISIBLE);
        } else {
            iv.setImageResource(R.drawable.arrow_maximized);
			imgLineDown.setVisibility(ImageView.INVISIBLE);
        }
        
		return view;
	}

	
	/**
	 * getGroupId and getChildId only return positions, and child ids repeat in every group, so ids
	 * are reported as not stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
