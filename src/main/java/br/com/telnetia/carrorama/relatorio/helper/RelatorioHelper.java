/*
 * Builds the vehicle reports: fuel-efficiency intervals between full-tank refuels, spending
 * grouped by category, a 30-day summary, and the proportional bar charts that show them. The
 * constructor fixes the active user's vehicle once, and both report builders query only that
 * vehicle. getRelatorioDeDesempenho fills the running totals read by the getters.
 * inflateGraficoDesempenho stores the best and worst efficiency that inflateBarraGrafico uses to
 * size and colour each bar. The vertical date labels it binds are read again by
 * configurarDataGrafico whenever the chart scrolls.
 */
package br.com.telnetia.carrorama.relatorio.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.relatorio.desempenho.model.DesempenhoHeader;
import br.com.telnetia.carrorama.relatorio.desempenho.model.DesempenhoItem;
import br.com.telnetia.carrorama.relatorio.desempenho.model.RelatorioDesempenho;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosItem;
import br.com.telnetia.carrorama.relatorio.gastos.model.RelatorioGasto;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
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

@SuppressLint("ClickableViewAccessibility")
public class RelatorioHelper implements Serializable {
	private static final long serialVersionUID = 1739904697099392621L;

	private final Context mContext;
	private final Veiculo veiculoAtivo;
	/**
	 * Sum of the per-interval efficiencies while getRelatorioDeDesempenho runs, then divided into
	 * their mean at its end.
	 */
	private double mDesempenhoMedio;
	/**
	 * Total distance over all closed intervals of the last performance report; getTotalRodado and
	 * getDistanciaPercorrida both return it.
	 */
	private double mDistanciaPercorrida;
	/**
	 * Money spent on the refuels inside closed intervals of the last performance report, not the
	 * total of the spending report.
	 */
	private double mTotalGasto;
	/**
	 * medioPorKm is written only by inflateRelatorioResumido; maiorValor and menorValor are the
	 * best and worst efficiency found by inflateGraficoDesempenho, and inflateBarraGrafico scales
	 * and colours against them.
	 */
	private double medioPorKm, maiorValor = 0, menorValor = 0;
	/**
	 * Bound in inflateGraficoDesempenho, so configurarDataGrafico must not run before it.
	 */
	private VerticalTextView vtvDataDe;
	private VerticalTextView vtvDataPara;

	/**
	 * Looks up the active user and that user's active vehicle once; the vehicle never changes for
	 * the life of this helper.
	 */
	public RelatorioHelper(Context context) {
		mContext = context;
		mDistanciaPercorrida = 0;
		mTotalGasto = 0;
        Usuario u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(u.getId_usuario_externo_fk());
	}

