/*
 * Lets the user register a new maintenance record for the active vehicle, or edit one passed in,
 * and then saves it. onCreate calls loadView, which binds the views and reads the intent.
 * isCadastro then picks either default values (setaValoresCadastro) or the values of the passed
 * Manutencao (setaValoresEdicao), and manutencaoAntiga is snapshotted from the filled form. Each
 * row opens a picker activity under its own request code, onActivityResult writes the returned
 * value back into a view, and getManutencaoTela reads the views back into the model. salvarDados
 * checks the name and the odometer range, then writes on a background thread (maintenance, Pneu
 * and RodizioPneus records, alarms, analytics) before going back; onBackPressed uses houveMudancas
 * against the snapshot to offer saving unsaved edits.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.AlertDialog;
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
import br.com.telnetia.carrorama.HodometroActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.ManutencaoItens;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.interno.model.RodizioPneus;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManutencaoRegistroActivity extends CarroramaActivity {
	
	/**
	 * Request codes for the picker activities; they must stay distinct so onActivityResult can
	 * route each result. _1 fills the validity date, _2 the maintenance date.
	 */
	protected static final int ACTIVITY_DATE_PICKER_1 = 1001;
	protected static final int ACTIVITY_DATE_PICKER_2 = 1002;
	protected static final int ACTIVITY_HODOMETRO = 1003;
	protected static final int ACTIVITY_FORMA_PAGAMENTO = 1004;
	/**
	 * isTrocaPecas_OutrosServicos becomes true only for item ids 12 and 22 in loadView, which
	 * makes the item name field editable and makes validaTrocaPecas require it.
	 */
	private boolean isCadastro, isTrocaPecas_OutrosServicos = false;

	private TextView labelSubTitulo, labelHodometro, tvHodometro,
	labelValidadeDataManutencao, labelValidadeKmManutencao,
	labelDataManutencao, labelPagamentoManutencao,
	labelLocalAbastecimento, labelValorPagoManutencao,
	labelNomePecaServico;

	private EditText etValidadeKmManutencao, etLocalManutencao, tvItemManutencao;
	private BlockedSelectionEditText etValorPagoManutencao;

	private RelativeLayout rlValidadeDataManutencao, rlDataManutencao,
	rlHodometroManutencao, rlFormaPagamentoManutencao, rlItem;

	private TextView tvValidadeDataManutencao, tvDataManutencao, tvPagamentoManutencao;

	private ManutencaoItens manutencaoItem;

	private FormaPagamento formaPagamento;

	/**
	 * manutencao is the model bound to the form, and getManutencaoTela(false) overwrites its
	 * fields in place. manutencaoAntiga is a separate object built from the form right after it is
	 * first filled.
	 */
	Manutencao manutencao, manutencaoAntiga;

	/**
	 * Set to true when a save starts, so onBackPressed finishes directly instead of checking for
	 * changes.
	 */
	private boolean jaSalvou;

	private Button btSalvarDadosManutencao;

	private ImageView imgItem, btHelper, btBack;

	private Veiculo veiculoAtivo;
	
	/**
	 * Only filled for item id 6, from the "newRodizio" extra; processRodizioData consumes it after
	 * the insert.
	 */
	private List<RodizioPneus> rodizioList;
	
	private TextView labelTituloManutencao;
	/**
	 * Only read for item id 5. When it is non-null, saving deactivates the stored Pneu with the
	 * same identificador and inserts this one in its place.
	 */
	private Pneu pneuEditado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manutencao_registro_manutencao);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(ManutencaoRegistroActivity.this, AjudaActivity.class);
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

		// The first child of the content root is handed to ViewTools.preventsDoubleClick, and only
		// on Honeycomb or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			View rootView = ((ViewGroup) root).getChildAt(0);
			ViewTools.preventsDoubleClick(rootView);
		}
		
		loadView();
		jaSalvou = false;
	}

	/**
	 * Binds views and fonts, builds the model from the intent, fills the form, snapshots it, and
	 * wires the row listeners. The order matters: in edit mode manutencao is replaced by the extra
	 * before getManutencaoItens and getFormaDePagamento read its foreign keys.
	 */
	public void loadView() {
		labelTituloManutencao = (TextView) findViewById(R.id.labelTituloManutencao);
		btSalvarDadosManutencao = (Button) findViewById(R.id.btSalvarDadosManutencao);
		labelSubTitulo = (TextView) findViewById(R.id.labelSubtituloCadastroManutencao);
		labelNomePecaServico = (TextView) findViewById(R.id.labelNomePecaServico);
		tvItemManutencao = (EditText) findViewById(R.id.tvItemManutencao);
		labelHodometro = (TextView) findViewById(R.id.labelHodometro);
		tvHodometro = (TextView) findViewById(R.id.tvHodometro);
		labelValidadeDataManutencao = (TextView) findViewById(R.id.labelValidadeDataManutencao);
		tvValidadeDataManutencao = (TextView) findViewById(R.id.tvValidadeDataManutencao);
		labelValidadeKmManutencao = (TextView) findViewById(R.id.labelValidadeKmManutencao);
		etValidadeKmManutencao = (EditText) findViewById(R.id.etValidadeKmManutencao);
		labelDataManutencao = (TextView) findViewById(R.id.labelDataManutencao);
		tvDataManutencao = (TextView) findViewById(R.id.tvDataManutencao);
		labelPagamentoManutencao = (TextView) findViewById(R.id.labelPagamentoManutencao);
		tvPagamentoManutencao = (TextView) findViewById(R.id.tvPagamentoManutencao);
		labelLocalAbastecimento = (TextView) findViewById(R.id.labelLocalAbastecimento);
		etLocalManutencao = (EditText) findViewById(R.id.tvLocalManutencao);
		labelValorPagoManutencao = (TextView) findViewById(R.id.labelValorPagoManutencao);
		etValorPagoManutencao = (BlockedSelectionEditText) findViewById(R.id.etValorPagoManutencao);
		imgItem = (ImageView) findViewById(R.id.imgItemManutencao);

		TypefacesManager.setFont(this, labelTituloManutencao, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, btSalvarDadosManutencao, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelNomePecaServico, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvItemManutencao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelHodometro, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvHodometro, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelValidadeDataManutencao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvValidadeDataManutencao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelValidadeKmManutencao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etValidadeKmManutencao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelDataManutencao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvDataManutencao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelPagamentoManutencao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvPagamentoManutencao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelLocalAbastecimento, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etLocalManutencao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelValorPagoManutencao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etValorPagoManutencao, "HelveticaNeueLt.ttf");

		rlValidadeDataManutencao = (RelativeLayout) findViewById(R.id.rlValidadeDataManutencao);
		rlDataManutencao = (RelativeLayout) findViewById(R.id.rlDataManutencao);
		rlHodometroManutencao = (RelativeLayout) findViewById(R.id.rlHodometroManutencao);
		rlFormaPagamentoManutencao = (RelativeLayout) findViewById(R.id.rlFormaPagamentoManutencao);
		rlItem = (RelativeLayout) findViewById(R.id.rlManutencaoItem);

		etValorPagoManutencao.setMonetaryMaskTypeOne();
		// The default payment method is the first one returned by selectAllOrderByPeso. In edit
		// mode it is replaced by the record's own method.
		formaPagamento = AppD.getInstance().formasPagamento.selectAllOrderByPeso().get(0);
		manutencao = new Manutencao();
		veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		Intent i = getIntent();
		isCadastro = i.getBooleanExtra("isCadastro", false);

		if (isCadastro) {
			manutencaoItem = (ManutencaoItens) i.getSerializableExtra("manutencaoItem");
			// Item id 5 reads the pneuEditado extra and prefills the validity km with 25000.
			if(manutencaoItem.getId_manutencao_item() == 5){
				pneuEditado = (Pneu) i.getSerializableExtra("pneuEditado");
				etValidadeKmManutencao.setText(25000+"");
			}
			else if(manutencaoItem.getId_manutencao_item() == 6){
				// The "newRodizio" extra is cast to Object[] inside transformInList and copied
				// into a fresh list.
				rodizioList = transformInList(i.getSerializableExtra("newRodizio"), new ArrayList<RodizioPneus>());
			}
			setaValoresCadastro();
		}
		else{
			// The extra key is read as "mautencao", so the sending activity must use exactly that
			// key.
			manutencao = (Manutencao) i.getSerializableExtra("mautencao");
			manutencaoItem = getManutencaoItens();
			formaPagamento = getFormaDePagamento();
			labelSubTitulo.setText("Edi\u00e7\u00e3o de manuten\u00e7\u00e3o");
			setaValoresEdicao();
		}
		
		// The snapshot is built from the views after they are filled. houveMudancas therefore
		// compares against what was first shown, not the stored record, which would differ in
		// formatting such as the "DESCONHECIDO" local.
		manutencaoAntiga = getManutencaoTela(true);
		
		// Item ids 12 and 22 get an editable, bordered name field. Its text is reset to the record
		// name, or to empty if manutencao is null.
		if(manutencaoItem.getId_manutencao_item() == 12 ||
				manutencaoItem.getId_manutencao_item() == 22){
			tvItemManutencao.setEnabled(true);
			tvItemManutencao.setText(manutencao == null ? "" : manutencao.getNm_manutencao());
			rlItem.setBackgroundResource(R.drawable.componente_borda_arredondada);
			isTrocaPecas_OutrosServicos = true;
		}

		rlValidadeDataManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(ManutencaoRegistroActivity.this, DatePickerActivity.class);
				it.putExtra("data", tvValidadeDataManutencao.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_1);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		rlDataManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(ManutencaoRegistroActivity.this, DatePickerActivity.class);
				it.putExtra("data", tvDataManutencao.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_2);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		rlHodometroManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent = new Intent(ManutencaoRegistroActivity.this, HodometroActivity.class);
				// Strips the "KM" suffix added by changeHodometro, so "001234 KM" is sent as
				// "001234 " with a trailing space.
				intent.putExtra("hodometro", tvHodometro.getText().toString().replace("KM", ""));
				intent.putExtra("data", tvDataManutencao.getText().toString());
				startActivityForResult(intent, ACTIVITY_HODOMETRO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		rlFormaPagamentoManutencao.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent = new Intent(ManutencaoRegistroActivity.this, FormaDePagamentoActivity.class);
				intent.putExtra("formaPagamento", formaPagamento);
				startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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

		// Each branch acts only on RESULT_OK, so a cancelled picker leaves its field unchanged.
		if (requestCode == ACTIVITY_HODOMETRO) {
			if (resultCode == RESULT_OK) {
				String hodometro = data.getStringExtra("hodometro");
				changeHodometro(hodometro);
			}
		} else if (requestCode == ACTIVITY_DATE_PICKER_2) {
			if (resultCode == RESULT_OK) {
				String date = data.getStringExtra("data");
				tvDataManutencao.setText(date);
			}
		} else if (requestCode == ACTIVITY_DATE_PICKER_1) {
			if (resultCode == RESULT_OK) {
				String date = data.getStringExtra("data");
				tvValidadeDataManutencao.setText(date);
			}
		} else if (requestCode == ACTIVITY_FORMA_PAGAMENTO) {
			if (resultCode == RESULT_OK) {
				formaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
				// Descriptions longer than 15 characters show their first 14 plus "...", so a
				// 20-character name shows 14 characters and "...". A name of exactly 15 characters
				// is shown whole.
				if (formaPagamento.getDescricao().length() > 15) {
					tvPagamentoManutencao.setText(formaPagamento.getDescricao().substring(0, 14) + "...");
				}
				else{
					tvPagamentoManutencao.setText(formaPagamento.getDescricao());
				}
			}
		}
	}

	/**
	 * Adds the " KM" suffix. getManutencaoTela later removes every non-digit before parsing.
	 */
	private void changeHodometro(String hodometro) {
		tvHodometro.setText(hodometro + " KM");
	}

	/**
	 * Left-pads with zeros to at least six digits, so 1234 becomes "001234 KM". Longer values are
	 * left as they are.
	 */
	protected void changeHodometro(int hodometro) {
		String hodometroStr = String.valueOf(hodometro);

		while (hodometroStr.length() < 6) {
			hodometroStr = "0" + hodometroStr;
		}
		changeHodometro(hodometroStr);
	}

	/**
	 * Finds the drawable by the name "manut_" plus the item id, for example manut_6 for item 6.
	 * getIdentifier returns 0 when no drawable has that name.
	 */
	private void setaImagemItem() {
		int idImage = getResources().getIdentifier("manut_" + manutencaoItem.getId_manutencao_item(), "drawable", getPackageName());
		imgItem.setBackgroundResource(idImage);
	}

	/**
	 * New-record defaults: the vehicle's last odometer, today for both dates, and the last place
	 * used for this item. The second setText of the item name replaces the first, so the name
	 * shown is manutencaoItem's.
	 */
	private void setaValoresCadastro() {
		int hodometro = AppD.getInstance().comum.retornaUltimoHodometro(veiculoAtivo.getId_veiculo());
		changeHodometro(hodometro);
		tvItemManutencao.setText(manutencao.getNm_manutencao());
		tvPagamentoManutencao.setText(formaPagamento.getDescricao());
		tvItemManutencao.setText(manutencaoItem.getNm_manutencao());
		tvDataManutencao.setText(DateTools.getTodayString(true));
		tvValidadeDataManutencao.setText(DateTools.getTodayString(true));
		etLocalManutencao.setText(getUltimoLocalParaItem());
		setaImagemItem();
	}

	/**
	 * Dates are converted from US-format strings to BR display format. A validity km of 0 is shown
	 * empty, and a "DESCONHECIDO" place is shown blank, mirroring getManutencaoTela, which writes
	 * that word back when the field is empty.
	 */
	private void setaValoresEdicao() {
		tvItemManutencao.setText(manutencao.getNm_manutencao());
		tvValidadeDataManutencao.setText(DateTools.fromStringUsToStringBr(manutencao.getDt_validade()));
		etValidadeKmManutencao.setText(((""+manutencao.getHodometro_troca()).equals("0")? "" : manutencao.getHodometro_troca()) + "");
		changeHodometro(manutencao.getHodometro());
		tvDataManutencao.setText(DateTools.fromStringUsToStringBr(manutencao.getDt_manutencao()));
		etValorPagoManutencao.setText(OperacoesMonetarias.doubleToStringMonetario(manutencao.getVl_total()));
		tvPagamentoManutencao.setText(formaPagamento.getDescricao());
		if (manutencao.getLocal().trim().toUpperCase().equals("DESCONHECIDO")) {
			etLocalManutencao.setText("");
		}
		else {
			etLocalManutencao.setText(manutencao.getLocal());
		}
		setaImagemItem();
	}

	/**
	 * Reads the form into manutencao, shows an alert and stops if a required custom name is
	 * missing, shows alertaHodometro if the odometer is out of range, and otherwise saves on a
	 * worker thread behind a full-screen progress dialog.
	 */
	protected void salvarDados() {
		// m is the same object as this.manutencao, so the worker thread's later reads of
		// manutencao see these form values.
		Manutencao m = getManutencaoTela(false);

		if (!validaTrocaPecas()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Manuten\u00e7\u00e3o");
			builder.setMessage("Por favor, especifique um nome para o Item / Servi\u00e7o.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			AppD.getInstance().error();
			return;
		}
		else{
			// Gets the allowed odometer range for this vehicle at the maintenance date; the bounds
			// are inclusive. For a range of [10000, 15000], 15000 saves and 15001 triggers the
			// alert.
			int[] hodometros = AppD.getInstance().comum.retornaRangeHodometroByData(veiculoAtivo.getId_veiculo(), m.getDt_manutencao(), 0, m.getId_manutencao());
			
			if(!(hodometros[0] <= m.getHodometro() && hodometros[1] >= m.getHodometro())){
				alertaHodometro();
			}
			else{
				// Set before the thread starts, so a back press during or after the save skips the
				// unsaved-changes dialog.
				jaSalvou = true;
				final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
				pd.show();
				pd.setContentView(R.layout.layout_progress_bar);

				final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

				// Uses a blurred capture of the activity as the dialog background. If the bitmap
				// causes OutOfMemoryError, a translucent black color is used instead.
				try{
					Bitmap b = ImagesTools.Blur.blur(this);
					rl.setBackgroundDrawable(new BitmapDrawable(b));
				}catch(OutOfMemoryError e){
					rl.setBackgroundColor(Color.parseColor("#AA000000"));
				}

				final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
				TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

				pd.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				// Not cancelable, so the dialog stays up until the worker dismisses it after the
				// writes.
				pd.setCancelable(false);

				// Database writes and analytics run off the UI thread, while every text and
				// visibility change is posted through runOnUiThread.
				Thread mThread = new Thread(){
					@Override
					public void run() {

						runOnUiThread(new Runnable() {
							public void run() {
								tv.setText(getResources().getString(R.string.salvando));
							}
						});

						EasyTracker.getInstance().setContext(ManutencaoRegistroActivity.this);
						Tracker tracker = EasyTracker.getTracker(); 

						// Insert path: the new row id is the foreign key for the alarm, the Pneu
						// and the rotation records. An alarm is scheduled only when the validity
						// date differs from the maintenance date.
						if (isCadastro) {
							int id = (int) AppD.getInstance().manutencao.inserirManutencoes(m);
							if (!m.getDt_validade().equals(m.getDt_manutencao())) {
								AppD.getInstance().notificationsManager.novoAlarmeManutencoes(DateTools.getLongFromDate(m.getDt_validade()), veiculoAtivo.getId_veiculo(), id);
							}
							
							//cria um novo pneu pela troca de pneus
							if(pneuEditado != null){
								Pneu p = AppD.getInstance().pneus.consultarPneuByIdentificador(pneuEditado.getIdentificador(), m.getId_veiculo_fk());
								p.setAtivo(false);
								AppD.getInstance().pneus.atualizarPneus(p);
								
								// The replacement tire takes the old tire's position, starts at
								// this odometer reading, and gets the validity km as its
								// vida_util.
								pneuEditado.setPosicao(p.getPosicao());
								pneuEditado.setHodometro_inicio(m.getHodometro());
								pneuEditado.setVida_util(m.getHodometro_troca());
								pneuEditado.setId_manutencao_fk(id);
								
								AppD.getInstance().pneus.inserirPneus(pneuEditado);
								setResult(RESULT_OK);
							}
							
							else if(rodizioList != null){
								processRodizioData(id, m);
								
							}
							
							// The event value is the total times 1000, rounded, so 123.45 is sent
							// as 123450.
							tracker.sendEvent("Inser\u00e7\u00e3o de Dados", "Cadastro de Manuten\u00e7\u00e3o", "Pe\u00e7a/Servi\u00e7o: " + manutencaoItem.getNm_manutencao(), Math.round(manutencao.getVl_total()*1000));
							tracker.sendEvent("Registro de Pagamento", "Manuten\u00e7\u00e3o", formaPagamento.getDescricao(), Math.round(manutencao.getVl_total()*1000));
						} else {
							// Edit path: deletes the record's existing alerts (type argument 3),
							// then schedules a new alarm without the date comparison used on
							// insert.
							AppD.getInstance().manutencao.atualizarManutencoes(m);
							AppD.getInstance().notificationsManager.deletarAlertasEmMassa(3, m.getId_manutencao());
							AppD.getInstance().notificationsManager.novoAlarmeManutencoes(DateTools.getLongFromDate(m.getDt_validade()), veiculoAtivo.getId_veiculo(), m.getId_manutencao());

							tracker.sendEvent("Atualiza\u00e7\u00e3o de Dados", "Edi\u00e7\u00e3o de Manuten\u00e7\u00e3o", "Pe\u00e7a/Servi\u00e7o: " + manutencaoItem.getNm_manutencao(), Math.round(manutencao.getVl_total()*1000));
						}
						
						if (manutencao.getId_manutencao_item_fk() == 12 || manutencao.getId_manutencao_item_fk() == 22) {
							tracker.sendEvent("Funcionalidades", "Manuten\u00e7\u00e3o Personalizada", manutencao.getNm_manutencao(), 0L); 
						}

						runOnUiThread(new Runnable() {
							public void run() {
								if(pneuEditado != null){
									tv.setText("Pneu salvo com sucesso!");
								}
								else{
									tv.setText("Manuten\u00e7\u00e3o salva com sucesso!");
								}
								pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
								pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
								AppD.getInstance().sucess();
							}
						});

						// Keeps the success message on screen for TempoMensagem.Lento before
						// closing. The later onBackPressed finishes directly because jaSalvou is
						// true.
						TempoMensagem.sleep(TempoMensagem.Lento);

						pd.dismiss();
						runOnUiThread(new Runnable() {
							public void run() {
								onBackPressed();
							}
						});
					}
				};
				mThread.start();
			}

		}

	}
	
	/**
	 * When the argument is true, builds a fresh object for the snapshot; otherwise it overwrites
	 * this.manutencao. An empty validity km becomes 0, the odometer is parsed after removing
	 * non-digits ("001234 KM" gives 1234), and a blank place is stored as "DESCONHECIDO".
	 */
	private Manutencao getManutencaoTela(boolean manutencaoAntiga) {
		int validadeKm;
		Manutencao manutencao;

		if (manutencaoAntiga) {
			manutencao = new Manutencao();
		}
		else {
			manutencao = this.manutencao;
		}
		
		if (etValidadeKmManutencao.getText().toString().equals("")) {
			validadeKm = 0;
		}
		else {
			validadeKm = Integer.valueOf(etValidadeKmManutencao.getText().toString());
		}

		manutencao.setDt_manutencao(DateTools.fromStringBrToStringUs(tvDataManutencao.getText().toString()));
		manutencao.setDt_validade(DateTools.fromStringBrToStringUs(tvValidadeDataManutencao.getText().toString()));
		manutencao.setHodometro(Integer.parseInt(tvHodometro.getText().toString().replaceAll("\\D+", "")));
		manutencao.setHodometro_troca(validadeKm);
		manutencao.setId_manutencao_item_fk(manutencaoItem.getId_manutencao_item());
		manutencao.setId_veiculo_fk(veiculoAtivo.getId_veiculo());
		String local = etLocalManutencao.getText().toString().trim();
		if (local.length() == 0)
			manutencao.setLocal("DESCONHECIDO");
		else
			manutencao.setLocal(local);
		manutencao.setNm_manutencao(tvItemManutencao.getText().toString());
		manutencao.setNotificado(false);
		manutencao.setRevisao(false);
		manutencao.setId_forma_pagamento(formaPagamento.getId());
		manutencao.setVl_total(OperacoesMonetarias.stringMonetarioToDouble(etValorPagoManutencao.getText().toString()));
		
		return manutencao;
	}
	
	/**
	 * Only items flagged in loadView (ids 12 and 22) need a non-empty name; every other item
	 * always passes.
	 */
	private boolean validaTrocaPecas() {
		if (this.isTrocaPecas_OutrosServicos && (tvItemManutencao.getText().toString().equals(""))) {
			return false;
		}
		else
			return true;
	}

	private void alertaHodometro() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hod\u00f4metro Inv\u00e1lido");
		builder.setMessage("Hod\u00f4metro informado n\u00e3o confere com os hod\u00f4metros anteriores registrados. Por favor, corrija o valor para prosseguir!");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
		AppD.getInstance().error();
	}

	
	private ManutencaoItens getManutencaoItens() {
		return AppD.getInstance().manutencaoItens.consultarManutencaoItensById(manutencao.getId_manutencao_item_fk());
	}
	
	private FormaPagamento getFormaDePagamento() {
		return AppD.getInstance().formasPagamento.selectById(manutencao.getId_forma_pagamento());
	}

	/**
	 * Looks only at the first record returned for the item. It returns "" when there are no
	 * records or when that record's place is null, empty, or "DESCONHECIDO" in any case and with
	 * surrounding spaces.
	 */
	private String getUltimoLocalParaItem() {
		List<Manutencao> m = AppD.getInstance().manutencao.consultarManutencoesByIdItem(manutencaoItem.getId_manutencao_item());
		return (m.size() > 0 ? (m.get(0).getLocal() != null && !m.get(0).getLocal().equals("") && !m.get(0).getLocal().trim().toUpperCase().equals("DESCONHECIDO") ? m.get(0).getLocal() : "") : "");
	}

	/**
	 * If nothing was saved and the form differs from the snapshot, the dialog's positive action
	 * runs salvarDados, which goes back itself once the save succeeds, and the negative action
	 * leaves without saving.
	 */
	@Override
	public void onBackPressed() {
		if (!jaSalvou) {
			if(!houveMudancas()){
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			else{
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						salvarDados();
					}
				};
				
				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ManutencaoRegistroActivity.super.onBackPressed();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};
				DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
			}
		}
		else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * Refreshes this.manutencao from the form and compares it field by field with the snapshot,
	 * stopping at the first difference. The item name and item id are not compared, so editing
	 * only the name is not reported as a change.
	 */
	private boolean houveMudancas() {
		boolean retorno = false;

		manutencao = getManutencaoTela(false);
		
		if (!manutencao.getDt_manutencao().equals(manutencaoAntiga.getDt_manutencao()))
			retorno = true;
		else if (!manutencao.getDt_validade().equals(manutencaoAntiga.getDt_validade()))
			retorno = true;
		else if (manutencao.getHodometro() != manutencaoAntiga.getHodometro())
			retorno = true;
		else if (manutencao.getHodometro_troca() != manutencaoAntiga.getHodometro_troca())
			retorno = true;
		else if (manutencao.getId_forma_pagamento() != manutencaoAntiga.getId_forma_pagamento())
			retorno = true;
		else if (!manutencao.getLocal().equals(manutencaoAntiga.getLocal()))
			retorno = true;
		else if (!manutencao.getVl_total().equals(manutencaoAntiga.getVl_total()))
			retorno = true;

		return retorno;

	}
	
	/**
	 * Casts the extra to Object[] and appends each element to the given list with an unchecked
	 * cast. An extra that is not an array throws ClassCastException.
	 */
	private <T> List<T> transformInList(Serializable serializableExtra, List<T> list) {
		Object[] obj = (Object[]) serializableExtra;
		for (int i = 0; i < obj.length; i++) {
			list.add((T) obj[i]);
		}
		return list;
	}

	/**
	 * For each rotation entry, stamps the maintenance id and date and moves the tire to its final
	 * position. Origin "ES" restarts the tire at this odometer with hodometro_fim set to -1. Final
	 * "ES" closes it at this odometer, with vida_utilizada = fim - inicio, for example 40000 -
	 * 10000 = 30000. Other moves only change the position.
	 */
	private void processRodizioData(int idManutencaoFk, Manutencao mn) {
		Pneu p;
		for (RodizioPneus rp : rodizioList) {
			rp.setId_manutencao_fk(idManutencaoFk);
			rp.setDt_troca(mn.getDt_manutencao());
			
			p = AppD.getInstance().pneus.consultarPneusById(rp.getId_pneu_fk());
			p.setPosicao(rp.getPosicao_final());
			
			if(rp.getPosicao_origem().equals("ES")){
				p.setHodometro_inicio(mn.getHodometro());
				p.setHodometro_fim(-1);
			}
			else if(rp.getPosicao_final().equals("ES")){
				p.setHodometro_fim(mn.getHodometro());
				p.setVida_utilizada(p.getHodometro_fim() - p.getHodometro_inicio());
			}
			
			AppD.getInstance().rodizioPneus.inserirRodizioPneus(rp);
			AppD.getInstance().pneus.atualizarPneus(p);
		}
		
		setResult(RESULT_OK);
	}
	
	/**
	 * The screen name sent combines the item name with Cadastro or Edição, depending on the mode
	 * chosen in loadView.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		EasyTracker.getInstance().setContext(this);
		if (isCadastro) {
			EasyTracker.getTracker().sendView("Manuten\u00e7\u00e3o - " + manutencaoItem.getNm_manutencao() + " - Cadastro");
		}
		else {
			EasyTracker.getTracker().sendView("Manuten\u00e7\u00e3o - " + manutencaoItem.getNm_manutencao() + " - Edi\u00e7\u00e3o");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Paired with the setContext call in onStart.
		EasyTracker.getInstance().activityStop(this);
	}

}
