/*
 * Edits the specification fields of the vehicle held by the host MeuVeiculoActivity's
 * veiculoAtualizado. onCreateView binds the views, fonts and input limits, takes the activity,
 * then fills the fields from the vehicle. The value and tank fields are BlockedSelectionEditText
 * views, given a monetary mask and a volume mask respectively.
 */
package br.com.telnetia.carrorama.veiculo.testes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

public class EspecificacaoFragment extends Fragment {

	private View layout;
	private MeuVeiculoActivity mva;
	private TextView labelPortas;
	private TextView labelPassageiros;
	private TextView labelPotencia;
	private TextView labelCapacidadeTanque;
	private TextView labelValorVeiculo;
	private TextView labelAnotacoes;
	
	protected EditText etPortas;
	protected EditText etPassageiros;
	protected EditText etPotencia;
	/**
	 * Typed as BlockedSelectionEditText so that loadView can call the mask setters on them.
	 */
	protected BlockedSelectionEditText etCapacidadeTanque;
	protected BlockedSelectionEditText etValorVeiculo;
	protected EditText etAnotacoes;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_meu_veiculo_3, container, false);
		
		// loadView and loadData must both run before loadViewInData, which reads the widgets and
		// mva.
		loadView();
		loadData();
		loadViewInData();
		
		return layout;
	}
	
	private void loadViewInData(){
		
		// Doors and passengers of zero are shown as empty, while power and tank capacity are
		// always written out, so a zero appears as text.
		etPortas.setText(mva.veiculoAtualizado.getPortas() > 0 ? String.valueOf(mva.veiculoAtualizado.getPortas()) : "");
		etPassageiros.setText(mva.veiculoAtualizado.getPassageiros() > 0 ? String.valueOf(mva.veiculoAtualizado.getPassageiros()) : "");
		etPotencia.setText(String.valueOf(mva.veiculoAtualizado.getPotencia()));
		etCapacidadeTanque.setText(String.valueOf(mva.veiculoAtualizado.getCapacidade_tanque()));
		// The check below looks only at the last two characters of this text: "1500.5" ends in
		// ".5" and becomes "1500.50", "1500.0" becomes "1500.00", and "1500.25" has no separator
		// there and is left unchanged.
		String valorEstimado = String.valueOf(mva.veiculoAtualizado.getVl_estimado());
		// pad a single decimal digit to two for the monetary mask
		if(valorEstimado.substring(valorEstimado.length()-2, valorEstimado.length()).contains(".") || valorEstimado.substring(valorEstimado.length()-2, valorEstimado.length()).contains(",")){
			valorEstimado = valorEstimado + "0";
		}
		etValorVeiculo.setText(valorEstimado);
		// Notes are copied as stored, with no empty-value handling.
		etAnotacoes.setText(mva.veiculoAtualizado.getComentario());
		
	}

	private void loadData() {
		mva = (MeuVeiculoActivity) getActivity();
		
	}

	private void loadView() {
		
		labelPortas = (TextView) layout.findViewById(R.id.labelPortasMeuVeiculo);
		etPortas = (EditText) layout.findViewById(R.id.etPortasMeuVeiculo);
		
		labelPassageiros = (TextView) layout.findViewById(R.id.labelPassageirosMeuVeiculo);
		etPassageiros = (EditText) layout.findViewById(R.id.etPassageirosMeuVeiculo);
		
		labelPotencia = (TextView) layout.findViewById(R.id.labelPotenciaMeuVeiculo);
		etPotencia = (EditText) layout.findViewById(R.id.etPotenciaMeuVeiculo);
		
		labelCapacidadeTanque = (TextView) layout.findViewById(R.id.labelCapacidadeTanqueMeuVeiculo);
		etCapacidadeTanque = (BlockedSelectionEditText) layout.findViewById(R.id.etCapacidadeTanqueMeuVeiculo);
		
		labelValorVeiculo = (TextView) layout.findViewById(R.id.labelValorMeuVeiculo);
		etValorVeiculo = (BlockedSelectionEditText) layout.findViewById(R.id.etValorMeuVeiculo);
		
		labelAnotacoes = (TextView) layout.findViewById(R.id.labelAnotacoesMeuVeiculo);
		etAnotacoes = (EditText) layout.findViewById(R.id.etAnotacoesMeuVeiculo);
		
		TypefacesManager.setFont(getActivity(), etPortas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etPassageiros, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etPotencia, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etCapacidadeTanque, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etValorVeiculo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etAnotacoes, "HelveticaNeueLt.ttf");
		
		TypefacesManager.setFont(getActivity(), labelPortas, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelPassageiros, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelPotencia, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelCapacidadeTanque, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelValorVeiculo, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelAnotacoes, "HelveticaMed.ttf");
		
		InputFilter[] filtersValorEstimado = new InputFilter[1];
		// Caps the value field at 15 characters before its monetary mask is applied; setFilters
		// replaces any filters the view already had.
		filtersValorEstimado[0] = new InputFilter.LengthFilter(15);
		etValorVeiculo.setFilters(filtersValorEstimado);
		etValorVeiculo.setMonetaryMaskTypeOne();
		
		InputFilter[] filtersCapacidadeTanque = new InputFilter[1];
		// Caps the tank field at 11 characters, likewise before its volume mask is set.
		filtersCapacidadeTanque[0] = new InputFilter.LengthFilter(11);
		etCapacidadeTanque.setFilters(filtersCapacidadeTanque);
		etCapacidadeTanque.setVolumeMask();
		
	}
	
}
