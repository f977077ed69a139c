/*
 * Abstract base for a tire form with brand, state and purchase date; each subclass supplies the
 * save step through salvarDados. onCreate runs loadView, loadData and loadDataInView in that
 * order, so an override of loadDataInView can rely on the views and pneuSelecionado already being
 * set. The state and the date are picked in separate activities and written back into their text
 * views by onActivityResult. obterPneu builds the edited copy from the form, and houveMudancas
 * compares it with the received tire so that back can warn about unsaved edits unless jaFoiSalvo
 * is set.
 */
package br.com.telnetia.carrorama.manutencao;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

public abstract class RegistroPneuActivity extends CarroramaActivity {
	
	private TextView labelTituloRegistroPneu;
	protected TextView labelAvisoNovoRegistroPneu;
	private TextView labelMarcaRegistroPneu;
	protected TextView labelSubtituloRegistroPneu;
	private TextView labelEstadoRegistroPneu;
	protected TextView tvEstadoRegistroPneu;
	private TextView labelDataCompraRegistroPneu;
	protected TextView tvDataCompraRegistroPneu;
	private ImageView btHelper, btBack;

	protected EditText etMarcaRegistroPneu;
	protected Button btSalvarDadosRegistroPneu;

	private RelativeLayout rlEstadoRegistroPneu;
	private RelativeLayout rlDataCompraRegistroPneu;

	/**
	 * Tire received in the "pneu" extra. Its identity fields are copied into each Pneu that
	 * obterPneu builds, and its brand, state and date are the baseline houveMudancas compares
	 * against.
	 */
	protected Pneu pneuSelecionado;

	/**
	 * When true, back closes without checking for changes. This class itself only resets it to
	 * false, when the maintenance registration returns without RESULT_OK.
	 */
	protected boolean jaFoiSalvo;
	
