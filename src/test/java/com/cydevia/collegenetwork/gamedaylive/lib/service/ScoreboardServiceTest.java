/*
 * Feeds ScoreboardService one scoreboard whose events sit under two sports. It checks that the
 * events are merged into one list sorted by start date. It also checks that they are linked to
 * Sport objects already cached, that each is stored in the event cache under its sch_event_id, and
 * that a repeat call returns the same cached list unless the force flag asks for a fresh fetch.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.util.TimedCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardServiceTest {
    @Rule
    public final TestServer m_server = new TestServer();

    @Test
    public void scoreboardMergesSortsAndCaches() {
        // The path uses "alab" while the service is called with "ALAB", so the school code is
        // expected in lower case in the URL.
        m_server.serve("/schools/alab/data/xml/scoreboard.xml", "<opt school_name=\"Alabama\">"
                + "<sports code=\"m-footbl\"><events sch_event_id=\"s2\" event_id=\"e2\">"
                + "<info eastern_date=\"20250906\" eastern_time=\"19:00\" source=\"ALAB\" teamacode=\"aub\" teambcode=\"alab\" teamb=\"Alabama\" status=\"I\"/></events></sports>"
                + "<sports code=\"w-soccer\"><events sch_event_id=\"s1\" event_id=\"e1\">"
                + "<info eastern_date=\"20250830\" eastern_time=\"18:00\" source=\"x\" teamacode=\"aub\" teambcode=\"alab\" event_name=\"Cup\">"
                + "<medias id=\"m1\" media_type=\"audio\"/></info></events>"
                // no source, time, media type or head-to-head flag
                + "<events sch_event_id=\"s3\" event_id=\"e3\"><info eastern_date=\"20250913\"><medias id=\"m2\"/><headtohead vs=\"conf\"/></info></events>"
                + "</sports></opt>");
        // Only football is put in the sports cache, so only football events can be linked to a
        // cached Sport.
        Sport football = new Sport();
        TimedCache<String, Sport> sports = new TimedCache<>(1, TimeUnit.HOURS);
        sports.put("m-footbl", football);
        TimedCache<String, List<?>> data = new TimedCache<>(1, TimeUnit.HOURS);
        TimedCache<String, SportsEvent> events = new TimedCache<>(1, TimeUnit.HOURS);
        ScoreboardService service = new ScoreboardService(sports, data, events);

        Answer<List<SportsEvent>> scoreboard = new Answer<>();
        // false lets the cached list be used; the call with true forces a second request.
        service.getScoreboard("ALAB", false, scoreboard);
        List<SportsEvent> merged = scoreboard.await();
        // Events come out sorted by date: s1 (Aug 30), s2 (Sep 6), s3 (Sep 13), although the feed
        // lists s2 first.
        assertEquals("s1", merged.get(0).getId());
        // s1 has an event_name, and the away side's name is expected to be that event name, "Cup".
        assertEquals("Cup", merged.get(0).m_away.name);
        // A media entry with media_type "audio" makes hasAudio true.
        assertTrue(merged.get(0).hasAudio());
        assertEquals("s2", merged.get(1).getId());
        // s2's source is ALAB, and its school is expected to be set; s3 has no source and keeps a
        // null school.
        assertEquals("ALAB", merged.get(1).school);
        assertSame(football, merged.get(1).m_sport);
        // The event cache holds the very same object, keyed by sch_event_id.
        assertSame(merged.get(1), events.get("s2"));
        assertEquals("s3", merged.get(2).getId());
        assertNull(merged.get(2).school);
        // A media entry with no media_type is still listed.
        assertEquals(1, merged.get(2).getMediaList().size());

        Answer<List<SportsEvent>> cached = new Answer<>();
        service.getScoreboard("ALAB", false, cached);
        // The second call returns the same list instance, with no new request.
        assertSame(merged, cached.await());
        assertEquals(1, m_server.requests.size());
        Answer<List<SportsEvent>> fresh = new Answer<>();
        service.getScoreboard("ALAB", true, fresh);
        fresh.await();
        assertEquals(2, m_server.requests.size());
    }
}
