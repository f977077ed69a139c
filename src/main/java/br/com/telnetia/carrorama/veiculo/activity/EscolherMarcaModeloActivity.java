/*
 * Shows a searchable list of either vehicle brands or vehicle models for one species, read from
 * CarroramaDatabase, and returns the tapped entry to the caller. onCreate reads the extras and
 * fills a MarcaModeloAdp through buildListMarca or buildListModelo. It then wires the item click,
 * the search helper and the empty view. Search text reaches the adapter's filter through
 * OnSearchViewQueryTextChange. A tap ends with RESULT_OK and the name and id extras, and back ends
 * with RESULT_CANCELED.
 */
package br.com.telnetia.carrorama.veiculo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.SearchViewDelegate;
import br.com.telnetia.carrorama.helper.SearchViewHelper;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.carrorama.veiculo.adapter.MarcaModeloAdp;
import br.com.telnetia.carrorama.veiculo.model.Marca;
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.carrorama.veiculo.model.Modelo;
import br.com.telnetia.g2framework.ViewTools;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EscolherMarcaModeloActivity extends CarroramaActivity implements SearchViewDelegate {

	private static final int RETORNO_FILTRO = 1;
	/**
	 * Id of the entry the caller has already chosen. Rows whose id equals it are added with the
	 * selected flag, so the adapter shows their check mark. It defaults to 0 when the extra is
	 * absent.
	 */
	private int idMarcaModelo;
	/**
	 * Species passed to every database query, so both lists hold only entries of that species. It
	 * defaults to 0.
	 */
	private int especie;
	private ListView lvMarcaModelo;
	private SearchView searchView;
	/**
	 * Kept so the item click listener can still read the "tipo" extra after onCreate, where a
	 * local Intent shadows this name.
	 */
	Intent intent;
	private SearchViewHelper mSearchViewHelper;
	private MarcaModeloAdp marcaModeloAdp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView txtTituloHeader = (TextView) findViewById(R.id.txtTituloHeader);
		txtTituloHeader.setVisibility(View.VISIBLE);

		intent = getIntent();
		especie = intent.getIntExtra("especie", 0);
		idMarcaModelo = intent.getIntExtra("idMarcaModelo", 0);
		marcaModeloAdp = new MarcaModeloAdp(this);
		lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);

		// The "tipo" extra selects the mode: exactly "marca" lists brands, and any other value
		// lists the models of the brand given in the "idMarca" extra.
		if (intent.getStringExtra("tipo").equals("marca")) {
			buildListMarca();
			txtTituloHeader.setText("Marcas");
		} else {
			buildListModelo(intent.getIntExtra("idMarca", 0));
			txtTituloHeader.setText("Modelos");
		}
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		try {

			searchView = (SearchView) findViewById(R.id.searchView);
			// On API 11 and later, ViewTools.preventsDoubleClick is applied to the first child of
			// the content view, which is the root of the inflated layout.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
				View v = rootView.getChildAt(0);
				ViewTools.preventsDoubleClick(v);
			}

			lvMarcaModelo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					Intent intent = new Intent();
					// position is an index into the adapter's filtered list, so getItem returns
					// the row actually shown even while a search is active.
					MarcaModeloModel m = marcaModeloAdp.getItem(position);
					// Brand mode answers with "marca"/"idMarca" and model mode with
					// "modelo"/"idModelo", so the caller tells them apart by key.
					if (EscolherMarcaModeloActivity.this.intent.getStringExtra("tipo").equals("marca")) {
						intent.putExtra("marca", m.getMarcaModelo());
						intent.putExtra("idMarca", m.getId());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						intent.putExtra("modelo", m.getMarcaModelo());
						intent.putExtra("idModelo", m.getId());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});

			// This activity is passed in as the SearchViewDelegate, so query text changes come
			// back through OnSearchViewQueryTextChange.
			mSearchViewHelper = new SearchViewHelper(searchView, txtTituloHeader, this);
			mSearchViewHelper.configuration();

			View emptyView = findViewById(R.id.emptyView);
			ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvMarcaModelo, emptyView);
			if (intent.getStringExtra("tipo").equals("marca")) {
				listEmptyUtils.setTitle(getString(R.string.nenhuma_marca));
			} else {
				listEmptyUtils.setTitle(getString(R.string.nenhum_modelo));
			}
			listEmptyUtils.setSubTitle("");

		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		try {
			// Applied after super.finish, so closing uses the slide animations on both the item
			// tap path and the back path.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	private void buildListModelo(int idMarca) {
		// Models are sorted by their own compareTo before being copied into the adapter in that
		// order.
		List<Modelo> cursor = CarroramaDatabase.getInstance().Modelo().consultarModeloParaLista(especie, idMarca);
		Collections.sort(cursor, new Comparator<Modelo>() {

			@Override
			public int compare(Modelo lhs, Modelo rhs) {
				return lhs.compareTo(rhs);
			}
		});

		if (cursor != null) {
			for (Modelo modeloTmp : cursor) {
				int idModelo = modeloTmp.getId_modelo();
				String modelo = modeloTmp.getModelo();
				if (idModelo == idMarcaModelo) {
					marcaModeloAdp.addDadosMarcaModelo(modelo, idModelo, true);
				} else {
					marcaModeloAdp.addDadosMarcaModelo(modelo, idModelo, false);
				}
			}
		}

		lvMarcaModelo.setAdapter(marcaModeloAdp);
	}

	private void buildListMarca() {
		List<Marca> cursor = CarroramaDatabase.getInstance().Marca().consultarMarcaParaLista(especie);
		// The brand returned by consultarOutros is added before the sorted list. When present, it
		// is therefore always the first row and stays outside the sort.
		Marca cursor2 = CarroramaDatabase.getInstance().Marca().consultarOutros(especie);

		Collections.sort(cursor, new Comparator<Marca>() {

			@Override
			public int compare(Marca lhs, Marca rhs) {
				return lhs.compareTo(rhs);
			}
		});

		int idMarca;
		String marca;

		if (cursor2 != null) {
			idMarca = cursor2.getId();
			marca = cursor2.getMarca();

			if (idMarca == idMarcaModelo) {

				marcaModeloAdp.addDadosMarcaModelo(marca, idMarca, true);
			} else {
				marcaModeloAdp.addDadosMarcaModelo(marca, idMarca, false);
			}

		}

		if (cursor != null) {
			for (Marca marcaTmp : cursor) {
				idMarca = marcaTmp.getId();
				marca = marcaTmp.getMarca();
				if (idMarca == idMarcaModelo) {
					marcaModeloAdp.addDadosMarcaModelo(marca, idMarca, true);
				} else {
					marcaModeloAdp.addDadosMarcaModelo(marca, idMarca, false);
				}
			}
		}
		lvMarcaModelo.setAdapter(marcaModeloAdp);
	}

	@Override
	public void onBackPressed() {
		try {
			Intent intent = new Intent();
			// The result is set before super.onBackPressed finishes the activity, so the caller
			// receives RESULT_CANCELED with an empty Intent.
			setResult(RESULT_CANCELED, intent);
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnSearchViewQueryTextChange(String newText) {
		try {
			// Filtering runs asynchronously, and the list refreshes when the adapter publishes its
			// results. Empty text restores the full list.
			marcaModeloAdp.getFilter().filter(newText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
