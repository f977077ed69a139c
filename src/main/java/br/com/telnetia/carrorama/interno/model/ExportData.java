/*
 * Builds the JSON payload that exports a vehicle's refueling, maintenance and expense report for
 * one period. The constructor keeps the period both in the Brazilian form given and in the US form
 * used by the DAO queries. toJson reads the recipient list, message, tab flags, user name, app and
 * system strings, and the mileage values from setMedioETotalRodado, so these must be set before it
 * runs. toJson queries records through the AppD singleton's DAOs and writes each category as its
 * own JSON object while summing its total into the instance fields. Only after all three totals
 * exist does it compute the global total and the percentages for the summary object.
 */
package br.com.telnetia.carrorama.interno.model;

import android.content.Context;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.dao.CombustiveisCtDAO;
import br.com.telnetia.carrorama.interno.dao.FormasPagamentoDAO;
import br.com.telnetia.carrorama.interno.dao.MarcasDAO;
import br.com.telnetia.carrorama.interno.dao.ModelosDAO;
import br.com.telnetia.carrorama.interno.dao.PostoDAO;
import br.com.telnetia.carrorama.interno.dao.VeiculosDAO;
import br.com.telnetia.carrorama.relatorio.gastos.model.ParcelaJson;
import br.com.telnetia.g2framework.DateTools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ExportData {

		private double 					totalRodado;
		private double 					medioPorKm;
		private boolean 				gasolina;
		private boolean 				gnv;
		private boolean					etanol;
		private boolean					diesel;
		private boolean					checkManutencao;
		private boolean 				checkAbastecimento;
		private boolean 				checkDespesa;
		private String 					nomeUsuario;
		private String					appVersion;
		private String					message;
		private String					operationalSystem;
		private double 					TotalGlobal;
		private double					TotalAbastecimento;
		private double					TotalDespesa;
		private double					TotalManutencao;
		/**
		 * Recipient addresses written to the summary's Destinatarios array; toJson iterates this
		 * list, so it must be set and non-null first.
		 */
		private List<String>			listaDestintarios;
		private List<Abastecimento> 	listaAbastecimento;
		private List<Manutencao> 		listaManutencao;
		private List<Despesa> 			listaDespesa;
		
		/**
		 * Resolved once when the instance is created; every category query keyed by vehicle id
		 * uses this snapshot.
		 */
		private final Veiculo			veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		/**
		 * US-form period bounds. They are passed to the DAO queries and compared as strings
		 * against record dates, with both ends inclusive.
		 */
		private String dataInicioUs;
		private String dataTerminoUs;
		/**
		 * Period strings exactly as received, emitted unchanged as Periodo_De and Periodo_Ate in
		 * the summary.
		 */
		private String dataInicio;
		private String dataTermino;
		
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
		 * Loads this period's refuelings for the captured vehicle, then sorts them in the
		 * ascending order defined by Abastecimento.compareTo. The two setters below do the same
		 * for maintenance and expense records.
		 */
		public void setListaAbastecimento() {
			this.listaAbastecimento = AppD.getInstance().abastecimento.buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);
			Collections.sort(this.listaAbastecimento,
					new Comparator<Abastecimento>() {
					public int compare(Abastecimento ab1, Abastecimento ab2) {
						return ab1.compareTo(ab2);    
					}
				});
		}

		public List<Manutencao> getListaManutencao() {
			return listaManutencao;
		}

		public void setListaManutencao() {
			this.listaManutencao = AppD.getInstance().manutencao.buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);
			Collections.sort(this.listaManutencao,
					new Comparator<Manutencao>() {
					public int compare(Manutencao man1, Manutencao man2) {
						return man1.compareTo(man2);    
					}
				});
		}

		public List<Despesa> getListaDespesa() {
			return listaDespesa;
		}

		public void setListaDespesa() {
			this.listaDespesa = AppD.getInstance().despesas.buscaRelatorioGastos(veiculoAtivo.getId_veiculo(), dataInicioUs, dataTerminoUs);
			Collections.sort(this.listaDespesa,
					new Comparator<Despesa>() {
					public int compare(Despesa des1, Despesa des2) {
						return des1.compareTo(des2);    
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

		public void setGasolina(boolean gasolina) {
			this.gasolina = gasolina;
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
		 * The Brazilian-form dates are converted once here. Every query and range check later in
		 * the class relies on the US form.
		 */
		public ExportData(Context context, String periodo_de, String periodo_ate) {
			this.dataInicioUs = DateTools.fromStringBrToStringUs(periodo_de);
			this.dataTerminoUs = DateTools.fromStringBrToStringUs(periodo_ate);
			this.dataInicio = periodo_de;
			this.dataTermino = periodo_ate;
		}

		/**
		 * Cost per km is the total cost in the period divided by the odometer span. For example, a
		 * total of 500.0 with first reading 10000 and last 11000 gives 0.5. When the span is zero
		 * or negative, the division is skipped, so medioPorKm holds the undivided total and
		 * totalRodado holds that span.
		 */
		public void setMedioETotalRodado(int id_veiculo) {
			
			int 	km_inicial 	= AppD.getInstance().comum.retornaPrimeiroHodometro(id_veiculo, dataInicioUs, dataTerminoUs);
			int 	km_final 	= AppD.getInstance().comum.retornaUltimoHodometro(id_veiculo, dataInicioUs, dataTerminoUs);
			
			double 	custo_medio = AppD.getInstance().comum.retornaCustoTotal(id_veiculo, dataInicioUs, dataTerminoUs);
			int 	km_percorrida = km_final - km_inicial;
					
			if ( km_percorrida > 0 ) {
				custo_medio = custo_medio/(double)km_percorrida;
			}
			
			this.setMedioPorKm(custo_medio);
			this.setTotalRodado(km_percorrida);
			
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
			this.TotalAbastecimento = totalAbastecimento;
		}

		public double getTotalDespesa() {
			return TotalDespesa;
		}

		public void setTotalDespesa(double totalDespesa) {
			this.TotalDespesa = totalDespesa;
		}

		public double getTotalManutencao() {
			return TotalManutencao;
		}

		public void setTotalManutencao(double totalManutencao) {
			this.TotalManutencao = totalManutencao;
		}

		/**
		 * Sums all three category totals whatever the tab flags are, so it must run after toJson
		 * has set each total.
		 */
		public void setTotalGlobal() {
			this.TotalGlobal = getTotalAbastecimento() + getTotalDespesa() + getTotalManutencao();
		}	

	    /**
	     * Returns a fraction, not a percentage. For example, totals of 300, 100 and 100 give 300 /
	     * 500 = 0.6 for the first. An unchecked flag or a zero item total yields 0, and
	     * setTotalGlobal must already have run.
	     */
	    public double setPercentagem ( double totalItem, boolean checado ){
	    	double retorno = 0d;
	    	
	    	if ( totalItem != 0 && checado ) {
	    		retorno = ( totalItem / getTotalGlobal() );
	    	}
	    	
	    	return retorno;
	    }
	    
		/**
		 * The three lists come from the caller and are iterated even when their tab is unchecked,
		 * because their totals feed the percentages. Each category is built in its own
		 * JSONStringer and later reparsed into a JSONObject, so every builder must be fully closed
		 * before it is nested in the final object.
		 */
		public String toJson(final List<Abastecimento> listaAbastecimento, final List<Manutencao> listaManutencao, final List<Despesa> listaDespesa ) {
	
		  VeiculosDAO 				vD = AppD.getInstance().veiculo; 
		  // The vehicle is fetched again here for the fuel flags and the descriptive summary
		  // fields, while the expense queries below use the snapshot from construction.
		  final Veiculo 			v = vD.retornaVeiculoAtivo();
		  
		  this.setGasolina(v.isCb_gasolina());
		  this.setGnv(v.isCb_gnv());
		  this.setEtanol(v.isCb_etanol());
		  this.setDiesel(v.isCb_diesel());
	
		  PostoDAO 					pD = AppD.getInstance().posto ;  
		  CombustiveisCtDAO 		cD = AppD.getInstance().combustivel ;
		  FormasPagamentoDAO 		fD = AppD.getInstance().formasPagamento;
	      
		  ModelosDAO		 		 modeloD				= AppD.getInstance().modelo;
	      MarcasDAO		 		 	 marcaD					= AppD.getInstance().marca;
	      
		  // Emitted unchanged as the Chave entry of the summary.
		  String 					chaveMd5 				= "YOUR_EXPORT_KEY";
	      
			try {
				  JSONStringer jsonStringerAbastecimento  = new JSONStringer();
				  JSONStringer jsonStringerResumo         = new JSONStringer();
				  JSONStringer jsonStringerDespesa        = new JSONStringer();
				  JSONStringer jsonStringerManutencao     = new JSONStringer();
	
				  double totAbast = 0d;
				  double totMan   = 0d;
				  double totDes   = 0d;
				  
				  // The output shape is an object with one key whose array holds one object per
				  // refueling, and names are looked up by id through the DAOs.
				  jsonStringerAbastecimento.object().key( "Lista_Abastecimentos" ).array();				
					for (Abastecimento a : listaAbastecimento) {
						jsonStringerAbastecimento	.object()
													.key( "Combustivel" 	).value( cD.consultarNomeTipoCombustivel(a.getId_combustivel() ) )
													.key( "Data" 			).value( DateTools.fromStringUsToStringBr( a.getDt_abastecimento() ) )
													.key( "Hodometro" 		).value( a.getHodometro() )
													.key( "Litros" 			).value( a.getQt_litros() )
													.key( "Posto" 			).value( pD.consultaNomePostoById( a.getId_posto() ) )
													.key( "Tanque_Cheio" 	).value( a.getTanque_cheio() )
													.key( "Tipo_Pagamento" 	).value( fD.consultarNomeFormaPagamento( a.getId_forma_pagamento() ) )
													.key( "Valor_Litro" 	).value( a.getVlLitro() )
													.key( "Valor_Total" 	).value( a.getVlTotal() )
													.endObject();
						totAbast += a.getVlTotal();
					}
					// The total is stored before the summary is written, because setTotalGlobal
					// and setPercentagem read it back from the field.
					this.setTotalAbastecimento( totAbast );
					jsonStringerAbastecimento.endArray().endObject();
	
					jsonStringerManutencao.object().key( "Lista_Manutencoes" ).array();
					for (Manutencao m : listaManutencao) {
						jsonStringerManutencao	.object()
												.key( "Data" 				).value( DateTools.fromStringUsToStringBr( m.getDt_manutencao() ) )
												.key( "Hodometro" 			).value( m.getHodometro() )
												.key( "Local" 				).value( m.getLocal() )
												.key( "Revisao" 			).value( m.getRevisao() )
												.key( "Tipo_Manutencao" 	).value( m.getNm_manutencao() )
												.key( "Tipo_Pagamento" 		).value( fD.consultarNomeFormaPagamento( m.getId_forma_pagamento() ) )
												.key( "Valor_Pago" 			).value( m.getVl_total() )
												.endObject();
						totMan += m.getVl_total();
					}
					
					this.setTotalManutencao( totMan );
					jsonStringerManutencao.endArray().endObject();
	
					// Despesas are grouped in sub-arrays: financing, insurance, taxes, fines and other expenses
					jsonStringerDespesa.object().key( "Lista_Despesas" ).array().array();
					
					// Financing installments are the first sub-array. If no financing exists the
					// sub-array stays empty, but it is still opened and closed so the later groups
					// keep their positions.
					Financiamento fList = AppD.getInstance().financiamento.consultarFinanciamentoByIdVeiculo( veiculoAtivo.getId_veiculo() );
					
					if ( fList != null ) {
						List<FinanciamentoParcela> fpList   = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasPagas(fList.getId_financiamento());
					 	// Swapping the arguments gives the reverse of
					 	// FinanciamentoParcela.compareTo's order.
					 	Collections.sort( fpList, new Comparator<FinanciamentoParcela> (){
							@Override
							public int compare( FinanciamentoParcela obj1, FinanciamentoParcela obj2 ) {
								return obj2.compareTo( obj1 );
							}
		             	});
	
						if ( fpList.size() > 0 ) {
							for (FinanciamentoParcela fpTmp : fpList) {
								// Keeps an installment only when its payment date lies within the
								// period, bounds included, by string comparison. The Data field
								// shows the due date, not the payment date.
								if (  !( fpTmp.getDt_pagamento().compareTo( dataInicioUs ) < 0 || fpTmp.getDt_pagamento().compareTo( dataTerminoUs ) > 0 ) ) {
									jsonStringerDespesa	.object()
														.key( "Data" 				).value( DateTools.fromStringUsToStringBr( fpTmp.getDt_vencimento() ) )
														.key( "Descricao" 			).value( "Financiamento" )	
														.key( "Local" 				).value( fList.getNm_financeira() )
														.key( "Parcela" 			).value( fpTmp.getNum_parcela() + " / " + fList.getQt_parcelas() )
														.key( "Tipo_Pagamento" 		).value( fD.consultarNomeFormaPagamento( fpTmp.getForma_pagamento() ) )
														.key( "Valor_Pago" 			).value( fpTmp.getVl_pago() )
														.endObject();
									totDes += fpTmp.getVl_pago();
								}
							}
						}
					}
					// Closes the financing sub-array and opens the insurance one. Each later group
					// boundary uses the same endArray().array() pair.
					jsonStringerDespesa.endArray().array();
					
					List<Seguro>						sList				= AppD.getInstance().seguro.consultaSeguroByIdVeiculo(veiculoAtivo.getId_veiculo());
					List<SeguroParcela>					spList 				= null;
					
					// Insurance installments from all policies are gathered here first and then
					// sorted together, so the written order follows ParcelaJson.compareTo across
					// policies.
					List<ParcelaJson> sjList = new ArrayList<ParcelaJson>();
					
					// Each paid installment of each policy is collected and added to totDes. No
					// period check is applied in this loop.
					for (final Seguro sTmp : sList) {
						spList = AppD.getInstance().seguroParcela.consultarParcelasPagas( sTmp.getId_seguro() );
					 	Collections.sort( spList, new Comparator<SeguroParcela> (){
							@Override
							public int compare( SeguroParcela obj1, SeguroParcela obj2 ) {
								return obj2.compareTo( obj1 );
							}
		             	});
	
						if ( spList.size() > 0 ) {
							for (final SeguroParcela spTmp : spList) {
								ParcelaJson pij = new ParcelaJson();
								
								pij.setData( spTmp.getDt_pagamento() );
								pij.setDescricao("Seguro");
								pij.setLocal(sTmp.getNm_seguradora());
								pij.setParcela( spTmp.getNum_parcela() + " / " + sTmp.getQt_parcelas());
								pij.setTipo_pagamento( fD.consultarNomeFormaPagamento( spTmp.getForma_pagamento() ) );
								// The amount is stored as a string, so Valor_Pago is a JSON string
								// for insurance and tax entries but a number for the other groups.
								pij.setValor_pago( spTmp.getVl_pago() + "" );
								
								sjList.add(pij);
								
								totDes += spTmp.getVl_pago();
							}
						}
					}
					
					Collections.sort( sjList, new Comparator<ParcelaJson> (){
						@Override
						public int compare( ParcelaJson obj1, ParcelaJson obj2 ) {
							return obj2.compareTo( obj1 );
						}
	             	});
					
					if ( sjList.size() > 0 ) {
						for (ParcelaJson p : sjList) {
							jsonStringerDespesa	.object()
												.key( "Data" 				).value( DateTools.fromStringUsToStringBr( p.getData() ) )
												.key( "Descricao" 			).value( p.getDescricao() )
												.key( "Local" 				).value( p.getLocal() )
												.key( "Parcela" 			).value( p.getParcela() )
												.key( "Tipo_Pagamento" 		).value( p.getTipo_pagamento() )
												.key( "Valor_Pago" 			).value( p.getValor_pago() )
												.endObject();
						}
					}
	
					jsonStringerDespesa.endArray().array();
					
					List<Imposto> iList   							= AppD.getInstance().imposto.consultarTodosImpostoPorVeiculo(veiculoAtivo.getId_veiculo());
					List<ImpostoParcela> ipList 					= null;
					
					final List<ParcelaJson> iParcelaJsonList 		= new ArrayList<ParcelaJson>();
									
					for (Imposto iTmp : iList) {
						ipList = AppD.getInstance().impostoParcela.consultarImpostoParcelasByIdImpostoPagas(iTmp.getId_imposto());
				 		
						Collections.sort( ipList, new Comparator<ImpostoParcela> (){
							@Override
							public int compare( ImpostoParcela obj1, ImpostoParcela obj2 ) {
								return obj2.compareTo( obj1 );
							}
		             	});
				 		
				 		// Looked up once per tax to build the description as the tax-type name
				 		// followed by the reference year.
				 		final ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById( iTmp.getId_tipo_imposto_fk() );
	
						if ( ipList.size() > 0 ) {
							for (ImpostoParcela ipTmp : ipList) {
								
								// Same inclusive period check on the payment date as for
								// financing.
								if ( !( ipTmp.getDt_pagamento().compareTo( dataInicioUs ) < 0 || ipTmp.getDt_pagamento().compareTo( dataTerminoUs ) > 0 ) ) {
									
									ParcelaJson pij = new ParcelaJson();
									
									pij.setData( ipTmp.getDt_pagamento() );
									pij.setDescricao( it.getNm_imposto() + " " + iTmp.getAno_referencia() );
									// Taxes carry no location, so an empty string keeps the same
									// keys as the other groups.
									pij.setLocal( "" );
									pij.setParcela( ipTmp.getNum_parcela() + " / " + iTmp.getQt_parcelas() );
									pij.setTipo_pagamento( fD.consultarNomeFormaPagamento( ipTmp.getForma_pagamento() ) );
									pij.setValor_pago( ipTmp.getVl_pago() + "" );
									
									iParcelaJsonList.add(pij);
									
									totDes += ipTmp.getVl_pago();
									
								}
							}
						}
					}
				 	
				 	Collections.sort( iParcelaJsonList, new Comparator<ParcelaJson> (){
						@Override
						public int compare( ParcelaJson obj1, ParcelaJson obj2 ) {
							return obj2.compareTo( obj1 );
						}
	             	});
					
					if ( iParcelaJsonList.size() > 0 ) {
						for (ParcelaJson p : iParcelaJsonList) {
							jsonStringerDespesa	.object()
												.key( "Data" 				).value( DateTools.fromStringUsToStringBr( p.getData() ) )
												.key( "Descricao" 			).value( p.getDescricao() )
												.key( "Local" 				).value( p.getLocal() )
												.key( "Parcela" 			).value( p.getParcela() )
												.key( "Tipo_Pagamento" 		).value( p.getTipo_pagamento() )
												.key( "Valor_Pago" 			).value( p.getValor_pago() )
												.endObject();
						}
					}
	
					// Closes the tax sub-array and opens the fines sub-array.
					jsonStringerDespesa.endArray().array();
	
					// Paid fines are written in the reverse of Multa.compareTo's order. Each one
					// is added to totDes without a period check, and its Parcela is empty.
					List<Multa> mList = AppD.getInstance().multa.consultarTodasMultasPagas(veiculoAtivo.getId_veiculo());
				 	Collections.sort( mList, new Comparator<Multa> (){
						@Override
						public int compare( Multa obj1, Multa obj2 ) {
							return obj2.compareTo( obj1 );
						}
	             	});
	
					for (Multa mTmp : mList) {
						jsonStringerDespesa	.object()
											.key( "Data" 				).value( DateTools.fromStringUsToStringBr( mTmp.getDt_vencimento_pagamento() ) )
											.key( "Descricao" 			).value( "Multa " +mTmp.getDs_multa() )
											.key( "Local" 				).value( mTmp.getLocal_multa() )
											.key( "Parcela" 			).value( "" )
											.key( "Tipo_Pagamento" 		).value( fD.consultarNomeFormaPagamento( mTmp.getForma_pagamento() ) )
											.key( "Valor_Pago" 			).value( mTmp.getVl_pago() )
											.endObject();
						totDes += mTmp.getVl_pago();
					}

					jsonStringerDespesa.endArray().array();
				 	
					// Other expenses are sorted in the ascending compareTo order, unlike the
					// reversed groups above, and then filtered by the inclusive period check on
					// the expense date.
					List<Despesa> dList =AppD.getInstance().despesas.consultarTodasDespesasByIdVeiculo(veiculoAtivo.getId_veiculo());
				 	Collections.sort( dList, new Comparator<Despesa> (){
						@Override
						public int compare( Despesa obj1, Despesa obj2 ) {
							return obj1.compareTo( obj2 );
						}
	             	});
				 	
					for (Despesa dTmp : dList) {
						
						if ( !( dTmp.getDt_despesa().compareTo( dataInicioUs ) < 0 || dTmp.getDt_despesa().compareTo( dataTerminoUs ) > 0 ) ) {
							jsonStringerDespesa	.object()
											.key( "Data" 				).value( DateTools.fromStringUsToStringBr( dTmp.getDt_despesa() ) )
											.key( "Descricao" 			).value( dTmp.getNm_despesa() )
											.key( "Local" 				).value( dTmp.getLocal_despesa() )
											.key( "Parcela" 			).value( "" )
											.key( "Tipo_Pagamento" 		).value( fD.consultarNomeFormaPagamento( dTmp.getId_forma_pagamento() ) )
											.key( "Valor_Pago" 			).value( dTmp.getVl_despesa() )
											.endObject();
							totDes += dTmp.getVl_despesa();
						}
					}
	
					// Closes the last sub-array and then the outer Lista_Despesas array, leaving
					// exactly five sub-arrays.
					jsonStringerDespesa.endArray().endArray();
	
					// totDes includes financing, insurance, tax, fine and other-expense amounts as
					// accumulated above.
					this.setTotalDespesa( totDes );
					jsonStringerDespesa.endObject();
	
					// Must follow all three category setters; the percentages written below divide
					// by this sum.
					this.setTotalGlobal();
	
					jsonStringerResumo	.object()
	
										.key( "Aba_Abastecimentos" 			).value( this.isCheckAbastecimento() )
										.key( "Aba_Despesas"				).value( this.isCheckDespesa() )
										.key( "Aba_Manutencoes" 			).value( this.isCheckManutencao() )
										.key( "Chave" 						).value( chaveMd5 )
										.key( "Combustiveis" 				).array();
	
										// Fuel names come from the flags copied from the vehicle
										// at the start of this method, in a fixed order.
										if ( gasolina ) 						  jsonStringerResumo.value( "Gasolina" );
										if ( etanol )							  jsonStringerResumo.value( "Etanol" );
										if ( diesel ) 							  jsonStringerResumo.value( "Diesel" );
										if ( gnv ) 								  jsonStringerResumo.value( "GNV" );
	
										jsonStringerResumo.endArray()
										.key( "Custo_Medio_Km" 				).value( this.getMedioPorKm() )
										.key( "Destinatarios" 				).array();
	
										// A null recipient list throws a NullPointerException
										// here, which the JSONException handler does not catch.
										for (String s : listaDestintarios) {
											jsonStringerResumo.value( s.toString() );
										}
	
										jsonStringerResumo.endArray();
	
										// A null or whitespace-only message falls back to
										// "Gastos", so Message is always present.
										if ( this.getMessage() != null && !this.getMessage().trim().equals( "" ) ) {
											jsonStringerResumo.key( "Message" 	).value( this.getMessage() );
										} else {
											jsonStringerResumo.key( "Message" 	).value( "Gastos" );
										}
	
					jsonStringerResumo	.key( "Nome_Usuario" 					).value( this.getNomeUsuario() )
										.key( "Percentual_Abastecimento" 		).value( this.formataParaPercent( this.setPercentagem( this.getTotalAbastecimento() , this.isCheckAbastecimento() ) ) )
										.key( "Percentual_Despesa" 				).value( this.formataParaPercent( this.setPercentagem( this.getTotalDespesa() , this.isCheckDespesa() ) ) )
										.key( "Percentual_Manutencao" 			).value( this.formataParaPercent( this.setPercentagem( this.getTotalManutencao() , this.isCheckManutencao() ) ) )
										.key( "Periodo_Ate" 					).value( this.getDataTermino() )
										.key( "Periodo_De" 						).value( this.getDataInicio() )
										.key( "Total_Abastecimentos" 			).value( this.formataParaDoubleBR( this.getTotalAbastecimento() ) )
										.key( "Total_Despesas" 					).value( formataParaDoubleBR( this.getTotalDespesa() ) )
										.key( "Total_Km" 						).value( this.getTotalRodado() )
										.key( "Total_Manutencoes" 				).value( formataParaDoubleBR( this.getTotalManutencao() ) )
										.key( "Veiculo_Ano_Fabricacao" 			).value( v.getAno_fabricacao()  )
										.key( "Veiculo_Ano_Modelo" 				).value( v.getAno_modelo() )
										.key( "Veiculo_Apelido" 				).value( v.getApelido() )
										.key( "Veiculo_Marca" 					).value( marcaD.consultarNomeMarca( v.getId_marca_fk() ) )
										.key( "Veiculo_Modelo" 					).value( modeloD.consultarNomeModelo( v.getId_modelo_fk() ) )
										.key( "Veiculo_Placa" 					).value( v.getPlaca() )
										.key( "Sistema_Operacional" 			).value( this.getOperationalSystem() )
										.key( "Versao_App" 						).value( this.getAppVersion() )
										.endObject();
	
				  // The final object nests each checked category under its own key, and the
				  // summary is always included.
				  JSONStringer 					  js  						= new JSONStringer();
	
				  js.object();
				  if ( this.isCheckAbastecimento() ) js.key( "abastecimentos" ).value(	new JSONObject( jsonStringerAbastecimento.toString() ) );
				  if ( this.isCheckManutencao()    ) js.key( "manutencoes"    ).value(	new JSONObject( jsonStringerManutencao.toString() ) );
				  if ( this.isCheckDespesa()       ) js.key( "despesas"       ).value(	new JSONObject( jsonStringerDespesa.toString() ) );

				  js.key( "resumo" ).value( new JSONObject( jsonStringerResumo.toString() ) ).endObject();
	
				  return js.toString();
	
			} catch (JSONException e) {
				// Any JSON building or parsing error is rethrown unchecked, so callers get no
				// partial result.
				throw new  RuntimeException(e);
			}
	
		}

		/**
		 * Formats a fraction as a percentage with one decimal digit and at least one integer
		 * digit, using the default locale's decimal symbol. For example, 0.1234 becomes 12.3 and
		 * then "12.3 %".
		 */
		public String formataParaPercent ( double dado ) {
			String value = "";
			
			//Definimos o formato que desejamos.
			DecimalFormat df = new DecimalFormat("########0.0");
			
			value = String.valueOf(df.format( (dado) * 100  ) );
				
			return value.concat( " %" );
			
		}

		public String formataParaDoubleBR ( final double dado ) {
			
			String  	  valueS = null;
			
			// Amounts are formatted with the locale found for "pt_BR", which is independent of the
			// device default. With Brazilian Portuguese symbols, 1234.5 becomes "1.234,50".
			final  Locale ptBR 	 = DateTools.searchLocaleByString( "pt_BR" );
			
	        final  NumberFormat nf = NumberFormat.getInstance( ptBR );
	        
            // Setting both limits forces exactly two fraction digits, so 7 becomes "7,00" and
            // extra digits are rounded away.
            nf.setMaximumFractionDigits( 2 );
            nf.setMinimumFractionDigits( 2 );
	        
	        valueS = nf.format( dado );

			return valueS;
		}


}
