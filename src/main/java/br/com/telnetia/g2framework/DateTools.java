/*
 * Provides static date helpers that convert between the day-first "dd/MM/yyyy" form and the ISO
 * "yyyy-MM-dd" form, turn strings into epoch milliseconds, and do day and month arithmetic
 * relative to now. Each call builds its own SimpleDateFormat, so no formatter state is shared
 * between calls. Failures are reported differently per method: "???" from the string converters, 0
 * from the long parsers, false from passFiveMinutes, and a rethrown ParseException from
 * fromStringBrToDate.
 */
package br.com.telnetia.g2framework;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTools {

    /**
     * Parses day-first text and reformats it as ISO. On a parse error it returns "???" rather than
     * throwing. SimpleDateFormat is lenient by default, so a day 31 in a 30-day month rolls into
     * the next month instead of failing.
     */
    public static String fromStringBrToStringUs(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", searchLocaleByString("pt_BR"));
        SimpleDateFormat dateTarget = new SimpleDateFormat("yyyy-MM-dd", searchLocaleByString("pt_BR"));
        try {
            return dateTarget.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "???";
        }
    }

    public static String fromStringUsToStringBr(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", searchLocaleByString("pt_BR"));
        SimpleDateFormat dateTarget = new SimpleDateFormat("dd/MM/yyyy", searchLocaleByString("pt_BR"));
        try {
            return dateTarget.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "???";
        }
    }

    /**
     * This is a linear scan that compares Locale.toString() values such as "pt_BR". If nothing
     * matches, it falls back to the device default locale.
     */
    public static Locale searchLocaleByString(String locale) {
        for (Locale local : Locale.getAvailableLocales()) {
            if (local.toString().equals(locale)) {
                return local;
            }
        }
        return Locale.getDefault();
    }

    public static String getTodayString(boolean inBrFormat) {
        if (inBrFormat) {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            return df.format(new Date());
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return df.format(new Date());
        }
    }

    public static Date getTodayDate() {
        return new Date();
    }

    /**
     * numberOfDays may be negative to go back in time. Adding to DAY_OF_YEAR carries over month
     * and year ends, so adding 5 to day 30 of a 31-day month gives day 4 of the next month.
     */
    public static String getDifferenceDateOfToday(int numberOfDays, boolean inBrFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTools.getTodayDate());
        calendar.add(Calendar.DAY_OF_YEAR, numberOfDays);
        if (inBrFormat) {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            return df.format(calendar.getTime());
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return df.format(calendar.getTime());
        }
    }

    /**
     * The day-first pattern is tried first, then ISO. If both fail the result is 0, which is also
     * the epoch instant.
     */
    public static long getLongFromDate(String date) {
        long data;
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Date d = df.parse(date);
            data = d.getTime();
        } catch (ParseException e) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date d = df.parse(date);
                data = d.getTime();
            } catch (ParseException e1) {
                data = 0;
            }
        }
        return data;
    }

    /**
     * The input must include a zone offset for the Z pattern, for example "+0000". Any parse
     * failure gives 0.
     */
    public static long getLongFromStringCompleted(String date) {
        long data;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
            Date d = df.parse(date);
            data = d.getTime();
        } catch (ParseException e1) {
            data = 0;
        }
        return data;
    }

    /**
     * Null or empty input returns null without parsing. A malformed date propagates the
     * ParseException to the caller.
     */
    public static Date fromStringBrToDate(String data) throws Exception {
        DateFormat formatter;
        Date date = null;
        if (data != null && !data.equals("")) {
            try {
                formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                date = (Date) formatter.parse(data);
            } catch (ParseException e) {
                throw e;
            }
        }
        return date;
    }

    /**
     * Both strings use a 12-hour clock with an AM/PM marker, parsed with the default locale. Times
     * are truncated to whole minutes before they are compared, so a gap of 6 minutes returns true,
     * while exactly 5, a negative gap or a parse error returns false.
     */
    public static final boolean passFiveMinutes(String Actual, String Now) {
        boolean passed = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
        try {
            Date dateActual = dateFormat.parse(Actual);
            Date dateNow = dateFormat.parse(Now);
            long actualMinute = dateActual.getTime() / (60 * 1000);
            long nowMinute = dateNow.getTime() / (60 * 1000);
            if ((nowMinute - actualMinute) > 5) {
                passed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passed;
    }

    /**
     * Formats epoch millisecond 0 in the default time zone, so in zones west of UTC the result
     * falls on the day before the epoch date.
     */
    public static String returnDefaultNormalDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0L);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(c.getTime());
    }

    public static String returnDefaultFullDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0L);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        return df.format(c.getTime());
    }

    /**
     * Converts the ISO input to day-first form and parses it again. The day count is approximate:
     * years count 365 and months count 30, so a date two months and three days ahead in the same
     * year yields 63. An unparseable input makes the converter return "???", which fails here and
     * leaves 0.
     */
    public static int getDifferenceNumberOfToday(String vencimento) {
        int dif = 0, year, month, day, total;
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            Calendar today = Calendar.getInstance();
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(df.parse(DateTools.fromStringUsToStringBr(vencimento)).getTime());
            year = date.get(Calendar.YEAR) - today.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH) - today.get(Calendar.MONTH);
            day = date.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH);
            total = (year * 365) + (month * 30) + day;
            dif = total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dif;
    }

    /**
     * Shifts the date by filtro months, then moves to the last day of that month when dateMaxOrMin
     * is true, or to the first day when it is false. The time of day is kept.
     */
    public static Date getDateMonth(Date date, int filtro, boolean dateMaxOrMin) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(date);
            c.add(Calendar.MONTH, filtro);
            if (dateMaxOrMin) {
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else {
                c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c.getTime();
    }

    /**
     * The index is zero-based, matching Calendar.MONTH, so 0 gives "Janeiro". Values outside 0..11
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String getNameMonth(int month) {
        String[] monthNames = {"Janeiro", "Fevereiro", "Março",
                "Abril", "Maio", "Junho", "Julho", "Agosto",
                "Setembro", "Outubro", "Novembro", "Dezembro"};
        return monthNames[month];
    }

}
