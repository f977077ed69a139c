/*
 * Lets the user choose fuel families for a performance report and returns the choice to the
 * calling activity. buildList collects the distinct fuel families from the active user's active
 * vehicle's refuelings and shows them in a checkable list, passing on the selection received in
 * the "combustiveisSelecionados" extra. Confirming checks that the families with ids 4 and 3 are
 * not mixed with others, then returns the checked families under the same extra with RESULT_OK.
 * The toolbar back arrow sets RESULT_CANCELED before leaving.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.relatorio.desempenho.adapter.SelecionaCombustivelAdapter;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelecionarCombustiveisActivity extends CarroramaActivity {

    private ListView lvCombustiveis;
    private SelecionaCombustivelAdapter adapter;
    private Object[] arrayCombustiveis;
    private List<FamiliaCombustivel> listCombustiveis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_combustiveis);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_combustiveis);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= 21 ){
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        Button btConfirmar = (Button) findViewById(R.id.btSalvarSelecionarCombustivel);
        TypefacesManager.setFont(this, btConfirmar, "Roboto-Medium.ttf");

        lvCombustiveis = (ListView) findViewById(R.id.lvCombustiveisRelatorio);
        // The earlier selection sent by the caller; it is handed to the adapter in buildList, so
        // it must be read before buildList runs.
        arrayCombustiveis = (Object[]) getIntent().getSerializableExtra("combustiveisSelecionados");

        buildList();

        btConfirmar.setOnClickListener(new OnOneClickListener() {

            // Reset on every click, so the result of an earlier rejected attempt never carries
            // over.
            private boolean isDieselMisturado;
            private boolean isGnvMisturado;

            @Override
            public void onClickOne(View v) {
                listCombustiveis = adapter.getCombustiveisSelecionados();

                Intent intent = new Intent();
                FamiliaCombustivel[] arrayCombustiveis = new FamiliaCombustivel[listCombustiveis.size()];
                isDieselMisturado = false;
                isGnvMisturado = false;

                // The mixing rule only applies when more than one family is checked; a single
                // family, including 4 or 3 on its own, is accepted, and an empty selection returns
                // an empty array.
                if (listCombustiveis.size() > 1) {
                    for (FamiliaCombustivel tipoCombustivel : listCombustiveis) {
                        //Verifica se a lista contém GNV
                        if (tipoCombustivel.getId_combustivel() == 4) {
                            isGnvMisturado = true;
                        }
                        //Verifica se a lista contém Diesel
                        if (tipoCombustivel.getId_combustivel() == 3){
                            isDieselMisturado = true;
                        }
                    }
                }

                // The id 4 check comes first, so a selection holding both 4 and 3 shows only the
                // GNV warning; no result is set and the screen stays open.
                if (isGnvMisturado) {
                    DialogHelper.gerarAlerta(SelecionarCombustiveisActivity.this, "Aviso!", "Não é possível selecionar GNV e outros combustíveis");
                }else if(isDieselMisturado){
                    DialogHelper.gerarAlerta(SelecionarCombustiveisActivity.this, "Aviso!", "Não é possível selecionar Diesel e outros combustíveis");
                } else {
                    // The array was sized to the list, so toArray fills it and returns it; arrays
                    // are Serializable, which lets the result go into the extra.
                    intent.putExtra("combustiveisSelecionados", (Serializable) listCombustiveis.toArray(arrayCombustiveis));
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
    }

    private void buildList() {

        List<FamiliaCombustivel> tipoCombustivelList = new ArrayList<>();

        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // Relies on an active user and an active vehicle existing; the lookups run on the calling
        // thread inside onCreate.
        Veiculo v = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
        List<Abastecimento> abastecimentoList = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdVeiculo(v.getId_veiculo());

        // Each refueling is mapped from its fuel type to that type's family, so several fuel types
        // can collapse into one row.
        for (Abastecimento a : abastecimentoList) {
            TipoCombustivel c = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(a.getId_combustivel());
            FamiliaCombustivel familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(c.getId_familia_combustivel());

            // Linear scan by family id to skip duplicates while keeping first-seen order, e.g.
            // refuelings in families 1, 1, 2 give the rows [1, 2].
            boolean jaNaLista = false;
            for (FamiliaCombustivel cTmp : tipoCombustivelList) {
                if(cTmp.getId_combustivel() == familiaCombustivel.getId_combustivel())
                    jaNaLista = true;
            }
            if (!jaNaLista)
                tipoCombustivelList.add(familiaCombustivel);
        }

        adapter = new SelecionaCombustivelAdapter(this, tipoCombustivelList, arrayCombustiveis);
        lvCombustiveis.setAdapter(adapter);
        lvCombustiveis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping anywhere on the row flips its checkbox, not only the box itself.
                CheckBox check = (CheckBox) view.findViewById(R.id.cbCombustivelCadastroLinha);
                check.setChecked(!check.isChecked());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs for both confirm and cancel, so every exit uses the same slide animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
