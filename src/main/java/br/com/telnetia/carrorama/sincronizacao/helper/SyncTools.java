/*
 * Translates between local table names and model class simple names, and converts queued
 * Sincronizacao records to and from SOAP. retornaSoapObject deserializes a record's stored bytes
 * into a Sincronizavel and finds the table for its class name through retornaTabelaClassName. It
 * then wraps the identifier, action, table, date and the object's own SOAP form into one
 * syncObject element. retornaDataFromSoap goes the other way, handing a SOAP element to the
 * SoapToObject converter chosen by table name. No state is shared between calls, and an unknown
 * name yields an empty string or null rather than an exception.
 */
package br.com.telnetia.carrorama.sincronizacao.helper;

import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.abastecimento.dao.FamiliaCombustivelDao_;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.condutor.model.CondutorCategoria;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacaoView;
import br.com.telnetia.carrorama.outros.empresa.model.CategoriaEmpresa;
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.preferencias.model.PreferenciaUsuario;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.carrorama.utilitarios.model.TelefoneUtil;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;
import br.com.telnetia.carrorama.veiculo.model.Especie;
import br.com.telnetia.carrorama.veiculo.model.Foto;
import br.com.telnetia.carrorama.veiculo.model.Marca;
import br.com.telnetia.carrorama.veiculo.model.Modelo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.ksoap2.serialization.SoapObject;

public class SyncTools {

	/** Tabela a ser relacionada ao ClassName**/
	public static String retornaClassNameTabela(String tabela) {

		// Compares the argument with each table name in turn and returns the first match, so
		// "tb_fotos" gives "Foto". An unlisted name, or one differing only in case, gives an empty
		// string, and a null argument throws NullPointerException from equals.
		// tb_configuracoes_notificacoes is listed twice, so it resolves to ConfiguracaoNotificacao
		// and the later branch is not reached. The two lookups are not exact inverses:
		// "tb_categoria_empresa" gives "CategoriaEmpresa", which retornaTabelaClassName turns into
		// "tb_empresas".
		return tabela.equals("tb_abastecimentos") ? Abastecimento.class.getSimpleName() :
				tabela.equals("tb_acessorios") ? Acessorio.class.getSimpleName() :
				tabela.equals("tb_veiculos") ? Veiculo.class.getSimpleName() :
				tabela.equals("tb_categoria_empresa") ? CategoriaEmpresa.class.getSimpleName() :
				tabela.equals("tb_combustiveis_tipos") ? TipoCombustivel.class.getSimpleName() :
				tabela.equals("tb_condutores") ? Condutor.class.getSimpleName() :
				tabela.equals("tb_categorias_cnh") ? CondutorCategoria.class.getSimpleName() :
				tabela.equals("tb_despesas") ? Despesa.class.getSimpleName() :
				tabela.equals("tb_empresas") ? Empresa.class.getSimpleName() :
				tabela.equals("tb_especies") ? Especie.class.getSimpleName() :
				tabela.equals("tb_estados_federacao") ? EstadoFederacao.class.getSimpleName() :
				tabela.equals("tb_financiamento") ? Financiamento.class.getSimpleName() :
				tabela.equals("tb_financiamento_parcelas") ? FinanciamentoParcela.class.getSimpleName() :
				tabela.equals("tb_formas_pagamento") ? FormaPagamento.class.getSimpleName() :
				tabela.equals("tb_fotos") ? Foto.class.getSimpleName() :
				tabela.equals("tb_impostos") ? Imposto.class.getSimpleName() :
				tabela.equals("tb_imposto_parcelas") ? ImpostoParcela.class.getSimpleName() :
				tabela.equals("tb_impostos_tipos") ? ImpostosTipos.class.getSimpleName() :
				tabela.equals("tb_manutencoes") ? Manutencao.class.getSimpleName() :
				tabela.equals("tb_manutencao_itens") ? ManutencaoItem.class.getSimpleName() :
				tabela.equals("tb_marcas") ? Marca.class.getSimpleName() :
				tabela.equals("tb_mensagens") ? Mensagem.class.getSimpleName() :
				tabela.equals("tb_modelos") ? Modelo.class.getSimpleName() :
				tabela.equals("tb_multas") ? Multa.class.getSimpleName() :
				tabela.equals("tb_pneus") ? Pneu.class.getSimpleName() :
				tabela.equals("tb_postos") ? Posto.class.getSimpleName() :
				tabela.equals("tb_preferencias_usuario") ? PreferenciaUsuario.class.getSimpleName() :
				tabela.equals("tb_rodizio_pneus") ? RodizioPneu.class.getSimpleName() :
				tabela.equals("tb_seguros") ? Seguro.class.getSimpleName() :
				tabela.equals("tb_seguro_parcelas") ? SeguroParcela.class.getSimpleName() :
				tabela.equals("tb_sincronizacao") ? Sincronizacao.class.getSimpleName() :
				tabela.equals("tb_usuarios") ? Usuario.class.getSimpleName() :
				tabela.equals("tb_telefones_uteis") ? TelefoneUtil.class.getSimpleName() :
				tabela.equals("tb_contatos") ? Contato.class.getSimpleName() :
				tabela.equals("tb_configuracoes_notificacoes") ? ConfiguracaoNotificacao.class.getSimpleName() :
				tabela.equals("tb_configuracoes_notificacoes") ? ConfiguracaoNotificacaoView.class.getSimpleName() :
				"";
	}

