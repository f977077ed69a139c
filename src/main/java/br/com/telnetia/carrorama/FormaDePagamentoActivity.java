/*
 * Lets the user choose a payment method from those stored in AppD, listed in the order returned by
 * selectAllOrderByPeso. The tapped method goes back to the caller as "forma_pagamento" with
 * RESULT_OK. The method received in the "formaPagamento" extra, which may be null, is handed to
 * the adapter together with the list. Closing without a tap sets no result.
 */
package br.com.telnetia.carrorama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.FormasDePagamentoAdapter;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class FormaDePagamentoActivity extends CarroramaActivity{

	private TextView titulo;
	private TextView subTitulo;
	private ImageView close;
	private ListView lv;
	private FormasDePagamentoAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_forma_de_pagamento);
		
		// This is read under "formaPagamento", while the result is written under
		// "forma_pagamento", so callers must use the matching key on each side.
		FormaPagamento fp = (FormaPagamento) getIntent().getSerializableExtra("formaPagamento");
		
		titulo = (TextView) findViewById(R.id.labelCabecalhoFormaDePagamento);
		subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoFormaDePagamento);
		close = (ImageView) findViewById(R.id.imgCloseFormaDePagamento);
		lv = (ListView) findViewById(R.id.lvFormaDePagamento);
		
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaMed.ttf");
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}
		});
		
		List<FormaPagamento> fpList = AppD.getInstance().formasPagamento.selectAllOrderByPeso();
		
		adapter = new FormasDePagamentoAdapter(this, fpList, fp);
		
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				FormasDePagamentoAdapter fpa = (FormasDePagamentoAdapter) parent.getAdapter();
				
				// getItem returns Object, so this cast relies on the adapter holding a
				// FormaPagamento at every position.
				FormaPagamento fp = (FormaPagamento) fpa.getItem(position);
				
				Intent it = new Intent();
				
				it.putExtra("forma_pagamento", fp);
				
				// The result is set before onBackPressed finishes the activity; set afterwards, it
				// would not reach the caller.
				setResult(RESULT_OK, it);
				
				onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}
			
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Zero leaves the screen underneath without an entering animation while this one fades
		// out.
		overridePendingTransition(0, android.R.anim.fade_out);
	}
	
}
