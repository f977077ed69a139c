/*
 * Lists the cities of one state as a sorted, searchable list and returns the tapped Municipio
 * under "municipio" with RESULT_OK. The caller passes the state and the current city as integer
 * ids in "id_estado" and "id_municipio". onCreate resolves the current city, sets the click
 * handler and then builds the adapter in buildListMunicipio. The search callback filters that
 * adapter afterwards. Closing by back or finish plays a left/right slide transition.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.SearchViewDelegate;
import br.com.telnetia.carrorama.helper.SearchViewHelper;
import br.com.telnetia.carrorama.outros.estadosMunicipios.adapter.MunicipioAdp;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListarMunicipioActivity extends CarroramaActivity implements SearchViewDelegate{

    /**
     * State id from the extra, 0 when absent; buildListMunicipio reads it.
     */
    private int id_estado;

    /**
     * City loaded from the "id_municipio" extra and handed to the adapter.
     */
    private Municipio municipioSelecionado;

    private SearchViewHelper mSearchViewHelper;

    private ListView lvMunicipioEstado;
    private MunicipioAdp municipioAdp;

    Intent i ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses another screen's layout, so the list is found under lvMarcaModelo.
        setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cidades");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets a canceled result with an empty Intent before running back handling.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                onBackPressed();
            }
        });

        // The setup runs in one try, and any failure only prints its stack trace.
        try {
            SearchView view = (SearchView) findViewById(R.id.searchView);
            mSearchViewHelper = new SearchViewHelper(view, (TextView) findViewById(R.id.txtTituloHeader), this);
            mSearchViewHelper.configuration();
            lvMunicipioEstado = (ListView) findViewById(R.id.lvMarcaModelo);

            i = getIntent();
            id_estado = i.getIntExtra("id_estado", 0);
            int id_municipio = i.getIntExtra("id_municipio", 0);

            municipioSelecionado = CarroramaDatabase.getInstance().Municipios().consultaById(id_municipio);

            // The listener is attached before the adapter exists. It reads municipioAdp at click
            // time, after buildListMunicipio has set it.
            lvMunicipioEstado.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent();
                    Municipio m = (Municipio) municipioAdp.getItem(position);
                    intent.putExtra("municipio", m);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            // If uf comes back null, this call throws, and the catch then skips the empty-view
            // setup below.
            buildListMunicipio();

            View emptyView = findViewById(R.id.emptyView);
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvMunicipioEstado, emptyView);
            listEmptyUtils.setTitle(getString(R.string.nenhum_municipio));
            listEmptyUtils.setSubTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // The left/right slide animations replace the default closing transition; a failure
            // here is only printed.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildListMunicipio() {
        EstadoFederacao uf = CarroramaDatabase.getInstance().Estado().consultaById(id_estado);
        // The state is looked up by id and its own id is used for the city query. The cities are
        // then sorted in place by Municipio's compareTo.
        List<Municipio> cursor = CarroramaDatabase.getInstance().Municipios().consultaByIdEstado(uf.getId());
        Collections.sort(cursor, new Comparator<Municipio>() {
            @Override
            public int compare(Municipio t1, Municipio t2) {
                return t1.compareTo(t2);
            }
        });
        municipioAdp = new MunicipioAdp(this, cursor, municipioSelecionado);
        lvMunicipioEstado.setAdapter(municipioAdp);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Back plays the same slide transition as finish after the default handling.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnSearchViewQueryTextChange(String newText) {
        try {
            // Filters the adapter built in buildListMunicipio. If that never ran, the exception is
            // only printed.
            municipioAdp.getFilter().filter(newText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
