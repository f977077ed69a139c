/*
 * Runs the form for recording a new vehicle maintenance entry or editing an existing one, chosen
 * by the "isCadastro" intent extra. onCreate builds the form through loadView, which fills fields
 * with defaults or the record passed in, then snapshots the form into manutencaoAntiga. The back
 * button compares the form against that snapshot. Saving goes salvarDados → CarroramaAsync with
 * this activity as listener → taskExecute, which inserts or updates the record, registers sync and
 * reminder work, and sends analytics. It then offers Facebook sharing or closes. Deletion runs
 * through an AlertDialogHelper whose positive callback removes the record and queues a DELETE
 * sync.
 */
package br.com.telnetia.carrorama.manutencao.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.FacebookHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.helper.ManutencaoHelper;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.outros.formapagamento.activity.ListarFormaPagamentoActivity;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.ConexaoUtils;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Acts as its own save-task listener, delete-confirmation delegate and date-picker listener, so
 * one instance receives every callback raised by the form.
 */
public class DadosManutencaoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner,
		AlertDialogHelperDelegate, DatePickerDialog.OnDateSetListener {

	/**
	 * Catalog item being recorded. Its id selects the special cases below: 5 and 6 carry tire
	 * data, and 12 and 22 allow a custom name.
	 */
	private ManutencaoItem manutencaoItem;
	private BlockedSelectionEditText etValorPagoManutencao;
	private Veiculo veiculoAtivo;
	private EditText tvItemManutencao, etValorHodometro, etValidadeKmManutencao, etAnotacoes,
			etLocalManutencao;
	private TextView tvValidadeDataManutencao, tvDataManutencao, tvPagamentoManutencao, tvIntervaloHodometro;

	/**
	 * Request codes checked in onActivityResult. Dates are now picked in-place through onDateSet,
	 * so only the payment-method code is started from this class.
	 */
	private int ACTIVITY_DATE_PICKER_DATA_MANUTENCAO = 1001,
			ACTIVITY_DATE_PICKER_DATA_VENCIMENTO = 1002;
	protected static final int ACTIVITY_HODOMETRO = 1003, ACTIVITY_FORMA_PAGAMENTO = 1004;
	/**
	 * Identifier handed to AlertDialogHelper with the delete confirmation.
	 */
	private static final int RETORNO_ALERTA_EXCLUIR = 1005;

	private FormaPagamento formaPagamento;
	/**
	 * Record shown on the form. getManutencaoTela(false) writes the current form values into this
	 * same object, so after a save or a change check it holds the edited values.
	 */
	Manutencao manutencao;
	/**
	 * Form state captured right after loading. houveMudancas and analiseDeRegeracaoDeParcelas
	 * compare against it.
	 */
	Manutencao manutencaoAntiga;
	private ImageView imgItem;
	/**
	 * jaSalvou turns true once a save passes validation, so a later back press skips the
	 * unsaved-changes prompt. isCadastro is true for a new entry and false for editing.
	 */
	private boolean jaSalvou, isCadastro;
	/**
	 * Record built from the form at save time. It is the same object as manutencao, and
	 * taskExecute persists it.
	 */
	private Manutencao m;
	/**
	 * Facebook lifecycle helper. The lifecycle overrides below forward each activity event to it,
	 * as the SDK requires.
	 */
	private UiLifecycleHelper uiHelper;
	private boolean isTrocaPecas_OutrosServicos = false;
	/**
	 * At most one of these is set, and only for new entries: pneuEditado for item 5, rodizioList
	 * for item 6. taskExecute picks the ManutencaoHelper overload from whichever is non-null.
	 */
	private Pneu pneuEditado;
	private List<RodizioPneu> rodizioList;
	/* Declare Google Analytics */
	private String analytics_builder;

	/**
	 * Last odometer-range message built by calcRangeHodometer.
	 */
	private String hodometerRangeToDate;
	private CustomDatePickerDialog datePickerDialogVencimento;
	private CustomDatePickerDialog datePickerDialogManutencao;

	/**
	 * When true, onBackPressed disables all users and routes to login instead of closing normally.
	 */
	private boolean erroSync = false;
	private String TAG = DadosManutencaoActivity.class.getCanonicalName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the drawer flag are set before super.onCreate, so both are already in
		// place when the base class's onCreate runs.
		setContentView(R.layout.activity_manutencao_registro_manutencao);
		disableNavigationDrawer = true;
		super.onCreate(savedInstanceState);
		CustomToolbar cToolbar = new CustomToolbar();
		cToolbar.setTitle(getResources().getString(R.string.manutencoes));
		cToolbar.setModule(false);
		cToolbar.setHelpRightIcon(true);

		// Read before the toolbar is configured, because the trash icon is shown only when
		// editing.
		this.isCadastro = getIntent().getBooleanExtra("isCadastro", false);

		cToolbar.setTrashRightIcon(!isCadastro);

		configureToolbar(cToolbar);
		menuConstant = 3;
		this.uiHelper = new UiLifecycleHelper(this, null);
		this.uiHelper.onCreate(savedInstanceState);

		if (isCadastro) {
			habilitarAjuda("Manutenção - %1$s - Cadastro");
			imgDeletar.setVisibility(View.INVISIBLE);
		} else {
			habilitarAjuda("Abastecimento - Edição");

			imgDeletar.setOnClickListener(new OnOneClickListener() {
				@Override
				public void onClickOne(View v) {
					try {

						// Items 5 and 6 are tire entries. The dialog opened for them refuses
						// deletion, while other items ask for confirmation, with "App bar" as the
						// delete-event label.
						if (manutencao.getIdManutencaoItem() == 5 || manutencao.getIdManutencaoItem() == 6) {

							pedidoExcluirPneu();

						} else {
							pedidoExcluirManutencao(manutencao, "App bar");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Guards the whole content view against repeated taps on API 11 and later.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			View v = ((ViewGroup) this.getWindow().getDecorView()
					.findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		// loadView must run before calcRangeHodometer, which reads the date field and the active
		// vehicle set there. m is still null at this point, so the range query excludes id 0.
		loadView();
		calcRangeHodometer();
		jaSalvou = false;
	}

	@Override
	protected void onStart() {
		super.onStart();

		/* Send screen to Google Analytics */
		try {
			// manutencaoItem was assigned in loadView during onCreate, so it is available here.
			// Any failure only skips the screen hit.
			if (isCadastro) {
				analytics_builder = String.format("Manutenção - %1$s - Cadastro",
						manutencaoItem.getNm_manutencao());
			} else {
				analytics_builder = String.format("Manutenção - %1$s - Edição",
						manutencaoItem.getNm_manutencao());
			}

			AnalyticsUtils.sendScreen(analytics_builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Informational dialog only: the OK button just dismisses it, and nothing is deleted.
	 */
	private void pedidoExcluirPneu() {

		final android.app.AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle("Operação Bloqueada");

		alertDialog.setMessage("Rodízio e inclusão de pneus não permitem a exclusão, apenas edição!");

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();

	}

	/**
	 * The record travels through the helper as its object and comes back in
	 * OnAlertDialogHelperPositiveButtonDelegate. The parameter string comes back too, as the
	 * analytics label.
	 */
	private void pedidoExcluirManutencao(Manutencao mManutencao, String parameter) {

		try {
			AlertDialogHelper alertDialogHelper;
			alertDialogHelper = new AlertDialogHelper(DadosManutencaoActivity.this,
					this, RETORNO_ALERTA_EXCLUIR, parameter);
			alertDialogHelper
					.setTitle(getString(R.string.excluir_manutencao));

			alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
			alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
			alertDialogHelper.setObject(mManutencao);
			alertDialogHelper.show();
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
	}

	/**
	 * Binds every widget, sets fonts and dialogs, loads defaults or the edited record, takes the
	 * manutencaoAntiga snapshot, and wires the click handlers. The snapshot has to be taken after
	 * the fields are filled and before the custom-name adjustment below.
	 */
	public void loadView() {
		if (Build.VERSION.SDK_INT >= 21) {
			View shadowView = findViewById(R.id.shadow_prelollipop);
			shadowView.setVisibility(View.GONE);
		}
		Button btSalvarDadosManutencao = (Button) findViewById(R.id.btSalvarDadosManutencao);
		TextView labelNomePecaServico = (TextView) findViewById(R.id.labelNomePecaServico);
		tvItemManutencao = (EditText) findViewById(R.id.tvItemManutencao);
		TextView labelHodometro = (TextView) findViewById(R.id.labelHodometro);
		etValorHodometro = (EditText) findViewById(R.id.etValorHodometro);

		// On losing focus, a non-empty odometer entry is zero-padded to six digits, e.g. "1234"
		// becomes "001234". getManutencaoTela later strips non-digits, so the padding does not
		// change the stored number.
		etValorHodometro.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!etValorHodometro.getText().toString().equals("")) {
						String hodometro = String.format("%06d", Integer
								.parseInt(etValorHodometro.getText()
										.toString()));
						etValorHodometro.setText(hodometro);
					}
				}

			}
		});

		// Same padding when the keyboard's Enter or Done is used. Returning false lets the default
		// editor action continue.
		etValorHodometro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
					if (!etValorHodometro.getText().toString().equals("")) {
						String hodometro = String.format("%06d", Integer
								.parseInt(etValorHodometro.getText()
										.toString()));
						etValorHodometro.setText(hodometro);
					}
				}
				return false;
			}
		});

		TextView labelValidadeDataManutencao = (TextView) findViewById(R.id.labelValidadeDataManutencao);
		tvValidadeDataManutencao = (TextView) findViewById(R.id.tvValidadeDataManutencao);
		TextView labelValidadeKmManutencao = (TextView) findViewById(R.id.labelValidadeKmManutencao);
		etValidadeKmManutencao = (EditText) findViewById(R.id.etValidadeKmManutencao);

		TextView labelDataManutencao = (TextView) findViewById(R.id.labelDataManutencao);
		tvDataManutencao = (TextView) findViewById(R.id.tvDataManutencao);

		TextView labelPagamentoManutencao = (TextView) findViewById(R.id.labelPagamentoManutencao);
		tvPagamentoManutencao = (TextView) findViewById(R.id.tvPagamentoManutencao);

		TextView labelLocalAbastecimento = (TextView) findViewById(R.id.labelLocalAbastecimento);
		etLocalManutencao = (EditText) findViewById(R.id.tvLocalManutencao);

		TextView labelValorPagoManutencao = (TextView) findViewById(R.id.labelValorPagoManutencao);
		etValorPagoManutencao = (BlockedSelectionEditText) findViewById(R.id.etValorPagoManutencao);

		imgItem = (ImageView) findViewById(R.id.imgItemManutencao);

		TextView labelAnotacoes = (TextView) findViewById(R.id.labelAnotacoesManutencao);
		etAnotacoes = (EditText) findViewById(R.id.etAnotacoesManutencao);
		tvIntervaloHodometro = (TextView) findViewById(R.id.tvIntervaloHodometro);

		TypefacesManager.setFont(this, btSalvarDadosManutencao, "Roboto-Medium.ttf");
		TypefacesManager.setFont(this, labelNomePecaServico, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvItemManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelHodometro, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, etValorHodometro, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelValidadeDataManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvValidadeDataManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelValidadeKmManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, etValidadeKmManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelDataManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvDataManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelPagamentoManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, tvPagamentoManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelLocalAbastecimento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, etLocalManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelValorPagoManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, etValorPagoManutencao, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, etAnotacoes, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, labelAnotacoes, "Roboto-Regular.ttf");

		TypefacesManager.setFont(DadosManutencaoActivity.this, tvIntervaloHodometro, "Roboto-Regular.ttf");

		RelativeLayout rlValidadeDataManutencao = (RelativeLayout) findViewById(R.id.rlValidadeDataManutencao);
		RelativeLayout rlDataManutencao = (RelativeLayout) findViewById(R.id.rlDataManutencao);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlHodometroManutencao);
		RelativeLayout rlFormaPagamentoManutencao = (RelativeLayout) findViewById(R.id.rlFormaPagamentoManutencao);
		RelativeLayout rlItem = (RelativeLayout) findViewById(R.id.rlManutencaoItem);

		// The 0,0,0 date is a placeholder: each click handler calls updateDate before showing the
		// dialog. The dialog is its own button listener, and the chosen date arrives in onDateSet.
		this.datePickerDialogVencimento = new CustomDatePickerDialog(this, this, 0, 0, 0);

		this.datePickerDialogVencimento.setButton(DialogInterface.BUTTON_POSITIVE,
				getResources().getString(R.string.btn_confirmacao_opcao_geral),
				datePickerDialogVencimento);
		this.datePickerDialogVencimento.setButton(DialogInterface.BUTTON_NEGATIVE,
				getResources().getString(R.string.btn_cancelamento_opcao_geral),
				datePickerDialogVencimento);

		this.datePickerDialogManutencao = new CustomDatePickerDialog(this, this, 0, 0, 0);

		this.datePickerDialogManutencao.setButton(DialogInterface.BUTTON_POSITIVE,
				getResources().getString(R.string.btn_confirmacao_opcao_geral),
				datePickerDialogManutencao);
		this.datePickerDialogManutencao.setButton(DialogInterface.BUTTON_NEGATIVE,
				getResources().getString(R.string.btn_cancelamento_opcao_geral),
				datePickerDialogManutencao);

		etValorPagoManutencao.setMonetaryMaskTypeOne();
		// Default payment method is the first row of the weight-ordered list. get(0) needs at
		// least one stored payment method. Edit mode replaces it with the record's own method.
		formaPagamento = CarroramaDatabase.getInstance().FormasPagamento()
				.selectAllOrderByPeso().get(0);
		manutencao = new Manutencao();

		Usuario usuario = CarroramaDatabase.getInstance().Usuario()
				.retornaUsuarioAtivo();
		// The active vehicle belongs to the active user. Its id is used by every odometer query
		// and stamped on the saved record.
		veiculoAtivo = CarroramaDatabase.getInstance().Veiculo()
				.retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

		Intent i = getIntent();
		if (isCadastro) {
			manutencaoItem = (ManutencaoItem) i.getSerializableExtra("manutencaoItem");

			// trata a passagem de pneuEditado para o helper
			if (manutencaoItem.getId_manutencao_item() == 5) {
				this.pneuEditado = (Pneu) i.getSerializableExtra("pneuEditado");
				// New tire entries start with a validity of 50000 km.
				etValidadeKmManutencao.setText("50000");

			} else if (manutencaoItem.getId_manutencao_item() == 6) {
				// trata a passagem da lista de rodizios
				this.rodizioList = transformInList(i.getSerializableExtra("newRodizio"),
						new ArrayList<RodizioPneu>());
			}

			setaValoresCadastro();
		} else {
			manutencao = (Manutencao) i.getSerializableExtra("MANUTENCAO");
			manutencaoItem = getManutencaoItens();
			formaPagamento = getFormaDePagamento();

			setaValoresEdicao();
		}
		// The snapshot is a separate object, so later form edits show up as differences from it.
		manutencaoAntiga = getManutencaoTela(true);
		// Itens de troca de peças e outros serviços permitem nome personalizado
		if (manutencaoItem.getId_manutencao_item() == 12 ||
				manutencaoItem.getId_manutencao_item() == 22) {
			// For custom-name items the field shows the record's own name rather than the catalog
			// name. The snapshot name is overwritten to match, so merely opening the form is not
			// counted as a change.
			tvItemManutencao.setText(manutencao == null ? "" : manutencao.getNomeManutencao());

			if(manutencao.getNomeManutencao().equals("")){
				manutencaoAntiga.setNomeManutencao("");

			}else{
				manutencaoAntiga.setNomeManutencao(manutencao.getNomeManutencao());
			}

			rlItem.setBackgroundResource(R.drawable.componente_borda_arredondada);
			isTrocaPecas_OutrosServicos = true;
		}

		// The name field is editable only for items 12 and 22. Every other item keeps the catalog
		// name.
		tvItemManutencao.setEnabled(manutencaoItem.getId_manutencao_item() == 22 || manutencaoItem
				.getId_manutencao_item() == 12);

		rlValidadeDataManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {

				// Forces pt-BR on the resources so the picker renders in Portuguese. The field is
				// then parsed as dd/MM/yyyy; an empty field or a parse failure leaves the calendar
				// at today.
				Locale locale = new Locale("pt", "BR");
				Configuration config = getResources()
						.getConfiguration();
				config.locale = locale;
				getBaseContext()
						.getResources()
						.updateConfiguration(config,
								getBaseContext().getResources()
										.getDisplayMetrics());

				Calendar c = Calendar.getInstance();

				// verifica se há opção de calendário selecionada
				String date = tvValidadeDataManutencao.getText().toString();
				if (date != null && !date.equals("")) {

					Locale.setDefault(new Locale("pt", "BR"));
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
					try {
						Date d = sdf.parse(date);
						c.setTime(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				datePickerDialogVencimento.setPermanentTitle("Data vencimento");
				datePickerDialogVencimento.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

				// The keyboard is closed before the dialog opens so it does not cover the picker.
				View view = getCurrentFocus();
				KeyboardUtils.fecharTeclado(getBaseContext(), view);
				datePickerDialogVencimento.show();

			}
		});

		rlDataManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {

				// Same locale setup and parsing as the validity picker, seeded from the
				// maintenance-date field.
				Locale locale = new Locale("pt", "BR");
				Configuration config = getResources()
						.getConfiguration();
				config.locale = locale;
				getBaseContext()
						.getResources()
						.updateConfiguration(config,
								getBaseContext().getResources()
										.getDisplayMetrics());

				Calendar c = Calendar.getInstance();

				// verifica se há opção de calendário selecionada
				String date = tvDataManutencao.getText().toString();
				if (date != null && !date.equals("")) {
					Locale.setDefault(new Locale("pt", "BR"));
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
					try {
						Date d = sdf.parse(date);
						c.setTime(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				datePickerDialogManutencao.setPermanentTitle("Data manutenção");

				datePickerDialogManutencao.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

				View view = getCurrentFocus();
				KeyboardUtils.fecharTeclado(getBaseContext(), view);
				datePickerDialogManutencao.show();
			}
		});

		rlFormaPagamentoManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent = new Intent(DadosManutencaoActivity.this,
						ListarFormaPagamentoActivity.class);
				// The current method is passed so the list can show it. The choice comes back
				// under "forma_pagamento" with ACTIVITY_FORMA_PAGAMENTO.
				intent.putExtra("formaPagamento", formaPagamento);
				startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
				ActivityUtils.openWithSlide(DadosManutencaoActivity.this);
			}
		});

		btSalvarDadosManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				salvarDados();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// chamada ao facebook
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {

			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
						dialog.dismiss();
					}
				};
				DialogHelper.gerarAlertaAposCompartilhar(DadosManutencaoActivity.this, action);
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
						dialog.dismiss();
					}
				};
				DialogHelper.gerarAlertaAposCompartilhar(DadosManutencaoActivity.this, action);
			}
		});

		if (requestCode != ACTIVITY_HODOMETRO) {
			if (requestCode == ACTIVITY_DATE_PICKER_DATA_VENCIMENTO) {
				if (resultCode == RESULT_OK) {
					String date = data.getStringExtra("data");
					// A picked date after today triggers the help alert and a "Data Futura"
					// analytics event, but the date is still accepted.
					if (DateTools.fromStringBrToStringUs(date).compareTo(DateTools.getTodayString(false)) > 0) {
						DialogHelper.gerarAlertaHelpInput(this, "manutenção");
						CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
								.setCategory("Funcionalidades")
								.setAction("Data Futura")
								.setLabel("Manutenção")
								.setValue(0)
								.build());
					}
					tvDataManutencao.setText(date);
				}
			} else if (requestCode == ACTIVITY_DATE_PICKER_DATA_MANUTENCAO) {
				if (resultCode == RESULT_OK) {
					String date = data.getStringExtra("data");
					tvValidadeDataManutencao.setText(date);
				}
			} else if (requestCode == ACTIVITY_FORMA_PAGAMENTO && resultCode == RESULT_OK) {
				formaPagamento = (FormaPagamento) data
						.getSerializableExtra("forma_pagamento");

				// Long descriptions are cut to 14 characters plus "...". For example, a
				// 20-character name shows as 17 characters. The full object is kept for saving.
				if (formaPagamento.getDescricao().length() > 15) {
					tvPagamentoManutencao.setText(formaPagamento.getDescricao().substring(0, 14) + "...");
				} else {
					tvPagamentoManutencao.setText(formaPagamento.getDescricao());

				}
			}
		}
	}

	/**
	 * The number is padded to six digits, e.g. 45210 becomes "045210". It always becomes the hint.
	 * It is written as text only when editing and positive, so a new entry shows the last odometer
	 * as a hint and leaves the field empty.
	 */
	protected void changeHodometro(int hodometro, boolean cadastro) {
		String hodometroString = String.format("%06d", hodometro);

		if (hodometro > 0 && !cadastro)
			this.etValorHodometro.setText(hodometroString);

		this.etValorHodometro.setHint(hodometroString);
	}

	private void setaImagemItem() {

		// Resolves a drawable named "manut_" plus the item id, e.g. item 12 looks up "manut_12".
		int idImage = getResources().getIdentifier(
				"manut_" + manutencaoItem.getId_manutencao_item(), "drawable", getPackageName());

		imgItem.setBackgroundResource(idImage);
	}

	private void setaValoresCadastro() {

		// The vehicle's last recorded odometer reading is offered as the hint for a new entry.
		int hodometro = CarroramaDatabase.getInstance().Comum().
				retornaUltimoHodometro(veiculoAtivo.getId_veiculo());

		changeHodometro(hodometro, true);

		tvItemManutencao.setText(manutencao.getNomeManutencao());
		tvPagamentoManutencao.setText(formaPagamento.getDescricao());
		tvItemManutencao.setText(manutencaoItem.getNm_manutencao());
		// Both dates default to today, in the Brazilian format the pickers and parser use.
		tvDataManutencao.setText(DateTools.getTodayString(true));
		tvValidadeDataManutencao.setText(DateTools.getTodayString(true));

		// The place is prefilled from the item's most recent known location, or left empty.
		etLocalManutencao.setText(getUltimoLocalParaItem());
		etAnotacoes.setText(manutencao.getObservacao());

		setaImagemItem();
	}

	private void setaValoresEdicao() {

		tvItemManutencao.setText(manutencao.getNomeManutencao());
		tvValidadeDataManutencao.setText(DateTools.fromStringUsToStringBr(manutencao
				.getDataValidade()));
		// A change odometer of 0 means none and is shown as an empty field.
		etValidadeKmManutencao.setText((""+manutencao.getHodometroTroca()).equals("0")?"":manutencao.getHodometroTroca() + "");

		changeHodometro(manutencao.getHodometro(), false);
		tvDataManutencao.setText(DateTools.fromStringUsToStringBr(manutencao.getDataManutencao()));
		etValorPagoManutencao.setText(OperacoesMonetarias.doubleToStringMonetario(manutencao.getValorTotal()));
		tvPagamentoManutencao.setText(formaPagamento.getDescricao());
		// "DESCONHECIDO" is what getManutencaoTela stores for a blank place, so it is shown as
		// empty again when editing. The comparison is trimmed and case-insensitive.
		if(manutencao.getLocal().trim().toUpperCase().equals("DESCONHECIDO")){
			etLocalManutencao.setText("");
		}else{
			etLocalManutencao.setText(manutencao.getLocal());

		}
		etAnotacoes.setText(manutencao.getObservacao());
		setaImagemItem();
	}

	/**
	 * Validation order: the custom name first, then the odometer against the range stored for the
	 * chosen date. The save task starts only when both pass.
	 */
	protected void salvarDados() {

		m = getManutencaoTela(false);

		if (!validaTrocaPecas()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Manutenção");
			builder.setMessage("Por favor, especifique um nome para o Item / Serviço.");
			builder.setPositiveButton("OK",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			builder.show();
			CarroramaDelegate.getInstance().error();
		} else {
			// Returns the allowed [min, max] odometer for this vehicle on the maintenance date,
			// excluding this record's own id. For example, a range of 40000–50000 accepts 45210
			// and rejects 51000 with the odometer alert.
			int hodometros[] = CarroramaDatabase.getInstance().Comum()
					.retornaRangeHodometroByData(veiculoAtivo.getId_veiculo(),
							m.getDataManutencao(), 0, m.getIdManutencao());
			if (hodometros[0] <= m.getHodometro() && hodometros[1] >= m.getHodometro()) {
				// Set before the task starts, so a back press during or after saving closes
				// without the change prompt.
				jaSalvou = true;
				CarroramaAsync ca = new CarroramaAsync(this, this);

				ca.execute();
			} else {
				CarroramaDelegate.getInstance().error();
				alertaHodometro();
			}
		}
	}

	/**
	 * If the "UP_ShareFacebook" preference is on, a share prompt appears: declining closes the
	 * screen, and accepting runs compartilhando. Otherwise the success message is shown, followed
	 * by the close. Only the non-sharing path calls finalizaDialog.
	 */
	private void compartilharFacebook(final CarroramaDialog carroramaDialog) {
		if (CarroramaDelegate.getInstance().sharedPrefManager
				.getBooleanPreferences("UP_ShareFacebook")) {
			final DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					runOnUiThreadBackPressed();
				}
			};

			final DialogInterface.OnClickListener positivo = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CarroramaDialog cd = new CarroramaDialog(DadosManutencaoActivity.this);
					cd.showDialog();

					cd.setText("Compartilhando...");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							compartilhando();
							// The share task shows its own progress dialog, so this one goes.
							cd.dismissDialog();
						}
					});
				}
			};
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogHelper.gerarAlertaDeCompartilhamento(DadosManutencaoActivity.this,
							positivo,
							action,
							false);
				}
			});
		} else {
			finalizaDialog(carroramaDialog);

			runOnUiThreadBackPressed();
		}
	}

	/**
	 * Calls the base finish directly, skipping this class's onBackPressed and its unsaved-changes
	 * prompt, and fades out.
	 */
	public void runOnUiThreadBackPressed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DadosManutencaoActivity.super.finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}

	/**
	 * Runs the share in its own CarroramaAsync. It checks connectivity against the configured test
	 * URL and shares the just-saved record. When offline, an alert offers to close the screen.
	 */
	private void compartilhando() {
		CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {

			@Override
			public void taskExecute(CarroramaDialog carroramaDialog) {

				carroramaDialog.setText("Compartilhando...");

				if (HttpRequest.isOnline(DadosManutencaoActivity.this, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
					FacebookHelper fs = new FacebookHelper(DadosManutencaoActivity.this, uiHelper);
					fs.manutencaoSharing(manutencao);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									onBackPressed();
								}
							};
							DialogHelper.gerarAlertaSemInternetCompartilhamento(DadosManutencaoActivity.this, action);
						}
					});
				}
			}
		});
		ca.execute();
	}

	/**
	 * The text says "Pneu" when a tire was saved. The success sound runs on the UI thread, and the
	 * message stays for 2000 ms before the caller continues.
	 */
	public void finalizaDialog(CarroramaDialog carroramaDialog) {
		if (this.pneuEditado != null)
			carroramaDialog.setText("Pneu salvo com sucesso!");
		else
			carroramaDialog.setText("Manutenção salva com sucesso!");
		carroramaDialog.showIcon(true);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CarroramaDelegate.getInstance().sucess();
			}
		});
		TempoMensagem.sleep(2000);
	}

	/**
	 * Returns true when the date, total or payment method differs from the snapshot. taskExecute
	 * sends this as the "excluirPagamento" flag (1 or 0) with the UPDATE sync.
	 */
	private boolean analiseDeRegeracaoDeParcelas() {

		if (!manutencao.getDataManutencao().equals(manutencaoAntiga.getDataManutencao()) ||
				manutencao.getValorTotal() != manutencaoAntiga.getValorTotal() ||
				manutencao.getIdFormaPagamento() != manutencaoAntiga.getIdFormaPagamento()) {
			return true;
		}

		return false;
	}

	/**
	 * With true, builds a fresh Manutencao from the form. With false, writes into this.manutencao
	 * in place and returns it. Dates are converted from the Brazilian display format before
	 * storing.
	 */
	private Manutencao getManutencaoTela(boolean manutencaoAntiga) {
		Manutencao manutencao;
		if (manutencaoAntiga) {
			manutencao = new Manutencao();
		} else {
			manutencao = this.manutencao;
		}

		int validadeKm;
		if (etValidadeKmManutencao.getText().toString().equals("")) {
			validadeKm = 0;
		} else {
			validadeKm = Integer.valueOf(etValidadeKmManutencao.getText().toString());
		}

		// Must run before the value field is parsed, so a short or empty amount becomes "R$ 0,00"
		// first.
		validaMonetario();

		manutencao.setDataManutencao(DateTools.fromStringBrToStringUs(tvDataManutencao
				.getText().toString()));
		manutencao.setDataValidade(DateTools.fromStringBrToStringUs(tvValidadeDataManutencao
				.getText().toString()));
		// Non-digits are stripped before parsing, e.g. "045.210" becomes 45210. An empty field
		// stores 0.
		manutencao.setHodometro(etValorHodometro.getText().toString().equals("") ? 0 : Integer.parseInt((etValorHodometro
				.getText().toString().replaceAll("\\D+", ""))));
		manutencao.setHodometroTroca(validadeKm);
		manutencao.setIdManutencaoItem(manutencaoItem.getId_manutencao_item());
		manutencao.setIdVeiculo(veiculoAtivo.getId_veiculo());
		String local = etLocalManutencao.getText().toString().trim();
		// A blank place is stored as "DESCONHECIDO", which the edit screen and
		// getUltimoLocalParaItem treat as empty.
		if(local.length()==0){
			manutencao.setLocal("DESCONHECIDO");
		}else{
			manutencao.setLocal(local);

		}
		manutencao.setNomeManutencao(tvItemManutencao.getText().toString());
		manutencao.setRevisao(false);
		manutencao.setIdFormaPagamento(formaPagamento.getId());
		manutencao.setValorTotal(OperacoesMonetarias.stringMonetarioToDouble(etValorPagoManutencao.getText().toString()));
		manutencao.setObservacao(etAnotacoes.getText().toString());

		return manutencao;
	}

	/**
	 * Text of 6 characters or fewer, including empty, is replaced by "R$ 0,00", so the monetary
	 * parse in getManutencaoTela reads zero.
	 */
	private void validaMonetario() {
		String validaMonetario = etValorPagoManutencao.getText().toString();
		int length = validaMonetario.length();
		if (length <= 6) {
			etValorPagoManutencao.setText("R$ 0,00");
		}
	}

	/**
	 * Only items 12 and 22 set the flag, so the name check applies only to them.
	 */
	private boolean validaTrocaPecas() {
		if (isTrocaPecas_OutrosServicos && tvItemManutencao.getText().toString().equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * The alert's "no" action opens the online odometer help page in a WebViewActivity. The
	 * connection state is passed so the dialog can match the help it offers.
	 */
	private void alertaHodometro() {

		boolean isConnected = ConexaoUtils.isConexaoDisponivel(DadosManutencaoActivity.this);

		DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(DadosManutencaoActivity.this,
						WebViewActivity.class);
				intent.putExtra(Constaint.titulo, "Ajuda Hodômetro");
				intent.putExtra(Constaint.link, "http://www.ajuda-app.example/helpers/abastecimento-manutencao.php");
				startActivity(intent);
				ActivityUtils.openWithSlide(DadosManutencaoActivity.this);
			}
		};

		DialogHelper.gerarAvisoDeHodometroComAjudaOnlineOrOffline(DadosManutencaoActivity.this,
				yesAction, noAction,
				isConnected);
	}

	/**
	 * Both lookups use ids from the record received through the intent, so they must run after
	 * manutencao is assigned in edit mode.
	 */
	private ManutencaoItem getManutencaoItens() {
		return CarroramaDatabase.getInstance().ManutencaoItens()
				.consultarManutencaoItensById(
						manutencao.getIdManutencaoItem());
	}

	private FormaPagamento getFormaDePagamento() {

		return CarroramaDatabase.getInstance().FormasPagamento()
				.selectById(manutencao.getIdFormaPagamento());
	}

	/**
	 * Takes the first record returned for this item and uses its place, unless that place is null,
	 * empty or "DESCONHECIDO". An empty result also gives "".
	 */
	private String getUltimoLocalParaItem() {
		List<Manutencao> m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesByIdItem(manutencaoItem.getId_manutencao_item());
		return m.size() > 0 ? m.get(0).getLocal() != null && !m.get(0).getLocal().equals("") &&
				!m.get(0).getLocal().trim().toUpperCase().equals("DESCONHECIDO") ? m.get(0).getLocal() : "" : "";
	}

	@Override
	public void onBackPressed() {
		// On a sync error, all users are disabled and "AP_GoToLogin" is set before opening
		// MainDrawerActivity and finishing this screen.
		if (erroSync) {
			/* Send Event to Google Analytics */
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
					.setCategory("Controle Sincronização")
					.setAction("Logout Efetuado")
					.setLabel("Automático")
					.setValue(0)
					.build());

			// Desabilita todos os usuários e força um novo login
			CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", true);
			Intent i = new Intent(this, MainDrawerActivity.class);
			startActivity(i);
			super.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (!jaSalvou) {
			// Before any save, a form that matches the snapshot closes directly. Otherwise a
			// dialog offers to save through salvarDados or to discard and leave.
			if (!houveMudancas()) {
				super.onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {

				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						salvarDados();
					}
				};
				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DadosManutencaoActivity.super.onBackPressed();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				};
				DialogHelper.gerarAvisoDeModificacao(DadosManutencaoActivity.this, actionPositive, actionNegative);
			}
		} else {

			super.onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * Rebuilds manutencao from the form and compares nine fields with the snapshot, any single
	 * difference counting as a change. Because this overwrites manutencao, calling it also
	 * refreshes the record with the form values.
	 */
	private boolean houveMudancas() {

		this.manutencao = getManutencaoTela(false);

		if (!manutencao.getNomeManutencao().equals(manutencaoAntiga.getNomeManutencao()) ||
				!manutencao.getDataManutencao().equals(manutencaoAntiga.getDataManutencao()) ||
				!manutencao.getDataValidade().equals(manutencaoAntiga.getDataValidade()) ||
				manutencao.getHodometro() != manutencaoAntiga.getHodometro() ||
				manutencao.getHodometroTroca() != manutencaoAntiga.getHodometroTroca() ||
				manutencao.getIdFormaPagamento() != manutencaoAntiga.getIdFormaPagamento() ||
				!manutencao.getLocal().equals(manutencaoAntiga.getLocal()) ||
				manutencao.getValorTotal() != manutencaoAntiga.getValorTotal() ||
				!manutencao.getObservacao().equals(manutencaoAntiga.getObservacao())) {
			return true;
		}

		return false;
	}

	/**
	 * The extra is expected to be an Object[]. Each element is cast unchecked to T and appended,
	 * and the list passed in is returned.
	 */
	private <T> List<T> transformInList(Serializable serializableExtra, List<T> list) {

		Object[] obj = (Object[]) serializableExtra;
		for (Object anObj : obj) {
			list.add((T) anObj);
		}
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * The save task body. A new entry goes through ManutencaoHelper, picking the tire, rotation or
	 * plain overload. An edit updates the row, rebuilds its reminder, and queues an UPDATE sync.
	 * Both paths then refresh sync, set the gasto and lembrete flags, and move on to sharing.
	 */
	@Override
	public void taskExecute(CarroramaDialog carroramaDialog) {

		carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

		/**
		 * Distingue cadastro de manutenção de atualização de manutenção
		 */
		if (isCadastro) {

			ManutencaoHelper mh = new ManutencaoHelper();
			if (this.pneuEditado != null) {
				mh.salvarManutencao(m, this.pneuEditado);
			} else if (this.rodizioList != null) {
				mh.salvarManutencao(m, this.rodizioList);
			} else {
				mh.salvarManutencao(m);
			}
			/* Send Event to Google Analytics */
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
					.setCategory("Inserção de Dados")
					.setAction("Cadastro de Manutenção")
					.setLabel("Peça/Serviço: " + manutencaoItem.getNm_manutencao())
					.setValue(Math.round(manutencao.getValorTotal() * 1000))
					.build());

			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
					.setCategory("Registro de Pagamento")
					.setAction("Manutenção")
					.setLabel(formaPagamento.getDescricao())
					.setValue(Math.round(manutencao.getValorTotal() * 1000))
					.build());
		} else {
			CarroramaDatabase.getInstance().Manutencao().atualizarManutencoes(m);
			// Reminders of type 6 for this record are removed first. A new one is created only
			// when the validity date differs from the maintenance date, so equal dates mean no
			// reminder.
			CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6, m.getIdManutencao());
			if (!m.getDataValidade().equals(m.getDataManutencao())) {
				CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoManutencoes(
						m.getDataValidade(),
						veiculoAtivo.getId_veiculo(),
						m.getIdManutencao());
			}
			// The extra JSON is a single object, {"excluirPagamento":1} or 0, sent alongside the
			// UPDATE sync.
			JSONStringer jstr = new JSONStringer();
			try {
				jstr.object()
						.key("excluirPagamento")
						.value(analiseDeRegeracaoDeParcelas() ? 1 : 0)
						.endObject();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			SyncManager.getInstance().registerSync(m, m.getIdManutencao(),
					EnumSync.UPDATE, m.getIdVeiculo(), jstr.toString());

			/* Send Event to Google Analytics */
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
					.setCategory("Atualização de Dados")
					.setAction("Edição de Manutenção")
					.setLabel("Peça/Serviço: " + manutencaoItem.getNm_manutencao())
					.setValue(Math.round(manutencao.getValorTotal() * 1000))
					.build());
		}

		// A separate event records the custom name for items 12 and 22, with value 0.
		if (manutencao.getIdManutencaoItem() == 12 || manutencao.getIdManutencaoItem() == 22) {
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
					.setCategory("Funcionalidades")
					.setAction("Manutenção Personalizada")
					.setLabel(manutencao.getNomeManutencao())
					.setValue(0)
					.build());
		}

		// The gasto and lembrete preferences are set so other screens know expenses and reminders
		// changed. RESULT_OK tells the caller a save happened.
		SyncUtils.TriggerRefresh();
		CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
		CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
		setResult(RESULT_OK);
		// Compartilhando no facebook
		compartilharFacebook(carroramaDialog);

	}

	/**
	 * Confirmed deletion. The record is reloaded by id so the DELETE sync carries the stored row.
	 * It is then removed, its type-6 reminders are dropped, and a refresh is triggered before the
	 * screen closes with RESULT_OK. Only SQLException is caught.
	 */
	@Override
	public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
		try {
			Manutencao m = (Manutencao) mObject;
			m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(m.getIdManutencao());
			CarroramaDatabase.getInstance().Manutencao().removerManutencoesById(m.getIdManutencao());
			SyncManager.getInstance().registerSync(m, m.getIdManutencao(), EnumSync.DELETE,
					m.getIdVeiculo());
			CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6,
					m.getIdManutencao());
			SyncUtils.TriggerRefresh();
			if (manutencaoItem != null) {
				String screenName = String.format("Manutenção - %1$s - Edição",
						manutencaoItem.getNm_manutencao());
				AnalyticsUtils.sendEventDelete(screenName, parameter);
			}
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
			setResult(RESULT_OK);
			this.finish();
			ActivityUtils.openWithFade(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {

	}

	@Override
	public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {
	}

	/**
	 * Queries the allowed odometer range for the date currently shown, excluding the record being
	 * saved (id 0 before any save). The range is shown under the odometer field as the notice, the
	 * date and "min"/"max" filled into the range string.
	 */
	private void calcRangeHodometer() {
		String dateUs = DateTools.fromStringBrToStringUs(this.tvDataManutencao.getText().toString());
		int hodometros[] = CarroramaDatabase.getInstance().Comum().retornaRangeHodometroByData(
				this.veiculoAtivo.getId_veiculo(),
				dateUs,
				0,
				null != m ? m.getIdManutencao() : 0);
		String hodometroMenor = hodometros[0] + "";
		String hodometroMaior = hodometros[1] + "";

		hodometerRangeToDate = getResources().getString(R.string.aviso_intervalo_novo) + " " +
				this.tvDataManutencao.getText().toString() + ": " +
				getResources().getString(R.string.intervalo_hodometro_novo, hodometroMenor,
						hodometroMaior);

		this.tvIntervaloHodometro.setText(hodometerRangeToDate);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String day = String.format("%02d", dayOfMonth);
		String month = String.format("%02d", monthOfYear + 1);

		String formatedDate = day + "/" + month + "/" + year;
		// The picker is told apart by its DatePicker instance. Any other picker is treated as the
		// maintenance date.
		if (view == datePickerDialogVencimento.getDatePicker()) {
			tvValidadeDataManutencao.setText(formatedDate);
		} else {
			tvDataManutencao.setText(formatedDate);
			// Only the maintenance date is checked against today. A future date shows the help
			// alert and a "Data Futura" event but is kept.
			if(DateTools.fromStringBrToStringUs(formatedDate).compareTo(DateTools.getTodayString(false)) > 0){
				DialogHelper.gerarAlertaHelpInput(this, "manutenção");
				CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
						.setCategory("Funcionalidades")
						.setAction("Data Futura")
						.setLabel("Manutenção")
						.setValue(0)
						.build());
			}
		}
		// The range depends on the maintenance date, so it is recomputed after either picker
		// changes.
		calcRangeHodometer();

	}
}
