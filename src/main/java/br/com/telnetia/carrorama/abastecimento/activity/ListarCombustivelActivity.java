/*
 * Shows the fuel types the active vehicle can take so the user can pick one, and hands the chosen
 * fuel back to the calling screen as the result. The caller passes the current fuel as
 * "combustivel" and a reference fuel as "combustivelReferencia" in the intent. Missing extras are
 * only reported to analytics before the list is built. buildList filters and sorts the catalogue,
 * then gives it to CombustivelAdp with the current fuel's id so that row gets a check mark. A tap
 * returns RESULT_OK with the tapped fuel, while back navigation returns RESULT_CANCELED.
 */
package br.com.telnetia.carrorama.abastecimento.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.adapter.CombustivelAdp;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListarCombustivelActivity extends CarroramaActivity {
    private TipoCombustivel tipoCombustivel;
    private TipoCombustivel tipoCombustivelReferencia;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abastecimento_escolha_combustivel);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_combustiveis);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On API 21 and above the pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21)
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        lv = (ListView) findViewById(R.id.lvCombustivelAbastecimento);
        Intent it = getIntent();
        tipoCombustivel = (TipoCombustivel) it.getSerializableExtra("combustivel");
        tipoCombustivelReferencia = (TipoCombustivel) it.getSerializableExtra("combustivelReferencia");

        // A missing extra only sends a warning event; onCreate carries on and calls buildList
        // anyway.
        if(tipoCombustivel == null)
        {
            CarroramaDelegate.getInstance().analytics.send(
                    new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("Abastecimento - Combustível")
                            .setLabel("combustivel == null")
                            .setValue(0)
                            .build()
            );
        }

        if(tipoCombustivelReferencia == null)
        {
            CarroramaDelegate.getInstance().analytics.send(
                    new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("Abastecimento - Combustível")
                            .setLabel("combustivelReferencia == null")
                            .setValue(0)
                            .build()
            );
        }

        buildList();
    }

    private void buildList() {
        List<TipoCombustivel> tipoCombustivelList = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivel();

        // The vehicle is found through the active user's external id, so an active user must exist
        // first.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        List<TipoCombustivel> removeTipoCombustivel =  new ArrayList<>();

        // Remove fuels the active vehicle does not accept, keeping the reference fuel's family
        boolean jaTaNaLista = false;
        // A fuel whose family matches the reference family is never queued for removal, even if
        // the vehicle flag for that family is off. Example: with reference family 2 and
        // isCb_etanol false, family-2 entries stay and jaTaNaLista becomes true.
        for(TipoCombustivel tipoCombustivelTmp : tipoCombustivelList){
            if(tipoCombustivelTmp.getId_familia_combustivel() == tipoCombustivelReferencia.getId_familia_combustivel()){
                jaTaNaLista = true;
            }else{
                // Family ids 1 to 4 are tied to the gasolina, etanol, diesel and gnv flags in that
                // order. Ids outside 1 to 4 are always kept.
                if(!veiculoAtivo.isCb_gasolina() && tipoCombustivelTmp.getId_familia_combustivel() == 1){
                    removeTipoCombustivel.add(tipoCombustivelTmp);
                }else if(!veiculoAtivo.isCb_etanol() && tipoCombustivelTmp.getId_familia_combustivel() == 2){
                    removeTipoCombustivel.add(tipoCombustivelTmp);
                }else if(!veiculoAtivo.isCb_diesel() && tipoCombustivelTmp.getId_familia_combustivel() == 3){
                    removeTipoCombustivel.add(tipoCombustivelTmp);
                }else if(!veiculoAtivo.isCb_gnv() && tipoCombustivelTmp.getId_familia_combustivel() == 4){
                    removeTipoCombustivel.add(tipoCombustivelTmp);
                }
            }
        }

        // Removal waits until the loop ends, because removing from a list while for-each iterates
        // over it throws ConcurrentModificationException.
        tipoCombustivelList.removeAll(removeTipoCombustivel);

        // When no catalogue entry shares the reference family, the screen's current fuel
        // (tipoCombustivel, not the reference) is appended so the list still holds it.
        if(!jaTaNaLista){
            tipoCombustivelList.add(tipoCombustivel);
        }

        // ORDENA LISTA DE COMBUSTIVEIS ANTES DE MONTA-LA
        Collections.sort(tipoCombustivelList, new Comparator<TipoCombustivel>() {

            @Override
            public int compare(TipoCombustivel lhs, TipoCombustivel rhs) {
                // The order comes from TipoCombustivel's own compareTo.
                return lhs.compareTo(rhs);
            }
        });

        // The adapter marks with a check the row whose id equals the current fuel's id.
        CombustivelAdp adapter = new CombustivelAdp(this, tipoCombustivelList, tipoCombustivel.getId_tipo_combustivel());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CombustivelAdp caa = (CombustivelAdp) parent.getAdapter();
                TipoCombustivel comb = (TipoCombustivel) caa.getItem(position);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("combustivel",comb);
                setResult(RESULT_OK,returnIntent);
                // This exit skips this class's onBackPressed, which would replace the RESULT_OK
                // just set with RESULT_CANCELED.
                onBackPressedAfterSelectItem();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back or the toolbar arrow always reports RESULT_CANCELED with an empty intent.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onBackPressedAfterSelectItem() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