	/*
	 * Método que gerencia todo o relatório de desempenho
	 * @params
	 * String dataDe (dd/mm/yyyy);
	 * String dataPara (dd/mm/yyyy);
	 * Object[] combustiveisSelecionados (utilizado como filtro: apenas abastecimentos cuja família de combustível esteja na lista são considerados).
	 * @return RelatorioDesempenho -> cada tanque cheio consiste em um índice da lista e uma List de DesempenhoItem associada
	 * através de um HashMap. Retorna listas vazias caso haja menos de dois abastecimentos no período.
	 */
	public RelatorioDesempenho getRelatorioDeDesempenho(String dataDe, String dataPara, Object[] combustiveisSelecionados){
		// Precisa converter a data de dd/mm/yyyy para yyyy/mm/dd
		String dataDeUS = DateTools.fromStringBrToStringUs(dataDe);
		String dataParaUS = DateTools.fromStringBrToStringUs(dataPara);

		List<DesempenhoHeader> rdmList; // Array contendo os resultados
		HashMap<DesempenhoHeader, List<DesempenhoItem>> listDataChild; // HashMap contendo as sublistas
		List<DesempenhoItem> itemList; // ArrayList contendo os abastecimentos do tanque, salvo como uma DesempenhoItem
        // The records are fetched by the vehicle and the converted period, so only refuels inside
        // the period take part.
        List<Abastecimento> aList = CarroramaDatabase.getInstance().Abastecimento().buscaTodosAbastecimentoByIdveiculoPeriodo(veiculoAtivo.getId_veiculo(), dataDeUS, dataParaUS); //pega a lista de abastecimentos para realização do relatório
        Abastecimento referencia = null; // variável responsável por salvar o abastecimento 'de referências' do tanque. Ou seja, até o próximo tanque cheio
		double somaLitros = 0;
		double mTotalParcial = 0;
		mDesempenhoMedio = 0;
		mTotalGasto = 0;
		
		// Desc-order em relação a data através de um comparator tradicional;
		Collections.sort(aList, new Comparator<Abastecimento>() {
			@Override
			public int compare(Abastecimento lhs, Abastecimento rhs) {
				return lhs.compareTo(rhs);
			}
		});
		// Sorting by Abastecimento.compareTo and then reversing leaves the list in the opposite of
		// its natural order; every later step treats index i - 1 and i as neighbouring refuels.
		Collections.reverse(aList);
		
		// iniciando variáveis //
		rdmList = new ArrayList<>();
		listDataChild = new HashMap<>();

		// é necessário que haja ao menos dois registros para o cálculo
		if (aList.size() < 2){
			// The early exit resets the average and the spending total to zero, but
			// mDistanciaPercorrida keeps the value from any earlier call.
			return new RelatorioDesempenho(rdmList, listDataChild);
		}
		
		// define a referência inicial
		if (aList.get(0).getTanque_cheio()){ // será verdadeiro se o primeiro abastecimento considerado for um tanque cheio
			// A full tank at the head can open the first interval at once; otherwise nothing is
			// counted until a full tank is met.
			referencia = aList.get(0);
			itemList = new ArrayList<>();
			mTotalParcial = 0;
		}else {	// sem referência até encontrar um tanque cheio
			referencia = null;
			itemList = null;
		}

		// começando leitura dos abastecimentos
		int registroIgnorado = 0;
		// Each pass looks at the pair (i - 1, i): the odometer gap between them becomes an item,
		// and the fuel of i - 1 is the fuel burned over that stretch.
		for (int i = 1 ; i < aList.size() ; i++){ 
			// A previous refuel whose fuel family is not selected breaks the chain, so the current
			// record becomes a fresh reference with an empty item list.
			if (!analiseDeCombustivel(combustiveisSelecionados, aList.get(i - 1))){ //verifica se o combustível é aceito para a analise (bool)
				//zera as flags até então, pois esse abastecimento será negligenciado
				somaLitros = 0;
				referencia = aList.get(i);
				itemList = new ArrayList<>();
			}else if (referencia == null && aList.get(i).getTanque_cheio()){ // se é o primeiro abastecimento a ser analisado
				referencia = aList.get(i);
				somaLitros = 0;
				itemList = new ArrayList<>();
				mTotalParcial = 0;
			}else if (referencia != null || aList.get(i).getTanque_cheio()){ // responsável por manter o fluxo
				if (aList.get(i).getUltimo_registrado()){ // abastecimento considerado no cálculo
					// primeiro realiza a verificação do combustível
					if (analiseDeCombustivel(combustiveisSelecionados, aList.get(i - 1))){
						// The cost of the refuel at i - 1 is added, because that is the fuel
						// driven on up to record i.
						mTotalParcial += aList.get(i - 1).getVl_total(); // incrementa o preço total
					}
					if (referencia != null){ // se existe uma referência (se é igual ou após um TanqueCheio)
						// Example: refuels of 10 L and 30 L after the opening full tank, the
						// second also full, give somaLitros = 40.
						somaLitros += aList.get(i).getQt_litros(); // aumenta o total de litros consumidos
					}
					DesempenhoItem item = new DesempenhoItem(aList.get(i)); // salva o abastecimento atual como um item da lista dessa iteração
					// The distance is the absolute odometer difference, so the order of the pair
					// does not matter: 12500 and 12000 give 500.
					item.setPercorrido(Math.max(item.getHodometro(), aList.get(i - 1).getHodometro()) - Math.min(item.getHodometro(), aList.get(i - 1).getHodometro())); // salva a distância percorrida desde o abastecimento passado
					// The item is tagged with the fuel of i - 1 so the family check below sees
					// what was in the tank over that stretch.
					item.setId_combustivel(aList.get(i - 1).getId_combustivel());
					assert itemList != null;
					itemList.add(item); // adiciona à lista atual para o tanque atual
					// A full tank closes the interval that started at referencia and becomes the
					// next reference.
					if (aList.get(i).getTanque_cheio()){
						DesempenhoHeader rdmTmp = new DesempenhoHeader();
						// consulta o combustivel acessando o id_combustivel absoluto
						assert referencia != null;
                        // Verifica TipoCombustivel e consegue a familia para comparar as variações de TipoCombustivel na lista pela familiaCombustivel
                        TipoCombustivel tipoCombustivel = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(referencia.getId_combustivel());
                        FamiliaCombustivel familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(tipoCombustivel.getId_familia_combustivel());
						// The label starts with the reference refuel's fuel family, and the loop
						// below compares each item against it.
						int id = familiaCombustivel.getId_combustivel();
						String combustivel = familiaCombustivel.getTp_combustivel();
						boolean mistura = false;
						int percorridoTotal = 0;
						// Each item whose family differs from the previous one switches id and
						// marks a mix. Any interval with more than one family is therefore
						// labelled as mixed, however many switches it has.
						for (DesempenhoItem anItemList : itemList) { // somatório das distâncias percorridas por abastecimento
                            // Verifica TipoCombustivel e consegue a familia para comparar as variações de TipoCombustivel na lista pela familiaCombustivel
                            TipoCombustivel tmp = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(anItemList.getId_combustivel());
                            FamiliaCombustivel familiaCombustivelTmp = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(tmp.getId_familia_combustivel());
                            // compara a familiaCombustivel atual com a anterior
							// caso total diferente, salva o combustível como 'Etanol/Gasolina'
                            if (id != familiaCombustivelTmp.getId_combustivel()){
                                id = familiaCombustivelTmp.getId_combustivel();
                                combustivel = "Etanol/Gasolina";
								mistura = true;
							}
							percorridoTotal += anItemList.getPercorrido();
						}
                        // Verifica FamiliaCombustivel atual
                        FamiliaCombustivel c = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(id);
						// With no mix, c is the reference family; with a mix the header gets id 0
						// and the fixed mixed label, so 0 marks a mixed interval.
						if (!mistura){ // verifica se houve mistura de combustíveis. Caso negativo, salva o combustível atual no índice da lista
							rdmTmp.setId_combustivel(c.getId_combustivel());
							rdmTmp.setTp_combustivel(c.getTp_combustivel());
						}else{ // houve, salva com o label Etanol/Gasolina e o id_combustivel como 0
							rdmTmp.setId_combustivel(0);
							rdmTmp.setTp_combustivel(combustivel);
						}
						rdmTmp.setDataInicio(referencia.getDt_abastecimento()); // salva a variável data inicial
						rdmTmp.setConsumido(somaLitros); // salva a quantidade de litros consumidos (como é a partir de um tanque chei até o seguinte, se iniciou com um tanque cheio, devemos considerar a partir dele, mas se não, conta-se apenas a partir do tanque cheio seguinte)
						rdmTmp.setDataTermino(aList.get(i).getDt_abastecimento()); // salva a variável data termino
						rdmTmp.setPercorrido(percorridoTotal); // salva o total percorrido
						// Efficiency is distance over litres: 500 km over 40 L gives 12.5 km/L.
						rdmTmp.setDesempenho(rdmTmp.getPercorrido() / rdmTmp.getConsumido()); // desempenho = distância percorrida / litros consumidos
						// reinicia todas as variáveis
						somaLitros = 0;
						referencia = aList.get(i);
						// The items were gathered from the head of the list onward; reversing puts
						// them in the opposite order before the header owns the list.
						Collections.reverse(itemList); // reverte a lista, assim apareceria: Os mais antigos primeiro, os mais recentes após.
                        listDataChild.put(rdmTmp, itemList); // adiciona a itemList com tanque cheios a listDataChild
                        itemList = new ArrayList<>();
						// Each closed interval adds its efficiency to the sum and its spending to
						// the total; partial spending then restarts for the next interval.
						mDesempenhoMedio += rdmTmp.getDesempenho();
						mTotalGasto += mTotalParcial;
						mTotalParcial = 0;

						rdmList.add(rdmTmp); // adiciona rdmTmp (com o mesmo tanque cheio veio de aList.get(i)) a rdmlist
					}
				}else if (aList.get(i).getTanque_cheio()){ // tanque cheio passa a ser a nova referência
					referencia = aList.get(i);
					somaLitros = 0;
					itemList = new ArrayList<>();
					mTotalParcial = 0;
				}else{
					// Any other unflagged record drops the reference, so later records are skipped
					// until a new full tank.
					referencia = null; // zera a referência para não considerar dados até achar o primeiro TanqueCheio
				}
			}
		}

		// calcula a distância total percorrida
		mDistanciaPercorrida = 0;
		// Total distance is summed from the headers, so only stretches inside closed intervals
		// count.
		for (DesempenhoHeader rdm : rdmList) {
			mDistanciaPercorrida += rdm.getPercorrido();
		}

		// calcula o desempenho médio
		if (rdmList.size() - registroIgnorado > 0){
			// registroIgnorado stays 0 in this method, so the sum is divided by the header count:
			// 12.5 and 10.5 give 11.5. With no header the average stays 0.
			mDesempenhoMedio /= rdmList.size() - registroIgnorado;
		}

		// retorna o relatório preenchido
		return new RelatorioDesempenho(rdmList, listDataChild);
	}

