/*
 * Shows AlertasModel alerts in a list, one linha_alertas row per alert, with a coloured bullet, a
 * title and a detail line that ends with the vehicle's nickname. The detail line holds the due
 * date for date-based alerts. Otherwise it holds a kilometre distance, worded as already exceeded
 * or still ahead.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.AlertasModel;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class AlertaAdapter extends BaseAdapter {

    List<AlertasModel> listAlerta;
    Context context;

    public AlertaAdapter(Context context, List<AlertasModel> listAlerta) {
        this.listAlerta = listAlerta;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.listAlerta.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listAlerta.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.linha_alertas, parent, false);
        }

        AlertasModel alerta = (AlertasModel) this.getItem(position);

        ImageView imgAlerta = (ImageView) view
                .findViewById(R.id.imgCorAlertaLinha);
        // An alert that is not future gets a red bullet, and a future one gets a blue bullet.
        if (!alerta.isFuturo()) {
            imgAlerta.setImageResource(R.drawable.bullet_red);
        } else {
            imgAlerta.setImageResource(R.drawable.bullet_blue);
        }

        TextView tvDataApelido = (TextView) view
                .findViewById(R.id.tvDataApelidoAlertaLinha);

        TextView tvTitulo = (TextView) view.findViewById(R.id.tvTituloAlertaLinha);

        TypefacesManager.setFont(context, tvTitulo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(context, tvDataApelido, "HelveticaNeueLt.ttf");

        tvTitulo.setText(alerta.getTitulo());

        // A date-based alert shows vencimento passed through DateTools.fromStringUsToStringBr,
        // then " - " and the nickname; km is not used in this case.
        if (alerta.isDate()) {
            tvDataApelido.setText(DateTools.fromStringUsToStringBr(alerta.getVencimento()) + " - " + alerta.getApelidoVeiculo());
        } else {
            if (!alerta.isFuturo()) {
                // For a km alert that is no longer future, the sign of km is flipped before
                // display; e.g. km -250 with nickname "Carro" gives "ultrapassou 250 km - Carro".
                tvDataApelido.setText("ultrapassou " + alerta.getKm() * -1 + " km - " + alerta.getApelidoVeiculo());
            } else {
                // A future km alert shows km unchanged; e.g. 1200 gives "daqui a 1200 km - Carro".
                tvDataApelido.setText("daqui a " + alerta.getKm() + " km - " + alerta.getApelidoVeiculo());
            }

        }

        return view;
    }

}
