package br.com.telnetia.carrorama.condutor;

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
import br.com.telnetia.carrorama.interno.adapter.MarcaModeloModel;
import br.com.telnetia.g2framework.TypefacesManager;

	/**
	 * Screen listing the fixed CNH categories. The chosen one goes back to the caller in the
	 * "categoria" extra.
	 */
	public class EscolherCategoriaCNHActivity extends CarroramaActivity {

	Intent i;

	private String categoria;
	private ListView lvMarcaModelo;

	private MarcaModeloAdapter adapter;
	private TextView labelCabecalho;
	private TextView labelSubCabecalho;
	private ImageView imgClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);

		// The caller must supply this extra. buildListModelo calls equals on it, so a missing
		// extra throws NullPointerException.
		categoria = getIntent().getStringExtra("categoria");

		lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);

		labelCabecalho = (TextView) findViewById(R.id.labelCabecalhoMarcaModelo);
		labelSubCabecalho = (TextView) findViewById(R.id.labelSubCabecalhoMarcaModelo);
		imgClose = (ImageView) findViewById(R.id.imgCloseMarcaModelo);

		TypefacesManager.setFont(this, labelCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubCabecalho, "helvetica-normal.ttf");

		adapter = new MarcaModeloAdapter(this);

		labelCabecalho.setText("Categoria");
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
				// The label shown in the row is the value returned, so changing a label also
				// changes what the caller stores.
				intent.putExtra("categoria", ((MarcaModeloModel) adapter.getItem(position)).getMarcaModelo());
				setResult(RESULT_OK, intent);

				onBackPressed();
			}

		});

		buildListModelo();

	}

	private void buildListModelo() {

		// List order is the order added here. The flag marks the row equal to the current
		// category, and since the labels are distinct, at most one row is marked.
		adapter.addDadosMarcaModelo("A", 0, categoria.equals("A"));
		adapter.addDadosMarcaModelo("AB", 0, categoria.equals("AB"));
		adapter.addDadosMarcaModelo("AC", 0, categoria.equals("AC"));
		adapter.addDadosMarcaModelo("AD", 0, categoria.equals("AD"));
		adapter.addDadosMarcaModelo("AE", 0, categoria.equals("AE"));
		adapter.addDadosMarcaModelo("B", 0, categoria.equals("B"));
		adapter.addDadosMarcaModelo("C", 0, categoria.equals("C"));
		adapter.addDadosMarcaModelo("D", 0, categoria.equals("D"));
		adapter.addDadosMarcaModelo("E", 0, categoria.equals("E"));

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