	/**
	 * Looks up the record's fuel type and checks whether its family id matches the id of any
	 * selected family. An empty selection gives false. Each element is cast to FamiliaCombustivel,
	 * so any other type throws ClassCastException.
	 */
	private boolean analiseDeCombustivel(Object[] combustiveisSelecionados, Abastecimento a) {
		boolean combustivelValido = false;
		TipoCombustivel c = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(a.getId_combustivel());
		for (Object combustiveisSelecionado : combustiveisSelecionados) {
			if (c.getId_familia_combustivel() == ((FamiliaCombustivel) combustiveisSelecionado).getId_combustivel()){
				combustivelValido = true;
				break;
			}
		}
		return combustivelValido;
	}

	 // Getters
	public double getTotalGasto(){
		// Filled by getRelatorioDeDesempenho only; getRelatorioDeGastos does not touch it.
		return mTotalGasto;
	}

	public double getTotalRodado(){
		// Same field as getDistanciaPercorrida.
		return mDistanciaPercorrida;
	}

	public double getMedioPorKm() {
		// Cost per km from the last inflateRelatorioResumido call with distance above zero;
		// otherwise 0 or the previous value.
		return medioPorKm;
	}

	public void setMedioPorKm(double medioPorKm) {
		this.medioPorKm = medioPorKm;
	}
	
	public double getDistanciaPercorrida(){
    	return mDistanciaPercorrida;
    }
	
	public double getDesempenhoMedio(){
    	return mDesempenhoMedio;
    }

