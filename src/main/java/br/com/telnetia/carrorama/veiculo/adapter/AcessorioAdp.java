/*
 * Binds a caller-owned list of Acessorio items to rows that each show a name, a small icon and a
 * check box. Each check box change is written straight back to that item's active flag. Because
 * the list is shared by reference, getListAcessorios hands back the same objects with the user's
 * toggles applied.
 */
package br.com.telnetia.carrorama.veiculo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class AcessorioAdp extends BaseAdapter {
    private final Context context;
    private final List<Acessorio> listAcessorios;
    private LayoutInflater inflater;

    public AcessorioAdp(Context ctx, List<Acessorio> listAcessorios) {
        this.context = ctx;
        this.listAcessorios = listAcessorios;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return listAcessorios.size();
    }

    @Override
    public Acessorio getItem(int position) {
        return listAcessorios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Acessorio> getListAcessorios() {
        return listAcessorios;
    }

    /**
     * Rows are recycled through a ViewHolder stored in the view tag. The one-time visibility and
     * font setup happens only when a new row is inflated.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_um_texto_imagem, parent, false);
                holder = new ViewHolder();
                holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                holder.imgIconeMenor = (ImageView) convertView.findViewById(R.id.imgIconeMenor);
                holder.ckbCheck = (CheckBox) convertView.findViewById(R.id.ckbCheck);
                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.imgIcone.setVisibility(View.GONE);
                holder.imgIconeMenor.setVisibility(View.VISIBLE);
                holder.ckbCheck.setVisibility(View.VISIBLE);
                TypefacesManager.setFont(context, holder.lblTitulo, "Roboto-Regular.ttf");
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position tag is updated before setChecked. If a listener left over from the
            // row's previous use fires, it reads the new position and writes back the value it was
            // just given.
            holder.ckbCheck.setTag(position);

            Acessorio acessorio = getItem(position);
            // The name is only displayed in upper case; the stored value is not changed.
            String nome = acessorio.getNm_acessorio().toUpperCase();
            holder.lblTitulo.setText(nome);
            holder.ckbCheck.setChecked(acessorio.isAcessorio_ativo());
            holder.ckbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {

                        // Reads the position from the tag rather than the captured argument, so
                        // the item changed is the one the row currently shows.
                        int position = (Integer) buttonView.getTag();
                        Acessorio acessorio = getItem(position);
                        acessorio.setAcessorio_ativo(isChecked);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The icon drawable is found by name: item id 12 resolves the resource "ac_12" in this
            // package.
            int id = this.context.getResources().getIdentifier("ac_" + acessorio.getId_acessorio_item(), "drawable", this.context.getPackageName());
            holder.imgIconeMenor.setImageResource(id);

        } catch (Exception cause) {
            cause.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imgIcone;
        private ImageView imgIconeMenor;
        private TextView lblTitulo;
        private CheckBox ckbCheck;

    }
}
