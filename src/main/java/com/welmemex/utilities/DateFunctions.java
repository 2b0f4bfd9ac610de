package com.welmemex.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date conversions by format code: 5 and 7 are the stored text yyyy-MM-dd, 6 is the text of
 * Date.toString() and 9 is the display form dd MMM yyyy.
 */
public class DateFunctions {

    private static SimpleDateFormat getFormat(int format) {
        SimpleDateFormat df;
        switch (format) {
        case 6:
            df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
            break;
        case 9:
            df = new SimpleDateFormat("dd MMM yyyy");
            break;
        default:
            df = new SimpleDateFormat("yyyy-MM-dd");
        }
        df.setLenient(false);
        return df;
    }

    public static String getTodaysDate(int format) {
        return getFormat(format).format(new Date());
    }

    public static Date getTodaysDate() {
        return new Date();
    }

    /**
     * Text that does not parse in the from format, such as "" or 0000-00-00, is returned as it is.
     */
    public static String convertDate(String date, int from, int to) {
        try {
            return getFormat(to).format(getFormat(from).parse(date.trim()));
        } catch (ParseException e) {
            Log.logDebug("DateFunctions.convertDate - not a date " + date);
            return date;
        }
    }

    /**
     * Reads the display form. Text that is not a date, such as "Unknown", sorts before every date.
     */
    public static Date stringToDate(String date) {
        try {
            return getFormat(9).parse(date.trim());
        } catch (ParseException e) {
            return new Date(Long.MIN_VALUE);
        }
    }

    /**
     * Reads age text such as "1 years 2 months 5 days" into {days, months, years}. Text in
     * brackets is skipped and "Unknown" gives {-1, -1, -1}.
     */
    public static int[] ageToDMY(String age) {
        int[] dmy = {0, 0, 0};
        if (age.trim().equalsIgnoreCase("Unknown")) {
            return new int[] {-1, -1, -1};
        }
        String[] units = {"day", "month", "year"};
        String text = age.replaceAll("\\(.*?\\)", "");
        for (int i = 0; i < units.length; i++) {
            Matcher m = Pattern.compile("(\\d+)\\s*" + units[i]).matcher(text);
            if (m.find()) {
                dmy[i] = Integer.parseInt(m.group(1));
            }
        }
        return dmy;
    }

    public static long getDateWithZeroTime(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis();
    }

    /**
     * Years, months and days from start to end, as {days, months, years}.
     */
    public static int[] getElapsedTime(Date start, Date end) {
        if (start == null || end == null) {
            return new int[] {0, 0, 0};
        }
        Period p = Period.between(toLocalDate(start), toLocalDate(end));
        return new int[] {p.getDays(), p.getMonths(), p.getYears()};
    }

    public static Date addDaysToDate(int days, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    private static LocalDate toLocalDate(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
