/*
 * Calendar helpers: moving a calendar to the first day of its month, and picking the earlier of
 * that day in the current month and a given minimum.
 */
package br.com.telnetia.g2framework.utils;

import android.util.Log;

import java.util.Calendar;

public class CalendarUtils {

    private static String tag = CalendarUtils.class.getSimpleName();

    /**
     * Mutates and returns the same calendar; the time of day is unchanged.
     */
    public static Calendar setFirstDayMonth(Calendar calendar) {

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        return calendar;
    }

    /**
     * The current month's first day keeps the present time of day; a minimum later in this month
     * yields that first day, while an earlier or equal minimum is returned itself.
     */
    public static Calendar beforeDayMin(Calendar calendarMin) {

        Calendar calendar = null;

        try {

            Calendar calendarFirst = Calendar.getInstance();
            CalendarUtils.setFirstDayMonth(calendarFirst);

            if (calendarFirst.before(calendarMin)) {
                calendar = calendarFirst;
            } else {
                calendar = calendarMin;
            }

            Log.i(tag, "Date min: " + calendarMin.getTime().toString());
            Log.i(tag, "Date first: " + calendarFirst.getTime().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return calendar;
    }
}
