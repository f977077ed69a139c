/*
 * Holds one vehicle maintenance entry, with name, date, expiry date, place, odometer readings,
 * total, review and notification flags, item type id and payment form id, and implements
 * AdapterObject by building its own row view. compareTo orders entries newest first and uses the
 * odometer and then the id to separate entries on the same day. objectToView fills a two-line
 * layout with the name, the converted date and the formatted total, plus an icon chosen by item
 * type id.
 */
package br.com.telnetia.carrorama.interno.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Silences the lint warning for inflating with a null parent, which objectToView does.
 */
@SuppressLint("InflateParams")
public class Manutencao implements Serializable, AdapterObject {
	
    private static final long serialVersionUID = 1L;
    
    private int id_manutencao;
    private int id_veiculo_fk;
    private String nm_manutencao;
    private String dt_manutencao;    
    private String dt_validade;
    private String local;
    private int hodometro;  
    private int hodometro_troca;  
    private Double vl_total;
    private Boolean revisao;
    private Boolean notificado;
    private int id_manutencao_item_fk;
    
    
	public Manutencao(){}
	
	/**
	 * Sets only id, name, date, total and item type id; the boxed flags stay null and the other
	 * ints stay 0.
	 */
	public Manutencao(int id_manutencao,	String nm_manutencao, String dt_manutencao, Double vl_total, int id_manutencao_item_fk) {
		super();
		this.id_manutencao = id_manutencao;
		this.nm_manutencao = nm_manutencao;
		this.dt_manutencao = dt_manutencao;
		this.vl_total = vl_total;
		this.id_manutencao_item_fk = id_manutencao_item_fk;
	}	

	public int getId_manutencao() {
		return id_manutencao;
	}

	public void setId_manutencao(int id_manutencao) {
		this.id_manutencao = id_manutencao;
	}

	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}

	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}

	public String getNm_manutencao() {
		return nm_manutencao;
	}

	public void setNm_manutencao(String nm_manutencao) {
		this.nm_manutencao = nm_manutencao;
	}

	public String getDt_manutencao() {
		return dt_manutencao;
	}

	public void setDt_manutencao(String dt_manutencao) {
		this.dt_manutencao = dt_manutencao;
	}

	public String getDt_validade() {
		return dt_validade;
	}

	public void setDt_validade(String dt_validade) {
		this.dt_validade = dt_validade;
	}

	public int getHodometro() {
		return hodometro;
	}

	public void setHodometro(int hodometro) {
		this.hodometro = hodometro;
	}

	public int getHodometro_troca() {
		return hodometro_troca;
	}

	public void setHodometro_troca(int hodometro_troca) {
		this.hodometro_troca = hodometro_troca;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public Double getVl_total() {
		return vl_total;
	}

	public void setVl_total(Double vl_total) {
		this.vl_total = vl_total;
	}

	public Boolean getRevisao() {
		return revisao;
	}

	public void setRevisao(Boolean revisao) {
		this.revisao = revisao;
	}

	public Boolean getNotificado() {
		return notificado;
	}

	public void setNotificado(Boolean notificado) {
		this.notificado = notificado;
	}

	public int getId_manutencao_item_fk() {
		return id_manutencao_item_fk;
	}

	public void setId_manutencao_item_fk(int id_manutencao_item_fk) {
		this.id_manutencao_item_fk = id_manutencao_item_fk;
	}

	/**
	 * Descending order: a later date comes first, so 2015-03-10 against 2015-01-05 gives -1. On
	 * the same day the higher odometer comes first, then the higher id. Every branch assigns
	 * result, and a full tie, even against the same object, gives -1 rather than 0.
	 */
	@SuppressLint("SimpleDateFormat")
	public int compareTo(Manutencao mnt) {
        //ordem decrescente
        int result = 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long timeThis = 0;
		long timeOut = 0;
		// If a date fails to parse, the trace is printed and its time stays 0. A failure on this
		// entry's date skips parsing the other one, which leaves both at 0, so the odometer
		// decides.
		try {
			timeThis = sdf.parse(this.getDt_manutencao()).getTime();
			timeOut = sdf.parse(mnt.getDt_manutencao()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

        if(timeThis < timeOut){
            result = 1;
        } else if (timeThis > timeOut) {
            result = -1;
        } else {
        	if (this.getHodometro() < mnt.getHodometro()) {
        		result = 1;
        	}else if(this.getHodometro() > mnt.getHodometro()){
        		result = -1;
        	} else {
        		if(this.getId_manutencao() < mnt.getId_manutencao()){
        			result = 1;
        		} else {
        			result = -1;
        		}
        	}
        	
        }
        return result;
    }
	
	public int getId_forma_pagamento() {
		return id_forma_pagamento;
	}

	public void setId_forma_pagamento(int id_forma_pagamento) {
		this.id_forma_pagamento = id_forma_pagamento;
	}

	/**
	 * Declared after the methods but initialised like any other instance field; no constructor
	 * sets it, so it is 0 until setId_forma_pagamento runs.
	 */
	private int id_forma_pagamento;

	@Override
	public View objectToView(LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.layout_duas_linhas_imagem, null);
		Context con = mInflater.getContext();
		
		final TextView tvLinhaPrincipal = (TextView) view.findViewById(R.id.tvLinhaPrincipal);
		final TextView tvLinhaSecundaria = (TextView) view.findViewById(R.id.tvLinhaSecundaria);
		final TextView tvLinhaValor = (TextView) view.findViewById(R.id.tvLinhaValor);
		final ImageView imgManutencao = (ImageView) view.findViewById(R.id.imgLinha);
		
		TypefacesManager.setFont(con, tvLinhaPrincipal, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(con, tvLinhaSecundaria, "helvetica-normal.ttf");
		TypefacesManager.setFont(con, tvLinhaValor, "HelveticaNeueLt.ttf");
		
		tvLinhaPrincipal.setText(nm_manutencao);
		// The date text goes through DateTools.fromStringUsToStringBr, and the total through
		// OperacoesMonetarias with an R$ prefix, before display.
		tvLinhaSecundaria.setText(DateTools.fromStringUsToStringBr(dt_manutencao));
		tvLinhaValor.setText("R$ "+OperacoesMonetarias.doubleToStringMonetario(vl_total));
		
		// The icon is looked up by name, so item type 3 gives the drawable manut_3; getIdentifier
		// returns 0 when no such drawable exists.
		int imgId  = con.getResources().getIdentifier("manut_"+id_manutencao_item_fk, "drawable", con.getPackageName());			
    	imgManutencao.setImageResource(imgId);
    	
    	// The cast needs the image's parent in this layout to be a RelativeLayout; the margins are
    	// changed in place on the existing params object.
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imgManutencao.getLayoutParams();
   		layoutParams.leftMargin = 0;
   		layoutParams.rightMargin = 0;
		
		return view;
	}

}
