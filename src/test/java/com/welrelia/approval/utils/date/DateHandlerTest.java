/*
 * Checks, under Robolectric, that DateHandler.getRelativeDate turns a millisecond timestamp into
 * the app's month and year phrases, such as 2 months ago. The timestamp is passed as a decimal
 * string.
 */
package com.welrelia.approval.utils.date;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateHandlerTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private String daysAgo(long days) {
        Context context = RuntimeEnvironment.getApplication();
        // The timestamp is the current clock minus whole days. For example, 30 days subtracts
        // 2,592,000,000 ms, so the result depends on the clock read a moment later inside the
        // call.
        return DateHandler.getRelativeDate(context, String.valueOf(System.currentTimeMillis() - days * DAY));
    }

    @Test
    public void monthsAndYearsUseTheAppStrings() {
        assertEquals("1 month ago", daysAgo(30));
        assertEquals("2 months ago", daysAgo(60));
        assertEquals("1 year ago", daysAgo(400));
        assertEquals("2 years ago", daysAgo(700));
    }
}
