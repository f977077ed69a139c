/*
 * Checked exception for connection failures, identified by a numeric error code. Its text depends
 * on the code and on whether the configured sync URL differs from the production URL. When the two
 * differ, getMessage gives a short technical title and getLocalizedMessage a longer Portuguese
 * description. When they match, both return generic connection-problem texts, and the localized
 * one ends with the code as "(C<code>)" so support can still tell failures apart.
 */
package br.com.telnetia.carrorama.sincronizacao.exception;

import br.com.telnetia.carrorama.CarroramaConfiguration;

public class SynchronizationConnectionException extends Exception {
	
	/**
	 * Computed once when the class is initialized: true whenever URL is not equal to URL_PROD. A
	 * later change to URL is therefore not reflected in which texts are shown.
	 */
	private static final boolean TECHNICAL_ERROR = !CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_PROD);

	/**
	 * Code supplied by the caller. Codes 1 to 8, 98 and 99 have texts of their own in both
	 * methods, and 9 has one only in getLocalizedMessage.
	 */
	private int errorCode;
	
	public SynchronizationConnectionException(int statusService) {
		this.errorCode = statusService;
	}
	
	@Override
	public String getMessage() {
		// The nested conditionals test the code in order. Code 99 and every unmapped code,
		// including 9, give the same title. For example, code 42 outside production yields "Erro
		// Desconhecido", while in production any code yields "Problemas de Conexão".
		return (TECHNICAL_ERROR ?
				errorCode == 1 ?
						"Out of Service" :
						errorCode == 2 ?
								"Service Internal Error" :
								errorCode == 3 ?
										"XML Parse" :
										errorCode == 4 ?
												"Soap Fault" :
												errorCode == 5 ?
														"Timeout" :
														errorCode == 6 ?
																"Connection Error" :
																errorCode == 7 ?
																		"Socket Error" :
																		errorCode == 8 ?
																				"End Of File Error" :
																				errorCode == 98 ?
																						"Erro HTTP Desconhecido" :
																						errorCode == 99 ?
																								"Erro Desconhecido" :
																								"Erro Desconhecido" :
				"Problemas de Conexão");
	}

	@Override
	public String getLocalizedMessage() {
		// Same order of checks as getMessage, but code 9 has its own text here, and any other
		// unmapped code gets a text asking the user to contact support. In production the code is
		// appended instead, so code 5 gives a message ending in "(C5)".
		return (TECHNICAL_ERROR ?
				errorCode == 1 ?
						"Erro 404. Serviço fora do ar." :
						errorCode == 2 ?
								"Erro 500. O serviço respondeu com erro interno." :
								errorCode == 3 ?
										"Problemas ao ler/escrever o SOAP." :
										errorCode == 4 ?
												"O Servidor retornou um erro." :
												errorCode == 5 ?
														"O Tempo de Esperado do Servidor Expirou." :
														errorCode == 6 ?
																"Um erro do tipo de conexão aconteceu. (EHOSTUNREACH, ENETUNREACH, ECONNREFUSED, ECONNRESET, ETIMEDOUT,...)" :
																errorCode == 7 ?
																		"Um erro do tipo de Socket aconteceu. (EHOSTUNREACH, ENETUNREACH, ECONNREFUSED, ECONNRESET, ETIMEDOUT,...)" :
																		errorCode == 8 ?
																				"Erro de End Of File." :
																				errorCode == 9 ?
																						"Serviço não disponível ou sobrecargar no serviço." :
																						errorCode == 98 ?
																								"Erro de HTTP não mapeado." :
																								errorCode == 99 ?
																										"Erro não mapeado." :
																										"Um problema não mapeado ocorreu. Entre em contato com o suporte."
				:
				"Problemas na conexão com o serviço. Tente novamente mais tarde. (C" + errorCode + ")");
	}
}
