package br.com.telnetia.carrorama.notificacoes.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * Classe Adapter utilizada para apresentar os lembretes
 */
public class LembreteAdapter extends BaseAdapter {
    private String tag = LembreteAdapter.class.getSimpleName();

    final List<Lembrete> listLembrete;
    final Context context;

    // Estrutura necessária para popular uma ListView em Android
    private LayoutInflater inflater;

    /**
     * Construtor da classe
     *
     * @param ctx
     * @param listLembrete
     */
    public LembreteAdapter(Context ctx, List<Lembrete> listLembrete) {
        this.listLembrete = listLembrete;
        this.context = ctx;
        // The inflater is created once here and reused for every new row.
        this.inflater = LayoutInflater.from(ctx);
    }

    //*** Métodos genéricos do GETVIEW ***
    @Override
    public int getCount() {
        return listLembrete.size();
    }

    @Override
    public Lembrete getItem(int i) {
        return listLembrete.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //*** FIM Métodos genéricos do GETVIEW ***

    //Método principal do Adapter
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        try {
            // Recuperando a instância da View correta, através de um viewHolder, padrão obrigatório de performance
            // Ele elimina de forma definitiva, a necessidade de recuperar constantemente o findViewById padrão, aumentando
            // consideravelmente a velocidade de renderização da ListView
            ViewHolder viewHolder;
            if (convertView == null) {

                // Passando o layout criado para a View de interesse
                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, viewGroup, false);

                // Criando o ViewHolder
                viewHolder = new ViewHolder();
                // Criando um cache das informações
                viewHolder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                viewHolder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                viewHolder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
                viewHolder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);

                // Settar as fontes
                TypefacesManager.setFont(context, viewHolder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(context, viewHolder.lblSubTitulo, "Roboto-Regular.ttf");

                // The holder travels with the row, so a recycled row skips the findViewById calls.
                convertView.setTag(viewHolder);
            } else {
                // Recuperando o ViewHolder padrão, já pronto
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Recuperando o objeto de acordo com a lista
            Lembrete lembrete = getItem(i);

            // Preenchendo as Views, de acordo com a lista
            viewHolder.imgIcone.setImageResource(
                    lembrete.isFuturo() ?
                            R.drawable.bullet_blue :
                            R.drawable.bullet_red);
            // Hidden on every bind, because this layout's value field is not used here.
            viewHolder.lblValor.setVisibility(View.GONE);

            viewHolder.lblTitulo.setText(lembrete.getTitulo());

            // A date reminder shows its due date converted from the US format to the Brazilian
            // one. Otherwise the reminder is by km.
            if(lembrete.isDate())
                viewHolder.lblSubTitulo.setText(DateTools.fromStringUsToStringBr(lembrete.getVencimento()) + " - " + lembrete.getApelidoVeiculo());
            else {
                //Lembrete por Km

                if(!lembrete.isFuturo()) {
                    //o km ultrapassado vem negativo
                    viewHolder.lblSubTitulo.setText("ultrapassou " + (lembrete.getKm() * -1) + " km - " + lembrete.getApelidoVeiculo());
                } else {
                    viewHolder.lblSubTitulo.setText("daqui a " + lembrete.getKm() + " km - " + lembrete.getApelidoVeiculo());
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        return convertView;
    }

    /**
     * Criando um ViewHolder é possivel melhorar muito a performance da lista.
     * Sem ele, o findViewById será executado diversas vezes de forma desnecessária.
     * Esta classe contém todas as Views existente em nossa LINHA do layout.
     */
    private static class ViewHolder {
        private TextView lblTitulo;
        private TextView lblSubTitulo;
        private TextView lblValor;
        private ImageView imgIcone;
    }
}
