/*
 * Holds one odometer entry: a type label, a date string, an odometer string and whether it is a
 * refuel. It renders that entry as a list row through the Adaptavel contract that ComumAdapter
 * receives in the activity. compareTo gives the ascending odometer order the activity sorts by,
 * and objectToView builds a fresh row on every call.
 */
package br.com.telnetia.carrorama.outros.validaHodometro.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

public class ValidaHodometro implements Adaptavel{

    private String tipo;
    private String data;
    private String hodometro;
    /**
     * This flag alone decides the row background in objectToView.
     */
    private boolean isAbastecimento;

    public ValidaHodometro(String tipo, String data, String hodometro, boolean isAbastecimento) {
        this.tipo = tipo;
        this.data = data;
        this.hodometro = hodometro;
        this.isAbastecimento = isAbastecimento;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHodometro() {
        return hodometro;
    }

    public void setHodometro(String hodometro) {
        this.hodometro = hodometro;
    }

    /**
     * Parses both strings as doubles on every call and returns only 1 or -1. Equal readings, such
     * as 1200 against 1200, give -1. A value that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    public int compareTo(ValidaHodometro v)
    {
        return (Double.parseDouble(getHodometro()) > Double.parseDouble(v.getHodometro())) ? 1 : -1;
    }

    @Override
    public View objectToView(final LayoutInflater inflater, View convertView, final ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so each visible row
        // gets its own inflated layout.
        final View view = inflater.inflate(R.layout.layout_linha_valida_hodometro, parent, false);

        final TextView lbTipo        = (TextView) view.findViewById(R.id.lbTipo);
        final TextView tvTipo        = (TextView) view.findViewById(R.id.tvTipo);

        final TextView lbHodometro        = (TextView) view.findViewById(R.id.lbHodometro);
        final TextView tvHodometro        = (TextView) view.findViewById(R.id.tvHodometro);

        final TextView lbData        = (TextView) view.findViewById(R.id.lbData);
        final TextView tvData        = (TextView) view.findViewById(R.id.tvData);

        final View v = view.findViewById(R.id.sync_layout);

        TypefacesManager.setFont(inflater.getContext(), lbTipo, "helvetica-normal.ttf");
        TypefacesManager.setFont(inflater.getContext(), lbHodometro, "helvetica-normal.ttf");
        TypefacesManager.setFont(inflater.getContext(), lbData, "helvetica-normal.ttf");

        TypefacesManager.setFont(inflater.getContext(), tvTipo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(inflater.getContext(), tvHodometro, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(inflater.getContext(), tvData, "HelveticaNeueLt.ttf");

        tvTipo.setText(tipo);
        tvHodometro.setText(hodometro);
        // The date shown is the result of DateTools.fromStringUsToStringBr. The field keeps the
        // string as read from the file.
        tvData.setText(DateTools.fromStringUsToStringBr(data));

        // Refuels get the verde_desempenho background and maintenance rows get
        // vermelho_desempenho.
        v.setBackgroundResource(isAbastecimento? R.color.verde_desempenho: R.color.vermelho_desempenho);

        return view;
    }
}
