/*
 * Calls MediaService against a TestServer that answers search_media paths keyed by their full
 * query, and reads the results through Answer callbacks. The catalogue test covers the first page,
 * a later page and a single item. The ids test checks that one callback arrives, carrying only the
 * ids the server knew.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    /**
     * The fixed query prefix that every request here starts with. The tests append page or
     * media_id parameters to it.
     */
    private static final String SEARCH = "/search_media/?ioshls=y&school=cslive";
    @Rule
    public final TestServer m_server = new TestServer();
    private final MediaService m_service = new MediaService();

    private static String media(String id) {
        return "{\"media\":{\"media_id\":\"" + id + "\",\"event_title\":\"Game " + id + "\"}}";
    }

    @Test
    public void catalogueIsFetched() {
        m_server.serve(SEARCH, "{\"page_num\":1,\"total_pages\":3,\"rows\":[{\"media_id\":\"1\"},{\"media_id\":\"2\"}]}")
                .serve(SEARCH + "&page_num=2&num_per_page=20", "{\"page_num\":2,\"rows\":[{\"media_id\":\"3\"}]}")
                .serve(SEARCH + "&media_id=1", media("1"))
                .serve(SEARCH + "&media_id=2", media("2"));

        Answer<MediaService.MediaResponse> available = new Answer<>();
        m_service.getAvailableMedia("cslive", available);
        // The first page gives total_pages 3 and two rows. available.value can be read directly
        // once await has returned.
        assertEquals(3, available.await().total_pages);
        assertEquals("2", available.value.getAVMediaList().get(1).media_id);

        Answer<MediaService.MediaResponse> page = new Answer<>();
        // Page 2 with 20 per page appends page_num and num_per_page to the prefix.
        m_service.getSchoolMedia("cslive", 2, 20, page);
        assertEquals("3", page.await().getAVMediaList().get(0).media_id);

        Answer<AVMedia> one = new Answer<>();
        m_service.getMedia("cslive", "2", one);
        assertEquals("Game 2", one.await().event_title);
    }

    @Test
    public void mediaForIdsAnswersOnceWithTheIdsFound() {
        m_server.serve(SEARCH + "&media_id=1", media("1")).serve(SEARCH + "&media_id=2", media("2"));
        Answer<List<AVMedia>> found = new Answer<>();
        // Id 3 has no canned answer, so it is left out of the list rather than failing the whole
        // call.
        m_service.getMediaForIds("cslive", Arrays.asList("1", "2", "3"), found);
        List<String> ids = new ArrayList<>();
        for (AVMedia media : found.await()) {
            ids.add(media.media_id);
        }
        // Sorted before comparing, because the per-id requests may answer in any order.
        Collections.sort(ids);
        assertEquals(Arrays.asList("1", "2"), ids);
        assertEquals(1, found.calls);
        // One request per id, three in all, yet the callback fires only once.
        assertEquals(3, m_server.requests.size());

        Answer<List<AVMedia>> none = new Answer<>();
        // An empty id list still answers exactly once, with an empty list.
        m_service.getMediaForIds("cslive", new ArrayList<String>(), none);
        assertTrue(none.calls == 1 && none.value.isEmpty());
    }
}
