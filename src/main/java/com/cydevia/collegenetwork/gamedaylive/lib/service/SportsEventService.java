/*
 * Loads season schedules and single events for a school, sport and period, and converts the parsed
 * XML into SportsEvent objects. Schedule documents nest events under event_date elements.
 * getSchedule flattens them, attaches the Sport found under the sport code in m_sportLookup, and
 * sorts them by start. getRecords uses the schedule request only for its record element, sending
 * one request per team and answering once both finish. getEvent and getCoveragesInfo fetch the
 * same event file and differ only in how a 404 is handled.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRecord;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.EventsXmlData;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.ScheduleEventsXmlData;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class SportsEventService extends BaseXmlService{

    public interface ISportsEventService {
        /**
         * period receives the year argument of the public methods.
         */
        @GET("/schools/{school}/data/xml/events/{sport}/{period}/index.xml")
        void getSchedule(@Path("school") String school, @Path("sport") String sport, @Path("period") String period, Callback<GameDays> callback);

        @GET("/schools/{school}/data/xml/events/{sport}/{period}/{eventId}.xml")
        void getEvent(@Path("school") String school, @Path("sport") String sport, @Path("period") String period, @Path("eventId") String eventId, Callback<EventsXmlData> callback);
    }

    @Root(name = "game_days",strict = false)
    public static class GameDays{
        @ElementList(inline = true, required = false)
        List<GameEventDate> m_eventDateList;

        /**
         * record is optional, so m_record is null when the schedule carries none, and getRecords
         * passes that null on.
         */
        @Element(name = "record", required = false)
        SportRecord m_record;

        /**
         * Replaces a missing list with an empty one and keeps it in the field, so callers can loop
         * without a null check.
         */
        public List<GameEventDate> getEventDateList(){
            if (m_eventDateList == null) {
                m_eventDateList = new ArrayList<GameEventDate>();
            }
            return m_eventDateList;
        }
    }

    @Root(name = "event_date", strict = false)
    public static class GameEventDate {
        /**
         * Required under Simple XML's default, so an event_date without a date attribute makes the
         * whole document fail to parse.
         */
        @Attribute
        String date;

        @ElementList(inline = true, required = false)
        List<ScheduleEventsXmlData> m_eventsXmlDataList;

        /**
         * Each converted event gets the school and sport passed in; a date with no events gives an
         * empty list.
         */
        public List<SportsEvent> getSportsEvents(String school, Sport sport) {
            ArrayList<SportsEvent> sportsEvents = new ArrayList<SportsEvent>();
            if (m_eventsXmlDataList != null) {
                for (ScheduleEventsXmlData scheduleEventsXmlData : m_eventsXmlDataList) {
                    SportsEvent e = scheduleEventsXmlData.toSportingEvent();
                    e.school = school;
                    e.m_sport = sport;
                    sportsEvents.add(e);
                }
            }
            return sportsEvents;
        }
    }


    ICache<String, Sport> m_sportLookup;

    public SportsEventService(ICache<String, Sport> sportLookup) {
        m_sportLookup = sportLookup;
    }

    /**
     * Calls back once, after both team requests finish, with index 0 holding the home record and
     * index 1 the away record.
     */
    public void getRecords(String home, String away, String sport, String year, Callback<SportRecord[]> callback) {
        ISportsEventService service = getSportingEventService();
        SportRecord[] records = new SportRecord[2];
        // The latch only counts finished requests and is never awaited, so this method returns
        // before either request completes.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Locking on the Runnable makes the decrement and the check one step, so exactly
                // one of the two completions sees a count of zero and fires the callback.
                synchronized (this) {
                    countDownLatch.countDown();
                    // Hmm, may not want to use latch. Needing to handle callback to fire initial callback -- annoying -- may want to consider for test platform
                    if (countDownLatch.getCount() == 0) {
                        // A successful schedule without a record leaves a null entry, which is
                        // passed on as null; only non-null records get their school code set.
                        if (records[0] != null) {
                            records[0].schoolCode = home;
                        }
                        if (records[1] != null) {
                            records[1].schoolCode = away;
                        }
                        callback.success(records, null);
                    }
                }
            }
        };
        service.getSchedule(home, sport, year, new Callback<GameDays>() {
            @Override
            public void success(GameDays gameDays, Response response) {
                records[0] = gameDays.m_record;
                r.run();
            }

            @Override
            public void failure(RetrofitError error) {
                // We can have no record for a team
                Log.d("SportsEventService", String.format("No Record for  home = %s, sport = %s, year = %s", home, sport, year));
                // A failed request still counts down, with an empty SportRecord in its slot, so a
                // missing team record never stops the callback from firing.
                records[0] = new SportRecord();
                r.run();
            }
        });
        service.getSchedule(away, sport, year, new Callback<GameDays>() {
            @Override
            public void success(GameDays gameDays, Response response) {
                records[1] = gameDays.m_record;
                r.run();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("SportsEventService", String.format("No Record for  away = %s, sport = %s, year = %s", away, sport, year));
                records[1] = new SportRecord();
                r.run();
            }
        });
    }

    public void getSchedule(final String school, final String sport, String year, final Callback<List<SportsEvent>> callback) {
        ISportsEventService service = getSportingEventService();
        //todo cache data
        service.getSchedule(school.toLowerCase(), sport, year, new SuccessCallback<GameDays>() {
            @Override
            protected void success(GameDays gameDays) {
                List<SportsEvent> sportsEvents = new ArrayList<SportsEvent>();
                List<GameEventDate> eventDateList = gameDays.getEventDateList();
                for (GameEventDate gameEventDate : eventDateList) {
                    // The sport is looked up by the given code, and if the lookup holds nothing
                    // for it, the events get a null sport.
                    sportsEvents.addAll(gameEventDate.getSportsEvents(school, m_sportLookup.get(sport)));
                }
                Comparator<SportsEvent> startComparator = SportsEvent.getStartComparator();
                // Events from all dates are sorted together, so the result follows the start
                // comparator rather than document order.
                Collections.sort(sportsEvents, startComparator);
                callback.success(sportsEvents, null);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures go straight to the caller instead of to the base class handling.
                callback.failure(error);
            }
        });
    }

    public void getEvent(final String school, String sport, String year, String eventId, final Callback<SportsEvent> callback) {
        ISportsEventService service = getSportingEventService();
        service.getEvent(school.toLowerCase(), sport, year, eventId, new SuccessCallback<EventsXmlData>(){
            @Override
            protected void success(EventsXmlData sportingEventFromEventApi) {
                // Unlike getSchedule, this does not set school or sport on the result.
                callback.success(sportingEventFromEventApi.toSportingEvent(),null);
            }
        });
    }

    public void getCoveragesInfo(String school, String sport, String year, String eventId, final Callback<SportsEvent> callback){
        ISportsEventService service = getSportingEventService();
        service.getEvent(school.toLowerCase(), sport, year, eventId, new SuccessCallback<EventsXmlData>(){
            @Override
            protected void success(EventsXmlData sportingEventFromEventApi) {
                callback.success(sportingEventFromEventApi.toSportingEvent(),null);
            }

            @Override
            public void failure(RetrofitError error) {
                // On a 404 the caller's callback is never invoked, so callers must not rely on
                // getting an answer in that case.
                if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                    // do nothing
                } else {
                    super.failure(error);
                }
            }
        });
    }
}
