/*
 * Lets the user pick a tire state, reusing the brand/model picker layout and MarcaModeloAdapter.
 * The current state arrives in the "estadoPneu" extra. The list holds three fixed states, and the
 * one equal to the current state is flagged. Tapping a row returns its label in "nomeEstado" with
 * RESULT_OK. The close icon returns RESULT_CANCELED.
 */
package br.com.telnetia.carrorama.manutencao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.adapter.MarcaModeloAdapter;
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.g2framework.TypefacesManager;

public class EscolherEstadoPneuActivity extends CarroramaActivity {

	private ListView lvMarcaModelo;
	private MarcaModeloAdapter adapter;

	private TextView labelCabecalho;
	private TextView labelSubCabecalho;
	private ImageView imgClose;

	Intent i;

	private String estadoPneu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);

		// The caller must supply this extra, because buildListModelo calls equals on it.
		estadoPneu = getIntent().getStringExtra("estadoPneu");
		
		lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);
		labelCabecalho = (TextView) findViewById(R.id.labelCabecalhoMarcaModelo);
		labelSubCabecalho = (TextView) findViewById(R.id.labelSubCabecalhoMarcaModelo);
		imgClose = (ImageView) findViewById(R.id.imgCloseMarcaModelo);

		TypefacesManager.setFont(this, labelCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubCabecalho, "HelveticaMed.ttf");

		adapter = new MarcaModeloAdapter(EscolherEstadoPneuActivity.this);

		labelCabecalho.setText("Dados do Pneu");
		labelSubCabecalho.setText("Selecione o Estado do Pneu".toUpperCase());

		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling returns an empty intent, so the caller receives no "nomeEstado".
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				onBackPressed();
			}
		});

		lvMarcaModelo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				Intent intent = new Intent();
				// The row's label is the value returned, e.g. tapping the second row returns "Pneu
				// Usado".
				intent.putExtra("nomeEstado",  ((MarcaModeloModel) adapter.getItem(position)).getMarcaModelo());

				setResult(RESULT_OK, intent);
				onBackPressed();

			}
		});
		buildListModelo();
	}

	private void buildListModelo() {
		// The third argument flags the row matching the current state; the match is exact and
		// case-sensitive, so any other value flags no row.
		adapter.addDadosMarcaModelo("Pneu Novo", 0, estadoPneu.equals("Pneu Novo"));
		adapter.addDadosMarcaModelo("Pneu Usado", 0,estadoPneu.equals("Pneu Usado"));
		adapter.addDadosMarcaModelo("Pneu Recauchutado", 0, estadoPneu.equals("Pneu Recauchutado"));

		lvMarcaModelo.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

}
