/*
 * Lets the user pick a tyre state from a list and hands the choice back to the calling screen.
 * onCreate looks up the state named in the incoming extra, builds the list with that state marked,
 * and on a tap puts the tapped state's name in the result before leaving; finish adds the
 * slide-out animation.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.pneu.adapter.StatusPneuAdapter;
import br.com.telnetia.carrorama.manutencao.pneu.model.StatusPneu;
import br.com.telnetia.carrorama.utils.ActivityUtils;

/**
 * Lists the tyre states of tb_status_pneu, checks the one named in "estadoPneu" and returns the
 * tapped state's name as "nomeEstado".
 */
public class EscolherEstadoPneuActivity extends CarroramaActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forma_de_pagamento);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Estado do pneu");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		String estadoPneu = getIntent().getStringExtra("estadoPneu");
		// A missing extra skips the lookup, so the adapter gets null and no row is marked.
		StatusPneu statusSelecionado = estadoPneu != null ? CarroramaDatabase.getInstance().StatusPneu().consultarStatusPneuByName(estadoPneu) : null;

		ListView lv = (ListView) findViewById(R.id.lvFormaDePagamento);
		lv.setAdapter(new StatusPneuAdapter(this, CarroramaDatabase.getInstance().StatusPneu().retornaTodosStatusPneu(), statusSelecionado));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StatusPneu statusPneu = (StatusPneu) parent.getAdapter().getItem(position);

				Intent it = new Intent();
				it.putExtra("nomeEstado", statusPneu.getDs_status());
				// The result is set before leaving, because a result set after the activity
				// finishes never reaches the caller.
				setResult(RESULT_OK, it);

				onBackPressed();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		try {
			// Runs after super.finish; any exception from the animation call is only printed, so
			// it cannot keep the screen from closing.
			ActivityUtils.closeWithSlide(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
