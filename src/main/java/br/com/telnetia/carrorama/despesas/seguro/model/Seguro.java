/*
 * Represents one vehicle insurance policy and converts it to and from ksoap2 SoapObject packets
 * for syncing with a server. Outgoing packets carry the local ids plus external ids looked up
 * through CarroramaDatabase: the vehicle's, the user's, the company's and the policy's own.
 * Incoming packets are mapped back the other way, turning external vehicle and company ids into
 * local ones. getSoapObject(EnumSync) checks UPDATE and DELETE actions before building the packet.
 * precisaRegerarParcelas compares the policy against an earlier copy to decide whether its
 * installments must be rebuilt.
 */
package br.com.telnetia.carrorama.despesas.seguro.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.PackageWithoutUserIdExternalException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Seguro implements Adaptavel, Serializable, Sincronizavel {

	private static final long serialVersionUID = 7064446385038351698L;
	
	/**
	 * Local primary key. getSoapObject also uses it to reload the stored copy of this policy.
	 */
	private int id_seguro = 0;

	/**
	 * Local company id. It is converted to and from the company's external id, with the type
	 * argument 2 in both lookups.
	 */
	private int id_empresa_fk = 0;
	private String num_apolice = "";
	private int qt_parcelas = 0;
	private int qt_parcelas_pagas = 0;
	private double vl_total = 0;
	private double vl_pago_total = 0;
	/**
	 * Dates are kept as strings. equals and precisaRegerarParcelas call equals on dt_validade and
	 * dt_inicio, so both must stay non-null.
	 */
	private String dt_validade = DateTools.returnDefaultNormalDate();
	private boolean ativo = false;
	private int id_veiculo_fk = 0;
	private String dt_inicio = DateTools.returnDefaultNormalDate();
	private double vl_parcela = 0;
	/**
	 * Server-side id. While it is 0, getSoapObject(EnumSync) refuses to send a DELETE, and refuses
	 * an UPDATE unless the stored row has a nonzero value.
	 */
	private int id_seguro_externo_fk = 0;
	
	public int getId_empresa_fk() {
		return id_empresa_fk;
	}
	public void setId_empresa_fk(int id_empresa_fk) {
		this.id_empresa_fk = id_empresa_fk;
	}
	public int getId_seguro() {
		return id_seguro;
	}
	public void setId_seguro(int id_seguro) {
		this.id_seguro = id_seguro;
	}
	public String getNum_apolice() {
		return num_apolice;
	}
	public void setNum_apolice(String num_apolice) {
		this.num_apolice = num_apolice;
	}
	public int getQt_parcelas() {
		return qt_parcelas;
	}
	public void setQt_parcelas(int qt_parcelas) {
		this.qt_parcelas = qt_parcelas;
	}
	public int getQt_parcelas_pagas() {
		return qt_parcelas_pagas;
	}
	public void setQt_parcelas_pagas(int qt_parcelas_pagas) {
		this.qt_parcelas_pagas = qt_parcelas_pagas;
	}
	public double getVl_total() {
		return vl_total;
	}
	public void setVl_total(double vl_total) {
		this.vl_total = vl_total;
	}
	public double getVl_pago_total() {
		return vl_pago_total;
	}
	public void setVl_pago_total(double vl_pago_total) {
		this.vl_pago_total = vl_pago_total;
	}
	public String getDt_validade() {
		return dt_validade;
	}
	public void setDt_validade(String dt_validade) {
		this.dt_validade = dt_validade;
	}
	public boolean getAtivo() {
		return ativo;
	}
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	public String getDt_inicio() {
		return dt_inicio;
	}
	public void setDt_inicio(String dt_inicio) {
		this.dt_inicio = dt_inicio;
	}
	public double getVl_parcela() {
		return vl_parcela;
	}
	public void setVl_parcela(double vl_parcela) {
		this.vl_parcela = vl_parcela;
	}

	@Override
	public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public SoapObject getSoapObject() {
		// The packet has an empty namespace and the element name "tb_seguros". Every field is
		// added under its own name.
		SoapObject so = new SoapObject("", "tb_seguros");
		so.addProperty("id_seguro", id_seguro);
		so.addProperty("id_empresa_fk", id_empresa_fk);
		so.addProperty("qt_parcelas", qt_parcelas);
		so.addProperty("qt_parcelas_pagas", qt_parcelas_pagas);
		so.addProperty("vl_parcela", vl_parcela);
		so.addProperty("vl_pago_total", vl_pago_total);
		so.addProperty("vl_total", vl_total);
		so.addProperty("dt_validade", dt_validade);
		so.addProperty("ativo", ativo);
		so.addProperty("id_veiculo_fk", id_veiculo_fk);
		so.addProperty("dt_inicio", dt_inicio);
		so.addProperty("num_apolice", num_apolice);
		
		// Pegar o ID_USUARIO_EXTERNO_FK
		Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk);
		// A policy whose vehicle is not stored locally cannot be packed. The exception stops the
		// packet from being built.
		if (null == veiculo) {throw new PackageWithoutUserIdExternalException();}
		so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());
		so.addProperty("id_usuario_externo_fk", CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk).getId_usuario_externo_fk());
		
		// A missing company is not an error. Its external id is sent as 0.
		Empresa empresa = CarroramaDatabase.getInstance().Empresa().consultaEmpresaById(id_empresa_fk, 2);
		if(null != empresa) {
			so.addProperty("id_empresa_externo_fk", empresa.getId_empresa_externo_fk());
		} else {
			so.addProperty("id_empresa_externo_fk", 0);
		}
		
		//Achar ID EXTERNO NO BANCO.
		Seguro seguro = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(id_seguro);
		if(seguro != null){
			so.addProperty("id_seguro_externo_fk", seguro.id_seguro_externo_fk);
		} else {
			so.addProperty("id_seguro_externo_fk", id_seguro_externo_fk);
		}
		
		return so;
	}

	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {
		
		// Se for um UPDATE, deve ter um "id_seguro_externo_fk" obrigatoriamente que não seja "0".
		if (acaoSync == EnumSync.UPDATE && id_seguro_externo_fk == 0) {
			
			// Atualiza o "id_seguro_externo_fk" do objeto.
			id_seguro_externo_fk = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(id_seguro).id_seguro_externo_fk;
			if (id_seguro_externo_fk == 0) {
				throw new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
			}
			
		} else if (acaoSync == EnumSync.DELETE && id_seguro_externo_fk == 0) {
			// Se for DELETE, o "id_seguro_externo_fk" não pode ser "0", mesmo se existir no banco.
			throw new DeleteWithoutExternalIdException("Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");
		}
		
		return getSoapObject();
	}

	@Override
	public void setObjectFromData(SoapObject soapObject) {
		// Numeric values are parsed from the property text. A non-numeric value makes parseInt or
		// parseDouble throw NumberFormatException.
		id_seguro = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_seguro").toString());
		// The company arrives as an external id and is mapped back to the local id. A company not
		// found locally is kept as 0, as on upload.
		Empresa empresa = CarroramaDatabase.getInstance().Empresa().consultaEmpresaByIdExterno(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_empresa_externo_fk").toString()), 2);
		// This mirrors the upload side: an unknown external company id becomes local id 0.
		id_empresa_fk = (null != empresa) ? empresa.getId_empresa() : 0;
		qt_parcelas = Integer.parseInt(soapObject.getPrimitivePropertySafely("qt_parcelas").toString());
		qt_parcelas_pagas = Integer.parseInt(soapObject.getPrimitivePropertySafely("qt_parcelas_pagas").toString());
		vl_parcela = Double.parseDouble(soapObject.getPrimitivePropertySafely("vl_parcela").toString());
		vl_pago_total = Double.parseDouble(soapObject.getPrimitivePropertySafely("vl_pago_total").toString());
		vl_total = Double.parseDouble(soapObject.getPrimitivePropertySafely("vl_total").toString());
		dt_validade = soapObject.getPrimitivePropertySafely("dt_validade").toString();
		// Boolean.parseBoolean yields true only for "true", ignoring case. Any other text gives
		// false.
		ativo = Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("ativo").toString());
		// Unlike the company lookup, there is no fallback here. The vehicle with this external id
		// must already exist locally.
		id_veiculo_fk = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getPrimitivePropertySafely("id_veiculo_externo_fk").toString())).getId_veiculo();
		dt_inicio = soapObject.getPrimitivePropertySafely("dt_inicio").toString();
		num_apolice = soapObject.getPrimitivePropertySafely("num_apolice").toString();
		// The external policy id is stored as received, without any lookup.
		id_seguro_externo_fk = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_seguro_externo_fk").toString());
	}
	
	@Override
	public String toString(){
		return
				"ID: " + id_seguro + "\n" +
				"ID_EMP: " + id_empresa_fk + "\n" +
				"QT_PARCELAS: " + qt_parcelas + "\n" +
				"QR_PARCELAS_PAGAS: " + qt_parcelas_pagas + "\n" +
				"VL_PARCELA: " + vl_parcela + "\n" +
				"VL_PAGO_TOTAL: " + vl_pago_total + "\n" +
				"VL_TOTAL: " + vl_total + "\n" +
				"DT_VALIDADE: " + dt_validade + "\n" +
				"ATIVO: " + ativo + "\n" +
				"ID_VEI: " + id_veiculo_fk + "\n" +
				"DT_INI: " + dt_inicio + "\n" +
				"NUM_APOL: " + num_apolice + "\n" +
				"ID_SEG_EX: " + id_seguro_externo_fk
		;
	}
	public int getId_seguro_externo_fk() {
		return id_seguro_externo_fk;
	}
	public void setId_seguro_externo_fk(int id_seguro_externo_fk) {
		this.id_seguro_externo_fk = id_seguro_externo_fk;
	}

	/**
	 * Verificar se precisa REGENERAR Parcelas. Condições:
	 * 		Valor da Parcela Diferente
	 * 		Quantidade de Parcelas Diferente 
	 * 		Quantidade de Parcelas Pagas Diferentes.
	 * 		Data de Ínicio diferente.
	 * @param seguroAntigo seguro a comparar
	 * @return true se alguma das condições for atendida
	 */
	public boolean precisaRegerarParcelas(Seguro seguroAntigo) {
		boolean precisaRegerarParcelas = false;
		
		// The installment values are compared with exact double inequality. vl_total,
		// vl_pago_total, dt_validade and the ids are ignored. For example, changing qt_parcelas
		// from 10 to 12 returns true, while changing only vl_total returns false. seguroAntigo
		// must be non-null.
		if(
			this.getVl_parcela() != seguroAntigo.getVl_parcela() || 
			this.getQt_parcelas() != seguroAntigo.getQt_parcelas() ||
			this.getQt_parcelas_pagas() != seguroAntigo.getQt_parcelas_pagas() ||
			!this.getDt_inicio().equals(seguroAntigo.getDt_inicio())
				){
			precisaRegerarParcelas = true;
		}
		return precisaRegerarParcelas;
	}

	@Override
	public boolean equals(Object o) {

		boolean iguais = false;
		
		// Every field is compared. num_apolice is compared null-safely, but the two dates are not.
		if (o instanceof Seguro) {
			Seguro s = (Seguro) o;
			if (
					id_seguro == s.id_seguro && 
					id_empresa_fk == s.id_empresa_fk && 
					qt_parcelas == s.qt_parcelas && 
					qt_parcelas_pagas == s.qt_parcelas_pagas && 
					vl_parcela == s.vl_parcela && 
					vl_pago_total == s.vl_pago_total && 
					vl_total == s.vl_total && 
					ativo == s.ativo && 
					id_veiculo_fk == s.id_veiculo_fk && 
					(num_apolice == null ? s.num_apolice == null : num_apolice.equals(s.num_apolice)) && 
					id_seguro_externo_fk == s.id_seguro_externo_fk &&  
					dt_validade.equals(s.dt_validade) &&  
					dt_inicio.equals(s.dt_inicio)
			) {
				iguais = true;
			}
		} else {
			// For null or a non-Seguro argument, this falls back to Object identity, which cannot
			// match here, so the result is false.
			iguais = super.equals(o);
		}
		
		return iguais;
	}



}