	/**
	 * Request codes matched in onActivityResult; the help screen is started with 0, which matches
	 * none of them.
	 */
	protected static final int ACTIVITY_DATE_PICKER = 1001;
	protected static final int ACTIVITY_ESTADO_PNEU = 1002;
	protected static final int ACTIVITY_REGISTRO_MANUTENCAO = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manutencao_registro_pneu);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(RegistroPneuActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		loadView();
		loadData();
		loadDataInView();
	}

	/**
	 * Carrega os objetos View da tela.
	 */
	protected void loadView() {
		labelTituloRegistroPneu = (TextView) findViewById(R.id.labelTituloRegistroPneu);
		labelSubtituloRegistroPneu = (TextView) findViewById(R.id.labelSubtituloRegistroPneu);
		labelMarcaRegistroPneu = (TextView) findViewById(R.id.labelMarcaRegistroPneu);
		etMarcaRegistroPneu = (EditText) findViewById(R.id.etMarcaRegistroPneu);
		labelEstadoRegistroPneu = (TextView) findViewById(R.id.labelEstadoRegistroPneu);
		tvEstadoRegistroPneu = (TextView) findViewById(R.id.tvEstadoRegistroPneu);
		labelDataCompraRegistroPneu = (TextView) findViewById(R.id.labelDataCompraRegistroPneu);
		tvDataCompraRegistroPneu = (TextView) findViewById(R.id.tvDataCompraRegistroPneu);
		labelAvisoNovoRegistroPneu = (TextView) findViewById(R.id.labelAvisoNovoRegistroPneu);
		btSalvarDadosRegistroPneu = (Button) findViewById(R.id.btSalvarDadosRegistroPneu);

		TypefacesManager.setFont(this, labelTituloRegistroPneu, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubtituloRegistroPneu, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelMarcaRegistroPneu, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, etMarcaRegistroPneu, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelEstadoRegistroPneu, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, tvEstadoRegistroPneu, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelDataCompraRegistroPneu, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, tvDataCompraRegistroPneu, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelAvisoNovoRegistroPneu, "helvetica-normal.ttf");
		TypefacesManager.setFont(this, btSalvarDadosRegistroPneu, "HelveticaThn.ttf");

		rlEstadoRegistroPneu = (RelativeLayout) findViewById(R.id.rlEstadoRegistroPneu);
		rlDataCompraRegistroPneu = (RelativeLayout) findViewById(R.id.rlDataCompraRegistroPneu);

		rlEstadoRegistroPneu.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(RegistroPneuActivity.this, EscolherEstadoPneuActivity.class);
				// The current state text is sent so the chooser can start from it.
				it.putExtra("estadoPneu", tvEstadoRegistroPneu.getText().toString());
				startActivityForResult(it, ACTIVITY_ESTADO_PNEU);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		rlDataCompraRegistroPneu.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Abre a DatePickerActivity
				Intent it = new Intent(RegistroPneuActivity.this, DatePickerActivity.class);
				// The view's text goes out as a CharSequence; the picker returns the chosen date
				// as a String under the same "data" key.
				it.putExtra("data", tvDataCompraRegistroPneu.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		btSalvarDadosRegistroPneu.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				salvarDados();
			}
		});
	}

	/**
	 * Carrega os objetos da entidade utilizada para a sua view.
	 */
	protected void loadData() {
		// The extra must hold a serialized Pneu, since it is cast directly.
		pneuSelecionado = (Pneu) getIntent().getSerializableExtra("pneu");
	}

	/**
	 * Carrega os objetos da entidade utilizada na sua view.
	 */
	protected void loadDataInView() {
		// Nothing to do here
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_DATE_PICKER){
			if(resultCode == RESULT_OK){
				// Recebe a data escolhida e altera no TextView.
				String date = data.getStringExtra("data");
				changeData(date);
			}
		}else if (requestCode == ACTIVITY_ESTADO_PNEU){
			if(resultCode == RESULT_OK){
				// Retorno da StartActivityForResult com o nome escolhido.
				String nome = data.getStringExtra("nomeEstado");
				tvEstadoRegistroPneu.setText(nome);
			}
		}else if(requestCode == ACTIVITY_REGISTRO_MANUTENCAO) {
			if(resultCode == RESULT_OK) {
				// Passes success on to the caller. onBackPressed still runs the change check, so
				// the screen closes at once only if jaFoiSalvo is true or nothing differs.
				setResult(RESULT_OK);
				onBackPressed();
			}else {
				// The form counts as unsaved again, so a later back warns about edits.
				jaFoiSalvo = false;
			}
		}
	}

	/**
	 * <p><b>changeData</b></p>
	 * Altera a data no TextView.
	 * @param data do tipo String
	 */
	private void changeData(String data) {
		tvDataCompraRegistroPneu.setText(data);
	} // Fim do metodo changeData.

	/**
	 * Salva ou atualiza os dados da entidade apartir das informações
	 * inseridas pelo usuario na tela.
	 */
	protected abstract void salvarDados();

	/**
	 * Returns a new Pneu and leaves pneuSelecionado untouched. Id, identifier, position, active
	 * flag and vehicle key come from the received tire; brand, state and date come from the form.
	 */
	protected Pneu obterPneu() {
		final Pneu p = new Pneu();
		p.setId_pneu(pneuSelecionado.getId_pneu());
		p.setIdentificador(pneuSelecionado.getIdentificador());
		p.setPosicao(pneuSelecionado.getPosicao());
		p.setAtivo(pneuSelecionado.getAtivo());
		p.setId_veiculo_fk(pneuSelecionado.getId_veiculo_fk());

		// A blank or whitespace-only brand becomes "Desconhecida"; otherwise it is trimmed, so
		// "ABC " is stored as "ABC".
		if(etMarcaRegistroPneu.getText().toString().trim().equals("")){
			p.setMarca("Desconhecida");
		} else {
			p.setMarca(etMarcaRegistroPneu.getText().toString().trim());
		}

		p.setEstado(tvEstadoRegistroPneu.getText().toString());
		// The shown date is converted with DateTools.fromStringBrToStringUs, so dt_compra holds
		// the converted form while the view keeps the shown one.
		p.setDt_compra(DateTools.fromStringBrToStringUs(tvDataCompraRegistroPneu.getText().toString()));
		return p;
	}

	@Override
	public void onBackPressed() {
		if(!jaFoiSalvo) {
			// Avisa sobre modificacoes caso existam antes de executar a Ação de voltar.
			if(houveMudancas()){
				// Saving is left to the subclass; this choice does not close the screen itself.
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						salvarDados();
					}
				};

				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calls the framework back directly, so this override's check does not
						// show the dialog again.
						RegistroPneuActivity.super.onBackPressed();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};

				DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
			}else {
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * Compares the form's date, state and brand with the received tire. For example, a received
	 * brand of "" with an empty field becomes "Desconhecida" and counts as a change.
	 */
	private boolean houveMudancas() {
		final Pneu pneuEditado = obterPneu();
		return !pneuEditado.getDt_compra().equals(pneuSelecionado.getDt_compra()) ||
				!pneuEditado.getEstado().equals(pneuSelecionado.getEstado()) ||
				!pneuEditado.getMarca().equals(pneuSelecionado.getMarca());
	}

	@Override
	protected void onStart() {
		// Screen start and stop are reported to EasyTracker in the matching lifecycle callbacks.
		super.onStart();
		//GA
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		//GA
		EasyTracker.getInstance().activityStop(this);
	}
}
