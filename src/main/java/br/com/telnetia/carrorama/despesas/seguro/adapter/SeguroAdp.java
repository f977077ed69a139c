package br.com.telnetia.carrorama.despesas.seguro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.MenuOverflowDelegate;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * Preenchimento da lista dos dados referente a seguro.
 */
public class SeguroAdp extends BaseAdapter implements View.OnClickListener, PopUpClickDelegate {

    //region ====== Var-Objects ======
    private final Context ctx;
    /**
     * The caller's list is kept by reference. The activity replaces the whole adapter on reload
     * instead of changing this list.
     */
    private final List<Seguro> list;
    private LayoutInflater inflater;
    private MenuOverflowDelegate menuOverflowDelegate;
    private String dataHojeUs;
    private String tag = SeguroAdp.class.getSimpleName();
    //endregion


    public SeguroAdp(Context context, final List<Seguro> srcList,
                     MenuOverflowDelegate menuOverFlowDelegate) {
        list = srcList;
        ctx = context;
        menuOverflowDelegate = menuOverFlowDelegate;
        // Today's date is captured once, so the expired or valid status reflects the day the
        // adapter was built, not the day a row is redrawn.
        dataHojeUs = DateTools.getTodayString(false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            // Instancio campos que serao utilizados.
            ViewHolder holder;

            // Visibility, listener and fonts are set only when a row is inflated. Recycled rows
            // keep them, so they need no resetting on reuse.
            if (convertView == null) {

                // Monto linha adp
                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

                // Referencio
                holder = new ViewHolder();

                // Campo que serao mostrados.
                holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);

                // Aqui eu escondo o lblValor pq nao vai usar
                holder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
                holder.lblValor.setVisibility(View.GONE);

                // Config menu overflow
                holder.imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);
                holder.imgMenu.setVisibility(View.VISIBLE);
                holder.imgMenu.setOnClickListener(this);

                // Fontes
                TypefacesManager.setFont(inflater.getContext(), holder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(inflater.getContext(), holder.lblSubTitulo, "Roboto-Regular.ttf");

                // Guardo todos os campos no objeto convertView.
                convertView.setTag(holder);

            } else {

                // Ja criado, somente recupero.
                holder = (ViewHolder) convertView.getTag();
            }

            // Save position item menu
            holder.imgMenu.setTag(position);

            // Recupero item na posicao.
            Seguro mSeguro = (Seguro) getItem(position);

            // Nome da seguradora e situacao da validade
            holder.lblTitulo.setText(CarroramaDatabase.getInstance().Empresa().consultaNomeById(mSeguro.getId_empresa_fk(), 2));
            // This compares text, not dates, so it only follows the calendar if both strings share
            // one zero-padded, year-first format. An expiry equal to today gives 0 and shows as
            // valid.
            if (mSeguro.getDt_validade().compareTo(dataHojeUs) < 0) {
                holder.imgIcone.setImageResource(R.drawable.bullet_red);
                holder.lblSubTitulo.setText("Expirado em " + DateTools.fromStringUsToStringBr(mSeguro.getDt_validade()));
            } else {
                holder.imgIcone.setImageResource(R.drawable.bullet_blue);
                holder.lblSubTitulo.setText("Válido até " + DateTools.fromStringUsToStringBr(mSeguro.getDt_validade()));
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        return convertView;
    }

    /**
     * Tratamento do evento de click.
     *
     * @param v View clicada
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.imgMenu: {

                    // Recuperar item da lista
                    int position = (int) v.getTag();
                    Seguro mSeguro = (Seguro) getItem(position);

                    // Instanciar PopUpHelper
                    PopUpHelper popUpHelper = new PopUpHelper(ctx, v);

                    // Guardo o seguro no popup
                    popUpHelper.setObject(mSeguro);

                    // Infla menu Poup menu
                    popUpHelper.inflaterMenu(R.menu.menu_seguro, this);

                    // Show menu
                    popUpHelper.show();
                }
                break;
            }
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }

    }

    /**
     * Tratamento hora click evento itens.
     *
     * @param id      Quem foi clicado
     * @param mObject Object passado de click
     */
    @Override
    public void OnPopUpClickDelegate(int id, Object mObject) {
        // Menu ids other than pay and delete are ignored. The adapter only forwards the request
        // and does no work itself.
        switch (id) {

            case R.id.menu_pagar: {
                try {
                    menuOverflowDelegate.OnPagarMenuOverFlowDelegate(mObject);
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
            }
            break;

            case R.id.menu_excluir: {
                try {
                    menuOverflowDelegate.OnExcluirMenuOverFlowDelegate(mObject);
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
            }
            break;

        }
    }

    //region ==== Classes auxiliares =======

    /**
     * Instancio objetos que serão mostrados na tela para o usuario e outros campos necessarios.
     */
    private static class ViewHolder {
        private ImageView imgIcone;
        private TextView lblTitulo;
        private TextView lblSubTitulo;
        private TextView lblValor;
        private ImageView imgMenu;
    }
    //endregion

}
