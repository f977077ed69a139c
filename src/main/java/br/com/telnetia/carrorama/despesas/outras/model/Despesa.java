/*
 * Holds one vehicle expense and moves it between three forms: a list row view, a SOAP object for
 * synchronization, and back from received SOAP data. Sending looks up the vehicle and the stored
 * expense through CarroramaDatabase to add their external ids. The action-aware
 * getSoapObject(EnumSync) guards UPDATE and DELETE before delegating to the plain getSoapObject.
 * Receiving maps the external vehicle id back to a local one. equals compares by value, and
 * compareTo gives a newest-first ordering.
 */
package br.com.telnetia.carrorama.despesas.outras.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.PackageWithoutUserIdExternalException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Despesa implements Adaptavel, Serializable, Sincronizavel {
	private static final long serialVersionUID = 436259808767171198L;

	private int idDespesa = 0;
	private String localDespesa = "";
	private String observacao;
	private double valorDespesa;
	private String dataDespesa;
	private String nomeDespesa;
	private int idItem;
	/**
	 * Local vehicle id. getSoapObject and setObjectFromData translate it to and from the vehicle's
	 * external id.
	 */
	private int idVeiculo;
	private int idFormaPagamento;
	/**
	 * Id of this expense on the remote side. The sync guards treat 0 as meaning no external id is
	 * known.
	 */
	private int idDespesaExterno;

	/**
	 * Fills every field except idDespesa and localDespesa, which are set at their declarations. A
	 * new expense therefore has empty texts, zero amount and ids, and the default date from
	 * DateTools.
	 */
	public Despesa() {
		// >> Campos Base
		setObservacao("");
		valorDespesa = 0f;
		dataDespesa = DateTools.returnDefaultNormalDate();
		nomeDespesa = "";
		idItem = 0;
		idVeiculo = 0;
		idFormaPagamento = 0;
		idDespesaExterno = 0;

	}

	public int getIdDespesa() {
		return idDespesa;
	}

	public void setIdDespesa(int idDespesa) {
		this.idDespesa = idDespesa;
	}

	public String getLocalDespesa() {
		return localDespesa;
	}

	public void setLocalDespesa(String localDespesa) {
		this.localDespesa = localDespesa;
	}

	public double getValorDespesa() {
		return valorDespesa;
	}

	public void setValorDespesa(double valorDespesa) {
		this.valorDespesa = valorDespesa;
	}

	public String getDataDespesa() {
		return dataDespesa;
	}

	public void setDataDespesa(String dataDespesa) {
		this.dataDespesa = dataDespesa;
	}

	public String getNomeDespesa() {
		return nomeDespesa;
	}

	public void setNomeDespesa(String nomeDespesa) {
		this.nomeDespesa = nomeDespesa;
	}

	public int getIdItem() {
		return idItem;
	}

	public void setIdItem(int idItem) {
		this.idItem = idItem;
	}

	public int getIdVeiculo() {
		return idVeiculo;
	}

	public void setIdVeiculo(int idVeiculo) {
		this.idVeiculo = idVeiculo;
	}

	public int getIdFormaPagamento() {
		return idFormaPagamento;
	}

	public void setIdFormaPagamento(int idFormaPagamento) {
		this.idFormaPagamento = idFormaPagamento;
	}

	public int getIdDespesaExterno() {
		return idDespesaExterno;
	}

	public void setIdDespesaExterno(int idDespesaExterno) {
		this.idDespesaExterno = idDespesaExterno;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	@Override
	public boolean equals(Object o) {
		// Compara um objeto manualmente
		boolean iguais = false;
		if (o instanceof Despesa) {
			Despesa outra = (Despesa) o;
			// Compares every field except idDespesa and idDespesaExterno, so a stored expense and
			// an unsaved one with the same data are equal. Any other type falls back to Object
			// identity.
			iguais = dataDespesa.equals(outra.dataDespesa)
					&& idFormaPagamento == outra.idFormaPagamento
					&& idItem == outra.idItem && idVeiculo == outra.idVeiculo
					&& localDespesa.equals(outra.localDespesa)
					&& this.getObservacao().equals(outra.observacao)
					&& nomeDespesa.equals(outra.nomeDespesa)
					&& valorDespesa == outra.valorDespesa;
		} else {
			iguais = super.equals(o);
		}
		return iguais;
	}

	@Override
	public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {

		try {
			ViewHolder holder = null;


			// A null convertView means there is no recycled row. The code then inflates one, looks
			// up its views once and keeps them in a ViewHolder as the tag; a recycled row reuses
			// that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

				holder = new ViewHolder();

				// titulo_linha
				holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);

				// texto_secundario
				holder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);

				// valor
				holder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);

				// imgIcone
				holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);

				// >> Fontes
				TypefacesManager.setFont(inflater.getContext(), holder.lblValor, "Roboto-Regular.ttf");
				TypefacesManager.setFont(inflater.getContext(), holder.lblTitulo, "Roboto-Regular.ttf");
				TypefacesManager.setFont(inflater.getContext(), holder.lblSubTitulo, "Roboto-Regular.ttf");

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Valor
			holder.lblValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(valorDespesa));

			// >> Dados para preencher a ListView
			holder.lblTitulo.setText(nomeDespesa);
			holder.lblSubTitulo.setText(DateTools.fromStringUsToStringBr(dataDespesa));

			// Item ids 1 to 3 get icons od_1 to od_3. Every other id, including 4, shows od_4.
			if (idItem == 1) {
				holder.imgIcone.setImageResource(R.drawable.od_1);
			} else if (idItem == 2) {
				holder.imgIcone.setImageResource(R.drawable.od_2);
			} else if (idItem == 3) {
				holder.imgIcone.setImageResource(R.drawable.od_3);
			} else {
				holder.imgIcone.setImageResource(R.drawable.od_4);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {

		private TextView lblTitulo, lblSubTitulo, lblValor;
		private ImageView imgIcone;
	}
	// SOAP

	@Override
	public SoapObject getSoapObject() {
		SoapObject so = new SoapObject("", "tb_despesas");
		so.addProperty("id_despesa", idDespesa);
		so.addProperty("local_despesa", localDespesa);
		so.addProperty("observacao", observacao);
		so.addProperty("vl_despesa", valorDespesa);
		so.addProperty("dt_despesa", dataDespesa);
		so.addProperty("nm_despesa", nomeDespesa);

		// >> Chaves Estrangeiras
		so.addProperty("id_item_fk", idItem);
		so.addProperty("id_veiculo_fk", idVeiculo);
		so.addProperty("id_forma_pagamento_fk", idFormaPagamento);

		// A vehicle id with no local vehicle aborts the package, because the external vehicle and
		// user ids come from that vehicle.
		Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(idVeiculo);
		if (veiculo == null)
			throw new PackageWithoutUserIdExternalException();

		so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());
		so.addProperty("id_usuario_externo_fk", CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(idVeiculo).getId_usuario_externo_fk());

		// The external id stored with this expense's row takes precedence over the field. The
		// field is used only when no row exists for idDespesa.
		Despesa despesa = CarroramaDatabase.getInstance().Despesas().consultarDespesaById(idDespesa);
		if (despesa != null) {
			so.addProperty("id_despesa_externo_fk", despesa.idDespesaExterno);
		} else {
			so.addProperty("id_despesa_externo_fk", idDespesaExterno);
		}

		return so;
	}

	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {

		// An UPDATE without an external id first reloads it from the stored row and aborts if it
		// is still 0. A DELETE without one aborts at once. INSERT and any other action pass
		// straight through.
		if ((acaoSync == EnumSync.UPDATE) && (this.idDespesaExterno == 0)) {
			this.idDespesaExterno = CarroramaDatabase.getInstance().Despesas().consultarDespesaById(this.idDespesa).idDespesaExterno;

			if (this.idDespesaExterno == 0) {
				throw new UpdateWithoutExternalIdException(
						"Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
			}
		} else if ((acaoSync == EnumSync.DELETE) && (this.idDespesaExterno == 0)) {
			throw new DeleteWithoutExternalIdException(
					"Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");
		}

		return this.getSoapObject();
	}

	@Override
	public void setObjectFromData(SoapObject soapObject) {

		// Numeric properties go through Integer.parseInt or Double.parseDouble, which throw
		// NumberFormatException on non-numeric text.
		this.idDespesa = Integer.parseInt(soapObject.getProperty("id_despesa")
				.toString());

		// The literal anyType{} text is stripped from the text properties, so such a value becomes
		// an empty string. dt_despesa is taken as it comes.
		this.localDespesa = soapObject.getProperty("local_despesa").toString()
				.replace("anyType{}", "");

		this.observacao = soapObject.getProperty("observacao").toString()
				.replace("anyType{}", "");

		this.valorDespesa = Double.parseDouble(soapObject
				.getProperty("vl_despesa").toString());

		this.dataDespesa = soapObject.getProperty("dt_despesa").toString();

		this.nomeDespesa = soapObject.getProperty("nm_despesa").toString()
				.replace("anyType{}", "");

		// >> Chaves Estrangeiras
		this.idItem = Integer.parseInt(soapObject.getProperty("id_item_fk")
				.toString());

		// The received external vehicle id is turned into a local vehicle id through a lookup, so
		// that vehicle must already exist locally.
		this.idVeiculo = CarroramaDatabase
				.getInstance()
				.Veiculo()
				.consultaVeiculoByIdExterno(
						Integer.parseInt(soapObject.getProperty(
								"id_veiculo_externo_fk").toString()))
				.getId_veiculo();

		this.idFormaPagamento = Integer.parseInt(soapObject
				.getProperty("id_forma_pagamento_fk").toString());

		this.idDespesaExterno = Integer.parseInt(soapObject
				.getProperty("id_despesa_externo_fk").toString());
	}

	// METODO PARA ORDENACAO
	public int compareTo(Despesa d) {
		if(this.dataDespesa.compareTo(d.dataDespesa) != 0){
			return this.dataDespesa.compareTo(d.dataDespesa) * (-1);
		}else{
			if(this.idDespesa > d.idDespesa){
				return 1;
			}else{
				return -1;
			}
		}
	}

 }
