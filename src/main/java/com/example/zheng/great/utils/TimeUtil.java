/*
 * Turns durations and epoch-second timestamps into display strings. The instance method reuses one
 * StringBuilder and Formatter owned by the object, while each static helper builds its own
 * SimpleDateFormat or string per call. Timestamp helpers take seconds as text, scale them to
 * milliseconds and, except the hour variant, subtract eight hours before formatting in the default
 * time zone.
 */
package com.example.zheng.great.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtil {

    public TimeUtil() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clearing the shared builder keeps earlier output out of the result; 3725000 ms gives
        // "1:02:05" and 65000 ms gives "01:05".
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 返回多少分
     */
    public static String chargeSecondsToNowTime(String couponTime) {
        // Input is whole seconds as text; a non-numeric string makes parseLong throw
        // NumberFormatException.
        long langTime = Long.parseLong(couponTime);
        langTime = langTime * 1000;
        langTime = langTime - (8 * 60 * 60 * 1000);
        SimpleDateFormat myFmt2 = new SimpleDateFormat("mm");
        return myFmt2.format(new java.util.Date(langTime));
    }

    /**
     * 返回多少时
     */
    public static String chargeSecondsToNowTiem2(String couponTime) {
        long langTime = Long.parseLong(couponTime);
        langTime = langTime * 1000;
        // No eight-hour subtraction here, unlike the minute, second and date helpers.
        SimpleDateFormat myFmt2 = new SimpleDateFormat("HH");
        return myFmt2.format(new java.util.Date(langTime));
    }

    /**
     * 返回多少秒
     */
    public static String chargeSecondsToNowTime3(String couponTime) {
        long langTime = Long.parseLong(couponTime);
        langTime = langTime * 1000;
        langTime = langTime - (8 * 60 * 60 * 1000);
        SimpleDateFormat myFmt2 = new SimpleDateFormat("ss");
        return myFmt2.format(new java.util.Date(langTime));
    }

    /**
     * 格式化时间
     *
     */
    public static String chargeSecondsime(String timestamp) {
        long langTime = Long.parseLong(timestamp);
        langTime = langTime * 1000;
        langTime = langTime - 28800000;
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return myFmt2.format(new java.util.Date(langTime));
    }

    public static String chargeSecondsime1(String timestamp) {
        long langTime = Long.parseLong(timestamp);
        langTime = langTime * 1000;
        langTime = langTime - (8 * 60 * 60 * 1000);
        SimpleDateFormat myFmt2 = new SimpleDateFormat("MM月dd日 HH:mm");
        return myFmt2.format(new java.util.Date(langTime));
    }


    public static String getTime() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateNowStr = sdf.format(d);
        // Characters 14 to 15 of "yyyy-MM-dd HH:mm:ss" are the minutes, so the current minute
        // returns as two digits.
        return dateNowStr.substring(14, 16);
    }


    /**
     * 格式化时间
     *
     * @param time 毫秒
     */
    public static String generateTime(long time) {
        // 3725000 ms becomes 3725 s, split into 1 h, 2 m, 5 s and printed "01h02m05s"; 125000 ms
        // gives "02m05s".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02dh%02dm%02ds", hours, minutes, seconds)
                : String.format("%02dm%02ds", minutes, seconds);
    }

    public static String formatTimeS(long seconds) {
        StringBuffer buffer = new StringBuffer();
        // Hours are prefixed only above 3600; 3725 gives "01:" plus "02:05", and 125 gives
        // "02:05".
        if (seconds > 3600) {
            long hours = seconds / 3600;
            buffer.append((hours < 10 ? "0" : "") + (int) hours + ":");
            changeSeconds(seconds, (int) (seconds % 3600 / 60), buffer);
        } else {
            changeSeconds(seconds, (int) (seconds % 3600 / 60), buffer);
        }
        return buffer.toString();
    }

    private static void changeSeconds(long seconds, int minutes, StringBuffer buffer) {
        buffer.append((minutes < 10 ? "0" : "") + minutes + ":");
        // Seconds come from the full count with % 3600 % 60, so hours need not be removed first.
        int secs = (int) (seconds % 3600 % 60);
        buffer.append((secs < 10 ? "0" : "") + secs);
    }


    public static String formatSecondsRemark(long time) {
        String timeStr;
        timeStr = time + "秒";
        long d, h, m, s;
        // Thresholds are strict: 60 stays plain seconds, 61 becomes 1 minute 1 second, 3725
        // becomes 1 hour 2 minutes 5 seconds, and days appear only past 24 hours.
        if (time > 60) {
            s = time % 60;
            m = time / 60;
            timeStr = m + "分" + s + "秒";
            if (m > 60) {
                h = m / 60;
                m = m % 60;
                timeStr = h + "小时" + m + "分" + s + "秒";
                if (h > 24) {
                    d = h / 24;
                    h = h % 24;
                    timeStr = d + "天" + h + "小时" + m + "分" + s + "秒";
                }
            }
        }
        return timeStr;
    }

    public static String formatSecondsToHour(long time) {
        String timeStr = "";
        long h, m, s;
        if (time > 60) {
            s = time % 60;
            m = time / 60;
            // Hours are produced only when minutes exceed 60, i.e. from 3660 seconds; 7200 gives
            // "2", while 3600 leaves m at 60 and returns "0".
            if (m > 60) {
                h = m / 60;
                m = m % 60;
                timeStr = h + "";
                if (TextUtils.isEmpty(timeStr)) timeStr = "0";
            }
        }
        return TextUtils.isEmpty(timeStr) ? "0" : timeStr;
    }

}
