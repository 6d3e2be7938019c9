/*
 * Tests SportsEventService against a season index and one event file. It checks the parsing of the
 * schedule, its sort order and the status that is derived, the fetch of one event with its
 * coverages, the answering of records for two schools in one callback, and the handling of a
 * missing event file. setUp registers the test on the App bus, so onError can keep the
 * UnexpectedError that the last test waits for.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRecord;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.UnexpectedError;
import com.cydevia.collegenetwork.gamedaylive.lib.util.App;
import com.cydevia.collegenetwork.gamedaylive.lib.util.TimedCache;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SportsEventServiceTest {
    /**
     * The school is lower case in this path, while the calls below pass "ALAB".
     */
    private static final String EVENTS = "/schools/alab/data/xml/events/m-footbl/2025/";
    @Rule
    public final TestServer m_server = new TestServer();
    private final TimedCache<String, Sport> m_sports = new TimedCache<>(1, TimeUnit.HOURS);
    private final SportsEventService m_service = new SportsEventService(m_sports);
    private UnexpectedError m_error;

    @Before
    public void setUp() {
        // Without this registration the @Subscribe method would never receive errors, and
        // missingCoveragesAnswerNothing would wait forever.
        App.getInstance().getBus().register(this);
    }

    @Subscribe
    public void onError(UnexpectedError error) {
        m_error = error;
    }

    @Test
    public void scheduleAndEventAreFetched() {
        Sport football = new Sport();
        m_sports.put("m-footbl", football);
        // The index lists e2 (Sep 6), e1 (Aug 30) and e3 (Sep 13), in that order.
        m_server.serve(EVENTS + "index.xml", "<game_days>"
                + "<event_date date=\"20250906\"><event id=\"e2\" hc=\"alab\" hn=\"Alabama\" vc=\"aub\" hs=\"21\" eastern_date=\"20250906\" eastern_time=\"19:00\"/></event_date>"
                + "<event_date date=\"20250830\"><event id=\"e1\" hc=\"alab\" eastern_date=\"20250830\" eastern_time=\"TBA\" gamevideo=\"yes\"/></event_date>"
                // no time
                + "<event_date date=\"20250913\"><event id=\"e3\" hc=\"alab\" eastern_date=\"20250913\"/></event_date>"
                + "</game_days>")
                .serve(EVENTS + "e2.xml", "<event event_id=\"e2\" master_event_id=\"m2\"><coverages><coverage label=\"TV\" value=\"Ch 5\"/></coverages></event>");

        Answer<List<SportsEvent>> schedule = new Answer<>();
        m_service.getSchedule("ALAB", "m-footbl", "2025", schedule);
        List<SportsEvent> events = schedule.await();
        // The schedule is sorted ascending by date: e1, e2, e3.
        assertEquals("e1", events.get(0).event_id);
        // An eastern_time of "TBA" makes isTba true, and gamevideo="yes" makes hasVideo true.
        assertTrue(events.get(0).isTba() && events.get(0).hasVideo());
        assertEquals("e2", events.get(1).event_id);
        // e2 has a home score and no status attribute, and the test expects the status "F".
        assertEquals("F", events.get(1).status);
        assertEquals("ALAB", events.get(1).school);
        assertSame(football, events.get(1).m_sport);
        assertEquals("e3", events.get(2).event_id);
        // A missing time does not count as TBA.
        assertFalse(events.get(2).isTba());

        Answer<SportsEvent> event = new Answer<>();
        m_service.getEvent("ALAB", "m-footbl", "2025", "e2", event);
        assertEquals("m2", event.await().master_event_id);
        assertEquals("Ch 5", event.value.getCoverages().get("TV"));
    }

    @Test
    public void recordsComeInOneCallbackWithAnEmptyOneForAFailedSide() {
        // Only alab's index is served, so the request for aub's records fails.
        m_server.serve(EVENTS + "index.xml", "<game_days><record><overall><wins>9</wins></overall></record></game_days>");
        Answer<SportRecord[]> records = new Answer<>();
        m_service.getRecords("alab", "aub", "m-footbl", "2025", records);
        SportRecord[] both = records.await();
        // await returns after the first answer; waiting here for both requests lets a second, late
        // callback show up in calls.
        TestServer.idleUntil(() -> m_server.requests.size() == 2);
        assertEquals(1, records.calls);
        assertEquals("9", both[0].overall.wins);
        assertEquals("alab", both[0].schoolCode);
        // The side that failed still gets a record, with its school code set and overall null.
        assertNull(both[1].overall);
        assertEquals("aub", both[1].schoolCode);
    }

    @Test
    public void missingCoveragesAnswerNothing() throws Exception {
        Answer<SportsEvent> coverages = new Answer<>();
        // e9 is not served, so both requests get a 404.
        m_service.getCoveragesInfo("alab", "m-footbl", "2025", "e9", coverages);
        // the same request through getEvent: its 404 is an error
        Answer<SportsEvent> event = new Answer<>();
        m_service.getEvent("alab", "m-footbl", "2025", "e9", event);
        // getEvent reports its 404 as an UnexpectedError on the bus.
        TestServer.idleUntil(() -> m_error != null);
        // time for the other answer
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, coverages.calls);
        // getMesasge is the method's name as it stands.
        assertTrue(m_error.getMesasge().startsWith("404"));
    }
}
