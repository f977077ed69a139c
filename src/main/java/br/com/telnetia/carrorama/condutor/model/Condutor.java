/*
 * Holds one driver's record, with dates kept as strings and every field defaulting to empty or
 * zero, and converts it to and from the SOAP objects used by the Sincronizavel methods.
 * getSoapObject(EnumSync) checks that updates and deletes carry an external id, refreshing it from
 * the database for updates, then builds the outgoing object. That object takes its external id
 * from the stored row rather than from this instance. setObjectFromData fills the fields back from
 * an incoming object, and compareVencimentoDate compares licence expiry dates written in either of
 * two formats.
 */
package br.com.telnetia.carrorama.condutor.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;

public class Condutor implements Serializable, Sincronizavel {

	private static final long serialVersionUID = -3368124552946553269L;
	/**
	 * id_condutor is the key passed to consultarCondutorById; the two external ids stay 0 until
	 * set, and getSoapObject(EnumSync) treats 0 as missing.
	 */
	private int id_condutor = 0;
	private String nm_condutor = "";
	private String num_cnh = "";
	private int tipo_cnh = 0;
	private String vencimento_cnh = "";
	private String dt_nascimento = "";
	private String cpf = "";
	private String rg = "";
	private String anotacoes = "";
	private String dt_primeira_habilitacao = "";
	private boolean ativo_sistema = false;
	private int id_condutor_externo = 0;
	private int id_usuario_externo = 0;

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

	public int getTipo_cnh() {
		return tipo_cnh;
	}

