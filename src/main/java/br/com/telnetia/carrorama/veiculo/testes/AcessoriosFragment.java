/*
 * Shows the current vehicle's accessories in a list, using an AcessoriosItemAdapter built over the
 * host MeuVeiculoActivity's acessorios2 list. onCreateView finds the ListView and takes the
 * activity. The adapter is attached later, in onActivityCreated. getAcessorios2 copies the
 * adapter's list back into the activity.
 */
package br.com.telnetia.carrorama.veiculo.testes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.AcessoriosItemAdapter;
import br.com.telnetia.carrorama.interno.model.Acessorio;

import java.util.List;

public class AcessoriosFragment extends ListFragment {

	private View layout;
	private MeuVeiculoActivity mva;
	private ListView lvAcessorios;
	private AcessoriosItemAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_meu_veiculo_4, container, false);
		
		loadView();
		loadData();
		loadViewInData();
		
		return layout;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		buildListAcessorios();
		
	}

	private void loadView() {
		
		// android.R.id.list is the id ListFragment requires for the ListView it manages.
		lvAcessorios = (ListView) layout.findViewById(android.R.id.list);
		lvAcessorios.setVerticalFadingEdgeEnabled(false);
		lvAcessorios.setFadingEdgeLength(0);
		
	}

	private void loadData() {

		mva = (MeuVeiculoActivity) getActivity();
		
	}
	
	private void loadViewInData(){
		
	}
	
	private void buildListAcessorios(){
				
		// The adapter is built only once per fragment instance, so a recreated view reuses it and
		// whatever state its list holds.
		if(adapter == null) adapter = new AcessoriosItemAdapter(mva, mva.acessorios2);
		lvAcessorios.setAdapter(adapter);
		
	}
	
	protected List<Acessorio> getAcessorios2(){
		
		// buildListAcessorios must have run first, because adapter stays null until then.
		mva.acessorios2 = adapter.getListAcessorios();
		
		return mva.acessorios2;
	}
	
	private List<Acessorio> getListaVazia(){
		
		// Fetches the accessory list for the current vehicle id from the AppD singleton, then
		// clears the active flag on every entry.
		List<Acessorio> listaVazia = AppD.getInstance().acessorio.retornaListaAcessorios(mva.veiculoAtualizado.getId_veiculo());
		
		for(Acessorio a : listaVazia) a.setAcessorio_ativo(false);
		
		return listaVazia;
		
	}

}
