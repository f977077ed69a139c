/*
 * Supplies TextView rows to a WheelView. getItem gets a TextView from getEmptyItem, either the
 * cached one or a new styled one, and fills it with the subclass's getItemText. Observer
 * registration is handed to a DataSetObservable.
 */
package br.com.telnetia.g2framework.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items shown as centred text; subclasses say how many items there are and how each reads.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Used only to create new TextViews.
     */
    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    /**
     * A centred TextView showing getItemText(index), reusing cachedView when it is one.
     */
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // getEmptyItem as written here returns only TextViews; a subclass that overrides it must
        // keep that, or this cast fails.
        TextView textView = (TextView) getEmptyItem(cachedView, parent);
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // A cached view of any other type is ignored and a new TextView is made; the parent is
        // never used.
        if (cachedView instanceof TextView) {
            return cachedView;
        }

        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // The text size is in sp, so it follows the user's font scale, while the padding below is
        // in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(8, 8, 8, 8);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
