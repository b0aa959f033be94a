/*
 * Small helpers for the analytics code: a timestamp, and a string-to-long parse that never throws.
 */
package com.drateno.plugin.dmp.drateno.utils;

public class Yodo1CommonUtil {

    /**
     * Milliseconds since the epoch, which is UTC whatever the time zone.
     */
    public static long getUTCTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns 0 for null, empty or not a number.
     */
    public static long getLongValues(String value) {
        try {
            // "1200" gives 1200, while "12.5" or "" gives 0. Long.parseLong throws
            // NumberFormatException for null as well.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
