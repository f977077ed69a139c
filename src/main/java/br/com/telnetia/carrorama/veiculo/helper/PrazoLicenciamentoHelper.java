package br.com.telnetia.carrorama.veiculo.helper;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.notificacoes.manager.NotificationsManager;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.veiculo.model.CalendarioLicenciamento;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.Calendar;
import java.util.List;

/**
 * Modulo responsavel por calcular e registrar notificacoes de licenciamento para registro local.
 * 
 *
 */
public class PrazoLicenciamentoHelper {

	
	/**
	 * Refaz as notificacoes de licenciamento de cada veiculo
	 * que ainda nao possui licenciamento registrado no ano corrente.
	 * 
	 */
	public void consultaLicenciamento(){

		// Busca todos os Veículos cadastrados
		List<Veiculo> vList = CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculos();
		
		// Null entries in the vehicle list are skipped.
		for(Veiculo v : vList){
			
			if(v!=null){
				
				EstadoFederacao ef = CarroramaDatabase.getInstance().Estado().consultaById(v.getId_uf_fk());
				int year = Calendar.getInstance().get(Calendar.YEAR);
				boolean hasLicenciamentoThisYear = false;

				// caso o UF do veiculo não seja encontrado, a busca para por ali
				if(ef == null){
					// Every early exit first deletes this vehicle's notifications, so none are
					// left from an earlier run.
					deletarNotificacoes(v.getId_veiculo());
					continue;
				}

				// caso não exista um cadastro de placa a busca não prossegue
				if(v.getPlaca().equals("")){
					deletarNotificacoes(v.getId_veiculo());
					continue;
				}

				// A busca toda começa a partir da placa
				String placaVeiculo = v.getPlaca();

				// vamos buscar se existe Licenciamento pago nesse ano atrelado ao Veiculo
				List<Imposto> iList = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdVeiculo(v.getId_veiculo());

				if(iList!=null){
					for(Imposto imp : iList){
						ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(imp.getId_tipo_imposto_fk());
						// The first licensing tax whose reference year equals the current year
						// ends the search.
						if(it.getNm_imposto().equals("Licenciamento") && imp.getAno_referencia() == year){
							hasLicenciamentoThisYear = true;
							break;
						}
					}
				}

				// já pagou tchau
				if(hasLicenciamentoThisYear){
					deletarNotificacoes(v.getId_veiculo());
					continue;
				}

				// Remove notificacoes anteriores antes de recria-las
				deletarNotificacoes(v.getId_veiculo());

				// Only 7-character plates are trimmed. For example "ABC1234" becomes "34" when the
				// state uses two final digits, and "4" otherwise. Plates of other lengths are
				// looked up whole.
				if(placaVeiculo.length() == 7){
					
					// Caso 2 dígitos finais da placa
					if(ef.getDigitosPlaca() == 2)
						placaVeiculo = placaVeiculo.substring(5, 7);

					// Caso 1 dígito final da placa
					else 
						placaVeiculo = placaVeiculo.substring(6, 7);

				}

				// vamos buscar o Calendario_Licenciamento por base
				CalendarioLicenciamento cl = CarroramaDatabase.getInstance().CalendarioLicenciamento().consultaByFinalPlacaAndIdEstado(placaVeiculo, ef.getId());

				// With no calendar entry the vehicle is left with no licensing notification.
				if(cl != null){

					// cria novamente a notificacao
					String dataString = (cl.getAnoReferencia() + "-" + cl.getMesReferencia() + "-" + cl.getDiaReferencia());
					CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoPagLicenciamento(dataString, v.getId_veiculo(), cl.getId());

				}

			}

		}

	}

	// The reminder keeps the calendar row in id_objeto_fk, which several vehicles may share, so this
	// vehicle's type-11 reminders are found by their vehicle.
	private void deletarNotificacoes(int idVeiculo){
		NotificationsManager nm = CarroramaDelegate.getInstance().notificationsManager;
		for(Notificacao n : nm.retornarTodasNotificacoes())
			if(n.getId_notificacao_mensagem_fk() == 11 && n.getId_veiculo_fk() == idVeiculo)
				nm.notificacoes.removerNotificacoesById(n.getId_notificacao());
		nm.reOrganizarNotiicacoes();
	}
	
}
