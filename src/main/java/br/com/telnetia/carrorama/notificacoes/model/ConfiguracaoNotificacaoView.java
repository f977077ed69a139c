/*
 * Adds a display label for the notification type to a notification setting. compareTo orders
 * settings alphabetically by that label, using case-sensitive String.compareTo.
 */
package br.com.telnetia.carrorama.notificacoes.model;

public class ConfiguracaoNotificacaoView extends ConfiguracaoNotificacao {



	private String notificacao_tipo = "";

	public String getNotificacao_tipo() {
		return notificacao_tipo;
	}

	public void setNotificacao_tipo(String notificacao_tipo) {
		this.notificacao_tipo = notificacao_tipo;
	}
	
	
	public int compareTo(ConfiguracaoNotificacaoView c) {
		return notificacao_tipo.compareTo(c.notificacao_tipo);
	}


}
