/*
 * Checks that a TimedCache entry disappears once its lifetime has passed. Also checks how
 * DateUtils turns an Eastern date and time into an event date, and how it parses an RSS news time
 * under a non-English locale.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * TimedCache expiry and DateUtils' event dates.
 */
public class UtilRulesTest {

    @Test
    public void timedCacheForgetsAnEntryOnceItExpires() throws Exception {
        TimedCache<String, String> cache = new TimedCache<>(100, TimeUnit.MILLISECONDS);
        cache.put("a", "1");
        assertEquals("1", cache.get("a"));
        // After 150 ms the 100 ms lifetime of "a" has passed, while "b" is put fresh.
        Thread.sleep(150);
        cache.put("b", "2");
        assertNull(cache.get("a"));
        assertEquals("2", cache.get("b"));
    }

    private static Date eastern(int year, int month, int day, int hour, int minute) {
        // Joda months start at 1, so 9 is September.
        return new DateTime(year, month, day, hour, minute, Constants.EST).toDate();
    }

    @Test
    public void eventDatesAreEasternWithTheirTimeOrMidnight() {
        assertEquals(eastern(2025, 9, 6, 19, 30), DateUtils.getEventDate("20250906", "19:30"));
        // "TBA" and "all day" give midnight of that date.
        assertEquals(eastern(2025, 9, 6, 0, 0), DateUtils.getEventDate("20250906", "TBA"));
        assertEquals(eastern(2025, 9, 6, 0, 0), DateUtils.getEventDate("20250906", "all day"));
        // a time that does not parse falls back to the date alone
        assertEquals(eastern(2025, 9, 6, 0, 0), DateUtils.getEventDate("20250906", "7pm"));
        // A date that is not in yyyyMMdd form, or an empty one, gives null.
        assertNull(DateUtils.getEventDate("2025-09", "19:30"));
        assertNull(DateUtils.getEventDate("", "19:30"));
    }

    @Test
    public void newsTimesAreEnglishWhateverTheLocale() {
        Locale locale = Locale.getDefault();
        // Under a French default locale, the English day and month names must still parse; finally
        // restores the locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals(new DateTime(2024, 3, 7, 13, 30, Constants.EST).getMillis(),
                    DateUtils.getNewsTime("Thu, 07 Mar 2024 13:30:00 EST").getMillis());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
