/*
 * Shows the installments of one expense passed in the launching intent, filtered by a four-button
 * segmented control: to be due, overdue, paid and all. The runtime type of that expense
 * (Financiamento, Seguro, Imposto, or anything else, which is treated as the active vehicle's
 * fines) picks the screen title, the database queries and the analytics view name. onCreate sets
 * tipoLista to 1 and calls segmentControl. segmentControl restyles the buttons, runs the matching
 * loader and rebinds the row click listener. Each loader wraps the query results in DespesaParcela
 * rows and caches them in its own list field. A successful return from PagamentoActivity clears
 * every cache and reloads the current tab.
 */
package br.com.telnetia.carrorama.despesas;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.model.DespesaParcela;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.carrorama.interno.model.ImpostosTipos;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaPagamentosActivity extends CarroramaActivity{
	
	private ImageView btHelper;
	private ImageView btBack;
	/**
	 * Expense read from the "itemDespesa" extra. Every instanceof chain in this class tests
	 * Financiamento, then Seguro, then Imposto, and sends any other value, null included, down the
	 * fines branch.
	 */
	private Object itemDespesa;
	private TextView titulo;
	private ListView lv;
	private Button btAtrasadas;
	private Button btTodas;
	private Button btAVencer;
	private Button btPagas;
	/**
	 * Selected tab: 1 to be due, 2 overdue, 3 paid, 4 all. segmentControl leaves the buttons and
	 * the list untouched for any other value.
	 */
	private int tipoLista;
	/**
	 * Cache for the "all" tab. Null means not loaded yet; the loader fills it on first use and
	 * reuses it afterwards until onActivityResult resets it.
	 */
	private List<DespesaParcela> listTodas;
	private List<DespesaParcela> listPagas;
	
	/**
	 * Only assigned inside the fines branches, where it supplies the vehicle id for the fine
	 * queries.
	 */
	private Veiculo veiculoAtivo;
	private List<DespesaParcela> listAtrasadas;
	private List<DespesaParcela> listAvencer;
	/**
	 * Request code for PagamentoActivity. onActivityResult does not compare against it and reacts
	 * to any RESULT_OK.
	 */
	protected static final int ACTIVITY_PAGAMENTO = 1001;
	/**
	 * Wires up the views, sets the title from the expense type, styles the buttons, loads the
	 * default "to be due" tab and then attaches the tab listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despesas_lista_parcelas);
		
		btHelper = (ImageView) findViewById(R.id.btHelper);
		// The help button is hidden rather than removed, so it still takes its place in the
		// layout.
		btHelper.setVisibility(View.INVISIBLE);
		
		btBack = (ImageView) findViewById(R.id.btBack);
		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});
		
		// Only on API level 11 and above, the root view of the inflated layout (first child of
		// android.R.id.content) is handed to ViewTools.preventsDoubleClick.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			final View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}
		
		// Must be read before the title block and before any loader runs, since all of them branch
		// on this object.
		itemDespesa = getIntent().getSerializableExtra("itemDespesa");
		
		titulo = (TextView) findViewById(R.id.labelTituloListaParcelas);
		lv = (ListView) findViewById(R.id.lvParcelas);
		btTodas = (Button) findViewById(R.id.btParcelasTodas);
		btPagas = (Button) findViewById(R.id.btParcelasPagas);
		btAVencer = (Button) findViewById(R.id.btParcelasAVencer);
		btAtrasadas = (Button) findViewById(R.id.btParcelasAtrasadas);
		
		//Titulo da tela de acordo com o item clicado
		if(itemDespesa instanceof Financiamento){
			titulo.setText("Financiamento");			
		}else if(itemDespesa instanceof Seguro){
			titulo.setText("Seguro");
		}else if(itemDespesa instanceof Imposto){
			Imposto i = (Imposto) itemDespesa;
			// The tax title needs a lookup of the tax type by its foreign key. The title becomes
			// the type name, a space, then the reference year.
			ImpostosTipos impostosTipos = AppD.getInstance().impostoTipo.consultarImpostosTiposById(i.getId_tipo_imposto_fk());
			
			titulo.setText(impostosTipos.getNm_imposto()+" "+i.getAno_referencia());
		}else{
			titulo.setText("Multas");			
		}
		
		TypefacesManager.setFont(this, btTodas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btPagas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btAtrasadas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btAVencer, "HelveticaNeueLt.ttf");
		
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		
		// Runs before the first segmentControl call, which reads the Constantes background fields
		// for the buttons.
		Constantes.setImagesSegmentControl(this);
		
		// Default tab is "to be due". The tab listeners below reuse this pattern: set tipoLista,
		// then call segmentControl.
		tipoLista = 1;
		segmentControl();
		
		btAVencer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipoLista = 1;
				segmentControl();
			}
		});
		
		btAtrasadas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipoLista = 2;
				segmentControl();
			}
		});

		btPagas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipoLista = 3;
				segmentControl();
			}
		});

		btTodas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipoLista = 4;
				segmentControl();
			}
		});
		
	}
	
	/**
	 * Gives the selected tab a white background with black text and the other three transparent
	 * backgrounds with white text. The Esquerto and Direito variants go on the leftmost and
	 * rightmost buttons, and the SemBorda ones on the two middle buttons. It then calls the loader
	 * for that tab, which puts a new adapter on lv. Because this method is also called from
	 * onActivityResult, it has to work again after the caches were nulled.
	 */
	private void segmentControl() {
		switch (tipoLista) {
		case 1:
			btAVencer.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btPagas.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAtrasadas.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btTodas.setBackgroundResource(Constantes.fundoTransparenteDireito);
			
			btAVencer.setTextColor(getResources().getColor(android.R.color.black));
			btPagas.setTextColor(getResources().getColor(android.R.color.white));
			btAtrasadas.setTextColor(getResources().getColor(android.R.color.white));
			btTodas.setTextColor(getResources().getColor(android.R.color.white));
			
			carregarParcelasAVencer();
			
			break;
		case 2:
			btAVencer.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btPagas.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAtrasadas.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btTodas.setBackgroundResource(Constantes.fundoTransparenteDireito);
			
			btAVencer.setTextColor(getResources().getColor(android.R.color.white));
			btPagas.setTextColor(getResources().getColor(android.R.color.white));
			btAtrasadas.setTextColor(getResources().getColor(android.R.color.black));
			btTodas.setTextColor(getResources().getColor(android.R.color.white));
			
			carregarParcelasAtrasadas();
			
			break;
		case 3:
			btAVencer.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btPagas.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btAtrasadas.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btTodas.setBackgroundResource(Constantes.fundoTransparenteDireito);
			
			btAVencer.setTextColor(getResources().getColor(android.R.color.white));
			btPagas.setTextColor(getResources().getColor(android.R.color.black));
			btAtrasadas.setTextColor(getResources().getColor(android.R.color.white));
			btTodas.setTextColor(getResources().getColor(android.R.color.white));
			
			carregarParcelasPagas();
			
			break;
		case 4:
			btAVencer.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btPagas.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAtrasadas.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btTodas.setBackgroundResource(Constantes.fundoBrancoDireito);
			
			btAVencer.setTextColor(getResources().getColor(android.R.color.white));
			btPagas.setTextColor(getResources().getColor(android.R.color.white));
			btAtrasadas.setTextColor(getResources().getColor(android.R.color.white));
			btTodas.setTextColor(getResources().getColor(android.R.color.black));
			
			carregarTodasParcelas();
			
			break;
		default:
			break;
		}
		
		// Set again on every call, replacing the previous listener. Since it reads the row from
		// whatever adapter lv holds at click time, it always matches the tab on screen.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ComumAdapter ca = (ComumAdapter) parent.getAdapter();
				
				// The row is the wrapper. getFilho returns the underlying FinanciamentoParcela,
				// SeguroParcela, ImpostoParcela or Multa, and that object is what
				// PagamentoActivity receives as "parcelaDespesa".
				DespesaParcela dp = (DespesaParcela) ca.getItem(position);
				
				Intent it = new Intent(ListaPagamentosActivity.this, PagamentoActivity.class);
				it.putExtra("parcelaDespesa", (Serializable) dp.getFilho());
				startActivityForResult(it, ACTIVITY_PAGAMENTO);
				// Slide-in-right and slide-out-left for the forward move; onBackPressed plays the
				// mirror pair.
				overridePendingTransition(
						R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
	}

	/**
	 * Builds the "all" rows once, using the full query for the expense type, then binds them. For
	 * each installment the description comes from the parent's count: a count of 1 gives "Parcela
	 * única", and otherwise the installment number over the count. A paid installment shows its
	 * payment date and amount paid. An unpaid one shows its due date and the parent's
	 * per-installment value. Example: an unpaid installment 3 of a 12-installment financing reads
	 * "Parcela 3/12", with its due date and the financing's vl_parcela.
	 */
	private void carregarTodasParcelas() {
		if(listTodas == null){
			listTodas = new ArrayList<DespesaParcela>();
			
			if(itemDespesa instanceof Financiamento){
				Financiamento f = (Financiamento) itemDespesa;
				
				List<FinanciamentoParcela> parcelas = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());
				
				for (FinanciamentoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					// Every row keeps a link to the expense and to its own record; the click
					// handler reads the record back through getFilho.
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					// Provisional value; both branches of the paid check below set the value
					// again.
					dp.setValor(f.getVl_parcela());
					// Compares the parent's installment count, not the installment number. A
					// single-installment expense reads "Parcela única" instead of "Parcela 1/1".
					if(f.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ f.getQt_parcelas());
					}
					
					// The paid flag picks the date and the amount. Paid rows show what was
					// actually paid, which can differ from the planned per-installment value.
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(f.getVl_parcela());
					}
					
					listTodas.add(dp);
				}
									
			}else if(itemDespesa instanceof Seguro){
				Seguro s = (Seguro) itemDespesa;
				
				List<SeguroParcela> parcelas = AppD.getInstance().seguroParcela.consultarTodasParcelasByIdSeguro(s.getId_seguro());
				
				for (SeguroParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(s.getVl_parcela());
					if(s.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ s.getQt_parcelas());
					}

					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(s.getVl_parcela());
					}
					
					listTodas.add(dp);
				}
			
			}else if(itemDespesa instanceof Imposto){
				Imposto i = (Imposto) itemDespesa;
			
				List<ImpostoParcela> parcelas = AppD.getInstance().impostoParcela.consultarImpostoParcelasByIdImposto(i.getId_imposto());
				
				for (ImpostoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(i.getVl_parcela());
					if(i.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ i.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(i.getVl_parcela());
					}
					
					listTodas.add(dp);
				}
			}else{
				// Fines have no parent installment count. Each fine is its own row, described by
				// its own text and valued from its own amount. The active vehicle is fetched again
				// on every cache build, and its id picks the fines.
				veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
				
				List<Multa> parcelas = AppD.getInstance().multa.consultarTodasMultas(veiculoAtivo.getId_veiculo());
				
				for (Multa parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(parcela.getVl_multa());
					dp.setDescricao(parcela.getDs_multa());
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						// Fines use dt_vencimento_pagamento as the due date, unlike the
						// installment types, which use dt_vencimento.
						dp.setData(parcela.getDt_vencimento_pagamento());
						dp.setValor(parcela.getVl_multa());
					}
					
					listTodas.add(dp);
				}
			}						
		}
		
		// A new adapter is created even when the cached list is reused, so switching back to a tab
		// costs no query but does rebuild the adapter.
		lv.setAdapter(new ComumAdapter(this, listTodas));
		
	}

	/**
	 * Same row building and caching as carregarTodasParcelas, but each type calls its overdue
	 * query. The paid check is still applied to every row, so each row's date and value follow its
	 * own flag whatever the query returned.
	 */
	private void carregarParcelasAtrasadas() {
		if(listAtrasadas == null){
			listAtrasadas = new ArrayList<DespesaParcela>();
			
			if(itemDespesa instanceof Financiamento){
				Financiamento f = (Financiamento) itemDespesa;
				
				// Overdue financing installments for this financing id.
				List<FinanciamentoParcela> parcelas = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasVencidas(f.getId_financiamento());
				
				for (FinanciamentoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(f.getVl_parcela());
					if(f.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ f.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(f.getVl_parcela());
					}
					
					listAtrasadas.add(dp);
				}
									
			}else if(itemDespesa instanceof Seguro){
				Seguro s = (Seguro) itemDespesa;
				
				List<SeguroParcela> parcelas = AppD.getInstance().seguroParcela.consultarParcelasVencidas(s.getId_seguro());
				
				for (SeguroParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(s.getVl_parcela());
					if(s.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ s.getQt_parcelas());
					}

					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(s.getVl_parcela());
					}
					
					listAtrasadas.add(dp);
				}
			
			}else if(itemDespesa instanceof Imposto){
				Imposto i = (Imposto) itemDespesa;
			
				List<ImpostoParcela> parcelas = AppD.getInstance().impostoParcela.consultarImpostoByIdImpostoVencidas(i.getId_imposto());
				
				for (ImpostoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(i.getVl_parcela());
					if(i.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ i.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(i.getVl_parcela());
					}
					
					listAtrasadas.add(dp);
				}
			}else{
				veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
				
				// Overdue fines of the active vehicle.
				List<Multa> parcelas = AppD.getInstance().multa.consultarMultasVencidas(veiculoAtivo.getId_veiculo());
				
				for (Multa parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(parcela.getVl_multa());
					dp.setDescricao(parcela.getDs_multa());
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento_pagamento());
						dp.setValor(parcela.getVl_multa());
					}
					
					listAtrasadas.add(dp);
				}
			}				
		
		}
		lv.setAdapter(new ComumAdapter(this, listAtrasadas));
		
	}
	
	/**
	 * Same row building and caching as carregarTodasParcelas, but each type calls its paid query.
	 * Rows are still labelled through the per-row paid flag rather than being assumed paid.
	 */
	private void carregarParcelasPagas() {
		if(listPagas == null){
			listPagas = new ArrayList<DespesaParcela>();
			
			if(itemDespesa instanceof Financiamento){
				Financiamento f = (Financiamento) itemDespesa;
				
				// Paid financing installments for this financing id.
				List<FinanciamentoParcela> parcelas = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasPagas(f.getId_financiamento());
				
				for (FinanciamentoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(f.getVl_parcela());
					if(f.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ f.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(f.getVl_parcela());
					}
					
					listPagas.add(dp);
				}
									
			}else if(itemDespesa instanceof Seguro){
				Seguro s = (Seguro) itemDespesa;
				
				List<SeguroParcela> parcelas = AppD.getInstance().seguroParcela.consultarParcelasPagas(s.getId_seguro());
				
				for (SeguroParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(s.getVl_parcela());
					if(s.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ s.getQt_parcelas());
					}

					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(s.getVl_parcela());
					}
					
					listPagas.add(dp);
				}
			
			}else if(itemDespesa instanceof Imposto){
				Imposto i = (Imposto) itemDespesa;
			
				List<ImpostoParcela> parcelas = AppD.getInstance().impostoParcela.consultarImpostoParcelasByIdImpostoPagas(i.getId_imposto());
				
				for (ImpostoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(i.getVl_parcela());
					if(i.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ i.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(i.getVl_parcela());
					}
					
					listPagas.add(dp);
				}
			}else{
				veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
				
				// Paid fines of the active vehicle.
				List<Multa> parcelas = AppD.getInstance().multa.consultarTodasMultasPagas(veiculoAtivo.getId_veiculo());
				
				for (Multa parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(parcela.getVl_multa());
					dp.setDescricao(parcela.getDs_multa());
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento_pagamento());
						dp.setValor(parcela.getVl_multa());
					}
					
					listPagas.add(dp);
				}								
			}				
		
		}
		
		lv.setAdapter(new ComumAdapter(this, listPagas));			
	}
	
	//Aqui carrega as parcelas a vencer
	private void carregarParcelasAVencer() {
		// Loads the "to be due" tab, which is the one shown first. The guard makes the first call
		// run the query and later calls reuse listAvencer until onActivityResult clears it.
		if(listAvencer == null){
			listAvencer = new ArrayList<DespesaParcela>();
			
			if(itemDespesa instanceof Financiamento){
				Financiamento f = (Financiamento) itemDespesa;
				
				// Financing installments still to come for this financing id.
				List<FinanciamentoParcela> parcelas = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasAvencer(f.getId_financiamento());
				
				for (FinanciamentoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(f.getVl_parcela());
					if(f.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ f.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(f.getVl_parcela());
					}
					
					listAvencer.add(dp);
				}
									
			}else if(itemDespesa instanceof Seguro){
				Seguro s = (Seguro) itemDespesa;
				
				// Insurance installments still to come for this policy id.
				List<SeguroParcela> parcelas = AppD.getInstance().seguroParcela.consultarParcelasAvencer(s.getId_seguro());
				
				for (SeguroParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(s.getVl_parcela());
					if(s.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ s.getQt_parcelas());
					}

					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(s.getVl_parcela());
					}
					
					listAvencer.add(dp);
				}
			
			}else if(itemDespesa instanceof Imposto){
				Imposto i = (Imposto) itemDespesa;
			
				// Tax installments still to come for this tax id.
				List<ImpostoParcela> parcelas = AppD.getInstance().impostoParcela.consultarImpostoByIdImpostoAvencer(i.getId_imposto());
				
				for (ImpostoParcela parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(i.getVl_parcela());
					if(i.getQt_parcelas() == 1){
						dp.setDescricao("Parcela única");
					}else{
						dp.setDescricao("Parcela "+parcela.getNum_parcela()+"/"+ i.getQt_parcelas());
					}
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento());
						dp.setValor(i.getVl_parcela());
					}
					
					listAvencer.add(dp);
				}
			}else{
				veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
				
				// Fines of the active vehicle still to come.
				List<Multa> parcelas = AppD.getInstance().multa.consultarMultasAVencer(veiculoAtivo.getId_veiculo());
				
				for (Multa parcela : parcelas) {
					
					DespesaParcela dp = new DespesaParcela();
					
					dp.setPai(itemDespesa);
					dp.setFilho(parcela);
					dp.setValor(parcela.getVl_multa());
					dp.setDescricao(parcela.getDs_multa());
					
					if(parcela.getPaga()){
						dp.setPaga(true);
						dp.setData(parcela.getDt_pagamento());
						dp.setValor(parcela.getVl_pago());
					}else{
						dp.setPaga(false);
						dp.setData(parcela.getDt_vencimento_pagamento());
						dp.setValor(parcela.getVl_multa());
					}
					
					listAvencer.add(dp);
				}								
			}				
		
		}
		lv.setAdapter(new ComumAdapter(this, listAvencer));
	}
	
	/**
	 * A payment screen that finishes with RESULT_OK may have changed any installment. So all four
	 * caches are dropped, and segmentControl re-queries the tab in tipoLista, leaving the same tab
	 * selected. Any other result code keeps the cached lists as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK){
			// All four caches must be cleared, not just the current one, because a paid
			// installment moves between tabs. Otherwise the other tabs would show stale rows the
			// next time they are opened.
			listTodas = null;
			listPagas = null;
			listAvencer = null;
			listAtrasadas = null;
			
			segmentControl();
		}
		
	}
	
	/**
	 * Plays the reverse of the forward transition used when opening PagamentoActivity, so leaving
	 * this screen slides back to the left.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(
				R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * Sends an analytics screen view on every start, so returning from PagamentoActivity reports
	 * it again. The tax branch repeats the tax-type lookup from onCreate to put the type name into
	 * the view name.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//GoogleAnalytics
		if(itemDespesa instanceof Financiamento){
			EasyTracker.getTracker().sendView("Despesas - Financiamento - Parcelas");			
		}else if(itemDespesa instanceof Seguro){
			EasyTracker.getTracker().sendView("Despesas - Seguro - Parcelas");
		}else if(itemDespesa instanceof Imposto){
			Imposto i = (Imposto) itemDespesa;
			ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById(i.getId_tipo_imposto_fk());
			EasyTracker.getTracker().sendView("Despesas - Impostos - "+it.getNm_imposto()+" - Parcelas");
		}else{
			EasyTracker.getTracker().sendView("Despesas - Multas - Lista");
		}
	}
	
	/**
	 * Pairs with the view sent in onStart by reporting the stop of this activity to EasyTracker.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