	/**
	 * Builds up to three groups, each a header with its total mapped to its items, in the fixed
	 * order refuels, maintenance, other expenses. A group appears only when its flag is true. The
	 * period is converted to the same layout the database queries and string comparisons use.
	 */
	public RelatorioGasto getRelatorioDeGastos(boolean abastecimentos, boolean manutencoes, boolean despesas, String dataInicio, String dataTermino) {
		List<GastosItem> listItemAbastecimento;
		List<GastosItem> listItemManutencoes;
		List<GastosItem> listItemDespesas;

		List<GastosHeader> listDataHeader = new ArrayList<>();
		HashMap<GastosHeader, List<GastosItem>> listDataChild = new HashMap<>();

		dataInicio = DateTools.fromStringBrToStringUs(dataInicio);
		dataTermino = DateTools.fromStringBrToStringUs(dataTermino);
		double valorTotal, valorTotalManutencao, valorTotalDespesas;

		if (abastecimentos){
			listItemAbastecimento = new ArrayList<>();
            // Refuels come from a query already bounded by the period, unlike the expense lists
            // below.
            List<Abastecimento> c = CarroramaDatabase.getInstance().Abastecimento().buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicio, dataTermino);
			valorTotal = 0;
			for (Abastecimento abastecimento : c){
                // Consulta no id_posto o id da Empresa (bandeira) e verifica qual o posto
                int idBandeiraFK = CarroramaDatabase.getInstance().Posto().consultaPostoById(abastecimento.getId_posto()).getId_empresa_fk();
                // The brand name is the company of the refuel's station; the second argument to
                // consultaNomeById is 1 here and 2 for insurers.
                String bandeira = CarroramaDatabase.getInstance().Empresa().consultaNomeById(idBandeiraFK, 1);
				GastosItem gi = new GastosItem();
				gi.setData(abastecimento.getDt_abastecimento());
				gi.setValorLitro(abastecimento.getVl_litro());
				gi.setValorTotal(abastecimento.getVl_total());
				gi.setLocal(bandeira + " - " + CarroramaDatabase.getInstance().Posto().consultaNomePostoById(abastecimento.getId_posto()));
				gi.setTipoGasto(1);
                gi.setCombustivel_titulo_gasto(CarroramaDatabase.getInstance().TipoCombustivel().consultarNomeTipoCombustivel(abastecimento.getId_combustivel()));
				// The GNV flag is set only when the fuel id equals 7.
				gi.setGnv(abastecimento.getId_combustivel() == 7);
				valorTotal += gi.getValorTotal();

				listItemAbastecimento.add(gi);
			}

			// Comparing rhs to lhs sorts items in the reverse of GastosItem's natural order; the
			// same comparator is used for all three groups.
			Collections.sort(listItemAbastecimento, new Comparator<GastosItem>() {
                @Override
				public int compare(GastosItem lhs, GastosItem rhs) {
                    return rhs.compareTo(lhs);
				}
			});

			listDataHeader.add(new GastosHeader("Abastecimentos", valorTotal));
			// The header just appended is fetched back as the map key, so each header maps to its
			// own item list.
			listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), listItemAbastecimento);
		}

		if (manutencoes){
			listItemManutencoes = new ArrayList<>();
            List<Manutencao> mList = CarroramaDatabase.getInstance().Manutencao().buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicio, dataTermino);
			valorTotalManutencao = 0;
			for (Manutencao mTmp : mList){
				GastosItem gi = new GastosItem();
				gi.setCombustivel_titulo_gasto(mTmp.getNomeManutencao());
				gi.setData(mTmp.getDataManutencao());
				gi.setLocal(mTmp.getLocal());
				// Type code 3 marks maintenance, 1 refuels and 2 every kind of expense below.
				gi.setTipoGasto(3);
				gi.setValorTotal(mTmp.getValorTotal());

				valorTotalManutencao += mTmp.getValorTotal();
				listItemManutencoes.add(gi);
			}

			Collections.sort(listItemManutencoes, new Comparator<GastosItem>() {
				public int compare(GastosItem lhs, GastosItem rhs) {
					return rhs.compareTo(lhs);
				}
			});

			listDataHeader.add(new GastosHeader("Manutenções", valorTotalManutencao));
			listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), listItemManutencoes);
		}

		if (despesas){
			listItemDespesas = new ArrayList<>();
			valorTotalDespesas = 0;
			Financiamento fList;
			List<FinanciamentoParcela> fpList;
            // A vehicle yields at most one financing record here; null means none, and the whole
            // block is skipped.
            fList = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdVeiculo(veiculoAtivo.getId_veiculo());
            if (fList != null){
                fpList = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasPagas(fList.getId_financiamento());
				if (fpList.size() > 0){
					for (FinanciamentoParcela fpTmp : fpList){
						// The period check compares date strings lexically, inclusive at both
						// ends. It relies on payment dates using the same year-first layout as
						// dataInicio and dataTermino.
						if (fpTmp.getDt_pagamento().compareTo(dataInicio) >= 0 && fpTmp.getDt_pagamento().compareTo(dataTermino) <= 0){
							GastosItem gi = new GastosItem();
							gi.setCombustivel_titulo_gasto("Financiamento - " + fList.getNm_financeira());
							gi.setData(fpTmp.getDt_pagamento());
							gi.setLocal("Parcela: " + fpTmp.getNum_parcela() + "/" + fList.getQt_parcelas());
							gi.setTipoGasto(2);
							gi.setValorTotal(fpTmp.getVl_pago());
							valorTotalDespesas += fpTmp.getVl_pago();
							listItemDespesas.add(gi);
						}
					}
				}
			}
            // Every insurance policy of the vehicle is scanned, and only its paid instalments
            // inside the period are added.
            List<Seguro> sList = CarroramaDatabase.getInstance().Seguro().consultaSeguroByIdVeiculo(veiculoAtivo.getId_veiculo());
			for (Seguro sTmp : sList){
				List<SeguroParcela> spList = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasPagas(sTmp.getId_seguro());
				if (spList.size() > 0){
					for (SeguroParcela spTmp : spList){
						if (spTmp.getDt_pagamento().compareTo(dataInicio) >= 0 &&  spTmp.getDt_pagamento().compareTo(dataTermino) <= 0){
							GastosItem gi = new GastosItem();
							// Titles have the form "Seguro - " plus the insurer's name; the local
							// field shows "Parcela: n/total".
							gi.setCombustivel_titulo_gasto("Seguro - " + CarroramaDatabase.getInstance().Empresa().consultaNomeById(sTmp.getId_empresa_fk(), 2));
							gi.setData(spTmp.getDt_pagamento());
							gi.setLocal("Parcela: " + spTmp.getNum_parcela() + "/" + sTmp.getQt_parcelas());
							gi.setTipoGasto(2);
							gi.setValorTotal(spTmp.getVl_pago());
							valorTotalDespesas += spTmp.getVl_pago();
							listItemDespesas.add(gi);
						}
					}
				}
			}
            // Taxes follow the same pattern, and the title adds the tax type name and the
            // reference year.
            List<Imposto> iList = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdVeiculo(veiculoAtivo.getId_veiculo());
			for (Imposto iTmp : iList){
                List<ImpostoParcela> ipList = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImpostoPagas(iTmp.getId_imposto());
				if (ipList.size() > 0){
					for (ImpostoParcela ipTmp : ipList){
						if (ipTmp.getDt_pagamento().compareTo(dataInicio) >= 0 &&  ipTmp.getDt_pagamento().compareTo(dataTermino) <= 0){
							// The tax type is looked up only for instalments that pass the period
							// check, once per instalment.
							ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(iTmp.getId_tipo_imposto_fk());
							GastosItem gi = new GastosItem();
							gi.setCombustivel_titulo_gasto("Imposto - " + it.getNm_imposto() + " " + iTmp.getAno_referencia());
							gi.setData(ipTmp.getDt_pagamento());
							gi.setLocal("Parcela: " + ipTmp.getNum_parcela() + "/" + iTmp.getQt_parcelas());
							gi.setTipoGasto(2);
							gi.setValorTotal(ipTmp.getVl_pago());
							valorTotalDespesas += ipTmp.getVl_pago();
							listItemDespesas.add(gi);
						}
					}
				}
			}
            // Only paid fines are loaded, filtered by their payment date.
            List<Multa> mList = CarroramaDatabase.getInstance().Multa().consultarTodasMultasPagas(veiculoAtivo.getId_veiculo());
			for (Multa mTmp : mList){
				if (mTmp.getDt_pagamento().compareTo(dataInicio) >= 0 &&  mTmp.getDt_pagamento().compareTo(dataTermino) <= 0){
					GastosItem gi = new GastosItem();
					gi.setCombustivel_titulo_gasto("Multa - " + mTmp.getDs_multa());
					gi.setData(mTmp.getDt_pagamento());
					gi.setLocal(mTmp.getLocal_multa());
					gi.setTipoGasto(2);
					gi.setValorTotal(mTmp.getVl_pago());
					valorTotalDespesas += mTmp.getVl_pago();
					listItemDespesas.add(gi);
				}
			}
            CarroramaDatabase d = CarroramaDatabase.getInstance();
            // General expenses are filtered by their expense date, not by a payment date.
            List<Despesa> dList = d.Despesas().consultarTodasDespesasByIdVeiculo(veiculoAtivo.getId_veiculo());
			for (Despesa dTmp : dList){
                if (dTmp.getDataDespesa().compareTo(dataInicio) >= 0 && dTmp.getDataDespesa().compareTo(dataTermino) <= 0){
					GastosItem gi = new GastosItem();
					gi.setCombustivel_titulo_gasto(dTmp.getNomeDespesa());
					gi.setData(dTmp.getDataDespesa());
					gi.setLocal(dTmp.getLocalDespesa());
					gi.setTipoGasto(2);
					gi.setValorTotal(dTmp.getValorDespesa());
					valorTotalDespesas += dTmp.getValorDespesa();
					listItemDespesas.add(gi);
				}
			}

			// Financing, insurance, tax, fine and expense items are merged into one list and
			// sorted together.
			Collections.sort(listItemDespesas, new Comparator<GastosItem>() {
				public int compare(GastosItem lhs, GastosItem rhs) {
                    return rhs.compareTo(lhs);
				}
			});

			listDataHeader.add(new GastosHeader("Despesas", valorTotalDespesas));
			listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), listItemDespesas);
		}

		// Returns empty lists when all flags are false.
		return new RelatorioGasto(listDataHeader, listDataChild);
	}
	
	/**
	 * Fills the summary views for the given vehicle id, not the active vehicle, over the 30 days
	 * ending today. The first and last odometer readings in that window give the distance, and the
	 * stored total cost gives the averages. It writes straight into views found in the activity.
	 */
	public void inflateRelatorioResumido(Activity a, int idVeiculo){
		Calendar c = Calendar.getInstance(); // data para
		Calendar c1 = Calendar.getInstance(); // data de

		c.setTime(DateTools.getTodayDate());
		c1.setTime(DateTools.getTodayDate());
		// The window starts 30 days before today, and the daily averages below divide by a fixed
		// 30.
		c1.add(Calendar.DAY_OF_YEAR, -30); // menos 30 dias

		// Dates are formatted year-first with dashes for the Comum queries.
		String dataDe = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).format(c1.getTime());
		String dataPara = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).format(c.getTime());
		
		// calculando total de kilometros percorridos
		int hodometroInicial = CarroramaDatabase.getInstance().Comum().retornaPrimeiroHodometro(idVeiculo, dataDe, dataPara);
		int hodometroFinal = CarroramaDatabase.getInstance().Comum().retornaUltimoHodometro(idVeiculo, dataDe, dataPara);
		double valorTotal = CarroramaDatabase.getInstance().Comum().retornaCustoTotal(idVeiculo, dataDe, dataPara);
		// Example: odometer readings of 10000 and 11500 give 1500 km.
		int kmRealizada = hodometroFinal - hodometroInicial;

		DecimalFormat df = new DecimalFormat("########0.00");
		TextView tvGastoMedioDia = (TextView) a.findViewById(R.id.tvGastoMediaDiaValor);
		// Example: a total of 600 gives 20.00 per day.
		tvGastoMedioDia.setText("R$ " + df.format(valorTotal / 30.00));

		if (kmRealizada > 0){
			TextView tvTotalRodado = (TextView) a.findViewById(R.id.tvTotalRodadoValor);
			TextView tvGastoMedioKm = (TextView) a.findViewById(R.id.tvGastoMediaKmValor);
			TextView tvMediaKmDia = (TextView) a.findViewById(R.id.tvMediaKmDiaValor);
			tvTotalRodado.setText(kmRealizada + " km");
			// Inside this branch kmRealizada is positive, so the cost is always divided by the
			// distance: 600 over 1500 km gives 0.40.
			tvGastoMedioKm.setText("R$ " + df.format(kmRealizada > 0 ? valorTotal / kmRealizada : valorTotal));
			valorTotal /= kmRealizada > 0 ? kmRealizada : 1;
			// Stores cost per km for getMedioPorKm; the zero-distance branch leaves the field as
			// it was.
			setMedioPorKm(valorTotal);
			
			DecimalFormat df1 = new DecimalFormat("########0.0");
			// 1500 km over 30 days gives 50.0 km per day.
			tvMediaKmDia.setText(df1.format(kmRealizada / 30.00) + " km");
		}else{
			TextView tvTotalRodado = (TextView) a.findViewById(R.id.tvTotalRodadoValor);
			TextView tvGastoMedioKm = (TextView) a.findViewById(R.id.tvGastoMediaKmValor);
			TextView tvMediaKmDia = (TextView) a.findViewById(R.id.tvMediaKmDiaValor);
			// Zero or negative distance shows fixed zero texts instead of dividing.
			tvTotalRodado.setText("0 km");
			tvGastoMedioKm.setText("R$ 0,00");
			tvMediaKmDia.setText("0,0 km");
		}
	}

	/**
	 * Scales three bars to each category's share of the combined total and writes their
	 * percentages. Categories that are turned off are blanked and painted black. Widths are
	 * derived from the width already in each bar's layout params.
	 */
	public void inflateGrafico(View grafico, boolean statusAbastecimento, boolean statusManutencao, boolean statusDespesa, double valorTotalAbastecimento, double valorTotalDespesas, double valorTotalManutencao){
		LinearLayout lAbastecimento = grafico.findViewById(R.id.linearAbastecimentosGrafico);
		LinearLayout lDespesa = grafico.findViewById(R.id.linearDespesasGrafico);
		LinearLayout lManutencoes = grafico.findViewById(R.id.linearManutencoesGrafico);
		TextView tvPorcentagemAbastecimento = grafico.findViewById(R.id.tvPorcentagemAbastecimentoGrafico);  //Porcentual Abastecimentos
		TextView tvPorcentagemDespesa = grafico.findViewById(R.id.tvPorcentagemDespesasGrafico); //Porcentual Despesas
		TextView tvPorcentageManutencoes = grafico.findViewById(R.id.tvPorcentegemManutencoesGrafico); //Porcentual Manuteções
		RelativeLayout.LayoutParams lParamsAbas = (RelativeLayout.LayoutParams) lAbastecimento.getLayoutParams();
		RelativeLayout.LayoutParams lParamsDes = (RelativeLayout.LayoutParams) lDespesa.getLayoutParams();
		RelativeLayout.LayoutParams lParamsMan = (RelativeLayout.LayoutParams) lManutencoes.getLayoutParams();
		TextView labelAbastecimentoGrafico = grafico.findViewById(R.id.labelAbastecimentoGrafico); //Abastecimentos
		TextView labelManutecoesGrafico = grafico.findViewById(R.id.labelManutecoesGrafico); //Manuteções
		TextView labelDespesaGrafico = grafico.findViewById(R.id.labelDespesaGrafico); // Despesas

		// fonts resource
		TypefacesManager.setFont(mContext, tvPorcentagemAbastecimento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, tvPorcentagemDespesa, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, tvPorcentageManutencoes, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, labelAbastecimentoGrafico, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, labelManutecoesGrafico, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, labelDespesaGrafico, "Roboto-Regular.ttf");

		// The share of each category is its value over the sum of all three, so the three shares
		// add up to 1.
		double total = valorTotalAbastecimento + valorTotalDespesas + valorTotalManutencao;
		if (total > 0){
			double porcentagemAbastecimento = valorTotalAbastecimento / total;
			double porcentagemDespesas = valorTotalDespesas / total;
			double porcentagemManutencoes = valorTotalManutencao / total;

            // Example: a base width of 300 px and a share of 0.25 give 75 + 1 = 76; the +1 keeps a
            // bar visible at a tiny share. A second call on the same view scales the already
            // reduced width again.
            lParamsAbas.width = (int) (lParamsAbas.width * porcentagemAbastecimento) + 1;
            lParamsDes.width = (int) (lParamsDes.width * porcentagemDespesas) + 1;
            lParamsMan.width = (int) (lParamsMan.width * porcentagemManutencoes) + 1;

            lAbastecimento.setLayoutParams(lParamsAbas);
            lDespesa.setLayoutParams(lParamsDes);
            lManutencoes.setLayoutParams(lParamsMan);

			// Example: a share of 0.25 is shown as 25.0 %.
			DecimalFormat df = new DecimalFormat("##0.0");

            // converte para porcentagem
			tvPorcentagemAbastecimento.setText(df.format(porcentagemAbastecimento * 100) + " %");
			tvPorcentagemDespesa.setText(df.format(porcentagemDespesas * 100) + " %");
			tvPorcentageManutencoes.setText(df.format(porcentagemManutencoes * 100) + " %");
		}else{
			// With no spending all bars collapse to zero width, avoiding a division by zero.
			lParamsAbas.width = 0;
			lParamsDes.width = 0;
			lParamsMan.width = 0;
			tvPorcentagemAbastecimento.setText("0.0 %");
			tvPorcentagemDespesa.setText("0.0 %");
			tvPorcentageManutencoes.setText("0.0 %");
		}

		lAbastecimento.setLayoutParams(lParamsAbas);
		lDespesa.setLayoutParams(lParamsDes);
		lManutencoes.setLayoutParams(lParamsMan);
		
		// Amounts in the labels use pt_BR formatting with exactly two decimals.
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

		// The percentage and width were set above even for a turned-off category; this step only
		// blanks the text and paints the bar black.
		if (!statusAbastecimento){
			tvPorcentagemAbastecimento.setText("");
			lAbastecimento.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
		}else {
			labelAbastecimentoGrafico.setText("ABASTECIMENTOS - R$ " + nf.format(valorTotalAbastecimento));
		}

		if (!statusManutencao){
			tvPorcentageManutencoes.setText("");
			lManutencoes.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
		}else{
			labelManutecoesGrafico.setText("MANUTENÇÕES - R$ " + nf.format(valorTotalManutencao));
		}

		if (!statusDespesa){
			tvPorcentagemDespesa.setText("");
			lDespesa.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
		}else{
			labelDespesaGrafico.setText("DESPESAS - R$ " + nf.format(valorTotalDespesas));
		}
	}

	/**
	 * Shows best, worst and mean efficiency, then draws one bar per interval scaled to the chart's
	 * drawn height, plus a mean marker. It returns 0 without drawing bars when the chart has no
	 * height yet, and 1 after drawing. The valores list is sorted in place, so the caller's list
	 * order changes.
	 */
	public int inflateGraficoDesempenho(final View grafico, final List<DesempenhoHeader> valores, String dataDe, String dataPara, boolean isGnv){
		maiorValor = 0;
		menorValor = 0;
		double mediaValor = 0;
		int i;

		// inflando os campos de resumo final
		TextView labelMelhorCaso = grafico.findViewById(R.id.labelMelhorCaso);
		TextView labelPiorCaso = grafico.findViewById(R.id.labelPiorCaso);
		TextView labelMediaGeral = grafico.findViewById(R.id.labelMediaGeral);
		TextView tvValorMelhorCaso = grafico.findViewById(R.id.tvValorMelhorCaso);
		TextView tvValorPiorCaso = grafico.findViewById(R.id.tvValorPiorCaso);
		TextView tvValorMediaGeral = grafico.findViewById(R.id.tvValorMediaGeral);
		TypefacesManager.setFont(mContext, labelMelhorCaso, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, labelPiorCaso, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, labelMediaGeral, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, tvValorMelhorCaso, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, tvValorPiorCaso, "Roboto-Regular.ttf");
		TypefacesManager.setFont(mContext, tvValorMediaGeral, "Roboto-Regular.ttf");

		// definindo melhor e pior caso
		ImageView iv;
		LinearLayout ll;
		iv = grafico.findViewById(R.id.imgMedia);
		ll = grafico.findViewById(R.id.llGrafico);
		
		if (valores.size() != 0){
			// The extremes start at the smallest positive double and the largest double, so the
			// first positive efficiency replaces both.
			maiorValor = Double.MIN_VALUE;
			menorValor = Double.MAX_VALUE;
			for (DesempenhoHeader rdm : valores){
				// Maior
				if (rdm.getDesempenho() > maiorValor){
					maiorValor = rdm.getDesempenho();
				}
				
				// Menor
				if (rdm.getDesempenho() < menorValor){
					menorValor = rdm.getDesempenho();
				}
				
				mediaValor += rdm.getDesempenho();
			}
			
			// Example: 12.5, 10.0 and 7.5 give best 12.5, worst 7.5 and mean 10.0.
			mediaValor /= valores.size();
		}else {
			menorValor = maiorValor = mediaValor = 0;
		}

		DecimalFormat df = new DecimalFormat("####0.0");
		if (isGnv){
			tvValorMelhorCaso.setText(df.format(maiorValor) + " km/m³");

			// With a single interval best and worst are the same, so the worst shows a dash; with
			// none, all three show 0.0.
			if (valores.size() != 1){
				tvValorPiorCaso.setText(df.format(menorValor) + " km/m³");
			}else{
				tvValorPiorCaso.setText("-");
			}

			tvValorMediaGeral.setText(df.format(mediaValor) + " km/m³");
		}else{
			tvValorMelhorCaso.setText(df.format(maiorValor) + " km/L");

			if (valores.size() != 1){
				tvValorPiorCaso.setText(df.format(menorValor) + " km/L");
			}else{
				tvValorPiorCaso.setText("-");
			}

			tvValorMediaGeral.setText(df.format(mediaValor) + " km/L");
		}

		// altura total do grafico
		int heightMax;
		View v = (View)grafico.findViewById(R.id.layoutCenter);
		Rect r = new Rect();
	    v.getDrawingRect(r);

		// A zero height means the layout is not measured yet; the summary texts are already set,
		// but bars and dates are not drawn.
		if (r.height() != 0){
			heightMax = r.height();
		}else {
			return 0;
		}
		
		HorizontalScrollView hsv = (HorizontalScrollView) grafico.findViewById(R.id.horizontalScrollView1);
		// Measuring with unspecified specs gives the scroll view a size before the date labels
		// read it.
		hsv.measure(0, 0);
		
		if (valores.size() != 0){
			// proporção da média em relação ao maior valor
			double porcento = mediaValor / maiorValor;
	    	// Example: height 400, mean 10 and best 12.5 give 0.8, so the marker sits 320 px above
	    	// the bottom.
	    	int pxMargin = (int) (heightMax * porcento);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    	
	    	lp.setMargins(0, 0, 0, pxMargin); // a margem inferior posiciona a linha da média na altura proporcional do gráfico
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	
	    	iv.setLayoutParams(lp);
		}else{
			iv.setVisibility(View.INVISIBLE);
		}
    	
    	// ordena a lista e inflando barras
    	Collections.sort(valores, new Comparator<DesempenhoHeader>() {
			@Override
			public int compare(DesempenhoHeader lhs, DesempenhoHeader rhs) {
				return rhs.compareTo(lhs);
			}
		});
    	
		// limpa o LinearLayout e infla as barras
    	ll.removeAllViews();
    	// After sorting in the reverse of DesempenhoHeader's natural order, bars are added left to
    	// right, and each bar's index matches its position in valores, which configurarDataGrafico
    	// relies on.
    	for(DesempenhoHeader rdm : valores){
    		ll.addView(inflateBarraGrafico(rdm, heightMax));
    	}
		
		// tratando eventos de Scroll
		hsv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Every touch refreshes the visible date range; returning false lets the scroll
				// view still handle the scroll.
				configurarDataGrafico(view, valores);

				return false;
			}
		});

		// vtv
		vtvDataPara = (VerticalTextView) grafico.findViewById(R.id.vtvDataDe);
		// Each field is bound to the view id with the other name: vtvDataPara to R.id.vtvDataDe
		// and vtvDataDe to R.id.vtvDataPara.
		vtvDataDe = (VerticalTextView)grafico.findViewById(R.id.vtvDataPara);
		// With bars present the labels follow the visible range; with none they show the requested
		// period as given.
		if (valores.size() != 0){
			configurarDataGrafico(hsv, valores);
		}else{
			vtvDataPara.setText(dataPara);
			vtvDataDe.setText(dataDe);
		}

		i = 1;
		// Returns 1 only after the bars and labels were set up.
		return i;
	}

	/**
	 * Works out which bars are at the left and right edges of the visible scroll area and shows
	 * their dates. It takes the end date of the leftmost bar and the start date of the rightmost
	 * one.
	 */
	protected void configurarDataGrafico(View view, List<DesempenhoHeader> valores) {
		if (valores.size() > 0){
			// 28 dp is the 20 dp bar width plus its 8 dp left margin from inflateBarraGrafico, so
			// scroll pixels divided by it give a bar index.
			int pxSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, mContext.getResources().getDisplayMetrics());
			
			Rect bounds = new Rect();
			view.getDrawingRect(bounds); // = r.width() = view.width
			int scrollX = view.getScrollX();
			int mMeasuredWidth = bounds.width();
			// When the view has no drawn width it is measured, first exactly at zero and then
			// unspecified, to get some width to use.
			if (!(mMeasuredWidth > 0) && !(mMeasuredWidth > 0)){
				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
				mMeasuredWidth = view.getMeasuredWidth();
				if (mMeasuredWidth <= 0){
					view.measure(0,0);
					mMeasuredWidth = view.getMeasuredWidth();
				}
			} 
	    
			// Example at density 1: scrollX 90 over 28 gives index 3, the leftmost visible bar.
			vtvDataPara.setText(DateTools.fromStringUsToStringBr(valores.get(scrollX/pxSize).getDataTermino()));
			// Example: width 300 and scrollX 90 give 390 / 28 = 13, capped at the last index so a
			// short list stays in range.
			int pos = Math.min((mMeasuredWidth + scrollX)/pxSize, valores.size() - 1); // distância total do scroll = largura da tela + a quantidade de pixels já rolados (scrollX)
			vtvDataDe.setText(DateTools.fromStringUsToStringBr(valores.get(pos).getDataInicio()));
		}
	}

	/**
	 * Builds one bar whose height is the interval's share of the best efficiency, with the header
	 * stored as its tag.
	 */
	private ImageView inflateBarraGrafico(DesempenhoHeader rdm, int maxHeight){
		ImageView iv = new ImageView(mContext);
		iv.setTag(rdm); // seta o objeto Header como tag
		// Relies on maiorValor set by inflateGraficoDesempenho; the best interval gets full
		// height.
		double porcento = rdm.getDesempenho() / maiorValor;
		
		int pxWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        // Example: height 400 and efficiency 10 against best 12.5 give 320 px.
        int pxHeight = (int)(maxHeight * porcento);
		int pxMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxWidth, pxHeight);
		lp.setMargins(pxMargin, 0, 0, 0);
	    
	    iv.setLayoutParams(lp);

		// Exact matches to the stored extremes pick green for the best and red for the worst, and
		// the rest are orange. When best and worst are equal, green wins because it is tested
		// first.
		if (rdm.getDesempenho() == maiorValor){
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.verde_desempenho));
		}else if (rdm.getDesempenho() == menorValor) {
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.vermelho_desempenho));
		}else {
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.laranja_desempenho));
		}
		
		return iv;
	}
}
