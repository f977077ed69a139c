/*
 * Shows a stored expense report as an expandable list, with groups from the report's headers and
 * children from its per-header item map. The fragment reads the serialized report from its
 * arguments while creating its view, and hands both collections to an adapter bound to the list.
 */
package br.com.telnetia.carrorama.relatorio.gastos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.gastos.adapter.RelatorioGastosAdapter;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosItem;
import br.com.telnetia.carrorama.relatorio.gastos.model.RelatorioGasto;

import java.util.HashMap;
import java.util.List;

public class GastosListaContentFragment extends Fragment {
	
	/**
	 * Assigned in onCreateView before loadData runs, because loadData sets the adapter on it.
	 */
	private ExpandableListView elvRelGastos; 
	
    public GastosListaContentFragment() {}
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so the container only supplies layout
        // parameters and the fragment manager attaches the view.
        View rootView = inflater.inflate(R.layout.fragment_relatorios_gastos_lista, container, false);
        this.elvRelGastos = (ExpandableListView) rootView.findViewById(R.id.elvRelGastos);
        
        /*Carrega dados*/
        loadData();
        
        return rootView;
    }

    private void loadData() {
    	
    	// Precondition: the fragment must be created with an arguments Bundle holding a
    	// RelatorioGasto under "relatorioDeGastos", or the lookups below fail.
    	Bundle bundle = getArguments();
    	
    	RelatorioGasto relatorioDeGastosModel = (RelatorioGasto) bundle.getSerializable("relatorioDeGastos");

    	boolean checkAbastecimento = bundle.getBoolean("checkAbastecimento");
		boolean checkManutencao = bundle.getBoolean("checkManutencao");
		boolean checkDespesa = bundle.getBoolean("checkDespesa");
		
		String dataInicio = bundle.getString("dataInicio");
		String dataTermino = bundle.getString("dataTermino");
    	
    	
    	// The header list gives the group order, and the map gives each header's children; both
    	// are passed on by reference to the adapter.
    	List<GastosHeader> header = relatorioDeGastosModel.getListDataHeader();
    	HashMap<GastosHeader, List<GastosItem>> listChildData = relatorioDeGastosModel.getListChildData();
    	
    	
		RelatorioGastosAdapter relatorioDeGastosAdapter = new RelatorioGastosAdapter(getContext(), header, listChildData);
    	elvRelGastos.setAdapter(relatorioDeGastosAdapter);
    	
    }		
}
