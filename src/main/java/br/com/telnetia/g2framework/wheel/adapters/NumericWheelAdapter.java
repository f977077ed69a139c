/*
 * Maps item indexes to consecutive integers by adding minValue, and counts the range with both
 * ends included.
 */
package br.com.telnetia.g2framework.wheel.adapters;

import android.content.Context;

/**
 * The whole numbers minValue..maxValue (both included) as wheel items; item 0 is minValue.
 * Subclasses change how an item reads by overriding getItemText.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Example: minValue 1900 and index 50 read "1950".
        return Integer.toString(minValue + index);
    }

    @Override
    public int getItemsCount() {
        // Example: 1 to 31 gives 31 items; maxValue one below minValue gives 0, and lower values
        // give a negative count.
        return maxValue - minValue + 1;
    }
}
