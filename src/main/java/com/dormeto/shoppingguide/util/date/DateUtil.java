/*
 * Converts to milliseconds: a date-time text is parsed with a China-locale pattern in the device's
 * default time zone, and an hour count is scaled by an hour's length.
 */
package com.dormeto.shoppingguide.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间换算（毫秒）
 */
public class DateUtil {
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为时间戳（毫秒）
     */
    public static long parseTimeMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // A parse failure becomes an unchecked IllegalArgumentException whose message is the
            // text that failed.
            throw new IllegalArgumentException(time, e);
        }
    }

    /**
     * 抢购时长（qiang_sort，小时）转为毫秒
     */
    public static long sortToMillis(int qiangSort) {
        // The long constant makes the multiplication long, so e.g. 3 gives 10,800,000 with no int
        // overflow.
        return qiangSort * HOUR_MILLIS;
    }
}
