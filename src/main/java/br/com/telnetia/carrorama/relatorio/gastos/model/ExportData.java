/*
 * Builds the spending report for the active user's active vehicle as one JSON string. setData
 * fixes the vehicle and the period. It keeps the period both in the caller's Brazilian form, for
 * display, and in US form, for queries and string comparisons. The list setters and
 * setMedioETotalRodado then read the database for that period. toJson goes through fuel,
 * maintenance and five kinds of expense, sums each group into the total fields, and writes a
 * summary with shares, per-km cost, vehicle data and recipients. Callers must set the period,
 * recipients, tab flags and per-km figures before toJson, since it reads those fields as they
 * stand.
 */
package br.com.telnetia.carrorama.relatorio.gastos.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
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
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.dao.VeiculosDao_;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.DateTools;

import com.google.android.gms.analytics.HitBuilders;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ExportData {


	/**
	 * Vehicle resolved in setData. The expense queries in toJson use its id, so setData must run
	 * before toJson.
	 */
	private Veiculo veiculoAtivo;
	/**
	 * Period bounds in the US form produced by DateTools. They are used as query parameters and as
	 * the inclusive bounds of the string comparisons in toJson.
	 */
	private String dataInicioUs;
	private String dataTerminoUs;
	/**
	 * Period bounds as the caller gave them. They are written back unchanged as Periodo_De and
	 * Periodo_Ate.
	 */
	private String dataInicio;
	private String dataTermino;
	private String operationalSystem;
	private String appVersion;
	private String nomeUsuario;
	private String message;
	/**
	 * Tab flags. Each decides whether its section is nested in the final JSON and whether its
	 * percentage is computed. The group totals are computed whatever the flags say.
	 */
	private boolean checkAbastecimento;
	private boolean checkManutencao;
	private boolean checkDespesa;
	/**
	 * Fuel flags. toJson overwrites all four from the vehicle record, so values set by callers do
	 * not survive a toJson call.
	 */
	private boolean gasolina;
	private boolean gnv;
	private boolean etanol;
	private boolean diesel;
	/**
	 * Recipients, written one by one into Destinatarios. toJson iterates this list, so it must be
	 * set before the call; an empty list gives an empty array.
	 */
	private List<String> listaDestintarios;
	private List<Abastecimento> listaAbastecimento;
	private List<Manutencao> listaManutencao;
	private List<Despesa> listaDespesa;
	/**
	 * Kilometres between the first and last odometer readings of the period, and cost per km. Both
	 * are filled by setMedioETotalRodado.
	 */
	private double totalRodado;
	private double medioPorKm;
	/**
	 * Group sums written by toJson while it builds each section. TotalGlobal is their sum and the
	 * denominator for every percentage.
	 */
	private double TotalAbastecimento;
	private double TotalManutencao;
	private double TotalDespesa;
	private double TotalGlobal;

	public void setData(String dataInicio, String dataTermino) {
		// Needs an active user whose vehicle lookup succeeds. The user's external id is the key
		// used to find the active vehicle.
		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

		//datas convertidas para US
		dataInicioUs = DateTools.fromStringBrToStringUs(dataInicio);
		dataTerminoUs = DateTools.fromStringBrToStringUs(dataTermino);

		//datas em formato br logorama padrao
		this.dataInicio = dataInicio;
		this.dataTermino = dataTermino;

	}

	public List<String> getListaDestinatarios() {
		return listaDestintarios;
	}

	public void setListaDestinatarios(List<String> listaDestinatarios) {
		this.listaDestintarios = listaDestinatarios;
	}

	public List<Abastecimento> getListaAbastecimento() {
		return listaAbastecimento;
	}

	/**
	 * Loads the active vehicle's fuelings for the stored US period and sorts them ascending by
	 * Abastecimento's own compareTo. toJson reads its lists from its parameters, not from this
	 * field.
	 */
	public void setListaAbastecimento() {

		listaAbastecimento = CarroramaDatabase.getInstance().Abastecimento().buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);

		Collections.sort(listaAbastecimento , new Comparator<Abastecimento>() {
			@Override
			public int compare(Abastecimento lhs, Abastecimento rhs) {
				return lhs.compareTo(rhs);
			}
		});
	}

	public List<Manutencao> getListaManutencao() {
		return listaManutencao;
	}

	/**
	 * Same load-and-sort as setListaAbastecimento, for maintenance records in the stored period.
	 */
	public void setListaManutencao() {

		listaManutencao = CarroramaDatabase.getInstance().Manutencao().buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);

		Collections.sort(listaManutencao , new Comparator<Manutencao>() {
			@Override
			public int compare(Manutencao lhs, Manutencao rhs) {
				return  lhs.compareTo(rhs);
			}
		});
	}

	public List<Despesa> getListaDespesa() {
		return listaDespesa;
	}

	/**
	 * Same pattern for the other-expenses table. The Outros group in toJson does not use this
	 * list: it queries every expense of the vehicle and filters by date itself.
	 */
	public void setListaDespesa() {

		listaDespesa = CarroramaDatabase.getInstance().Despesas().buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);

		Collections.sort(listaDespesa , new Comparator<Despesa>() {
			@Override
			public int compare(Despesa lhs, Despesa rhs) {
				return lhs.compareTo(rhs);
			}
		});
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOperationalSystem() {
		return operationalSystem;
	}

	public void setOperationalSystem(String operationalSystem) {
		this.operationalSystem = operationalSystem;
	}

	public boolean isCheckAbastecimento() {
		return checkAbastecimento;
	}

	public void setCheckAbastecimento(boolean checkAbastecimento) {
		this.checkAbastecimento = checkAbastecimento;
	}

	public boolean isCheckManutencao() {
		return checkManutencao;
	}

	public void setCheckManutencao(boolean checkManutencao) {
		this.checkManutencao = checkManutencao;
	}

	public boolean isCheckDespesa() {
		return checkDespesa;
	}

	public void setCheckDespesa(boolean checkDespesa) {
		this.checkDespesa = checkDespesa;
	}

	public boolean isEtanol() {
		return etanol;
	}

	public void setEtanol(boolean etanol) {
		this.etanol = etanol;
	}

	public boolean isDiesel() {
		return diesel;
	}

	public void setDiesel(boolean diesel) {
		this.diesel = diesel;
	}

	public boolean isGnv() {
		return gnv;
	}

	public void setGnv(boolean gnv) {
		this.gnv = gnv;
	}

	public boolean isGasolina() {
		return gasolina;
	}

	public void setGasolina(boolean gasolina) {
		this.gasolina = gasolina;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public double getTotalRodado() {
		return totalRodado;
	}

	public void setTotalRodado(double totalRodado) {
		this.totalRodado = totalRodado;
	}

	/**
	 * Queries the first and last odometer readings and the total cost over the period across all
	 * tables, then divides the cost by the distance. Example: readings 10000 and 10500 with cost
	 * 250 give 500 km and 0.5 per km. When the difference is zero or negative no division happens,
	 * so medioPorKm holds the undivided total cost and totalRodado holds that difference. It uses
	 * the US dates from setData, so setData must run first.
	 */
	public void setMedioETotalRodado(int idVeiculo){

		//pegar hodometro do primeiro registro em todas as tabelas, incluindo financeiro
		int hodometroInicial = CarroramaDatabase.getInstance().Comum().retornaPrimeiroHodometro(idVeiculo, dataInicioUs, dataTerminoUs);
		//pegar hodometro do ultimo reguistro em todas as tabelas, incluindo financeiro
		int hodometroFinal = CarroramaDatabase.getInstance().Comum().retornaUltimoHodometro(idVeiculo, dataInicioUs, dataTerminoUs);
		//somar todos os valores de todas as tabelas, financeiro incluindo
		double valorTotal = CarroramaDatabase.getInstance().Comum().retornaCustoTotal(idVeiculo, dataInicioUs, dataTerminoUs);
		//realizar a diferenca dos hodometros
		int kmRealizada = (hodometroFinal-hodometroInicial);
		//realizar media dividindo o valor em reais pelo rodado
		if ( kmRealizada > 0  )
		{
			valorTotal = valorTotal / kmRealizada;
		}
		setMedioPorKm(valorTotal);
		setTotalRodado(kmRealizada);
	}


	public double getMedioPorKm() {
		return medioPorKm;
	}

	public void setMedioPorKm(double medioPorKm) {
		this.medioPorKm = medioPorKm;
	}

	public String getDataInicio() {
		return dataInicio;
	}

	public String getDataTermino() {
		return dataTermino;
	}

	public double getTotalGlobal() {
		return TotalGlobal;
	}

	public double getTotalAbastecimento() {
		return TotalAbastecimento;
	}

	public void setTotalAbastecimento(double totalAbastecimento) {
		TotalAbastecimento = totalAbastecimento;
	}

	public double getTotalDespesa() {
		return TotalDespesa;
	}

	public void setTotalDespesa(double totalDespesa) {
		TotalDespesa = totalDespesa;
	}

	public double getTotalManutencao() {
		return TotalManutencao;
	}

	public void setTotalManutencao(double totalManutencao) {
		TotalManutencao = totalManutencao;
	}

	/**
	 * Adds the three group totals. toJson calls it after all groups are summed, and setPercentagem
	 * depends on it having run.
	 */
	public void setTotalGlobal() {
		TotalGlobal = getTotalAbastecimento() + getTotalDespesa() + getTotalManutencao();
	}

	/**
	 * Returns, without storing, the item's share of TotalGlobal as a fraction. It is zero when the
	 * item is zero or its tab is unchecked. Example: 300 out of a global 1200 gives 0.25. The
	 * global also includes unchecked groups, so the checked shares can add to less than one.
	 */
	public double setPercentagem( double totalItem , boolean checkado ){

		double percentagem=0;
		if ( totalItem != 0 && checkado)
		{
			percentagem = totalItem/getTotalGlobal();
		}
		return  percentagem;
	}

	/**
	 * Re-reads the active vehicle into v, which supplies the fuel flags and the vehicle fields of
	 * the summary, while the expense queries use veiculoAtivo from setData. Each section is built
	 * in its own JSONStringer so it can be parsed and included or left out at the end.
	 */
	public String toJson(List<Abastecimento> listaAbastecimento, List<Manutencao> listaManutencao) {

		VeiculosDao_ vD = CarroramaDatabase.getInstance().Veiculo();
		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		Veiculo v = vD.retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

		//setando os combos caso o veiculo seja flexfuel
		setGasolina(v.isCb_gasolina());
		setGnv(v.isCb_gnv());
		setEtanol(v.isCb_etanol());
		setDiesel(v.isCb_diesel());


		try {

			//abre objetos
			JSONStringer jsonStringerAbastecimento = new JSONStringer();
			JSONStringer jsonStringerResumo = new JSONStringer();
			JSONStringer jsonStringerDespesa = new JSONStringer();
			JSONStringer jsonStringerManutencao = new JSONStringer();

			// ---------------------------------------Inicia bloco Abastecimento -----------------------------------------------------------------
			jsonStringerAbastecimento.object().key("Lista_Abastecimentos").array();


			//gerar lista de abastecimento
			double totAbast =0;
			// Each fueling becomes one object, with names looked up for fuel type, payment form
			// and station. Valor_Total is summed in list order.
			for (Abastecimento a : listaAbastecimento)
			{
				jsonStringerAbastecimento.object()
						.key("Combustivel").value(CarroramaDatabase.getInstance().TipoCombustivel().consultarNomeTipoCombustivel(a.getId_combustivel()))
						.key("Data").value(DateTools.fromStringUsToStringBr(a.getDt_abastecimento()))
						.key("Hodometro").value( a.getHodometro() )
						.key("Litros").value( a.getQt_litros())
						.key("Posto").value( consultarPosto( a ) )
						.key("Tanque_Cheio").value( a.getTanque_cheio() )
						.key("Tipo_Pagamento").value( CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento( a.getId_forma_pagamento() ) )
						.key("Valor_Litro").value( a.getVl_litro() )
						.key("Valor_Total").value( a.getVl_total() )
						.endObject();
				// The sum uses the raw double, unrounded. Rounding happens only when
				// formataParaDoubleBR formats the total for the summary.
				totAbast = totAbast + a.getVl_total();
			}
			// Stored before the summary is built, so the percentages and Total_Abastecimentos see
			// this value.
			setTotalAbastecimento(totAbast);

			//fecha objetos
			jsonStringerAbastecimento.endArray().endObject();
			// ---------------------------------------fecha bloco Abastecimento -----------------------------------------------------------------


			// ---------------------------------------Inicia bloco Manutencao -----------------------------------------------------------------
			jsonStringerManutencao.object().key("Lista_Manutencoes").array();


			//gerar lista de Manutençõa
			double totMan =0;
			// Same pattern as fuel: one object per maintenance record, with the amount paid summed
			// into totMan.
			for (Manutencao m : listaManutencao)
			{
				jsonStringerManutencao.object()
						.key("Data").value(DateTools.fromStringUsToStringBr(m.getDataManutencao()) )
						.key("Hodometro").value(m.getHodometro())
						.key("Local").value(m.getLocal())
						.key("Revisao").value(m.getRevisao())
						.key("Tipo_Manutencao").value(m.getNomeManutencao())
						.key("Tipo_Pagamento").value(CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento(m.getIdFormaPagamento()))
						.key("Valor_Pago").value(m.getValorTotal())
						.endObject();
				totMan = totMan + m.getValorTotal();
			}
			setTotalManutencao(totMan);

			//fecha objetos
			jsonStringerManutencao.endArray().endObject();
			// ---------------------------------------fecha bloco Manutencao -----------------------------------------------------------------


			// ---------------------------------------Inicia bloco Despesa -----------------------------------------------------------------
			jsonStringerDespesa.object().key("Lista_Despesas").array().array();

			//gerar despesas de Financiamento
			double totDes= 0;
			// Lista_Despesas is an array of five arrays in fixed order: financing, insurance,
			// taxes, fines, other. The opening call above opens the outer array and the first
			// inner one. Each later endArray().array() closes one group and opens the next.
			Financiamento fList = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdVeiculo( veiculoAtivo.getId_veiculo() );
			// A vehicle without financing leaves the first inner array empty.
			if (fList != null) {

				List<FinanciamentoParcela> fpList = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasPagas( fList.getId_financiamento() );

				// Installments are sorted in reverse of their own compareTo order.
				Collections.sort( fpList, new Comparator<FinanciamentoParcela>() {
					@Override
					public int compare(FinanciamentoParcela lhs, FinanciamentoParcela rhs) {
						return rhs.compareTo(lhs);
					}
				});

				if( fpList.size() > 0) {
					for (FinanciamentoParcela fpTmp : fpList) {

						// An installment is counted only when its payment date lies within the
						// period, both ends inclusive, compared as strings. The row's Data shows
						// the due date, not the payment date.
						if (fpTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && fpTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0) {
							jsonStringerDespesa.object()
									.key("Data").value( DateTools.fromStringUsToStringBr( fpTmp.getDt_vencimento() ) )
									.key("Descricao").value("Financiamento")
									.key("Local").value( fList.getNm_financeira() )
									.key("Parcela").value( fpTmp.getNum_parcela() + " / " + fList.getQt_parcelas() )
									.key("Tipo_Pagamento").value( CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento( fpTmp.getId_forma_pagamento() ) )
									.key("Valor_Pago").value(fpTmp.getVl_pago())
									.endObject();
							totDes += fpTmp.getVl_pago();
						}
					}
				}
			}
			//fecha array
			jsonStringerDespesa.endArray().array();

			//gerar despesas de Seguro
			//cria a lista de Seguro
			List<Seguro> sList = CarroramaDatabase.getInstance().Seguro().consultaSeguroByIdVeiculo( veiculoAtivo.getId_veiculo() );

			//cria a lista de JsonParcelaJson
			List<ParcelaJson> sjList = new ArrayList<>();

			// Insurance installments from every policy go into one ParcelaJson list so they can be
			// sorted together before writing.
			for( Seguro sTmp : sList)
			{
				//pega a lista de parcelas do Seguro
				List<SeguroParcela> spList = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasPagas( sTmp.getId_seguro() );

				Collections.sort( spList, new Comparator<SeguroParcela>() {
					@Override
					public int compare(SeguroParcela lhs, SeguroParcela rhs) {
						return rhs.compareTo(lhs);
					}
				});


				if( spList.size() > 0) {
					for (SeguroParcela spTmp : spList) {

						//Verifica as parcelas pagas
						if (spTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && spTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0)
						{
							// Holds the raw US payment date, which is converted only when written.
							// Valor_Pago is stored as text, so these rows carry a string where
							// financing, fine and other rows carry a number.
							ParcelaJson pij = new ParcelaJson();

							pij.setData(spTmp.getDt_pagamento());
							pij.setDescricao( "Seguro" );
							// Company name is looked up with type 2, where consultarPosto uses
							// type 1 for stations.
							pij.setLocal( CarroramaDatabase.getInstance().Empresa().consultaNomeById(sTmp.getId_empresa_fk(), 2) );
							pij.setParcela( spTmp.getNum_parcela() +" / "+sTmp.getQt_parcelas() );
							pij.setTipo_pagamento( CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento( spTmp.getId_forma_pagamento() ) );
							pij.setValor_pago(spTmp.getVl_pago()+"");

							sjList.add( pij );
							totDes += spTmp.getVl_pago();
						}
					}
				}

			}

			// Reverse of ParcelaJson's compareTo order, applied across all policies at once.
			Collections.sort( sjList, new Comparator<ParcelaJson>() {
				@Override
				public int compare(ParcelaJson lhs, ParcelaJson rhs) {
					return rhs.compareTo(lhs);
				}
			});
			if( sjList.size() > 0)
			{
				for (ParcelaJson p : sjList)
				{
					jsonStringerDespesa.object()
							.key("Data").value(DateTools.fromStringUsToStringBr(p.getData()))
							.key("Descricao").value(p.getDescricao())
							.key("Local").value(p.getLocal())
							.key("Parcela").value(p.getParcela())
							.key("Tipo_Pagamento").value(p.getTipo_pagamento())
							.key("Valor_Pago").value(p.getValor_pago())
							.endObject();
				}
			}

			//fecha array
			jsonStringerDespesa.endArray().array();


			// Taxes follow the insurance pattern into their own list. Local is left empty, and the
			// description is the tax type name followed by the reference year.
			List<Imposto> iList = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdVeiculo( veiculoAtivo.getId_veiculo() );

			List<ParcelaJson> pList = new ArrayList<>();
			for( Imposto iTmp : iList) {

				List<ImpostoParcela> ipList = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImpostoPagas( iTmp.getId_imposto() );

				Collections.sort( ipList, new Comparator<ImpostoParcela>() {
					@Override
					public int compare(ImpostoParcela lhs, ImpostoParcela rhs) {
						return rhs.compareTo(lhs);
					}
				});


				// The tax type is looked up once per tax, before its installments are walked.
				ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById( iTmp.getId_tipo_imposto_fk() );

				if( ipList.size() > 0) {
					for (ImpostoParcela ipTmp : ipList) {

						//Verifica as parcelas pagas
						if (ipTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && ipTmp.getDt_pagamento().compareTo(dataTerminoUs) <= 0) {

							ParcelaJson pij = new ParcelaJson();

							pij.setData(ipTmp.getDt_pagamento());
							pij.setDescricao(it.getNm_imposto() + " " + iTmp.getAno_referencia());
							pij.setLocal("");
							pij.setParcela( ipTmp.getNum_parcela() +" / "+iTmp.getQt_parcelas() );
							pij.setTipo_pagamento( CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento( ipTmp.getId_forma_pagamento() ) );
							pij.setValor_pago(ipTmp.getVl_pago()+"");

							pList.add(pij);
							totDes += ipTmp.getVl_pago();
						}
					}
				}


			}
			// Sorted across all taxes in reverse order before writing.
			Collections.sort( pList, new Comparator<ParcelaJson>() {
				@Override
				public int compare(ParcelaJson lhs, ParcelaJson rhs) {
					return rhs.compareTo(lhs);
				}
			});
			if( pList.size() > 0)
			{
				for (ParcelaJson p : pList)
				{
					jsonStringerDespesa.object()
							.key("Data").value(DateTools.fromStringUsToStringBr(p.getData()))
							.key("Descricao").value(p.getDescricao())
							.key("Local").value(p.getLocal())
							.key("Parcela").value(p.getParcela())
							.key("Tipo_Pagamento").value(p.getTipo_pagamento())
							.key("Valor_Pago").value(p.getValor_pago())
							.endObject();
				}
			}

			//fecha array
			jsonStringerDespesa.endArray().array();

			//gerar despesas de Multa
			List<Multa> mList = CarroramaDatabase.getInstance().Multa().consultarTodasMultasPagas( veiculoAtivo.getId_veiculo() );

			// Paid fines for the vehicle, sorted in reverse and then filtered by payment date. The
			// row's Data comes from the due/payment date field, and Parcela is empty.
			Collections.sort( mList, new Comparator<Multa>() {
				@Override
				public int compare(Multa lhs, Multa rhs) {
					return rhs.compareTo(lhs);
				}
			});

			for ( Multa mTmp : mList) {

				//Verifica as parcelas pagas
				if (mTmp.getDt_pagamento().compareTo(dataInicioUs) >= 0 && mTmp.getDt_pagamento().compareTo( dataTerminoUs ) <= 0) {

					jsonStringerDespesa.object()
							.key("Data").value( DateTools.fromStringUsToStringBr( mTmp.getDt_vencimento_pagamento() ) )
							.key("Descricao").value("Multa " + mTmp.getDs_multa() )
							.key("Local").value( mTmp.getLocal_multa() )
							.key("Parcela").value( "" )
							.key("Tipo_Pagamento").value( CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento( mTmp.getId_forma_pagamento() ) )
							.key("Valor_Pago").value(mTmp.getVl_pago())
							.endObject();
					totDes += mTmp.getVl_pago();
				}

			}

			//fecha array
			jsonStringerDespesa.endArray().array();

			//gerar despesas de Outros
			List<Despesa> dList = CarroramaDatabase.getInstance().Despesas().consultarTodasDespesasByIdVeiculo( veiculoAtivo.getId_veiculo() );

			// Other expenses are sorted ascending, unlike the other expense groups. They are
			// filtered by their own date, which is also the date shown.
			Collections.sort( dList, new Comparator<Despesa>() {
				@Override
				public int compare(Despesa lhs, Despesa rhs) {
					return lhs.compareTo(rhs);
				}
			});

			for ( Despesa dTmp : dList) {

				//Verifica as despesas dentro do periodo
				if ( dTmp.getDataDespesa().compareTo( dataInicioUs ) >= 0 && dTmp.getDataDespesa().compareTo( dataTerminoUs ) <= 0) {

					jsonStringerDespesa.object()
							.key("Data").value(DateTools.fromStringUsToStringBr(dTmp.getDataDespesa()))
							.key("Descricao").value(dTmp.getNomeDespesa())
							.key("Local").value( dTmp.getLocalDespesa() )
							.key("Parcela").value( "" )
							.key("Tipo_Pagamento").value( CarroramaDatabase.getInstance().FormasPagamento().consultarNomeFormaPagamento( dTmp.getIdFormaPagamento() ) )
							.key("Valor_Pago").value(dTmp.getValorDespesa())
							.endObject();
					totDes += dTmp.getValorDespesa();
				}
			}

			//fecha arrays
			jsonStringerDespesa.endArray().endArray();

			// totDes covers all five groups, counting only the rows actually written.
			setTotalDespesa(totDes);

			//fecha objeto raiz
			jsonStringerDespesa.endObject();

			// ---------------------------------------fecha bloco Despesa -----------------------------------------------------------------

			setTotalGlobal();

			// --------------------------------Inicia bloco Resumo ---------------------------------------
			jsonStringerResumo.object()
					.key("Aba_Abastecimentos").value(this.isCheckAbastecimento())
					.key("Aba_Despesas").value(this.isCheckDespesa())
					.key("Aba_Manutencoes").value(this.isCheckManutencao())
					.key("Chave").value("YOUR_API_KEY")
					.key("Combustiveis").array();

			// Fuel names are appended in the fixed order Gasolina, Etanol, Diesel, GNV, from the
			// flags just copied from the vehicle.
			if( gasolina ){
				jsonStringerResumo.value("Gasolina");
			}
			if( etanol ){
				jsonStringerResumo.value("Etanol");
			}
			if( diesel ){
				jsonStringerResumo.value("Diesel");
			}
			if( gnv ){
				jsonStringerResumo.value("GNV");
			}
			jsonStringerResumo.endArray()
					.key("Custo_Medio_Km").value( getMedioPorKm() )
					.key("Destinatarios").array();
			// Each recipient becomes one string in the array. A null list here stops toJson with a
			// NullPointerException.
			for ( String l : listaDestintarios) {
				jsonStringerResumo.value( l ) ;
			}
			jsonStringerResumo.endArray();

			// A null or blank message becomes the default text Gastos.
			if ( (getMessage() != null) && (!getMessage().trim().equals("")))
			{
				jsonStringerResumo.key("Message").value( this.getMessage());
			}else
			{
				jsonStringerResumo.key("Message").value( "Gastos");
			}

			// Percentages and money are sent as formatted text, while Total_Km and Custo_Medio_Km
			// go as raw numbers from setMedioETotalRodado.
			jsonStringerResumo.key("Nome_Usuario").value( this.getNomeUsuario() )
					.key("Percentual_Abastecimento").value( formataParaPercent( setPercentagem( getTotalAbastecimento() , isCheckAbastecimento() ) ) )
					.key("Percentual_Despesa").value( formataParaPercent( setPercentagem( getTotalDespesa() , isCheckDespesa() ) ) )
					.key("Percentual_Manutencao").value( formataParaPercent( setPercentagem( getTotalManutencao() , isCheckManutencao() ) ) )
					.key("Periodo_Ate").value( this.getDataTermino() )
					.key("Periodo_De").value( this.getDataInicio() )
					.key("Total_Abastecimentos").value( formataParaDoubleBR( this.getTotalAbastecimento() ) )
					.key("Total_Despesas").value( formataParaDoubleBR( this.getTotalDespesa() ) )
					.key("Total_Km").value( this.getTotalRodado() )
					.key("Total_Manutencoes").value( formataParaDoubleBR( this.getTotalManutencao() ) )
					.key("Veiculo_Ano_Fabricacao").value( v.getAno_fabricacao() )
					.key("Veiculo_Ano_Modelo").value( v.getAno_modelo() )
					.key("Veiculo_Apelido").value( v.getApelido() )
					.key("Veiculo_Marca").value( CarroramaDatabase.getInstance().Marca().consultarNomeMarca(v.getId_marca_fk()) )
					.key("Veiculo_Modelo").value( CarroramaDatabase.getInstance().Modelo().consultarNomeModelo(v.getId_modelo_fk()) )
					.key("Veiculo_Placa").value( v.getPlaca() )
					.key("Sistema_Operacional").value( this.getOperationalSystem() )
					.key("Versao_App").value( this.getAppVersion() )
					.endObject();
			//--------------------------------------- fecha bloco Resumo ---------------------------------------------------

			JSONStringer js = new JSONStringer();
			// Sections are parsed back from their strings into JSONObjects so they nest as objects
			// rather than as quoted strings. Only checked tabs are included; resumo always is.
			js.object();
			if(isCheckAbastecimento()){
				js.key("abastecimentos").value(new JSONObject( jsonStringerAbastecimento.toString()) );
			}
			if( isCheckManutencao()){
				js.key("manutencoes").value(new JSONObject(  jsonStringerManutencao.toString() ) );
			}
			if( isCheckDespesa()){
				js.key("despesas").value(new JSONObject( jsonStringerDespesa.toString() ) );
			}

			js.key("resumo").value(new JSONObject( jsonStringerResumo.toString() ) ).endObject();

			return js.toString();

		} catch (JSONException e) {

			// The JSONException is reported to analytics as a non-fatal exception with its stack
			// trace, then rethrown unchecked, so callers never receive partial JSON.
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
					.setDescription(DataTools.stackTraceString(e))
					.setFatal(false)/*  The exception was handled  */
					.build());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the station label as the company name, " - ", then the station name, looking up the
	 * company with type 1.
	 */
	private String consultarPosto(Abastecimento a) {

		Posto posto = CarroramaDatabase.getInstance().Posto().consultaPostoById( a.getId_posto() );

		int idEmpresa = posto.getId_empresa_fk();
		return CarroramaDatabase.getInstance().Empresa().consultaNomeById( idEmpresa , 1 ).concat( " - " + posto.getNome() );
	}

	/**
	 * Multiplies the fraction by 100 and keeps one decimal with no grouping. 0.256 gives 25.6
	 * followed by " %", using the default locale's decimal separator.
	 */
	public String formataParaPercent( double dado ) {

		DecimalFormat df = new DecimalFormat("########0.0");
		return df.format( dado * 100 ) + " %";
	}

	/**
	 * @param dado double
	 * @return StringBr
     */
	public String formataParaDoubleBR( double dado ) {
		// Uses the locale DateTools returns for pt_BR and always shows two decimals. Under the
		// Brazilian locale, 1234.5 becomes 1.234,50.
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		return nf.format(dado);
	}
}
