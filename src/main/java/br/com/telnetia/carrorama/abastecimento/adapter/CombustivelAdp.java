/*
 * Binds a list of TipoCombustivel to rows of R.layout.linha_um_texto_imagem, showing each fuel's
 * name, a family icon and a check mark on the fuel whose id was given at construction. getView
 * reuses row views through ViewHolder tags. For each bound row it looks up the fuel's family in
 * the database to pick the icon.
 */
package br.com.telnetia.carrorama.abastecimento.adapter;

import android.content.Context;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * Holds the caller's list itself rather than a copy, so clearData empties the list the caller
 * passed in.
 */
public class CombustivelAdp extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TipoCombustivel> listTipoCombustivel;
    private int idCombustivelDatela;

    public CombustivelAdp(Context ctx,
                          List<TipoCombustivel> listTipoCombustivel,
                          int idCombustivelDaTela) {
        this.context = ctx;
        this.listTipoCombustivel = listTipoCombustivel;
        this.idCombustivelDatela = idCombustivelDaTela;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return listTipoCombustivel.size();
    }

    @Override
    public Object getItem(int index) {
        return listTipoCombustivel.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position serves as the item id, so ids are not stable across list changes.
        return index;
    }

    public void clearData() {
        this.listTipoCombustivel.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;

            // Work done only when a row is inflated (hiding lblValor, setting the font) carries
            // over when that row view is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.linha_um_texto_imagem, parent, false);
                holder = new ViewHolder();
                holder.lblTitulo = (TextView) convertView
                        .findViewById(R.id.lblTitulo);
                holder.lblValor = (TextView) convertView
                        .findViewById(R.id.lblValor);
                holder.imgCheck = (ImageView) convertView
                        .findViewById(R.id.imgCheck);
                holder.imgIcone = (ImageView) convertView
                        .findViewById(R.id.imgIcone);

                holder.lblValor.setVisibility(View.GONE);

                TypefacesManager.setFont(context,
                        holder.lblTitulo, "Roboto-Regular.ttf");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TipoCombustivel tipoCombustivel = (TipoCombustivel) getItem(position);
            // This runs a database query for each row every time getView binds it.
            FamiliaCombustivel familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(tipoCombustivel.getId_familia_combustivel());

            // Descrição
            holder.lblTitulo.setText(tipoCombustivel.getNome_combustivel());

            // INVISIBLE rather than GONE keeps the check's space, so names line up. Example: with
            // idCombustivelDatela 3, only the row whose fuel id is 3 shows the check.
            holder.imgCheck.setVisibility(
                    idCombustivelDatela == tipoCombustivel.getId_tipo_combustivel() ? View.VISIBLE
                            : View.INVISIBLE);

            // Icon drawable is looked up by the fuel family's type name
            int id = context.getResources().getIdentifier("gas_" + familiaCombustivel.getTp_combustivel().toLowerCase(), "drawable", context.getPackageName());
            holder.imgIcone.setImageResource(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView lblTitulo;
        private TextView lblValor;
        private ImageView imgCheck;
        private ImageView imgIcone;
    }
}
