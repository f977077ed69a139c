/*
 * Recreates licensing-deadline alarms for stored vehicles that have no licensing tax recorded for
 * the current year. For each vehicle it finds its state and scans its taxes for a Licenciamento
 * entry with this year as reference. When there is none, it deletes the vehicle's kind-9 alerts
 * and schedules one alarm. The alarm date comes from the state's calendar row that matches the
 * final plate digits.
 */
package br.com.telnetia.carrorama.interno.helper;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.CalendarioLicenciamento;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostosTipos;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrazoLicenciamentoHelper {
	
	public void consultaLicenciamento() {
		// Consulta todos veiculos
		List<Veiculo> vList = AppD.getInstance().veiculo.consultarTodosVeiculos();
		// Each break below leaves this loop: a null vehicle, an unknown state, an empty plate or
		// an already licensed vehicle stops the scan, so the vehicles after it are not examined.
		for (Veiculo v : vList) {
			
			if (v != null) {
	
				// Consultando estado do Veiculo
				EstadoFederacao ef = AppD.getInstance().estado.consultaById(v.getId_uf_fk());
	
				// Pegando o Ano atual
				int year;
				Calendar cal = Calendar.getInstance();
				year = cal.get(Calendar.YEAR);
				// Becomes true when any of the vehicle's taxes has a type named exactly
				// Licenciamento and a reference year equal to the current calendar year.
				boolean hasLicenciamentoThisYear = false;

				// Verificando se ele já possui o licenciamento do ano em
				// questao
				if (ef != null) {
					if (!v.getPlaca().equals("")) {
						String placaVeiculo = v.getPlaca();

						List<Imposto> iList = AppD.getInstance().imposto.consultarTodosImpostoPorVeiculo(v.getId_veiculo());
						if (iList != null) {
							for (Imposto imp : iList) {
								// The tax type row is fetched for each tax only to compare its
								// name.
								ImpostosTipos it = AppD.getInstance().impostoTipo.consultarImpostosTiposById(imp.getId_tipo_imposto_fk());

								if (it.getNm_imposto().equals("Licenciamento")) {
									if (imp.getAno_referencia() == year) {
										hasLicenciamentoThisYear = true;
									}
								}
							}
						}
						
						// Caso o veiculo nao possua pagamento no ano
						// de referencia atual
						if (hasLicenciamentoThisYear == false) {
							
							// Deletando todos alertas deste veiculo sobre prazo de Licenciamento (Eles sao recriados a seguir...) 
							AppD.getInstance().notificationsManager.deletarAlertasEmMassa(9, v.getId_veiculo());
							
							// Trabalhando com estados de 2 digitos na placa
							if (ef.getDigitosPlaca() == 2) {
								// Indexes 5 and 6 are the last two characters of a seven-character
								// plate, so "ABC1234" gives "34", while the one-digit branch takes
								// index 6 alone and gives "4". Plates shorter than seven
								// characters throw StringIndexOutOfBoundsException.
								placaVeiculo = placaVeiculo.substring(5, 7);							
								CalendarioLicenciamento cl = AppD.getInstance().calendarioLicenciamento.consultaByFinalPlacaAndIdEstado(placaVeiculo, ef.getId());
	
								// Day, month and year from the calendar row are joined as
								// day/month/year text. If parsing throws, the trace is printed and
								// no alarm is set for this vehicle.
								String dataString = cl.getDiaReferencia()+"/"+cl.getMesReferencia()+"/"+cl.getAnoReferencia();
								Date dataVencimento = null;
								try {
									dataVencimento = DateTools.fromStringBrToDate(dataString);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (dataVencimento != null)
									AppD.getInstance().notificationsManager.novoAlarmePagLicenciamento(dataVencimento.getTime(), v.getId_veiculo());
	
							// Trabalhando com estados de 1 digitos na placa
							} else {
								placaVeiculo = placaVeiculo.substring(6, 7);
								CalendarioLicenciamento cl = AppD.getInstance().calendarioLicenciamento.consultaByFinalPlacaAndIdEstado(placaVeiculo, ef.getId());
	
								String dataString = cl.getDiaReferencia()+"/"+cl.getMesReferencia()+"/"+cl.getAnoReferencia();
								Date dataVencimento = null;
								try {
									dataVencimento = DateTools.fromStringBrToDate(dataString);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (dataVencimento != null)
									AppD.getInstance().notificationsManager.novoAlarmePagLicenciamento(dataVencimento.getTime(), v.getId_veiculo());
							}
						}
						else {
							AppD.getInstance().notificationsManager.deletarAlertasEmMassa(9, v.getId_veiculo());
							// An already licensed vehicle only has its kind-9 alerts removed, and
							// this break then ends the whole vehicle loop.
							break;
						}
					}
					else
						break;
				}
				else
					break;
			}
			else
				break;
		}
	}
}
