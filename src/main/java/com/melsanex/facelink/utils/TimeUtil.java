package com.melsanex.facelink.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given as epoch milliseconds, in the device's time zone.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * A time relative to now: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" earlier
     * today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String convertTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (time >= today.getTimeInMillis()) {
            return diff / HOUR + "小时前";
        }
        if (time >= today.getTimeInMillis() - 24 * HOUR) {
            return "昨天 " + format("HH:mm", time);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * e.g. "03-18".
     */
    public static String getMonthAndDay(long time) {
        return format("MM-dd", time);
    }

    /**
     * e.g. "09:05".
     */
    public static String getHourAndMinute(long time) {
        return format("HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
