/*
 * Shows a menu of expense categories for the active user's active vehicle, and leaves at once when
 * there is none. onCreate builds the screen: toolbar, help button, the category list and a banner
 * ad. The categories come from returnListOpcoes, and each one's id picks the list activity that a
 * tap opens. Forward navigation and this class's back handler both use fade transitions.
 */
package br.com.telnetia.carrorama.despesas.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.despesas.adapter.DespesaAdp;
import br.com.telnetia.carrorama.despesas.financiamento.activity.ListarFinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.imposto.activity.ListarImpostoActivity;
import br.com.telnetia.carrorama.despesas.multa.activity.ListarMultaActivity;
import br.com.telnetia.carrorama.despesas.outras.activity.ListarOutrasDespesaActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.ListarSeguroActivity;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity responsavel por listar as despesas
 */
public class ListarDespesasActivity extends NavigationDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The active user's external id (id_usuario_externo_fk) selects the active vehicle, so the
        // user must be found first.
        Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuarioAtivo.getId_usuario_externo_fk());
        // With no active vehicle, the base onCreate still runs and then the base back handling
        // closes the screen. That call goes straight to the superclass and skips this class's fade
        // override.
        if (veiculoAtivo == null) {
            super.onCreate(savedInstanceState);
            super.onBackPressed();
        } else {
            // Here the layout is set before the base onCreate runs, so it is already in place
            // during the base class setup.
            setContentView(R.layout.activity_despesas_lista);
            super.onCreate(savedInstanceState);

            // The toolbar description gives a title from resources, a module flag and a help icon
            // on the right; configureToolbar applies it.
            CustomToolbar cToolbar = new CustomToolbar();
            cToolbar.setTitle(getResources().getString(R.string.despesas));
            cToolbar.setModule(true);
            cToolbar.setHelpRightIcon(true);

            configureToolbar(cToolbar);

            menuConstant = 2;

            // imgAjuda is not declared in this class and is used only after configureToolbar. Help
            // opens AjudaActivity, passing an "analytics_builder" extra that names this screen,
            // with request code 0.
            imgAjuda.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    Intent i = new Intent(ListarDespesasActivity.this, AjudaActivity.class);
                    i.putExtra("analytics_builder", "Despesas - Inicial");
                    startActivityForResult(i, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // On API 11 and later, the first child of the content frame, which is this screen's
            // layout, goes to ViewTools.preventsDoubleClick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                View view = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ViewTools.preventsDoubleClick(view);
            }


            // From Lollipop on, the shadow_prelollipop view is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            ListView listaDespesa = (ListView) findViewById(R.id.listDespesa);

            ComumAdapter ca = new ComumAdapter(this, returnListOpcoes());
            listaDespesa.setAdapter(ca);

            listaDespesa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast works only because the adapter holds the DespesaAdp items from
                    // returnListOpcoes.
                    DespesaAdp o = (DespesaAdp) parent.getAdapter().getItem(position);

                    Intent it;

                    // Ids 1 to 4 map to financing, insurance, tax and fine lists. Any other id,
                    // including 5 ("Outras"), opens ListarOutrasDespesaActivity; for example,
                    // tapping "Multas" (id 4) opens ListarMultaActivity.
                    if (o.getId() == 1) {
                        it = new Intent(ListarDespesasActivity.this, ListarFinanciamentoActivity.class);
                    } else if (o.getId() == 2) {
                        it = new Intent(ListarDespesasActivity.this, ListarSeguroActivity.class);
                    } else if (o.getId() == 3) {
                        it = new Intent(ListarDespesasActivity.this, ListarImpostoActivity.class);
                    } else if (o.getId() == 4) {
                        it = new Intent(ListarDespesasActivity.this, ListarMultaActivity.class);
                    } else {
                        it = new Intent(ListarDespesasActivity.this, ListarOutrasDespesaActivity.class);
                    }

                    startActivity(it);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // As the last step, a smart banner ad is placed in frameBanner with this screen's
            // Admob id.
            replaceFragment(R.id.frameBanner, AdmobConstants.id_despesas_principal_activity, AdmobFragment.TypeBanner.smartBanner);

        }
    }

    /**
     * Back uses the same fade as the forward transitions.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Options are returned in display order with hard-coded names; the ids 1 to 5 must stay in
     * step with the checks in the item click listener.
     */
    private List<DespesaAdp> returnListOpcoes() {
        List<DespesaAdp> opcoes = new ArrayList<>();

        DespesaAdp d = new DespesaAdp();
        d.setId(1);
        d.setNome("Financiamento");
        opcoes.add(d);

        DespesaAdp d1 = new DespesaAdp();
        d1.setId(2);
        d1.setNome("Seguro");
        opcoes.add(d1);

        DespesaAdp d2 = new DespesaAdp();
        d2.setId(3);
        d2.setNome("Impostos");
        opcoes.add(d2);

        DespesaAdp d3 = new DespesaAdp();
        d3.setId(4);
        d3.setNome("Multas");
        opcoes.add(d3);

        DespesaAdp d4 = new DespesaAdp();
        d4.setId(5);
        d4.setNome("Outras");
        opcoes.add(d4);

        return opcoes;
    }
}
