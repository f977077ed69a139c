/*
 * Lets the user tick fuel families for a vehicle and returns the ticked set. The full list comes
 * from the database's FamiliaCombustivel query, and the array received under
 * "combustiveisSelecionados" is passed to the adapter along with it. The save button sends the
 * adapter's selection back under that same key with RESULT_OK, while the close icon returns
 * RESULT_CANCELED with no data.
 */
package br.com.telnetia.carrorama.veiculo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.veiculo.adapter.CombustivelCadastroAdapter;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.List;

public class AdicionarCombustiveisActivity extends CarroramaActivity {
	
	private TextView labelCabecalho;
	private TextView labelSubCabecalho;
	private Button btSalvar;
	private ImageView imgClose;
	private ListView lvCombustiveis;
	private CombustivelCadastroAdapter adapter;
	/**
	 * Selection received from the caller and handed to the adapter; the save handler's local array
	 * of the same name shadows this field and leaves it unchanged.
	 */
	private Object[] arrayCombustiveis;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veiculo_adicionar_combustiveis);
		
		labelCabecalho = (TextView)findViewById(R.id.labelCabecalhoCombustiveisCadastro);
		labelSubCabecalho = (TextView)findViewById(R.id.labelSubCabecalhoCombustiveis);
		btSalvar = (Button)findViewById(R.id.btSalvarCadastroVeiculoCombustivel);
		imgClose = (ImageView)findViewById(R.id.imgCloseCombustivelCadasto);
		
		TypefacesManager.setFont(this, labelCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubCabecalho, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");

		lvCombustiveis = (ListView)findViewById(R.id.lvCombustiveisCadastroVeiculo);
		
		// getSerializableExtra returns a Serializable, so the value is cast to Object[]; it is
		// null when the caller sent no such extra.
		arrayCombustiveis =(Object[])getIntent().getSerializableExtra("combustiveisSelecionados");

		// Must run after arrayCombustiveis is read, because the adapter is built with that array.
		buildList();
		
		btSalvar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				// The selection is read from the adapter at click time rather than kept in this
				// activity.
				List<FamiliaCombustivel> listCombustiveis = adapter.getCombustiveisSelecionados();				
				// A presized FamiliaCombustivel[] makes toArray return that element type rather than
				// Object[]. With nothing selected the result is a zero-length array.
				FamiliaCombustivel[] arrayCombustiveis = new FamiliaCombustivel[listCombustiveis.size()];
				intent.putExtra("combustiveisSelecionados",(Serializable) listCombustiveis.toArray(arrayCombustiveis));
				setResult(RESULT_OK,intent);
				onBackPressed();
				
			}
		});
		
		imgClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No intent is attached, so the caller gets RESULT_CANCELED with null data.
				setResult(RESULT_CANCELED);
				onBackPressed();
				
			}
		});
		
		
	}
	
	/**
	 * Loads all fuel families and creates the adapter that the save handler later reads; the save
	 * click depends on this having run.
	 */
	private void buildList() {
		List<FamiliaCombustivel> combustivelList = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivel();
		adapter = new CombustivelCadastroAdapter(this, combustivelList,arrayCombustiveis);
		lvCombustiveis.setAdapter(adapter);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
}
