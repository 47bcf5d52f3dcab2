/*
 * Checks DateUtils' week rules on dd/MM/yyyy strings made from today: today is this week only,
 * seven days back is last week only, and fourteen days ahead is not this week.
 */
package com.jalrolix.voffice.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Offsets are taken from the run date; -7 keeps the weekday, so it lands in the previous week
     * whichever day a week starts on.
     */
    private static String daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    @Test
    public void weekRulesSplitThisWeekFromLastWeek() {
        assertTrue(DateUtils.isInCurrentWeek(daysFromToday(0)));
        assertFalse(DateUtils.isInPreviousWeek(daysFromToday(0)));
        assertTrue(DateUtils.isInPreviousWeek(daysFromToday(-7)));
        assertFalse(DateUtils.isInCurrentWeek(daysFromToday(-7)));
        assertFalse(DateUtils.isInCurrentWeek(daysFromToday(14)));
    }
}
