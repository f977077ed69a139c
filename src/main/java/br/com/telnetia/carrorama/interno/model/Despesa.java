/*
 * Holds one expense with its amount, place, name, text date and item, vehicle and payment-method
 * ids, and can be serialized. equals matches two expenses on every field except id_despesa.
 * objectToView turns the expense into an inflated list row with the formatted amount, the
 * converted date and an icon chosen by item id. compareTo orders expenses by their parsed dates,
 * with later dates first.
 */
package br.com.telnetia.carrorama.interno.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Despesa implements AdapterObject, Serializable {

    /**
     * Fixes the serialization version, so instances serialized earlier fail to deserialize if this
     * value changes.
     */
    private static final long serialVersionUID = 436259808767171198L;
    private int id_despesa;
    private String local_despesa;
    private double vl_despesa;
    /**
     * Kept as text: compareTo parses it as yyyy-MM-dd, and objectToView converts it from US to
     * Brazilian order for display.
     */
    private String dt_despesa;
    /**
     * Picks the row icon in objectToView: ids 1 to 3 each get their own picture, and any other
     * value gets the generic one.
     */
    private int id_item_fk;
    private int id_veiculo_fk;
    private String nm_despesa;
    private int id_forma_pagamento;

    public int getId_despesa() {
        return id_despesa;
    }

    public String getLocal_despesa() {
        return local_despesa;
    }

    public double getVl_despesa() {
        return vl_despesa;
    }

    public String getDt_despesa() {
        return dt_despesa;
    }

    public String getNm_despesa() {
        return nm_despesa;
    }

    public int getId_item_fk() {
        return id_item_fk;
    }

    public int getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public void setId_despesa(int id_despesa) {
        this.id_despesa = id_despesa;
    }

    public void setLocal_despesa(String local_despesa) {
        this.local_despesa = local_despesa;
    }

    public void setVl_despesa(double vl_despesa) {
        this.vl_despesa = vl_despesa;
    }

    public void setDt_despesa(String dt_despesa) {
        this.dt_despesa = dt_despesa;
    }

    public void setNm_despesa(String nm_despesa) {
        this.nm_despesa = nm_despesa;
    }

    public void setId_item_fk(int id_item_fk) {
        this.id_item_fk = id_item_fk;
    }

    public void setId_veiculo_fk(int id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }


    public int getId_forma_pagamento() {
        return id_forma_pagamento;
    }

    public void setId_forma_pagamento(int id_forma_pagamento) {
        this.id_forma_pagamento = id_forma_pagamento;
    }

    @Override
    public boolean equals(Object o) {

        boolean resultado = false;
        // For any other type, including null, the result comes from the inherited identity check,
        // which gives false because o cannot be this instance.
        if (o instanceof Despesa) {
            Despesa outra = (Despesa) o;

            // Compares all fields except id_despesa, so the same expense stored under two ids
            // counts as equal. The amount must match as an exact double, and a null String field
            // on this object throws NullPointerException when it is reached.
            if (this.dt_despesa.equals(outra.dt_despesa)
                    && this.id_forma_pagamento == outra.id_forma_pagamento
                    && this.id_item_fk == outra.id_item_fk
                    && this.id_veiculo_fk == outra.id_veiculo_fk
                    && this.local_despesa.equals(outra.local_despesa)
                    && this.nm_despesa.equals(outra.nm_despesa)
                    && this.vl_despesa == outra.vl_despesa)
                resultado = true;
        } else
            resultado = super.equals(o);

        return resultado;
    }

    @Override
    public View objectToView(LayoutInflater inflater) {

        // Inflates with no parent and without attaching, so the caller decides where the returned
        // row goes.
        View view = inflater.inflate(R.layout.linha_outras_despesas, null, false);

        TextView tvCustoDespesaLinha = (TextView) view.findViewById(R.id.tvCustoDespesaLinha);
        TextView tvNomeDespesaLinha = (TextView) view.findViewById(R.id.tvNomeDespesaLinha);
        TextView tvDataDespesaLinha = (TextView) view.findViewById(R.id.tvDataDespesaLinha);
        ImageView imgHistoricoOutrasDespesas = (ImageView) view.findViewById(R.id.imgHistoricoOutrasDespesas);

        TypefacesManager.setFont(inflater.getContext(), tvCustoDespesaLinha, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(inflater.getContext(), tvNomeDespesaLinha, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(inflater.getContext(), tvDataDespesaLinha, "HelveticaNeueLt.ttf");

        tvCustoDespesaLinha.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(this.vl_despesa));
        tvNomeDespesaLinha.setText(this.nm_despesa);
        tvDataDespesaLinha.setText(DateTools.fromStringUsToStringBr(this.dt_despesa));

        // 1 = pedágio, 2 = estacionamento, 3 = lavagem, demais = diversos
        if (id_item_fk == 1)
            imgHistoricoOutrasDespesas.setImageResource(R.drawable.d_pedagio);
        else if (id_item_fk == 2)
            imgHistoricoOutrasDespesas.setImageResource(R.drawable.d_estacionamento);
        else if (id_item_fk == 3)
            imgHistoricoOutrasDespesas.setImageResource(R.drawable.d_lavagem);
        else
            imgHistoricoOutrasDespesas.setImageResource(R.drawable.d_diversos);

        return view;
    }

    /**
     * It returns 1 when this date is earlier than the other and -1 otherwise, so sorting with it
     * puts newer expenses first. It never returns 0, so two equal dates also give -1.
     */
    public int compareTo(Despesa d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long timeThis = 0;
        long timeOut = 0;

        // If a parse fails, the trace is printed and the times not yet set stay 0. A bad date on
        // this side leaves both times at 0, which gives -1.
        try {
            timeThis = sdf.parse(this.getDt_despesa()).getTime();
            timeOut = sdf.parse(d.getDt_despesa()).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if (timeThis < timeOut)
            return 1;
        else
            return -1;
    }
}
