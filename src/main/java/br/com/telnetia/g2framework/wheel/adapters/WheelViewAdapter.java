package br.com.telnetia.g2framework.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for view adapters to pass views to the WheelView
 */

public interface WheelViewAdapter {

    /**
     * Returning number item view
     * @return Number item view
     */
    int getItemsCount();

    /**
     * Return item for specified position
     * @param index the item position
     * @param cachedView old inactive view
     * @param parent Parent view
     * @return the view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Return empty item for specified position
     * @param cachedView old inactive view
     * @param parent Parent view
     * @return the view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
