/*
 * Shows a single-choice list of vehicle brands or models for one species and returns the tapped
 * entry to the caller. The "tipo" extra picks the mode: "marca" lists brands, and any other value
 * lists the models of the brand given in "idMarca". Either build method fills the shared adapter
 * from the app delegate's queries, flagging the entry whose id matches "idMarcaModelo". The item
 * click handler tests "tipo" again to choose its result keys. Every exit goes through
 * onBackPressed, so the fade transition runs each time.
 */
package br.com.telnetia.carrorama.veiculo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.MarcaModeloAdapter;
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.carrorama.veiculo.model.Marca;
import br.com.telnetia.carrorama.interno.model.Modelo;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdicionarMarcaModeloActivity extends CarroramaActivity {
	private ImageView imgClose;
	private MarcaModeloAdapter adapter;
	private ListView lvMarcaModelo;
	private TextView labelCabecalho;
	private TextView labelSubCabecalho;
	/**
	 * Species filter passed to both the brand and the model queries; 0 when the caller sends no
	 * "especie" extra.
	 */
	private int especie;
	/**
	 * Id of the entry to flag in the list; it defaults to 0, so with no extra only an entry whose
	 * id is 0 gets flagged.
	 */
	private int idMarcaModelo;
	Intent intentRecebida;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);

		lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);
		labelCabecalho = (TextView) findViewById(R.id.labelCabecalhoMarcaModelo);
		labelSubCabecalho = (TextView) findViewById(R.id.labelSubCabecalhoMarcaModelo);
		imgClose = (ImageView) findViewById(R.id.imgCloseMarcaModelo);

		TypefacesManager.setFont(this, labelCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubCabecalho,
				"helvetica-normal.ttf");
		adapter = new MarcaModeloAdapter(this);

		intentRecebida = getIntent();
		especie = intentRecebida.getIntExtra("especie", 0);
		idMarcaModelo = intentRecebida.getIntExtra("idMarcaModelo", 0);

		// Mode switch; the click handler repeats this same test so the result keys always match
		// the list on screen.
		if (intentRecebida.getStringExtra("tipo").equals("marca")) {
			buildListMarca();
			labelCabecalho.setText("Marcas");
			labelSubCabecalho.setText("SELECIONE A MARCA DO SEU VEÍCULO");
		} else {
			buildListModelo(intentRecebida.getIntExtra("idMarca", 0));
			labelCabecalho.setText("Modelos");
			labelSubCabecalho.setText("SELECIONE O MODELO DO SEU VEÍCULO");
		}

		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// An empty result intent with RESULT_CANCELED tells the caller nothing was chosen.
				setResult(RESULT_CANCELED, intent);
				onBackPressed();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

			}
		});

		lvMarcaModelo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent intent = new Intent();
				// The position follows adapter insertion order, so in brand mode position 0 is the
				// consultarOutros entry whenever that query returns one.
				MarcaModeloModel m = (MarcaModeloModel) adapter
						.getItem(position);
				

				if (intentRecebida.getStringExtra("tipo").equals("marca")) {
										
					// Brand mode returns the name and id under "marca" and "idMarca"; model mode
					// below uses "modelo" and "idModelo" instead.
					intent.putExtra("marca", m.getMarcaModelo());
					intent.putExtra("idMarca", m.getId());
					setResult(RESULT_OK, intent);
					onBackPressed();
					
				} else {
										
					intent.putExtra("modelo", m.getMarcaModelo());
					intent.putExtra("idModelo", m.getId());
					setResult(RESULT_OK, intent);
					onBackPressed();
					
				}

			}
		});

	}

	/**
	 * Lists the models of brand idMarca for the current species, sorted with Modelo's own
	 * compareTo, and adds each one to the adapter in that order.
	 */
	private void buildListModelo(int idMarca) {

		List<Modelo> listaModelos = AppD.getInstance().modelo
				.consultarModeloParaLista(especie, idMarca);
		Collections.sort(listaModelos, new Comparator<Modelo>() {

			@Override
			public int compare(Modelo lhs, Modelo rhs) {
				return lhs.compareTo(rhs);
			}
		});

		if (listaModelos != null) {
			for (Modelo modeloTmp : listaModelos) {
				// The id is narrowed to int so it can be compared with the int extra and handed to
				// the adapter.
				int idModelo = (int) modeloTmp.getId();
				String modelo = modeloTmp.getModelo();

				// Example: with idMarcaModelo 12, only the model whose id is 12 is added with the
				// flag true; every other model gets false.
				if (idModelo == idMarcaModelo) {
					adapter.addDadosMarcaModelo(modelo, idModelo, true);
				} else {
					adapter.addDadosMarcaModelo(modelo, idModelo, false);
				}

			}
		}
		lvMarcaModelo.setAdapter(adapter);

	}

	/**
	 * Builds the brand list by adding the consultarOutros entry first and then each sorted brand,
	 * so that entry sits at the top whatever the sort order.
	 */
	private void buildListMarca() {

		List<Marca> listaMarcas = AppD.getInstance().marca
				.consultarMarcaParaLista(especie);
		Marca marcaOutros = AppD.getInstance().marca.consultarOutros(especie);
		Collections.sort(listaMarcas, new Comparator<Marca>() {

			@Override
			public int compare(Marca lhs, Marca rhs) {
				return lhs.compareTo(rhs);
			}
		});

			if (marcaOutros != null) {
				int idMarca = (int) marcaOutros.getId();
				String marca = marcaOutros.getMarca();

				// Same selection rule as the sorted brands below.
				if (idMarca == idMarcaModelo) {
					adapter.addDadosMarcaModelo(marca, idMarca, true);
				} else {
					adapter.addDadosMarcaModelo(marca, idMarca, false);
				}
			}
			if (listaMarcas != null) {
				for (Marca marcaTmp : listaMarcas) {
					int idMarca = (int) marcaTmp.getId();
					String marca = marcaTmp.getMarca();

					if (idMarca == idMarcaModelo) {
						adapter.addDadosMarcaModelo(marca, idMarca, true);
					} else {
						adapter.addDadosMarcaModelo(marca, idMarca, false);
					}
				}
			}

		// The adapter is attached only after all rows are added.
		lvMarcaModelo.setAdapter(adapter);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

}
