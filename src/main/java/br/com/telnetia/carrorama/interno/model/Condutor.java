/*
 * Holds a driver's record (name, CNH number, category and expiry, birth date, CPF, RG, notes,
 * first licence date and a status flag) and checks the licence expiry against a given date. Dates
 * are strings and may be in yyyy-MM-dd or dd/MM/yyyy form.
 */
package br.com.telnetia.carrorama.interno.model;

import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Condutor implements Serializable {

	private int id_condutor;
	private String nm_condutor;
	private String num_cnh;
	private String tipo_cnh;
	private String vencimento_cnh;
	private String dt_nascimento;
	private String cpf;
	private String rg;
	private String anotacoes;
	private String dt_primeira_habilitacao;
	/**
	 * A Boolean object, so it can be null as well as true or false.
	 */
	private Boolean status;
	
	public int getId_condutor() {
		return id_condutor;
	}
	public void setId_condutor(int id_condutor) {
		this.id_condutor = id_condutor;
	}
	public String getNm_condutor() {
		return nm_condutor;
	}
	public void setNm_condutor(String nm_condutor) {
		this.nm_condutor = nm_condutor;
	}
	public String getNum_cnh() {
		return num_cnh;
	}
	public void setNum_cnh(String num_cnh) {
		this.num_cnh = num_cnh;
	}
	public String getTipo_cnh() {
		return tipo_cnh;
	}
	public void setTipo_cnh(String tipo_cnh) {
		this.tipo_cnh = tipo_cnh;
	}
	public String getVencimento_cnh() {
		return vencimento_cnh;
	}
	public void setVencimento_cnh(String vencimento_cnh) {
		this.vencimento_cnh = vencimento_cnh;
	}
	public String getDt_nascimento() {
		return dt_nascimento;
	}
	public void setDt_nascimento(String dt_nascimento) {
		this.dt_nascimento = dt_nascimento;
	}
	public String getCpf() {
		return cpf;
	}
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	public String getRg() {
		return rg;
	}
	public void setRg(String rg) {
		this.rg = rg;
	}
	public String getAnotacoes() {
		return anotacoes;
	}
	public void setAnotacoes(String anotacoes) {
		this.anotacoes = anotacoes;
	}
	public String getDt_primeira_habilitacao() {
		return dt_primeira_habilitacao;
	}
	public void setDt_primeira_habilitacao(String dt_primeira_habilitacao) {
		this.dt_primeira_habilitacao = dt_primeira_habilitacao;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Returns true only when the given date is strictly after the licence expiry, so the same day
	 * counts as not expired. Each date is tried as yyyy-MM-dd and then as dd/MM/yyyy, both with
	 * the pt_BR locale. If either date fits neither pattern, the first error's stack trace is
	 * printed and false is returned, so an unreadable date never reports an expiry.
	 */
	public boolean compareVencimentoDate(String date) {
		boolean vencido = false;

		long thisDate;
		try {
			thisDate = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).parse(this.getVencimento_cnh()).getTime();
		} catch (ParseException e) {
			try {
				// A dd/MM/yyyy string fails the first pattern because its slash does not match the
				// expected dash, so it reaches this one.
				thisDate = new SimpleDateFormat("dd/MM/yyyy", DateTools.searchLocaleByString("pt_BR")).parse(this.getVencimento_cnh()).getTime();
			} catch (ParseException e1) {
				e.printStackTrace();
				return vencido;
			}
		}

		long outDate;
		try {
			outDate = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).parse(date).getTime();
		} catch (ParseException e) {
			try {
				outDate = new SimpleDateFormat("dd/MM/yyyy", DateTools.searchLocaleByString("pt_BR")).parse(date).getTime();
			} catch (ParseException e1) {
				e.printStackTrace();
				return vencido;
			}
		}

		if (outDate > thisDate) {
			vencido = true;
		}

		return vencido;
	}
	
}
