/*
 * Sorts events into completed, live and upcoming buckets from each event's own finished and
 * in-progress flags, ignoring dates, all within the constructor. Completed games are ordered by
 * the reverse of the start comparator and the other two by the comparator directly. getAllEvents
 * returns the list passed in, not a copy.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Given a list of sporting events, will split it up into "completed", "in progress" and "upcoming" based on game progress
 * This class has no regard for game date
 */
public class SportingEventStatusLookup {
    
    private final List<SportsEvent> m_allEvents;
    List<SportsEvent> m_completedEvents = new ArrayList<SportsEvent>();
    List<SportsEvent> m_liveEvents = new ArrayList<SportsEvent>();
    List<SportsEvent> m_upcomingEvents = new ArrayList<SportsEvent>();
    
    public SportingEventStatusLookup(List<SportsEvent> allEvents) {
        
        m_allEvents = allEvents;
        
        for (SportsEvent sportsEvent: allEvents) {
            // Finished is checked first, so an event flagged both finished and in progress counts
            // as completed; anything with neither flag is treated as upcoming.
            if (sportsEvent.isFinished())
                getCompletedEvents().add(sportsEvent);
            else if (sportsEvent.isInProgress())
                getLiveEvents().add(sportsEvent);
            else
                getUpcomingEvents().add(sportsEvent);
        }

        Comparator<SportsEvent> comparator = SportsEvent.getStartComparator();
        Collections.sort(m_completedEvents, comparator);
        // Reversal puts the most recently started completed game first.
        Collections.reverse(m_completedEvents);
        Collections.sort(m_liveEvents, comparator);
        Collections.sort(m_upcomingEvents, comparator);
    }

    public List<SportsEvent> getCompletedEvents() {
        return m_completedEvents;
    }

    public List<SportsEvent> getLiveEvents() {
        return m_liveEvents;
    }

    public List<SportsEvent> getUpcomingEvents() {
        return m_upcomingEvents;
    }

    public List<SportsEvent> getAllEvents() {
        return m_allEvents;
    }
}
