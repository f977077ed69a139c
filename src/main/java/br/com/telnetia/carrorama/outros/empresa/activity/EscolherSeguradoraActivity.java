/*
 * Shows a searchable list of the companies that the database returns for category 2, sorted by
 * their own ordering, with a check mark on the name received in the "nome_seguradora" extra.
 * Tapping a row returns that row's name under the same extra key with RESULT_OK and finishes; the
 * toolbar arrow returns RESULT_CANCELED. Search text reaches this screen through the
 * SearchViewDelegate callback and is passed to the adapter's filter. The shared fields are filled
 * in onCreate, so the click, search and back handlers depend on that setup having run first.
 */
package br.com.telnetia.carrorama.outros.empresa.activity;

import android.content.Intent;
import android.os.Build;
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
import br.com.telnetia.carrorama.outros.empresa.adapter.EmpresaAdp;
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EscolherSeguradoraActivity extends CarroramaActivity implements SearchViewDelegate {
    private EmpresaAdp empresaAdp;
    private ListView lvSeguradoras;
    private String seguradora;
    private SearchViewHelper mSearchViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_empresa);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtTituloHeader = (TextView) findViewById(R.id.txtTituloHeader);
        txtTituloHeader.setVisibility(View.VISIBLE);
        txtTituloHeader.setText("Seguradoras");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED is set before going back, so the caller gets a cancel even when
                // no row was chosen; onBackPressed below may still leave the screen open if the
                // search view is expanded.
                setResult(RESULT_CANCELED, new Intent());
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }
        try {
            // Read before the list is built, because the adapter takes the selected name in its
            // constructor to decide which row shows the check mark.
            seguradora = getIntent().getStringExtra("nome_seguradora");
            lvSeguradoras = (ListView) findViewById(R.id.lvEmpresa);
            final SearchView searchView = (SearchView) findViewById(R.id.searchView);
            // Builds the adapter before the search helper is created, so search callbacks and row
            // clicks always find empresaAdp set when setup succeeds.
            buildListSeguradora();

            lvSeguradoras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    try {
                        // getItem reads from the adapter's filtered list, so the position maps to
                        // the row actually visible after a search, not to the full list.
                        setResult(RESULT_OK, new Intent().putExtra("nome_seguradora", empresaAdp.getItem(pos).getNome()));
                        EscolherSeguradoraActivity.this.finish();
                    }catch (Exception e){ e.printStackTrace();}
                }
            });

            retirarAjuda();
            // Passing this as the delegate is what routes typed queries into
            // OnSearchViewQueryTextChange.
            mSearchViewHelper = new SearchViewHelper(searchView, txtTituloHeader, this);
            mSearchViewHelper.configuration();
            View emptyView = findViewById(R.id.emptyView);
            // The empty view is shown when the list has no rows, which also happens when a search
            // matches nothing; the subtitle is left blank.
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvSeguradoras, emptyView);
            listEmptyUtils.setTitle(getString(R.string.nenhuma_seguradora));
            listEmptyUtils.setSubTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The slide transition is applied after super.finish(), on every path that finishes the
        // screen, including a row selection.
        super.finish();
        try {
            ActivityUtils.closeWithSlide(this);
        }catch (Exception e){e.printStackTrace();}
    }

    private void buildListSeguradora() {
        // Category 2 selects which companies are listed; the sort below relies on Empresa's own
        // compareTo, the comparator only delegates to it.
        List<Empresa> lista = CarroramaDatabase.getInstance().Empresa().consultarEmpresasPorCategoria(2);

        Collections.sort(lista, new Comparator<Empresa>() {

            @Override
            public int compare(Empresa lhs, Empresa rhs) {
                return lhs.compareTo(rhs);
            }
        });

        empresaAdp = new EmpresaAdp(this, lista, seguradora);
        lvSeguradoras.setAdapter(empresaAdp);
    }

    @Override
    public void onBackPressed() {
        try{
            // While the search action view is open, the press is consumed here without calling
            // super, so the screen stays open.
            if (!mSearchViewHelper.isOpenActionView()) {
                super.onBackPressed();
                ActivityUtils.closeWithSlide(this);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void OnSearchViewQueryTextChange(String newText) {
        try{
                // Filtering runs through the adapter's Filter; an empty query restores the full
                // list instead of showing no rows.
                empresaAdp.getFilter().filter(newText);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
