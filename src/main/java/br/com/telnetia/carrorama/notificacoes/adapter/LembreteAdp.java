package br.com.telnetia.carrorama.notificacoes.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * Classe adapter utilizada para apresentar os lembretes
 */
public class LembreteAdp extends BaseAdapter {
    private String tag = LembreteAdp.class.getSimpleName();

    // Lista de ítens
    private List<Lembrete> list;

    // Contexto necessário para aplicação das fontes
    private Activity ctx;

    // LayoutInflater necessário para renderizar a View
    private LayoutInflater inflater;

    /**
     * Construtor da classe
     *
     * @param ctx
     * @param list
     */
    public LembreteAdp(Activity ctx, List<Lembrete> list) {
        this.ctx = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    //Métodos genéricos necessários para funcionamento das collections com o adapter
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are list positions, so they change whenever the list changes.
        return false;
    }
    //FIM Métodos genéricos necessários para funcionamento das collections com o adapter

    //Método principal do Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                viewHolder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);

                viewHolder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                // Colour and visibility are set only when the row is created. They never change
                // per item, so recycled rows keep them.
                viewHolder.lblSubTitulo.setTextColor(ContextCompat.getColor(ctx, R.color.gray_light));

                viewHolder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
                viewHolder.lblValor.setVisibility(View.GONE);

                // Settar as fontes
                TypefacesManager.setFont(ctx, viewHolder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, viewHolder.lblSubTitulo, "Roboto-Regular.ttf");

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Lembrete lembrete = list.get(position);
            // Each reminder supplies its own icon resource and information text, unlike
            // LembreteAdapter.
            viewHolder.imgIcone.setImageResource(lembrete.getImgLembrete());
            viewHolder.lblTitulo.setText(lembrete.getTitulo());
            viewHolder.lblSubTitulo.setText(lembrete.getInformacao());
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return convertView;
    }

    /**
     * Redimensiona o tamanho da lista de acordo com os ítens contidos na mesma
     *
     * @param listView
     */
    public void setListViewHeightBasedOnItems(ListView listView) {
        try {
            // Counts through the adapter attached to listView, but the rows are built by this
            // adapter's getView.
            ListAdapter listAdapter = listView.getAdapter();
            int numberOfItems = listAdapter.getCount();
            // Pegando a altura total de todos os items na ListView
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Pegar o item da ListView
                View childView = getView(itemPos, null, listView);
                // Settando altura
                childView.measure(0, 0);
                // Acumulando a altura a cada item
                totalItemsHeight += childView.getMeasuredHeight();
            }

            // Dividers sit only between rows. For example, 3 rows with a 2 px divider add 4 px.
            int divider = listView.getDividerHeight() * (numberOfItems - 1);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + divider;
            listView.setLayoutParams(params);
            listView.requestLayout();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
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
