/*
 * Lists tire statuses by description and shows a check mark only on the row whose status id
 * matches the status given at construction. If no status was given, no row is checked.
 */
package br.com.telnetia.carrorama.manutencao.pneu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.pneu.model.StatusPneu;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class StatusPneuAdapter extends BaseAdapter {

    List<StatusPneu> statusPneuList = new ArrayList<>();

    Context context;
    private final StatusPneu statusPneuSelecionado;

    public StatusPneuAdapter(Context context, List<StatusPneu> statusPneuList, StatusPneu statusPneuSelecionado) {
        this.context = context;
        this.statusPneuList = statusPneuList;
        this.statusPneuSelecionado = statusPneuSelecionado;
    }

    @Override
    public int getCount() {
        return statusPneuList.size();
    }

    @Override
    public Object getItem(int position) {
        return statusPneuList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Clears the caller's own list, since the constructor keeps that reference. It does not call
     * notifyDataSetChanged.
     */
    public void clearData() {
        statusPneuList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // Reuses the recycled row when there is one. The check-mark visibility is set on every
        // path below, so a reused row never keeps an old mark.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.linha_forma_de_pagamento, parent, false);
        }

        StatusPneu statusPneu = (StatusPneu)getItem(position);

        ImageView iv = (ImageView) v.findViewById(R.id.imgCheckFormaDePagamentoLinha);
        if(statusPneuSelecionado != null) {
            if (statusPneu.getId_status_pneu() == statusPneuSelecionado.getId_status_pneu()) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }else{
            iv.setVisibility(View.INVISIBLE);
        }

        TextView tvStatus = (TextView) v.findViewById(R.id.tvFormaDePagamentoLinha);
        tvStatus.setText(statusPneu.getDs_status());
        // The font is applied on every bind, including for recycled rows.
        TypefacesManager.setFont(context, tvStatus, "Roboto-Regular.ttf");

        return v;
    }
}
