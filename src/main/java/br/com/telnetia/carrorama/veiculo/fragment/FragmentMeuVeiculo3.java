/*
 * Shows and edits six more vehicle fields: doors, passengers, power, tank capacity, estimated
 * value and notes. onCreateView binds the views, sets the font, adds length limits and input
 * masks, then fills every field from the host activity's getVeiculoAtualizado(). The getters and
 * setters read and write the live EditText contents, so they only work after onCreateView has run;
 * isLoaded marks that point. fecharTeclados hides the soft keyboard for each field.
 */
package br.com.telnetia.carrorama.veiculo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

public class FragmentMeuVeiculo3 extends Fragment {

	private EditText etPortas;
	private EditText etPassageiros;
	private EditText etPotencia;
	private BlockedSelectionEditText etCapacidadeTanque;
	private BlockedSelectionEditText etValorVeiculo;
	private EditText etAnotacoes;
	MeuVeiculoActivity activityMeuVeiculo;
	/**
	 * Set to true only at the end of onCreateView. Before that the EditText fields are null and
	 * the getters and setters would throw.
	 */
	public boolean isLoaded;

	public static final FragmentMeuVeiculo3 newInstance() {
		return new FragmentMeuVeiculo3();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.layout_meu_veiculo_3, container, false);
		// The fragment must be hosted by MeuVeiculoActivity, or this cast fails. loadData reads
		// the vehicle through this reference.
		activityMeuVeiculo = (MeuVeiculoActivity) getActivity();

		TextView labelPortas = (TextView) rootView.findViewById(R.id.labelPortasMeuVeiculo);
		etPortas = (EditText)rootView. findViewById(R.id.etPortasMeuVeiculo);

		TextView labelPassageiros = (TextView) rootView.findViewById(R.id.labelPassageirosMeuVeiculo);
		etPassageiros = (EditText)rootView. findViewById(R.id.etPassageirosMeuVeiculo);

		TextView labelPotencia = (TextView) rootView.findViewById(R.id.labelPotenciaMeuVeiculo);
		etPotencia = (EditText)rootView. findViewById(R.id.etPotenciaMeuVeiculo);

		TextView labelCapacidadeTanque = (TextView) rootView.findViewById(R.id.labelCapacidadeTanqueMeuVeiculo);
		etCapacidadeTanque = (BlockedSelectionEditText) rootView. findViewById(R.id.etCapacidadeTanqueMeuVeiculo);

		TextView labelValorVeiculo = (TextView) rootView.findViewById(R.id.labelValorMeuVeiculo);
		etValorVeiculo = (BlockedSelectionEditText) rootView. findViewById(R.id.etValorMeuVeiculo);

		TextView labelAnotacoes = (TextView) rootView.findViewById(R.id.labelAnotacoesMeuVeiculo);
		etAnotacoes = (EditText)rootView. findViewById(R.id.etAnotacoesMeuVeiculo);

		TypefacesManager.setFont(getActivity(), etPortas, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etPassageiros, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etPotencia, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etCapacidadeTanque, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etValorVeiculo, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etAnotacoes, "Roboto-Regular.ttf");

		TypefacesManager.setFont(getActivity(), labelPortas, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelPassageiros, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelPotencia, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelCapacidadeTanque, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelValorVeiculo, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelAnotacoes, "Roboto-Regular.ttf");

		// TextView applies InputFilters to setText as well as to typing. The values loadData
		// writes are therefore capped too: 15 characters for the value and 11 for the tank
		// capacity.
		InputFilter[] filtersCapacidadeTanque = new InputFilter[1];
		InputFilter[] filtersValorEstimado = new InputFilter[1];

		InputFilter filterQtdeCaracteresValorEstimado = new InputFilter.LengthFilter(15);
		filtersValorEstimado[0] = filterQtdeCaracteresValorEstimado;
		etValorVeiculo.setFilters(filtersValorEstimado);

		InputFilter filterQtdeCaracteresCapacidadeTanque = new InputFilter.LengthFilter(11);
		filtersCapacidadeTanque[0] = filterQtdeCaracteresCapacidadeTanque;
		etCapacidadeTanque.setFilters(filtersCapacidadeTanque);