	/**
	 * Tabela a ser relacionada ao ClassName
	**/
	public static String retornaTabelaClassName(String classe) {

		// Checks the class simple name against each model class in order, so "Multa" gives
		// "tb_multas". Both notification classes share tb_configuracoes_notificacoes.
		// FamiliaCombustivel takes its table name from the constant on FamiliaCombustivelDao_, and
		// CompraUsuario maps to tb_compra_usuario, which has no entry in the opposite direction.
		// An unmatched name gives an empty string.
		return classe.equals(Abastecimento.class.getSimpleName()) ? "tb_abastecimentos" :
				classe.equals(Acessorio.class.getSimpleName()) ? "tb_acessorios" :
				classe.equals(Veiculo.class.getSimpleName()) ? "tb_veiculos" :
				classe.equals(CategoriaEmpresa.class.getSimpleName()) ? "tb_empresas" :
				classe.equals(FamiliaCombustivel.class.getSimpleName()) ? FamiliaCombustivelDao_.TABELA_FAMILIA_COMBUSTIVEL :
				classe.equals(Condutor.class.getSimpleName()) ? "tb_condutores" :
				classe.equals(CondutorCategoria.class.getSimpleName()) ? "tb_categorias_cnh" :
				classe.equals(Despesa.class.getSimpleName()) ? "tb_despesas" :
				classe.equals(Empresa.class.getSimpleName()) ? "tb_empresas" :
				classe.equals(Especie.class.getSimpleName()) ? "tb_especies" :
				classe.equals(EstadoFederacao.class.getSimpleName()) ? "tb_estados_federacao" :
				classe.equals(Financiamento.class.getSimpleName()) ? "tb_financiamento" :
				classe.equals(FinanciamentoParcela.class.getSimpleName()) ? "tb_financiamento_parcelas" :
				classe.equals(FormaPagamento.class.getSimpleName()) ? "tb_formas_pagamento" :
				classe.equals(Foto.class.getSimpleName()) ? "tb_fotos" :
				classe.equals(Imposto.class.getSimpleName()) ? "tb_impostos" :
				classe.equals(ImpostoParcela.class.getSimpleName()) ? "tb_imposto_parcelas" :
				classe.equals(ImpostosTipos.class.getSimpleName()) ? "tb_impostos_tipos" :
				classe.equals(Manutencao.class.getSimpleName()) ? "tb_manutencoes" :
				classe.equals(ManutencaoItem.class.getSimpleName()) ? "tb_manutencao_itens" :
				classe.equals(Marca.class.getSimpleName()) ? "tb_marcas" :
				classe.equals(Mensagem.class.getSimpleName()) ? "tb_mensagens" :
				classe.equals(Modelo.class.getSimpleName()) ? "tb_modelos" :
				classe.equals(Multa.class.getSimpleName()) ? "tb_multas" :
				classe.equals(Pneu.class.getSimpleName()) ? "tb_pneus" :
				classe.equals(Posto.class.getSimpleName()) ? "tb_postos" :
				classe.equals(PreferenciaUsuario.class.getSimpleName()) ? "tb_preferencias_usuario" :
				classe.equals(RodizioPneu.class.getSimpleName()) ? "tb_rodizio_pneus" :
				classe.equals(Seguro.class.getSimpleName()) ? "tb_seguros" :
				classe.equals(SeguroParcela.class.getSimpleName()) ? "tb_seguro_parcelas" :
				classe.equals(Sincronizacao.class.getSimpleName()) ? "tb_sincronizacao" :
				classe.equals(Usuario.class.getSimpleName()) ? "tb_usuarios" :
				classe.equals(TelefoneUtil.class.getSimpleName()) ? "tb_telefones_uteis" :
				classe.equals(Contato.class.getSimpleName()) ? "tb_contatos" :
				classe.equals(ConfiguracaoNotificacao.class.getSimpleName()) ? "tb_configuracoes_notificacoes" :
				classe.equals(ConfiguracaoNotificacaoView.class.getSimpleName()) ? "tb_configuracoes_notificacoes" :
				classe.equals(CompraUsuario.class.getSimpleName()) ? "tb_compra_usuario" :
				"";
	}

