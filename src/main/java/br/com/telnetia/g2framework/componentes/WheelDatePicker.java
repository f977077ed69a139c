/*
 * Combines three WheelView instances into a date picker whose getters and setters convert wheel
 * indexes into calendar values: day is index + 1, month is index + 1 and year is index +
 * DEFAULT_MIN_YEAR. init inflates the layout, gives the year and month wheels their adapters and
 * sizes the day wheel for the starting month. It then registers one listener on both the month and
 * year wheels, so every change of either rebuilds the day wheel. setVisibleItems applies one count
 * to all three wheels.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.wheel.OnWheelChangedListener;
import br.com.telnetia.g2framework.wheel.WheelView;
import br.com.telnetia.g2framework.wheel.adapters.ArrayWheelAdapter;
import br.com.telnetia.g2framework.wheel.adapters.NumericWheelAdapter;

/**
 * Inflates wheel_datepicker: a day, a month (named in the locale) and a year wheel over
 * DEFAULT_MIN_YEAR..DEFAULT_MAX_YEAR. The day wheel holds the days of the chosen month, so a day
 * past the end of a shorter month moves back to its last day.
 */
public class WheelDatePicker extends LinearLayout {
    /**
     * Year item 0 stands for this year, so getYear adds it and setYear subtracts it.
     */
    public static final int DEFAULT_MIN_YEAR = 1900;
    /**
     * The year wheel holds 2050 - 1900 + 1 = 151 items.
     */
    public static final int DEFAULT_MAX_YEAR = 2050;
    public static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelView wheelDay;
    private WheelView wheelMonth;
    private WheelView wheelYear;

    public WheelDatePicker(Context context) {
        super(context);
        init(context);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getDay() {
        return wheelDay.getCurrentItem() + 1;
    }

    public void setDay(int day) {
        // WheelView ignores an index outside the day wheel, so a day past the shown month's length
        // (e.g. 31 while April is shown) or below 1 changes nothing and raises no error. Callers
        // therefore set the year and month before the day.
        wheelDay.setCurrentItem(day - 1);
    }

    /**
     * 1 for January to 12 for December.
     */
    public int getMonth() {
        return wheelMonth.getCurrentItem() + 1;
    }

    public void setMonth(int month) {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month should be between 1 and 12");
        }
        // Moving the month fires the changing listener, which rebuilds the day wheel and clamps
        // the day; choosing the month already shown fires nothing.
        wheelMonth.setCurrentItem(month - 1);
    }

    public int getYear() {
        // Example: item 50 reads as 1900 + 50 = 1950.
        return wheelYear.getCurrentItem() + DEFAULT_MIN_YEAR;
    }

    public void setYear(int year) {
        if (year < DEFAULT_MIN_YEAR || year > DEFAULT_MAX_YEAR) {
            throw new IllegalArgumentException("year should be between " + DEFAULT_MIN_YEAR + " and " + DEFAULT_MAX_YEAR);
        }
        wheelYear.setCurrentItem(year - DEFAULT_MIN_YEAR);
    }

    /**
     * Shows the month names of the locale (short form, e.g. "mar" for pt-BR).
     */
    public void setLocale(Locale locale) {
        // getShortMonths returns a thirteenth entry; copying to 12 keeps the wheel to January
        // through December.
        String[] meses = Arrays.copyOf(new DateFormatSymbols(locale).getShortMonths(), 12);
        // A new adapter leaves the month wheel's current index and listeners as they were, so the
        // chosen month stays and the day wheel is not rebuilt.
        wheelMonth.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), meses));
    }

    public int getVisibleItems() {
        // Only the day wheel is read, since setVisibleItems keeps all three wheels equal.
        return wheelDay.getVisibleItems();
    }

    public void setVisibleItems(int count) {
        wheelDay.setVisibleItems(count);
        wheelMonth.setVisibleItems(count);
        wheelYear.setVisibleItems(count);
        // Each wheel already requests its own layout; this call also re-measures the container
        // that holds them.
        requestLayout();
    }

    private void init(Context ctx) {
        // The inflated layout must contain the three wheel ids, or the fields below stay null.
        LayoutInflater.from(ctx).inflate(R.layout.wheel_datepicker, this, true);

        wheelDay = (WheelView) findViewById(R.id.wheelDay);
        wheelMonth = (WheelView) findViewById(R.id.wheelMonth);
        wheelYear = (WheelView) findViewById(R.id.wheelYear);

        // atualizarDias reads getYear and getMonth, which need only the current items; at start
        // these are 0, i.e. January 1900.
        wheelYear.setViewAdapter(new NumericWheelAdapter(ctx, DEFAULT_MIN_YEAR, DEFAULT_MAX_YEAR));
        setLocale(Locale.getDefault());
        // Called directly because the listener is not registered yet; with the starting items it
        // gives 31 days.
        atualizarDias();

        OnWheelChangedListener mesAnoListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The listener ignores the indexes it receives and recomputes the day wheel from
                // the current items, which already hold the new value when it fires.
                atualizarDias();
            }
        };
        wheelMonth.addChangingListener(mesAnoListener);
        wheelYear.addChangingListener(mesAnoListener);

        setVisibleItems(DEFAULT_VISIBLE_ITEMS);
    }

    /**
     * Gives the day wheel the days of the chosen month and year, keeping the chosen day when it
     * exists there.
     */
    private void atualizarDias() {
        // GregorianCalendar counts months from 0, hence getMonth() - 1. Example: February 2000
        // gives 29 days and February 1900 gives 28.
        int dias = new GregorianCalendar(getYear(), getMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: day 31 moving to April gives min(31, 30) = 30.
        int dia = Math.min(getDay(), dias);

        // The new adapter keeps the old index, which can point past a shorter month until the next
        // line moves it back.
        wheelDay.setViewAdapter(new NumericWheelAdapter(getContext(), 1, dias));
        wheelDay.setCurrentItem(dia - 1);
    }
}
