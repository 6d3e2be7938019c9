/*
 * Holds one schedule event element, whose attributes use short names, and converts it into a
 * SportsEvent through toSportingEvent. Every attribute is optional. The yes/no attributes are read
 * through the boolean helpers, which accept only the exact lowercase "yes", so a missing
 * attribute, "no" or "Yes" all give false.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.School;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.util.DateUtils;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "event", strict = false)
public class ScheduleEventsXmlData {
    @Attribute(required = false)
    public String id;
    /**
     * hs and vs are the home and visiting scores, hc and vc the school codes, hn and vn the names;
     * toSportingEvent joins each side's code, name and score into one School.
     */
    @Attribute(name = "hs", required = false)
    public String home_score;
    @Attribute(name = "vs", required = false)
    public String visiting_score;
    @Attribute(name = "hc", required = false)
    public String home_school_code;
    @Attribute(name = "vc", required = false)
    public String visiting_school_code;
    @Attribute(name = "hn", required = false)
    public String home_school_name;
    @Attribute(name = "vn", required = false)
    public String visiting_school_name;
    @Attribute(required = false)
    public String eastern_date;
    @Attribute(required = false)
    public String eastern_time;
    @Attribute(required = false)
    public String event_name;

    @Attribute(name = "headtohead", required = false)
    public String                    m_headtohead;    // yes/no
    @Attribute(name = "tournament", required = false)
    public String                    m_tournament;

    @Attribute(name = "gametracker", required = false)
    public String m_gametracker;
    @Attribute(name = "gameaudio", required = false)
    public String m_gameaudio;
    @Attribute(name = "gamevideo", required = false)
    public String m_gamevideo;

    @Attribute(name = "location", required = false)
    public String                    location;

    public boolean isHeadToHead() {
        return "yes".equals(m_headtohead);
    }

    public boolean hasGametracker() {
        return "yes".equals(m_gametracker);
    }

    public boolean hasAudio() {
        return "yes".equals(m_gameaudio);
    }

    public boolean hasVideo() {
        return "yes".equals(m_gamevideo);
    }

    public SportsEvent toSportingEvent() {
        SportsEvent sportEvent = new SportsEvent(id);
        sportEvent.m_home = new School(home_school_code, home_school_name, home_score);
        sportEvent.m_away = new School(visiting_school_code, visiting_school_name, visiting_score);
        sportEvent.event_name = event_name;
        sportEvent.m_easternTime = DateUtils.getEventDate(eastern_date, eastern_time);
        // The match ignores case, so "all day" and "ALL DAY" both set the flag, while the date
        // above is still computed from the same time string.
        sportEvent.m_isAllDay = "All Day".equalsIgnoreCase(eastern_time);
        // eastern_time is optional in the XML; without it the event is not TBA.
        sportEvent.m_tba = eastern_time != null && eastern_time.startsWith("TBA");
        sportEvent.m_isHeadToHead = isHeadToHead();
        sportEvent.location = location;
        // Any non-empty tournament value counts, even "no", unlike the yes/no helpers. An empty or
        // absent value leaves m_isTournament as it was rather than setting it to false.
        if (StringUtils.isNotEmpty(m_tournament)) {
            sportEvent.m_isTournament = true;
        }

        // A score on either side marks the game finished; for example, hs="3" with vs absent is
        // finished. With neither score present, the status is not set here.
        if (StringUtils.isNotEmpty(home_score) || StringUtils.isNotEmpty(visiting_score)) {
            sportEvent.status = SportsEvent.GAME_STATUS_FINISHED;
        }

        // The three media flags come from the gametracker, gameaudio and gamevideo attributes, and
        // each is true only for "yes".
        sportEvent.setHasGameTracker(hasGametracker());
        sportEvent.setHasAudio(hasAudio());
        sportEvent.setHasVideo(hasVideo());

        return sportEvent;
    }
}
