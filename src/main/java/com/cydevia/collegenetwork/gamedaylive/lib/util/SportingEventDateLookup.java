/*
 * Splits sports events into past, today and future by comparing each start time with midnight
 * boundaries of the current day in US Eastern time, doing all the work once in the constructor.
 * Today and future lists follow the start comparator's order, and past uses the reverse so the
 * latest game comes first. The getters hand back these same lists rather than copies.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;

/**
 * Given a list of sporting events, will split it up into past, present and future based on game start date
 */
public class SportingEventDateLookup {
    
    /**
     * Also holds every event with no Eastern start time, since those cannot be placed on a day.
     */
    List<SportsEvent> m_past = new ArrayList<SportsEvent>();
    List<SportsEvent> m_today = new ArrayList<SportsEvent>();
    List<SportsEvent> m_future = new ArrayList<SportsEvent>();
    
    public SportingEventDateLookup(List<SportsEvent> sportsEvents) {
        
        DateTimeZone easternZone = DateTimeZone.forTimeZone(Constants.US_Eastern);
        DateTime nowEST = new DateTime(easternZone);
        DateTime today = nowEST.withTimeAtStartOfDay();
        // Adding a day before taking the start of day puts the boundary at next midnight, even on
        // days with a clock change where adding 24 hours would not.
        DateTime tomorrow = nowEST.withFieldAdded(DurationFieldType.days(), 1).withTimeAtStartOfDay();
        
        for (SportsEvent sportsEvent: sportsEvents) {
            if (sportsEvent.m_easternTime != null) {

                DateTime gameStartDate = new DateTime(sportsEvent.m_easternTime, easternZone);

                // A start exactly at next midnight counts as future, while one at 23:59 tonight
                // lands in today.
                if (!gameStartDate.isBefore(tomorrow.toInstant())) {
                    m_future.add(sportsEvent);
                } else if ((gameStartDate.isEqual(today) || gameStartDate.isAfter(today)) && gameStartDate.isBefore(tomorrow)) {
                    m_today.add(sportsEvent);
                } else {
                    m_past.add(sportsEvent);
                }
            } else {
                m_past.add(sportsEvent);
            }
        }

        Comparator<SportsEvent> comparator = SportsEvent.getStartComparator();
        Collections.sort(m_past, comparator);
        // Reversing after the sort flips the comparator's order, so past games read newest first.
        Collections.reverse(m_past);
        Collections.sort(m_today, comparator);
        Collections.sort(m_future, comparator);
    }

    public List<SportsEvent> getPast() {
        return m_past;
    }

    public List<SportsEvent> getToday() {
        return m_today;
    }

    public List<SportsEvent> getFuture() {
        return m_future;
    }

    /**
     * Returns a fresh list with today's events first and then future ones, so callers can change
     * it without touching the lookup's own lists.
     */
    public List<SportsEvent> getTodayAndFuture() {
        ArrayList<SportsEvent> todayAndFuture = new ArrayList<SportsEvent>();
        todayAndFuture.addAll(m_today);
        todayAndFuture.addAll(m_future);
        return todayAndFuture;
    }
}
