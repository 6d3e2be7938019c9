/*
 * Checks NewsService against a local TestServer. Feed requests for a school, or for a school and
 * one sport, are expected to carry vid, type, school and an optional sport, followed by the key
 * from generateRssKey. Repeated fetches are expected to be answered from the service's one-hour
 * TimedCache. A second test fixes Joda's clock to show that the key holds for one UTC day and then
 * changes.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.NewsItem;
import com.cydevia.collegenetwork.gamedaylive.lib.util.TimedCache;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {
    private static final String FEED = "/rss/get_secdata.html";
    @Rule
    public final TestServer m_server = new TestServer();
    /**
     * A fresh service and cache exist for each test method, because JUnit builds a new test object
     * for every method it runs.
     */
    private final NewsService m_service = new NewsService(new TimedCache<String, List<?>>(1, TimeUnit.HOURS));

    @After
    public void tearDown() {
        // setCurrentMillisFixed is global to Joda, so without this reset any later test would run
        // with a frozen clock.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private List<NewsItem> sportNews(String sport) {
        Answer<List<NewsItem>> news = new Answer<>();
        m_service.getNewsForSport("alab", sport, news);
        return news.await();
    }

    @Test
    public void feedsAreFetchedWithTheDayKeyAndCached() {
        // The key is read from the service itself, so the served paths carry the same key that the
        // service appends when it builds its requests.
        String key = "&key=" + m_service.generateRssKey();
        m_server.serve(FEED + "?vid=7834&type=rss&school=alab" + key, "<rss><channel><item><title>School news</title></item></channel></rss>")
                .serve(FEED + "?vid=7834&type=rss&school=alab&sport=m-footbl" + key, "<rss><channel><item><title>Football news</title></item></channel></rss>")
                .serve(FEED + "?vid=7834&type=rss&school=alab&sport=w-soccer" + key, "<rss><channel><item><title>Soccer news</title></item></channel></rss>")
                .serve(FEED + "?vid=7834&type=raw&dev=y&school=alab&url=http://grfx.sports.example/schools/alab/story/1.html" + key, "<p>Story</p>");

        // In the first round the school and football feeds are fetched; in the second round the
        // same answers are expected with no new request.
        for (int i = 0; i < 2; i++) {
            Answer<List<NewsItem>> news = new Answer<>();
            m_service.getNewsForSchool("alab", news);
            assertEquals("School news", news.await().get(0).Title);
            assertEquals("Football news", sportNews("m-footbl").get(0).Title);
        }
        assertEquals("Soccer news", sportNews("w-soccer").get(0).Title);
        // School, football and soccer make three requests; the repeats add none, and the story
        // request comes after this count.
        assertEquals(3, m_server.requests.size());

        Answer<String> story = new Answer<>();
        // The story path is expected to be joined to the school's graphics URL and sent as the url
        // parameter with type=raw&dev=y, as in the fourth served path.
        m_service.getStoryContent("alab", "/story/1.html", story);
        assertEquals("<p>Story</p>", story.await());
    }

    @Test
    public void dayKeyChangesWithTheUtcDay() {
        DateTime morning = new DateTime(2025, 9, 6, 0, 30, DateTimeZone.UTC);
        DateTimeUtils.setCurrentMillisFixed(morning.getMillis());
        assertEquals(2772029, m_service.generateRssKey());
        // 00:30 UTC plus 23 hours is 23:30 on the same UTC day, so the key must not change; one
        // day later it must.
        DateTimeUtils.setCurrentMillisFixed(morning.plusHours(23).getMillis());
        assertEquals(2772029, m_service.generateRssKey());
        DateTimeUtils.setCurrentMillisFixed(morning.plusDays(1).getMillis());
        assertTrue(m_service.generateRssKey() != 2772029);
    }
}
