/*
 * Checks TimeFromTo on "yyyy/MM/dd HH:mm:ss" strings. Each From/To pair bounds the minute, hour or
 * day that holds the given time, from its start to the start of the next one. secondDiff gives the
 * first time minus the second, in seconds.
 */
package com.zaldalio.hws3000en.detailshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeFromToTest {
    private final TimeFromTo t = new TimeFromTo();

    @Test
    public void windowStartsAndEndsCrossMidnight() {
        // One second before the year ends, so every To bound rolls the minute, hour, day, month
        // and year over to 2027/01/01 00:00:00.
        String now = "2026/12/31 23:59:41";
        assertEquals("2026/12/31 23:59:00", t.getMinuteFrom(now));
        assertEquals("2027/01/01 00:00:00", t.getMinuteTo(now));
        assertEquals("2026/12/31 23:00:00", t.getHourFrom(now));
        assertEquals("2027/01/01 00:00:00", t.getHourTo(now));
        assertEquals("2026/12/31 00:00:00", t.getDayFrom(now));
        assertEquals("2027/01/01 00:00:00", t.getDayTo(now));
    }

    @Test
    public void secondDifferencesAndOrder() {
        // 10:01:15 minus 10:00:00 is 75 s, and putting the earlier day first gives minus one day.
        assertEquals(75, t.secondDiff("2026/12/17 10:01:15", "2026/12/17 10:00:00"));
        assertEquals(-86400, t.secondDiff("2026/12/16 10:00:00", "2026/12/17 10:00:00"));
        // An unparseable first time yields 0. isTimeMore is strict, so equal times give false.
        assertEquals(0, t.secondDiff("not a time", "2026/12/17 10:00:00"));
        assertTrue(t.isTimeMore("2026/12/17 10:00:01", "2026/12/17 10:00:00"));
        assertFalse(t.isTimeMore("2026/12/17 10:00:00", "2026/12/17 10:00:00"));
    }
}