	/**
	 * Builds the syncObject element for one queued record. It holds syncIdentifier, a nested
	 * syncAction with codigo and parametros, syncType carrying the table name, syncDate, and
	 * syncContent wrapping the stored object's SOAP form for the record's action.
	 */
	public static SoapObject retornaSoapObject(Sincronizacao sinc) {
		Sincronizavel objectTo = null;
		try {
			// Null content, or content of one byte or less, is not deserialized and leaves
			// objectTo null.
			if (sinc.getDic_conteudo() != null && sinc.getDic_conteudo().length > 1) {
				byte[] st = sinc.getDic_conteudo();
				ByteArrayInputStream baip = new ByteArrayInputStream(st);
				ObjectInputStream ois = new ObjectInputStream(baip);
				// Standard Java deserialization: the bytes must hold an object written by
				// ObjectOutputStream whose class implements Sincronizavel. Otherwise the cast
				// throws a ClassCastException, which the catch below does not cover and which
				// escapes this method.
				objectTo = (Sincronizavel) ois.readObject();
			}

		} catch (ClassNotFoundException | IOException e) {
			// Read failures are only logged. objectTo stays null and execution continues to the
			// content step.
			e.printStackTrace();
		}
		// The class simple name stored with the record selects syncType. An unknown name sends an
		// empty string rather than failing.
		String tabela = retornaTabelaClassName(sinc.getClasse_objeto());
		// Every element built here uses an empty namespace, so only element and property names
		// identify the fields.
		SoapObject syncObject = new SoapObject("", "syncObject");
		syncObject.addProperty("syncIdentifier", sinc.getId_sincronizacao());
		String actionParameter = sinc.getParametros_acao();
		SoapObject syncAction = new SoapObject("", "syncAction");
		// The same action code is sent raw here and decoded through EnumSync.instance for the
		// content. A code outside 1 to 9 reaches getSoapObject as null.
		syncAction.addProperty("codigo", sinc.getId_acao());
		syncAction
			.addProperty("parametros", actionParameter);
		syncObject.addSoapObject(syncAction);
		syncObject.addProperty("syncType", tabela);
		syncObject.addProperty("syncDate", sinc.getDt_registro());
		SoapObject soContent = new SoapObject("", "syncContent");
		// Precondition: the record must carry readable serialized content. With objectTo null,
		// this call throws NullPointerException after the other properties are already built.
		soContent.addSoapObject(objectTo.getSoapObject(EnumSync.instance(sinc.getId_acao())));
		syncObject.addSoapObject(soContent);
		return syncObject;
	}

	/**
	 * Picks the SoapToObject converter for the given table and passes the action through
	 * unchanged, creating a fresh converter on each call. The return type is Object, so callers
	 * cast to the entity class matching table_name.
	 */
	public static Object retornaDataFromSoap(String table_name, SoapObject soapObject, EnumSync action) {
		Object o;
		SoapToObject sto = new SoapToObject();
		// A switch on a String compares with equals, so a null table_name throws
		// NullPointerException and case must match exactly.
		switch (table_name) {
			case "tb_usuarios": o = sto.SoapToUsuario(soapObject, action); break;
			case "tb_condutores": o = sto.SoapToCondutor(soapObject, action); break;
			case "tb_veiculos": o = sto.SoapToVeiculo(soapObject, action); break;
			case "tb_contatos": o = sto.SoapToContato(soapObject, action); break;
			case "tb_acessorios": o = sto.SoapToAcessorio(soapObject, action); break;
			case "tb_postos": o = sto.SoapToPosto(soapObject, action); break;
			case "tb_abastecimentos": o = sto.SoapToAbastecimento(soapObject, action); break;
			case "tb_seguros": o = sto.SoapToSeguro(soapObject, action); break;
			case "tb_seguro_parcelas": o = sto.SoapToSeguroParcela(soapObject, action); break;
			case "tb_financiamento": o = sto.SoapToFinanciamento(soapObject, action); break;
			case "tb_financiamento_parcelas": o = sto.SoapToFinanciamentoParcela(soapObject, action); break;
			case "tb_impostos": o = sto.SoapToImposto(soapObject, action);  break;
			case "tb_imposto_parcelas": o = sto.SoapToImpostoParcela(soapObject, action); break;
			case "tb_multas": o = sto.SoapToMulta(soapObject, action); break;
			case "tb_despesas": o = sto.SoapToDespesa(soapObject, action); break;
			case "tb_preferencias_usuario": o = sto.SoapToPreferenciaUsuario(soapObject, action); break;
			case "tb_configuracoes_notificacoes": o = sto.SoapToConfiguracaoNotificacao(soapObject, action); break;
			case "tb_pneus": o = sto.SoapToPneu(soapObject, action); break;
			case "tb_manutencoes": o = sto.SoapToManutencao(soapObject, action); break;
			case "tb_rodizio_pneus": o = sto.SoapToRodizioPneu(soapObject, action); break;
			case "tb_compra_usuario": o = sto.SoapToCompraUsuario(soapObject, action); break;
			// Tables without a converter, such as tb_marcas or tb_fotos, give null, which callers
			// must expect.
			default: o = null;
		}
		return o;
	}
}
