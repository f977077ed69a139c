/*
 * Holds brand or model rows for a picker, keeping a full list and a filtered list. The list view
 * reads the filtered list through getCount and getItem. Rows are added to both lists through
 * addDadosMarcaModelo. getFilter replaces the filtered list with the matches for the search text,
 * or points it back at the full list when the text is empty.
 */
package br.com.telnetia.carrorama.veiculo.adapter;

import android.annotation.SuppressLint;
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
import br.com.telnetia.carrorama.utils.StringsUtils;
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class MarcaModeloAdp extends BaseAdapter implements Filterable {

    private Context ctx;
    /**
     * The full set of rows; the filter always searches this list.
     */
    private List<MarcaModeloModel> list = new ArrayList<MarcaModeloModel>();
    /**
     * The rows currently shown. After an empty search it is the same object as list, which
     * addDadosMarcaModelo checks for.
     */
    private List<MarcaModeloModel> listFilter = new ArrayList<MarcaModeloModel>();
    private LayoutInflater inflater;

    public MarcaModeloAdp(Context ctx) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return listFilter.size();
    }

    @Override
    public MarcaModeloModel getItem(int index) {
        return listFilter.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Clears only the shown list. When it is aliased to list, the full list is cleared too.
     */
    public void clearData() {
        listFilter.clear();
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {

        try {

            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.linha_um_texto, parent, false);
                holder = new ViewHolder();
                holder.lblTitulo = (TextView) view.findViewById(R.id.lblTitulo);
                holder.imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
                TypefacesManager.setFont(ctx, holder.lblTitulo, "Roboto-Regular.ttf");
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            MarcaModeloModel marcaModelo = getItem(index);

            holder.lblTitulo.setText(marcaModelo.getMarcaModelo());
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the check
            // mark shows.
            holder.imgCheck.setVisibility(marcaModelo.isSelecionado() ? View.VISIBLE : View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class ViewHolder {
        private TextView lblTitulo;
        private ImageView imgCheck;
    }

    public void addDadosMarcaModelo(String marcaModelo, int id, boolean selecionado) {
        try {
            MarcaModeloModel marcaModeloModel = new MarcaModeloModel(id, marcaModelo, selecionado);
            list.add(marcaModeloModel);
            // When listFilter is the same object as list, the single add above already shows the
            // row, and a second add would duplicate it.
            if (listFilter != list) {
                listFilter.add(marcaModeloModel);
            }
        } catch (Exception cause) {
            cause.printStackTrace();
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = null;
                try {
                    // The query and each name both go through StringsUtils.removeAccent and are
                    // then lower-cased, so the contains test ignores case; "FI" and "fi" select
                    // the same rows. An empty query yields an empty result, which publishResults
                    // replaces with the full list.
                    charSequence = StringsUtils.removeAccent(charSequence.toString());
                    List<MarcaModeloModel> newList = new ArrayList<MarcaModeloModel>();

                    if (!TextUtils.isEmpty(charSequence)) {
                        for (int i = 0; i < list.size(); i++) {
                            String marcaModelo = StringsUtils.removeAccent(list.get(i).getMarcaModelo());

                            if (marcaModelo.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                newList.add(list.get(i));
                            }
                        }
                    }

                    results = new FilterResults();
                    results.count = newList.size();
                    results.values = newList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return results;

            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                try {
                    // Runs on the UI thread after performFiltering. The empty check uses the
                    // original constraint, so clearing the search shows every row again, while any
                    // other text shows only the new match list.
                    if (TextUtils.isEmpty(charSequence)) {
                        listFilter = list;
                    } else {
                        listFilter = (ArrayList<MarcaModeloModel>) results.values;
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
