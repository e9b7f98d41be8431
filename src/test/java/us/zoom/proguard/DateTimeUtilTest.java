package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeUtilTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void distancesCountCalendarDaysMonthsAndYears() {
        // two minutes apart but on two days
        assertEquals(1, DateTimeUtil.getDaysBetween(at(2026, 3, 28, 23, 59), at(2026, 3, 29, 0, 1)));
        // across the spring clock change the day is 23 hours long and still counts as one
        assertEquals(2, DateTimeUtil.getDaysBetween(at(2026, 3, 28, 12, 0), at(2026, 3, 30, 12, 0)));
        assertEquals(-1, DateTimeUtil.daysBetween(at(2026, 5, 2, 9, 0) / 1000, at(2026, 5, 1, 9, 0) / 1000));
        assertTrue(DateTimeUtil.isSameDay(at(2026, 5, 1, 0, 0), at(2026, 5, 1, 23, 59)));
        assertFalse(DateTimeUtil.isSameDay(at(2026, 5, 1, 23, 59), at(2026, 5, 2, 0, 0)));

        assertEquals(1, DateTimeUtil.getMonthsBetween(at(2026, 1, 31, 10, 0), at(2026, 3, 1, 10, 0)));
        assertEquals(2, DateTimeUtil.getMonthsBetween(at(2026, 1, 15, 10, 0), at(2026, 3, 15, 10, 0)));
        assertEquals(0, DateTimeUtil.getYearsBetween(at(2025, 6, 2, 10, 0), at(2026, 6, 1, 10, 0)));
        assertEquals(1, DateTimeUtil.getYearsBetween(at(2025, 6, 1, 10, 0), at(2026, 6, 1, 10, 0)));

        assertEquals("0:10", DateTimeUtil.formatCountdown(10));
        assertEquals("2:05", DateTimeUtil.formatCountdown(125));
    }
}
