/*
 * Builds a single-wheel year selector covering 1900 to 2050, where each wheel index stands for
 * index plus 1900. setYear and getYear convert between years and indices. A change callback on the
 * wheel forwards the old and new years to every registered IDateChangedListener through
 * raisePlateChangedEvent.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.wheel.OnWheelChangedListener;
import br.com.telnetia.g2framework.wheel.WheelView;
import br.com.telnetia.g2framework.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class WheelYearPicker extends LinearLayout {
    public static final int DEFAULT_MIN_YEAR = 1900;
    public static final int DEFAULT_MAX_YEAR = 2050;
    /**
     * One row is visible by default, so the wheel shows only the selected year.
     */
    public static final int DEFAULT_VISIBLE_ITEMS = 1;

    private WheelView wheelYear;

    /**
     * Listeners in registration order; addDateChangedListener keeps null and duplicate entries
     * out.
     */
    private final List<IDateChangedListener> yearChangedListeners = new ArrayList<IDateChangedListener>();

    public static interface IDateChangedListener {
        public void onChanged(WheelYearPicker wheel, int oldYear, int newYear);
    }

    public WheelYearPicker(Context context) {
        super(context);
        init(context);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A null listener throws IllegalArgumentException, and a second add of the same listener fails
     * the junit Assert.
     */
    public void addDateChangedListener(IDateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        Assert.assertTrue(!yearChangedListeners.contains(listener));

        yearChangedListeners.add(listener);
    }

    /**
     * A listener that is not registered fails the Assert; List.remove then drops the first entry
     * equal to it.
     */
    public void removeDateChangedListener(IDateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        Assert.assertTrue(yearChangedListeners.contains(listener));

        yearChangedListeners.remove(listener);
    }

    /**
     * Dispatches over a copy, so a listener can unregister itself inside onChanged without
     * breaking the loop.
     */
    private void raisePlateChangedEvent(int oldYear, int newYear) {
        if (!yearChangedListeners.isEmpty()) {
            final List<IDateChangedListener> yearsListener;

            yearsListener = new ArrayList<IDateChangedListener>(yearChangedListeners);
            for (IDateChangedListener year : yearsListener) {
                year.onChanged(this, oldYear, newYear);
            }
        }
    }

    /**
     * Index 0 maps to 1900, the adapter's lower bound, so index 124 gives 2024.
     */
    public int getYear() {
        return wheelYear.getCurrentItem() + 1900;
    }

    /**
     * Years outside DEFAULT_MIN_YEAR to DEFAULT_MAX_YEAR throw before the wheel moves; 2024
     * becomes index 2024 - 1900 = 124.
     */
    public void setYear(int year) {
        if (year < DEFAULT_MIN_YEAR || year > DEFAULT_MAX_YEAR) {
            throw new IllegalArgumentException("year should be between 1900 and 2100");
        }
        wheelYear.setCurrentItem(year - 1900);
    }

    public int getVisibleItems() {
        return wheelYear.getVisibleItems();
    }

    public void setVisibleItems(int count) {
        wheelYear.setVisibleItems(count);
        requestLayout();
    }

    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wheel_yearpicker, this, true);

        wheelYear = (WheelView) findViewById(R.id.wheelYear);
        wheelYear.setTag("wheelYear");
        // Adapter items run from DEFAULT_MIN_YEAR to DEFAULT_MAX_YEAR, so index 0 is 1900.
        wheelYear.setViewAdapter(new NumericWheelAdapter(getContext(),  DEFAULT_MIN_YEAR, DEFAULT_MAX_YEAR));
        // Starts at 1900; the listener is attached afterwards, so this initial move cannot reach
        // it.
        wheelYear.setCurrentItem(0);
        wheelYear.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel indices are offset by DEFAULT_MIN_YEAR to give years. Moving from 1900 to
                // 1901 reports 1900 and 1901.
                final int oldYear = oldValue + DEFAULT_MIN_YEAR;
                final int newYear = newValue + DEFAULT_MIN_YEAR;
                raisePlateChangedEvent(oldYear, newYear);
            }
        });
    }
}
