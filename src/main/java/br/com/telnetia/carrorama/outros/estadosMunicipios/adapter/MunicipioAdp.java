/*
 * Supplies list rows for municipalities, each showing a name plus a check mark on the row whose id
 * equals that of the Municipio given at construction, and a Filter that narrows the rows by name.
 * The list passed in is stored as both list, which the filter always searches, and listFilter,
 * which getCount, getItem and getView read. performFiltering builds a new list on the Filter's
 * worker thread. publishResults then points listFilter at that list, or back at list when the
 * query is empty, and calls notifyDataSetChanged so the view redraws.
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
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;
import br.com.telnetia.carrorama.utils.StringsUtils;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class MunicipioAdp extends BaseAdapter implements Filterable {

    private Context ctx;
    private List<Municipio> listFilter;
    private List<Municipio> list;
    /**
     * May be null, in which case getView hides the check mark on every row.
     */
    private final Municipio municipioChecado;
    private LayoutInflater inflater;

    public MunicipioAdp(Context ctx, List<Municipio> lista, Municipio municip) {
        this.ctx = ctx;
        this.listFilter = lista;
        this.list = lista;
        this.municipioChecado = municip;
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
        // Returns the position rather than the municipality id, so a given municipality's id
        // changes as the filter changes the rows.
        return position;
    }

    public void clearData() {
        // Clears the shared list object in place, which also empties the caller's list; while no
        // filter is applied listFilter is that same object, so getCount returns zero on the next
        // redraw. notifyDataSetChanged is not called here.
        list.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // Only new views are inflated and given the font; a recycled view reuses the
            // ViewHolder from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_um_texto, parent, false);

                holder = new ViewHolder();
                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

                TypefacesManager.setFont(ctx, holder.lblTitulo, "Roboto-Regular.ttf");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Municipio rMunicipio = (Municipio) getItem(position);
            holder.lblTitulo.setText(rMunicipio.getNm_municipio());

            // Matches by id, so a different Municipio instance with the same id still gets the
            // check. Every branch sets visibility, so a recycled row never keeps the check of the
            // municipality it showed before.
            if (municipioChecado != null) {
                if (rMunicipio.getId_municipio() == municipioChecado.getId_municipio()) {
                    holder.imgCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.imgCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.imgCheck.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView lblTitulo;
        private ImageView imgCheck;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = null;
                try {
                    CharSequence charSequence = StringsUtils.removeAccent(constraint.toString());
                    String searchString = "";
                    List<Municipio> listMunicipios = new ArrayList<Municipio>();

                    // Both sides pass through removeAccent and are lowercased, so the match is a
                    // case-insensitive substring test. An empty query leaves the list empty, and
                    // publishResults replaces that case with the full list.
                    if (TextUtils.isEmpty(charSequence) == false) {
                        for (int index = 0; index < list.size(); index++) {
                            searchString = StringsUtils.removeAccent(list.get(index).getNm_municipio());
                            if (searchString.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                listMunicipios.add(list.get(index));
                            }
                        }
                    }
                    filterResults = new FilterResults();
                    filterResults.count = listMunicipios.size();
                    filterResults.values = listMunicipios;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            // The cast is unchecked because FilterResults.values is typed Object; here it holds
            // the ArrayList of Municipio built in performFiltering.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    if (TextUtils.isEmpty(charSequence)) {
                        listFilter = list;
                    } else {
                        listFilter = (List<Municipio>) filterResults.values;
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
