/*
 * Holds one notification message record: its id, a message title, a description, an alert title
 * and the key of the notification type it belongs to. The constructor sets the ids to 0 and every
 * string to empty rather than null. The getters therefore return non-null text unless a setter is
 * given null.
 */
package br.com.telnetia.carrorama.notificacoes.model;

public class NotificacaoMensagem 
{
	private int id_notificacao_mensagem;
	private String titulo_mensagem;
	private String ds_mensagem;
	private String titulo_alerta;
	private int id_notificacao_tipo_fk;
	
	public NotificacaoMensagem()
	{
		super();
		id_notificacao_mensagem = 0;
		titulo_mensagem = "";
		ds_mensagem = "";
		titulo_alerta = "";
		id_notificacao_tipo_fk = 0;
	}
	
	public int getId_notificacao_mensagem() 
	{
		return id_notificacao_mensagem;
	}
	public void setId_notificacao_mensagem(int id_notificacao_mensagem) 
	{
		this.id_notificacao_mensagem = id_notificacao_mensagem;
	}
	public String getTitulo_mensagem() 
	{
		return titulo_mensagem;
	}
	public void setTitulo_mensagem(String titulo_mensagem) 
	{
		this.titulo_mensagem = titulo_mensagem;
	}
	public String getDs_mensagem() 
	{
		return ds_mensagem;
	}
	public void setDs_mensagem(String ds_mensagem) 
	{
		this.ds_mensagem = ds_mensagem;
	}
	public int getId_notificacao_tipo_fk() 
	{
		return id_notificacao_tipo_fk;
	}
	public void setId_notificacao_tipo_fk(int id_notificacao_tipo_fk) 
	{
		this.id_notificacao_tipo_fk = id_notificacao_tipo_fk;
	}

	public String getTitulo_alerta() {
		return titulo_alerta;
	}

	public void setTitulo_alerta(String titulo_alerta) {
		this.titulo_alerta = titulo_alerta;
	}
	
	

	
	
}
