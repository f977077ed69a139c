/*
 * Edits the registration and ownership details of the vehicle held by the host MeuVeiculoActivity.
 * onCreateView binds the views and fonts, takes the activity, then fills the fields from its
 * veiculoAtualizado and estado. The purchase date and the state are chosen in separate activities
 * launched for a result, and onActivityResult routes each reply by its request code. The plate
 * field is checked and uppercased as it is typed. The single-owner flag lives in the unicoDono
 * field and flips each time its row is tapped.
 */
package br.com.telnetia.carrorama.veiculo.testes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.SelecionaEstadoActivity;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentacaoFragment extends Fragment {

	private View layout;
	private MeuVeiculoActivity mva;
	private TextView labelProprietario;
	private TextView labelUnicoDono;
	private TextView labelAnoModelo;
	private TextView labelFabricacao;
	private TextView labelChassi;
	private TextView labelRenavam;
	private TextView labelMunicipio;
	private TextView labelEstado;
	private TextView labelCategoria;
	private TextView labelCor;
	private TextView labelDataCompra;
	private TextView labelPlaca;
	private RelativeLayout lDataCompra;
	private RelativeLayout lUnicoDono;
	private ImageView imgCheck;
	
	protected EditText etProprietario;
	protected EditText etAnoModelo;
	protected EditText etAnoFabricacao;
	protected EditText etChassi;
	protected EditText etRenavam;
	protected TextView etMunicipio;
	protected TextView tvEstado;
	protected EditText etCategoria;
	protected EditText etCor;
	protected TextView tvDataCompra;
	protected EditText etPlaca;
	
	/**
	 * Starts from the vehicle's stored value in loadViewInData and then flips on each tap of the
	 * single-owner row, with the check image kept in step.
	 */
	protected boolean unicoDono;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so the date
	 * picker's reply is told apart from the state list's.
	 */
	protected static final int ACTIVITY_DATE_PICKER = 1007;
	protected static final int ACTIVITY_LISTA_UF = 1004;
	

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_meu_veiculo_2, container, false);
		
		// Order matters: loadView finds the widgets and loadData sets mva, and loadViewInData
		// reads both, so swapping the calls would hit null fields.
		loadView();
		loadData();
		loadViewInData();
		
		return layout;
	}
	
	private void loadViewInData(){
		
		unicoDono = mva.veiculoAtualizado.isUnico_dono();
		
		// Only the yes image is set here; when the flag is false the check keeps the background
		// the layout gives it.
		if(unicoDono) imgCheck.setBackgroundResource(R.drawable.check_yes);
		
		etProprietario.setText(mva.veiculoAtualizado.getNm_proprietario());
		
		// A year of zero or less counts as unset and leaves the field empty instead of showing a
		// number.
		if(mva.veiculoAtualizado.getAno_modelo() > 0) etAnoModelo.setText(String.valueOf(mva.veiculoAtualizado.getAno_modelo()));
		if(mva.veiculoAtualizado.getAno_fabricacao() > 0) etAnoFabricacao.setText(String.valueOf(mva.veiculoAtualizado.getAno_fabricacao()));
		
		etChassi.setText(mva.veiculoAtualizado.getChassi());
		etRenavam.setText(mva.veiculoAtualizado.getCodigo_renavam());
		etMunicipio.setText(mva.veiculoAtualizado.getMunicipio_registro());
		// The state abbreviation comes from the activity's estado object, not from
		// veiculoAtualizado.
		tvEstado.setText(mva.estado.getSigla());
		etCategoria.setText(mva.veiculoAtualizado.getCategoria());
		etCor.setText(mva.veiculoAtualizado.getCor_predominante());
		etPlaca.setText(mva.veiculoAtualizado.getPlaca());
		
		// The stored purchase date passes through DateTools.fromStringUsToStringBr before display,
		// and this displayed text is what is later handed to the date picker.
		tvDataCompra.setText(DateTools.fromStringUsToStringBr(mva.veiculoAtualizado.getDt_compra()));
	}

	private void loadData() {
		 mva = (MeuVeiculoActivity) getActivity();
		
	}
	
	private void loadView(){
		
		labelProprietario = (TextView) layout.findViewById(R.id.labelProprietarioMeuVeiculo);
		labelUnicoDono = (TextView) layout.findViewById(R.id.labelUnicoDono);
		labelAnoModelo = (TextView) layout.findViewById(R.id.labelAnoModeloMeuVeiculo);
		labelFabricacao = (TextView) layout.findViewById(R.id.labelFabricacaoMeuVeiculo);
		labelChassi = (TextView) layout.findViewById(R.id.labelChassiMeuveiculo);
		labelRenavam = (TextView) layout.findViewById(R.id.labelRenavamMeuVeiculo);
		labelMunicipio = (TextView) layout.findViewById(R.id.labelMunicipioMeuVeiculo);
		labelEstado = (TextView) layout.findViewById(R.id.labelEstadoMeuVeiculo);
		labelCategoria = (TextView) layout.findViewById(R.id.labelCategoriaMeuVeiculo);
		labelCor = (TextView) layout.findViewById(R.id.labelCorMeuVeiculo);
		labelDataCompra = (TextView) layout.findViewById(R.id.labelDataCompraMeuVeiculo);
		labelPlaca = (TextView) layout.findViewById(R.id.labelPlacaMeuVeiculo);
		lDataCompra = (RelativeLayout) layout.findViewById(R.id.layoutDataCompraMeuVeiculo);
		lUnicoDono = (RelativeLayout) layout.findViewById(R.id.layoutUnicoDono);
		
		etProprietario = (EditText) layout.findViewById(R.id.etNomeProprietarioMeuVeiculo);
		etAnoModelo = (EditText) layout.findViewById(R.id.etAnoModeloMeuVeiculo);
		etAnoFabricacao = (EditText) layout.findViewById(R.id.etAnoFabricacaoMeuVeiculo);
		etChassi = (EditText) layout.findViewById(R.id.etChassiMeuVeiculo);
		etRenavam = (EditText) layout.findViewById(R.id.etRenavamMeuVeiculo);
		etMunicipio = (TextView) layout.findViewById(R.id.etMunicipioMeuVeiculo);
		tvEstado = (TextView) layout.findViewById(R.id.tvEstadoMeuVeiculo);
		etCategoria = (EditText) layout.findViewById(R.id.etCategoriaMeuVeiculo);
		etCor = (EditText) layout.findViewById(R.id.etCorMeuveiculo);
		tvDataCompra = (TextView) layout.findViewById(R.id.tvDataCompraMeuVeiculo);
		etPlaca = (EditText) layout.findViewById(R.id.etPlacaMeuVeiculo);
		
		imgCheck = (ImageView) layout.findViewById(R.id.imgCheckUnicoDono);
		
		TypefacesManager.setFont(getActivity(), labelProprietario, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelUnicoDono, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), labelAnoModelo, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelFabricacao, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelChassi, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelRenavam, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelMunicipio, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelEstado, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelCategoria, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelCor, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelDataCompra, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelPlaca, "HelveticaMed.ttf");
		
		TypefacesManager.setFont(getActivity(), etProprietario, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etAnoModelo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etAnoFabricacao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etChassi, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etRenavam, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etMunicipio, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), tvEstado, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etCategoria, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etCor, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), tvDataCompra, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), etPlaca, "HelveticaNeueLt.ttf");
		
		lDataCompra.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(mva, DatePickerActivity.class);
				// The displayed date goes out under the "data" extra, and onActivityResult reads
				// the chosen date back under the same key.
				it.putExtra("data", tvDataCompra.getText()); 
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				mva.overridePendingTransition(R.anim.slide_in_bottom, 0);
				
			}
		});
		
		tvEstado.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				
				Intent i = new Intent(mva, SelecionaEstadoActivity.class);
				// The current abbreviation goes out as "estado"; the reply carries "estado" and
				// "idEstado", which updateEstado applies.
				i.putExtra("estado", tvEstado.getText().toString());
				
				startActivityForResult(i, ACTIVITY_LISTA_UF);
				
				mva.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}
		});
		
		etPlaca.addTextChangedListener(new TextWatcher() {
			
			// Text as it was before the current edit, saved in beforeTextChanged and put back
			// whenever the new text fails the pattern.
			String placaAntiga;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Detaching the watcher while it rewrites the text keeps the setText calls below
				// from re-entering onTextChanged; it is attached again before the method returns.
				etPlaca.removeTextChangedListener(this);
				
				String placa = s.toString();
				Pattern pattern;
				Matcher   matcher;
				
				// plate format: three letters followed by up to four digits; invalid input reverts
				if (placa.length() < 4) {
					
					// For 0 to 3 characters, every character must be an uppercase letter: "AB"
					// matches [A-Z]{2}, while "A1" fails and the previous text is restored.
					pattern = Pattern.compile("[A-Z]{"+placa.length()+"}");
		 			matcher = pattern.matcher(placa);
		 			if (matcher.matches() == false) {
		 				
		 				etPlaca.setText(placaAntiga);
					
		 			}
		 			
		 		} else if (placa.length() <= 7) {
		 			
		 			// For 4 to 7 characters, the first three must be letters and the rest digits:
		 			// "ABC12" is checked against [A-Z]{3}[0-9]{2} and passes, while "AB1C" fails
		 			// against [A-Z]{3}[0-9]{1}.
		 			pattern = Pattern.compile("[A-Z]{3}[0-9]{"+(placa.length()-3)+"}");
		 			matcher = pattern.matcher(placa);
		 			if (matcher.matches() == false) {
		 				
		 				etPlaca.setText(placaAntiga);
		 				
		 			}
		 			
		 		} else {	
		 			
		 			// Text longer than 7 characters is always rejected by restoring the previous
		 			// text.
		 			etPlaca.setText(placaAntiga);
		 			
		 		}
				
				// text keyboard for the letters, numeric keyboard for the digits
				if(etPlaca.length() < 3) {
				
					// The threshold uses the length after any revert above. The input type is
					// changed only when it differs from the wanted one, and only then is the
					// keyboard hidden and forced open again, so ordinary keystrokes do not restart
					// it.
					if(etPlaca.getInputType() != 528385) {
						
						etPlaca.setInputType(528385);
					  	InputMethodManager manager = ((InputMethodManager)mva.getSystemService(Context.INPUT_METHOD_SERVICE));
					  	manager.hideSoftInputFromWindow(etPlaca.getWindowToken(), 0);
						manager.showSoftInput(etPlaca, InputMethodManager.SHOW_FORCED);
					
					}
				
				} else if(etPlaca.length() >= 3) {
					
					if(etPlaca.getInputType() != 2) {
					
						etPlaca.setInputType(2);
					  	InputMethodManager manager = ((InputMethodManager)mva.getSystemService(Context.INPUT_METHOD_SERVICE));
					  	manager.hideSoftInputFromWindow(etPlaca.getWindowToken(), 0);
						manager.showSoftInput(etPlaca, InputMethodManager.SHOW_FORCED);
						
					}
				
				}
				
				etPlaca.addTextChangedListener(this);
				
				// Puts the cursor back at the end of the text after any rewrite above.
				etPlaca.setSelection(etPlaca.length());
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
				placaAntiga = s.toString();
	 			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String myS = s.toString();
	 			// Uppercases the text in place; this setText fires the watcher again, and the
	 			// uppercased text then goes through the same pattern checks.
	 			if( !myS.equals(myS.toUpperCase()) ) {
	 				myS = myS.toUpperCase();
	 				etPlaca.setText(myS);
	 			}
				
			}
		});
		
		lUnicoDono.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap only flips the field and swaps the image; nothing is written to
				// veiculoAtualizado here.
				if(unicoDono){
					
					imgCheck.setBackgroundResource(R.drawable.check_no);
					unicoDono = false;
					
				} else {
					
					imgCheck.setBackgroundResource(R.drawable.check_yes);
					unicoDono = true;
					
				}
				
			}
		});
		
		InputFilter[] filtersRenavam = new InputFilter[1];
		// Caps the Renavam field at 11 characters; setFilters replaces any filters the view
		// already had.
		filtersRenavam[0] = new InputFilter.LengthFilter(11);
		etRenavam.setFilters(filtersRenavam);
		
	}
	
	protected void updateEstado(String estado, int idEstado){
		
		String uf = estado;
		
		// A null or empty state clears the label but leaves the vehicle's id_uf_fk as it was.
		// Otherwise the abbreviation is shown and the id is stored on veiculoAtualizado.
		if(uf != null && !uf.equals("")){
			
			tvEstado.setText(uf);
			mva.veiculoAtualizado.setId_uf_fk(idEstado);
			
		} else {
			
			tvEstado.setText("");
			
		}
		
	}
	
	/**
	 * Shows the string as the picker returned it, without the DateTools conversion used at load.
	 */
	public void updateData(String date){
		tvDataCompra.setText(date);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, fall through both branches and
		// leave the fields untouched.
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == ACTIVITY_LISTA_UF){
			
			if(resultCode == Activity.RESULT_OK){
				
				// If the reply has no "idEstado" extra, the id read here is 0.
				updateEstado(data.getStringExtra("estado"), data.getIntExtra("idEstado", 0));
				
		    }
			
		} else if (requestCode == ACTIVITY_DATE_PICKER){
			
			if(resultCode == Activity.RESULT_OK){
				
				updateData(data.getStringExtra("data"));
				
			}
			
		}
		
	}



}
