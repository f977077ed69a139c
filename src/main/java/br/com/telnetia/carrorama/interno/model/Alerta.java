/*
 * Holds one alert row with its id, title, description and the id of a configuration it refers to.
 * The ids are Long objects, so they stay null until set, unlike int fields.
 */
package br.com.telnetia.carrorama.interno.model;

public class Alerta {

	private Long id_alerta;
	private String titulo_alerta, ds_alerta;
	private Long id_configuracao_fk;

	public Long getId_alerta() {
		return id_alerta;
	}
	public void setId_alerta(Long id_alerta) {
		this.id_alerta = id_alerta;
	}
	public String getTitulo_alerta() {
		return titulo_alerta;
	}
	public void setTitulo_alerta(String titulo_alerta) {
		this.titulo_alerta = titulo_alerta;
	}
	public String getDs_alerta() {
		return ds_alerta;
	}
	public void setDs_alerta(String ds_alerta) {
		this.ds_alerta = ds_alerta;
	}
	public Long getId_configuracao_fk() {
		return id_configuracao_fk;
	}
	public void setId_configuracao_fk(Long id_configuracao_fk) {
		this.id_configuracao_fk = id_configuracao_fk;
	}

}
