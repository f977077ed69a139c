/*
 * Shows a car or motorcycle tire diagram and turns each tire image into an entry point for that
 * tire's info, edit or register screens. The "especie" extra picks the diagram: 1 for a car,
 * anything else for a motorcycle. onCreate stores the visible layout in subView, and
 * setPneusOnClick must run after that because it looks up the tire images inside subView. Each tap
 * opens a dialog; the chosen option loads the active vehicle's Pneu by its identifier and passes
 * it on. A successful register result is passed back as RESULT_OK and this screen then closes.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.PneuHelper;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

public class NovoPneuActivity extends CarroramaActivity {

	private TextView titulo, subTitulo;
	private Veiculo vAtivo;
	private PneuHelper pHelper;
	/**
	 * Layout of the diagram actually shown; tire images are searched only inside it, so ids such
	 * as ivPneu1 resolve to the visible diagram.
	 */
	private View subView;
	private int especie;			//Carro - 1; Moto - 0
	private ImageView btHelper, btBack;

	/**
	 * Shared by the register screen and the help screen, so onActivityResult handles a RESULT_OK
	 * from either in the same way.
	 */
	protected static final int ACTIVITY_CADASTRO_PNEU = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manutencao_novo_pneu);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(NovoPneuActivity.this, AjudaActivity.class);
				startActivityForResult(i, ACTIVITY_CADASTRO_PNEU);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// Impede cliques repetidos em sequencia na tela.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Only the first child of the content frame, the root of the inflated layout, is given
			// the protection.
			View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		titulo = (TextView) findViewById(R.id.labelCabecalhoPneu);
		subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoPneu);

		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");

		// Read once here; getPneu uses this vehicle's id for every lookup.
		vAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		// Defaults to 0, so a missing extra shows the motorcycle layout.
		especie = getIntent().getIntExtra("especie", 0);

		if(especie == 1){
			subView = findViewById(R.id.layoutPneuNovoCarro);
			subView.setVisibility(View.VISIBLE);
			aplicarFontes((ViewGroup) findViewById(R.id.linPneusCarros), "HelveticaNeueLt.ttf");
		} else{
			subView = findViewById(R.id.layoutPneuNovoMoto);
			subView.setVisibility(View.VISIBLE);
			aplicarFontes((ViewGroup) findViewById(R.id.linPneuMoto), "HelveticaNeueLt.ttf");
		}

		setPneusOnClick();
	}

	/**
	 * <p><b>aplicarFontes</b></p>
	 * Aplica o typeface recursivamente em todos os Views do ViewGroup.
	 * @param viewGroup do tipo ViewGroup
	 * @param font do tipo String contendo o caminho do asset do typeface
	 */
	private void aplicarFontes(ViewGroup viewGroup, String font) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			// Groups are descended into rather than styled, so only leaf views get the font, at
			// any nesting depth.
			if (v instanceof ViewGroup) {
				aplicarFontes((ViewGroup) v, font);
			} else {
				TypefacesManager.setFont(this, v, font);
			}
		}
	}

	/**
	 * Tires 1 and 3 exist in both diagrams: a car maps them to PNEU_ORIGINAL_POS_DE and
	 * PNEU_ORIGINAL_POS_TE, a motorcycle to the plain numbers 1 and 2.
	 */
	private void setPneusOnClick(){
		ImageView i1 = (ImageView) subView.findViewById(R.id.ivPneu1);
		i1.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				final int pos = especie == 1 ? PneuHelper.PNEU_ORIGINAL_POS_DE : 1;
				questionPneus(pos);
			}
		});

		ImageView i3 = (ImageView) subView.findViewById(R.id.ivPneu3);
		i3.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				final int pos = especie == 1 ? PneuHelper.PNEU_ORIGINAL_POS_TE : 2;
				questionPneus(pos);
			}
		});

		// Tires 2, 4 and 5 are wired only for the car diagram.
		if(especie == 1) {
			ImageView i2 = (ImageView) subView.findViewById(R.id.ivPneu2);
			i2.setOnClickListener(new OnOneClickListener() {
				@Override
				public void onClickOne(View v) {
					questionPneus(PneuHelper.PNEU_ORIGINAL_POS_DD);
				}
			});

			ImageView i4 = (ImageView) subView.findViewById(R.id.ivPneu4);
			i4.setOnClickListener(new OnOneClickListener() {
				@Override
				public void onClickOne(View v) {
					questionPneus(PneuHelper.PNEU_ORIGINAL_POS_TD);
				}
			});

			ImageView i5 = (ImageView) subView.findViewById(R.id.ivPneu5);
			i5.setOnClickListener(new OnOneClickListener() {
				@Override
				public void onClickOne(View v) {
					questionPneus(PneuHelper.PNEU_ORIGINAL_POS_ES);
				}
			});
		}
	}

	/**
	 * The dialog title shows the mapped number, so the motorcycle's third image gives "Pneu 2".
	 * Each option calls getPneu at click time.
	 */
	private void questionPneus(final int numPneu){
		final CharSequence[] opcoes = {"Info", "Editar", "Cadastrar"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pneu " + numPneu);
		// Back and outside taps do not close the dialog, so the only ways out are picking an item
		// or Cancelar, whose null listener just dismisses.
		builder.setCancelable(false);
		builder.setItems(opcoes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i;
				switch(which) {
					case 0: // Acesso para activity de visualizacao de informacoes do pneu
						i = new Intent(NovoPneuActivity.this, DadosPneuActivity.class);
						i.putExtra("pneu", getPneu(numPneu));

						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						dialog.dismiss();
						break;

					case 1: // Acesso para activity de edicao do pneu
						i = new Intent(NovoPneuActivity.this, EditarPneuActivity.class);
						i.putExtra("pneu", getPneu(numPneu));

						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						dialog.dismiss();
						break;

					case 2: // Acesso para activity de cadastro do novo pneu
						i = new Intent(NovoPneuActivity.this, CadastrarPneuActivity.class);
						i.putExtra("pneu", getPneu(numPneu));
						// Only the register screen receives the maintenance item forwarded from
						// this activity's own intent, and only it is started for a result.
						i.putExtra("manutencaoItem", getIntent().getSerializableExtra("manutencaoItem"));

						startActivityForResult(i, ACTIVITY_CADASTRO_PNEU);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						dialog.dismiss();
						break;

					default:
						break;
				}
			}
		});
		builder.setNegativeButton("Cancelar", null);
		builder.show();
	}

	/**
	 * Looks up the tire by identifier and active vehicle id in the shared AppD store.
	 */
	private Pneu getPneu(int id){
		return AppD.getInstance().pneus.consultarPneuByIdentificador(id, vAtivo.getId_veiculo());
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == ACTIVITY_CADASTRO_PNEU) {
			if(resultCode == RESULT_OK) {
				// Chains the result so this screen's caller also sees RESULT_OK, then closes with
				// the back animation.
				setResult(RESULT_OK);
				onBackPressed();
			}
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reverse slide animation for every exit through back, including the one after a
		// successful register.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onStop() {
		super.onStop();
		//GA
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Recreated on every start, so loadIdPneusInView runs again whenever the user returns from
		// the info, edit or register screens.
		pHelper = new PneuHelper(NovoPneuActivity.this);
		pHelper.loadIdPneusInView();
		//GA
		EasyTracker.getInstance().activityStart(this);
	}

}
