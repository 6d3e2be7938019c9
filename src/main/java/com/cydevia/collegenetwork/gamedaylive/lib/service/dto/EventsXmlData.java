/*
 * Holds one event element parsed by Simple XML and turns it into a SportsEvent through
 * toSportingEvent. Every attribute and child is optional and strict=false skips unknown markup, so
 * any field may be null after parsing. The lazy getters replace a null sport or list with an empty
 * instance stored back in the field, and toSportingEvent goes through them so the event never
 * receives a null media or gallery list. The nested static classes mirror the ticket_info,
 * tournament, headtohead, linescore and detail children and are read only inside the conversion.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.Coverage;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Gallery;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.RelatedLink;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.School;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEventMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Story;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "event", strict = false)
public class EventsXmlData {
    @Attribute(required = false)
    public String                    id;
    @Attribute(required = false)
    public String                    event_id;
    @Attribute(required = false)
    public String                    event_name;
    @Attribute(required = false)
    public String                    location;
    @Attribute(required = false)
    public String                    period;
    @Attribute(required = false)
    public String                    outcome;
    @Attribute(required = false)
    public String                    school;
    @Attribute(required = false)
    public String                    local_time;
    @Attribute(required = false)
    public String                    master_event_id;
    @Attribute(required = false)
    public String                    flag;

    @Element(name = "headtohead", required = false)
    public HeadToHead                m_headToHead;

    @Element(name = "tournament", required = false)
    public Tournament                m_tournament;

    @ElementList(entry = "gallery", name = "galleries", required = false)
    public List<Gallery>             m_galleries;

    @ElementList(entry = "media", name = "medias", required = false)
    public List<SportsEventMedia>    m_mediaList;

    @ElementList(name = "related", entry = "link", required = false)
    public List<RelatedLink>         m_links;
    @ElementList(name = "coverages", entry = "coverage", required = false)
    public List<Coverage>            m_coverages;

    @Element(name = "ticket_info", required = false)
    public TicketInfo                m_ticketInfo;

    @Element(name = "story", required = false)
    public Story                     m_story;

    @Element(name = "release", required = false)
    public Story                     m_release;

    @Element(name = "home", required = false)
    public School                    m_home;
    @Element(name = "away", required = false)
    public School                    m_away;
    @Element(name = "linescore", required = false)
    public EventsXmlLineScore        m_lineScore;

    /**
     * eventTime and m_sport carry no Simple XML annotation, so parsing leaves them untouched, and
     * toSportingEvent copies neither of them.
     */
    public Date                      eventTime;
    @Element(name = "detail", required = false)
    public Detail                    m_detail;

    public Sport                     m_sport;

    /**
     * Prefers id, then event_id, and returns an empty string when both are absent, so the result
     * is never null; for example, id absent and event_id="42" gives "42".
     */
    @Transient
    public String getId() {
        if (id != null) {
            return id;
        } else if (event_id != null) {
            return event_id;
        }
        return "";
    }

    /**
     * Creates the Sport on the first call and keeps it in m_sport, so later calls return that same
     * instance.
     */
    @Transient
    public Sport getSport() {
        if (m_sport == null) {
            m_sport = new Sport();
        }
        return m_sport;
    }

    /**
     * Replaces a missing medias list with an empty ArrayList kept in the field. toSportingEvent
     * hands this same list to the SportsEvent, so media added through either object show up in
     * both.
     */
    @Transient
    public List<SportsEventMedia> getMediaList() {
        if (m_mediaList == null) {
            m_mediaList = new ArrayList<SportsEventMedia>();
        }
        return m_mediaList;
    }
    
    @Transient
    public List<Gallery> getGalleries() {
        if (m_galleries == null) {
            m_galleries = new ArrayList<Gallery>();
        }
        return m_galleries;
    }

    /**
     * Builds a fresh list on each call with one entry per media, in list order; a media without an
     * id contributes a null entry.
     */
    @Transient
    public List<String> getMediaIds() {
        List<String> ids = new ArrayList<String>();
        for (SportsEventMedia m : getMediaList()) {
            ids.add(m.id);
        }
        return ids;
    }

    @Root(name = "ticket_info", strict = false)
    public static class TicketInfo {
        @Attribute(required = false)
        public String ticket_url;
    }

    @Root(name = "tournament", strict = false)
    public static class Tournament {
        @Attribute(required = false)
        public String flag;
        @Attribute(required = false)
        public String name;

        /**
         * True only for the exact lowercase "yes"; a missing flag or "Yes" gives false.
         */
        public boolean getFlag() {
            return "yes".equals(flag);
        }
    }

    @Root(name = "headtohead", strict = false)
    public static class HeadToHead {
        @Attribute(required = false)
        public String flag;
        @Attribute(required = false)
        public String vs;

        public boolean getFlag() {
            return "yes".equals(flag);
        }
    }

    @Root(name = "linescore", strict = false)
    public static class EventsXmlLineScore {
        @Attribute(required = false)
        public String scorea;
        @Attribute(required = false)
        public String scoreb;
        @Attribute(required = false)
        public String teama_name;
        @Attribute(required = false)
        public String teamb_name;
        @Attribute(required = false)
        public String linescorea;
        @Attribute(required = false)
        public String linescoreb;
        @Attribute(required = false)
        public String current_period;
        @Attribute(required = false)
        public String status;
    }

    @Root(name = "detail", strict = false)
    public static class Detail {
        @Attribute(required = false)
        public String time;
        @Attribute(required = false)
        public String date;
        @Attribute(required = false)
        public String location;
    }

    /**
     * The event is built from event_id and master_event_id directly, not from getId, so an element
     * that carries only id passes a null event_id to the constructor.
     */
    public SportsEvent toSportingEvent() {
        SportsEvent sportEvent = new SportsEvent(event_id, master_event_id);
        sportEvent.school = school;
        // The home and away School objects are shared with the new event, not copied.
        sportEvent.m_home = m_home;
        sportEvent.m_away = m_away;
        sportEvent.event_name = event_name;
        sportEvent.location = location;
        sportEvent.period = period;
        sportEvent.outcome = outcome;
        sportEvent.m_mediaList = getMediaList();
        sportEvent.setPhotoGalleries(getGalleries());
        // Status comes only from the linescore; without a linescore element it stays as the
        // constructor left it.
        if (m_lineScore != null) {
            sportEvent.status = m_lineScore.status;
        }
        // The detail location replaces the top-level location attribute whenever a detail element
        // exists, even one without a location, in which case the event's location becomes null.
        if (m_detail != null) {
            sportEvent.location = m_detail.location;
        }
        // Each related link is put into the event's links under its value, and each coverage under
        // its label; an absent list adds nothing.
        if (m_links != null) {
            for (RelatedLink link : m_links) {
                sportEvent.getLinks().put(link.value, link);
            }
        }
        if (m_coverages != null) {
            for (Coverage coverage : m_coverages) {
                sportEvent.getCoverages().put(coverage.label, coverage.value);
            }
        }
        if (m_ticketInfo != null) {
            sportEvent.ticketUrl = m_ticketInfo.ticket_url;
        }
        sportEvent.m_story = m_story;
        sportEvent.m_release = m_release;

        // The head-to-head and tournament fields change only when their elements are present, and
        // vs and name are copied whatever the flag says.
        if (m_headToHead != null) {
            sportEvent.m_isHeadToHead = m_headToHead.getFlag();
            sportEvent.m_headToHeadType = m_headToHead.vs;
        }

        if (m_tournament != null) {
            sportEvent.m_isTournament = m_tournament.getFlag();
            sportEvent.m_tournamentName = m_tournament.name;
        }

        return sportEvent;
    }
}
