/*
 * Formats epoch milliseconds as year-month-day and 24-hour time to the minute, in the default time
 * zone.
 */
package com.drabeno.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
