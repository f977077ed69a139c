/*
 * Shows a read-only summary of one tyre, passed in as the serializable "pneu" extra. onCreate sets
 * the layout before super.onCreate, configures the toolbar and help icon, loads the active user's
 * active vehicle, then binds and styles the views. setInfomationPneu then fills in the brand,
 * status, purchase date, last change date and wheel positions from the tyre and several database
 * lookups. It also computes the remaining life in km from the vehicle's latest odometer reading.
 * That number drives an overdue alert and a five-bullet wear gauge with a rating label. onStart
 * reports the screen view to analytics.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.StatusPneu;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

public class DadosPneuActivity extends NavigationDrawerActivity {
	private TextView tvMarcaDadosPneu;
	private TextView tvEstadoDadosPneu;
	private TextView tvDataCompraDadosPneu;
	private TextView tvUltimoRodizioDadosPneu;
	private TextView tvVidaUtilDadosPneu;
	private LinearLayout llStatusDadosPneu;
	private TextView tvStatusDadosPneu;
	private TextView tvPosAnteriorDadosPneu;
	private TextView tvPosAtualDadosPneu;
	/**
	 * Tyre being displayed. setInfomationPneu dereferences it without a check, so the intent must
	 * carry "pneu".
	 */
	private Pneu p;
	/**
	 * Active vehicle whose latest odometer reading is the base of the remaining-life calculation.
	 */
	private Veiculo veiculoAtivo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_manutencao_dados_pneu);
		super.onCreate(savedInstanceState);

		//Toolbar
		CustomToolbar cToolbar = new CustomToolbar();
		cToolbar.setTitle(getResources().getString(R.string.title_dados_pneus));
		cToolbar.setModule(false);
		cToolbar.setHelpRightIcon(true);
		configureToolbar(cToolbar); 
		menuConstant = 3;
		
		imgAjuda.setOnClickListener(new OnOneClickListener() {


			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DadosPneuActivity.this, AjudaActivity.class);				
				i.putExtra("analytics_builder", "Manutenção - Pneus - Info");
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		// The shadow_prelollipop view is only kept on versions older than API 21 (Lollipop).
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View shadowView = findViewById(R.id.shadow_prelollipop);
			shadowView.setVisibility(View.GONE);

		}

		// The user returned here is dereferenced directly, so an active user must exist before
		// this screen opens.
		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

		TextView labelMarcaDadosPneu = (TextView) findViewById(R.id.labelMarcaDadosPneu);
		tvMarcaDadosPneu = (TextView) findViewById(R.id.tvMarcaDadosPneu);
		TextView labelEstadoDadosPneu = (TextView) findViewById(R.id.labelEstadoDadosPneu);
		tvEstadoDadosPneu = (TextView) findViewById(R.id.tvEstadoDadosPneu);
		TextView labelDataCompraDadosPneu = (TextView) findViewById(R.id.labelDataCompraDadosPneu);
		tvDataCompraDadosPneu = (TextView) findViewById(R.id.tvDataCompraDadosPneu);
		TextView labelUltimoRodizioDadosPneu = (TextView) findViewById(R.id.labelUltimoRodizioDadosPneu);
		tvUltimoRodizioDadosPneu = (TextView) findViewById(R.id.tvUltimoRodizioDadosPneu);
		TextView labelVidaUtilDadosPneu = (TextView) findViewById(R.id.labelVidaUtilDadosPneu);
		tvVidaUtilDadosPneu = (TextView) findViewById(R.id.tvVidaUtilDadosPneu);
		TextView labelStatusTituloDadosPneu = (TextView) findViewById(R.id.labelStatusTituloDadosPneu);
		TextView labelStatusSubtituloDadosPneu = (TextView) findViewById(R.id.labelStatusSubtituloDadosPneu);
		llStatusDadosPneu = (LinearLayout) findViewById(R.id.llStatusDadosPneu);
		tvStatusDadosPneu = (TextView) findViewById(R.id.tvStatusDadosPneu);		
		TextView labelPosAnteriorDadosPneu = (TextView) findViewById(R.id.labelPosAnteriorDadosPneu);
		tvPosAnteriorDadosPneu = (TextView) findViewById(R.id.tvPosAnteriorDadosPneu);
		TextView labelPosAtualDadosPneu = (TextView) findViewById(R.id.labelPosAtualDadosPneu);
		tvPosAtualDadosPneu = (TextView) findViewById(R.id.tvPosAtualDadosPneu);

		TypefacesManager.setFont(this, labelMarcaDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvMarcaDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelEstadoDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvEstadoDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelDataCompraDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvDataCompraDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelUltimoRodizioDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvUltimoRodizioDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelVidaUtilDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvVidaUtilDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelStatusTituloDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelStatusSubtituloDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvStatusDadosPneu, "Roboto-Regular.ttf");		
		TypefacesManager.setFont(this, labelPosAnteriorDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvPosAnteriorDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelPosAtualDadosPneu, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvPosAtualDadosPneu, "Roboto-Regular.ttf");

		// Obter os dados do bundle e setar no objeto p
		Intent it = getIntent();
		p = (Pneu) it.getSerializableExtra("pneu");

		// Obter as informações descritivas e setar na view
		setInfomationPneu();

		// Fills the banner frame with a smart banner ad for this screen's ad unit.
		replaceFragment(R.id.frameBanner, AdmobConstants.id_manutencao_pneus_info, AdmobFragment.TypeBanner.smartBanner);
	}


	private void setInfomationPneu() {
		tvMarcaDadosPneu.setText(p.getMarca());

		// The stored purchase date is converted with fromStringUsToStringBr before it is shown.
		tvDataCompraDadosPneu.setText(DateTools.fromStringUsToStringBr(p.getDt_compra()));

		StatusPneu statusPneu = CarroramaDatabase.getInstance().StatusPneu().consultarStatusPneuById(p.getId_status_pneu());		
		// If no status row matches the tyre's status id, the text falls back to "Estado
		// Desconhecido".
		if(statusPneu != null) 
			tvEstadoDadosPneu.setText("Pneu " + statusPneu.getDs_status());
		else
			tvEstadoDadosPneu.setText("Estado Desconhecido");

		// The date returned by retornaDataUltimaTroca for this tyre is shown in the last-rotation
		// field.
		String data = CarroramaDatabase.getInstance().Comum().retornaDataUltimaTroca(p);
		tvUltimoRodizioDadosPneu.setText(DateTools.fromStringUsToStringBr(data));

		RodizioPneu rp = CarroramaDatabase.getInstance().RodizioPneus().consultarUltimoRodizioPneusByPneuId(p.getId_pneu());
		// With a rotation on record, the screen shows its origin and final positions. Without one,
		// both fields show the tyre's own current position.
		if(rp != null) {
			tvPosAnteriorDadosPneu.setText(Pneu.getWheelPosition(rp.getPosicao_origem()));
			tvPosAtualDadosPneu.setText(Pneu.getWheelPosition(rp.getPosicao_final()));
		} else {
			tvPosAnteriorDadosPneu.setText(Pneu.getWheelPosition(p.getPosicao()));
			tvPosAtualDadosPneu.setText(Pneu.getWheelPosition(p.getPosicao()));
		}

		// Calcular vida util restante do pneu
		int ultimoHodometro = CarroramaDatabase.getInstance().Comum().retornaUltimoHodometro(veiculoAtivo.getId_veiculo());
		// Used life is the km driven since fitting plus the vida_utilizada already recorded. A
		// tyre at position "ES" adds no odometer km. Example: vida_util 40000, hodometro_inicio
		// 10000, latest odometer 30000, vida_utilizada 5000 gives 25000 used and 15000 left. At
		// "ES" it gives 5000 used and 35000 left.
		int vidaGasta = (p.getPosicao().equals("ES") ? 0 : ultimoHodometro - p.getHodometro_inicio()) + p.getVida_utilizada();
		int vidaUtilRestante = p.getVida_util() - vidaGasta;
		tvVidaUtilDadosPneu.setText(vidaUtilRestante + " km");

		// Mostrar img de ALERT - vida util estourada
		ImageView imgAlertVidaUtil = (ImageView) findViewById(R.id.imgAlertVidaUtil);
		// Only a strictly negative remainder shows the alert and makes the row tappable. The
		// message shows the overrun as a positive number, so -2500 becomes 2500 KM.
		if(vidaUtilRestante < 0) {
			imgAlertVidaUtil.setVisibility(View.VISIBLE);
			RelativeLayout rlVidaRestanteDadosPneus = (RelativeLayout) findViewById(R.id.rlVidaRestanteDadosPneus);
			// The anonymous listener captures vidaUtilRestante, which works because the variable
			// is never reassigned (effectively final).
			rlVidaRestanteDadosPneus.setOnClickListener(new OnOneClickListener() {

				@Override
				public void onClickOne(View v) {
					DialogHelper.gerarAlerta(DadosPneuActivity.this, "Vida Útil", "A validade deste pneu, segundo a quilometragem informada " +
							"(através de abastecimentos e/ou manutenções), já ultrapassou em " + (vidaUtilRestante * -1) +" KM o limite estipulado. " +
							"Verifique se o mesmo precisa ser substituido.");
				}
			});
		} else
			imgAlertVidaUtil.setVisibility(View.INVISIBLE);

		// Mexer nas bolinhas
		int fatorUso = p.getVida_util() / 4;
		// fatorUso is a quarter of vida_util (integer division) and splits the gauge into bands. A
		// remainder of 0 or less gives 1 purple bullet and PÉSSIMO. Up to 1 quarter gives 2 red
		// and RUIM, up to 2 quarters gives 3 orange and REGULAR, up to 3 quarters gives 4 green
		// and BOM, and above that gives 5 blue and ÓTIMO. Gray bullets always pad the row to five.
		// Example: vida_util 40000 makes fatorUso 10000, so 15000 left means REGULAR.
		LinearLayout.LayoutParams lp;
		// A 5dp right margin converted to pixels, held in one LayoutParams object shared by every
		// bullet.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		lp.rightMargin = margin;

		// Clears the previous bullets so a repeated call rebuilds the gauge instead of appending
		// to it.
		llStatusDadosPneu.removeAllViews();
		ImageView iv;

		if(vidaUtilRestante <= 0) {
			for(int i = 0; i < 1; i++) {
				iv = new ImageView(this);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_purple);			
				llStatusDadosPneu.addView(iv);
			}

			for(int i = 0; i < 4; i++) {
				iv = new ImageView(this);
				// The last bullet in the row gets no LayoutParams, so it has no trailing margin.
				// The same pattern repeats in each band.
				if(i != 3)
					iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_gray);				
				llStatusDadosPneu.addView(iv);
			}

			tvStatusDadosPneu.setText("PÉSSIMO");
		} else if (vidaUtilRestante <= fatorUso) {
			for(int i = 0; i < 2; i++) {
				iv = new ImageView(this);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_red);			
				llStatusDadosPneu.addView(iv);
			}

			for(int i = 0; i < 3; i++) {
				iv = new ImageView(this);
				if(i != 2)
					iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_gray);				
				llStatusDadosPneu.addView(iv);
			}

			tvStatusDadosPneu.setText("RUIM");
		} else if (vidaUtilRestante <= fatorUso*2) {
			for(int i = 0; i < 3; i++) {
				iv = new ImageView(this);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_orange);			
				llStatusDadosPneu.addView(iv);
			}

			for(int i = 0; i < 2; i++) {
				iv = new ImageView(this);
				if(i != 1)
					iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_gray);				
				llStatusDadosPneu.addView(iv);
			}

			tvStatusDadosPneu.setText("REGULAR");
		} else if (vidaUtilRestante <= fatorUso*3) {
			for(int i = 0; i < 4; i++) {
				iv = new ImageView(this);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_green);			
				llStatusDadosPneu.addView(iv);
			}

			tvStatusDadosPneu.setText("BOM");

			for(int i = 0; i < 1; i++) {
				iv = new ImageView(this);
				// Since i is always 0 here, the single gray bullet never gets the margin params,
				// which keeps the last-bullet rule.
				if(i != 0)
					iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_gray);				
				llStatusDadosPneu.addView(iv);
			}
		} else {
			for(int i = 0; i < 5; i++) {
				iv = new ImageView(this);
				if(i != 4)
					iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.bullet_blue);			
				llStatusDadosPneu.addView(iv);
			}

			tvStatusDadosPneu.setText("ÓTIMO");
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the fade animation when leaving the screen.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The screen name comes from a string resource named after the class's canonical name.
		// That resource must exist, or getString fails on the zero id.
		int idStr = getResources().getIdentifier(this.getClass().getCanonicalName(), "string", getPackageName());
		CarroramaDelegate.getInstance().analytics.setScreenName(getString(idStr));
		CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
