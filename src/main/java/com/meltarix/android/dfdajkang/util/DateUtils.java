/*
 * Turns a unix time in seconds, given as a decimal string, into date text; both public methods
 * share one private formatter and differ only in pattern.
 */
package com.meltarix.android.dfdajkang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats unix timestamps given in seconds.
 */
public class DateUtils {

    /**
     * "1500000000" -> "2017-07-14 10:40"
     */
    public static String timedate(String unixSeconds) {
        return format(unixSeconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * "1500000000" -> "2017-07-14"
     */
    public static String timesTwo(String unixSeconds) {
        return format(unixSeconds, "yyyy-MM-dd");
    }

    private static String format(String unixSeconds, String pattern) {
        // Whitespace is trimmed first; a non-numeric string throws NumberFormatException, and
        // seconds are multiplied by 1000 because Date takes milliseconds.
        long millis = Long.parseLong(unixSeconds.trim()) * 1000L;
        // A new SimpleDateFormat each call, as instances are not thread-safe; the zone is the
        // device default, so the example outputs depend on it.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
