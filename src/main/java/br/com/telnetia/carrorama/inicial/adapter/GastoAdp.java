/*
 * BaseAdapter over a list of GastoDto. It inflates linha_dois_textos_imagem and keeps a ViewHolder
 * in the view's tag, so recycled rows skip findViewById and the font setup. getView fills the
 * colour swatch, the title, the rounded percentage and the value for the row. Any exception is
 * logged, and the view is returned as it stands, possibly null or half filled.
 * setListViewHeightBasedOnItems runs getView again to measure every row, so it belongs after the
 * list is filled and this adapter is set on the ListView.
 */
package br.com.telnetia.carrorama.inicial.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.model.GastoDto;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the home expenses card: the chart colour, the category, its share and its value.
 */
public class GastoAdp extends BaseAdapter {
    private String tag = GastoAdp.class.getSimpleName();

    /**
     * Kept by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<GastoDto> list;
    private Context ctx;
    private LayoutInflater inflater;

    public GastoAdp(Context ctx, List<GastoDto> list) {
        this.ctx = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                viewHolder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                viewHolder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                viewHolder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
                // These layout changes run only on a fresh inflate; recycled views keep them.
                viewHolder.lblValor.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.imgMenu).setVisibility(View.GONE);

                TypefacesManager.setFont(ctx, viewHolder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, viewHolder.lblSubTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, viewHolder.lblValor, "Roboto-Regular.ttf");

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GastoDto gastoDto = list.get(position);
            // Clearing the drawable leaves only the background colour, so the icon shows as a
            // plain swatch even on a recycled view. getCorGrafico must be a colour resource id,
            // since ContextCompat.getColor resolves it.
            viewHolder.imgIcone.setImageDrawable(null);
            viewHolder.imgIcone.setBackgroundColor(ContextCompat.getColor(ctx, gastoDto.getCorGrafico()));
            viewHolder.lblTitulo.setText(gastoDto.getTitulo());
            // %.0f rounds to a whole number and %% adds the percent sign: 33.4 shows "33%" and
            // 66.6 shows "67%".
            viewHolder.lblSubTitulo.setText(String.format(Locale.getDefault(), "%.0f%%", gastoDto.getPorcentagem()));
            viewHolder.lblValor.setText(gastoDto.getValor());
        } catch (Exception e) {
            Log.w(tag, "" + e.getMessage());
        }
        return convertView;
    }

    /**
     * Sets the list's height to the sum of its rows, as it sits inside a scrolling card.
     */
    public void setListViewHeightBasedOnItems(ListView listView) {
        // Counts rows through listView.getAdapter() but builds them with this adapter's getView,
        // so the list's adapter should be this one.
        try {
            ListAdapter listAdapter = listView.getAdapter();
            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null forces a fresh inflate for each row, so measuring never touches the
                // rows on screen.
                View childView = getView(itemPos, null, listView);
                // measure(0, 0) is UNSPECIFIED on both sides, so each row reports its natural
                // height with no width limit on its text.
                childView.measure(0, 0);
                totalItemsHeight += childView.getMeasuredHeight();
            }
            // With 3 rows of 60 px and a 2 px divider, the total is 180 + 2 × (3 − 1) = 184 px.
            int divider = listView.getDividerHeight() * (numberOfItems - 1);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // getLayoutParams is non-null only once the list sits in a parent. Otherwise the
            // NullPointerException is caught and logged, and the height stays as it was.
            params.height = totalItemsHeight + divider;
            listView.setLayoutParams(params);
            listView.requestLayout();
        } catch (Exception e) {
            Log.w(tag, "" + e.getMessage());
        }
    }

    private static class ViewHolder {
        private TextView lblTitulo;
        private TextView lblSubTitulo;
        private TextView lblValor;
        private ImageView imgIcone;
    }
}
