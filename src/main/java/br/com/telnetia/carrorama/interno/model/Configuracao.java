/*
 * Holds one alert configuration: its id, name, a days-in-advance count, a time value and whether
 * it is on. Every field is a wrapper object, so each reads null until set.
 */
package br.com.telnetia.carrorama.interno.model;

public class Configuracao {

    /**
     * dias_antecedencia and horario are whole numbers with no range checked by this class.
     */
    private Long id_configuracao, dias_antecedencia, horario;
	private Boolean status_alerta;
	private String nm_alerta;
	
	public Long getId_configuracao() {
		return id_configuracao;
	}
	public void setId_configuracao(Long id_configuracao) {
		this.id_configuracao = id_configuracao;
	}
	public String getNm_alerta() {
		return nm_alerta;
	}
	public void setNm_alerta(String nm_alerta) {
		this.nm_alerta = nm_alerta;
	}
	public Long getDias_antecedencia() {
		return dias_antecedencia;
	}
	public void setDias_antecedencia(Long dias_antecedencia) {
		this.dias_antecedencia = dias_antecedencia;
	}
	public Boolean getStatus_alerta() {
		return status_alerta;
	}
	public void setStatus_alerta(Boolean status_alerta) {
		this.status_alerta = status_alerta;
	}
	public Long getHorario() {
		return horario;
	}
	public void setHorario(Long horario) {
		this.horario = horario;
	}

}
