/*
 * Holds one vehicle tax record as a serializable bean: tax type id, reference year, total amount,
 * instalment count, paid count, instalment value, total paid, start date as text, vehicle id and
 * an active flag. The constructor and setters only store values, and no field is derived from
 * another. Equality and hashing use the same six content fields, so two records that differ only
 * in id, tax type, vehicle, total paid or active flag count as the same tax.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class Imposto implements Serializable {

	private static final long serialVersionUID = 7895749282815983912L;
	
	/**
	 * Not set by the full constructor, so it is 0 until setId_imposto runs.
	 */
	private int id_imposto;
	private int id_tipo_imposto_fk;
	private int qt_parcelas;
	private int ano_referencia;
	private double vl_imposto;
	private String dt_inicio;
	private int id_veiculo_fk;
	private int qt_parcelas_pagas;
	private double	vl_total_pago;
	private double	vl_parcela;
	private boolean ativo;
	
	public Imposto(){
		
	}	
	
	public Imposto(int id_tipo_imposto_fk, int qt_parcelas, int ano_referencia,
			double vl_imposto, String dt_inicio, int id_veiculo_fk,
			int qt_parcelas_pagas, double vl_total_pago, double vl_parcela,
			boolean ativo) {
		super();
		this.id_tipo_imposto_fk = id_tipo_imposto_fk;
		this.qt_parcelas = qt_parcelas;
		this.ano_referencia = ano_referencia;
		this.vl_imposto = vl_imposto;
		this.dt_inicio = dt_inicio;
		this.id_veiculo_fk = id_veiculo_fk;
		this.qt_parcelas_pagas = qt_parcelas_pagas;
		this.vl_total_pago = vl_total_pago;
		this.vl_parcela = vl_parcela;
		this.ativo = ativo;
	}

	public int getId_imposto() {
		return id_imposto;
	}
	public int getId_tipo_imposto_fk() {
		return id_tipo_imposto_fk;
	}
	public int getQt_parcelas() {
		return qt_parcelas;
	}
	public int getAno_referencia() {
		return ano_referencia;
	}
	public double getVl_imposto() {
		return vl_imposto;
	}
	public String getDt_inicio() {
		return dt_inicio;
	}
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public int getQt_parcelas_pagas() {
		return qt_parcelas_pagas;
	}
	public double getVl_total_pago() {
		return vl_total_pago;
	}
	public double getVl_parcela() {
		return vl_parcela;
	}
	public boolean isAtivo() {
		return ativo;
	}
	public void setId_imposto(int id_imposto) {
		this.id_imposto = id_imposto;
	}
	public void setId_tipo_imposto_fk(int id_tipo_imposto_fk) {
		this.id_tipo_imposto_fk = id_tipo_imposto_fk;
	}
	public void setQt_parcelas(int qt_parcelas) {
		this.qt_parcelas = qt_parcelas;
	}
	public void setAno_referencia(int ano_referencia) {
		this.ano_referencia = ano_referencia;
	}
	public void setVl_imposto(double vl_imposto) {
		this.vl_imposto = vl_imposto;
	}
	public void setDt_inicio(String dt_inicio) {
		this.dt_inicio = dt_inicio;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	public void setQt_parcelas_pagas(int qt_parcelas_pagas) {
		this.qt_parcelas_pagas = qt_parcelas_pagas;
	}
	public void setVl_total_pago(double vl_total_pago) {
		this.vl_total_pago = vl_total_pago;
	}
	public void setVl_parcela(double vl_parcela) {
		this.vl_parcela = vl_parcela;
	}
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}
	
	/**
	 * Equal when reference year, start date, instalment count, paid count, tax amount and
	 * instalment value match. A non-Imposto argument, null included, goes to Object.equals, which
	 * compares identity and so returns false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof Imposto){
			Imposto other = (Imposto)o;
			if(this.ano_referencia == other.ano_referencia && this.dt_inicio.equals(other.dt_inicio) && 
					this.qt_parcelas == other.qt_parcelas && this.qt_parcelas_pagas == other.qt_parcelas_pagas && 
					this.vl_imposto == other.vl_imposto && this.vl_parcela == other.vl_parcela){
				result = true;
			}
		}  else {
			result = super.equals(o);
		}
		return result;
	}

	/**
	 * Mixes the same six fields that equals compares, in a 31-multiplier chain seeded with 17, so
	 * equal objects always hash alike; a null start date adds 0.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + ano_referencia;
		result = 31 * result + (dt_inicio == null ? 0 : dt_inicio.hashCode());
		result = 31 * result + qt_parcelas;
		result = 31 * result + qt_parcelas_pagas;
		result = 31 * result + hashDouble(vl_imposto);
		result = 31 * result + hashDouble(vl_parcela);
		return result;
	}

	private static int hashDouble(double d) {
		// -0.0 is mapped to 0.0 so that it hashes like 0.0, matching the == test in equals; the
		// long bits are then folded to an int by XOR of their two halves.
		long bits = Double.doubleToLongBits(d == 0.0 ? 0.0 : d);
		return (int) (bits ^ (bits >>> 32));
	}
}
