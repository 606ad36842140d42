/*
 * Turns times into display strings. It formats today's date as day/month/year and an instant as
 * hour:minute in the default time zone. For the time elapsed since an instant it gives zero-padded
 * hours, minutes and seconds, and adds a day field once more than a day has passed.
 */
package com.norsanor.quienesquien.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class DateUtils {
    private static final String DEBUG_TAG = "DateUtils utils";
    private static final String FORMAT = "%02dh.%02dm.%02ds";
    private static final String FORMAT_DAYS = "%02dd.%02dh.%02dm.%02ds";
    private static final String FORMAT_DAY_MONTH_YEAR = "dd/MM/yyyy";
    private static final String FORMAT_HOUR = "HH:mm";

    private DateUtils(){}

    public static String getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_DAY_MONTH_YEAR);
        return df.format(c.getTime());
    }

    /**
     * Hours are not wrapped at 24, and minutes and seconds are taken modulo 60; 3661000 ms gives
     * "01h.01m.01s".
     */
    private static String getTimeDifference(long time) {
        return String.format(FORMAT,
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, so it prints
     * "01d.01h.01m.01s".
     */
    private static String getTimeDifferenceDays(long time) {
        return String.format(FORMAT_DAYS,
                TimeUnit.MILLISECONDS.toDays(time),
                TimeUnit.MILLISECONDS.toHours(time) % TimeUnit.DAYS.toHours(1),
                TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1));
    }

    public static String getDateFormatHour(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_HOUR);
        return df.format(calendar.getTime());
    }

    public static String getDifferencesFromNow(long time) {
        // A time in the future makes this negative, so the short format runs with negative fields.
        long timeSince = System.currentTimeMillis() - time;
        // More than one day: include the day count
        if(timeSince > 86400000L) {
            return DateUtils.getTimeDifferenceDays(timeSince);
        } else {
            // Exactly 86400000 ms still lands here and prints "24h.00m.00s".
            return DateUtils.getTimeDifference(timeSince);
        }

    }
}
