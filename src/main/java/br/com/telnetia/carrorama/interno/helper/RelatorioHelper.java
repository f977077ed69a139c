/*
 * Builds the data and the screen pieces for the vehicle reports: fuel performance between
 * consecutive fills, grouped spending for fuel, maintenance and other expenses, a 30-day summary,
 * a proportional spending bar chart and a performance bar chart. The two getRelatorio methods
 * query the AppD data sources for the vehicle that was active when the helper was built and return
 * models. The inflate methods then write results into views found by id. State is shared across
 * calls: performance sums accumulate in fields, and inflateGraficoDesempenho stores the best,
 * worst and mean values and the two date labels that inflateBarraGrafico and configurarDataGrafico
 * read later, so it must run before them.
 */
package br.com.telnetia.carrorama.interno.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Abastecimento;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.interno.model.Despesa;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.interno.model.GastosItem;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.carrorama.interno.model.ImpostosTipos;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.RelatorioDesempenhoModel;
import br.com.telnetia.carrorama.interno.model.RelatorioGasto;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.VerticalTextView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The suppressed lint check concerns the touch listener set on the scroll view in
 * inflateGraficoDesempenho, which does not call performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class RelatorioHelper implements Serializable {

	private static final long serialVersionUID = 1739904697099392621L;
	
	/**
	 * Sum of odometer differences over every pair accepted by getRelatorioDeDesempenho; only the
	 * constructor zeroes it, so repeated calls on one instance keep adding to it.
	 */
	private double mDistanciaPercorrida; 
	/**
	 * Sum of the value of the closing fill in each accepted pair, accumulated across calls the
	 * same way as mDistanciaPercorrida.
	 */
	private double mTotalGasto;

	/**
	 * Mean performance of the last getRelatorioDeDesempenho call; unlike the two sums above, it is
	 * reset at the start of each call.
	 */
	private double mDesempenhoMedio;
	
	/**
	 * Running total of the fuel group in getRelatorioDeGastos; inflateRelatorioResumido declares a
	 * local of the same name and never touches this field.
	 */
	private double valorTotal;
	private final Context mContext;
	/**
	 * Set once at construction, so every report keeps using that vehicle even if the active
	 * vehicle changes later.
	 */
	private final Veiculo veiculoAtivo;

	/**
	 * Best, worst and mean performance computed by inflateGraficoDesempenho; inflateBarraGrafico
	 * reads maiorValor and menorValor for bar height and colour.
	 */
	private double maiorValor = 0.0;
	private double menorValor = 0.0;
	private double mediaValor = 0.0;
	/**
	 * Date labels found by inflateGraficoDesempenho and rewritten by configurarDataGrafico on each
	 * touch; both stay null until that method has found them.
	 */
	private VerticalTextView vtvDataPara;
	private VerticalTextView vtvDataDe;
	/**
	 * Group totals of the last getRelatorioDeGastos call, reset to zero at its start.
	 */
	private double valorTotalDespesas;
	private double valorTotalManutencao;

	/**
	 * Construtor da classe RelatorioHelper.
	 * 
	 * @param pContext = Contexto da activity.
	 */
	public RelatorioHelper(Context pContext) {
		mContext = pContext;
		
		mDistanciaPercorrida = 0;
		mTotalGasto = 0;

		// The active vehicle is read now; every query in this class filters by its id.
		veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
	}

	/**
	 * Retorna os valores do gráfico de desempenho.
	 * 
	 * @param isPreciso
	 * @param dataDe
	 * @param dataPara
	 * @param combustiveisSelecionados
	 */
	public List<RelatorioDesempenhoModel> getRelatorioDeDesempenho(boolean isPreciso, String dataDe, String dataPara, Object[] combustiveisSelecionados) {
		
		// Both bounds are converted so they can be compared with stored fill dates; the checks
		// below use String.compareTo, so both ends are inclusive and the order is that of the
		// converted text.
		String dataDeUS = DateTools.fromStringBrToStringUs(dataDe);
		String dataParaUS = DateTools.fromStringBrToStringUs(dataPara);
		mDesempenhoMedio = 0;

		// The loop pairs each fill with the previous entry of this list, so the result depends on
		// consecutive entries being successive fills of the vehicle.
		List<Abastecimento> aList = AppD.getInstance().abastecimento.buscaTodosAbastecimentoByidVeiculo(veiculoAtivo.getId_veiculo());
		List<RelatorioDesempenhoModel> rdmList = new ArrayList<RelatorioDesempenhoModel>();

		RelatorioDesempenhoModel rdmTmp;
		Combustivel combustivel;
		boolean combustivelValido;
		int registroIgnorado = 0;
		int hodometroAtual;
		int hodometroFuturo;

		// Starts at 1 because entry i is measured against entry i - 1; a list with zero or one
		// fill yields no rows.
		for(int i = 1; i < aList.size(); i++) { 			
			// A pair counts only when both fills fall inside the range, so the fill just before
			// dataDe never opens a segment.
			if (aList.get(i).getDt_abastecimento().compareTo(dataDeUS) >= 0 && aList.get(i).getDt_abastecimento().compareTo(dataParaUS) <= 0) {				
				if (aList.get(i - 1).getDt_abastecimento().compareTo(dataDeUS) >= 0 && aList.get(i - 1).getDt_abastecimento().compareTo(dataParaUS) <= 0) {
					
					// Only fills with the ultimo_registrado flag set close a segment.
					if (aList.get(i).getUltimo_registrado()) {
						// In precise mode the closing fill must have filled the tank; otherwise
						// any flagged fill is accepted.
						if (!isPreciso || (isPreciso && aList.get(i).getTanque_cheio())) {

							combustivelValido = false;

							// The fuel filter checks the earlier fill, whose fuel is the one
							// burned over the distance, against getId_tipo_combustivel of each
							// selected Combustivel; an empty selection rejects every pair.
							for (int j = 0; j < combustiveisSelecionados.length; j++) {
								if (aList.get(i - 1).getId_combustivel() == ((Combustivel)combustiveisSelecionados[j]).getId_tipo_combustivel()) {
									combustivelValido = true;
									break;
								}
							}

							if (combustivelValido) {
								hodometroAtual = aList.get(i - 1).getHodometro();
								hodometroFuturo = aList.get(i).getHodometro();
								
								rdmTmp = new RelatorioDesempenhoModel();
								// The row's fuel fields come from the earlier fill's fuel record.
								combustivel = AppD.getInstance().combustivel.consultarTipoCombustivelById(aList.get(i - 1).getId_combustivel());

								rdmTmp.setId_combustivel(combustivel.getId_combustivel());
								rdmTmp.setId_tipo_combustivel(combustivel.getId_tipo_combustivel());
								rdmTmp.setNome_combustivel(combustivel.getNome_combustivel());
								rdmTmp.setTp_combustivel(combustivel.getTp_combustivel());

								// Litres come from the closing fill, which replaces what was
								// burned since the earlier one; odometer 10000 then 10400 with 40
								// L gives 400 km and a performance of 10.
								rdmTmp.setConsumido(aList.get(i).getQt_litros());
								rdmTmp.setDataInicio(aList.get(i - 1).getDt_abastecimento());
								rdmTmp.setDataTermino(aList.get(i).getDt_abastecimento());
								rdmTmp.setPercorrido(hodometroFuturo - hodometroAtual);	

								mDistanciaPercorrida += rdmTmp.getPercorrido();
								mTotalGasto += aList.get(i).getVlTotal();

								// Pairs with the same odometer reading still appear with
								// performance 0, but are counted in registroIgnorado so they drop
								// out of the average's divisor.
								if (hodometroAtual - hodometroFuturo == 0) {
									rdmTmp.setDesempenho(0.0);
									registroIgnorado++;
								}
								else {
									rdmTmp.setDesempenho(rdmTmp.getPercorrido() / rdmTmp.getConsumido());
								}

								mDesempenhoMedio += rdmTmp.getDesempenho();

								rdmList.add(rdmTmp);							
							}
						}
					}				
				}
			}
		}

		// Mean over the non-ignored rows: performances 10, 12 and one ignored 0 give 22 / (3 - 1)
		// = 11.
		mDesempenhoMedio = mDesempenhoMedio / (rdmList.size() - registroIgnorado);

		return rdmList;
	}

	/**
	 * Retorna o total gasto.
	 * 
	 * @return mTotalGasto = Total gasto.
	 */
	public double getTotalGasto() {
		return mTotalGasto;
	}

	/**
	 * Retorna o valor de medioPorKm.
	 * 
	 * @return medioPorKm = Média por quilometro.
	 */
	public double getTotalRodado() {
		// Returns the same field as getMedioPorKm, which inflateRelatorioResumido sets only when
		// the distance is positive.
		return medioPorKm;
	}

	/**
	 * Retorna a média por Km.
	 * 
	 * @return medioPorKm = Média por quilometro.
	 */
	public double getMedioPorKm() {
		return medioPorKm;
	}

	/**
	 * Seta a média por Km.
	 * 
	 * @param medioPorKm
	 */
	public void setMedioPorKm(double medioPorKm) {
		this.medioPorKm = medioPorKm;
	}

	/**
	 * Retorna a distancia percorrida.
	 * 
	 * @return mDistanciaPercorrida = Distancia percorrida.
	 */
	public double getDistanciaPercorrida() {
		return mDistanciaPercorrida;
	}
	
	/**
	 * Retorna o desempenho médio do perído.
	 * 
	 * @return mDesempenhoMedio = Desempenho médio.
	 */
	public double getDesempenhoMedio() {
		return mDesempenhoMedio;
	}
	
	/**
	 * Cost per kilometre from the last inflateRelatorioResumido call with positive distance; calls
	 * with zero distance leave it unchanged.
	 */
	private double medioPorKm;

	/**
	 * Retorna os valores do gráfico de gastos. 
	 * 
	 * @param abastecimentos
	 * @param manutencoes
	 * @param despesas
	 * @param dataInicio
	 * @param dataTermino
	 */
	public RelatorioGasto getRelatorioDeGastos(boolean abastecimentos, boolean manutencoes, boolean despesas, String dataInicio, String dataTermino) {
		// All three totals are reset so a disabled group reports 0 instead of a previous call's
		// figure.
		valorTotal = 0;
		valorTotalDespesas = 0;
		valorTotalManutencao = 0;

		// Each header built below holds a group's title and total and keys that group's item list;
		// headers are added in the fixed order fuel, maintenance, expenses, skipping disabled
		// groups.
		HashMap<GastosHeader, List<GastosItem>> listDataChild = new HashMap<GastosHeader, List<GastosItem>>();
		List<GastosHeader> listDataHeader = new ArrayList<GastosHeader>();

		String dataInicioUs = DateTools.fromStringBrToStringUs(dataInicio);
		String dataTerminoUs = DateTools.fromStringBrToStringUs(dataTermino);	

		if (abastecimentos) {
			List<GastosItem> listItemAbastecimento = new ArrayList<GastosItem>();			
			GastosItem gi;
			// Fuel and maintenance are range-filtered by the query itself; the expense sources
			// further down are fetched whole and filtered here by date.
			List<Abastecimento> abastecimentoList = AppD.getInstance().abastecimento.buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);
			valorTotal = 0;

			for (Abastecimento abastecimento : abastecimentoList) {
				gi = new GastosItem();
				gi.setData(abastecimento.getDt_abastecimento());
				gi.setValorLitro(abastecimento.getVlLitro());
				gi.setValorTotal(abastecimento.getVlTotal());
				gi.setLocal(AppD.getInstance().posto.consultaNomePostoById(abastecimento.getId_posto()));
				// Tipo de gasto codes set in this method: 1 for fuel, 3 for maintenance and 2 for
				// every expense kind.
				gi.setTipoGasto(1);
				gi.setCombustivel_titulo_gasto(AppD.getInstance().combustivel.consultarNomeTipoCombustivel(abastecimento.getId_combustivel()));
				gi.setGnv(abastecimento.getId_combustivel() == 7);
				valorTotal += gi.getValorTotal();
				listItemAbastecimento.add(gi);
			}

			// The comparator swaps its arguments, giving the reverse of GastosItem's own ordering;
			// the same pattern sorts the other two groups.
			Collections.sort(listItemAbastecimento, new Comparator<GastosItem>() {
				@Override
				public int compare(GastosItem lhs, GastosItem rhs) {
					return rhs.compareTo(lhs);
				}
			});

			listDataHeader.add(new GastosHeader("Abastecimentos", valorTotal));
			// The header just added becomes the map key, so the item list is found through the
			// header that is shown.
			listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), listItemAbastecimento);
		}

		if (manutencoes) {
			List<GastosItem> listItemManutencoes = new ArrayList<GastosItem>();
			GastosItem gi;

			List<Manutencao> mList =  AppD.getInstance().manutencao.buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);

			valorTotalManutencao = 0;

			for (Manutencao mTmp : mList) {
				gi = new GastosItem();
				gi.setCombustivel_titulo_gasto(mTmp.getNm_manutencao());
				gi.setData(mTmp.getDt_manutencao());
				gi.setLocal(mTmp.getLocal());
				gi.setTipoGasto(3);
				gi.setValorTotal(mTmp.getVl_total());
				valorTotalManutencao += mTmp.getVl_total();
				listItemManutencoes.add(gi); 
			}			

			Collections.sort(listItemManutencoes, new Comparator<GastosItem>() {
				@Override
				public int compare(GastosItem lhs, GastosItem rhs) {
					return rhs.compareTo(lhs);
				}
			});

			listDataHeader.add(new GastosHeader("Manutenções", valorTotalManutencao));
			listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), listItemManutencoes);



		}

		if (despesas) {
			List<GastosItem> listItemDespesas = new ArrayList<GastosItem>();
			GastosItem gi;
			valorTotalDespesas = 0;

			//FINANCIAMENTO
			Financiamento financiamento = AppD.getInstance().financiamento.consultarFinanciamentoByIdVeiculo(veiculoAtivo.getId_veiculo());

			// A vehicle without a financing record adds nothing here; only paid instalments are
			// loaded, then kept when the payment date is inside the inclusive range.
			if (financiamento != null) {
				List<FinanciamentoParcela> fpList = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasPagas(financiamento.getId_financiamento());

				if (fpList.size() > 0) {
					for (FinanciamentoParcela fpTmp : fpList) {	
						if (fpTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && fpTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0) {
							gi = new GastosItem();
							gi.setCombustivel_titulo_gasto("Financiamento - " + financiamento.getNm_financeira());
							gi.setData(fpTmp.getDt_pagamento());
							// The location column carries instalment number over total, for
							// example Parcela: 3/12.
							gi.setLocal("Parcela: " + fpTmp.getNum_parcela() + "/" + financiamento.getQt_parcelas());
							gi.setTipoGasto(2);
							gi.setValorTotal(fpTmp.getVl_pago());
							valorTotalDespesas += gi.getValorTotal();
							listItemDespesas.add(gi);
						}
					}
				}
			}

			//SEGURO
			List<Seguro> sList = AppD.getInstance().seguro.consultaSeguroByIdVeiculo(veiculoAtivo.getId_veiculo());

			// Every insurance policy of the vehicle is scanned, and only its paid instalments
			// within the range are listed.
			for (Seguro sTmp : sList) {
				List<SeguroParcela> spList = AppD.getInstance().seguroParcela.consultarParcelasPagas(sTmp.getId_seguro());

				if (spList.size() > 0) {
					for (SeguroParcela spTmp : spList) {
						if (spTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && spTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0) {
							gi = new GastosItem();
							gi.setCombustivel_titulo_gasto("Seguro - " + sTmp.getNm_seguradora());
							gi.setData(spTmp.getDt_pagamento());
							gi.setLocal("Parcela: " + spTmp.getNum_parcela() + "/" + sTmp.getQt_parcelas());
							gi.setTipoGasto(2);
							gi.setValorTotal(spTmp.getVl_pago());

							valorTotalDespesas += gi.getValorTotal();
							listItemDespesas.add(gi);
						}					
					}
				}
			}

			//IMPOSTO
			List<Imposto> iList = AppD.getInstance().imposto.consultarTodosImpostoPorVeiculo(veiculoAtivo.getId_veiculo());

			for (Imposto iTmp : iList) {
				List<ImpostoParcela> ipList = AppD.getInstance().impostoParcela.consultarImpostoParcelasByIdImpostoPagas(iTmp.getId_imposto());

				if (ipList.size() > 0) {
					for (ImpostoParcela ipTmp : ipList) {
						if (ipTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && ipTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0) {
							// The tax type is looked up for each matching instalment to build a
							// title with the tax name and reference year.
							ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById(iTmp.getId_tipo_imposto_fk());
							gi = new GastosItem();
							gi.setCombustivel_titulo_gasto("Imposto - " + it.getNm_imposto() + " " + iTmp.getAno_referencia());
							gi.setData(ipTmp.getDt_pagamento());
							gi.setLocal("Parcela: " + ipTmp.getNum_parcela() + "/" + iTmp.getQt_parcelas());
							gi.setTipoGasto(2);
							gi.setValorTotal(ipTmp.getVl_pago());

							valorTotalDespesas += gi.getValorTotal();
							listItemDespesas.add(gi);
						}
					}
				}
			}

			//MULTA
			List<Multa> mList = AppD.getInstance().multa.consultarTodasMultasPagas(veiculoAtivo.getId_veiculo());

			// Fines arrive already limited to paid ones and are filtered here by payment date.
			for (Multa mTmp : mList) {
				if (mTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && mTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0) {
					gi = new GastosItem();
					gi.setCombustivel_titulo_gasto("Multa - " + mTmp.getDs_multa());
					gi.setData(mTmp.getDt_pagamento());
					gi.setLocal(mTmp.getLocal_multa());
					gi.setTipoGasto(2);
					gi.setValorTotal(mTmp.getVl_pago());
					valorTotalDespesas += gi.getValorTotal();
					listItemDespesas.add(gi);				
				}
			}

			//DESPESAS
			List<Despesa> dList = AppD.getInstance().despesas.consultarTodasDespesasByIdVeiculo(veiculoAtivo.getId_veiculo());

			// General expenses use their own expense date for the range check, not a payment date.
			for (Despesa dTmp : dList) {
				if (dTmp.getDt_despesa().compareTo(dataInicioUs) >= 0 && dTmp.getDt_despesa().compareTo(dataTerminoUs) <= 0) {
					gi = new GastosItem();
					gi.setCombustivel_titulo_gasto(dTmp.getNm_despesa());
					gi.setData(dTmp.getDt_despesa());
					gi.setLocal(dTmp.getLocal_despesa());
					gi.setTipoGasto(2);
					gi.setValorTotal(dTmp.getVl_despesa());
					valorTotalDespesas += gi.getValorTotal();
					listItemDespesas.add(gi);	
				}
			}

			// All five expense kinds are merged into one list and sorted together, so their order
			// no longer follows the source they came from.
			Collections.sort(listItemDespesas, new Comparator<GastosItem>() {
				@Override
				public int compare(GastosItem lhs, GastosItem rhs) {
					return rhs.compareTo(lhs);
				}
			});	
			
			listDataHeader.add(new GastosHeader("Despesas", valorTotalDespesas));
			listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), listItemDespesas);

		}

		RelatorioGasto rg = new RelatorioGasto(listDataHeader, listDataChild);   

		return rg;
	}

	/**
	 * Monta o preview do relatório resumido.
	 * 
	 * @param activity
	 * @param idVeiculo
	 */
	public void inflateRelatorioResumido(Activity activity, int idVeiculo) {
		// The window is the 30 days ending today, and both ends are formatted as yyyy-MM-dd for
		// the data queries.
		Calendar hoje = Calendar.getInstance();
		Calendar inicio = Calendar.getInstance();
		hoje.setTime(DateTools.getTodayDate());
		inicio.setTime(DateTools.getTodayDate());
		inicio.add(Calendar.DAY_OF_YEAR, -30);

		String dataDe = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).format(inicio.getTime());
		String dataPara = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).format(hoje.getTime());

		// Distance is the last minus the first odometer reading found in the window, for example
		// 12000 and 13500 give 1500 km.
		int hodometroInicial = AppD.getInstance().comum.retornaPrimeiroHodometro(idVeiculo, dataDe, dataPara);
		int hodometroFinal = AppD.getInstance().comum.retornaUltimoHodometro(idVeiculo, dataDe, dataPara);
		double valorTotal = AppD.getInstance().comum.retornaCustoTotal(idVeiculo, dataDe, dataPara);
		int kmRealizada = hodometroFinal - hodometroInicial;

		//tvGastoMedioDia
		DecimalFormat df = new DecimalFormat("########0.00");
		TextView tvGastoMedioDia = (TextView) activity.findViewById(R.id.tvGastoMediaDiaValor);
		// The daily cost always divides by a fixed 30 days, even when fewer days have records: 300
		// spent gives 10.00, with the separator taken from the default locale.
		tvGastoMedioDia.setText("R$ " + df.format(valorTotal / 30.0));

		// Only a positive distance fills the per-kilometre figures: 1500 km and 300 spent give
		// 0.20 per km and 50.0 km per day; inside this branch the kmRealizada > 0 tests are always
		// true.
		if (kmRealizada > 0) {
			TextView tvTotalRodado = (TextView) activity.findViewById(R.id.tvTotalRodadoValor);
			TextView tvGastoMedioKm = (TextView) activity.findViewById(R.id.tvGastoMediaKmValor);
			TextView tvMediaKmDia = (TextView) activity.findViewById(R.id.tvMediaKmDiaValor);
			tvTotalRodado.setText(kmRealizada + " km");
			tvGastoMedioKm.setText("R$ " + df.format(kmRealizada > 0 ?valorTotal / (double)kmRealizada : valorTotal));
			// This is the only place in the class that writes medioPorKm.
			setMedioPorKm(kmRealizada > 0 ? valorTotal / kmRealizada : valorTotal);
			DecimalFormat df1 = new DecimalFormat("########0.0");
			tvMediaKmDia.setText(df1.format((double)kmRealizada / 30.0) + " km");
		} 
		else {
			// A zero or negative distance shows fixed zero texts and leaves medioPorKm as it was.
			TextView tvTotalRodado = (TextView) activity.findViewById(R.id.tvTotalRodadoValor);
			TextView tvGastoMedioKm = (TextView) activity.findViewById(R.id.tvGastoMediaKmValor);
			TextView tvMediaKmDia = (TextView) activity.findViewById(R.id.tvMediaKmDiaValor);
			tvTotalRodado.setText("0 km");
			tvGastoMedioKm.setText("R$ " + "0,00");
			tvMediaKmDia.setText("0,0 km");
		}
	}

	/**
	 * Monta o gráfico de gastos.
	 * 
	 * @param grafico
	 * @param statusAbastecimento
	 * @param statusManutencao
	 * @param statusDespesa
	 * @param valorTotalAbastecimento
	 * @param valorTotalDespesas
	 * @param valorTotalManutencao
	 */
	public void inflateGrafico(View grafico, boolean statusAbastecimento, boolean statusManutencao, 
			boolean statusDespesa, 
			double valorTotalAbastecimento, 
			double valorTotalDespesas, 
			double valorTotalManutencao) 
	{
		// Views are looked up inside the passed chart view, which must contain all these ids and
		// give the three bars RelativeLayout parameters, or the casts fail.
		LinearLayout lAbastecimento = (LinearLayout) grafico.findViewById(R.id.linearAbastecimentosGrafico);
		LinearLayout lDespesa = (LinearLayout) grafico.findViewById(R.id.linearDespesasGrafico);
		LinearLayout lManutencoes = (LinearLayout) grafico.findViewById(R.id.linearManutencoesGrafico);


		TextView tvPorcentagemAbastecimento = (TextView) grafico.findViewById(R.id.tvPorcentagemAbastecimentoGrafico);
		TextView tvPorcentagemDespesa = (TextView) grafico.findViewById(R.id.tvPorcentagemDespesasGrafico);
		TextView tvPorcentageManutencoes = (TextView) grafico.findViewById(R.id.tvPorcentegemManutencoesGrafico);

		RelativeLayout.LayoutParams lParamsAbas = (RelativeLayout.LayoutParams) lAbastecimento.getLayoutParams();
		RelativeLayout.LayoutParams lParamsDes = (RelativeLayout.LayoutParams) lDespesa.getLayoutParams();
		RelativeLayout.LayoutParams lParamsMan = (RelativeLayout.LayoutParams) lManutencoes.getLayoutParams();

		TextView labelAbastecimentoGrafico = (TextView) grafico.findViewById(R.id.labelAbastecimentoGrafico);
		TextView labelManutecoesGrafico = (TextView) grafico.findViewById(R.id.labelManutecoesGrafico);
		TextView labelDespesaGrafico = (TextView) grafico.findViewById(R.id.labelDespesaGrafico);

		TypefacesManager.setFont(mContext, tvPorcentagemAbastecimento, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(mContext, tvPorcentagemDespesa, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(mContext, tvPorcentageManutencoes, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(mContext, labelAbastecimentoGrafico, "HelveticaMed.ttf");
		TypefacesManager.setFont(mContext, labelManutecoesGrafico, "HelveticaMed.ttf");
		TypefacesManager.setFont(mContext, labelDespesaGrafico, "HelveticaMed.ttf");


		//Desenha a porcentagem grafica de cada parte.
		double total = valorTotalAbastecimento + valorTotalDespesas + valorTotalManutencao;

		// Each bar is scaled by its share of the combined total, which includes groups whose
		// status flag is off.
		if (total > 0) {
			//Porcentagens 
			double porcentagemAbastecimento = valorTotalAbastecimento / total;
			double porcentagemDespesas = valorTotalDespesas / total;
			double porcentagemManutencoes = valorTotalManutencao / total;


			// The width read is whatever the bar's parameters currently hold, scaled by the share,
			// plus 1 pixel: 600 fuel, 300 expenses, 100 maintenance and a held width of 200 give
			// 121, 61 and 21 pixels and labels of 60.0, 30.0 and 10.0 percent.
			lParamsAbas.width =  (int) (lParamsAbas.width * porcentagemAbastecimento) +1;
			lParamsDes.width = (int) (lParamsDes.width * porcentagemDespesas) +1;
			lParamsMan.width =  (int) (lParamsMan.width * porcentagemManutencoes) +1;

			lAbastecimento.setLayoutParams(lParamsAbas);
			lDespesa.setLayoutParams(lParamsDes);
			lManutencoes.setLayoutParams(lParamsMan);

			DecimalFormat df = new DecimalFormat("##0.0");

			tvPorcentagemAbastecimento.setText(df.format(100 *porcentagemAbastecimento) + " %");
			tvPorcentagemDespesa.setText(df.format(100 * porcentagemDespesas)+ " %");
			tvPorcentageManutencoes.setText(df.format(100 * porcentagemManutencoes) + " %");
		}
		else {
			// With nothing spent every bar collapses to zero width and each label reads 0.0
			// percent.
			lParamsAbas.width = 0;
			lParamsDes.width = 0;
			lParamsMan.width =  0;

			tvPorcentagemAbastecimento.setText("0.0" + " %");
			tvPorcentagemDespesa.setText("0.0" + " %");
			tvPorcentageManutencoes.setText("0.0" + " %");

		}

		lAbastecimento.setLayoutParams(lParamsAbas);
		lDespesa.setLayoutParams(lParamsDes);
		lManutencoes.setLayoutParams(lParamsMan);


		// Money labels use pt_BR grouping with exactly two decimals.
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

		//COLOCAR VALORES
		if (!statusAbastecimento) {
			// A disabled group blanks its percentage and paints its bar black, while its label
			// keeps the text it already had.
			tvPorcentagemAbastecimento.setText("");
			lAbastecimento.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
		}
		else {
			labelAbastecimentoGrafico.setText("ABASTECIMENTOS - R$ " + nf.format(valorTotalAbastecimento));
		}

		if (!statusManutencao) {
			tvPorcentageManutencoes.setText("");
			lManutencoes.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
		}
		else {
			labelManutecoesGrafico.setText("MANUTENÇÕES - R$ " + nf.format(valorTotalManutencao));
		}


		if (!statusDespesa) {
			tvPorcentagemDespesa.setText("");
			lDespesa.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
		}
		else {
			labelDespesaGrafico.setText("DESPESAS - R$ " + nf.format(valorTotalDespesas));
		}	

	}


	/**
	 * Monta o gráfico de desempenho.
	 * 
	 * @param grafico
	 * @param valores
	 * @param dataDe
	 * @param dataPara
	 * @param isGnv
	 */
	public int inflateGraficoDesempenho(View grafico, final List<RelatorioDesempenhoModel> valores, String dataDe, String dataPara, boolean isGnv) {

		// Reset first so an empty list leaves 0 in all three.
		maiorValor = 0;
		menorValor = 0;
		mediaValor = 0;

		TextView labelMelhorCaso = (TextView) grafico.findViewById(R.id.labelMelhorCaso);
		TextView labelPiorCaso = (TextView) grafico.findViewById(R.id.labelPiorCaso);
		TextView labelMediaGeral = (TextView) grafico.findViewById(R.id.labelMediaGeral);

		TextView tvValorMelhorCaso = (TextView) grafico.findViewById(R.id.tvValorMelhorCaso);
		TextView tvValorPiorCaso = (TextView) grafico.findViewById(R.id.tvValorPiorCaso);
		TextView tvValorMediaGeral = (TextView) grafico.findViewById(R.id.tvValorMediaGeral);

		TypefacesManager.setFont(mContext, labelMelhorCaso, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(mContext, labelPiorCaso, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(mContext, labelMediaGeral, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(mContext, tvValorMelhorCaso, "HelveticaMed.ttf");
		TypefacesManager.setFont(mContext, tvValorPiorCaso, "HelveticaMed.ttf");
		TypefacesManager.setFont(mContext, tvValorMediaGeral, "HelveticaMed.ttf");

		ImageView iv = (ImageView) grafico.findViewById(R.id.imgMedia);
		LinearLayout ll = (LinearLayout) grafico.findViewById(R.id.llGrafico);

		// This scan sets maiorValor and menorValor, which inflateBarraGrafico reads, so it must
		// finish before any bar is built.
		if (valores.size() != 0) {
			// Double.MIN_VALUE is the smallest positive double, so any positive performance
			// replaces it on the first row.
			maiorValor = Double.MIN_VALUE;	
			menorValor = Double.MAX_VALUE;

			for (RelatorioDesempenhoModel rdm : valores) {
				if (rdm.getDesempenho() > maiorValor) {
					maiorValor = rdm.getDesempenho();
				}

				if (rdm.getDesempenho() < menorValor) {
					menorValor = rdm.getDesempenho();
				}

				mediaValor += rdm.getDesempenho();
			}

			// This mean divides by every row, including the zero rows that
			// getRelatorioDeDesempenho leaves out of its own average, so the two figures can
			// differ.
			mediaValor = mediaValor / valores.size();
		}
		else {
			mediaValor = 0;
			menorValor = 0;
			maiorValor = 0;
		}

		DecimalFormat df = new DecimalFormat("####0.0");

		// GNV rows are labelled in km per cubic metre, others in km per litre; with a single row
		// the worst case shows a dash since it equals the best.
		if (isGnv) {
			tvValorMelhorCaso.setText(df.format(maiorValor) + " km/m³");

			if (valores.size() != 1) {
				tvValorPiorCaso.setText(df.format(menorValor) + " km/m³");
			}
			else {
				tvValorPiorCaso.setText("-");
			}

			tvValorMediaGeral.setText(df.format(mediaValor) + " km/m³");
		}

		else {
			tvValorMelhorCaso.setText(df.format(maiorValor) + " km/L");

			if (valores.size() != 1) {
				tvValorPiorCaso.setText(df.format(menorValor) + " km/L");
			}
			else {
				tvValorPiorCaso.setText("-");
			}

			tvValorMediaGeral.setText(df.format(mediaValor) + " km/L");
		}

		// The centre area's drawing height is the full bar height; while it is 0 the method fills
		// only the labels and returns 0, and 1 means the bars were built.
		View v = grafico.findViewById(R.id.layoutCenter);
		Rect rect = new Rect();
		v.getDrawingRect(rect);

		if (rect.height() != 0) {	
			HorizontalScrollView hsv = (HorizontalScrollView) grafico.findViewById(R.id.horizontalScrollView1);
			hsv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			final int heightMax = rect.height();

			//FAZER CALCULO DA IMAGEM DA MEDIA.
			if (valores.size() != 0) {
				// The mean marker sits above the bottom by the mean's share of the best value:
				// height 300, mean 10 and best 12 give a 250 px margin.
				double porcento = mediaValor / maiorValor;
				int pxMargin = (int) (heightMax * porcento);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, pxMargin);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				iv.setLayoutParams(lp);
			}
			else {
				iv.setVisibility(View.INVISIBLE);
			}

			//FAZER CALCULO DAS BARRAS AUTOMATICAMENTE.
			// Ordena
			Collections.sort(valores, new Comparator<RelatorioDesempenhoModel>() {
				// Sorting reverses RelatorioDesempenhoModel's own ordering and reorders the
				// caller's list in place, which the touch listener later indexes by bar position.
				@Override
				public int compare(RelatorioDesempenhoModel lhs, RelatorioDesempenhoModel rhs) {
					return rhs.compareTo(lhs);
				}
			});	

			// Old bars are removed first so a redraw does not append; bars follow the sorted
			// order, so bar k shows valores.get(k), which configurarDataGrafico relies on.
			ll.removeAllViews();		
			for (RelatorioDesempenhoModel rdm : valores) {
				ll.addView(inflateBarraGrafico(rdm,heightMax));
			}

			// Dates are recomputed on every touch event; returning false leaves scroll handling to
			// the view itself.
			hsv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionevent) {
					configurarDataGrafico(view, valores);
					return false;
				}
			});

			//Configura as datas no inicial.
			vtvDataPara = (VerticalTextView) grafico.findViewById(R.id.vtvDataDe);
			// Both label fields must be set here before configurarDataGrafico runs, because it
			// writes to both.
			vtvDataDe = (VerticalTextView) grafico.findViewById(R.id.vtvDataPara);

			// With rows, the labels show the dates of the visible bars; without rows, the
			// requested range is shown as given.
			if (valores.size() != 0) {
				configurarDataGrafico(hsv, valores);
			}
			else {
				vtvDataPara.setText(dataPara);
				vtvDataDe.setText(dataDe);
			}

			return 1;
		}
		else  {
			return 0;
		}
	}

	/**
	 * Configura a data do gráfico.
	 * 
	 * @param view
	 * @param valores
	 */
	protected void configurarDataGrafico(View view, List<RelatorioDesempenhoModel> valores) {	
		// Each bar takes 28 dp, its 20 dp width plus the 8 dp left margin set in
		// inflateBarraGrafico, so dividing a pixel offset by this slot gives a bar index.
		if (valores.size() > 0) {
			int pxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, mContext.getResources().getDisplayMetrics());

			Rect bounds = new Rect();
			view.getDrawingRect(bounds);

			// At density 2 a slot is 56 px: scrollX 112 selects bar 2 for the first label, and
			// width 560 gives (112 + 560) / 56 = 12 for the second, reduced to the last index when
			// the list is shorter.
			int scrollX = view.getScrollX();
			int screenWidth =  bounds.width();

			// When the view has no width yet it is measured, first at exactly zero and then
			// unconstrained, to obtain a usable width.
			if ((screenWidth <= 0) && (screenWidth <= 0)) {
				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
				screenWidth = view.getMeasuredWidth();
				if (screenWidth <= 0) {
					view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					screenWidth = view.getMeasuredWidth();
				}
			}

			// The first label takes the end date of the leftmost visible bar and the second the
			// start date of the rightmost one, both converted back to the Brazilian form.
			vtvDataPara.setText(DateTools.fromStringUsToStringBr(valores.get((scrollX / pxSize)).getDataTermino()));
			int pos = Math.min(((scrollX + screenWidth) / pxSize), valores.size() - 1);
			vtvDataDe.setText(DateTools.fromStringUsToStringBr(valores.get(pos).getDataInicio()));
		}
	}

	/**
	 * Desenha uma barra.
	 * 
	 * @param rdm = desempenho.
	 * @param heightMax = altura máxima.
	 * @return Retorna uma imagem.
	 */
	private ImageView inflateBarraGrafico(RelatorioDesempenhoModel rdm, int heightMax) {
		ImageView iv = new ImageView(mContext);	

		// The model is stored as the tag so the bar view carries its own data.
		iv.setTag(rdm);

		//Calcula altura.
		double porcento = rdm.getDesempenho() / maiorValor;		

		//Calcular a width.	
		int pxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
		// Height is proportional to the best value: heightMax 300, performance 6 and best 12 give
		// 150 px.
		int pxHeight = (int) (heightMax * porcento);
		int pxMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxWidth, pxHeight);	
		lp.setMargins(pxMargin, 0, 0, 0);
		iv.setLayoutParams(lp);

		// Colour uses exact equality with the stored extremes; the best check runs first, so when
		// all rows are equal every bar is green.
		if (rdm.getDesempenho() == maiorValor) {
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.verde_desempenho));
		}
		else if (rdm.getDesempenho() == menorValor) {
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.vermelho_desempenho));
		}
		else {
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.laranja_desempenho));
		}

		return iv;
	}
}
