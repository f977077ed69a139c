/*
 * Shows the states returned by selectAll as a sorted, searchable list and returns the one the user
 * taps to the activity that started it. onCreate builds the toolbar, the list with its adapter,
 * and the search and empty-view helpers. The search helper calls back into
 * OnSearchViewQueryTextChange, which filters the same adapter kept in estadoAdp. A tap puts the
 * chosen EstadoFederacao in the result under "estadoFederacao" with RESULT_OK and closes the
 * screen. Back and finish both add a slide transition when the screen closes.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.SearchViewDelegate;
import br.com.telnetia.carrorama.helper.SearchViewHelper;
import br.com.telnetia.carrorama.outros.estadosMunicipios.adapter.EstadoAdp;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListarEstadoActivity extends CarroramaActivity implements SearchViewDelegate{

    /**
     * Log tag for the warnings written by the catch blocks below.
     */
    private String tag = ListarEstadoActivity.class.getSimpleName();
    /**
     * Kept as a field because the search callback filters it after onCreate returns. It stays null
     * if setup throws before the adapter is built, and the callback's catch then only logs the
     * failure.
     */
    private EstadoAdp estadoAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listar_estado);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final TextView txtTituloHeader = (TextView) findViewById(R.id.txtTituloHeader);
        // The header is made visible and titled here; the same view is handed to the search helper
        // later.
        txtTituloHeader.setVisibility(View.VISIBLE);
        txtTituloHeader.setText(R.string.estados);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Everything after the toolbar runs in one try, so any failure is only logged and leaves
        // whatever part of the screen was already built.
        try {

            // On API 21 and later the separate shadow view is hidden; older versions keep it
            // visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

            // State id handed to the adapter; it is 0 when the caller sent no "id_estado" extra.
            final int id_estado = getIntent().getIntExtra("id_estado", 0);
            final ComponentName nomeActivity = getCallingActivity();
            assert nomeActivity != null;
            final ListView lvEstados = (ListView) findViewById(R.id.lvEstados);
            List<EstadoFederacao> listEstados = CarroramaDatabase.getInstance().Estado().selectAll();
            // Sorts the list in place using EstadoFederacao's own compareTo, so the order matches
            // the model's natural order.
            Collections.sort(listEstados, new Comparator<EstadoFederacao>() {
                @Override
                public int compare(EstadoFederacao lhs, EstadoFederacao rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            estadoAdp = new EstadoAdp(this, listEstados, id_estado);
            lvEstados.setAdapter(estadoAdp);
            lvEstados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The item is read from the adapter attached to the list, which is the
                        // same object as estadoAdp.
                        EstadoAdp ea = (EstadoAdp) parent.getAdapter();
                        EstadoFederacao uf = (EstadoFederacao) ea.getItem(position);
                        Intent returnIntent = new Intent();
                        // The caller reads the whole EstadoFederacao object back under the
                        // "estadoFederacao" key.
                        returnIntent.putExtra("estadoFederacao", uf);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                }
            });

            SearchView searchView  = (SearchView) findViewById(R.id.searchView);
            // The helper receives this activity as its SearchViewDelegate, so text changes arrive
            // in OnSearchViewQueryTextChange.
            SearchViewHelper mSearchViewHelper = new SearchViewHelper(searchView, txtTituloHeader, this);
            mSearchViewHelper.configuration();

            View emptyView = findViewById(R.id.emptyView);
            // Links the empty-state view to the list, with the "no state" title and an empty
            // subtitle.
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvEstados, emptyView);
            listEmptyUtils.setTitle(getString(R.string.nenhum_estado));
            listEmptyUtils.setSubTitle("");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first and the slide transition is applied after it. A failure in the
        // transition is only printed, so it never stops the screen from closing.
        super.finish();
        try {
            ActivityUtils.closeWithSlide(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back runs the default handling and then the same slide close. No result is set here,
            // so the caller gets the default canceled result.
            super.onBackPressed();
            ActivityUtils.closeWithSlide(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnSearchViewQueryTextChange(String newText) {
        try {
            // Passes the query text straight to the adapter's filter. Errors, such as a null
            // adapter after a failed onCreate, are only logged.
            estadoAdp.getFilter().filter(newText);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
