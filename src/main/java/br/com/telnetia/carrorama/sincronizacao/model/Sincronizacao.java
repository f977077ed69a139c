/*
 * Holds one synchronization entry: an action id, the target object's id and simple class name, a
 * resolved flag, a payload byte array and some bookkeeping values. compareTo orders entries first
 * by a fixed ranking of object classes and then by id. objectToView turns an entry into a list
 * row. To build that row it reads the entry's log records through LogSincronizacaoDao_ and uses
 * them, with the resolved flag, to pick the row colour and the error text shown.
 */
package br.com.telnetia.carrorama.sincronizacao.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.sincronizacao.dao.LogSincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.List;

public class Sincronizacao implements Serializable, Adaptavel {

	private static final long serialVersionUID = 1L;

	private int id_sincronizacao = 0;
	private int id_acao = 0;
	private int id_objeto_fk = 0;
	private String classe_objeto = "";
	private boolean resolvido = false;
	/**
	 * Starts as an empty array rather than null, so the getter returns null only if a caller has
	 * set null.
	 */
	private byte[] dic_conteudo = new byte[0];
	/**
	 * Used only for display in objectToView; compareTo ignores it.
	 */
	private int peso_objeto = 0;
	/**
	 * Filled when the object is built, so every new entry carries a date string before any setter
	 * runs. It is kept as text, not as a date type.
	 */
	private String dt_registro = DateTools.returnDefaultFullDate();
	private int id_usuario_externo_fk = 0;
	private String parametros_acao = "";
	private String controle_objeto = "";
	private int id_veiculo_referencia = 0;
	/**
	 * Plain flag read only through its accessors; compareTo, toString and objectToView do not use
	 * it.
	 */
	private boolean verificado = false;

	public int getId_sincronizacao() {
		return id_sincronizacao;
	}

	public void setId_sincronizacao(int id_sincronizacao) {
		this.id_sincronizacao = id_sincronizacao;
	}

	public int getId_acao() {
		return id_acao;
	}

	public void setId_acao(int id_acao) {
		this.id_acao = id_acao;
	}

	public int getId_objeto_fk() {
		return id_objeto_fk;
	}

	public void setId_objeto_fk(int id_objeto_fk) {
		this.id_objeto_fk = id_objeto_fk;
	}

	public String getClasse_objeto() {
		return classe_objeto;
	}

	public void setClasse_objeto(String classe_objeto) {
		this.classe_objeto = classe_objeto;
	}

	public boolean isResolvido() {
		return resolvido;
	}

	public void setResolvido(boolean resolvido) {
		this.resolvido = resolvido;
	}

	public byte[] getDic_conteudo() {
		return dic_conteudo;
	}

	public void setDic_conteudo(byte[] dic_conteudo) {
		this.dic_conteudo = dic_conteudo;
	}

	public int getId_usuario_externo_fk() {
		return id_usuario_externo_fk;
	}

