/*
 * Shows every payment method, ordered by descending weight, and puts a check mark on the method
 * the caller passed in. The tapped method goes back to the caller as the activity result. The list
 * is read from the database each time the screen is created, while the incoming selection is used
 * only for the check mark. Closing, whether by the back arrow or by a tap, goes through finish,
 * which adds a slide transition.
 */
package br.com.telnetia.carrorama.outros.formapagamento.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.outros.formapagamento.adapter.FormaPagamentoAdp;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.utils.ActivityUtils;

import java.util.List;

public class ListarFormaPagamentoActivity extends CarroramaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forma_de_pagamento);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.title_pagamento);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		Intent intent = getIntent();
		// May be null when the caller sent no selection; the adapter then checks no row.
		FormaPagamento fp = (FormaPagamento) intent.getSerializableExtra("formaPagamento");

		ListView lv = (ListView) findViewById(R.id.lvFormaDePagamento);

		List<FormaPagamento> fpList = CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso();

		FormaPagamentoAdp adapter = new FormaPagamentoAdp(this, fpList, fp);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				FormaPagamentoAdp fpa = (FormaPagamentoAdp) parent.getAdapter();
				FormaPagamento fp = (FormaPagamento) fpa.getItem(position);

				Intent it = new Intent();
				// The result is stored under "forma_pagamento", which is a different key from the
				// "formaPagamento" extra read on creation.
				it.putExtra("forma_pagamento", fp);

				// The result is set before closing so that it is delivered when the activity
				// finishes.
				setResult(RESULT_OK, it);

				onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
	}

	@Override
	public void finish() {
		// Anything closeWithSlide throws is only printed, so the activity still finishes.
		super.finish();
		try {
			ActivityUtils.closeWithSlide(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
