/*
 * Registers a new tyre by reusing the shared tyre form from the parent class, with the tyre preset
 * as a fresh record. Saving does not write anything here. It bundles the form's tyre with the
 * maintenance item received from the launching intent and opens the maintenance-data screen for a
 * result. The field mi is only filled in loadData, so it stays null until that hook has run.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.content.Intent;
import android.view.View;

import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;

public class CadastrarPneuActivity extends RegistroPneuActivity {
	/**
	 * Maintenance item read from the launching intent's "manutencaoItem" extra and passed on
	 * unchanged to the next screen.
	 */
	private ManutencaoItem mi;

	@Override
	protected void salvarDados() {
		// The inherited flag is set before handing off, even though the tyre is only passed along
		// here and not stored.
		jaFoiSalvo = true;
		
		Pneu pneuEditado = obterPneu();
		
		Intent it = new Intent(this, DadosManutencaoActivity.class);
		it.putExtra("manutencaoItem", mi);
		it.putExtra("isCadastro", true);
		it.putExtra("pneuEditado", pneuEditado);
		
		// Started for a result with request code 1003, carrying the new tyre plus the "isCadastro"
		// marker.
		startActivityForResult(it, 1003);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	

	@Override
	protected void loadView() {
		super.loadView();

		imgAjuda.setOnClickListener(new OnOneClickListener() {			
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(CadastrarPneuActivity.this, AjudaActivity.class);				
				i.putExtra("analytics_builder", "Manutenção - Pneus - Novo");
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});		
		
		labelAvisoNovoRegistroPneu.setVisibility(View.VISIBLE);
		
		btSalvarDadosRegistroPneu.setText("AVANÇAR");
	}
	

	@Override
	protected void loadData() {
		super.loadData();

		// Overwrites the tyre loaded by the parent so the form describes a new record: id 0,
		// placeholder brand "Desconhecida", status id 1 and today's purchase date.
		pneuSelecionado.setId_pneu(0);
		pneuSelecionado.setMarca("Desconhecida");
		pneuSelecionado.setId_status_pneu(1);
		pneuSelecionado.setDt_compra(DateTools.getTodayString(false));

		mi = (ManutencaoItem) getIntent().getSerializableExtra("manutencaoItem");
	}

	@Override
	protected void loadDataInView() {
		super.loadDataInView();

		tvEstadoRegistroPneu.setText("Novo");
		// The display uses getTodayString(true), while loadData stores getTodayString(false) in
		// the model.
		tvDataCompraRegistroPneu.setText(DateTools.getTodayString(true));
	}	
}
