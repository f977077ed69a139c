/*
 * Wraps an array without copying it, so a change to an element shows up the next time its row is
 * drawn.
 */
package br.com.telnetia.g2framework.wheel.adapters;

import android.content.Context;

/**
 * The elements of an array as wheel items, each shown by its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null element throws here when its row is measured or drawn.
        return items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
