/*
 * List adapter for companies that keeps two lists: the full list and the list currently displayed,
 * both starting as the same object. getCount, getItem and getView all read the displayed list, so
 * positions always refer to visible rows. The Filter returned by getFilter builds a new list of
 * names containing the query (accents removed by StringsUtils, case ignored) and swaps it in when
 * results are published. An empty query swaps the full list back in. Each row shows the name and a
 * check mark only when it equals the selected name given at construction.
 */
package br.com.telnetia.carrorama.outros.empresa.adapter;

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
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;
import br.com.telnetia.carrorama.utils.StringsUtils;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class EmpresaAdp extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private List<Empresa> list;
    private List<Empresa> listFilter;
    private Context context;
    private String nomeEmpresaSelecionada;

    public EmpresaAdp(Context ctx, List<Empresa> list, String nomeEmpresaSelecionada) {
        this.context = ctx;
        // Both fields hold the caller's list object until a filter publishes a different list.
        this.listFilter = list;
        this.list = list;
        this.nomeEmpresaSelecionada = nomeEmpresaSelecionada;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return listFilter.size();
    }

    @Override
    public Empresa getItem(int index) {
        return listFilter.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is the position in the displayed list, so it changes when a filter is applied.
        return index;
    }

    public void clearData() {
        // Without an active filter, listFilter is the same object as list and the caller's list,
        // so all three are emptied.
        listFilter.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are inflated only when none is recycled; the holder caches the child views so
            // reused rows skip findViewById.
            convertView = inflater.inflate(R.layout.linha_um_texto, parent, false);
            holder = new ViewHolder();

            holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

            // The font is applied only at inflation because a recycled view keeps it.
            TypefacesManager.setFont(context, holder.lblTitulo, "Roboto-Regular.ttf");

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Empresa empresa = getItem(position);

        holder.lblTitulo.setText(empresa.getNome());
        // equals on the row name means a null selected name never shows a check mark.
        holder.imgCheck.setVisibility(empresa.getNome().equals(nomeEmpresaSelecionada) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = null;
                try {
                    String charString = StringsUtils.removeAccent(charSequence.toString());

                    List<Empresa> newList = new ArrayList<>();
                    // An empty query leaves newList empty; publishResults then shows the full list
                    // instead of this empty result.
                    if (!TextUtils.isEmpty(charString)) {
                        for (int i = 0; i < list.size(); i++) {
                            String nome = StringsUtils.removeAccent(list.get(i).getNome());
                            // Both sides are lowercased, so the query "Port" matches "Porto"
                            // because "porto" contains "port".
                            if (nome.toLowerCase().contains(charString.toString().toLowerCase()))
                                newList.add(list.get(i));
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

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                try {
                    // The query text is tested here, not the result count, so empty text always
                    // restores the full list even though performFiltering returned no rows for it.
                    if (TextUtils.isEmpty(charSequence))
                        listFilter = list;
                    else
                        listFilter = (List<Empresa>) results.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    private class ViewHolder {
        private TextView lblTitulo;
        private ImageView imgCheck;
    }
}
