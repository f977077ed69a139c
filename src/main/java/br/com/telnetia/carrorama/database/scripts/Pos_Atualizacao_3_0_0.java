/*
 * Regenerates scheduled notifications from records already stored, one public method per kind of
 * record: financing installments, insurance installments and expiry, tax installments, fines,
 * maintenance, and driver licence plus licensing. Each method reads every row through the
 * CarroramaDatabase singleton and hands dates, vehicle ids and record ids to the
 * notificationsManager held by the CarroramaDelegate singleton. The methods share no state and do
 * not call one another, so they can run in any order; each one expects the database and
 * notificationsManager to be ready.
 */
package br.com.telnetia.carrorama.database.scripts;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;

import java.util.List;

public class Pos_Atualizacao_3_0_0 {
	
	// Notificações de Financiamento ---------------------------------------------------------------
	public void inserirNotificacoesFinanciamento () {
		
		// Installments are read on their own, so each one needs a separate lookup of its financing
		// to get the vehicle id; every id_financiamento_fk must resolve to a financing, because f
		// is dereferenced with no check.
		List<FinanciamentoParcela> financiamentoParcelas = CarroramaDatabase.getInstance()
																.FinanciamentoParcelas().selectAll();
		
		for(FinanciamentoParcela fp : financiamentoParcelas){
			Financiamento f = CarroramaDatabase.getInstance().Financiamento()
									.consultarFinanciamentoById(fp.getId_financiamento_fk());
			
			CarroramaDelegate.getInstance().notificationsManager
				.novaNotificacaoParcFinanciamento(fp.getDt_vencimento(), f.getId_veiculo_fk(),
												  fp.getId_parcela());
		}
		
	}
	// ---------------------------------------------------------------------------------------------

	// Notificações de Seguros ---------------------------------------------------------------------
	public void inserirNotificacoesSeguros () {
		
		List<Seguro> seguros = CarroramaDatabase.getInstance()
											.Seguro().consultaTodosSeguros();
		
		for(Seguro s : seguros){
			
			// Installments are fetched per insurance, so each insurance gets one notification per
			// installment plus one expiry notification from dt_validade after the inner loop; an
			// insurance with no installments still gets its expiry notification.
			List<SeguroParcela> seguroParcelas = CarroramaDatabase.getInstance()
														.SeguroParcela().consultarTodasParcelasByIdSeguro(s.getId_seguro());
			
			for(SeguroParcela sp : seguroParcelas){
				
				CarroramaDelegate.getInstance().notificationsManager
					.novaNotificacaoParcSeguro(sp.getDt_vencimento(), s.getId_veiculo_fk(),
											   sp.getId_parcela());
				
			}
			
			CarroramaDelegate.getInstance().notificationsManager
				.novaNotificacaoFimSeguro(s.getDt_validade(), s.getId_veiculo_fk(),
										  s.getId_seguro());
		}
	}
	// ---------------------------------------------------------------------------------------------
	
	// Notificações de Impostos (IPVA, DPVAT e Licenciamento) --------------------------------------
	public void inserirNotificacoesImpostos () {
		List<Imposto> impostos = CarroramaDatabase.getInstance().Imposto().selectAll();
		
		for(Imposto i : impostos){
			
			List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance()
									.ImpostoParcela().consultarImpostoParcelasByIdImposto(i.getId_imposto());
			
			for(ImpostoParcela ip : parcelas){
				
				// The tax type picks the notification: 1 calls novaNotificacaoParcDpvat, 2 calls
				// novaNotificacaoParcIpva and 3 calls novaNotificacaoParcLicenciamento, while
				// installments of any other type id get none; the type belongs to the tax but is
				// checked again for each installment.
				if(i.getId_tipo_imposto_fk() == 1){
					
					CarroramaDelegate.getInstance().notificationsManager
										.novaNotificacaoParcDpvat(ip.getDt_vencimento(), i.getId_veiculo_fk(),
																  ip.getId_parcela());
				
				}else if (i.getId_tipo_imposto_fk() == 2){
					
					CarroramaDelegate.getInstance().notificationsManager
									.novaNotificacaoParcIpva(ip.getDt_vencimento(), i.getId_veiculo_fk(),
										  ip.getId_parcela());
					
				}else if (i.getId_tipo_imposto_fk() == 3){
					
					CarroramaDelegate.getInstance().notificationsManager
										.novaNotificacaoParcLicenciamento(ip.getDt_vencimento(), i.getId_veiculo_fk(),
												  ip.getId_parcela());
					
				}
				
			}
			
		}
	}
	// ---------------------------------------------------------------------------------------------
	
	// Notificações de Multas ----------------------------------------------------------------------
	public void inserirNotificacoesMultas (){
		
		List<Multa> multas = CarroramaDatabase.getInstance().Multa().selectAll();
		
		// One notification per fine, built from its payment due date, with no filter on that date.
		for(Multa m : multas){
			
			CarroramaDelegate.getInstance().notificationsManager
								.novaNotificacaoMulta(m.getDt_vencimento_pagamento(), m.getId_veiculo_fk(),
													  m.getId_multa());
			
		}
		
	}
	// ---------------------------------------------------------------------------------------------
	
	// Notificações de Manutenções -----------------------------------------------------------------
	public void inserirNotificacoesManutencao (){
		
		List<Manutencao> manutencoes = CarroramaDatabase.getInstance().Manutencao().selectAll();

		// Each maintenance is passed on with its validity date, vehicle id and id, whatever that
		// date is.
		for(Manutencao m : manutencoes){
			
			CarroramaDelegate.getInstance().notificationsManager
									.novaNotificacaoManutencoes(m.getDataValidade(), m.getIdVeiculo(),
																m.getIdManutencao());
			
		}		
	}
	// ---------------------------------------------------------------------------------------------
	
	// Notificações da CNH e Licenciamento ---------------------------------------------------------
	public void inserirNotificacoesCondutorELicenciamento (){
		
		List<Condutor> condutores = CarroramaDatabase.getInstance().Condutores().consultarTodosCondutores();
		
		for(Condutor c : condutores){
			
			// Drivers with an empty CNH expiry are skipped; the value must not be null, since
			// equals is called on it.
			if(!c.getVencimento_cnh().equals("")){
				
				CarroramaDelegate.getInstance().notificationsManager
										.novaNotificacaoCnh(c.getVencimento_cnh(), c.getId_condutor());
				
			}			
			
		}
		
		// Licensing is handled by the helper once after the driver loop, however many drivers
		// exist.
		PrazoLicenciamentoHelper plh = new PrazoLicenciamentoHelper();
		plh.consultaLicenciamento();
		
	}
	// ---------------------------------------------------------------------------------------------
}
