/*
 * Holds one scheduled alert for a vehicle: the linked alert, multiple and submultiple ids, a due
 * time in epoch milliseconds, and flags for anticipated, fired and enabled. clone builds a new
 * instance through the setters. toString renders a one-line status summary. compareTo sorts
 * notifications by alert, multiple and submultiple ids.
 */
package br.com.telnetia.carrorama.interno.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Notificacao {
	private int id, id_veiculo_fk;
	private String descricao;
	private boolean antecipado;
	
	private int id_alertas_fk;
	
	private int id_multiplo;
	
	private int id_submultiplo;
	
	/**
	 * Mensagem exibida na notificacao
	 */
	private String mensagem_alerta;
	
	/**
	 * Epoch milliseconds; toString feeds it to Calendar.setTimeInMillis.
	 */
	private long vencimento;
	private boolean alertaDisparado;
	private boolean habilitado;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}

	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public long getVencimento() {
		return vencimento;
	}

	public void setVencimento(long vencimento) {
		this.vencimento = vencimento;
	}

	public boolean getAntecipado() {
		return antecipado;
	}

	public void setAntecipado(boolean antecipado) {
		this.antecipado = antecipado;
	}

	public int getId_alertas_fk() {
		return id_alertas_fk;
	}

	public void setId_alertas_fk(int id_alertas_fk) {
		this.id_alertas_fk = id_alertas_fk;
	}
	
	public Notificacao clone(){
		// Copies through the setters. id, mensagem_alerta and alertaDisparado are not set, so the
		// copy keeps 0, null and false for them.
		Notificacao ap = new Notificacao();
		ap.setAntecipado(getAntecipado());
		ap.setDescricao(getDescricao());
		ap.setId_alertas_fk(getId_alertas_fk());
		ap.setId_veiculo_fk(getId_veiculo_fk());
		ap.setId_multiplo(getId_multiplo());
		ap.setId_submultiplo(getId_submultiplo());
		ap.setVencimento(getVencimento());
		ap.setHabilitado(getHabilitado());
		return ap;
	}

	@Override
	public String toString() {
		// Formats the due time in the device's default time zone and locale, so the same
		// vencimento can print differently on different devices.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(vencimento);

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",
				Locale.getDefault());
		
		// The result is the description, the formatted due time, then DISPARADO or PENDENTE,
		// ANTECIPADO or NO DIA, and HABILITADO or NÃO HABILITADO, all joined by " - ".
		return this.descricao + " - " + sdf.format(c.getTime()) + " - " +
				 (alertaDisparado?"DISPARADO":"PENDENTE") + " - " + (antecipado?"ANTECIPADO":"NO DIA") + " - " +
				 (habilitado?"HABILITADO":"NÃO HABILITADO");
	}

	public String getMensagem_alerta() {
		return mensagem_alerta;
	}

	public void setMensagem_alerta(String mensagem_alerta) {
		this.mensagem_alerta = mensagem_alerta;
	}

	public int getId_multiplo() {
		return id_multiplo;
	}

	public void setId_multiplo(int id_multiplo) {
		this.id_multiplo = id_multiplo;
	}
	
	public boolean getHabilitado(){
		return habilitado;
	}
	
	public void setHabilitado(boolean habilitado){
		this.habilitado = habilitado;
	}

	public int getId_submultiplo() {
		return id_submultiplo;
	}

	public void setId_submultiplo(int id_submultiplo) {
		this.id_submultiplo = id_submultiplo;
	}

	public boolean getAlertaDisparado() {
		return alertaDisparado;
	}

	public void setAlertaDisparado(boolean alertaDisparado) {
		this.alertaDisparado = alertaDisparado;
	}
	
	// Orders by alert, then multiple, then submultiple; on a tie the anticipated one comes first
	public int compareTo(Notificacao ap){
		// Example: alert 3 with multiple 1, compared against alert 3 with multiple 2, passes the
		// equal-alert branch and returns -1 at the multiple check. Alert 4 against alert 3 returns
		// 1 at once.
		if (id_alertas_fk <= ap.id_alertas_fk){
			if (id_alertas_fk < ap.id_alertas_fk){
				return -1;
			} else {
				if (id_multiplo <= ap.id_multiplo){
					if (id_multiplo < ap.id_multiplo){
						return -1;
					} else {
						if (id_submultiplo <= ap.id_submultiplo){
							if (id_submultiplo < ap.id_submultiplo){
								return -1;
							} else {
								// When all three ids tie, only this object's antecipado flag
								// decides: -1 when it is set, 1 otherwise.
								return (antecipado?-1:1);
							}
						} else {
							return 1;
						}
					}
				} else {
					return 1;
				}
			}
		} else {
			return 1;
		}
	}

}
