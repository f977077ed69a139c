/*
 * Supplies list rows for states, each showing a state's name plus a check mark on the state whose
 * id matches the id given at construction, and a Filter that narrows the rows by name. The adapter
 * holds two references. list is the full data and is the only list the filter searches. listFilter
 * is what getCount, getItem and getView read. Both start as the same list object passed to the
 * constructor. performFiltering builds a new list from list on the Filter's worker thread, and
 * publishResults swaps listFilter and calls notifyDataSetChanged so the view redraws.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.utils.StringsUtils;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class EstadoAdp extends BaseAdapter implements Filterable {

    /**
     * Id of the state to mark as checked, compared with EstadoFederacao.getId in getView; a value
     * that no state has leaves every row without a check mark.
     */
    private final int id_estado;
    private Context context;
    private List<EstadoFederacao> listFilter;
    private List<EstadoFederacao> list;
    private LayoutInflater inflater;

    public EstadoAdp(Context ctx, List<EstadoFederacao> lista, int id_est) {
        this.context  = ctx;
        this.listFilter = lista;
        this.list = lista;
        this.id_estado = id_est;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return listFilter.size();
    }

    @Override
    public Object getItem(int position) {
        return listFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the state's id, so the same state gets a different id once
        // filtering changes which rows are shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // Only new views are inflated and given the font; a recycled view reuses the
            // ViewHolder kept in its tag, which skips the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_um_texto, parent, false);
                holder = new ViewHolder();
                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

                TypefacesManager.setFont(context, holder.lblTitulo, "Roboto-Regular.ttf");

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EstadoFederacao rEstado = (EstadoFederacao) getItem(position);

            holder.lblTitulo.setText(rEstado.getNome());
            // Visibility is set on every call because a recycled row can still show the check of
            // the state it held before; INVISIBLE, unlike GONE, keeps the icon's space so names
            // stay aligned.
            holder.imgCheck.setVisibility(rEstado.getId() == id_estado ? View.VISIBLE : View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView  lblTitulo;
        private ImageView imgCheck;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = null;
                try {
                    // The query and each name both go through removeAccent and are lowercased, so
                    // the match is a case-insensitive substring test on the processed text.
                    CharSequence charSequence = StringsUtils.removeAccent(constraint.toString());
                    String searchString = "";
                    List<EstadoFederacao> listEstados = new ArrayList<EstadoFederacao>();
                    // An empty query leaves listEstados empty, but publishResults never uses that
                    // result because it shows the full list whenever the query is empty.
                    if (!TextUtils.isEmpty(charSequence)) {
                        for (int index = 0; index < list.size(); index++) {
                            searchString = StringsUtils.removeAccent(list.get(index).getNome());
                            if (searchString.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                listEstados.add(list.get(index));
                            }
                        }
                    }
                    filterResults = new FilterResults();
                    filterResults.count = listEstados.size();
                    filterResults.values = listEstados;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    if (TextUtils.isEmpty(charSequence)) {
                        // Restores the full list by reference, with no copy, so listFilter and
                        // list are again the same object.
                        listFilter = list;
                    } else {
                        listFilter = (List<EstadoFederacao>) filterResults.values;
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
