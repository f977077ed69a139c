/*
 * Lets the user pick one of ten fixed app modules from a list and returns the choice to the
 * calling activity. The caller passes the current module name in the "modulo" extra;
 * buildListModelo adds the ten entries to MarcaModeloAdp with ids 1 to 10 and flags the one whose
 * name matches that extra. Tapping an item returns its name and id with RESULT_OK; the toolbar
 * arrow returns RESULT_CANCELED. Both paths then close with a slide.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.adapter.MarcaModeloAdp;
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.g2framework.ViewTools;

public class EscolherModuloActivity extends CarroramaActivity {

    Intent i;

    private ListView lvMarcaModelo;
    private MarcaModeloAdp adapter;
    private String modulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Módulo");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed finishes the activity, so the caller
                // receives RESULT_CANCELED with an empty Intent.
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                onBackPressed();
            }
        });

        // The caller must supply this extra, because buildListModelo calls equals on it; it
        // selects which entry starts flagged.
        modulo = getIntent().getStringExtra("modulo");
        lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);

        //Evitar multi click
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ViewGroup v = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View child = v.getChildAt(0);
            ViewTools.preventsDoubleClick(child);
        }

        adapter = new MarcaModeloAdp(this);

        // The result is set before onBackPressed so the caller receives it: the tapped model's
        // name goes in "modulo" and its id in "idModulo".
        lvMarcaModelo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Intent intent = new Intent();
                MarcaModeloModel m = adapter.getItem(position);
                intent.putExtra("modulo", m.getMarcaModelo());
                intent.putExtra("idModulo", m.getId());
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });

        buildListModelo();
    }

    private void buildListModelo() {
        // The name is compared by exact string match, so "Despesas" flags only the third entry (id
        // 3); a name that matches none leaves every entry unflagged.
        adapter.addDadosMarcaModelo("Abastecimentos", 1, modulo.equals("Abastecimentos") ? true : false);
        adapter.addDadosMarcaModelo("Manutenções", 2, modulo.equals("Manutenções") ? true : false);
        adapter.addDadosMarcaModelo("Despesas", 3, modulo.equals("Despesas") ? true : false);
        adapter.addDadosMarcaModelo("Relatórios", 4, modulo.equals("Relatórios") ? true : false);
        adapter.addDadosMarcaModelo("Lembretes / Notificações", 5, modulo.equals("Lembretes / Notificações") ? true : false);
        adapter.addDadosMarcaModelo("Utilitários", 6, modulo.equals("Utilitários") ? true : false);
        adapter.addDadosMarcaModelo("Condutor", 7, modulo.equals("Condutor") ? true : false);
        adapter.addDadosMarcaModelo("Meu Veículo", 8, modulo.equals("Meu Veículo") ? true : false);
        adapter.addDadosMarcaModelo("Opções", 9, modulo.equals("Opções") ? true : false);
        adapter.addDadosMarcaModelo("Sincronização", 10, modulo.equals("Sincronização") ? true : false);

        lvMarcaModelo.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so every way out of this screen, the list, the arrow or
        // the back key, closes with the slide animation.
        ActivityUtils.closeWithSlide(this);
    }
}
