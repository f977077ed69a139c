package br.com.telnetia.carrorama.interno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.Acessorio;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * Adapter for the accessory list. Checkbox changes are written straight into the Acessorio objects
 * of the list passed in, so getListAcessorios returns the edited state.
 */
public class AcessoriosItemAdapter extends BaseAdapter {

    private final List<Acessorio> listAcessorios;
    private final Context context;

    /**
     * Construtor padrão do adapter
     */
    public AcessoriosItemAdapter(Context context, List<Acessorio> listAcessorios) {
        this.context = context;
        // The list is kept by reference, so changes made through setAcessorio_ativo are seen by
        // whoever passed it in.
        this.listAcessorios = listAcessorios;

    }

    /**
     * Retorna a quantidade de acessórios existentes no adapter
     */
    @Override
    public int getCount() {
        return listAcessorios.size();
    }

    /**
     * Retorna o acessório relativo à posição indicada
     */
    @Override
    public Object getItem(int position) {
        return listAcessorios.get(position);
    }

    /**
     * Retorna a posição indicada passada por parâmetro
     */
    @Override
    public long getItemId(int position) {
        // The id is only the position; items have no stable id.
        return position;
    }

    /**
     * Retorna a lista completa de acessorios do adapter
     */
    public List<Acessorio> getListAcessorios() {
        return listAcessorios;
    }

    /**
     * Constroi a view de cada linha da lista de acessórios
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reaproveita a view existente ou infla uma nova
        if (view == null) {
            view = inflater.inflate(R.layout.linha_acessorios, parent, false);

        }

        // Dados do acessório relativos à posição
        final Acessorio acessorios = (Acessorio) getItem(position);

        // A posição fica na tag para o listener do checkbox encontrar o item atual
        view.setTag(Integer.valueOf(position));
        final View vwRead = view;

        // Instanciando os campos que serão usados no adapter

        ImageView imgAcessorio = (ImageView) view
                .findViewById(R.id.imgAcessorioLista);
        RelativeLayout linha = (RelativeLayout) view
                .findViewById(R.id.linhaAcessorios);
        final CheckBox cb = (CheckBox) view
                .findViewById(R.id.cbListaAcessorios);

        // Seta dados para o componente TextView de nome
        TextView tvNome = (TextView) view
                .findViewById(R.id.tvNomeAcessoriosLinha);
        TypefacesManager.setFont(context, tvNome, "HelveticaNeueLt.ttf");

        // The name must not be null, or toUpperCase throws.
        String nome = acessorios.getNm_acessorio().toUpperCase();
        tvNome.setText(nome);

        cb.setChecked(acessorios.isAcessorio_ativo());

        // A click anywhere on the row toggles the checkbox, and its listener then updates the
        // item.
        linha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
            }
        });

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // The position is read from the tag when the event fires, not captured, so a
                // recycled row updates the item it shows now.
                int idAce = (Integer) (vwRead.getTag());
                Acessorio acessorio = (Acessorio) getItem(idAce);
                acessorio.setAcessorio_ativo(isChecked);

            }
        });

        // Seta imagem do acessório
        int id = context
                .getResources()
                .getIdentifier(
                        "ac_" + acessorios.getId_acessorio_item(),
                        "drawable",
                        context.getPackageName());
        // getIdentifier returns 0 when no drawable named "ac_" plus the item id exists, and a
        // resource of 0 leaves the row with no background.
        imgAcessorio.setBackgroundResource(id);

        return view;

    }

}