		// The masks are set after the filters and before loadData, so the initial texts pass
		// through both.
		etValorVeiculo.setMonetaryMaskTypeOne();
		etCapacidadeTanque.setVolumeMask();

		// Must run after all the findViewById calls above, since it writes into every bound field.
		loadData();

		isLoaded = true;

		return rootView;
	}

	private void loadData() {

		// Zero or negative shows an empty field, 1 to 99 shows the number, and 100 or more is
		// clamped to "99". For example, 0 gives "", 4 gives "4" and 150 gives "99".
		int portas = activityMeuVeiculo.getVeiculoAtualizado().getPortas();
		if(portas < 100){
			etPortas.setText(activityMeuVeiculo.getVeiculoAtualizado().getPortas() > 0 ? String.valueOf(activityMeuVeiculo
					.getVeiculoAtualizado().getPortas()) : "");
		}else{
			etPortas.setText("99");
		}

		// Same rule as doors. For example, 5 gives "5", -1 gives "" and 120 gives "99".
		int passageios = activityMeuVeiculo.getVeiculoAtualizado().getPassageiros();
		if(passageios < 100){
			etPassageiros.setText(activityMeuVeiculo.getVeiculoAtualizado().getPassageiros() > 0 ? String.valueOf(activityMeuVeiculo
					.getVeiculoAtualizado().getPassageiros()) : "");
		}else{
			etPassageiros.setText("99");
		}

		// Unlike doors and passengers, power and tank capacity are always written, so a value of 0
		// shows as "0".
		etPotencia.setText(String.valueOf(activityMeuVeiculo
				.getVeiculoAtualizado().getPotencia()));
		etCapacidadeTanque.setText(String.valueOf(activityMeuVeiculo
				.getVeiculoAtualizado().getCapacidade_tanque()));

		// Pads a single decimal digit to two places for the monetary mask
		String valorEstimado = String.valueOf(activityMeuVeiculo
				.getVeiculoAtualizado().getVl_estimado());
		// Checks the last two characters for a decimal separator. "12500.5" has ".5" at the end
		// and becomes "12500.50", while "12500.25" ends in "25" and stays as it is. The string
		// needs at least two characters for substring to succeed.
		if (valorEstimado
				.substring(valorEstimado.length() - 2, valorEstimado.length())
				.contains(".")
				|| valorEstimado
				.substring(valorEstimado.length() - 2, valorEstimado.length())
				.contains(","))
			valorEstimado += "0";

		etValorVeiculo.setText(valorEstimado);

		// Notes are copied as returned, without a length limit or mask.
		etAnotacoes.setText(activityMeuVeiculo.getVeiculoAtualizado().getComentario());
	}

	/**
	 * Asks the input method service to hide the keyboard for each field's window token in turn,
	 * with flags 0. Needs the fragment attached (getActivity()) and its views created.
	 */
	public void fecharTeclados() {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						etPortas.getWindowToken(), 0);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						etPassageiros.getWindowToken(), 0);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						etPotencia.getWindowToken(), 0);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						etCapacidadeTanque.getWindowToken(), 0);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						etValorVeiculo.getWindowToken(), 0);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						etAnotacoes.getWindowToken(), 0);
	}

	/**
	 * The getters return the raw on-screen text, including any characters the masks add, and not
	 * the numbers stored on the vehicle.
	 */
	public String getTextPortas() {
		return etPortas.getText().toString();
	}

	public String getTextPassageiros() {
		return etPassageiros.getText().toString();
	}

	public String getTextPotencia() {
		return etPotencia.getText().toString();
	}

	public String getTextCapacidadeTanque() {
		return etCapacidadeTanque.getText().toString();
	}

	public String getTextValorVeiculo() {
		return etValorVeiculo.getText().toString();
	}

	public String getTextAnotacoes() {
		return etAnotacoes.getText().toString();
	}

	/**
	 * The setters pass the text through the same length filter and mask as user input.
	 */
	public void setCapacidadeTanque(String capacidadeTanque) {
		etCapacidadeTanque.setText(capacidadeTanque);
	}

	public void setValorVeiculo(String valorVeiculo) {
		etValorVeiculo.setText(valorVeiculo);
	}
}
