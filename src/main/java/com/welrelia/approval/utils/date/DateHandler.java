/*
 * Formats Date values as locale-aware date-time strings and turns an epoch-millisecond string into
 * a relative "ago" phrase. Ages under four weeks go through DateUtils at second, minute, hour, day
 * or week granularity. Older ages use app string resources, with a month counted as 4 weeks and a
 * year as 48 weeks.
 */
package com.welrelia.approval.utils.date;

import android.content.Context;
import android.text.format.DateUtils;

import com.welrelia.approval.R;

import java.text.DateFormat;
import java.util.Date;

public class DateHandler {
    /**
     * Uses medium date and time styles in the context's configured locale rather than the JVM
     * default.
     */
    public static String formatDate(Date date, Context context) {
        DateFormat format = DateFormat
                .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        return format.format(date);
    }

    public static String formatDateTime(Date date) {
        // Uses a medium date and a short time in the JVM default locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        return format.format(date);
    }

    public static String getRelativeDate(Context context, String strDate) {
        String relativeDate;
        // strDate must parse as a long. This parse sits outside the try, so a non-numeric string
        // throws NumberFormatException to the caller.
        long millis = new Date().getTime() - Long.valueOf(strDate);
        try {
            if (millis < DateUtils.MINUTE_IN_MILLIS) {
                relativeDate = DateUtils.getRelativeTimeSpanString(Long.valueOf(strDate), new Date().getTime(), DateUtils.SECOND_IN_MILLIS).toString();
            } else if (millis < DateUtils.HOUR_IN_MILLIS) {
                relativeDate = DateUtils.getRelativeTimeSpanString(Long.valueOf(strDate), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
            } else if (millis < DateUtils.DAY_IN_MILLIS) {
                relativeDate = DateUtils.getRelativeTimeSpanString(Long.valueOf(strDate), new Date().getTime(), DateUtils.HOUR_IN_MILLIS).toString();
            } else if (millis < DateUtils.WEEK_IN_MILLIS) {
                relativeDate = DateUtils.getRelativeTimeSpanString(Long.valueOf(strDate), new Date().getTime(), DateUtils.DAY_IN_MILLIS).toString();
            } else if (millis < DateUtils.WEEK_IN_MILLIS * 4) {
                relativeDate = DateUtils.getRelativeTimeSpanString(Long.valueOf(strDate), new Date().getTime(), DateUtils.WEEK_IN_MILLIS).toString();
            } else if (millis < DateUtils.WEEK_IN_MILLIS * 4 * 12) {
                // Example: a 10-week age gives 10 / 4 = 2 by integer division, so the plural
                // string is used. A 5-week age gives 1, the singular.
                long timeInMonths = millis / (DateUtils.WEEK_IN_MILLIS * 4);
                if (timeInMonths >= 2) {
                    relativeDate = String.format(context.getString(R.string.months_ago), String.valueOf(timeInMonths));
                } else {
                    relativeDate = String.format(context.getString(R.string.month_ago), String.valueOf(timeInMonths));
                }
            } else {
                // Example: a 60-week age gives 60 / 48 = 1 and the singular string. A 100-week age
                // gives 2 and the plural string.
                long timeInYears = millis / (DateUtils.WEEK_IN_MILLIS * 4 * 12);
                if (timeInYears < 2) {
                    relativeDate = String.format(context.getString(R.string.year_ago), String.valueOf(timeInYears));
                } else {
                    relativeDate = String.format(context.getString(R.string.years_ago), String.valueOf(timeInYears));
                }
            }
        } catch (Exception e) {
            // If a resource lookup or format fails, the phrase falls back to minute granularity.
            relativeDate = DateUtils.getRelativeTimeSpanString(Long.valueOf(strDate), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return relativeDate;
    }
}
