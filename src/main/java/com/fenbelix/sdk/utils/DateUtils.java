/*
 * Static helpers that format and parse dates with SimpleDateFormat, returning an empty string for
 * a null date and null for a failed parse, plus a calendar-year difference.
 */
package com.fenbelix.sdk.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static DateFormat dateFormat = null;
    public static Calendar calendar = null;

    public static String formatDate(Date date, String format) {
        String text = "";
        if (date != null) {
            try {
                // Uses the default locale and stores the formatter in the public static field; a
                // bad pattern throws IllegalArgumentException, which is caught so the result is an
                // empty string.
                dateFormat = new SimpleDateFormat(format);
                text = dateFormat.format(date);
            } catch (Exception e) {

            }
        }

        return text;
    }

    public static String formatDateTime(Date date) {
        if (date != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return dateFormat.format(date);
        }

        return "";
    }

    public static Date parseDate(String date, String pattern) {
        Date resultDate = null;

        // An empty date or pattern returns null without parsing; a ParseException is printed and
        // also yields null, while an invalid pattern is not caught.
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(pattern)) {
            try {
                DateFormat dateFormat = new SimpleDateFormat(pattern);
                resultDate = dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return resultDate;
    }

    /**
     * 根据毫秒 格式化日期时间
     *
     * @param time 毫秒
     */
    public static String formatTimestamp(String time) {
        if (time != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // The string must be a decimal millisecond count, e.g. 1500 for 1.5 s after the epoch,
            // or this throws NumberFormatException; output uses the default time zone.
            Date date = new Date(new Long(time));
            return dateFormat.format(date);
        }
        return "";
    }

    public static String now() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

    public static int yearDifference(long date1, long date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(date1);
        calendar2.setTimeInMillis(date2);
        // Compares only the year fields, not elapsed time: the last day of one year and the first
        // day of the next give 1 though a day apart; date1 in an earlier year gives a negative
        // result.
        return calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
    }
}
