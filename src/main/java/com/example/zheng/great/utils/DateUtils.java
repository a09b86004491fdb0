package com.example.zheng.great.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Item lists for the date and time wheels: "1月".."12月", "1日".."N日", "00时".."23时" and
 * "00分".."59分". A picked month and day join into text such as "3月15日".
 */
public class DateUtils {

    public static List<String> getMonthData() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(i + "月");
        }
        return list;
    }

    /** Days 1 to lastDay. */
    public static List<String> getDayData(int lastDay) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= lastDay; i++) {
            list.add(i + "日");
        }
        return list;
    }

    /** The number of days in the month (1-12) of the year. */
    public static int getLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static List<String> getHourse() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(String.format("%02d时", i));
        }
        return list;
    }

    public static List<String> getMinute() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add(String.format("%02d分", i));
        }
        return list;
    }
}
