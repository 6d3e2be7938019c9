/*
 * Fetches headline feeds for a school or a sport through a Retrofit interface built fresh on each
 * call, and downloads story pages as raw text. getNewsForSchool and getNewsForSport check the
 * shared list cache first and only send a request on a miss, storing the parsed items before
 * handing them to the caller. Every request carries the daily key from generateRssKey, so what is
 * sent depends on the current UTC date. The Response argument given to the caller is null in every
 * success path here, whether the data came from the cache or the network.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.NewsItem;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.RssFeed;
import com.cydevia.collegenetwork.gamedaylive.lib.util.Constants;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.EncodedQuery;
import retrofit.http.GET;
import retrofit.http.Query;

public class NewsService extends BaseXmlService {

    private static final String NEWS_ITEMS_CACHE_KEY = "NEWS_ITEMS";
    public static final String URL_FORMAT = "http://grfx.sports.example/schools/%s/headline-rss.xml";
    /**
     * getStoryContent fills the first slot with the school code and the second with the story
     * path, placed right after the code with no separator, so the path must begin with a slash.
     */
    public static final String URL_RAW_FORMAT = "http://grfx.sports.example/schools/%s%s";

    public interface INewsService {
        @GET("/rss/get_secdata.html?vid=7834&type=rss")
        void getNewsForSchool(@Query("school") String school, @Query("key") int appCode, Callback<RssFeed> callback);

        @GET("/rss/get_secdata.html?vid=7834&type=rss")
        void getNewsForSport(@Query("school") String school, @Query("sport") String sport, @Query("key") int appCode, Callback<RssFeed> callback);

        @GET("/rss/get_secdata.html?vid=7834&type=raw&dev=y")
        void getNewsForUrl(@Query("school") String schoolCode, @EncodedQuery("url") String url, @Query("key") int appCode, Callback<Response> callback);
    }

    ICache<String, List<?>> m_serviceDataCache;

    public NewsService(ICache<String, List<?>> serviceDataCache) {
        m_serviceDataCache = serviceDataCache;
    }

    INewsService getNewsService() {
        RestAdapter restAdapter=getRssRestAdapter();
        return restAdapter.create(INewsService.class);
    }

    public void getNewsForSchool(final String code, final Callback<List<NewsItem>> callback) {
        INewsService service = getNewsService();
        // The cache key holds no school code, so once the entry is filled, the cached list is
        // returned for any code passed here without a request.
        List<?> newsItems = m_serviceDataCache.get(NEWS_ITEMS_CACHE_KEY);
        if (newsItems != null) {
            callback.success((List<NewsItem>) newsItems, null);
        } else {
            service.getNewsForSchool(code, generateRssKey(), new SuccessCallback<RssFeed>(){
                @Override
                protected void success(RssFeed rssFeed) {
                    m_serviceDataCache.put(NEWS_ITEMS_CACHE_KEY, rssFeed.Channel.NewsItems);
                    callback.success(rssFeed.Channel.NewsItems, null);
                }
            });
        }
    }

    public void getNewsForSport(final String code, final String sport, final Callback<List<NewsItem>> callback) {
        INewsService service = getNewsService();
        // The key carries the sport but not the school; for example, sport "football" is looked up
        // as "NEWS_ITEMS|football".
        List<?> newsItems = m_serviceDataCache.get(getCacheKeyForSport(sport));
        if (newsItems != null) {
            callback.success((List<NewsItem>) newsItems, null);
        } else {
            service.getNewsForSport(code, sport, generateRssKey(), new SuccessCallback<RssFeed>(){
                @Override
                protected void success(RssFeed rssFeed) {
                    m_serviceDataCache.put(getCacheKeyForSport(sport), rssFeed.Channel.NewsItems);
                    callback.success(rssFeed.Channel.NewsItems, null);
                }
            });
        }
    }

    public void getStoryContent(final String code, final String url, final Callback<String> callback) {
        INewsService service = getNewsService();
        service.getNewsForUrl(code, String.format(NewsService.URL_RAW_FORMAT, code, url), generateRssKey(), new SuccessCallback<Response>() {
            @Override
            protected void success(Response response) {
                try {
                    String body = IOUtils.toString(response.getBody().in());
                    callback.success(body, null);
                } catch (IOException e) {
                    Log.e("NewsService", "Error in success ([response])", e);
                    // A failure while reading the body is logged and reported as a success with an
                    // empty string, so callers cannot tell an empty story from a read error.
                    callback.success("", null);
                }
            }
        });

    }

    public String getCacheKeyForSport(String sport) {
        return String.format("%s|%s", NEWS_ITEMS_CACHE_KEY, sport);
    }

    /**
     * The key depends only on the current UTC calendar date, so every call on the same UTC day
     * produces the same value, and it changes at UTC midnight.
     */
    public int generateRssKey() {

        DateTime utcNow = DateTime.now(DateTimeZone.forTimeZone(Constants.UTC));
        int vid = 7834, static_key = 8973459;
        int year = utcNow.getYear(), month = utcNow.getMonthOfYear(), day = utcNow.getDayOfMonth();

        // year*10000 + month*100 + day packs the date into one integer; for example, month 3 and
        // day 7 fill the last four digits as 0307.
        int date = (year * 10000) + (month * 100) + day;

        BigInteger multiple = BigInteger.valueOf(date).multiply(BigInteger.valueOf(vid).multiply(BigInteger.valueOf(static_key)));
        // BigInteger keeps the three-way product exact, and mod 10^10 leaves a value from 0 to
        // 9,999,999,999.
        long remainder = multiple.mod(BigInteger.valueOf(10000000000L)).longValue();
        // With a four-digit year the divisor exceeds 1000, so the quotient stays below 10,000,000
        // and fits an int before the cast.
        int key = (int) (remainder / (year + day));
        return key;
    }
}
