/*
 * Shows a list of Ajuda help entries, one row per entry, each with a title and a message body.
 * getView inflates or reuses a linha_ajuda row and picks one of two title views by isImportante.
 * Important entries use tvTituloImportante in upper case with a medium typeface and show an icon.
 * Other entries use tvTitulo with the title as given.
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
import br.com.telnetia.carrorama.interno.model.Ajuda;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class AjudaAdapter extends BaseAdapter {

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the parent's context, while fonts use the context passed to the
        // constructor.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A recycled row is used as is, so every view it shows is reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.linha_ajuda, parent, false);
        }

        TextView tvTitulo = (TextView) convertView.findViewById(R.id.tvTitulo);
        TextView tvTituloImportante = (TextView) convertView
                .findViewById(R.id.tvTituloImportante);

        TextView tvMensagem = (TextView) convertView
                .findViewById(R.id.tvMensagem);

        ImageView imgImportante = (ImageView) convertView
                .findViewById(R.id.imgImportante);

        Ajuda mensagem = mensagens.get(position);

        // Each branch sets the visibility of all three title views, because a reused row may still
        // be showing the other kind of entry.
        if (mensagem.isImportante()) {
            tvTitulo.setVisibility(View.GONE);
            tvTituloImportante.setVisibility(View.VISIBLE);
            imgImportante.setVisibility(View.VISIBLE);
            TypefacesManager.setFont(context, tvTituloImportante,
                    "HelveticaMed.ttf");
            tvTituloImportante.setText(mensagem.getTitulo().toUpperCase());
        } else {
            tvTituloImportante.setVisibility(View.GONE);
            imgImportante.setVisibility(View.GONE);
            tvTitulo.setVisibility(View.VISIBLE);
            TypefacesManager.setFont(context, tvTitulo, "HelveticaNeueLt.ttf");
            tvTitulo.setText(mensagem.getTitulo());

        }

        TypefacesManager.setFont(context, tvMensagem, "HelveticaNeueLt.ttf");
        tvMensagem.setText(mensagem.getMensagem());

        return convertView;
    }

}
