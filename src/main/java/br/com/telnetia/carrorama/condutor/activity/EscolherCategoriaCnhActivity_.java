/*
 * Builds a CategoriaCnhAdp over all categories from CarroramaDatabase, ordered by weight, and
 * returns a result to the caller. The tapped category comes back with RESULT_OK; the close icon
 * returns RESULT_CANCELED with an empty Intent. Both paths finish through onBackPressed, which
 * applies the fade transition. The current category must be read before buildListModelo runs,
 * because the adapter receives it only at construction.
 */
package br.com.telnetia.carrorama.condutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.adapter.CategoriaCnhAdp;
import br.com.telnetia.carrorama.condutor.model.CondutorCategoria;
import br.com.telnetia.g2framework.TypefacesManager;

	/**
	 * Screen listing the CNH categories of the table. The chosen one goes back to the caller in the
	 * "categoria" extra.
	 */
	public class EscolherCategoriaCnhActivity_ extends CarroramaActivity {

	Intent i;

	private CondutorCategoria categoria;
	private ListView lvMarcaModelo;

	private CategoriaCnhAdp adapter;
	private TextView labelCabecalho;
	private TextView labelSubCabecalho;
	private ImageView imgClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condutor_escolher_categoria_cnh);

		// The current category, or null when none is chosen yet: its row is drawn checked.
		categoria = (CondutorCategoria) getIntent().getSerializableExtra("categoria");

		lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);

		labelCabecalho = (TextView) findViewById(R.id.labelCabecalhoMarcaModelo);
		labelSubCabecalho = (TextView) findViewById(R.id.labelSubCabecalhoMarcaModelo);
		imgClose = (ImageView) findViewById(R.id.imgCloseMarcaModelo);

		TypefacesManager.setFont(this, labelCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubCabecalho, "helvetica-normal.ttf");

		labelCabecalho.setText("Categoria");
		// toUpperCase without a Locale uses the device's default locale.
		labelSubCabecalho.setText("Selecione a categoria da CNH".toUpperCase());

		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The result is set before finishing so the caller receives RESULT_CANCELED
				// instead of a leftover result.
				setResult(RESULT_CANCELED, intent);

				onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		// Clicou numa das categorias, envia o resultado para a activity anterior
		lvMarcaModelo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				Intent intent = new Intent();
				// The cast picks a typed putExtra overload; getItem returns Object, which no
				// putExtra accepts.
				intent.putExtra("categoria", (CondutorCategoria) adapter.getItem(position));
				// setResult must come before onBackPressed, because finishing delivers whatever
				// result is set at that moment.
				setResult(RESULT_OK, intent);

				onBackPressed();
			}

		});

		buildListModelo();

	}

	private void buildListModelo() {

		// Runs after categoria is read in onCreate; the adapter takes it here, and this screen has
		// no later way to change it.
		adapter = new CategoriaCnhAdp(this, CarroramaDatabase.getInstance().CondutoresCategoria().selectAllOrderByPeso(), categoria);

		lvMarcaModelo.setAdapter(adapter);

	}

	/**
	 * Every close path ends here, so the fade transition applies to all of them.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	}
