/*
 * Holds one vehicle financing record as a serializable bean: lender name, instalment count and
 * paid count, instalment value, total paid, interest rate, cash price, owning vehicle id, an
 * active flag and a start date kept as text. The constructors and setters only store values, and
 * nothing here checks that the paid count stays within the total or derives one amount from
 * another. Equality and hashing use the same seven content fields, so records with different ids
 * or vehicles can compare equal and share a hash.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class Financiamento implements Serializable{

	private static final long serialVersionUID = -5434872365778359242L;
	
	/**
	 * Not taken by the full constructor, so it is 0 until setId_financiamento runs.
	 */
	private int id_financiamento;
	private String nm_financeira;
	private int qt_parcelas;
	private int qt_parcelas_pagas;
	private double vl_parcela;
	private double vl_pago_total;
	private double tx_juros;
	private double vl_total_vista;
	private int id_veiculo_fk;
	private boolean ativo;
	private String dt_inicio;
	
	public Financiamento() {
	}
	
	public Financiamento(String nm_financeira, int qt_parcelas,
			int qt_parcelas_pagas, double vl_parcela, double vl_pago_total,
			double tx_juros, double vl_total_vista, int id_veiculo_fk,
			boolean ativo, String dt_inicio) {
		super();
		this.nm_financeira = nm_financeira;
		this.qt_parcelas = qt_parcelas;
		this.qt_parcelas_pagas = qt_parcelas_pagas;
		this.vl_parcela = vl_parcela;
		this.vl_pago_total = vl_pago_total;
		this.tx_juros = tx_juros;
		this.vl_total_vista = vl_total_vista;
		this.id_veiculo_fk = id_veiculo_fk;
		this.ativo = ativo;
		this.dt_inicio = dt_inicio;
	}
	public int getId_financiamento() {
		return id_financiamento;
	}
	public String getNm_financeira() {
		return nm_financeira;
	}
	public int getQt_parcelas() {
		return qt_parcelas;
	}
	public int getQt_parcelas_pagas() {
		return qt_parcelas_pagas;
	}
	public double getVl_parcela() {
		return vl_parcela;
	}
	public double getVl_pago_total() {
		return vl_pago_total;
	}
	public double getTx_juros() {
		return tx_juros;
	}
	public double getVl_total_vista() {
		return vl_total_vista;
	}
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public boolean isAtivo() {
		return ativo;
	}
	public String getDt_inicio() {
		return dt_inicio;
	}
	public void setId_financiamento(int id_financiamento) {
		this.id_financiamento = id_financiamento;
	}
	public void setNm_financeira(String nm_financeira) {
		this.nm_financeira = nm_financeira;
	}
	public void setQt_parcelas(int qt_parcelas) {
		this.qt_parcelas = qt_parcelas;
	}
	public void setQt_parcelas_pagas(int qt_parcelas_pagas) {
		this.qt_parcelas_pagas = qt_parcelas_pagas;
	}
	public void setVl_parcela(double vl_parcela) {
		this.vl_parcela = vl_parcela;
	}
	public void setVl_pago_total(double vl_pago_total) {
		this.vl_pago_total = vl_pago_total;
	}
	public void setTx_juros(double tx_juros) {
		this.tx_juros = tx_juros;
	}
	public void setVl_total_vista(double vl_total_vista) {
		this.vl_total_vista = vl_total_vista;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}
	public void setDt_inicio(String dt_inicio) {
		this.dt_inicio = dt_inicio;
	}
	
	/**
	 * Equal when lender name, instalment count, paid count, instalment value, cash price, start
	 * date and interest rate all match; id, total paid, vehicle id and active flag are ignored. A
	 * non-Financiamento argument, null included, goes to Object.equals, which compares identity
	 * and so yields false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof Financiamento){
			Financiamento other = (Financiamento)o;
			if(this.nm_financeira.equals(other.nm_financeira) && this.qt_parcelas == other.qt_parcelas && 
					this.qt_parcelas_pagas == other.qt_parcelas_pagas && this.vl_parcela == other.vl_parcela &&
					this.vl_total_vista == other.vl_total_vista && this.dt_inicio.equals(other.dt_inicio) &&
					this.tx_juros == other.tx_juros){
				result = true;
			}
		}  else {
			result = super.equals(o);
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (nm_financeira == null ? 0 : nm_financeira.hashCode());
		result = 31 * result + qt_parcelas;
		result = 31 * result + qt_parcelas_pagas;
		result = 31 * result + hashDouble(vl_parcela);
		result = 31 * result + hashDouble(vl_total_vista);
		result = 31 * result + (dt_inicio == null ? 0 : dt_inicio.hashCode());
		result = 31 * result + hashDouble(tx_juros);
		return result;
	}
	
	private static int hashDouble(double value) {
		// -0.0 is mapped to 0.0 because equals treats them as equal through == while their bit
		// patterns differ; the 64 bits are then folded to 32 by XOR of the high and low halves, so
		// 0.0 hashes to 0.
		long bits = Double.doubleToLongBits(value == 0.0 ? 0.0 : value);
		return (int) (bits ^ (bits >>> 32));
	}
}
