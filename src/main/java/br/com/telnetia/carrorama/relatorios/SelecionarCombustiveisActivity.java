/*
 * Lets the user pick fuel types from a list and returns the choice to the caller under the extra
 * "combustiveisSelecionados", the same key it reads its incoming selection from. buildList loads
 * all fuel types through AppD into the adapter, which also receives the incoming array. Confirm
 * reads the adapter's selection and either rejects it with an alert or finishes with RESULT_OK,
 * while the close view finishes with RESULT_CANCELED.
 */
package br.com.telnetia.carrorama.relatorios;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.SelecionaCombustivelAdapter;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.List;

public class SelecionarCombustiveisActivity extends CarroramaActivity {
	
	private TextView tvTitulo;
	private TextView labelSubCabecalhoCombustiveis;
	private Button btConfirmar;
	private ListView lvCombustiveis;
	private View vFechar;
	private SelecionaCombustivelAdapter adapter;
	private List<Combustivel> listCombustiveis;
	private Object[] arrayCombustiveis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecionar_combustiveis);
		
		tvTitulo = (TextView) findViewById(R.id.labelCabecalhoSelecionarCombustivel);
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		
		labelSubCabecalhoCombustiveis = (TextView) findViewById(R.id.labelSubCabecalhoCombustiveis);
		TypefacesManager.setFont(this, labelSubCabecalhoCombustiveis, "HelveticaMed.ttf");
		
		btConfirmar = (Button) findViewById(R.id.btSalvarSelecionarCombustivel);
		TypefacesManager.setFont(this, btConfirmar, "HelveticaThn.ttf");
		
		lvCombustiveis = (ListView) findViewById(R.id.lvCombustiveisRelatorio);
		vFechar = (View) findViewById(R.id.imgCloseSelecionarCombustivel);
		// Must be read before buildList runs, because it is passed straight to the adapter.
		arrayCombustiveis = (Object[]) getIntent().getSerializableExtra("combustiveisSelecionados");
		
		buildList();
		
		btConfirmar.setOnClickListener(new OnOneClickListener() {
			
			// Reset on every click, because this field lives in the listener object and persists
			// between taps.
			boolean isGnvMisturado;
			
			@Override
			public void onClickOne(View v) {
				listCombustiveis = adapter.getCombustiveisSelecionados();
				Intent intent = new Intent();
				Combustivel[] arrayCombustiveis = new Combustivel[listCombustiveis.size()];
				
				isGnvMisturado = false;

				// Type id 7 is refused only alongside another type. A single type-7 selection
				// passes, while two items with one of type 7 show the alert and keep the screen
				// open.
				if (listCombustiveis.size() > 1) {
					for (Combustivel combustivel : listCombustiveis) {
						if (combustivel.getId_tipo_combustivel() == 7) {
							isGnvMisturado = true;
						}
					}
				}
				
				if (isGnvMisturado) {
					DialogGenerator.gerarAlerta(SelecionarCombustiveisActivity.this, "Aviso!", "Não é possível selecionar GNV e outros combustíveis");
				}else {
					// The local array, which shadows the field, is sized to the selection, so
					// toArray fills it; an empty selection still returns an empty array with
					// RESULT_OK.
					intent.putExtra("combustiveisSelecionados", (Serializable) listCombustiveis.toArray(arrayCombustiveis));
					// setResult must come before onBackPressed so the result is set before the
					// activity finishes.
					setResult(Activity.RESULT_OK, intent);
					onBackPressed();
				}
			}
		});
		
		vFechar.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				setResult(Activity.RESULT_CANCELED);
				onBackPressed();
			}
		});
	}
	
	private void buildList(){
		List<Combustivel> combustivelList;
		
		combustivelList = AppD.getInstance().combustivel.consultarTipoCombustivel();
		
		adapter = new SelecionaCombustivelAdapter(SelecionarCombustiveisActivity.this, combustivelList, arrayCombustiveis);
		lvCombustiveis.setAdapter(adapter);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	


}
