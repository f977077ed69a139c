/*
 * Supplies the rows of a home-screen list, one card per CardDto, choosing among five row layouts
 * by the card's type. For each type, getView inflates the layout only when no recycled view is
 * offered. It then creates the matching holder, passes it the view through inflaterView and keeps
 * it in the view's tag. execute is called on every display, so reused rows are rebound as well.
 * The activity and delegate given to the constructor go to every holder created, and the vehicle
 * goes only to the spending and reminder holders. atualizar redraws the list after its backing
 * data changes.
 */
package br.com.telnetia.carrorama.inicial.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.InicialDelegate;
import br.com.telnetia.carrorama.inicial.fragment.InicialFragment;
import br.com.telnetia.carrorama.inicial.holder.BeneficioHolder;
import br.com.telnetia.carrorama.inicial.holder.DesempenhoHolder;
import br.com.telnetia.carrorama.inicial.holder.DicaHolder;
import br.com.telnetia.carrorama.inicial.holder.GastoHolder;
import br.com.telnetia.carrorama.inicial.holder.LembreteHolder;
import br.com.telnetia.carrorama.inicial.model.CardDto;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.List;

public class InicialAdp extends BaseAdapter {

    private String tag;
    private LayoutInflater inflater;
    private List<CardDto> list;
    private Activity ctx;
    private Veiculo mVeiculo;
    private InicialDelegate inicialDelegate;

    /**
     * The fragment argument is stored in an InicialDelegate field, so it must implement that
     * interface. The inflater is built once from the activity and reused for every row.
     */
    public InicialAdp(Activity act, List<CardDto> lstCard, Veiculo veiculo, InicialFragment inicialDelegate) {
        this.tag = InicialAdp.class.getSimpleName();
        this.ctx = act;
        this.list = lstCard;
        this.mVeiculo = veiculo;
        this.inicialDelegate = inicialDelegate;
        this.inflater = LayoutInflater.from(act);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five layouts exist: beneficio, dica, gasto, lembrete and the default desempenho. Android
        // requires each value from getItemViewType to lie between 0 and 4, so every tipoCard in
        // the list must fall in that range.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The card type is also the recycling key. Any convertView handed to getView was therefore
        // built for the same type, and its tag holds the matching holder class, which is what
        // makes the casts below hold.
        return this.list.get(position).getTipoCard();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            switch (getItemViewType(position)) {
                case CardDto.TypeCard.BENEFICIO:
                    if (convertView == null) {
                        convertView = this.inflater.inflate(R.layout.linha_beneficios_promocoes, parent, false);
                        BeneficioHolder holder = new BeneficioHolder(ctx, inicialDelegate);
                        holder.inflaterView(convertView);
                        convertView.setTag(holder);
                    }
                    ((BeneficioHolder) convertView.getTag()).execute();
                    break;
                case CardDto.TypeCard.DICA:
                    if (convertView == null) {
                        convertView = this.inflater.inflate(R.layout.linha_dica, parent, false);
                        DicaHolder holder = new DicaHolder(ctx, inicialDelegate);
                        holder.inflaterView(convertView);
                        convertView.setTag(holder);
                    }
                    ((DicaHolder) convertView.getTag()).execute();
                    break;
                case CardDto.TypeCard.GASTO:
                    if (convertView == null) {
                        convertView = this.inflater.inflate(R.layout.linha_gasto, parent, false);
                        GastoHolder holder = new GastoHolder(ctx, mVeiculo, inicialDelegate);
                        holder.inflaterView(convertView);
                        convertView.setTag(holder);
                    }
                    ((GastoHolder) convertView.getTag()).execute();
                    break;
                case CardDto.TypeCard.LEMBRETE:
                    if (convertView == null) {
                        convertView = this.inflater.inflate(R.layout.linha_lembrete, parent, false);
                        LembreteHolder holder = new LembreteHolder(ctx, mVeiculo, 3, inicialDelegate);
                        holder.inflaterView(convertView);
                        convertView.setTag(holder);
                    }
                    ((LembreteHolder) convertView.getTag()).execute();
                    break;
                // DESEMPENHO and any type value not matched above fall here and get the
                // performance layout.
                default:
                    if (convertView == null) {
                        convertView = this.inflater.inflate(R.layout.linha_desempenho, parent, false);
                        DesempenhoHolder holder = new DesempenhoHolder(ctx, inicialDelegate);
                        holder.inflaterView(convertView);
                        convertView.setTag(holder);
                    }
                    ((DesempenhoHolder) convertView.getTag()).execute();

                    break;
            }

        } catch (Exception ex) {
            // A failure while inflating or binding is only logged. The method still returns
            // convertView, which stays null if inflation itself failed and otherwise holds a row
            // that may be only partly bound.
            Log.w(tag, ex.getMessage());
        }

        return convertView;
    }

    public void atualizar() {
        try {
            // Makes the list call getView again for the visible rows, so each holder's execute
            // runs again and redraws its card from current data.
            notifyDataSetChanged();
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }
}