	public void setTipo_cnh(int tipo_cnh) {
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

	public void setRg(String identidade) {
		this.rg = identidade;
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

	public int getId_usuario_externo() {
		return id_usuario_externo;
	}

	public void setId_usuario_externo(int id_usuario_externo) {
		this.id_usuario_externo = id_usuario_externo;
	}

	public int getId_condutor_externo() {
		return id_condutor_externo;
	}

	public void setId_condutor_externo(int id_condutor_externo) {
		this.id_condutor_externo = id_condutor_externo;
	}

	/**
	 * Wraps ativo_sistema as a Boolean. It is sent as "ativo_sistema" and read back through
	 * Boolean.valueOf, so only the text "true", in any letter case, sets it.
	 */
	public Boolean getStatus() {
		return ativo_sistema;
	}

	public void setStatus(Boolean ativo_sistema) {
		this.ativo_sistema = ativo_sistema;
	}

	/**
	 * Compara os vencimentos da CNH do condutor atual com a data informada
	 * 
	 * @param date
	 *            : Data para fins de comparação
	 * @return TRUE: se a data informada for mais recente que a atual do
	 *         condutor.
	 */
	public boolean compareVencimentoDate(String date) {

		boolean result = false;

		long thisDate;

		SimpleDateFormat sdfSql, sdfBr;

		// Each date is tried first as yyyy-MM-dd, then as dd/MM/yyyy. If neither parses, the
		// method returns false at once, so an empty or malformed value never counts as later.
		try {
			sdfSql = new SimpleDateFormat("yyyy-MM-dd",
					DateTools.searchLocaleByString("pt_BR"));
			thisDate = sdfSql.parse(getVencimento_cnh()).getTime();
		} catch (ParseException pe) {
			try {
				sdfBr = new SimpleDateFormat("dd/MM/yyyy",
						DateTools.searchLocaleByString("pt_BR"));
				thisDate = sdfBr.parse(getVencimento_cnh()).getTime();
			} catch (ParseException pe1) {
				return result;
			}
		}
		long outDate;
		try {
			sdfSql = new SimpleDateFormat("yyyy-MM-dd",
					DateTools.searchLocaleByString("pt_BR"));
			outDate = sdfSql.parse(date).getTime();
		} catch (ParseException pe) {
			try {
				sdfBr = new SimpleDateFormat("dd/MM/yyyy",
						DateTools.searchLocaleByString("pt_BR"));
				outDate = sdfBr.parse(date).getTime();
			} catch (ParseException pe1) {
				return result;
			}
		}

		// Only strictly later counts: the stored value in the first format and an argument naming
		// the same day in the second format parse to equal millis, which gives false.
		if (outDate > thisDate)
			result = true;

		return result;

	}

	@Override
	public SoapObject getSoapObject() {
		SoapObject so;
		// Builds a SoapObject named "tb_condutores" with an empty namespace; tipo_cnh and
		// vencimento_cnh go out under the wire names id_categoria_cnh_fk and dt_vencimento_cnh.
		so = new SoapObject("", "tb_condutores");
		so.addProperty("id_condutor", this.id_condutor);
		so.addProperty("nm_condutor", this.nm_condutor);
		so.addProperty("num_cnh", this.num_cnh);
		so.addProperty("id_categoria_cnh_fk",
				this.tipo_cnh);
		so.addProperty("dt_vencimento_cnh",
				this.vencimento_cnh);
		so.addProperty("dt_nascimento", this.dt_nascimento);
		so.addProperty("cpf", this.cpf);
		so.addProperty("rg", this.rg);
		so.addProperty("anotacoes", this.anotacoes);
		so.addProperty("dt_primeira_habilitacao",
				this.dt_primeira_habilitacao);
		so.addProperty("ativo_sistema", this.ativo_sistema);

		// O id externo é sempre lido do registro gravado no banco
		Condutor cVig = CarroramaDatabase.getInstance().Condutores()
				.consultarCondutorById(this.id_condutor);
		// Requires a stored row for id_condutor. This instance's id_condutor_externo is ignored
		// here, so an external id set only in memory is not sent.
		int id_condutor_fk = cVig.getId_condutor_externo();
		
		so.addProperty("id_condutor_externo_fk", id_condutor_fk );
		so.addProperty("id_usuario_externo_fk",
				this.id_usuario_externo);
		
		return so;
	}

	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {
		// For UPDATE, a zero external id is first refreshed from the stored row and overwrites
		// this instance's field; only if that is also zero does the update abort. DELETE gets no
		// lookup and aborts at once on zero. Any other action, or a non-zero id, goes straight to
		// getSoapObject().
		if (acaoSync == EnumSync.UPDATE && this.id_condutor_externo == 0) {

			id_condutor_externo = CarroramaDatabase.getInstance().Condutores()
					.consultarCondutorById(this.id_condutor).id_condutor_externo;

			if (this.id_condutor_externo == 0) {
				throw new UpdateWithoutExternalIdException(
						"Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
			}
		} else if (acaoSync == EnumSync.DELETE && this.id_condutor_externo == 0) {
			throw new DeleteWithoutExternalIdException(
					"Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");

		}
		return this.getSoapObject();
	}

	@Override
	public void setObjectFromData(SoapObject soapObject) {

		// Every property is read with getPrimitivePropertySafely and toString, and fields are set
		// in order. The ids and the category go through Integer.parseInt, so a non-numeric value
		// throws NumberFormatException after the earlier fields have already been overwritten.
		this.setId_condutor(Integer.parseInt(soapObject
				.getPrimitivePropertySafely("id_condutor")
				.toString()));
		this.setNm_condutor(soapObject.getPrimitivePropertySafely(
				"nm_condutor").toString());
		this.setNum_cnh(soapObject.getPrimitivePropertySafely(
				"num_cnh").toString());
		this.setTipo_cnh(Integer.parseInt(soapObject
				.getPrimitivePropertySafely(
						"id_categoria_cnh_fk").toString()));
		this.setVencimento_cnh(soapObject.getPrimitivePropertySafely(
				"dt_vencimento_cnh").toString());
		this.setDt_nascimento(soapObject.getPrimitivePropertySafely(
				"dt_nascimento").toString());
		this.setCpf(soapObject.getPrimitivePropertySafely(
				"cpf").toString());
		this.setRg(soapObject.getPrimitivePropertySafely("rg").toString());
		this.setAnotacoes(soapObject.getPrimitivePropertySafely(
				"anotacoes").toString());
		this.setDt_primeira_habilitacao(soapObject.getPrimitivePropertySafely(
				"dt_primeira_habilitacao").toString());
		this.setStatus(Boolean.valueOf(soapObject.getPrimitivePropertySafely(
				"ativo_sistema").toString()));
		this.setId_condutor_externo(Integer.parseInt(soapObject
				.getPrimitivePropertySafely(
						"id_condutor_externo_fk")
				.toString()));
		this.setId_usuario_externo(Integer.parseInt(soapObject
				.getPrimitivePropertySafely(
						"id_usuario_externo_fk")
				.toString()));
	}

	
	@Override
	public String toString() {
		// Builds one "LABEL: value" line per field, in field order, joined by newlines.
		return "ID: " + this.id_condutor + "\n" + "NOME: " + this.nm_condutor + "\n" + "CNH: " + this.num_cnh + "\n" + "TIPO CNH: " + this.tipo_cnh + "\n" + "VENCTO CNH: " + this.vencimento_cnh + "\n" + "NASC: " + this.dt_nascimento + "\n" + "CPF: " + this.cpf + "\n" + "RG: " + this.rg + "\n" + "ANOTAÇÕES: " + this.anotacoes + "\n" + "1a HABIL: " + this.dt_primeira_habilitacao + "\n" + "STATUS: " + this.ativo_sistema + "\n" + "ID COND EX: " + this.id_condutor_externo + "\n" + "ID USU EX: " + this.id_usuario_externo;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only to another Condutor whose every field matches, with strings compared by
		// equals. Any other argument, null included, falls to Object.equals, which is false here
		// because it is never this same reference.
		boolean result = false;
		if (o instanceof Condutor) {
			Condutor c = (Condutor) o;
			if (this.id_condutor == c.id_condutor 
				&& this.nm_condutor.equals(c.nm_condutor)
				&& this.num_cnh.equals(c.num_cnh)
				&& this.tipo_cnh == c.tipo_cnh
				&& this.vencimento_cnh.equals(c.vencimento_cnh)
				&& this.dt_nascimento.equals(c.dt_nascimento)
				&& this.cpf.equals(c.cpf)
				&& this.rg.equals(c.rg)
				&& this.anotacoes.equals(c.anotacoes)
				&& this.dt_primeira_habilitacao.equals(c.dt_primeira_habilitacao)
				&& this.ativo_sistema == c.ativo_sistema
				&& this.id_condutor_externo == c.id_condutor_externo
				&& this.id_usuario_externo == c.id_usuario_externo) {
				result = true;
			}
		}
		else {
			result = super.equals(o);
		}
		return result;
	}
	
}
