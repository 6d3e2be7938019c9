package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.ScorecardXmlEventsData;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.ScorecardXmlSportData;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Builds the scoreboard event list, caches it, and indexes each event by ID.
 */
public class ScoreboardService extends BaseXmlService {

    public static final String SCOREBOARD_CACHE_KEY = "SCOREBOARD";

    public interface IScoreboardService {
        @GET("/schools/{school}/data/xml/scoreboard.xml")
        void getScoreboard(@Path("school") String school, Callback<ScorecardData> callback);
    }

    @Root(name = "opt", strict = false)
    public static class ScorecardData {
        /**
         * This list is required, so scoreboard XML with no sport elements fails to parse.
         */
        @ElementList(inline = true)
        List<ScorecardXmlSportData> m_sportDataList;

        //These attributes may be missing from a school's scoreboard data
        @Attribute(required=false)
        public String school_name;
        @Attribute(required=false)
        public String conf;
        @Attribute(required=false)
        public String conf_flag;
        @Attribute(required=false)
        public String fo_abbr;
    }


    ICache<String, Sport> m_sportLookup;
    ICache<String, List<?>> m_serviceDataCache;
    ICache<String, SportsEvent> m_sportsEventCache;

    public ScoreboardService(ICache<String, Sport> sportLookup, ICache<String, List<?>> serviceDataCache, ICache<String, SportsEvent> sportsEventCache) {
        m_sportLookup = sportLookup;
        m_serviceDataCache = serviceDataCache;
        m_sportsEventCache = sportsEventCache;
    }

    //TODO
    //  1. this seems to require a synchronous execution, so it likely needs to be on a thread
    //  2. it might be good to add a sigleton to this, eg. when the scoreboard fragment is displayed, and then a click of logo is displayed it actually then wants to watch
    //      this data, so cached data could be used to see if the event is sstill in progress
    //  3. something like some quality updates to the scoreboard while it is in memory when reasonably current
    public void getScoreboard(String school, boolean skipCache, Callback<List<SportsEvent>> callback) {
        IScoreboardService service = getScorecardService();
        // Passing skipCache=true always refetches. The fresh result then replaces the cached list.
        if (!skipCache) {
            List<?> scoreboardEvents = m_serviceDataCache.get(SCOREBOARD_CACHE_KEY);
            if (scoreboardEvents != null) {
                callback.success((List<SportsEvent>) scoreboardEvents, null);
                return;
            }
        }
        // The school is lowercased because it becomes part of the URL path.
        service.getScoreboard(school.toLowerCase(), new SuccessCallback<ScorecardData>() {
            @Override
            protected void success(ScorecardData scorecardData) {
                List<SportsEvent> sportsEvents = new ArrayList<SportsEvent>();
                for (ScorecardXmlSportData scorecardXmlSportData : scorecardData.m_sportDataList) {
                    for (ScorecardXmlEventsData scorecardXmlEventsData : scorecardXmlSportData.m_eventsXmlDataList) {
                        SportsEvent e = scorecardXmlEventsData.toSportsEvent();
                        // The sport comes from the lookup that getActiveSports fills. It is null
                        // if that has not run for this code.
                        e.m_sport = m_sportLookup.get(scorecardXmlSportData.getCode());
                        sportsEvents.add(e);
                    }
                }
                Comparator<SportsEvent> startComparator = SportsEvent.getStartComparator();
                // Events from all sports are merged into one list ordered by start.
                Collections.sort(sportsEvents, startComparator);
                // The sorted list goes into the list cache, and each event is also cached by its
                // ID for single-event lookups.
                m_serviceDataCache.put(SCOREBOARD_CACHE_KEY, sportsEvents);
                for (SportsEvent sportsEvent : sportsEvents) {
                    m_sportsEventCache.put(sportsEvent.getId(), sportsEvent);
                }
                callback.success(sportsEvents, null);
            }
        });
    }

}
