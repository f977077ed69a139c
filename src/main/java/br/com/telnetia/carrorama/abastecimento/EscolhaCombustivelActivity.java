/*
 * Lets the user pick the fuel for a fill-up. It reads the current fuel and a reference fuel from
 * the intent. It lists every fuel type except those with ids 1 to 4 that the active vehicle lacks,
 * always keeping entries that match the reference id. Tapping a row returns that Combustivel under
 * "combustivel" with RESULT_OK and leaves the screen.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.CombustivelAbastecimentoAdapter;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EscolhaCombustivelActivity extends CarroramaActivity {

	private Combustivel combustivel;
	private Combustivel combustivelReferencia;
	private TextView titulo;
	private TextView subTitulo;
	private ListView lv;
	private CombustivelAbastecimentoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_abastecimento_escolha_combustivel);
		
		titulo = (TextView) findViewById(R.id.labelCabecalhoCombustivelAbastecimento);
		subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoCombustivelAbastecimento);
		lv = (ListView) findViewById(R.id.lvCombustivelAbastecimento);
		
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaMed.ttf");

		Intent it = getIntent();
		// Both extras are dereferenced in buildList, so a null for either one throws.
		combustivel = (Combustivel) it.getSerializableExtra("combustivel");
		combustivelReferencia = (Combustivel) it.getSerializableExtra("combustivelReferencia");
		
		buildList();
	}

	private void buildList() {
		List<Combustivel> combustivelList = AppD.getInstance().combustivel.consultarTipoCombustivel();
		
		Veiculo veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		
		// Removals are collected and applied after the loop, since removing from the list inside
		// the for-each would throw ConcurrentModificationException.
		List<Combustivel> removeCombustivel = new ArrayList<Combustivel>();
		boolean jaTaNaLista = false;
		for (Combustivel combustivelTmp : combustivelList) {
			// An entry with the reference id is kept even if the vehicle lacks that fuel; e.g.
			// reference id 2 on a gasolina-only vehicle keeps ids 1 and 2 and drops 3 and 4.
			if (combustivelTmp.getId_combustivel() == combustivelReferencia.getId_combustivel()) {
				jaTaNaLista = true;
				continue;
			}
			// Entries with ids outside 1 to 4 match no branch and always stay.
			if (!veiculoAtivo.isCb_gasolina() && combustivelTmp.getId_combustivel() == 1) {
				removeCombustivel.add(combustivelTmp);
				continue;
			} else if (!veiculoAtivo.isCb_etanol() && combustivelTmp.getId_combustivel() == 2) {
				removeCombustivel.add(combustivelTmp);
				continue;
			} else if (!veiculoAtivo.isCb_diesel() && combustivelTmp.getId_combustivel() == 3) {
				removeCombustivel.add(combustivelTmp);
				continue;
			} else if (!veiculoAtivo.isCb_gnv() && combustivelTmp.getId_combustivel() == 4) {
				removeCombustivel.add(combustivelTmp);
				continue;
			}
		}
		
		combustivelList.removeAll(removeCombustivel);
		
		// When no entry matched the reference id, the current fuel (not the reference) is
		// appended.
		if (!jaTaNaLista) {
			combustivelList.add(combustivel);
		}
		
		// Order comes from Combustivel.compareTo.
		Collections.sort(combustivelList, new Comparator<Combustivel>() {

            @Override
            public int compare(Combustivel lhs, Combustivel rhs) {
                return lhs.compareTo(rhs);
            }
        });

		// The adapter also receives the current fuel's id_tipo_combustivel.
		adapter = new CombustivelAbastecimentoAdapter(this, combustivelList, combustivel.getId_tipo_combustivel());
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen item is read from the list's own adapter at the tapped position.
				CombustivelAbastecimentoAdapter caa = (CombustivelAbastecimentoAdapter) parent.getAdapter();
				Combustivel comb = (Combustivel) caa.getItem(position);
				
				Intent returnIntent = new Intent();
		        returnIntent.putExtra("combustivel",comb);
		        // The result is set before leaving through onBackPressed, then a fade transition
		        // replaces the default one.
		        setResult(RESULT_OK,returnIntent);
		        
		        EscolhaCombustivelActivity.this.onBackPressed();
		        EscolhaCombustivelActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}
}
