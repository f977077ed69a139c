/*
 * Models one installment of an expense: a description, a date string, a paid flag, an amount, and
 * two untyped links named pai and filho. objectToView implements Adaptavel to draw the installment
 * in a reusable list row. It caches the row's views in a ViewHolder stored as the row tag. It
 * picks the status label and bullet colour from the paid flag and from the date compared with
 * today.
 */
package br.com.telnetia.carrorama.despesas.pagamento.model;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

public class DespesaParcela implements Adaptavel {

    private String tag = DespesaParcela.class.getSimpleName();

    private Object pai;
    private String descricao;
    private String data;
    private boolean paga;
    private double valor;
    private Object filho;

    /**
     * Defaults keep every getter non-null until a setter replaces a value. The links start as
     * plain placeholder Objects, and the date starts at DateTools' default.
     */
    public DespesaParcela(){
        this.pai = new Object();
        this.descricao = "";
        this.data = DateTools.returnDefaultNormalDate();
        this.paga = false;
        this.valor = 0;
        this.filho = new Object();
    }

    public Object getPai() {
        return pai;
    }

    public void setPai(Object pai) {
        this.pai = pai;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isPaga() {
        return paga;
    }

    public void setPaga(boolean paga) {
        this.paga = paga;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public Object getFilho() {
        return filho;
    }

    public void setFilho(Object filho) {
        this.filho = filho;
    }

    @Override
    public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        ViewHolder holder;

        try {
            // A fresh row is inflated, gets its fonts and keeps its holder in the tag. A recycled
            // row must be one built here, or the tag cast fails.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent,
                        false);

                holder = new ViewHolder();

                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                holder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
                holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);

                TypefacesManager.setFont(inflater.getContext(), holder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(inflater.getContext(), holder.lblSubTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(inflater.getContext(), holder.lblValor, "Roboto-Regular.ttf");

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.lblTitulo.setText(descricao);
            // A paid installment shows green with its date. An unpaid one is compared with today
            // as strings: a date equal to or later than today shows orange "Vence", an earlier one
            // red "Vencida". The string comparison orders by date only when both strings share a
            // fixed-width, year-first layout.
            if(this.paga){
                holder.lblSubTitulo.setText("Paga: " + DateTools.fromStringUsToStringBr(this.data));
                holder.imgIcone.setImageResource(R.drawable.bullet_green);
            }else{
                String dataHoje = DateTools.getTodayString(false);
                if(this.data.compareTo(dataHoje) >= 0){
                    holder.lblSubTitulo.setText("Vence: " + DateTools.fromStringUsToStringBr(this.data));
                    holder.imgIcone.setImageResource(R.drawable.bullet_orange);
                }else{
                    holder.lblSubTitulo.setText("Vencida: " + DateTools.fromStringUsToStringBr(this.data));
                    holder.imgIcone.setImageResource(R.drawable.bullet_red);
                }
            }
            // The amount is formatted by OperacoesMonetarias and prefixed with "R$ ".
            holder.lblValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(this.valor));

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        return convertView;

    }

    /**
     * Holds the four looked-up views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView lblTitulo;
        public TextView lblSubTitulo;
        public TextView lblValor;
        public ImageView imgIcone;
    }
}
