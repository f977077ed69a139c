/*
 * Edits an existing tire record by reusing the tire registration screen inherited from
 * RegistroPneuActivity. loadView and loadDataInView adapt that screen for editing and fill it from
 * pneuSelecionado. salvarDados merges the edited fields with values taken unchanged from
 * pneuSelecionado, then saves through AppD on a worker thread. While it saves, a full-screen
 * progress dialog that cannot be cancelled is shown. After a success message and a pause, the
 * screen closes by going back.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

public class EditarPneuActivity extends RegistroPneuActivity{
	
	
	/**
	 * Sobrecarga do metodo de salvar, passa apenas os dados selecionado
	 */
	@Override
	protected void salvarDados() {
		
		// Set as soon as saving starts, before the background update has run.
		jaFoiSalvo = true;
		
		
		//obtem os dados da tela
		final Pneu pneuEditado = obterPneu();
		
		//seta os dados congelados da manutencao
		pneuEditado.setHodometro_fim(pneuSelecionado.getHodometro_fim());
		pneuEditado.setHodometro_inicio(pneuSelecionado.getHodometro_inicio());
		pneuEditado.setId_manutencao_fk(pneuSelecionado.getId_manutencao_fk());
		pneuEditado.setVida_util(pneuSelecionado.getVida_util());
		pneuEditado.setVida_utilizada(pneuSelecionado.getVida_utilizada());
		
		
		final ProgressDialog pd = new ProgressDialog(EditarPneuActivity.this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);		
		// The blurred snapshot of the activity becomes the dialog background; if the bitmap cannot
		// be allocated, a translucent black background is used instead.
		try{
			Bitmap b = ImagesTools.Blur.blur(EditarPneuActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch(OutOfMemoryError OutOfMemoryError){
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		
		
		
		// Stretches the dialog window to full screen so the background covers the whole activity.
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(EditarPneuActivity.this, tv, "HelveticaNeueLt.ttf");

		// Back presses cannot dismiss the dialog while the update is running.
		pd.setCancelable(false);

		// The database update and the pause run off the UI thread, while each view change is
		// posted back through runOnUiThread.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				EditarPneuActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Salvando...");
					}
				});
				AppD.getInstance().pneus.atualizarPneus(pneuEditado);
				
				EditarPneuActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Pneu salvo com sucesso!");

						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						
						AppD.getInstance().sucess();
					}
				});
				// Keeps the success message visible for TempoMensagem.Lento before the dialog
				// closes and onBackPressed returns to the previous screen.
				TempoMensagem.sleep(TempoMensagem.Lento);
				
				pd.dismiss();
				EditarPneuActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				});
			}
		};
		mThread.start();
	}
	
	@Override
	protected void loadView() {
		super.loadView();
		labelAvisoNovoRegistroPneu.setVisibility(View.INVISIBLE);
		btSalvarDadosRegistroPneu.setText("salvar");
	}
	
	@Override
	protected void loadDataInView(){
		super.loadDataInView();
		
		labelSubtituloRegistroPneu.setText("Edição do pneu "+pneuSelecionado.getIdentificador()+" - "+Pneu.getWheelPosition(pneuSelecionado.getPosicao()));
		// The brand is trimmed and upper-cased only for the comparison, so " desconhecida " shows
		// an empty field, while any other brand is shown exactly as stored.
		etMarcaRegistroPneu.setText(pneuSelecionado.getMarca().trim().toUpperCase().equals("DESCONHECIDA") ? "" : pneuSelecionado.getMarca());
		tvEstadoRegistroPneu.setText(pneuSelecionado.getEstado());
		// Converts the stored purchase date from US format to Brazilian format for display.
		tvDataCompraRegistroPneu.setText(DateTools.fromStringUsToStringBr(pneuSelecionado.getDt_compra()));
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide so leaving mirrors the way this screen was entered.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
}
