/*
 * Lists the companies that the database returns for category 1, sorted by their own ordering, with
 * a check mark on the name passed in the "Bandeira" extra. A row tap returns the chosen name under
 * the different key "nome_bandeira" with RESULT_OK, and the toolbar arrow returns RESULT_CANCELED.
 * Both paths leave through onBackPressed, which always closes the screen with the slide
 * transition.
 */
package br.com.telnetia.carrorama.outros.empresa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.outros.empresa.adapter.EmpresaAdp;
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;
import br.com.telnetia.carrorama.utils.ActivityUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelecionarBandeiraActivity extends CarroramaActivity {
    private EmpresaAdp adapter;
    private ListView lvBandeiras;
    private String bandeira;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_empresa);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_bandeiras);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, new Intent());
                onBackPressed();
            }
        });

        try {
            // Must be read before buildListBandeira, since the adapter keeps this value to mark
            // the current choice.
            bandeira = getIntent().getStringExtra("Bandeira");
            lvBandeiras = (ListView) findViewById(R.id.lvEmpresa);
            buildListBandeira();


            lvBandeiras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

                    // setResult comes before onBackPressed so the result is in place when the
                    // activity finishes.
                    setResult(RESULT_OK, new Intent().putExtra("nome_bandeira", adapter.getItem(pos).getNome()));
                    onBackPressed();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildListBandeira() {
        // Category 1 selects the companies shown; the sort uses Empresa's natural order.
        List<Empresa> lista = CarroramaDatabase.getInstance().Empresa().consultarEmpresasPorCategoria(1);

        Collections.sort(lista, new Comparator<Empresa>() {

            @Override
            public int compare(Empresa lhs, Empresa rhs) {
                return lhs.compareTo(rhs);
            }
        });

        adapter = new EmpresaAdp(this, lista, bandeira);
        lvBandeiras.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Unlike the insurer screen there is no search view here, so back always leaves.
        super.onBackPressed();
        ActivityUtils.closeWithSlide(this);
    }
}
