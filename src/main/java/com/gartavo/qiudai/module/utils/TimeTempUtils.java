package com.gartavo.qiudai.module.utils;

import java.util.Calendar;

/** Date checks on millisecond time stamps. */
public class TimeTempUtils {
    /** Whether {@code timeStamp} (ms) falls on today's date in the local time zone. */
    public static boolean isToday(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeStamp);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
