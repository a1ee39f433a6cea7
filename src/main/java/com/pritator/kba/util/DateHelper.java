/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar in the default time zone and
 * locale. The format and parse helpers build a new SimpleDateFormat on each call and return null
 * on failure. The shift helpers move now or a given date by days, months or seconds, often
 * clearing the time of day. The difference helpers divide a millisecond span or count calendar
 * days, and getShortSmartTime turns a span into a short Chinese label.
 */
package com.pritator.kba.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String SHORT_DATE_FORMAT = "yyyy-MM";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    public static final String SHORT_TIME_FORMAT = "HH:mm";
    public static final String DEFAULT_DATE_TIME_FORMAT = DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT;
    public static final String MINUTE_DATE_TIME_FORMAT = DEFAULT_DATE_FORMAT + " " + SHORT_TIME_FORMAT;
    public static final String SHORT_DATE_TIME_FORMAT = "yyyy年MM月dd日 HH时mm分";
    public static final String LONG_DATE_TIME_FORMAT = "yyyy年MM月dd日 (E)a h:mm:ss";
    public static final String SHORT_MONTH_TIME_FORMAT = "M月dd日 HH:mm";
    private static final long DAY_MILISECONDS = 24 * 60 * 60 * 1000;

    /**
     * A fixed 365 days (31,536,000,000 ms) that ignores leap days. Because DAY_MILISECONDS is
     * long, the product does not overflow int.
     */
    private static final long YEAR_MILISECONDS = 365 * DAY_MILISECONDS;

    public static String convertTimestamp(Timestamp timestamp) {
        return convertTimestamp(timestamp, DEFAULT_DATE_TIME_FORMAT);
    }

    public static Timestamp getCurrentTimastamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        return timestamp;
    }

    public static Date getCurrentDate() {

        return new Date();
    }

    /**
     * A null timestamp or format gives null; otherwise the timestamp is formatted through
     * convertDate.
     */
    public static String convertTimestamp(Timestamp timestamp, String dateTimeFormat) {
        String result = null;
        if (timestamp == null || dateTimeFormat == null) {
            return result;
        }
        Date date = new Date(timestamp.getTime());
        result = convertDate(date, dateTimeFormat);
        return result;
    }

    public static String convertDate(Date date) {
        if (date == null)
            return null;
        return convertDate(date, DEFAULT_DATE_FORMAT);
    }

    public static String convertTime(Date date) {
        if (date == null)
            return null;
        return convertDate(date, SHORT_TIME_FORMAT);
    }

    public static String convertDate(Date date, String dateFormat) {
        String result = null;
        // Any exception, such as a null date or an invalid pattern, is swallowed and null is
        // returned.
        try {
            DateFormat df = new SimpleDateFormat(dateFormat);
            result = df.format(date);

        } catch (Exception e) {
        }
        return result;
    }

    public static Timestamp parseTimestamp(String dateTime, String dateTimeFormat) {
        Timestamp timestamp = null;
        if (dateTime == null || dateTimeFormat == null) {
            return timestamp;
        }
        Date date = parseDate(dateTime, dateTimeFormat);
        // parseDate returns null for an unparseable string, and so does this method.
        if (date != null) {
            timestamp = new Timestamp(date.getTime());
        }
        return timestamp;
    }

    public static Timestamp parseTimestamp(String dateTime) {
        return parseTimestamp(dateTime, DEFAULT_DATE_TIME_FORMAT);
    }

    public static Date parseDate(String date, String dateFormat) {
        Date date1 = null;
        if (date == null || dateFormat == null) {
            return date1;
        }
        // A string that cannot be parsed yields null. parse reads from the start of the string and
        // SimpleDateFormat is lenient by default, so trailing text is ignored and out-of-range
        // fields roll over.
        try {
            DateFormat df = new SimpleDateFormat(dateFormat);
            date1 = df.parse(date);

        } catch (Exception e) {
        }
        return date1;
    }

    public static Date parseDate(String date) {
        return parseDate(date, DEFAULT_DATE_FORMAT);
    }

    public static Timestamp getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // One month back from now, keeping the time of day.
        calendar.add(Calendar.MONTH, -1);
        return new Timestamp(calendar.getTimeInMillis());
    }

    public static long getDaysBetween2Date(Date date1, Date date2) {
        // Truncates toward zero: 36 hours gives 1, and date2 before date1 gives a negative count.
        return (date2.getTime() - date1.getTime()) / DAY_MILISECONDS;
    }

    public static long getYearsBetween2Date(Date date1, Date date2) {
        return (date2.getTime() - date1.getTime()) / YEAR_MILISECONDS;
    }

    public static Long getResultBetween2Date(Date date1, Date date2, long miliseconds) {
        // A miliseconds value of zero throws ArithmeticException; a 90-minute span divided by
        // 3,600,000 gives 1.
        return (date2.getTime() - date1.getTime()) / miliseconds;
    }

    public static Long getZeroHourMillis() {
        Calendar calendar = Calendar.getInstance();
        // Midnight at the start of today in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Long get24HourMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Adding the day after clearing the time lets Calendar carry into the next month or year,
        // so this gives midnight at the start of tomorrow.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static boolean compareTimeLessEqual(Timestamp timestamp1, Timestamp timestamp2) {
        if (timestamp1.getTime() <= timestamp2.getTime()) {
            return true;
        }
        return false;
    }

    public static boolean compareTimeLessThan(Timestamp timestamp1, Timestamp timestamp2) {
        if (timestamp1.getTime() < timestamp2.getTime()) {
            return true;
        }
        return false;
    }

    public static String getShortSmartTime(Timestamp timestamp1) throws ParseException {
        return getShortSmartTime(timestamp1, getCurrentTimastamp());
    }

    public static String getShortSmartTime(Timestamp timestamp1, Timestamp timestamp2) throws ParseException {
        String resultTime = convertTimestamp(timestamp1);

        Date date1 = new Date(timestamp1.getTime());
        Date date2 = new Date(timestamp2.getTime());

        // "D" is the day in the year (1–366); across a new year the days of date1's year are added
        // back. The > YEAR_MILISECONDS test is checked first.
        SimpleDateFormat formatter = new SimpleDateFormat("D");
        String dayStr1 = formatter.format(date1);
        String dayStr2 = formatter.format(date2);
        int dayInt1 = Integer.parseInt(dayStr1);
        int dayInt2 = Integer.parseInt(dayStr2);
        int result = dayInt2 - dayInt1;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        if (calendar2.get(Calendar.YEAR) > calendar1.get(Calendar.YEAR)) {
            result += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // Labels are chosen in order. A span over 365 days gives ">1年". The same calendar day
        // gives "今天 HH:mm:ss". Under 30 days gives "N天前", so 23:00 yesterday against 01:00 today
        // is "1天前". Under 366 days gives whole 30-day months: 40 / 30 = 1, so "1个月前". Anything
        // left keeps the full convertTimestamp text.
        if (timestamp2.getTime() - timestamp1.getTime() > YEAR_MILISECONDS) {
            resultTime = ">1年";
        } else if (result == 0) {
            resultTime = "今天 " + convertTimestamp(timestamp1, DateHelper.DEFAULT_TIME_FORMAT);
        } else if (result < 30) {
            resultTime = result + "天前";
        } else if (result < 366) {
            int month = result / 30;
            resultTime = month + "个月前";
        }
        return resultTime;
    }

    public static int getBetweenDays(Date d1, Date d2) throws Exception {
        if (d1 == null || d2 == null) {
            throw new IllegalArgumentException("compared date can't be null");
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        Calendar temp;

        // Orders the calendars so c1 is the earlier one, which keeps the result from going
        // negative.
        if (c1.after(c2)) {
            temp = c2;
            c2 = c1;
            c1 = temp;
        }

        int betweenYears = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        int betweenDays = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);

        // Adds the length of each year from c1's year up to c2's, moving c1 one year per pass so
        // leap years count right. Day 364 of a 365-day year to day 2 of the next gives 2 - 364 +
        // 365 = 3.
        for (int i = 0; i < betweenYears; i++) {
            betweenDays += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            c1.set(Calendar.YEAR, (c1.get(Calendar.YEAR) + 1));
        }

        return betweenDays;
    }

    /**
     * 得到n天前的时间
     *
     * @param before
     * @return Date
     */
    public static Date getTimeBeforeDays(int before) {
        Date date;
        Calendar cal = Calendar.getInstance();
        // The lenient Calendar rolls a day below 1 back into earlier months. Hours, minutes and
        // seconds are zeroed, while the milliseconds stay those of now.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - before);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        date = cal.getTime();
        return date;
    }

    /**
     * 得到n天后的时间
     *
     * @param after
     * @return Date
     */
    public static Date getTimeAfterDays(int after) {
        Date date;
        Calendar cal = Calendar.getInstance();
        // The extra + 1 lands on midnight at the start of the day after the nth day, so after = 0
        // gives the start of tomorrow.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + after + 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        date = cal.getTime();
        return date;
    }

    /**
     * 得到n月前的时间
     *
     * @param before
     * @return Date
     */
    public static Date getTimeMonthsAgo(int before) {
        Date date;
        Calendar cal = Calendar.getInstance();
        // Underflow rolls into earlier years. The day of month is kept within the earlier month:
        // Mar 31 minus one month becomes Feb 28, or Feb 29 in a leap year.
        cal.add(Calendar.MONTH, -before);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        date = cal.getTime();
        return date;
    }

    /**
     * 得到n月后的时间
     *
     * @param after
     * @return Date
     */
    public static Date getTimeMonthsAfter(int after) {
        Date date;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Keeps the current time of day, unlike getTimeMonthsAgo.
        cal.add(Calendar.MONTH, after);
        date = cal.getTime();
        return date;
    }

    /**
     * 得到指定日期n月后的时间
     *
     * @param after
     * @return Date
     */
    public static Date getTimeMonthsAfterDate(int after, Date d) {
        Date date;
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MONTH, after);
        date = cal.getTime();
        return date;
    }

    /**
     * 获取制定日期的下一天零时刻
     *
     * @param srcDate
     * @return
     */
    public static Date getNextDayTime(Date srcDate) {
        Date date;
        if (srcDate == null) {
            date = null;

        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(srcDate);
            // Moves one calendar day, then zeroes hours, minutes and seconds to give 00:00:00 of
            // the next day; null in gives null.
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            date = cal.getTime();
        }
        return date;
    }

    public static Date getNextDay(Date srcDate) {
        Date date;
        if (srcDate == null) {
            date = null;

        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(srcDate);
            // The same one-day shift, but the time of day is kept.
            cal.add(Calendar.DATE, 1);
            date = cal.getTime();
        }
        return date;
    }

    public static String getTomorrowBeforeDate(int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Shifts from today by count days and formats as yyyy-MM-dd: 1 is tomorrow, 0 is today,
        // and negative values go back.
        cal.add(Calendar.DATE, count);
        return sdf.format(cal.getTime());
    }

    public static Date getStartDate(String dateStr) {
        // A null or unparseable string makes parseDate return null, and setTime then throws
        // NullPointerException.
        Date date = parseDate(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static Date getEndDate(String dateStr) {
        Date date = parseDate(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Gives 23:59:59 of the parsed day; the milliseconds stay zero because a yyyy-MM-dd parse
        // carries none.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    public static Date getDayAddSecond(Date srcDate, int i) {
        Date date;
        if (srcDate == null) {
            date = null;

        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(srcDate);
            // A negative i moves back in time, and Calendar carries across minutes, days and
            // years.
            cal.add(Calendar.SECOND, i);
            date = cal.getTime();
        }
        return date;
    }

    public static String convertTimestampChinaAllTime_A(Timestamp timestamp) {
        // E is the weekday name and a is the AM/PM marker, both in the default locale.
        return convertTimestamp(timestamp, LONG_DATE_TIME_FORMAT);
    }


    public static Date shiftDateJSONDate(String jsonDate) {
        // Expects the "/Date(millis)/" form: "/Date(1000)/" leaves "1000", one second after the
        // epoch. Any other leftover text, such as a time zone suffix, fails Long.parseLong and
        // gives null, while a null jsonDate throws before the try.
        String digits = jsonDate.replace("/Date(", "").replace(")/", "");
        Date date = null;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(digits));
            date = cal.getTime();
        } catch (Exception e) {
        }
        return date;
    }

    public static void main(String[] args) {
        System.out.println(getCurrentDate());
        System.out.println(convertTimestampChinaAllTime_A(new Timestamp(getCurrentDate().getTime())));
    }

}
