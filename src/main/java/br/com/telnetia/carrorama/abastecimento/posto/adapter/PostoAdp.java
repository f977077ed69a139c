/*
 * Binds postos to rows showing the brand and name, a one-line preview of the notes and a
 * single-choice checkbox. A row is checked if its posto's ativo flag is set or its id matches
 * idPostoAtivo. Tapping a checkbox clears every other flag, toggles the tapped one, updates
 * idPostoAtivo and redraws. getIdPostoSelecionado hands that id to the activity when it closes.
 */
package br.com.telnetia.carrorama.abastecimento.posto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class PostoAdp extends BaseAdapter {

    private String tag = PostoAdp.class.getSimpleName();
    /**
     * The constructor replaces this with the caller's list without copying it, so clearData
     * empties the caller's list too.
     */
    private List<Posto> list = new ArrayList<>();
    private Context ctx;
    /**
     * Id of the selected posto; it becomes 1 when the user unchecks the current choice.
     */
    private int idPostoAtivo;

    public PostoAdp(Context ctx, List<Posto> list, int idPostoAtivo) {
        this.ctx = ctx;
        this.list = list;
        this.idPostoAtivo = idPostoAtivo;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public void clearData() {
        list.clear();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_dois_textos, parent, false);
            }

            final Posto posto = (Posto) getItem(position);

            final TextView lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
            final TextView lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
            final TextView lblValor = (TextView) convertView.findViewById(R.id.lblValor);
            lblValor.setVisibility(View.GONE);

            final CheckBox ckbCheck = (CheckBox) convertView.findViewById(R.id.ckbCheck);
            ckbCheck.setVisibility(View.VISIBLE);
            // The tag is reset on every bind because recycled rows still carry an old position,
            // and the click listener reads it.
            ckbCheck.setTag(position);
            ckbCheck.setOnClickListener(onCheckedChangeListener);
            // Writes the match back to the model so the toggle logic treats this row as active.
            // Example: after an uncheck sets idPostoAtivo to 1, the posto with id 1 shows as
            // checked on the next redraw.
            if (posto.getAtivo() || posto.getId() == idPostoAtivo) {
                list.get(position).setAtivo(true);
                ckbCheck.setChecked(true);
            } else {
                ckbCheck.setChecked(false);
            }

            /*FONTE DOS LABELS*/
            TypefacesManager.setFont(ctx, lblTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblSubTitulo, "Roboto-Regular.ttf");

            String nomeBandeira = CarroramaDatabase.getInstance().Empresa().consultaNomeById(posto.getId_empresa_fk(), 1);

            /*SETA NOME E BANDEIA DO TEXTO*/
            String nome = nomeBandeira.concat(" - " + posto.getNome());
            lblTitulo.setText(nome);

            // Null notes throw here, and the row is returned with only the title and checkbox set.
            String obs = posto.getObservacoes().trim();
            // Keeps only the first line, so "Aberto 24h\nLavagem" becomes "Aberto 24h".
            for (int i = 0; i < obs.length(); i++) {
                char letra = obs.trim().charAt(i);
                if (letra == '\n') {
                    obs = obs.substring(0, i);
                    break;
                }
            }

            // Notes of 30 characters or more are cut to 29 plus an ellipsis, so a 40-character
            // line shows as 32 characters.
            if (obs.length() >= 30) {
                obs = obs.substring(0, 29) + "...";
            }

            if (obs.equals("")) {
                obs = "(sem notas)";
                lblSubTitulo.setText(obs);
            } else {
                lblSubTitulo.setText(obs);
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        return convertView;
    }

    private android.view.View.OnClickListener onCheckedChangeListener = new android.view.View.OnClickListener() {
        private int index = -1;

        public void onClick(View v) {
            try {
                // Position stored by getView when the row was bound.
                int newIndex = (Integer) (v.getTag());


                // Clearing the other rows first keeps the choice single; the tapped posto's own
                // flag is flipped afterwards.
                for (int i = 0; i < list.size(); i++)
                    if (i != newIndex) {
                        Posto posto = (Posto) list.get(i);
                        posto.setAtivo(false);
                    }

                Posto mPosto = (Posto) list.get(newIndex);
                boolean isAtivo = !mPosto.getAtivo();
                mPosto.setAtivo(isAtivo);
                // Unchecking falls back to id 1, which getView then shows as checked.
                idPostoAtivo = isAtivo ? mPosto.getId() : 1;

                // Redraws so the other rows lose their check marks.
                notifyDataSetChanged();
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    };


    public int getIdPostoSelecionado() {
        return idPostoAtivo;
    }

}
