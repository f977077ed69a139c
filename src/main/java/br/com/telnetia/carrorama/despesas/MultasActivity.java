/*
 * Shows the fines (Multa records) of the active vehicle on one screen with two segments: a
 * principal panel and a history panel. The principal panel shows the value and due date of the
 * next unpaid fine, plus buttons to add a fine or open the payment list. The history panel lists
 * every fine; a tap opens it for editing and a long press offers deletion. onCreate wires the
 * views through loadView, then attaches listeners, and preencheDados fills everything from
 * AppD.getInstance().multa. The isPrincipal flag is shared by the segment buttons,
 * loadSegmentPrincipal and onResume to decide which panel and which analytics view name are
 * active.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class MultasActivity extends CarroramaActivity {
	private Context context;

	// Outros
	private Veiculo veiculo;
	/**
	 * True while the principal segment is shown and false for the history segment; the segment
	 * buttons set it before calling loadSegmentPrincipal, and onResume reads it to pick the
	 * analytics view name.
	 */
	private boolean isPrincipal;

	// Buttons
	private ImageView btBack;
	private ImageView btHelper;
	private Button btSegPrincipal;
	private Button btSegHistorico;
	private RelativeLayout btNovo;
	private RelativeLayout btPagamento;

	// Labels
	private TextView tvTitulo;
	private TextView tvResumoMulta;
	private TextView tvNovaMulta;
	private TextView tvPagtoMulta;
	private TextView tvValidadeMulta;
	private TextView tvValorMulta;

	// Textview
	private TextView tvProxMultaValor;
	private TextView tvValidValor;

	private LinearLayout llProxVencMulta;

	// Listviews
	private ListView lvHistorico;

	// Layouts
	private RelativeLayout layoutPrincipal;
	private LinearLayout layoutHistorico;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so the anonymous listeners below can build Intents without referring to the outer
		// instance.
		this.context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_multas);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		// Escolhe o que vai acontecer quando o botão for clicado.
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(MultasActivity.this,
						AjudaActivity.class);
				MultasActivity.this.startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				// O botão de voltar fazendo o papel do onBackPressed
				MultasActivity.this.onBackPressed();
			}
		});

		isPrincipal = true;

		// The double-click guard on the root content view is applied only on API level 11
		// (Honeycomb) and above; older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewGroup root = (ViewGroup) getWindow().getDecorView()
					.findViewById(android.R.id.content);
			// Altera o OnClickListener para adicionar o preventsDoubleClick
			View v = root.getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		Constantes.setImagesSegmentControl(this);

		// Read once here; preencheDados and the payment click call veiculo.getId_veiculo() without
		// a null check, so an active vehicle must exist when this screen opens.
		veiculo = AppD.getInstance().veiculo.retornaVeiculoAtivo();

		// Must run before the listener setup below, because loadView is what assigns
		// btSegPrincipal, btSegHistorico, btNovo and btPagamento.
		loadView();

		btSegPrincipal.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				isPrincipal = true;
				loadSegmentPrincipal();
			}
		});

		btSegHistorico.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				isPrincipal = false;
				loadSegmentPrincipal();
			}
		});

		btNovo.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(context, DadosMultaActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		btPagamento.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				List<Multa> todasMuls = AppD.getInstance().multa
						.consultarTodasMultas(veiculo.getId_veiculo());

				// Opens the payment list only when the vehicle has at least one fine; otherwise
				// the click does nothing, and preencheDados has already dimmed this button.
				if (todasMuls.size() > 0) {
					Intent i = new Intent(context,
							ListaPagamentosActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}

			}
		});

		// onResume calls preencheDados again right after onCreate, so the data is queried twice
		// when the screen first opens.
		preencheDados();
	}

	/**
	 * Refreshes the next-due panel, the payment button state and the history list from the
	 * database; it runs on resume and after a deletion.
	 */
	private void preencheDados() {
		// pegando os dados da próxima multa a vencer
		List<Multa> localMultasNaoPg = AppD.getInstance().multa
				.consultarMultasAVencer(veiculo.getId_veiculo());
		// Only the first entry returned by consultarMultasAVencer is shown as the next fine due;
		// if the list is empty, the panel is hidden.
		if (localMultasNaoPg.size() >= 1) {
			String valor = String.valueOf(localMultasNaoPg.get(0)
					.getVl_multa());
			valor = String.valueOf(valor);
			// Pads a single decimal digit: for 85.5 the text "85.5" ends in ".5", so it becomes
			// "85.50"; for 120.75 the last two characters "75" contain no separator and the text
			// is left as is. The result is parsed back to a double for formatting.
			if (valor
					.substring(valor.length() - 2, valor.length())
					.contains(".")
					|| valor.substring(valor.length() - 2, valor.length())
							.contains(",")) {
				valor = valor + "0";
			}
			tvProxMultaValor
					.setText("R$ "
							+ OperacoesMonetarias
									.doubleToStringMonetario(Double
											.parseDouble(valor)));
			tvValidValor.setText(DateTools
					.fromStringUsToStringBr(localMultasNaoPg.get(0)
							.getDt_vencimento_pagamento()));
			// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden panel still keeps its space
			// in the layout.
			llProxVencMulta.setVisibility(0);
		} else {
			llProxVencMulta.setVisibility(4);
		}

		List<Multa> localMultas = AppD.getInstance().multa
				.consultarTodasMultas(veiculo.getId_veiculo());
		// Dims the payment button when there are no fines, matching the empty check in its click
		// listener.
		if (localMultas.size() > 0) {
			ViewTools.removeAlphaEffect(btPagamento);
		} else {
			ViewTools.addAlphaEffect(btPagamento);
		}

		// Preenche o listview com os dados vindos do banco de dados.
		lvHistorico.setAdapter(new ComumAdapter(this, localMultas));

		// Cria o listeners de CLICK da listView.
		lvHistorico.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos,
					long id) {
				Multa multaSelecionada = (Multa) adapter
						.getItemAtPosition(pos);
				Intent i = new Intent(context, DadosMultaActivity.class);
				// The same DadosMultaActivity is opened from btNovo without this extra; passing
				// the selected fine here is what makes it edit an existing record.
				i.putExtra("multa_selecionada", multaSelecionada);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}

		});

		// Cria o listeners do LONG CLICK da listView.
		lvHistorico.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view,
					int pos, long id) {

				// Returning true consumes the long press, so the ordinary item click does not also
				// open the edit screen.
				excluir((Multa) adapter.getItemAtPosition(pos));
				return true;
			}
		});

	}

	/**
	 * Binds every view field and applies the custom fonts, then shows the principal segment. It
	 * has to finish before any field it assigns is used.
	 */
	private void loadView() {

		// Instancia os componentes
		llProxVencMulta = (LinearLayout) findViewById(R.id.llProxVencMulta);
		tvTitulo = (TextView) findViewById(R.id.labelTituloMultas);
		tvNovaMulta = (TextView) findViewById(R.id.labelNovaMulta);
		tvPagtoMulta = (TextView) findViewById(R.id.labelPagtoMulta);
		tvResumoMulta = (TextView) findViewById(R.id.labelResumoMultas);
		tvValidadeMulta = (TextView) findViewById(R.id.labelValidadeMulta);
		tvValidValor = (TextView) findViewById(R.id.tvProxMultaVencimento);
		tvProxMultaValor = (TextView) findViewById(R.id.tvProxMultaValor);
		tvValorMulta = (TextView) findViewById(R.id.labelValorMulta);
		lvHistorico = (ListView) findViewById(R.id.lvHistoricoMultas);
		layoutPrincipal = (RelativeLayout) findViewById(R.id.layoutMultasPrincipal);
		layoutHistorico = (LinearLayout) findViewById(R.id.layoutMultasHistorico);
		btNovo = (RelativeLayout) findViewById(R.id.rlMultas);
		btPagamento = (RelativeLayout) findViewById(R.id.rlPagtoMulta);
		btSegPrincipal = (Button) findViewById(R.id.btPrincipalMulta);
		btSegHistorico = (Button) findViewById(R.id.btHistoricoMulta);

		// Altera a fonte
		TypefacesManager.setFont(this, btSegPrincipal, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btSegHistorico, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvNovaMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvPagtoMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvResumoMulta, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvValidadeMulta, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvValorMulta, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvProxMultaValor, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvValidValor, "HelveticaNeueLt.ttf");

		// Forces the principal segment at start, whatever isPrincipal held before.
		isPrincipal = true;
		// Executa o Segment de acordo com a variável "isPrincipal"
		loadSegmentPrincipal();
	}

	/**
	 * Swaps the visible layout, the segment backgrounds and the text colours according to
	 * isPrincipal, and sends the matching analytics view on every switch.
	 */
	private void loadSegmentPrincipal() {
		if (isPrincipal) {
			// Utiliza do Google Analytics
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Multas");

			layoutPrincipal.setVisibility(View.VISIBLE);
			layoutHistorico.setVisibility(View.GONE);

			btSegPrincipal
					.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btSegHistorico
					.setBackgroundResource(Constantes.fundoTransparenteDireito);
			btSegPrincipal.setTextColor(getResources().getColor(
					android.R.color.black));
			btSegHistorico.setTextColor(getResources().getColor(
					android.R.color.white));

		} else {
			// Utiliza do Google Analytics
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Multas - Hist\u00f3rico");

			layoutPrincipal.setVisibility(View.GONE);
			layoutHistorico.setVisibility(View.VISIBLE);
			// Long-click is enabled only once the history segment is first shown; after that it
			// stays enabled.
			lvHistorico.setLongClickable(true);

			btSegHistorico.setBackgroundResource(Constantes.fundoBrancoDireito);
			btSegPrincipal
					.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btSegHistorico.setTextColor(getResources().getColor(
					android.R.color.black));
			btSegPrincipal.setTextColor(getResources().getColor(
					android.R.color.white));
		}
	}

	/**
	 * Shows a two-option dialog for the given fine; only the first option changes data.
	 */
	private void excluir(final Multa multa) {
		CharSequence[] opcoes = { "Excluir Multa", "Cancelar" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("O que voc\u00ea deseja fazer ?");
		builder.setItems(opcoes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int opt) {
				// Option 1 ("Cancelar") matches no case, so tapping it just closes the list
				// dialog.
				switch (opt) {
				case 0:
					AppD.getInstance().multa.removerMultasById(multa.getId_multa());
					// After the row is removed, alerts tied to this fine's id are cleared through
					// notificationsManager, and preencheDados reloads so the list, the next-due
					// panel and the payment button reflect the removal.
					AppD.getInstance().notificationsManager.deletarAlertasEmMassa(
							7, multa.getId_multa());
					preencheDados();
					break;
				}
			}
		});
		builder.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed so closing slides the opposite way to the slide_in_right
		// used when opening screens.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume so the data is fresh when returning from DadosMultaActivity
		// or ListaPagamentosActivity.
		preencheDados();
		super.onResume();
		// Google Analytics
		if (isPrincipal) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Multas");
		} else {
			// Utiliza do Google Analytics
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Multas - Hist\u00f3rico");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics activity tracking when the screen is no longer visible.
		EasyTracker.getInstance().activityStop(this);
	}

}
