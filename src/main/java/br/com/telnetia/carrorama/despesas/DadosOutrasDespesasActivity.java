/*
 * Lets the user enter or edit one "outra despesa" for the active vehicle, either a fixed item
 * ("Pedágio", "Estacionamento", "Lavagem") or a free-named one. onCreate binds the views in
 * loadView, then loadDataIntent reads the item type and an optional existing Despesa, fills the
 * form and keeps a snapshot in despesaPadrao. obterOutraDespesa rebuilds a Despesa from the
 * current fields, and houveMudancas compares it with that snapshot so leaving can ask about
 * unsaved edits. Saving validates the form, then a worker thread inserts or updates the record
 * through AppD, sends analytics events, shows a success state and goes back. The date and the
 * payment method come back from picker screens through onActivityResult.
 */
package br.com.telnetia.carrorama.despesas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.FormaDePagamentoActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Despesa;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class DadosOutrasDespesasActivity extends CarroramaActivity {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the two picker results apart.
	 */
	private static final int ACTIVITY_DATE_PICKER = 1001;
	private static final int ACTIVITY_FORMA_PAGAMENTO = 1003;

	private ImageView btHelper, btBack, imgDadosItemDescricaoOD;

	private TextView labelTituloDadosOD, labelSubtituloDadosOD, labelDadosPagamentoOD, 
	labelDataDadosOD, labelCustoDadosOD, labelDadosItemDescricaoOD,
	labelDadosLocalOD, tvDadosPagamentoOD, tvDadosItemDescricaoOD,
	tvDataDadosOD;

	private Button btSalvarDadosOD;

	private EditText etDadosItemDescricaoOD, etDadosLocalOD;
	private BlockedSelectionEditText etDadosCustoOD;
	
	private RelativeLayout rlDadosItemDescricaoOD, rlDataDadosOD,
	rlDadosPagamentoOD;

	/**
	 * Starts as the payment method with id 1 and is replaced whole by the picker result;
	 * loadDataIntent may change only its id.
	 */
	protected FormaPagamento formaPagamento;

	/**
	 * tipoOD values 1 to 3 select a fixed item, and any other value selects the free-named form;
	 * it is also stored as the item foreign key.
	 */
	private int tipoOD, idVeiculo;
	/**
	 * Snapshot the form is compared against: the passed Despesa when editing, which also supplies
	 * the id to update, or a Despesa built from the prefilled fields when creating.
	 */
	private Despesa despesaPadrao;

	private Despesa despesa;
	/**
	 * True only when an existing Despesa arrived in the intent; it picks update over insert and
	 * the analytics screen name.
	 */
	private boolean hasDespesaOD;

	/**
	 * jaFoiSalvo is set as soon as saving starts so the automatic onBackPressed after the save
	 * leaves without the unsaved-changes prompt; isDiverso is set by the default branch in
	 * loadDataIntent.
	 */
	private boolean jaFoiSalvo, isDiverso;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_dados_outras_despesas);


		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {			
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DadosOutrasDespesasActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {			
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});


		// The double-click guard on the root view is applied only on Honeycomb and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			View rootView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(rootView);
		}

		// loadView must run before loadDataIntent, which writes into the views and into
		// formaPagamento that loadView creates.
		loadView();
		loadDataIntent();
	}


	private void loadView() {
		labelTituloDadosOD = (TextView)findViewById(R.id.labelTituloDadosOD);
		labelSubtituloDadosOD = (TextView)findViewById(R.id.labelSubtituloDadosOD);
		labelDadosItemDescricaoOD = (TextView)findViewById(R.id.labelDadosItemDescricaoOD);
		rlDadosItemDescricaoOD = (RelativeLayout)findViewById(R.id.rlDadosItemDescricaoOD);
		etDadosItemDescricaoOD = (EditText)findViewById(R.id.etDadosItemDescricaoOD);
		tvDadosItemDescricaoOD = (TextView)findViewById(R.id.tvDadosItemDescricaoOD);
		imgDadosItemDescricaoOD = (ImageView)findViewById(R.id.imgDadosItemDescricaoOD);
		rlDataDadosOD = (RelativeLayout)findViewById(R.id.rlDadosDataOD);
		tvDataDadosOD = (TextView)findViewById(R.id.tvDadosDataOD);
		labelDataDadosOD = (TextView)findViewById(R.id.labelDadosDataOD);
		labelCustoDadosOD = (TextView)findViewById(R.id.labelDadosCustoOD);
		etDadosCustoOD = (BlockedSelectionEditText)findViewById(R.id.etDadosCustoOD);
		rlDadosPagamentoOD = (RelativeLayout)findViewById(R.id.rlDadosPagametoOD);
		tvDadosPagamentoOD = (TextView)findViewById(R.id.tvDadosPagamentoOD);
		labelDadosLocalOD = (TextView)findViewById(R.id.labelDadosLocalOD);
		etDadosLocalOD = (EditText)findViewById(R.id.etDadosLocalOD);
		btSalvarDadosOD = (Button)findViewById(R.id.btSalvarDadosOD);
		labelDadosPagamentoOD = (TextView)findViewById(R.id.labelDadosPagamentoOD);

		TypefacesManager.setFont(this, labelTituloDadosOD, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, btSalvarDadosOD, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubtituloDadosOD, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelDadosItemDescricaoOD, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelDataDadosOD, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelCustoDadosOD, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelDadosPagamentoOD, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelDadosLocalOD, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvDadosItemDescricaoOD, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDataDadosOD, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etDadosItemDescricaoOD, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etDadosCustoOD, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etDadosLocalOD, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDadosPagamentoOD, "HelveticaNeueLt.ttf");


		etDadosCustoOD.setMonetaryMaskTypeOne();

		tvDataDadosOD.setText(DateTools.getTodayString(true));
		// Assumes a payment method with id 1 exists, since its description is read right away.
		formaPagamento = AppD.getInstance().formasPagamento.selectById(1L);
		tvDadosPagamentoOD.setText(formaPagamento.getDescricao());

		hasDespesaOD = false;
		jaFoiSalvo = false;
		isDiverso = false;



		// Assumes an active vehicle exists; its id is reused for every Despesa this screen builds.
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		idVeiculo = v.getId_veiculo();


		rlDadosPagamentoOD.setOnClickListener(new OnOneClickListener() {			
			@Override
			public void onClickOne(View v) {
				Intent intent = new Intent(DadosOutrasDespesasActivity.this, FormaDePagamentoActivity.class);
				intent.putExtra("formaPagamento", formaPagamento);
				startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
				
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
		});

		rlDataDadosOD.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DadosOutrasDespesasActivity.this, DatePickerActivity.class);
				// Sends the date currently shown so the picker opens on it.
				it.putExtra("data", tvDataDadosOD.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		btSalvarDadosOD.setOnClickListener(new OnOneClickListener() {			
			@Override
			public void onClickOne(View v) {
				salvarDados();

			}
		});

	}

	
	/**
	 * The branches differ only in where the name comes from (typed text versus the fixed label)
	 * and in empty-location handling; both convert the shown date with
	 * DateTools.fromStringBrToStringUs and parse the masked cost to a double. The id is never set
	 * here, so salvarDados copies it for edits.
	 */
	private Despesa obterOutraDespesa() {

		Despesa d = new Despesa();

		if (isDiverso) {
			d.setNm_despesa(etDadosItemDescricaoOD.getText().toString());
			d.setDt_despesa(DateTools.fromStringBrToStringUs(tvDataDadosOD.getText().toString()));
			d.setVl_despesa(OperacoesMonetarias.stringMonetarioToDouble(etDadosCustoOD.getText().toString()));
			d.setId_veiculo_fk(idVeiculo);
			d.setId_item_fk(tipoOD);
			d.setId_forma_pagamento(formaPagamento.getId());

			// Only the free-named form replaces an empty location with "Desconhecido"; fixed items
			// keep the empty string.
			if (etDadosLocalOD.getText().toString().equals("")) {
				d.setLocal_despesa("Desconhecido");
			} else {
				d.setLocal_despesa(etDadosLocalOD.getText().toString());
			}

		} else {
			d.setNm_despesa(tvDadosItemDescricaoOD.getText().toString());
			d.setDt_despesa(DateTools.fromStringBrToStringUs(tvDataDadosOD.getText().toString()));
			d.setVl_despesa(OperacoesMonetarias.stringMonetarioToDouble(etDadosCustoOD.getText().toString()));
			d.setId_veiculo_fk(idVeiculo);
			d.setId_item_fk(tipoOD);
			d.setId_forma_pagamento(formaPagamento.getId());
			d.setLocal_despesa(etDadosLocalOD.getText().toString());
		}

		return d;
	}


	@SuppressLint("NewApi")
	private void loadDataIntent() {
		Intent intent = getIntent();

		// When the extra is missing the field's default 0 is kept, which falls into the default
		// branch and gives the free-named form.
		tipoOD = intent.getIntExtra("tipoOD", tipoOD);
		// Present only when an existing expense is being edited.
		despesaPadrao = (Despesa) intent.getSerializableExtra("objItemHistorico");


		switch (tipoOD) {
		case 1:
			tvDadosItemDescricaoOD.setText("Pedágio");
			imgDadosItemDescricaoOD.setImageResource(R.drawable.d_pedagio);
			break;
		case 2:
			tvDadosItemDescricaoOD.setText("Estacionamento");
			imgDadosItemDescricaoOD.setImageResource(R.drawable.d_estacionamento);
			break;
		case 3:
			tvDadosItemDescricaoOD.setText("Lavagem");
			imgDadosItemDescricaoOD.setImageResource(R.drawable.d_lavagem);
			break;
		// Every tipoOD other than 1, 2 or 3 (including 0 and 4) shows the editable name field
		// instead of the fixed label.
		default:
			imgDadosItemDescricaoOD.setImageResource(R.drawable.d_diversos);
			rlDadosItemDescricaoOD.setBackgroundResource(R.drawable.componente_borda_arredondada);
			tvDadosItemDescricaoOD.setVisibility(View.GONE);
			etDadosItemDescricaoOD.setVisibility(View.VISIBLE);
			isDiverso = true;
			break;
		}

		if (despesaPadrao != null) {
			labelSubtituloDadosOD.setText("Edição de despesa");

			if (isDiverso) { 
				etDadosItemDescricaoOD.setText(despesaPadrao.getNm_despesa());
			}

			// The stored date is converted back to the display format that obterOutraDespesa later
			// reverses.
			tvDataDadosOD.setText(DateTools.fromStringUsToStringBr(despesaPadrao.getDt_despesa()));
			etDadosCustoOD.setText(OperacoesMonetarias.doubleToStringMonetario(despesaPadrao.getVl_despesa()));
			tvDadosPagamentoOD.setText(AppD.getInstance().formasPagamento.consultarNomeFormaPagamento(despesaPadrao.getId_forma_pagamento()));
			etDadosLocalOD.setText(despesaPadrao.getLocal_despesa());
			// Keeps the payment id in step with the shown name so the next obterOutraDespesa call
			// uses the stored method.
			formaPagamento.setId(despesaPadrao.getId_forma_pagamento());

			hasDespesaOD = true;

		} else {

			if (isDiverso) {
				etDadosItemDescricaoOD.setText("");

			}

			// The last wash is looked up for every new expense but used only when tipoOD is 3, to
			// prefill cost, payment method and location while the date stays today.
			final Despesa lavagem = AppD.getInstance().despesas.selectUltimaLavagem();

			if (tipoOD == 3 && lavagem != null) {

				tvDataDadosOD.setText(DateTools.getTodayString(true));
				etDadosCustoOD.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(lavagem.getVl_despesa()));
				tvDadosPagamentoOD.setText(AppD.getInstance().formasPagamento.consultarNomeFormaPagamento(lavagem.getId_forma_pagamento()));
				etDadosLocalOD.setText(lavagem.getLocal_despesa());
				formaPagamento.setId(lavagem.getId_forma_pagamento());

			} else {

				tvDataDadosOD.setText(DateTools.getTodayString(true));
				etDadosCustoOD.setText("R$ 0,00");
				tvDadosPagamentoOD.setText(AppD.getInstance().formasPagamento.consultarNomeFormaPagamento(1));
				etDadosLocalOD.setText("");
				formaPagamento.setId(1);
			}
			// The snapshot is taken after prefilling, so a new form left untouched counts as
			// unchanged and back leaves without a prompt.
			despesaPadrao = obterOutraDespesa();
		}
	}


	
	/**
	 * Also stores the freshly built Despesa in the despesa field; the result depends on
	 * Despesa.equals.
	 */
	protected boolean houveMudancas() {
		despesa = obterOutraDespesa();
		return !despesa.equals(despesaPadrao);
	}

	
	/**
	 * When validation fails nothing is built and the alert shown by validar is the only effect.
	 */
	private void salvarDados() {
		if (validar()) {

			despesa = obterOutraDespesa();

			if(!hasDespesaOD) {
				salvandoDados();
			} else {
				// Gives the rebuilt Despesa the original id so atualizarDespesas targets the
				// existing record.
				despesa.setId_despesa(despesaPadrao.getId_despesa());
				salvandoDados();
			}
		}
	}


	
	@Override
	public void onBackPressed() {
		// Three paths: already saved leaves directly, changed fields ask via dialog, unchanged
		// fields leave directly.
		if (jaFoiSalvo) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			
		} else if (houveMudancas()) {
			DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					salvarDados();
				}
			};

			DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Calls the superclass method so this override, and its prompt, are not run
					// again.
					DadosOutrasDespesasActivity.super.onBackPressed();
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}
			};

			DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	}


	
	private void salvandoDados() {
		// Set before the thread starts, so the onBackPressed at the end of the thread finishes the
		// screen.
		jaFoiSalvo = true;
		final ProgressDialog pd = new ProgressDialog(DadosOutrasDespesasActivity.this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			// A blurred copy of the screen becomes the dialog background; if blurring runs out of
			// memory a translucent colour is used instead.
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

		pd.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		// Database writes and analytics run on this worker thread; every view change is posted
		// back with runOnUiThread.
		final Thread mThread = new Thread() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						tv.setText("Salvando...");
					}
				});

				//Instancia do serviço do Google Analytics
				EasyTracker.getInstance().setContext(DadosOutrasDespesasActivity.this);
				Tracker tracker = EasyTracker.getTracker();				


				if (!hasDespesaOD) {
					AppD.getInstance().despesas.inserirDespesas(despesa);
					// The item's name, looked up by id_item_fk, becomes the analytics event label.
					String str = AppD.getInstance().despesas.consultarDespesasItensById(despesa.getId_item_fk()).getNm_item_despesa();

					// The event value is the cost in thousandths, rounded: 7.5 becomes 7500 and
					// 12.3456 becomes 12346.
					tracker.sendEvent("Inserção de Dados", "Cadastro de Despesas", str, Math.round(despesa.getVl_despesa() * 1000));
					tracker.sendEvent("Registro de Pagamento", "Outra Despesa", "[" + str + "] "+ formaPagamento.getDescricao(), Math.round(despesa.getVl_despesa() * 1000));
				} else {
					AppD.getInstance().despesas.atualizarDespesas(despesa);
					String str = AppD.getInstance().despesas.consultarDespesasItensById(despesa.getId_item_fk()).getNm_item_despesa();

					tracker.sendEvent("Atualização de Dados", "Edição de Despesas", str, Math.round(despesa.getVl_despesa() * 1000));
				}

				// Item id 4, the same type validar requires a name for, also reports the typed
				// custom name.
				if (despesa.getId_item_fk() == 4) {
					tracker.sendEvent("Funcionalidades", "Outras Despesas Personalizada", despesa.getNm_despesa(), 0L);
				}

				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						tv.setText("Despesa salva com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});


				// Pauses the worker so the success message stays visible before the dialog closes.
				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// jaFoiSalvo is already true here, so this leaves the screen without
						// comparing fields.
						onBackPressed();				
					}
				});
			}
		};
		mThread.start();

	}


	private boolean validar() {
		// Text of three characters or fewer, such as an empty field, is reset to "R$ 0,00" so it
		// fails the cost check below.
		if (etDadosCustoOD.getText().toString().length() <= 3) {
			etDadosCustoOD.setText("R$ 0,00");
		}
		boolean valido = false;

		// Only tipoOD 4 requires a name; every type requires a cost other than "R$ 0,00". A cost
		// of "R$ 0,01" passes.
		if (tipoOD == 4) {
			if (etDadosItemDescricaoOD.getText().toString().equals("")){
				alertaCamposObrigatorios1();
			} else if (etDadosCustoOD.getText().toString().equals("R$ 0,00")) {
				alertaCamposObrigatorios2();
			} else {
				valido = true;
			}
		} else {
			if (etDadosCustoOD.getText().toString().equals("R$ 0,00")) {
				alertaCamposObrigatorios2();
			} else {
				valido = true;
			}
		}
		return valido;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == ACTIVITY_DATE_PICKER) {
			// A cancelled date pick leaves the shown date unchanged.
			if (resultCode == Activity.RESULT_OK) {
				String date = data.getStringExtra("data");
				changeData(date);
			}
		} else if (requestCode == ACTIVITY_FORMA_PAGAMENTO && resultCode == Activity.RESULT_OK) {
			// The whole object is replaced, so both id and description now come from the picker.
			formaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
			changeFormaPagamento(formaPagamento.getDescricao());
		}
	}


	private void changeData(String data) {
		tvDataDadosOD.setText(data);
	}


	private void changeFormaPagamento(String forma) {
		tvDadosPagamentoOD.setText(forma);
	}


	/**
	 * Both alerts also call AppD's error handler after showing the message.
	 */
	public void alertaCamposObrigatorios1() {
		DialogGenerator.gerarAlerta(this, "Dados Inválidos", "Por favor, informe um nome para a despesa.");
		AppD.getInstance().error();		
	}

	public void alertaCamposObrigatorios2() {
		DialogGenerator.gerarAlerta(this, "Dados Inválidos", "Por favor, informe um custo válido para a despesa.");
		AppD.getInstance().error();		
	}


	
	@Override
	protected void onStart() {
		super.onStart();

		// hasDespesaOD is already set by loadDataIntent in onCreate, so the screen name reflects
		// edit or create mode.
		if (hasDespesaOD) {
			EasyTracker.getInstance().activityStart(this);
			EasyTracker.getTracker().sendView("Despesas - Outras Despesas - Edição");
		} else {
			EasyTracker.getInstance().activityStart(this);
			EasyTracker.getTracker().sendView("Despesas - Outras Despesas - Cadastro");
		}
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
	}

}
