/*
 * Builds events that have only an id, an Eastern start and a status. It checks how
 * SportingEventDateLookup splits them by Eastern calendar day, and how SportingEventStatusLookup
 * splits them into completed, live and upcoming. The status test runs on a default zone of UTC.
 * ids joins the ids with spaces, so one assertion checks both the members and their order.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import static org.junit.Assert.assertEquals;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The date and status groups of a list of events, and their order.
 */
public class LookupsTest {

    private static SportsEvent event(String id, DateTime start, String status) {
        SportsEvent event = new SportsEvent(id);
        // A null start leaves m_easternTime null, which gives the undated case.
        event.m_easternTime = start == null ? null : start.toDate();
        event.status = status;
        return event;
    }

    private static String ids(List<SportsEvent> events) {
        StringBuilder ids = new StringBuilder();
        for (SportsEvent event : events) {
            ids.append(event.event_id).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void eventsSplitByEasternDay() {
        // today is midnight on the current US Eastern day.
        DateTime now = DateTime.now(Constants.EST);
        DateTime today = now.withTimeAtStartOfDay();
        List<SportsEvent> events = Arrays.asList(
                event("future2", today.plusDays(3), null),
                event("today2", today.plusHours(20), null),
                event("past1", today.minusDays(5), null),
                event("future1", today.plusDays(1), null),
                event("today1", today, null),
                event("undated", null, null),
                event("past2", today.minusMinutes(1), null));
        SportingEventDateLookup lookup = new SportingEventDateLookup(events);
        // newest first; with no start an event is past, and sorts as now
        assertEquals("undated past2 past1", ids(lookup.getPast()));
        // today1 (00:00) and today2 (20:00) fall on today's Eastern day and are listed in
        // ascending order.
        assertEquals("today1 today2", ids(lookup.getToday()));
        assertEquals("future1 future2", ids(lookup.getFuture()));
        // This is the today list followed by the future list.
        assertEquals("today1 today2 future1 future2", ids(lookup.getTodayAndFuture()));
    }

    @Test
    public void eventsSplitByStatus() {
        // a machine east of US Eastern, where today's games were once counted as past
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        // Both the JDK and Joda defaults are switched to UTC, and the finally block restores them
        // so other tests keep the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateTimeZone.setDefault(DateTimeZone.UTC);
        try {
            DateTime tomorrow = DateTime.now(Constants.EST).plusDays(1);
            List<SportsEvent> events = Arrays.asList(
                    event("done1", tomorrow, "F"),
                    event("next2", tomorrow.plusDays(2), null),
                    event("live", DateTime.now(Constants.EST).withTimeAtStartOfDay().plusHours(13), "I"),
                    event("done2", DateTime.now(Constants.EST).minusDays(2), null),
                    event("next1", tomorrow, null));
            SportingEventStatusLookup lookup = new SportingEventStatusLookup(events);
            // done1 lies in the future but has status F, so it counts as completed; done2 has no
            // status and counts as completed because its date is past.
            assertEquals("done1 done2", ids(lookup.getCompletedEvents()));
            assertEquals("live", ids(lookup.getLiveEvents()));
            // next1 (tomorrow) comes before next2 (three days on).
            assertEquals("next1 next2", ids(lookup.getUpcomingEvents()));
            // All events are returned in the order they were given.
            assertEquals(events, lookup.getAllEvents());
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }
}
