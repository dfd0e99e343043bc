/*
 * Turns millisecond times and dates into labels and ages, using the device's default time zone and
 * locale.
 */
package com.torbevio.aimei.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers: chat time labels, ages from a birthday and timestamps.
 */
public class DateUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * A time of today shows as "HH:mm", an older one as "yyyy-MM-dd HH:mm".
     */
    public static String format(long time) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Year and day of year are both compared, so the same calendar day in another year still
        // gets the full pattern.
        String pattern = today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
                ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Full years from the birthday up to today.
     */
    public static String getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: a birthday on day 200 and today on day 150, thirty years later, gives 30 - 1 =
        // 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * Throws for a date after now, so a birthday cannot lie in the future.
     */
    public static long toTimestamp(Date date) {
        long time = date.getTime();
        // A time equal to now is still accepted; only a strictly later one throws.
        if (time > now()) {
            throw new IllegalArgumentException("date after now: " + date);
        }
        return time;
    }
}
