/*
 * Shows the financing of the active vehicle and lets the user edit its data, open its installment
 * list or delete it. loadView reads the financing from the AppD store and sets hasFinanciamento,
 * which enables or dims the installment and delete rows. It then wires the listeners and ends by
 * calling loadData, which fills the summary from the financing's installments. Because loadView
 * refreshes everything, it runs again when any child activity returns and after a deletion.
 * Deletion is confirmed in a dialog, then runs on a background thread behind a full-screen
 * progress dialog, with every view change posted back to the main thread.
 */
package br.com.telnetia.carrorama.despesas;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class FinanciamentoActivity extends CarroramaActivity {

	private ImageView btHelper;
	private ImageView btBack;
	/**
	 * Both the data screen and the installment list are opened with this code, but
	 * onActivityResult reloads without comparing codes, so nothing here branches on its value.
	 */
	private static final int ACTIVITY_DADOS_FINANCIAMENTO = 1001;
	private RelativeLayout rlDadosFinanciamento;
	private RelativeLayout rlParcelasFinanciamento;
	private RelativeLayout rlExcluirFinanciamento;
	private LinearLayout rlResumoFinanciamento;
	private TextView labelDadosFinanciamento;
	private TextView labelPagamentoParcela;
	private TextView labelExcluir;
	private TextView titulo;
	private TextView subTitulo;
	private TextView labelResumo;
	private TextView labelTotalFinanciado;
	private TextView tvValorTotal;
	private TextView labelQuitado;
	private TextView tvValorQuitado;
	private TextView labelRestante;
	private TextView tvValorRestante;
	/**
	 * The financing of the active vehicle as read by the latest loadView, or null when there is
	 * none; its id drives the installment query and the deletion of alerts.
	 */
	private Financiamento financiamentoPadrao;
	private int idVeiculo;
	/**
	 * True exactly when financiamentoPadrao is non-null; the installment and delete listeners
	 * check it at click time, so dimmed rows do nothing.
	 */
	private boolean hasFinanciamento;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_financiamento);
		btHelper=(ImageView)findViewById(R.id.btHelper);
		btBack=(ImageView)findViewById(R.id.btBack);
		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(FinanciamentoActivity.this,AjudaActivity.class);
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
		hasFinanciamento = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			View v = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		} 
		// loadView must come first: it sets hasFinanciamento and financiamentoPadrao and looks up
		// the TextViews that loadData writes to.
		loadView();
		loadData();
	}
	
	public void loadView()
	{
		// The active vehicle is read again on every call, so each reload follows whichever vehicle
		// AppD currently reports as active.
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		idVeiculo = v.getId_veiculo();
		financiamentoPadrao = AppD.getInstance().financiamento.consultarFinanciamentoByIdVeiculo(idVeiculo);
		if(financiamentoPadrao != null)
		{
			hasFinanciamento = true;
		}else
		{
			hasFinanciamento = false;
		}
		rlDadosFinanciamento = (RelativeLayout) findViewById(R.id.rlDadosFinanciamento);
		rlParcelasFinanciamento = (RelativeLayout) findViewById(R.id.rlParcelaFinanciamento);
		rlExcluirFinanciamento = (RelativeLayout) findViewById(R.id.rlExcluirFinanciamentoAtivo);
		rlResumoFinanciamento = (LinearLayout) findViewById(R.id.rlResumoFinanciamento);
		// With no financing the summary becomes INVISIBLE, not GONE, so it keeps its space and the
		// rows below it do not shift.
		if(hasFinanciamento)
		{
			ViewTools.removeAlphaEffect(rlParcelasFinanciamento);
			ViewTools.removeAlphaEffect(rlExcluirFinanciamento);
			rlResumoFinanciamento.setVisibility(View.VISIBLE);
		}else
		{
			ViewTools.addAlphaEffect(rlParcelasFinanciamento);
			ViewTools.addAlphaEffect(rlExcluirFinanciamento);
			rlResumoFinanciamento.setVisibility(View.INVISIBLE);
		}
		
		labelDadosFinanciamento=(TextView) findViewById(R.id.labelDadosFinanciamento);
		labelPagamentoParcela = (TextView) findViewById(R.id.labelPagamentoParcelaFinanciamento);
		labelExcluir = (TextView) findViewById(R.id.labelExcluirFianciamento);
		labelResumo = (TextView) findViewById(R.id.labelResumoFinanciamento);
		labelTotalFinanciado = (TextView) findViewById(R.id.labelTotalFinanciado);
		tvValorTotal = (TextView) findViewById(R.id.tvTotalFinanciado);
		labelQuitado = (TextView) findViewById(R.id.labelQuitadoFinanciamento);
		tvValorQuitado = (TextView) findViewById(R.id.tvQuitadoFinanciamento);
		labelRestante = (TextView) findViewById(R.id.labelRestanteFinanciamento);
		tvValorRestante = (TextView) findViewById(R.id.tvRestanteFinanciamento);
		titulo=(TextView)findViewById(R.id.labelCabecalhoconfiguracaoFinanciamento);
		subTitulo=(TextView)findViewById(R.id.labelSubCabecalhoConfiguracaoFinanciamento);
		
		TypefacesManager.setFont(this, labelDadosFinanciamento, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelPagamentoParcela, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelExcluir, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelResumo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTotalFinanciado, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelQuitado, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelRestante, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvValorTotal, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvValorRestante, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvValorQuitado, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
		
		// Listeners are re-attached on each loadView; setOnClickListener keeps only the latest
		// one, so they do not pile up.
		rlDadosFinanciamento.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent=new Intent(FinanciamentoActivity.this,DadosFinanciamentoActivity.class);
				// The data screen stays reachable without a financing, so creating one there
				// reaches onActivityResult, and loadView then enables the other rows.
				startActivityForResult(intent,ACTIVITY_DADOS_FINANCIAMENTO);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		rlParcelasFinanciamento.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				if(hasFinanciamento)
				{
					Intent i = new Intent(FinanciamentoActivity.this,ListaPagamentosActivity.class);
					// The whole financing object travels as the "itemDespesa" extra, which
					// putExtra accepts only because Financiamento is Serializable or Parcelable.
					i.putExtra("itemDespesa",financiamentoPadrao);
					startActivityForResult(i,ACTIVITY_DADOS_FINANCIAMENTO);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		rlExcluirFinanciamento.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View view) {
				if(hasFinanciamento)
				{
					questionDeletar();
				}
			}
		});
		loadData();
	}
	
	public void loadData()
	{
		if(hasFinanciamento)
		{
			int qtQuitado = 0;
			double vlQuitado = 0.0;
			int qtRestante = 0;
			double vlRestante = 0.0;
			int qtTotal = 0;
			List<FinanciamentoParcela> lista = 
					AppD.getInstance().financiamentoParcelas
					.consultarFinanciamentoParcelasByIdFinanciamento(financiamentoPadrao.getId_financiamento());
			// Every installment adds its getVl_pago to one of the two sums, and the total count
			// covers both. Example: three installments of 500, two paid, give "QUITADO (2/3)",
			// "RESTANTE (1/3)", 1000 paid and 500 remaining. An empty list gives 0/0 and zero
			// sums.
			for(FinanciamentoParcela f : lista)
			{
				if(f.getPaga())
				{
					vlQuitado = vlQuitado + f.getVl_pago();
					qtQuitado++;
					qtTotal++;
				}else
				{
					vlRestante = vlRestante + f.getVl_pago();
					qtRestante++;
					qtTotal++;
				}
			}
			labelQuitado.setText("QUITADO ("+qtQuitado+"/"+qtTotal+")");
			labelRestante.setText("RESTANTE ("+qtRestante+"/"+qtTotal+")");
			// The total comes from the financing's getVl_total_vista, not from the installments,
			// so it need not equal paid plus remaining.
			tvValorTotal.setText("R$ "+
					OperacoesMonetarias.doubleToStringMonetario(financiamentoPadrao.getVl_total_vista()));
			tvValorQuitado.setText("R$ "+
					OperacoesMonetarias.doubleToStringMonetario(vlQuitado));
			tvValorRestante.setText("R$ "+
					OperacoesMonetarias.doubleToStringMonetario(vlRestante));
		}else
		{
			// Only the value fields are reset here; the QUITADO and RESTANTE labels keep their
			// earlier text, but loadView has already hidden the summary in this case.
			tvValorTotal.setText("R$ 0,00 (0/0)");
			tvValorQuitado.setText("R$ 0,00 (0/0)");
			tvValorRestante.setText("R$ 0,00 (0/0)");;
		}
	}
	
	public void gerarAlerta()
	{
		DialogGenerator.gerarAlerta(this, "Financiamento", "Não existe financiamento ativo.");
	}
	
	public void questionDeletar()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so neither back nor an outside touch closes it; the user must pick one
		// of the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Financiamento");
		alertDialog.setMessage("Tem certeza que deseja excluir o financiamento?\nEsta operação não poderá ser desfeita " +
				"e irá apagar todos os dados de financiamento, incluindo os registros de parcelas pagas");
	
		alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE,"Excluir",
				new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int which)
			{
				deletandoDados();
			}
		});
		alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE,"Cancelar",
				new DialogInterface.OnClickListener()
		  {
		                // Cancel only lets the dialog close, which the button does by default, and
		                // no data is touched.
		                public void onClick(DialogInterface dialog,int which){}
		  }
		);
		alertDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This runs for every request code, including the help screen's 0, and for any resultCode,
		// so the screen is re-read after any child activity returns.
		loadView();
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void deletandoDados()
	{
		// The custom layout is set after show() because ProgressDialog installs its own content
		// when it is first shown, which would replace a layout set earlier.
		final ProgressDialog pd=new ProgressDialog(this,R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		final RelativeLayout rl = (RelativeLayout)pd.findViewById(R.id.rlFundoProgress);
		try
		{
			// The background is a blurred snapshot of this activity; if the bitmap cannot be
			// allocated, the OutOfMemoryError is caught and a translucent black fill is used
			// instead.
			Bitmap b=ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		}catch(OutOfMemoryError e)
		{
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		final TextView tv = (TextView)pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		
		pd.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		pd.setCancelable(false);
		// The store calls run off the main thread so the progress dialog keeps drawing; each view
		// change inside goes through runOnUiThread.
		Thread mThread = new Thread(){
			public void run() 
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Excluindo...");
					}
				});
				// Alerts linked to this financing's id are removed first, then the financing
				// stored for the vehicle; the id comes from the object already in memory.
				AppD.getInstance().notificationsManager.deletarAlertasEmMassa(0, financiamentoPadrao.getId_financiamento());
				AppD.getInstance().financiamento.deletarFinanciamentoByIdVeiculo(idVeiculo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Financiamento excluído com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});
				// The success message stays on screen for TempoMensagem.Lento before the dialog
				// closes.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Reloading re-queries the store after the deletion, so the rows' state
						// and the summary match what is stored now.
						loadView();
					}
				});
			}
		};
		mThread.start();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The mirror of the right-to-left slide used when this screen's children open.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The tracker start and stop calls are paired in onStart and onStop so analytics covers
		// only the visible period of this screen.
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
