/*
 * Builds an hour and quarter-hour selector from a layout that holds an hour wheel, a minute wheel
 * and two sub wheels. init gives the hour wheel 24 zero-padded items and the minute wheel items
 * shown as 00, 15, 30 and 45. It also attaches callbacks that pass the old and new minutes and
 * hours to every registered IDateChangedListener. Minutes cross the API as real minutes but are
 * stored as wheel indices, so getMinute multiplies by 15 and setMinute divides by 15.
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

public class WheelTimePicker extends LinearLayout {
    public static final int DEFAULT_DAY = 15;
    public static final int DEFAULT_MAX_YEAR = 2050;
    public static final int DEFAULT_MIN_YEAR = 1900;
    public static final int DEFAULT_MONTH = 7;
    /**
     * Rows shown by each of the four wheels after init.
     */
    public final static int DEFAULT_VISIBLE_ITEMS = 3;
    public static final int DEFAULT_YEAR = 2000;

    private WheelView wheelHour;
    private WheelView wheelMinute;
    /**
     * Checked by the hour callback only; while it is true, hour moves raise no event. init sets it
     * to false.
     */
    private boolean dayChangeListenerDisabled;

    private final List<IDateChangedListener> dateChangedListeners = new ArrayList<IDateChangedListener>();

    public static interface IDateChangedListener {
        /**
         * Minutes come before hours, with the old pair first and then the new pair.
         */
        public void onChanged(WheelTimePicker wheel, int oldMinutes, int oldHour, int newMinutes, int newHour);
    }

    public WheelTimePicker(Context context) {
        super(context);
        init(context);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A null listener throws IllegalArgumentException, and adding a listener that is already
     * present fails the junit Assert.
     */
    public void addDateChangedListener(IDateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        Assert.assertTrue(!dateChangedListeners.contains(listener));

        dateChangedListeners.add(listener);
    }

    /**
     * A null listener throws IllegalArgumentException, and a listener that is not registered fails
     * the Assert before removal.
     */
    public void removeDateChangedListener(IDateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        Assert.assertTrue(dateChangedListeners.contains(listener));

        dateChangedListeners.remove(listener);
    }

    /**
     * Iterates over a copy, so listeners may add or remove listeners during dispatch without
     * breaking the loop.
     */
    private void raiseDateChangedEvent(int oldMinutos, int oldHour, int newMinutos, int newHour) {
        if (!dateChangedListeners.isEmpty()) {
            final List<IDateChangedListener> listeners;

            listeners = new ArrayList<IDateChangedListener>(dateChangedListeners);
            for (IDateChangedListener listener : listeners) {
                listener.onChanged(this, oldMinutos, oldHour, newMinutos, newHour);
            }
        }
    }

    public int getHour() {
        return wheelHour.getCurrentItem();
    }

    /**
     * Turns the wheel index into minutes, so index 3 gives 45; the result is always a multiple of
     * 15.
     */
    public int getMinute() {
        return wheelMinute.getCurrentItem() * 15;
    }

    /**
     * The range 0 to 23 matches the 24 items of HourCustomAdapter; anything outside it throws
     * before the wheel moves.
     */
    public void setHour(int hour) {
        if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException("hour should be between 0 and 23");
        }
        wheelHour.setCurrentItem(hour);
    }

    /**
     * Minutes round down to the quarter below: 44 / 15 = 2, so the wheel shows 30.
     */
    public void setMinute(int minute) {
        if (minute < 0 || minute > 60) {
            throw new IllegalArgumentException("minute should be between 0 and 59");
        }
        wheelMinute.setCurrentItem(minute / 15);
    }

    public int getVisibleItems() {
        return wheelMinute.getVisibleItems();
    }

    public void setVisibleItems(int count) {
        wheelHour.setVisibleItems(count);
        wheelMinute.setVisibleItems(count);
        requestLayout();
    }

    /**
     * Inflates wheel_timepicker into this view so findViewById finds the wheels. The minute wheel
     * is set up first, and its callback reads getHour() only when it fires.
     */
    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wheel_timepicker, this, true);

        dayChangeListenerDisabled = false;

        wheelMinute = (WheelView) findViewById(R.id.wheelMinute);
        wheelMinute.setTag("wheelMinute");
        // Interval 15 gives indices 0 to 3, since 60 / 15 - 1 = 3.
        wheelMinute.setViewAdapter(new  MinuteCustomAdapter(ctx, 15));
        wheelMinute.setCurrentItem(0);
        wheelMinute.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel indices times 15 give minutes. Moving from 15 to 30 reports 15
                // and 30.
                final int oldMinuto = oldValue * 15;
                final int newMinuto = newValue * 15;
                final int hour = getHour();
                raiseDateChangedEvent(oldMinuto, hour, newMinuto, hour);
            }
        });

        wheelHour = (WheelView) findViewById(R.id.wheelHour);
        wheelHour.setTag("wheelHour");
        wheelHour.setViewAdapter(new HourCustomAdapter(ctx));
        wheelHour.setCurrentItem(0);
        wheelHour.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        // Reports the same current minute as both old and new, so listeners can tell that only the
        // hour changed.
        wheelHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!dayChangeListenerDisabled) {
                    final int minuto = getMinute();
                    raiseDateChangedEvent(minuto, oldValue, minuto, newValue);
                }
            }
        });

        // The two sub wheels get only a start index and a row count; no adapter or listener is
        // attached here.
        WheelView wheelTmp;

        wheelTmp = (WheelView) findViewById(R.id.wheelHourSub);
        wheelTmp.setCurrentItem(0);
        wheelTmp.setVisibleItems(DEFAULT_VISIBLE_ITEMS);

        wheelTmp = (WheelView) findViewById(R.id.wheelMinuteSub);
        wheelTmp.setCurrentItem(0);
        wheelTmp.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
    }

    /**
     * Items run from 0 to 60 / intervalo - 1 and are shown as index times intervalo, with a
     * leading zero below 10. With interval 15, index 1 gives "15" and index 0 gives "00". Interval
     * 1 would give 60 items, "00" to "59".
     */
    public static class MinuteCustomAdapter extends NumericWheelAdapter {

        private final int intervalo;

        public MinuteCustomAdapter(final Context context) {
            this(context, 1);
        }

        public MinuteCustomAdapter(final Context context, final int intervalo) {
            super(context, 0, 60 / intervalo - 1);
            this.intervalo = intervalo;
        }

        @Override
        public CharSequence getItemText(int index) {
            final String numero;
            final int numeroInt;

            numeroInt = index * intervalo;
            numero = numeroInt < 10 ? "0" + numeroInt : "" + numeroInt;
            return numero;
        }
    }

    /**
     * Indices 0 to 23 are shown as two-digit text, so 7 reads "07" and 13 reads "13"; the index is
     * the hour itself.
     */
    public static class HourCustomAdapter extends NumericWheelAdapter {
        public HourCustomAdapter(Context context) {
            super(context, 0, 23);
        }

        @Override
        public CharSequence getItemText(int index) {
            final String item;

            item = index < 10 ? "0" + index : "" + index;
            return item;
        }
    }
}
