package br.com.telnetia.carrorama.interno.helper;

import android.content.Context;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Alerta;
import br.com.telnetia.carrorama.interno.model.AlertasModel;
import br.com.telnetia.carrorama.interno.model.Condutor;
import br.com.telnetia.carrorama.interno.model.Configuracao;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.carrorama.interno.model.ImpostosTipos;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.Notificacao;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.interno.notifications.NotificationsManager;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the alert list from three sources: upcoming alerts from notifications, overdue items for
 * each enabled configuration, and km-based maintenance per vehicle. The result is filtered by the
 * month window and then sorted.
 */
public class AlertasHelper {
	
	private final Context mContext;

	/**
	 * These three fields hold the key of the last notification admitted by analiseDeRequisitos.
	 * They live on the instance and are reset at the start of each call to getAlertasList.
	 */
	private int alertId;
	private int veiculoId;
	private int ano;

	public AlertasHelper(Context context) {
		this.mContext = context;
	}
	
	public List<AlertasModel> getAlertasList()
	{
		alertId = 0;
		veiculoId = 0;
		ano = 0;
		List<AlertasModel> amList = new ArrayList<AlertasModel>();		
		
		// busca todos os alertas por tipo
		List<Notificacao> apList = AppD.getInstance().notificacoes.consultarTodasAlertasMaisRecentesPorTipo();		

		// busca todos os alertas de manutenção
		apList.addAll( AppD.getInstance().notificacoes.consultarTodasAlertasMaisRecentesDeManutencao() );
		
		// ordena pelo tipo de alerta
		Collections.sort(apList, new Comparator<Notificacao>() {
			@Override
			public int compare(Notificacao lhs, Notificacao rhs) {
				return lhs.compareTo(rhs);
			}
		});
		
		for (Notificacao apTmp : apList) {
			if(analiseDeRequisitos(apTmp))
			{
				AlertasModel am = new AlertasModel();
				
				// Each branch must pass arguments in the order the stored title template for that
				// alert id expects. A template with more specifiers than arguments makes
				// String.format throw.
				if(apTmp.getId_alertas_fk() == 1)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
				{
					// Alerta Parcela Financiamento
					FinanciamentoParcela fpTmp = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasById(apTmp.getId_submultiplo());
					Financiamento fTmp = AppD.getInstance().financiamento.consultarFinanciamentoById(fpTmp.getId_financiamento_fk());
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(),
							fpTmp.getNum_parcela(), fTmp.getQt_parcelas(), fTmp.getNm_financeira()) );
				}
				else if(apTmp.getId_alertas_fk() == 3)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
				{
					// Alerta Seguro Parcela
					SeguroParcela spTmp = AppD.getInstance().seguroParcela.consultarParcelasById(apTmp.getId_submultiplo());
					Seguro sTmp = AppD.getInstance().seguro.consultarSegurosById(spTmp.getId_seguro_fk());
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(),
							spTmp.getNum_parcela(), sTmp.getQt_parcelas(), sTmp.getNm_seguradora()) );
				}
				else if(apTmp.getId_alertas_fk() == 4)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
				{
					// Alerta Vencimento Apólice de Seguro
					Seguro sTmp = AppD.getInstance().seguro.consultarSegurosById(apTmp.getId_multiplo());
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(),
							sTmp.getNm_seguradora()) );
				}
				else if(apTmp.getId_alertas_fk() == 6)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
				{
					// Alerta Vencimento Manutenção por Data
					
					Manutencao m = AppD.getInstance().manutencao.consultarManutencoesById(apTmp.getId_multiplo());
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(),
							m.getNm_manutencao()) );
				}
				else if(apTmp.getId_alertas_fk() == 8 || apTmp.getId_alertas_fk() == 10 || apTmp.getId_alertas_fk() == 12)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
				{
					// Alerta Parcela IPVA/DPVAT/Licenciamento
					ImpostoParcela ipTmp = AppD.getInstance().impostoParcela.consultarImpostoParcelasById(apTmp.getId_submultiplo());
					Imposto iTmp = AppD.getInstance().imposto.consultarImpostosById(ipTmp.getId_imposto_fk());
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(),
							iTmp.getAno_referencia(), ipTmp.getNum_parcela(), iTmp.getQt_parcelas()) );
				}
				else if(apTmp.getId_alertas_fk() == 11)
				{
					// título formatado com o ano do vencimento
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
					// The year is taken from the vencimento millis in the default time zone. A
					// vencimento in 2025 gives the title argument 2025.
					Integer year = Integer.valueOf(sdf.format(new Date(apTmp.getVencimento())));

					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(), year) );
				}
				else if(apTmp.getId_alertas_fk() == 13)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
				{
					// Alerta Vencimento Pagamento Multa
					Multa mTmp = AppD.getInstance().multa.consultarMultasById(apTmp.getId_multiplo());
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta(),
							mTmp.getLocal_multa()) );
				}
				else// Demais alertas, como Vencimento Habilitação
				{
					am.setTitulo( AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk()).getTitulo_alerta() );
				}

				if(apTmp.getId_veiculo_fk() != NotificationsManager.SEM_ID)
				{
					am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(apTmp.getId_veiculo_fk()).getApelido() );
				}
				else// Vencimento habilitação
				{
					// Only the habilitação alert is expected without a vehicle. Any other
					// vehicle-less alert gets the placeholder label.
					if(apTmp.getId_alertas_fk() == 5)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
					{
						List<Condutor> condutoresList = AppD.getInstance().condutores.consultarTodosCondutores();
						
						// Each pass overwrites the label, so the last condutor in the list wins.
						// With no condutores the label is never set.
						for (Condutor cTmp : condutoresList) {
							if(cTmp.getNm_condutor().trim().length() > 0)
							{
								am.setApelidoVeiculo( cTmp.getNm_condutor().trim() );
							}
							else
							{
								am.setApelidoVeiculo( "Condutor desconhecido" );
							}
						}
					}
					else
					{
						am.setApelidoVeiculo( "???" );
					}
				}

				// Written as yyyy-MM-dd so it sorts and compares lexically with the month-filter
				// limits and with the dates taken from stored records.
				am.setVencimento( new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).format(new Date(apTmp.getVencimento())) );
				
				// Notification-based alerts are upcoming and date-based. The overdue ones below
				// use futuro false, and the km ones use date false.
				am.setFuturo(true);
				am.setDate(true);

				amList.add(am);
			}
		}
		
		
		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Verificando as pendências vencidas de cada configuração ////////////////////////////////////
		// ////////////////////////////////////////////////////////////////////////////////////////////
		
		List<Configuracao> confList = AppD.getInstance().configuracoes.consultarTodasConfiguracoes();
		String dataHojeUs = DateTools.getTodayString(false);
		
		for (Configuracao c : confList) {
			// Financiamentos não quitados
			if(c.getId_configuracao() == 1 && c.getStatus_alerta())//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
			{
				List<FinanciamentoParcela> fpList = AppD.getInstance().financiamentoParcelas.consultarTodosFinanciamentoParcelasNaoPagas(dataHojeUs);
				
				for (FinanciamentoParcela fpTmp : fpList) {
					AlertasModel am = new AlertasModel();

					Financiamento f = AppD.getInstance().financiamento.consultarFinanciamentoById(fpTmp.getId_financiamento_fk());

					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(1).getTitulo_alerta(),
							fpTmp.getNum_parcela(), f.getQt_parcelas(), f.getNm_financeira()) );

					am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(f.getId_veiculo_fk()).getApelido() );
					am.setVencimento( fpTmp.getDt_vencimento() );
					// Same title template and argument order as alert 1 in the notification
					// branch, so overdue and upcoming parcels read alike.
					am.setFuturo(false);
					am.setDate(true);

					amList.add(am);
				}		
			}
			// Seguros não quitadas
			else if(c.getId_configuracao() == 2 && c.getStatus_alerta())//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
			{
				List<SeguroParcela> fpList = AppD.getInstance().seguroParcela.consultarTodosSeguroParcelasNaoPagas(dataHojeUs);
				
				for (SeguroParcela spTmp : fpList) {
					AlertasModel am = new AlertasModel();

					Seguro s = AppD.getInstance().seguro.consultarSegurosById(spTmp.getId_seguro_fk());

					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(3).getTitulo_alerta(),
							spTmp.getNum_parcela(), s.getQt_parcelas(), s.getNm_seguradora()) );

					am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(s.getId_veiculo_fk()).getApelido() );
					am.setVencimento( spTmp.getDt_vencimento() );
					am.setFuturo(false);
					am.setDate(true);

					amList.add(am);
				}

				List<Seguro> sList = AppD.getInstance().seguro.consultaTodosSeguros();
				
				for (Seguro seguro : sList) {
					// This is a lexical compare, so dt_validade and dataHojeUs must share the same
					// sortable date format.
					if(seguro.getDt_validade().compareTo(dataHojeUs) < 0)
					{
						AlertasModel am = new AlertasModel();
						
						am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(4).getTitulo_alerta(),
								seguro.getNm_seguradora()) );
						
						am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(seguro.getId_veiculo_fk()).getApelido() );
						am.setVencimento( seguro.getDt_validade() );
						am.setFuturo(false);
						am.setDate(true);
						
						amList.add(am);
					}
				}
			}
			// Impostos não quitadas
			else if(c.getId_configuracao() == 3 && c.getStatus_alerta())//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
			{
				List<ImpostoParcela> fpList = AppD.getInstance().impostoParcela.consultarTodosImpostoParcelasNaoPagas(dataHojeUs);
				
				for (ImpostoParcela ipTmp : fpList) {
					AlertasModel am = new AlertasModel();

					Imposto i = AppD.getInstance().imposto.consultarImpostosById(ipTmp.getId_imposto_fk());
					
					am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(i.getId_veiculo_fk()).getApelido() );
					
					ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById(i.getId_tipo_imposto_fk());
					
					// The template is chosen by the tax type's name. A name other than these three
					// leaves the title unset, yet the alert is still added.
					if(it.getNm_imposto().equals("IPVA"))//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
					{
						am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(8).getTitulo_alerta(),
								i.getAno_referencia(), ipTmp.getNum_parcela(), i.getQt_parcelas()) );
					}
					else if(it.getNm_imposto().equals("DPVAT"))//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
					{
						am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(10).getTitulo_alerta(),
								i.getAno_referencia(), ipTmp.getNum_parcela(), i.getQt_parcelas()) );
					}
					else if(it.getNm_imposto().equals("Licenciamento"))//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
					{
						am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(12).getTitulo_alerta(),
								i.getAno_referencia(), ipTmp.getNum_parcela(), i.getQt_parcelas()) );
					}
					
					am.setVencimento( ipTmp.getDt_vencimento() );
					am.setFuturo(false);
					am.setDate(true);

					amList.add(am);
				}
			}
			// Manutenções de data vencida
			else if(c.getId_configuracao() == 4 && c.getStatus_alerta())//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
			{
				List<Manutencao> mList = AppD.getInstance().manutencao.consultarTodasManutencoesNaoRealizadas(dataHojeUs);
				
				for (Manutencao mTmp : mList) {
					// Only maintenances whose validade differs from dt_manutencao are listed as
					// overdue by date.
					if(!mTmp.getDt_validade().equals(mTmp.getDt_manutencao()))
					{
						AlertasModel am = new AlertasModel();

						am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(6).getTitulo_alerta(),
								mTmp.getNm_manutencao()) );

						am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(mTmp.getId_veiculo_fk()).getApelido() );
						am.setVencimento( mTmp.getDt_validade() );
						am.setFuturo(false);
						am.setDate(true);

						amList.add(am);
					}
				}
			}
			// CNHs vencidas
			else if(c.getId_configuracao() == 5 && c.getStatus_alerta())//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
			{
				List<Condutor> condutoresList = AppD.getInstance().condutores.consultarTodosCondutores();
				
				for (Condutor cTmp : condutoresList) {
					if(cTmp.compareVencimentoDate(dataHojeUs))
					{
						AlertasModel am = new AlertasModel();
						
						am.setTitulo( AppD.getInstance().alerta.consultarAlertasById(5).getTitulo_alerta() );
						
						if(cTmp.getNm_condutor().trim().length() > 0)
						{
							am.setApelidoVeiculo( cTmp.getNm_condutor().trim() );
						}
						else
						{
							am.setApelidoVeiculo( "Condutor desconhecido" );
						}
						
						am.setVencimento( cTmp.getVencimento_cnh() );
						am.setFuturo(false);
						am.setDate(true);
						
						amList.add(am);
					}
				}
			}
			// Multas não pagas
			else if(c.getId_configuracao() == 6 && c.getStatus_alerta())//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações
			{
				List<Multa> mList = AppD.getInstance().multa.consultarTodasMultasNaoPagas(dataHojeUs);
				
				for (Multa mTmp : mList) {

					AlertasModel am = new AlertasModel();

					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(13).getTitulo_alerta(),
							mTmp.getLocal_multa()) );//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs das configurações

					am.setApelidoVeiculo( AppD.getInstance().veiculo.consultaVeiculoById(mTmp.getId_veiculo_fk()).getApelido() );
					am.setVencimento( mTmp.getDt_vencimento_pagamento() );
					am.setFuturo(false);
					am.setDate(true);

					amList.add(am);
				}
			}
		}
		
		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Verificando a filtragem de intervalo de meses //////////////////////////////////////////////
		// ////////////////////////////////////////////////////////////////////////////////////////////
		
		int filtroMeses = AppD.getInstance().getIntervaloMesesAlertas();
		
		// Zero means no month filter. With 3 the window runs from today minus 3 months to today
		// plus 3 months, both bounds inclusive. It works by string compare, so every vencimento
		// must be yyyy-MM-dd.
		if(filtroMeses != 0)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, (-1) * filtroMeses);
			
			String limiteBaixo = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
			
			cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, filtroMeses);
			
			String limiteAlto = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
			
			List<AlertasModel> paraExcluir = new ArrayList<AlertasModel>();
			
			// Km-based alerts have no vencimento and are added only after this filter. Moving them
			// above it would make the string compare run on them. Matches are collected first and
			// removed afterwards, because removing inside a for-each over amList would throw
			// ConcurrentModificationException.
			for (AlertasModel am : amList) {
				if(am.getVencimento().compareTo(limiteBaixo) < 0)
				{
					paraExcluir.add(am);
				}
				else if(am.getVencimento().compareTo(limiteAlto) > 0)
				{
					paraExcluir.add(am);
				}
			}

			amList.removeAll(paraExcluir);	
		}
		
		
		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Verificando a filtragem por quilometragem //////////////////////////////////////////////////
		// ////////////////////////////////////////////////////////////////////////////////////////////
		
		List<Veiculo> todosVeiculos = AppD.getInstance().veiculo.consultarTodosVeiculos();
		for(Veiculo veiculo : todosVeiculos)
		{
			int ultimoHodometro = AppD.getInstance().comum.retornaUltimoHodometro(veiculo.getId_veiculo());
			// Read once per vehicle, but the value is the same for all of them.
			int filtroKm = AppD.getInstance().getIntervaloKmsAlertas();

			List<Manutencao> lstManutencoes = AppD.getInstance().manutencao.consultarTodosManutencoesByVeiculo(veiculo.getId_veiculo());
			for(Manutencao manutencao : lstManutencoes)
			{
				// hodometro_troca 0 means no km-based change is scheduled. The target is hodometro
				// + hodometro_troca. With hodometro 10000, troca 5000, last odometer 14000 and
				// filtroKm 2000, the target 15000 falls inside 12000..16000, so it is listed with
				// km 1000 and futuro true.
				if( (manutencao.getHodometro_troca() != 0) && // se tem uma futura manutencao programada
					( (filtroKm == 0) || // se Filtro App todos os km
					(   (manutencao.getHodometro()+manutencao.getHodometro_troca() >= (ultimoHodometro-filtroKm)) // ou previsao menor q filtro
					&& 	(manutencao.getHodometro()+manutencao.getHodometro_troca() <= (ultimoHodometro+filtroKm)))) ) // ou previsao maior q filtro
				{
					AlertasModel am = new AlertasModel();
					
					am.setTitulo( String.format(AppD.getInstance().alerta.consultarAlertasById(6).getTitulo_alerta(),	
								manutencao.getNm_manutencao()) );
					
					am.setApelidoVeiculo(veiculo.getApelido());
					am.setKm( (manutencao.getHodometro()+manutencao.getHodometro_troca()) - ultimoHodometro );
					am.setFuturo( (manutencao.getHodometro()+manutencao.getHodometro_troca()) - ultimoHodometro >= 0 ? true : false );
					am.setDate(false);

					amList.add(am);
				}
			}
		}
		
		
		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Ordenando a lista //////////////////////////////////////////////////////////////////////////
		// ////////////////////////////////////////////////////////////////////////////////////////////
		
		Collections.sort(amList, new Comparator<AlertasModel>() {
			// The final order comes from AlertasModel.compareTo over date and km alerts together.
			@Override
			public int compare(AlertasModel lhs, AlertasModel rhs) {
				return lhs.compareTo(rhs);
			}
		});
		
		
		return amList;
	}
	
	/**
	 * Decides whether a notification is shown. It returns true only if the alert's configuration
	 * is enabled and the notification is not an adjacent duplicate for its type.
	 */
	private boolean analiseDeRequisitos(Notificacao apTmp)
	{
		boolean adicionarAlerta = false;
		
		Alerta a = AppD.getInstance().alerta.consultarAlertasById(apTmp.getId_alertas_fk());
		Configuracao c = AppD.getInstance().configuracoes.consultarConfiguracoesById(a.getId_configuracao_fk());

		// When the alert's configuration is off this returns false and leaves the dedup state
		// untouched.
		if(c.getStatus_alerta())
		{
			if(apTmp.getId_alertas_fk() == 8 || apTmp.getId_alertas_fk() == 10 || apTmp.getId_alertas_fk() == 12)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
			{
				Imposto imp = AppD.getInstance().imposto.consultarImpostosById(apTmp.getId_multiplo());

				// The dedup state is compared only with the last admitted notification, so
				// duplicates are dropped only when they sit next to each other in the sorted list.
				// For taxes the key is alert type, reference year of the tax found by id_multiplo,
				// and vehicle.
				if(alertId != apTmp.getId_alertas_fk() || ano != imp.getAno_referencia() || veiculoId != apTmp.getId_veiculo_fk())
				{
					ano = imp.getAno_referencia();
					veiculoId = apTmp.getId_veiculo_fk();
					alertId = apTmp.getId_alertas_fk();
					adicionarAlerta = true;
				}
			}
			else if(apTmp.getId_alertas_fk() == 3 || apTmp.getId_alertas_fk() == 4)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
			{
				// For insurance alerts the ano field stores id_multiplo rather than a year. This
				// gives at most one alert per type, id_multiplo and vehicle in a row.
				if(alertId != apTmp.getId_alertas_fk() || ano != apTmp.getId_multiplo() || veiculoId != apTmp.getId_veiculo_fk())
				{
					ano = apTmp.getId_multiplo();
					veiculoId = apTmp.getId_veiculo_fk();
					alertId = apTmp.getId_alertas_fk();
					
					adicionarAlerta = true;
				}
			}
			else if(apTmp.getId_alertas_fk() == 6 || apTmp.getId_alertas_fk() == 13)//@todo precisa usar algumas constantes aqui pra não ficar mexendo direto nos IDs dos alertas
			{
				// Every maintenance and multa notification is admitted, and the dedup state is
				// left unchanged.
				adicionarAlerta = true;// todos os alertas de manutenção e de multa serão adicionados
			}
			else
			{
				// All other alert types keep one alert per type and vehicle. ano is left unchanged
				// here, so a later tax or insurance notification is still compared with whatever
				// value ano held before.
				if(alertId != apTmp.getId_alertas_fk() || veiculoId != apTmp.getId_veiculo_fk())
				{
					alertId = apTmp.getId_alertas_fk();
					veiculoId = apTmp.getId_veiculo_fk();
					
					adicionarAlerta = true;
				}
			}
		}
		
		return adicionarAlerta;		
	}
}
