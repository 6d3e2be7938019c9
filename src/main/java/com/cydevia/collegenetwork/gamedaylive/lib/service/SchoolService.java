/*
 * Wraps per-school data files behind asynchronous Retrofit calls and reshapes the Simple XML
 * containers declared below into domain objects for the caller. Most calls use the XML adapter;
 * getRoster alone uses the JSON one. Three kinds of state persist between calls: m_sportLookup
 * receives every sport seen by getActiveSports, the shared list cache keeps promotions per school,
 * and m_twitterIdLookup keeps every widget ID from a feed download. getBioEntry, getSchoolMetadata
 * and getVenue hand the caller's callback straight to Retrofit, so their callers get the real
 * Response and any failure directly; the other methods report success with a null Response.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.BioEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolPromotion;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolShortName;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportFacilities;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRoster;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Venue;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Path;

public class SchoolService extends BaseXmlService {

    public static final String PROMOTIONS_CACHE_KEY = "Promotions";

    /**
     * Paths with {school} are per school; the two paths under /schools/cs/ take no school argument
     * and return one shared file each.
     */
    public interface ISchoolService {
        @GET("/schools/{school}/data/xml/active_sports.xml")
        void getActiveSports(@Path("school") String school, Callback<AllSports> callback);

        @GET("/schools/cs/data/xml/masterMobileSchoolShorts.xml")
        void getSchoolShortNames(Callback<SchoolShortNames> callback);

        @GET("/schools/cs/data/xml/twitterDataWidgetIDs.xml")
        void getTwitterIds(Callback<TwitterIdsResponse> callback);

        @GET("/schools/{school}/data/xml/mobile_promotions.xml")
        void getPromotions(@Path("school") String school, Callback<PromotionsContainer> callback);

        @GET("/schools/{school}/data/xml/mobile_app_meta.xml")
        void getMetadata(@Path("school") String school, Callback<SchoolMetadata> callback);

        /**
         * The whole bio path is substituted unencoded, slashes kept, which is why getBioEntry strips
         * the host first.
         */
        @GET("/{bioUrl}")
        void getBio(@EncodedPath("bioUrl") String bioUrl, Callback<BioEntry> callback);

        @GET("/schools/{school}/data/xml/roster/{sport}.json")
        void getRoster(@Path("school") String school, @Path("sport") String sport, Callback<SportRoster> callback);

        /**
         * venue_id is substituted without encoding, so a venue ID that contains slashes reaches
         * deeper paths under facilities/.
         */
        @GET("/schools/{school}/data/xml/facilities/{venue_id}.xml")
        void getVenue(@Path("school") String school, @EncodedPath("venue_id") String venueId, Callback<Venue> callback);

        @GET("/schools/{school}/data/xml/facilities/facility.xml")
        void getFacilities(@Path("school") String school, Callback<SchoolFacilitiesContainer> callback);
    }

    /**
     * strict = false lets unknown elements and attributes through, and required = false leaves
     * m_sports null when there are no sport entries, which getActiveSports checks.
     */
    @Root(name = "all_items", strict = false)
    public static class AllSports {
        @ElementList(entry = "sport", inline = true, required = false)
        public List<Sport> m_sports;

        @Element(name = "pubDate", required = false)
        String publishDate;
    }

    @Root(name = "widgets", strict = false)
    public static class TwitterIdsResponse {
        @ElementList(entry = "widget", inline = true, required = false)
        public List<TwitterWidget> m_twitterWidgets;
    }

    @Root(name = "opt", strict = false)
    public static class PromotionsContainer {
        @ElementList(entry = "app_page", inline = true, required = false)
        public List<SchoolPromotion> m_schoolPromotions;
    }

    @Root(name = "facilities", strict = false)
    public static class SchoolFacilitiesContainer {
        @ElementList(entry = "sport", inline = true, required = false)
        public List<SportFacilities> m_facilitiesList;
    }

    /**
     * This list has no required = false, so under Simple XML's default a document with no sch
     * entries fails to parse instead of giving a null list.
     */
    @Root(name = "allschools", strict = false)
    public static class SchoolShortNames {
        @ElementList(entry = "sch", inline = true)
        public List<SchoolShortName> m_schoolShortNames;
    }


    /**
     * Both attributes are optional, so a widget can put a null school or a null id into the
     * HashMap, which accepts both.
     */
    @Root(name = "widget", strict = false)
    public static class TwitterWidget {
        @Attribute(name = "school", required = false)
        String school;
        @Attribute(name = "id", required = false)
        String id;
    }



    ICache<String, Sport> m_sportLookup;
    ICache<String, List<?>> m_serviceDataCache;

    /**
     * Held only by this instance and kept out of the shared cache, so a new SchoolService
     * downloads the Twitter feed again.
     */
    private final HashMap<String, String> m_twitterIdLookup;

    public SchoolService(ICache<String, Sport> sportLookup, ICache<String, List<?>> serviceCache) {
        m_sportLookup = sportLookup;
        m_serviceDataCache = serviceCache;
        m_twitterIdLookup = new HashMap<String, String>();
    }

    public void getActiveSports(String school, final Callback<List<Sport>> callback) {
        ISchoolService service = getSchoolService();
        //todo cache
        service.getActiveSports(school, new SuccessCallback<AllSports>() {
            @Override
            protected void success(AllSports allSports) {
                //TODO this behavior should given further consideration
                if (allSports == null || allSports.m_sports == null){
                    // A missing document or an empty sport list gives the caller an empty list,
                    // never null.
                    callback.success(new ArrayList<Sport>(), null);
                }
                else {
                    // Every sport is stored, ranked or not, before the filter below, so later
                    // lookups by code also find sports that are left out of the result.
                    for(Sport sport : allSports.m_sports) {
                        //cache the looked up sports to avoid parsing (works based on sports codes being unique per school)
                        m_sportLookup.put(sport.code, sport);
                    }

                    // The sort works in place on the parsed list; the filter that follows keeps
                    // that order and drops each sport whose rank is Integer.MAX_VALUE.
                    Collections.sort(allSports.m_sports, new Sport.SportRankComparator());
                    List<Sport> rankedSports = new ArrayList<Sport>();
                    for (Sport sport : allSports.m_sports) {
                        if (sport.rank != Integer.MAX_VALUE) {
                            rankedSports.add(sport);
                        }
                    }
                    callback.success(rankedSports, null);
                }
            }
        });
    }

    public void getSchoolShortNames(final Callback<List<SchoolShortName>> callback){
        ISchoolService service = getSchoolService();
        //todo add caching
        service.getSchoolShortNames(new SuccessCallback<SchoolShortNames>() {
            @Override
            protected void success(SchoolShortNames schoolShortNames) {
                callback.success(schoolShortNames.m_schoolShortNames,null);
            }
        });
    }

    public void getRoster(String schoolCode, String sport, final Callback<SportRoster> callback){
        // Rosters are JSON files, so this call uses the JSON adapter; the same ISchoolService
        // interface serves both formats.
        ISchoolService service = getJsonSchoolService();
        service.getRoster(schoolCode, sport, new SuccessCallback<SportRoster>() {
            @Override
            protected void success(SportRoster rosterDTO) {
                callback.success(rosterDTO, null);
            }
        });
    }

    public void getBioEntry(String bioUrl, final Callback<BioEntry> callback){
        ISchoolService service = getSchoolService();
        // replace removes the host prefix wherever it occurs; an address without it is passed
        // through unchanged as the path.
        service.getBio(bioUrl.replace("http://grfx.sports.example/", ""), callback);
    }

    public void getSchoolMetadata(String school, final Callback<SchoolMetadata> callback){
        ISchoolService service = getSchoolService();
        service.getMetadata(school,callback);
    }

    public void getPromotedContent(String school, final Callback<List<SchoolPromotion>> callback){
        ISchoolService service = getSchoolService();

        // Each school's promotions are cached under their own key.
        List<?> promotions = m_serviceDataCache.get(PROMOTIONS_CACHE_KEY + school);
        // A cached empty list counts as a hit; only a missing entry triggers a download. For
        // example, school "abc" is cached under "Promotionsabc".
        if (promotions != null) {
            callback.success((List<SchoolPromotion>) promotions, null);
        } else {
            service.getPromotions(school, new SuccessCallback<PromotionsContainer>() {
                @Override
                protected void success(PromotionsContainer promotionsContainer) {
                    List<SchoolPromotion> schoolPromotions = promotionsContainer.m_schoolPromotions;
                    // A feed with no app_page entries is stored as an empty list, so the next call
                    // for this school is served from the cache instead of downloading again.
                    if (schoolPromotions == null) {
                        schoolPromotions = new ArrayList<SchoolPromotion>();
                    }
                    m_serviceDataCache.put(PROMOTIONS_CACHE_KEY + school, schoolPromotions);
                    callback.success(schoolPromotions, null);
                }
            });
        }
    }

    //lookup ids for twitter corresponding to our expected widget
    public void getTwitterWidgetId(String school, final Callback<String> callback){
        ISchoolService service = getSchoolService();
        // containsKey is used rather than a null check, so a school that the feed listed with no
        // id is answered from the map. A school missing from the feed is never added, though, so
        // every call for it downloads the feed again.
        if (m_twitterIdLookup.containsKey(school)) {
            callback.success(m_twitterIdLookup.get(school), null);
        } else {
            service.getTwitterIds(new SuccessCallback<TwitterIdsResponse>() {
                @Override
                protected void success(TwitterIdsResponse twitterIdsResponse) {
                    // One download fills IDs for all schools. A school absent from the feed, or a
                    // feed with no widgets, is answered with null.
                    if (twitterIdsResponse.m_twitterWidgets != null) {
                        for (TwitterWidget twitterWidget : twitterIdsResponse.m_twitterWidgets) {
                            // Each download adds to the map, and a later entry for the same school
                            // overwrites an earlier one.
                            m_twitterIdLookup.put(twitterWidget.school, twitterWidget.id);
                        }
                    }
                    callback.success(m_twitterIdLookup.get(school), null);
                }
            });
        }
    }

    public void getSchoolFacilities(String school, final Callback<List<SportFacilities>> callback) {
        ISchoolService service = getSchoolService();
        service.getFacilities(school, new SuccessCallback<SchoolFacilitiesContainer>() {
            @Override
            public void success(SchoolFacilitiesContainer schoolFacilitiesContainer) {
                callback.success(schoolFacilitiesContainer.m_facilitiesList, null);
            }

            // Replaces the base failure handling so that a 404 becomes a success with null,
            // meaning the school has no facilities file; any other failure goes to the base class.
            @Override
            public void failure(RetrofitError error) {
                //If we get a 404, we need to just return back a null object representing no facilities available
                if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                    callback.success(null, null);
                } else {
                    super.failure(error);
                }
            }
        });
    }

    public void getVenue(String school, String venueId, final Callback<Venue> callback) {
        ISchoolService service = getSchoolService();
        service.getVenue(school, venueId, callback);
    }
}
