/*
 * Generic ListView adapter over any list of Adaptavel items. Each item builds its own row through
 * objectToView and receives the recycled convertView for reuse. The list reference is stored, not
 * copied, so clearData also empties the caller's list.
 */
package br.com.telnetia.carrorama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ComumAdapter extends BaseAdapter{

    private Context ctx;
    private LayoutInflater inflater;
    private List<? extends Adaptavel> listObjAdapter;

    public ComumAdapter(Context ctx, List<? extends Adaptavel> listObjAdapter) {
        this.ctx = ctx;
        this.listObjAdapter = listObjAdapter;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return listObjAdapter.size();
    }

    @Override
    public Adaptavel getItem(int pos) {
        return listObjAdapter.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so an id follows the slot, not the record.
        return pos;
    }

    public void clearData(){
        listObjAdapter.clear();
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        Adaptavel objeto = getItem(position);
        return objeto.objectToView(inflater, convertview, parent);
    }
}
