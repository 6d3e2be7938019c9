/*
 * Maps one scorecard events element, identified by its required sch_event_id and event_id
 * attributes, onto a SportsEvent through toSportsEvent. Everything descriptive lives in the
 * optional nested info element; without it, the event carries only the two ids. With it, the
 * b-side team becomes home and the a-side team away, and blank team names fall back to the event
 * name. Each medias entry becomes a SportsEventMedia that may also raise the event's audio, video
 * or game tracker flag.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.School;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEventMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.util.DateUtils;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data class to represent a Scorecard Event Xml root.
 */
@Root(name = "events", strict = false)
public class ScorecardXmlEventsData {
    @Element(name = "info", required = false)
    public Info m_info;

    /**
     * Declared without required=false, so Simple XML rejects an events element that lacks either
     * id attribute.
     */
    @Attribute
    String sch_event_id;

    @Attribute
    String event_id;

    public SportsEvent toSportsEvent() {
        // The schedule id goes first in the constructor and the event id second.
        SportsEvent event = new SportsEvent(sch_event_id, event_id);
        if (m_info != null) {
            // getHomeTeam and getAwayTeam build new School objects on each call, so the name
            // fallbacks below change only this event's copies.
            event.m_home = m_info.getHomeTeam();
            event.m_away = m_info.getAwayTeam();
            // For example, with teamb absent and event_name set, the home team is named after the
            // event.
            if (StringUtils.isEmpty(event.m_home.name)) {
                event.m_home.name = m_info.event_name;
            }
            if (StringUtils.isEmpty(event.m_away.name)) {
                event.m_away.name = m_info.event_name;
            }
            // source is optional; school is set only when source matches a team code, ignoring
            // case.
            if (m_info.source != null && (m_info.source.equalsIgnoreCase(event.m_home.getCode())
                    || m_info.source.equalsIgnoreCase(event.m_away.getCode()))) {
                event.school = m_info.source;
            }
            event.event_name = m_info.event_name;
            event.location = m_info.location;
            event.period = m_info.period;
            // remaining is read from the info attribute named remainging.
            event.remaining = m_info.remainging;
            event.status = m_info.status;
            event.outcome = m_info.outcome;
            event.m_easternTime = DateUtils.getEventDate(m_info.eastern_date, m_info.eastern_time);
            event.m_isAllDay = "All Day".equalsIgnoreCase(m_info.eastern_time);
            // As in the schedule data, a missing eastern_time is not TBA.
            event.m_tba = m_info.eastern_time != null && m_info.eastern_time.startsWith("TBA");
            // Media are appended in document order to the event's existing media list.
            if (m_info.m_mediases != null) {
                for (Info.Medias sem : m_info.m_mediases) {
                    SportsEventMedia media = new SportsEventMedia(sem.id);
                    media.type = sem.media_type;
                    // The media attribute carries the url.
                    media.url = sem.media;
                    media.title = sem.title;
                    event.getMediaList().add(media);

                    // A missing or unknown type is still added to the list but sets no flag.
                    switch (sem.media_type == null ? "" : sem.media_type) {
                        // The String switch compares media_type with the SportsEventMedia
                        // constants exactly, so only an exact match sets a flag. Several media of
                        // one type just set the same flag again, and no case here ever clears a
                        // flag.
                        case SportsEventMedia.Audio:
                            event.setHasAudio(true);
                            break;
                        case SportsEventMedia.Video:
                            event.setHasVideo(true);
                            break;
                        case SportsEventMedia.Gametracker:
                            event.setHasGameTracker(true);
                            break;
                        default:
                    }
                }
            }

            if (m_info.m_headToHead != null) {
                // A headtohead element without a flag attribute is not head to head; the match is
                // case-sensitive "yes".
                event.m_isHeadToHead = "yes".equals(m_info.m_headToHead.flag);
                // vs is copied even when the flag is not "yes".
                event.m_headToHeadType = m_info.m_headToHead.vs;
            }
        }

        return event;
    }

    /**
     * Every info attribute and child is optional, and unknown markup is skipped.
     */
    @Root(name = "info", strict = false)
    public static class Info {
        @Attribute(required = false)
        public String eastern_date;
        @Attribute(required = false)
        public String eastern_time;
        @Attribute(required = false)
        public String event_date;
        @Attribute(required = false)
        public String teamacode;
        @Attribute(required = false)
        public String teambcode;
        @Attribute(required = false)
        public String scorea;
        @Attribute(required = false)
        public String scoreb;
        @Attribute(required = false)
        public String teama;
        @Attribute(required = false)
        public String teamb;
        @Attribute(required = false)
        public String event_name;
        @Attribute(required = false)
        public String outcome;
        @Attribute(required = false)
        public String period;
        @Attribute(required = false)
        public String source;
        @Attribute(required = false)
        public String status;
        @Attribute(required = false)
        public String remainging;
        @Attribute(required = false)
        public String neutral_site;
        @Attribute(required = false)
        public String location;

        /**
         * Inline, so the medias elements sit directly inside info with no wrapping list element.
         */
        @ElementList(inline = true, required = false)
        List<Medias> m_mediases;

        /**
         * The constants of Extras spell the same names as its attribute fields.
         */
        @Element(required = false)
        public Extras m_extras;
        @Element(name = "headtohead", required = false)
        public HeadToHead m_headToHead;

        /**
         * Home is built from the b-side attributes (teambcode, teamb, scoreb) and getAwayTeam uses
         * the a-side ones, so scorea is the away score.
         */
        public School getHomeTeam() {
            return new School(teambcode, teamb, scoreb);
        }

        public School getAwayTeam() {
            return new School(teamacode, teama, scorea);
        }

        @Root(name = "extras", strict = false)
        public static class Extras {

            public static final String Stats = "stats";
            public static final String Recap = "recap";
            public static final String Quotes = "quotes";
            public static final String Notes = "notes";
            public static final String TV = "tv";

            @Attribute(required = false)
            public String notes;
            @Attribute(required = false)
            public String quotes;
            @Attribute(required = false)
            public String recap;
            @Attribute(required = false)
            public String stats;
            @Attribute(required = false)
            public String tv;
        }

        @Root(name = "headtohead", strict = false)
        public static class HeadToHead {
            @Attribute(required = false)
            public String flag;
            @Attribute(required = false)
            public String vs;
        }

        @Root(name = "medias", strict = false)
        public static class Medias {
            @Attribute(required = false)
            public String id;
            @Attribute(required = false)
            public String media_type;
            @Attribute(required = false)
            public String media;
            @Attribute(required = false)
            public String title;
        }
    }
}
