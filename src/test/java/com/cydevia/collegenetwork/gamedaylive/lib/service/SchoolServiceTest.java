/*
 * Exercises SchoolService's fetchers against paths under alab's data folder and the shared cs
 * folder. The first test checks the parsing of sports, short names, roster, bio, metadata and
 * venue. The second checks that promotions are cached per school and that the Twitter widget feed
 * is fetched once for all schools. The third checks that a facilities file the server lacks gives
 * a single null answer. m_sports is a field so the test can look into the sports cache that the
 * service fills.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.BioEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolPromotion;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolShortName;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportFacilities;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRoster;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Venue;
import com.cydevia.collegenetwork.gamedaylive.lib.util.TimedCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchoolServiceTest {
    private static final String DATA = "/schools/alab/data/xml/";
    @Rule
    public final TestServer m_server = new TestServer();
    /**
     * This cache is shared with the service so the test can see every sport the service parsed.
     */
    private final TimedCache<String, Sport> m_sports = new TimedCache<>(1, TimeUnit.HOURS);
    private final SchoolService m_service = new SchoolService(m_sports, new TimedCache<String, List<?>>(1, TimeUnit.HOURS));

    @Test
    public void schoolDataIsFetchedAndParsed() {
        // There are three sports: football with rank 2, soccer with a name and rank 1, and golf
        // with no rank.
        m_server.serve(DATA + "active_sports.xml", "<all_items><sport><code>m-footbl</code><rank>2</rank></sport>"
                        + "<sport><code>w-soccer</code><name>Soccer</name><rank>1</rank></sport><sport><code>m-golf</code></sport></all_items>")
                .serve("/schools/cs/data/xml/masterMobileSchoolShorts.xml", "<allschools><sch nm=\"Alabama\" cd=\"alab\"/></allschools>")
                .serve(DATA + "roster/m-footbl.json", "{\"all\":{\"7\":{\"id\":\"7\",\"first_name\":\"Pat\",\"details\":\"http://bio.example\"}},"
                        + "\"players\":{\"QB\":{\"Senior\":[\"7\"]}},\"non_players\":{\"Coach\":[\"8\"]}}")
                .serve("/schools/alab/bio/7.xml", "<player><first_name>Pat</first_name><position_event>QB => Starter</position_event></player>")
                .serve(DATA + "mobile_app_meta.xml", "<meta><color_text>1A2B3C</color_text></meta>")
                .serve(DATA + "facilities/v1.xml", "<facility><address>1 Field Rd</address></facility>");

        Answer<List<Sport>> sports = new Answer<>();
        m_service.getActiveSports("alab", sports);
        // Golf, which has no rank, is left out of the answer, and the rest are sorted by rank:
        // soccer (1) comes before football (2).
        assertEquals(2, sports.await().size());
        assertEquals("Soccer", sports.value.get(0).name);
        assertEquals("m-footbl", sports.value.get(1).code);
        // The unranked sport is still put into the shared cache, even though the answer leaves it
        // out.
        assertNotNull(m_sports.get("m-golf"));

        Answer<List<SchoolShortName>> shortNames = new Answer<>();
        m_service.getSchoolShortNames(shortNames);
        assertEquals("alab", shortNames.await().get(0).code);

        Answer<SportRoster> roster = new Answer<>();
        m_service.getRoster("alab", "m-footbl", roster);
        assertEquals("http://bio.example/7.xml", roster.await().all.get("7").getBioUrl());
        // players nests position, then class year, then a list of player ids.
        assertEquals("7", roster.value.players.get("QB").get("Senior").get(0));

        Answer<BioEntry> bio = new Answer<>();
        // The path of this absolute URL is the one served above, /schools/alab/bio/7.xml.
        m_service.getBioEntry("http://grfx.sports.example/schools/alab/bio/7.xml", bio);
        // From "QB => Starter" only the text after "=>", trimmed, is expected: "Starter".
        assertEquals("Starter", bio.await().getPositionOrEventValue());

        Answer<SchoolMetadata> metadata = new Answer<>();
        m_service.getSchoolMetadata("alab", metadata);
        // The hex text colour 1A2B3C is expected back as an ARGB int with full alpha, 0xFF1A2B3C.
        assertEquals(0xFF1A2B3C, metadata.await().getTextColor());

        Answer<Venue> venue = new Answer<>();
        m_service.getVenue("alab", "v1", venue);
        // Venue id v1 maps to facilities/v1.xml in the school's data folder.
        assertEquals("1 Field Rd", venue.await().address);
    }

    @Test
    public void promotionsAndTwitterIdsAreFetchedOnce() {
        m_server.serve("/schools/alab/data/xml/mobile_promotions.xml", "<opt><app_page section=\"top\"><headline>Buy</headline></app_page></opt>")
                .serve("/schools/aub/data/xml/mobile_promotions.xml", "<opt><app_page section=\"top\"><headline>Sell</headline></app_page></opt>")
                .serve("/schools/cs/data/xml/twitterDataWidgetIDs.xml", "<widgets><widget school=\"alab\" id=\"11\"/><widget school=\"aub\" id=\"22\"/></widgets>");
        // The second round for alab is expected to come from the cache.
        for (int i = 0; i < 2; i++) {
            Answer<List<SchoolPromotion>> promotions = new Answer<>();
            m_service.getPromotedContent("alab", promotions);
            assertEquals("Buy", promotions.await().get(0).headline);
        }
        // each school its own
        Answer<List<SchoolPromotion>> other = new Answer<>();
        m_service.getPromotedContent("aub", other);
        assertEquals("Sell", other.await().get(0).headline);
        Answer<String> alab = new Answer<>();
        m_service.getTwitterWidgetId("alab", alab);
        assertEquals("11", alab.await());
        Answer<String> aub = new Answer<>();
        m_service.getTwitterWidgetId("aub", aub);
        assertEquals("22", aub.await());
        // The three requests are alab's promotions once, aub's promotions, and the shared widget
        // file once, even though ids are asked for two schools.
        assertEquals(3, m_server.requests.size());
        // a school that the feed lacks
        Answer<String> none = new Answer<>();
        m_service.getTwitterWidgetId("none", none);
        // A school that has no widget entry is answered with null.
        assertNull(none.await());
    }

    @Test
    public void missingFacilitiesGiveNull() {
        Answer<List<SportFacilities>> facilities = new Answer<>();
        m_service.getSchoolFacilities("alab", facilities);
        assertNull(facilities.await());
        // The callback must run exactly once, with null, and not a second time for the failure.
        assertEquals(1, facilities.calls);
    }
}
