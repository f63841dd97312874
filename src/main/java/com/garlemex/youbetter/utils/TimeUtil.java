/*
 * Converts between epoch milliseconds, date strings and calendar fields, with most formatters
 * pinned to GMT+8 so that output does not follow the device zone. Every method builds its own
 * SimpleDateFormat or Calendar per call, so the methods share no state. translateTime relies on
 * the fixed-width output of timeFormat and on isThisTime, while getDateByString, DateCompare and
 * the formatter fallbacks reuse getDate and getData. farmatTime, getLastTime, isRightTime and the
 * one-argument DateCompare parse or read in the device default zone instead.
 */
package com.garlemex.youbetter.utils;

import android.text.format.Time;
import android.util.Pair;

import com.blankj.utilcode.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Parses the text in the device default zone. A string that fails to parse leaves date null,
     * so the return line throws NullPointerException.
     */
    public static Long farmatTime(String dateTime) {
        Date date = null;
        try {
            date = Date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static Date Date(Date date) {
        // Returns a separate Date for the same instant.
        return new Date(date.getTime());
    }

    private static boolean isThisTime(long time, String pattern) {
        // Two instants count as the same period when the pattern renders them identically in
        // GMT+8. With "yyyy/MM/dd" this means the same GMT+8 calendar day.
        Date date = new Date(time);

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // 获取传入时间按格式显示的值
        String givenTime = sdf.format(date);

        // 获取今天的日期
        String today = sdf.format(new Date());

        // 对比两个时间
        if (givenTime.equals(today)) {
            return true;
        }
        return false;
    }

    public static String translateTime(long time) {
        String nowTime = timeFormat(System.currentTimeMillis());
        String theTime = timeFormat(time);

        // The same-day check formats both times in GMT+8, as theTime is.
        if (isThisTime(time, "yyyy/MM/dd")) {
            // timeFormat always yields "yyyy/MM/dd HH:mm", so index 11 skips the date and its
            // space. For example, "2024/03/05 14:07" becomes "14:07".
            int start = 11;
            int end = theTime.length();

            return theTime.substring(start, end);
        }

        int start = 0;
        int end = 4;

        // The first four characters are the year.
        String nowYear = nowTime.substring(start, end);
        String needYear = theTime.substring(start, end);

        // 如果不是同一年则返回原值
        if (!nowYear.equals(needYear)) {
            return theTime;
        } else {
            // 否则去掉年份后返回
            int startIndex = 5;
            // Index 5 drops "yyyy/", so a time in the current year such as "2024/03/05 14:07"
            // becomes "03/05 14:07".
            int lastIndex = theTime.length();

            return theTime.substring(startIndex, lastIndex);
        }
    }

    /**
     * 获取当前的日期
     *
     * @return 当前的日期
     */
    public static String getData() {
        // Today's date in GMT+8. The formatDataTime* methods also return this as their fallback.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date curData = new Date(System.currentTimeMillis());
        return formatter.format(curData);
    }

    /**
     * 判断是否是中午12点半后
     */
    public static boolean isRightTime() {
        // Time reads the wall clock in the device default zone, not GMT+8. A time of 12:29 gives
        // false and 12:30 gives true.
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        int minute = time.minute;

        if (hour > 12) {//判断是否中午12点后
            return true;
        } else if (hour == 12) {
            return minute >= 30;   //判断中午是否是在12点半后
        } else {
            return false;
        }
    }


    /**
     * 根据给定的年、月、日计算前一天
     *
     * @return 前一天的年、月、日
     */
    public static ArrayList<String> getLastTime(String year0, String month0, String day0) {
        int year = Integer.valueOf(year0);
        // Calendar months are 0-based, so 1 is subtracted here and added back on output.
        int month = Integer.valueOf(month0) - 1;
        int day = Integer.valueOf(day0);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        // The lenient Calendar rolls day 0 back into the previous month. For example, 2024, 3, 1
        // gives "2024", "2", "29". Output fields carry no zero padding, and non-numeric input
        // throws NumberFormatException.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);

        ArrayList<String> lastTime = new ArrayList<>();
        lastTime.add(String.valueOf(cal.get(Calendar.YEAR)));
        lastTime.add(String.valueOf(cal.get(Calendar.MONTH) + 1));
        lastTime.add(String.valueOf(cal.get(Calendar.DATE)));
        return lastTime;
    }

    /**
     * 返回时间格式 2006-04-26 12:00:00
     *
     * @param millis 毫秒值
     * @return 格式化后的时间
     */
    public static String formatDataTime0(long millis) {
        String res;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // SimpleDateFormat.format accepts the long as a Number of milliseconds. If formatting
            // fails, the caller gets today's "yyyy-MM-dd" date from getData whatever this method's
            // own pattern is, and the three methods below behave the same way.
            res = formatter.format(millis);
        } catch (Exception e) {
            return getData();
        }
        return res;
    }

    /**
     * 返回日期格式 2006/04/26
     *
     * @param millis 毫秒值
     * @return 格式化后的日期
     */
    public static String formatDataTime(long millis) {
        String res;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            res = formatter.format(millis);
        } catch (Exception e) {
            return getData();
        }
        return res;
    }


    /**
     * 返回日期格式 2006-04-26
     *
     * @param millis 毫秒值
     * @return 格式化后的日期
     */
    public static String formatDataTime2(long millis) {
        String res;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            res = formatter.format(millis);
        } catch (Exception e) {
            return getData();
        }
        return res;
    }

    /**
     * 返回日期的中文格式 2018年08月03日
     *
     * @param millis 毫秒值
     * @return 格式化后的日期
     */
    public static String formatDataTimeChina(long millis) {
        String res;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            res = formatter.format(millis);
        } catch (Exception e) {
            return getData();
        }
        return res;
    }


    /**
     * @param time 传入毫秒值
     * @return 该时间所在日期（东八区）零点的Date
     */
    public static Date getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Rendering the day and parsing it back with the same GMT+8 formatter yields midnight
        // GMT+8. For example, 2024-03-05T20:00Z becomes 2024-03-06 00:00 GMT+8, which is
        // 2024-03-05T16:00Z.
        String strs = formatter.format(new Date(time));
        try {
            return formatter.parse(strs);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 判断一个日期是否比今天晚至少一天
     *
     * @param endTime 参数日期
     * @return 与今天相差至少一天时返回true
     * @throws ParseException
     */
    public static boolean DateCompare(String endTime) throws ParseException {  //计算2个时间的差值

        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = myFmt.parse(endTime);
        Date today = myFmt.parse(getData());

        // Both dates are parsed in the same default zone, so the difference counts whole days and
        // integer division truncates. A result of 1 or more means endTime is at least one calendar
        // day after today's GMT+8 date.
        long minus = ((endDate.getTime() - today.getTime())) / (60 * 60 * 1000 * 24);

        return minus >= 1;
    }


    public static boolean DateCompare(String startTime, String endTime) {  //计算2个时间的差值

        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        myFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long minus = 0;
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = myFmt.parse(startTime);
        } catch (ParseException e) {
            // An unparseable start yields false, while an unparseable end yields true.
            return false;
        }
        try {
            endDate = myFmt.parse(endTime);
        } catch (ParseException e) {
            return true;
        }
        // Start minus end, in days. Start 2024-03-06 and end 2024-03-05 give 1, so the result is
        // true, while equal dates give 0, so the result is false.
        minus = ((startDate.getTime() - endDate.getTime())) / (60 * 60 * 1000 * 24);

        return minus >= 1;
    }

    public static String timeFormat(long timeStamp) {

        Date currDate = new Date(timeStamp);

        // This fixed 16-character layout is what translateTime slices by index.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return timeFormat.format(currDate);
    }

    public static String timeFormatStr(String timeStamp) {
        // The pattern needs milliseconds and a numeric offset such as +0800. The output is
        // re-rendered in GMT+8, and unparseable text is returned unchanged after logging.
        SimpleDateFormat timeFormat0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        timeFormat0.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date currDate = null;
        try {
            currDate = timeFormat0.parse(timeStamp);
        } catch (Exception p) {
            LogUtils.e("--时间解析-->", "错误");
            return timeStamp;
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return timeFormat.format(currDate);
    }

    public static String timeFormatYYYYMMDD(String timeStamp) {
        // Like timeFormatStr, but the input has no milliseconds and only the GMT+8 date is kept.
        SimpleDateFormat timeFormat0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        timeFormat0.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date currDate = null;
        try {
            currDate = timeFormat0.parse(timeStamp);
        } catch (Exception p) {
            LogUtils.e("--时间解析-->", "错误");
            return timeStamp;
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return timeFormat.format(currDate);
    }

    public static String timeFormatHHmmss(long milliseconds) {
        SimpleDateFormat timeFormat;
        // Formatting in GMT+0 treats the value as a duration from the epoch. For example,
        // 3,725,000 ms gives "01:02:05" and 125,000 ms gives "02:05". HH wraps at 24 hours, so 25
        // hours shows as "01:00:00".
        if (milliseconds >= 1000 * 60 * 60) {
            timeFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            timeFormat = new SimpleDateFormat("mm:ss");
        }

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return timeFormat.format(milliseconds);
    }

    public static String timeFormatHHmmssWithGMT0(long milliseconds) {
        SimpleDateFormat timeFormat;
        // Same rule as timeFormatHHmmss: the hour field appears from 3,600,000 ms upward.
        if (milliseconds >= 1000 * 60 * 60) {
            timeFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            timeFormat = new SimpleDateFormat("mm:ss");
        }

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return timeFormat.format(milliseconds);
    }

    /**
     * 把毫秒数换算成小时和分钟
     */
    public static Pair<Integer, Integer> calculateHourAndMinuteOfMillionSecond(long milliseconds) {
        // 计算出秒
        long seconds = milliseconds / 1000;

        // 计算分钟
        long minutes = seconds / 60;

        // 计算当前小时的分钟
        int minute = (int) (minutes % 60);

        // 计算小时
        int hour = (int) (minutes / 60);

        // Minutes below an hour are kept and the hours are not wrapped. For example, 5,430,000 ms
        // is 5430 s, which is 90 min, giving hour 1 and minute 30.
        return new Pair<>(hour, minute);
    }

    /**
     * 获取今天（东八区）零点的时间戳
     */
    public static long getTodayZeroPointTimestamps() {
        long current = System.currentTimeMillis();
        // Adding 8 hours turns the instant into GMT+8 wall-clock time, and the remainder modulo
        // one day is the time elapsed since GMT+8 midnight. At 16:00 UTC, (8h + 16h) mod 24h is 0,
        // so current is returned as is.
        return current - (8 * 3600 * 1000L + current) % (1000 * 3600 * 24L);
    }

    /**
     * 判断今天是不是本周的周一
     */
    public static boolean isMondayOfWeek() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String today = simpleDateFormat.format(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        try {
            // The parse yields GMT+8 midnight, but Calendar reads DAY_OF_WEEK from that instant in
            // the device default zone. If parsing fails, c keeps the current time.
            c.setTime(simpleDateFormat.parse(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int week = c.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.MONDAY) {
            return true;
        }
        return false;
    }

    /**
     * 根据指定的日期转换为Data
     *
     * @param dateStr yyyy-MM-dd的格式
     * @return 对应的Data
     */
    public static Date getDateByString(String dateStr) {
        Date newDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //字符串转成data
        try {
            // Parsing uses the device default zone, and getDate then snaps the instant to midnight
            // of its GMT+8 day. Text that does not parse returns null.
            Date date = simpleDateFormat.parse(dateStr);
            newDate = getDate(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static int calculateTimeOfHourAndMinute(int hour, int minute) {
        // The arithmetic is done in int, so values stay exact only up to 596 hours. 597 hours is
        // 2,149,200,000 ms, which is above Integer.MAX_VALUE. For example, 1 h 30 min gives
        // 5,400,000.
        return hour * 60 * 60 * 1000 + minute * 60 * 1000;
    }
}
