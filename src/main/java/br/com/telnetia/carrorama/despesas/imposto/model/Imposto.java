/*
 * Model of an amount for a reference year, split into installments and tied to a vehicle, which
 * moves between the local database and a SOAP sync service. getSoapObject flattens the fields into
 * a tb_impostos SOAP object. It also uses CarroramaDatabase to add the external ids of the vehicle
 * and of its user. setObjectFromData reads the same property names back and maps the external
 * vehicle id to the local one. equals and precisaRegerarParcelas compare two instances field by
 * field; the latter decides whether installments must be rebuilt after an edit.
 */
package br.com.telnetia.carrorama.despesas.imposto.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.PackageWithoutUserIdExternalException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Imposto implements Serializable, Sincronizavel {

	private static final long serialVersionUID = 7895749282815983912L;

	private int id_imposto = 0;
	private int id_tipo_imposto_fk = 0; //FK
	private int qt_parcelas = 0;
	private int ano_referencia = 0;
	private double vl_imposto = 0;
	/**
	 * Starts as the DateTools default date instead of null, so equals and precisaRegerarParcelas
	 * can call equals on it, unless a setter later stores null.
	 */
	private String dt_inicio = DateTools.returnDefaultNormalDate();
	private int id_veiculo_fk = 0;
	private int qt_parcelas_pagas = 0;
	private double vl_total_pago = 0;
	private double vl_parcela = 0;
	private boolean ativo = false;
	/**
	 * Id of the matching record on the sync server; it stays 0 until it is set directly or read
	 * back by setObjectFromData.
	 */
	private int id_imposto_externo_fk = 0;


	public int getId_imposto() {
		return id_imposto;
	}
	
	public void setId_imposto(int id) {
		this.id_imposto = id;
	}

	public int getId_tipo_imposto_fk() {
		return id_tipo_imposto_fk;
	}

	public void setId_tipo_imposto_fk(int id_tipo_imposto_fk) {
		this.id_tipo_imposto_fk = id_tipo_imposto_fk;
	}

	public int getQt_parcelas() {
		return qt_parcelas;
	}

	public void setQt_parcelas(int qt_parcelas) {
		this.qt_parcelas = qt_parcelas;
	}

	public int getAno_referencia() {
		return ano_referencia;
	}

	public void setAno_referencia(int ano_referencia) {
		this.ano_referencia = ano_referencia;
	}

	public double getVl_imposto() {
		return vl_imposto;
	}
	
	public void setVl_imposto(double vl_imposto) {
		this.vl_imposto = vl_imposto;
	}

	public String getDt_inicio() {
		return dt_inicio;
	}

	public void setDt_inicio(String dt_inicio) {
		this.dt_inicio = dt_inicio;
	}
	
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	
	public void setId_veiculo_fk(int id) {
		this.id_veiculo_fk = id;
	}

	public int getQt_parcelas_pagas() {
		return qt_parcelas_pagas;
	}
	
	public void setQt_parcelas_pagas(int qt) {
		this.qt_parcelas_pagas = qt;
	}
	
	public double getVl_total_pago() {
		return vl_total_pago;
	}
	
	public void setVl_total_pago(double vl) {
		this.vl_total_pago = vl;
	}
	
	public double getVl_parcela() {
		return vl_parcela;
	}
	
	public void setVl_parcela(double vl) {
		this.vl_parcela = vl;
	}
	
	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	/**
	 * Only year, start date, installment count, paid count, amount and installment value are
	 * compared. Ids, vehicle, type, total paid and the active flag are ignored, so records for
	 * different vehicles with the same figures compare equal.
	 */
	public boolean equals(Object obj) {		
		return  ano_referencia == ((Imposto) obj).ano_referencia &&
				dt_inicio.equals(((Imposto) obj).dt_inicio) &&
				qt_parcelas == ((Imposto) obj).qt_parcelas &&
				qt_parcelas_pagas == ((Imposto) obj).qt_parcelas_pagas &&
				vl_imposto == ((Imposto) obj).vl_imposto &&
				vl_parcela == ((Imposto) obj).vl_parcela;
	}

	public int getId_imposto_externo_fk() {
		return id_imposto_externo_fk;
	}

	public void setId_imposto_externo_fk(int id_imposto_externo_fk) {
		this.id_imposto_externo_fk = id_imposto_externo_fk;
	}

	/**
	 * These property names are the ones setObjectFromData reads back, so a rename must be made in
	 * both places.
	 */
	public SoapObject getSoapObject() {
		SoapObject so = new SoapObject("", "tb_impostos");
		so.addProperty("id_imposto", id_imposto);
		so.addProperty("id_tipo_imposto_fk", id_tipo_imposto_fk);
		so.addProperty("qt_parcelas", qt_parcelas);
		so.addProperty("ano_referencia", ano_referencia);
		so.addProperty("vl_imposto", vl_imposto);
		so.addProperty("dt_inicio", dt_inicio);
		so.addProperty("id_veiculo_fk", id_veiculo_fk);
		so.addProperty("qt_parcelas_pagas", qt_parcelas_pagas);
		so.addProperty("vl_total_pago", vl_total_pago);
		so.addProperty("vl_parcela", vl_parcela);
		so.addProperty("ativo", ativo);
		so.addProperty("id_imposto_externo_fk", id_imposto_externo_fk);
		// The vehicle must exist locally, because its external id and its user's external id go
		// into the package; a missing vehicle stops with PackageWithoutUserIdExternalException.
		Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk);
		if(veiculo == null) {
			throw new PackageWithoutUserIdExternalException();
		}
		so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());
		so.addProperty("id_usuario_externo_fk", CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk).getId_usuario_externo_fk());
		// The stored row is read again, so an external id saved after this instance was loaded is
		// sent too; for a record not yet stored, the in-memory value is used.
		Imposto imposto = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(id_imposto);
		if(imposto != null) {
			so.addProperty("id_imposto_externo_fk", imposto.id_imposto_externo_fk);
		}else {
			so.addProperty("id_imposto_externo_fk", id_imposto_externo_fk);
		}
		return so;
	}

	/**
	 * The sync action is ignored, so every action sends the same package.
	 */
	public SoapObject getSoapObject(EnumSync acaoSync) {
		return this.getSoapObject();
	}

	/**
	 * Each property is turned into a string and parsed, so a malformed number throws
	 * NumberFormatException, while any text other than "true" makes ativo false.
	 */
	public void setObjectFromData(SoapObject soapObject) {
		id_imposto = Integer.parseInt(soapObject.getProperty("id_imposto").toString());
		id_tipo_imposto_fk = Integer.parseInt(soapObject.getProperty("id_tipo_imposto_fk").toString());
		qt_parcelas = Integer.parseInt(soapObject.getProperty("qt_parcelas").toString());
		ano_referencia = Integer.parseInt(soapObject.getProperty("ano_referencia").toString());
		vl_imposto = Double.valueOf(soapObject.getProperty("vl_imposto").toString());
		dt_inicio = soapObject.getProperty("dt_inicio").toString();
		// Maps the server's vehicle id to the local one, so the vehicle must already be stored
		// locally before this record is read.
		id_veiculo_fk = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getProperty("id_veiculo_externo_fk").toString())).getId_veiculo();
		qt_parcelas_pagas = Integer.parseInt(soapObject.getProperty("qt_parcelas_pagas").toString());
		vl_total_pago = Double.valueOf(soapObject.getProperty("vl_total_pago").toString());
		vl_parcela = Double.valueOf(soapObject.getProperty("vl_parcela").toString());
		ativo = Boolean.parseBoolean(soapObject.getProperty("ativo").toString());
		id_imposto_externo_fk = Integer.parseInt(soapObject.getProperty("id_imposto_externo_fk").toString());
	}



	/**
	 * Example: an old record with 12 installments and 3 paid, and a new one with 12 and 4 paid,
	 * returns true because the paid counts differ. A change only to vl_imposto, vl_total_pago or
	 * the year returns false.
	 */
	public boolean precisaRegerarParcelas(Imposto impostoAntigo) {
		return  getQt_parcelas() != impostoAntigo.getQt_parcelas() ||
				getQt_parcelas_pagas() != impostoAntigo.getQt_parcelas_pagas() ||
				!getDt_inicio().equals(impostoAntigo.getDt_inicio()) ||
				getVl_parcela() != impostoAntigo.getVl_parcela();
	}
}
