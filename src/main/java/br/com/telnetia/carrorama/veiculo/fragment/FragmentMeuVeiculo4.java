/*
 * Lists the vehicle's accessories as checkable rows and detects whether the user changed any of
 * them. buildListAcessorios loads the list from the database into acessorios1, which serves as the
 * baseline. It hands clones (acessorios2) to the adapter, so edits never touch the baseline.
 * alteracaoNaListaDeAcessorios compares the adapter's current list against that baseline.
 */
package br.com.telnetia.carrorama.veiculo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.adapter.AcessorioAdp;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;

import java.util.ArrayList;
import java.util.List;

public class FragmentMeuVeiculo4 extends Fragment {

	private ListView lvAcessorios;
	AcessorioAdp acessorioAdp;
	MeuVeiculoActivity activityMeuVeiculo;
	List<Acessorio> acessorios1;
	List<Acessorio> acessorios2;
	public boolean isLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance survives activity recreation, but onCreateView still runs again, which
		// reloads both lists from the database and re-fetches the activity.
		setRetainInstance(true);
	}

	public static final FragmentMeuVeiculo4 newInstance() {
		return new FragmentMeuVeiculo4();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.layout_meu_veiculo_4, container, false);
		activityMeuVeiculo = (MeuVeiculoActivity) getActivity();

		lvAcessorios = (ListView) rootView.findViewById(R.id.lvAcessorios);
		
		lvAcessorios.setVerticalFadingEdgeEnabled(false);
		lvAcessorios.setFadingEdgeLength(0);

		lvAcessorios.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping anywhere on a row flips that row's checkbox, not just tapping the box
				// itself.
				CheckBox ckbCheck = (CheckBox) view.findViewById(R.id.ckbCheck);

				if (ckbCheck.isChecked()) {
					ckbCheck.setChecked(false);
				} else {
					ckbCheck.setChecked(true);
				}
			}
		});

		loadData();

		isLoaded = true;

		return rootView;
	}

	private void loadData() {

		buildListAcessorios();
	}

	private void buildListAcessorios() {

		// Loaded by the current vehicle's id. This list is kept untouched as the reference for
		// change detection.
		acessorios1 = CarroramaDatabase.getInstance().Acessorio()
				.retornaListaAcessorios(activityMeuVeiculo.getVeiculoAtualizado().getId_veiculo());

		// Working copies, so the original list can be compared against later edits
		acessorios2 = new ArrayList<Acessorio>();

		for (Acessorio acessorio : acessorios1) {
			Acessorio a = null;
			try {
				// A clone that fails is only logged, and that accessory is left out of the adapter
				// list.
				a = (Acessorio) acessorio.clone();
				acessorios2.add(a);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		
		acessorioAdp = new AcessorioAdp(getActivity(), acessorios2);

		lvAcessorios.setAdapter(acessorioAdp);
	}

	/**
	 * Replaces acessorios2 with the adapter's list, so any later use of the field sees the
	 * adapter's state.
	 */
	public List<Acessorio> getAcessorios2() {
		acessorios2 = acessorioAdp.getListAcessorios();
		return acessorios2;
	}

	/**
	 * Gives a fresh database list for the given vehicle id with every accessory marked inactive.
	 * It has no effect on the displayed list.
	 */
	public List<Acessorio> getListaVazia(int idVeiculo) {

		List<Acessorio> listaVazia = CarroramaDatabase.getInstance()
				.Acessorio().retornaListaAcessorios(idVeiculo);

		for (Acessorio acessorio : listaVazia)
			acessorio.setAcessorio_ativo(false);

		return listaVazia;
	}

	/**
	 * Compares the active flags pair by pair in list order and returns true at the first
	 * difference. It relies on both lists having the same order and the baseline being at least as
	 * long as the current list.
	 */
	public boolean alteracaoNaListaDeAcessorios() {
		boolean alteracao = false;

		List<Acessorio> listaAtual = getAcessorios2();
		List<Acessorio> listaAntiga = acessorios1;

		int index = 0;

		for (Acessorio acessorioAtual : listaAtual) {
			if (acessorioAtual.isAcessorio_ativo() != listaAntiga.get(index)
					.isAcessorio_ativo()) {
				alteracao = true;
				break;
			}
			index++;
		}
		return alteracao;
	}
}
