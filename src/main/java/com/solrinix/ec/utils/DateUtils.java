/*
 * Date helpers that use the device's default locale; getStringDate expands one strictly parsed
 * yyyy-MM-dd date into the Monday-to-Sunday week that contains it.
 */
package com.solrinix.ec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    public static String getFormatDateTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 给定日期 ("yyyy-MM-dd") 所在的一周, 周一到周日共 7 天, 每项为 "yyyy-MM-dd"。
     */
    public static String[] getStringDate(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Strict parsing throws ParseException for an out-of-range day or month instead of rolling
        // it into the next month.
        sdf.setLenient(false);
        Calendar c = Calendar.getInstance();
        c.setTime(sdf.parse(date));
        // 周日算一周的最后一天
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (d+5)%7 maps Monday to 0 and
        // Sunday to 6; e.g. a Wednesday (4) gives 2 and steps back two days to Monday.
        c.add(Calendar.DAY_OF_MONTH, -offset);
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = sdf.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
