/*
 * Adapter that binds a list of Ajuda items to list-view rows, one row per item in list order.
 * getView reuses a recycled row when one is passed in. It shows an uppercase title with an icon
 * for items flagged important and a plain title otherwise, then fills in the message.
 */
package br.com.telnetia.carrorama.outros.ajuda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.outros.ajuda.model.Ajuda;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class AjudaAdapter extends BaseAdapter {
    /**
     * The constructor stores the list reference itself, and every count and lookup reads it
     * directly.
     */
    private final List<Ajuda> mensagens;
    private final Context context;

    public AjudaAdapter(Context context, List<Ajuda> mensagens) {
        this.mensagens = mensagens;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mensagens.size();
    }

    @Override
    public Object getItem(int position) {
        return mensagens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot, not the item.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A row is inflated only when no recycled view is passed in.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.linha_ajuda, parent, false);

        TextView tvTitulo = (TextView) convertView.findViewById(R.id.tvTitulo);
        TextView tvTituloImportante = (TextView) convertView.findViewById(R.id.tvTituloImportante);
        TextView tvMensagem = (TextView) convertView.findViewById(R.id.tvMensagem);
        ImageView imgImportante = (ImageView) convertView.findViewById(R.id.imgImportante);

        Ajuda ajuda = mensagens.get(index);
        // Both branches set all three visibilities because a reused row may still carry the other
        // branch's state. Without this, a row last used for an important item would keep its icon.
        // Important titles are uppercased with the default locale.
        if (ajuda.isImportante()) {
            tvTitulo.setVisibility(View.GONE);
            tvTituloImportante.setVisibility(View.VISIBLE);
            imgImportante.setVisibility(View.VISIBLE);
            TypefacesManager.setFont(this.context, tvTituloImportante, "Roboto-Regular.ttf");
            tvTituloImportante.setText(ajuda.getTitulo().toUpperCase());
        } else {
            tvTituloImportante.setVisibility(View.GONE);
            imgImportante.setVisibility(View.GONE);
            tvTitulo.setVisibility(View.VISIBLE);
            TypefacesManager.setFont(this.context, tvTitulo, "Roboto-Regular.ttf");
            tvTitulo.setText(ajuda.getTitulo());
        }
        TypefacesManager.setFont(this.context, tvMensagem, "Roboto-Regular.ttf");
        tvMensagem.setText(ajuda.getMensagem());
        return convertView;
    }
}
