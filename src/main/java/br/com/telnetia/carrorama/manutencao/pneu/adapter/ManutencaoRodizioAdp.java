/*
 * Fills a list with tire-rotation records. Each row shows the swap date, the origin and
 * destination positions spelled out from two-letter codes, a tire icon and status bullet chosen by
 * whether the tire is active, and a numbered balloon image looked up by name. Vertical connector
 * images link consecutive rows that share a maintenance id, so rows from one maintenance appear
 * joined. The adapter keeps a reference to the list it was given, so it shows that list's current
 * contents.
 */
package br.com.telnetia.carrorama.manutencao.pneu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneuView;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class ManutencaoRodizioAdp extends BaseAdapter {

    private String tag = ManutencaoRodizioAdp.class.getSimpleName();
    private List<RodizioPneuView> listRodizioPneus = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public ManutencaoRodizioAdp(Context context, List<RodizioPneuView> listRodizioPneus) {
        this.context = context;
        this.listRodizioPneus = listRodizioPneus;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Unknown codes map to "ERRO!!!". A null code throws NullPointerException, because a switch on
     * a String dereferences it.
     */
    public static String getPosicaoCompletaString(String posicao){
        String rs;

        switch (posicao){
            case "DD":
                rs = "Dianteira Direita";
                break;
            case "DE":
                rs = "Dianteira Esquerda";
                break;
            case "TD":
                rs = "Traseira Direita";
                break;
            case "TE":
                rs = "Traseira Esquerda";
                break;
            case "ES":
                rs = "Estepe";
                break;
            default:
                rs = "ERRO!!!";
                break;
        }

        return rs;
    }

    @Override
    public int getCount() {
        return this.listRodizioPneus.size();
    }

    @Override
    public Object getItem(int index) {
        return this.listRodizioPneus.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        try {
            ViewHolder holder;

            // Views and fonts are set up only when a row is first inflated. Recycled rows reuse
            // the holder stored in the tag, and every visible field is rebound below, so old
            // values cannot leak between rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_tres_textos_imagem, viewGroup, false);

                holder = new ViewHolder();
                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                holder.lblMensagem = (TextView) convertView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
                holder.imgLinhaSuperior = (ImageView) convertView.findViewById(R.id.imgLinhaSuperior);
                holder.imgLinhaInferior = (ImageView) convertView.findViewById(R.id.imgLinhaInferior);
                holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                holder.imgNumero = (ImageView) convertView.findViewById(R.id.imgNumero);
                holder.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);

                TypefacesManager.setFont(this.context, holder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(this.context, holder.lblSubTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(this.context, holder.lblMensagem, "Roboto-Regular.ttf");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RodizioPneuView rp = (RodizioPneuView) getItem(index);

            RodizioPneuView rpNext = null;
            RodizioPneuView rpPrev = null;

            // Neighbours are read only inside the list bounds; a null neighbour marks the first or
            // last row for the connector logic below.
            if ((index + 1) < this.getCount()) {
                rpNext = (RodizioPneuView) getItem(index + 1);
            }

            if ((index - 1) >= 0) {
                rpPrev = (RodizioPneuView) getItem(index - 1);
            }

            // The branches are checked in order. The first row never gets an upper line, and the
            // last row never gets a lower one. A row that shares its maintenance with both
            // neighbours gets both lines. One that differs from the previous row starts a group
            // and gets a lower line only when the next row shares its maintenance. Otherwise it
            // ends a group and gets only the upper line. A line only joins rows of one maintenance.
            if(rpPrev == null) { //Se não existir anterior...
                holder.imgLinhaSuperior.setVisibility(View.INVISIBLE);
                holder.imgLinhaInferior.setVisibility(rpNext != null && rpNext.getId_manutencao_fk() == rp.getId_manutencao_fk() ? View.VISIBLE : View.INVISIBLE);
            }else if(rpNext == null){ //Se não existir próximo...
                holder.imgLinhaSuperior.setVisibility(rpPrev.getId_manutencao_fk() == rp.getId_manutencao_fk() ? View.VISIBLE : View.INVISIBLE);
                holder.imgLinhaInferior.setVisibility(View.INVISIBLE);
            }else if(rpPrev.getId_manutencao_fk() == rp.getId_manutencao_fk() && rpNext.getId_manutencao_fk() == rp.getId_manutencao_fk()){
                holder.imgLinhaSuperior.setVisibility(View.VISIBLE);
                holder.imgLinhaInferior.setVisibility(View.VISIBLE);
            }else if(rpPrev.getId_manutencao_fk() != rp.getId_manutencao_fk()){
                holder.imgLinhaSuperior.setVisibility(View.INVISIBLE);
                holder.imgLinhaInferior.setVisibility(rpNext.getId_manutencao_fk() == rp.getId_manutencao_fk() ? View.VISIBLE : View.INVISIBLE);
            }else{
                holder.imgLinhaSuperior.setVisibility(View.VISIBLE);
                holder.imgLinhaInferior.setVisibility(View.INVISIBLE);
            }

            holder.imgIcone.setImageResource(rp.isAtivo_pneu() ? R.drawable.pneu_xhdpi : R.drawable.pneu_xhdpi_empty);

            // Builds the drawable name from the tire identifier; for identifier 3 it looks up
            // "pneu_xhdpi_balloon_3". getIdentifier returns 0 when no drawable has that name.
            int id = this.context.getResources().getIdentifier("pneu_xhdpi_balloon_" + rp.getIdentificador_pneu(), "drawable", this.context.getPackageName());
            holder.imgNumero.setImageResource(id);
            holder.imgStatus.setImageResource(rp.isAtivo_pneu() ? R.drawable.bullet_green : R.drawable.bullet_red);
            holder.lblTitulo.setText(DateTools.fromStringUsToStringBr(rp.getDt_troca()));
            holder.lblSubTitulo.setText("Posição destino: " + getPosicaoCompletaString(rp.getPosicao_final()));
            holder.lblMensagem.setText("Posição origem: " + getPosicaoCompletaString(rp.getPosicao_origem()));

        } catch(Exception e){
            // Any failure while binding is only logged, and the row is returned as it stands,
            // possibly partly filled.
            Log.w(this.tag, e.getMessage());
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView lblTitulo;
        private TextView lblSubTitulo;
        private TextView lblMensagem;
        private ImageView imgLinhaSuperior;
        private ImageView imgLinhaInferior;
        private ImageView imgIcone;
        private ImageView imgNumero;
        private ImageView imgStatus;
    }
}
