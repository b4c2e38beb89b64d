/*
 * Converts between "yyyy-MM-dd" strings, Date and Calendar in the default time zone, and names
 * days from resource string arrays. getRelativeDayName returns entry 1, 0 or 2 of
 * R.array.simple_date for today, yesterday or tomorrow, and "" for any other day. getWeekdayName
 * picks from R.array.week by day of week, and ShoppingCartDao.formatProductDate combines the two.
 */
package com.velrara.coolfood.util;

import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getRelativeDayName(Calendar c) {
        String dateName = "";

        Calendar today = Calendar.getInstance();

        Calendar yesterday = Calendar.getInstance();
        // add on DATE rolls over month and year, so yesterday and tomorrow are right at year
        // boundaries.
        yesterday.add(Calendar.DATE, -1);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);

        String[] dayNames = MyApplication.getAppContext().getResources().getStringArray(R.array.simple_date);

        // Matching YEAR as well as DAY_OF_YEAR stops a day from another year with the same day
        // number from counting as today.
        if ((c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))) {
        	dateName = dayNames[1];
        } else if ((c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) && (c.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR))) {
        	dateName = dayNames[0];
        } else if ((c.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) && (c.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR))) {
        	dateName = dayNames[2];
        }

        return dateName;
    }

	public static String formatDate(Date date) {
        // Formatting and parsing both use the default locale and time zone.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        return myFmt.format(date.getTime());
    }

    public static Date parseDate(String dateStr) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = myFmt.parse(dateStr);
        } catch (ParseException e) {
            // an unparsable date gives null
        }
        return date;
    }

    public static String getWeekdayName(Calendar c) {
        String dateName = "";
        // Calendar numbers SUNDAY as 1 through SATURDAY as 7, so after subtracting one index 0 is
        // Sunday and a Saturday gives 6; R.array.week is read in that order.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        String[] weekDayNames = MyApplication.getAppContext().getResources()
                .getStringArray(R.array.week);
        switch (dayOfWeek) {
        case 0:
            dateName = weekDayNames[0];
            break;
        case 1:
            dateName = weekDayNames[1];
            break;
        case 2:
            dateName = weekDayNames[2];
            break;
        case 3:
            dateName = weekDayNames[3];
            break;
        case 4:
            dateName = weekDayNames[4];
            break;
        case 5:
            dateName = weekDayNames[5];
            break;
        case 6:
            dateName = weekDayNames[6];
            break;
        default:
            break;
        }
        return dateName;
    }

    public static Calendar parseCalendar(String dateStr) {
        Date date = parseDate(dateStr);
        Calendar calendar = toCalendar(date);
        return calendar;
    }

    public static Calendar toCalendar(Date date) {
        // Starts from the current time in the default zone, then setTime replaces the instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
