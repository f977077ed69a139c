/*
 * Holds one notification setting (its id, the days-ahead and notification-type keys, an on/off
 * status and the external user key) and converts it to and from a ksoap2 SoapObject through the
 * Sincronizavel contract. getSoapObject writes the five stored fields plus two extra keys taken
 * from the type record that CarroramaDelegate's notificationsManager returns. setObjectFromData
 * reads back only the five stored fields. equals compares those same five fields.
 */
package br.com.telnetia.carrorama.notificacoes.model;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class ConfiguracaoNotificacao implements Serializable, Sincronizavel {
	
	private static final long serialVersionUID = -3368124552946553269L;

	private int id_configuracao_notificacao = 0;

	private int id_dias_antecedencia_fk = 0;

	private int id_notificacao_tipo_fk = 0;

	private boolean status_notificacao = false;

	private int id_usuario_externo_fk = 0;

	public int getId_configuracao_notificacao() {
		return id_configuracao_notificacao;
	}

	public void setId_configuracao_notificacao(int id_configuracao_notificacao) {
		this.id_configuracao_notificacao = id_configuracao_notificacao;
	}

	public int getId_dias_antecedencia_fk() {
		return id_dias_antecedencia_fk;
	}

	public void setId_dias_antecedencia_fk(int id_dias_antecedencia_fk) {
		this.id_dias_antecedencia_fk = id_dias_antecedencia_fk;
	}

	public int getId_notificacao_tipo_fk() {
		return id_notificacao_tipo_fk;
	}

	public void setId_notificacao_tipo_fk(int id_notificacao_tipo_fk) {
		this.id_notificacao_tipo_fk = id_notificacao_tipo_fk;
	}

	public boolean isStatus_notificacao() {
		return status_notificacao;
	}

	public void setStatus_notificacao(boolean status_notificacao) {
		this.status_notificacao = status_notificacao;
	}

	public int getId_usuario_externo_fk() {
		return id_usuario_externo_fk;
	}

	public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
		this.id_usuario_externo_fk = id_usuario_externo_fk;
	}



	
	
	
	/**
	 * Builds a SoapObject named tb_configuracoes_notificacoes with an empty namespace. The last
	 * two properties are not stored in this object. Each is fetched by looking up
	 * id_notificacao_tipo_fk in notificationsManager, and that lookup runs once per property. The
	 * payload therefore depends on the type record returned at the moment of the call.
	 */
	public SoapObject getSoapObject(){
		SoapObject so = new SoapObject("","tb_configuracoes_notificacoes"); 
	    so.addProperty("id_configuracao_notificacao", id_configuracao_notificacao);
	    so.addProperty("id_dias_antecedencia_fk", id_dias_antecedencia_fk);
	    so.addProperty("id_notificacao_tipo_fk", id_notificacao_tipo_fk);
	    so.addProperty("status_notificacao", status_notificacao);
	    so.addProperty("id_usuario_externo_fk", id_usuario_externo_fk);	    
		so.addProperty("id_notificacao_dias_externo_fk",(CarroramaDelegate.getInstance().notificationsManager.selecionarNotificacaoTipo(id_notificacao_tipo_fk).getId_notificacao_dias_externo_fk()));
		so.addProperty("id_notificacao_status_externo_fk",(CarroramaDelegate.getInstance().notificationsManager.selecionarNotificacaoTipo(id_notificacao_tipo_fk).getId_notificacao_status_externo_fk()));
		return so;
		
	}
	
	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {
		return getSoapObject();
	}
	
	@Override
	public void setObjectFromData(SoapObject soapObject){
		
		id_configuracao_notificacao = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_configuracao_notificacao").toString());
	    id_dias_antecedencia_fk = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_dias_antecedencia_fk").toString());
	    id_notificacao_tipo_fk = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_notificacao_tipo_fk").toString());
	    String status_notificacao_str = soapObject.getPrimitivePropertySafely("status_notificacao").toString();
	    // Status may come as "1" or as a boolean word. "1" gives true. Anything else goes to
	    // Boolean.parseBoolean, which returns true only for "true" in any letter case, so "0" and
	    // "false" both give false.
	    if(status_notificacao_str.equals("1")){
	    	status_notificacao = true;
	    }else{
	    	status_notificacao = Boolean.parseBoolean(status_notificacao_str);
	    }	 
	    id_usuario_externo_fk = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_usuario_externo_fk").toString());
	}
	
	@Override
	public boolean equals(Object o) {
		boolean iguais = false;
		ConfiguracaoNotificacao cn = (ConfiguracaoNotificacao)o;
		iguais = (id_configuracao_notificacao == cn.id_configuracao_notificacao && 
				id_dias_antecedencia_fk == cn.id_dias_antecedencia_fk &&
				id_notificacao_tipo_fk == cn.id_notificacao_tipo_fk &&
				status_notificacao == cn.status_notificacao &&
				id_usuario_externo_fk == cn.id_usuario_externo_fk
				);
		return iguais;
	}
	
	
	
}