	public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
		this.id_usuario_externo_fk = id_usuario_externo_fk;
	}

	/**
	 * Builds a multi-line, tab-separated dump of the id, action, object, user, date and
	 * parameters, ending with one of two fixed markers chosen by resolvido. Weight, control value,
	 * vehicle and payload are left out.
	 */
	public String toString() {
		return "ID: " + this.id_sincronizacao + " \tACAO: "
				+ this.id_acao + "\nID_OBJETO: " + this.id_objeto_fk
				+ " \tCLASSE_OBJETO: " + this.classe_objeto + " \tID_USU_EX: "
				+ this.id_usuario_externo_fk + "\nDATA_REGISTRO: "
				+ this.dt_registro + " \tPARAMETROS_ACAO: "
				+ this.parametros_acao + "\nRESULTADO: " + ( this.resolvido ? "== SUCESSO DA BALADA ==" : "== TEM EXU AQUI ==" ); 
	}

	public String getDt_registro() {
		return dt_registro;
	}

	public void setDt_registro(String dt_registro) {
		this.dt_registro = dt_registro;
	}

	public String getParametros_acao() {
		return parametros_acao;
	}

	public void setParametros_acao(String parametros_acao) {
		this.parametros_acao = parametros_acao;
	}
		
	/**
	 * Not declared through Comparable, so callers pass it explicitly. It never returns 0: it
	 * always returns 1 or -1. A negative result places this entry before sinc in an ascending
	 * sort.
	 */
	public int compareTo(Sincronizacao sinc) {

		int retorno = 1;
		
		// Same class: a higher or equal id returns -1, so higher ids come first within a class.
		// For example, this id 8 and sinc id 3 gives -1.
		if(sinc.getClasse_objeto().equals(this.getClasse_objeto())) {
			retorno = this.getId_sincronizacao() >= sinc.getId_sincronizacao() ? -1 : 1;
		} else if (this.getClasse_objeto().equals(Veiculo.class.getSimpleName())) {
			retorno = 1;
		} else if (sinc.getClasse_objeto().equals(Veiculo.class.getSimpleName())) {
			retorno = -1;
		} else if (this.getClasse_objeto().equals(Posto.class.getSimpleName())) {
			retorno = 1;
		} else if (sinc.getClasse_objeto().equals(Posto.class.getSimpleName())) {
			retorno = -1;
		} else if (this.getClasse_objeto().equals(Manutencao.class.getSimpleName())) {
			retorno = 1;
		} else if (sinc.getClasse_objeto().equals(Manutencao.class.getSimpleName())) {
			retorno = -1;
		} else if (this.getClasse_objeto().equals(Pneu.class.getSimpleName())) {
			retorno = 1;
		} else if (sinc.getClasse_objeto().equals(Pneu.class.getSimpleName())) {
			retorno = -1;
		} else if (this.getClasse_objeto().equals(RodizioPneu.class.getSimpleName())) {
			retorno = 1;
		} else if (sinc.getClasse_objeto().equals(RodizioPneu.class.getSimpleName())) {
			retorno = -1;
		} else if (this.getClasse_objeto().equals(Financiamento.class.getSimpleName())
		        || this.getClasse_objeto().equals(Seguro.class.getSimpleName())
		        || this.getClasse_objeto().equals(Imposto.class.getSimpleName())) {
			retorno = 1;
		} else if (sinc.getClasse_objeto().equals(Financiamento.class.getSimpleName())
				|| sinc.getClasse_objeto().equals(Seguro.class.getSimpleName())
				|| sinc.getClasse_objeto().equals(Imposto.class.getSimpleName())) {
			retorno = -1;
		} else {
			// Neither class is on the list, so the id rule used for equal classes applies. Because
			// any listed class in sinc returns -1 earlier, unlisted classes sort before every
			// listed one.
			retorno = this.getId_sincronizacao() >= sinc.getId_sincronizacao() ? -1 : 1;
		}
		
		return retorno;
	}

	public String getControle_objeto() {
		return controle_objeto;
	}

	public void setControle_objeto(String controle_objeto) {
		this.controle_objeto = controle_objeto;
	}

	public int getId_veiculo_referencia() {
		return id_veiculo_referencia;
	}

	public void setId_veiculo_referencia(int id_veiculo_referencia) {
		this.id_veiculo_referencia = id_veiculo_referencia;
	}

	/**
	 * Returns a fully filled row for list display. It sets two fonts, writes the entry's fields
	 * into text views, then looks up the logs to choose a colour and whether the error panel is
	 * visible.
	 */
	public View objectToView(LayoutInflater inflater, View convertView,
			ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused. attachToRoot is
		// false, so adding the row to parent is left to the caller.
		View view = inflater.inflate(R.layout.layout_linha_sincronizacao,
				parent, false);

		TextView lblId		= (TextView) view.findViewById(R.id.lblId);
		TextView tvId		= (TextView) view.findViewById(R.id.tvId);
		TextView lblObject	= (TextView) view.findViewById(R.id.lblObject);
		TextView tvObject	= (TextView) view.findViewById(R.id.tvObject);
		
		TextView lblIdVeiculo	= (TextView) view.findViewById(R.id.lblIdVeiculo);
		TextView tvIdVeiculo	= (TextView) view.findViewById(R.id.tvIdVeiculo);
		
		TextView lblWeight	= (TextView) view.findViewById(R.id.lblWeight);
		TextView tvWeight	= (TextView) view.findViewById(R.id.tvWeight);
		TextView lblAction	= (TextView) view.findViewById(R.id.lblAction);
		TextView tvAction	= (TextView) view.findViewById(R.id.tvAction);
		TextView lblType	= (TextView) view.findViewById(R.id.lblType);
		TextView tvType		= (TextView) view.findViewById(R.id.tvType);
		TextView lblData	= (TextView) view.findViewById(R.id.lblData);
		TextView tvData		= (TextView) view.findViewById(R.id.tvData);
		TextView lblErro	= (TextView) view.findViewById(R.id.lblErro);
		TextView tvErro	    = (TextView) view.findViewById(R.id.tvErro);

		View v = view.findViewById(R.id.sync_layout);

		// Labels get one typeface and the matching value views get another, each loaded through
		// TypefacesManager with the inflater's context.
		TypefacesManager.setFont(inflater.getContext(),lblId,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblObject,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblIdVeiculo,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblWeight,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblAction,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblType,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblData,"helvetica-normal.ttf");
		TypefacesManager.setFont(inflater.getContext(),lblErro,"helvetica-normal.ttf");

		TypefacesManager.setFont(inflater.getContext(),tvId,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvObject,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvIdVeiculo,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvWeight,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvAction,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvType,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvData,"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(inflater.getContext(),tvErro,"HelveticaNeueLt.ttf");


		tvId.setText(String.valueOf(id_sincronizacao));
		tvObject.setText(String.valueOf(id_objeto_fk));
		tvIdVeiculo.setText(String.valueOf(id_veiculo_referencia));
		tvWeight.setText(String.valueOf(peso_objeto));
		// The numeric action id is shown as the name of the EnumSync constant returned by
		// EnumSync.instance.
		tvAction.setText(EnumSync.instance(id_acao).name());
		tvType.setText(classe_objeto);
		tvData.setText(dt_registro);
		
		// A new DAO is built on the CarroramaDelegate instance, so each row triggers its own log
		// lookup by this entry's id.
		LogSincronizacaoDao_ lsDao = new LogSincronizacaoDao_(CarroramaDelegate.getInstance());
		List<LogSincronizacao> logSincronizacaoList = lsDao.selectByIdSincronizacao(id_sincronizacao);
		LinearLayout llMsgError = (LinearLayout) view.findViewById(R.id.llMsgError);
		
		// Resolved entries are green with no error panel. Unresolved entries without logs are
		// orange, also without the panel. Unresolved entries with at least one log are red and
		// show the panel.
		if(resolvido) {
			v.setBackgroundResource(R.color.verde_desempenho);
			llMsgError.setVisibility(View.GONE);
		} else {
			if(logSincronizacaoList.size()==0){
				v.setBackgroundResource(R.color.laranja_desempenho);
				llMsgError.setVisibility(View.GONE);
			} else {
				v.setBackgroundResource(R.color.vermelho_desempenho);
				llMsgError.setVisibility(View.VISIBLE);
				// Only the message of the list's last element is shown; the earlier logs are not
				// displayed.
				tvErro.setText(logSincronizacaoList.get(logSincronizacaoList.size() - 1).getMensagem_erro());
			}
		}
		
		return view;
	}

	public int getPeso_objeto() {
		return peso_objeto;
	}

	public void setPeso_objeto(int peso_objeto) {
		this.peso_objeto = peso_objeto;
	}

	public boolean isVerificado() {
		return verificado;
	}

	public void setVerificado(boolean verificado) {
		this.verificado = verificado;
	}	
}
