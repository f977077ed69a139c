/*
 * Edits an existing tyre through the shared form from the parent class, hiding the new-record
 * notice and labelling the button "SALVAR". salvarDados builds the tyre from the form and keeps
 * the odometer, maintenance and life fields of the tyre being edited. It then runs a
 * CarroramaAsync task with this activity as listener. taskExecute updates the database, queues an
 * UPDATE sync and triggers a refresh. It then shows a success message for two seconds and closes
 * the screen.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.content.Intent;
import android.view.View;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.StatusPneu;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;

public class EditarPneuActivity extends RegistroPneuActivity implements CarroramaAsync.CarroramaTaskListerner {
	/**
	 * Set in salvarDados before the task starts and read in taskExecute.
	 */
	private Pneu pneuEditado;

	@Override
	protected void salvarDados() {
		jaFoiSalvo = true;

		pneuEditado = obterPneu();
		// These values are copied from the selected tyre, so whatever obterPneu put in these
		// fields is replaced.
		pneuEditado.setHodometro_fim(pneuSelecionado.getHodometro_fim());
		pneuEditado.setHodometro_inicio(pneuSelecionado.getHodometro_inicio());
		pneuEditado.setId_manutencao_fk(pneuSelecionado.getId_manutencao_fk());
		pneuEditado.setVida_util(pneuSelecionado.getVida_util());
		pneuEditado.setVida_utilizada(pneuSelecionado.getVida_utilizada());

		// taskExecute wraps its UI calls in runOnUiThread, so it is treated as running off the
		// main thread.
		CarroramaAsync ca = new CarroramaAsync(this, this);
		ca.execute();
	}


	@Override
	protected void loadView() {
		super.loadView();

		imgAjuda.setOnClickListener(new OnOneClickListener() {			
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(EditarPneuActivity.this, AjudaActivity.class);				
				i.putExtra("analytics_builder", "Manutenção - Pneus - Edição");
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		labelAvisoNovoRegistroPneu.setVisibility(View.INVISIBLE);

		btSalvarDadosRegistroPneu.setText("SALVAR");

	}


	@Override
	protected void loadDataInView() {
		super.loadDataInView();

		// The placeholder brand "Desconhecida" shows as an empty field. Trimming and upper-casing
		// let spacing and case variants match too.
		etMarcaRegistroPneu.setText(pneuSelecionado.getMarca().trim().toUpperCase().equals("DESCONHECIDA") ? "" : pneuSelecionado.getMarca());

		StatusPneu statusPneu = CarroramaDatabase.getInstance().StatusPneu().consultarStatusPneuById(pneuSelecionado.getId_status_pneu());
		// An unknown status id falls back to status 1, the same default the new-tyre screen
		// assigns. That row must exist, since the result is dereferenced next.
		if(statusPneu == null)
			statusPneu = CarroramaDatabase.getInstance().StatusPneu().consultarStatusPneuById(1L);

		tvEstadoRegistroPneu.setText(statusPneu.getDs_status());

		tvDataCompraRegistroPneu.setText(DateTools.fromStringUsToStringBr(pneuSelecionado.getDt_compra()));
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


	@Override
	public void taskExecute(CarroramaDialog carroramaDialog) {
		carroramaDialog.setText("Salvando...");
		CarroramaDatabase.getInstance().Pneus().atualizarPneus(pneuEditado);
		// Queues the change for sync as an UPDATE keyed by the tyre id and its vehicle, then
		// requests a sync run.
		SyncManager.getInstance().registerSync(pneuEditado, pneuEditado.getId_pneu(), EnumSync.UPDATE, pneuEditado.getId_veiculo_fk(), 4);
		SyncUtils.TriggerRefresh();

		carroramaDialog.setText("Pneu salvo com sucesso!");
		carroramaDialog.showIcon(true);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CarroramaDelegate.getInstance().sucess();
			}
		});

		// Keeps the success message visible for two seconds, then closes the screen on the UI
		// thread with the fade transition.
		TempoMensagem.sleep(2000);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onBackPressed();
			}
		});
	}
}
