/*
 * Holds one refuelling record as stored in the database and renders it as a list row. Getters and
 * setters move the columns in and out. equals compares the record's content, compareTo orders
 * records newest first, and objectToView builds the row using the fuel type fetched through the
 * AppD singleton. The date string is expected in yyyy-MM-dd form: compareTo parses it and
 * objectToView converts it for display.
 */
package br.com.telnetia.carrorama.interno.model;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Silences the lint warning raised because objectToView inflates its layout with a null parent.
 */
@SuppressLint("InflateParams")
public class Abastecimento implements Serializable,AdapterObject {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Colunas bancos de Dados
	 */
	private int id, id_combustivel, id_posto, id_veiculo, hodometro, id_forma_pagamento;
	private double vlTotal, vlLitro, qt_litros;
	/**
	 * Kept as a yyyy-MM-dd string; compareTo parses it with that pattern, and objectToView hands
	 * it to DateTools for the row's second line.
	 */
	private String dt_abastecimento;
	private boolean ultimo_registrado, tanque_cheio;

	public int getId() {
		return id;
	}
	
	public int getId_combustivel() {
		return id_combustivel;
	}
	
	public int getId_posto() {
		return id_posto;
	}

	public int getId_veiculo() {
		return id_veiculo;
	}

	public double getVlTotal() {
		return vlTotal;
	}

	public double getVlLitro() {
		return vlLitro;
	}

	public int getHodometro() {
		return hodometro;
	}

	public String getDt_abastecimento() {
		return dt_abastecimento;
	}

	public double getQt_litros() {
		return qt_litros;
	}

	public boolean getUltimo_registrado() {
		return ultimo_registrado;
	}

	public boolean getTanque_cheio() {
		return tanque_cheio;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId_combustivel(int id_combustivel) {
		this.id_combustivel = id_combustivel;
	}

	public void setId_posto(int id_posto) {
		this.id_posto = id_posto;
	}

	public void setId_veiculo(int id_veiculo) {
		this.id_veiculo = id_veiculo;
	}

	public void setVlTotal(double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public void setVlLitro(double vlLitro) {
		this.vlLitro = vlLitro;
	}

	public void setHodometro(int hodometro) {
		this.hodometro = hodometro;
	}

	public void setDt_abastecimento(String dt_abastecimento) {
		this.dt_abastecimento = dt_abastecimento;
	}

	public void setQt_litros(double qt_litros) {
		this.qt_litros = qt_litros;
	}

	public void setUltimo_registrado(boolean ultimo_registrado) {
		this.ultimo_registrado = ultimo_registrado;
	}

	public void setTanque_cheio(boolean tanque_cheio) {
		this.tanque_cheio = tanque_cheio;
	}

	public int getId_forma_pagamento() {
		return id_forma_pagamento;
	}

	public void setId_forma_pagamento(int id_forma_pagamento) {
		this.id_forma_pagamento = id_forma_pagamento;
	}

	/**
	 * Two records are equal when the tanque_cheio and ultimo_registrado flags, date, odometer,
	 * fuel, payment, station, price per litre and total all match. id, id_veiculo and qt_litros
	 * are not compared, so a copy saved under another id still counts as equal. Any
	 * non-Abastecimento argument goes to Object.equals, which returns false for it.
	 */
	@Override
	public boolean equals(Object o) {
		boolean igual = false;
		if (o instanceof Abastecimento) {
			Abastecimento outro = (Abastecimento) o;
			if (this.tanque_cheio == outro.tanque_cheio &&
                    this.ultimo_registrado == outro.ultimo_registrado &&
                    this.dt_abastecimento.equals(outro.dt_abastecimento) &&
                    this.hodometro == outro.hodometro &&
                    this.id_combustivel == outro.id_combustivel &&
                    this.id_forma_pagamento == outro.id_forma_pagamento &&
                    this.id_posto == outro.id_posto &&
                    this.vlLitro == outro.vlLitro &&
                    this.vlTotal == outro.vlTotal) {

				igual = true;

			}
		} else {
			igual =  super.equals(o);
		}

		return igual;

	}

    /**
     * Orders newest first and never returns 0: a later date gives -1 and an earlier one gives 1.
     * On the same date the higher odometer comes first, and with equal odometers -1 is returned
     * when this id is equal or higher. If a date fails to parse, the stack trace is printed, any
     * time not yet read stays 0, and the comparison goes on with it. Example: on the same day,
     * odometers 1500 and 1200 give -1 for the 1500 record.
     */
    public int compareTo(Abastecimento a) {
        int ordem = 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        long timeThis = 0L;
        long timeOut = 0L;
        try {
            timeThis = sdf.parse(getDt_abastecimento()).getTime();
            timeOut = sdf.parse(a.getDt_abastecimento()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (timeThis >= timeOut) {
            if (timeThis > timeOut) {
                ordem = -1;
            }else if (this.getHodometro() >= a.getHodometro()) {
                if (this.getHodometro() > a.getHodometro()) {
                    ordem = -1;
                }else if (this.getId() >= a.getId()) {
                    ordem = -1;
                }
            }
        }

        return ordem;
    }

    @Override
    public View objectToView(LayoutInflater inflater) {
        View view;
        view = inflater.inflate(R.layout.layout_duas_linhas_imagem, null, false);

        TextView tvLinhaPrincipal = (TextView) view.findViewById(R.id.tvLinhaPrincipal);
        TextView tvLinhaSecundaria = (TextView) view.findViewById(R.id.tvLinhaSecundaria);
        TextView tvLinhaValor = (TextView) view.findViewById(R.id.tvLinhaValor);
        ImageView imgLinha = (ImageView) view.findViewById(R.id.imgLinha);

        TypefacesManager.setFont(inflater.getContext(), tvLinhaPrincipal, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(inflater.getContext(), tvLinhaSecundaria, "helvetica-normal.ttf");
        TypefacesManager.setFont(inflater.getContext(), tvLinhaValor, "HelveticaNeueLt.ttf");

        // The fuel lookup by id supplies both the main line's text and the icon's name.
        Combustivel comb = AppD.getInstance().combustivel.consultarTipoCombustivelById(this.id_combustivel);

        tvLinhaPrincipal.setText(comb.getTp_combustivel());

        String stDt = DateTools.fromStringUsToStringBr(this.dt_abastecimento);
        tvLinhaSecundaria.setText(stDt);

        String rs = "R$ " + OperacoesMonetarias.doubleToStringMonetario(vlTotal);
        tvLinhaValor.setText(rs);

        // The icon is found by resource name: a fuel type written "Etanol" looks up the drawable
        // gas_etanol, and getIdentifier returns 0 when no drawable has that name.
        int id = inflater.getContext().getResources().getIdentifier("gas_" + comb.getTp_combustivel().toLowerCase(), "drawable", inflater.getContext().getPackageName());
        imgLinha.setImageResource(id);

        return view;
    }
}
