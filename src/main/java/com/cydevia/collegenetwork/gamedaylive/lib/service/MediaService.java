/*
 * Calls the media, login and subscription endpoints asynchronously through Retrofit: each public
 * method builds a new adapter and proxy, starts the request and returns at once, and results reach
 * the caller's Callback. The nested response classes receive the JSON bodies, with field names
 * mapped by Gson's @SerializedName. login and validate go through the login adapter, the media
 * lookups through the media adapter. getMediaForIds fans out one getMedia request per id and joins
 * them with a countdown latch.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.common.collect.ImmutableMap;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public class MediaService extends BaseXmlService
{    
    public interface IMediaService
    {
        /**
         * School code and email travel in the query string, the password only as a form field in
         * the POST body.
         */
        @FormUrlEncoded
        @POST("/ajax_login/?stay_signed_in=1&src=mobileapp&action=process")
        void login(@Query("school_code") String schoolCode, @Query("email") String email, @Field("password") String password, Callback<MediaService.LoginResponse> response); 
    
        /**
         * siteID and psp_info are sent empty as part of the fixed path; school, lids, user and
         * first_name are added as query parameters.
         */
        @GET("/ajax_psp/?format=json&psp_action=check_user_subs&siteID=&psp_info=")
        void validate(@Query("school") String schoolCode, @Query("lids") String licenseIds, @Query("user") String cookie, @Query("first_name") String firstname, Callback<MediaService.ValidateResponse> callback);

        @GET("/search_media/?ioshls=y")
        void searchMedia(@QueryMap Map<String, String> options, Callback<MediaService.MediaResponse> response);

        @GET("/search_media/?ioshls=y")
        void getMediaList(@Query("school") String schoolCode, Callback<MediaResponse> response);
        
        @GET("/search_media/?ioshls=y")
        void getMedia(@Query("school") String schoolCode, @Query("media_id") String mediaId, Callback<MediaResponse> response);
        
    }

    public class ValidateResponse
    {
        public String psp_info;
        public String subscription;
        public String session_error;

        /**
         * Only an exact "Y" counts; null or any other value means not subscribed.
         */
        public boolean isSubscribed()
        {
            return "Y".equals(subscription);
        }
    }

    public class LoginResponse
    {
        @SerializedName("cookie")
        public String accessToken;

        @SerializedName("name")
        public String firstName;

        @SerializedName("error_code")
        public String errorStatus;

        @SerializedName("message")
        public String errorMessage;

        @SerializedName("success_flag")
        public boolean success_flag;

        /**
         * Needs both the success flag and a non-empty cookie; a success flag without a cookie
         * counts as a failed login.
         */
        public boolean isValid()
        {
            return success_flag && StringUtils.isNotEmpty(accessToken);
        }
    }

    public class MediaResponse
    {
        @SerializedName("page_num")
        public int page_num;

        @SerializedName("total_pages")
        public int total_pages;

        @SerializedName("school")
        String school;

        @SerializedName("total_records")
        int total_records;

        /**
         * rows holds search results and media a single item, so searches read getAVMediaList and
         * getMedia reads getAVMedia; a field missing from the body stays null.
         */
        @SerializedName("rows")
        List<AVMedia> m_AVMediaList;
        
        @SerializedName("media")
        AVMedia m_AVMedia;

        public List<AVMedia> getAVMediaList()
        {
            return m_AVMediaList;
        }
        
        public AVMedia getAVMedia()
        {
            return m_AVMedia;
        }
    }
    
    public final static String PARAM_SCHOOL = "school";
    public final static String PARAM_PAGE_NUM = "page_num";
    public final static String PARAM_PAGE_SIZE = "num_per_page";

    public void login(String schoolCode, String email, String password, Callback<MediaService.LoginResponse> callback)
    {
        RestAdapter restAdapter = getLoginRestAdapter();
        final MediaService.IMediaService service = restAdapter.create(MediaService.IMediaService.class);
        service.login(schoolCode, email, password, callback);
    }

    /**
     * Goes through the login adapter, so the user cookie in the query string is not logged.
     */
    public void validate(String school, String lids, String cookie, String firstname, Callback<MediaService.ValidateResponse> callback)
    {
        RestAdapter restAdapter = getLoginRestAdapter();
        final MediaService.IMediaService service = restAdapter.create(MediaService.IMediaService.class);
        service.validate(school, lids, cookie, firstname, callback);
    }

    public void getAvailableMedia(String school, Callback<MediaResponse> callback)
    {
        final MediaService.IMediaService service = getRestAdapter().create(MediaService.IMediaService.class);
        service.getMediaList(school, callback);
    }
    
    public void getSchoolMedia(String school, int pageIndex, int pageSize, Callback<MediaResponse> callback)
    {
        MediaService.IMediaService service = getRestAdapter().create(MediaService.IMediaService.class);
        // ImmutableMap rejects null values, so school must not be null; page numbers are sent as
        // decimal strings, e.g. page 2 with 25 per page gives page_num=2 and num_per_page=25.
        ImmutableMap<String, String> params = ImmutableMap.of(
                PARAM_SCHOOL, school,
                PARAM_PAGE_NUM, Integer.toString(pageIndex),
                PARAM_PAGE_SIZE, Integer.toString(pageSize));

        service.searchMedia(params, callback);
    }
    
    // Requests every id in parallel and calls back once all of them have completed
    public void getMediaForIds(String school, final List<String> mediaIds, final Callback<List<AVMedia>> callback)
    {
        RestAdapter restAdapter = getRestAdapter();
        // An empty id list is answered at once on the calling thread with an empty list and a null
        // Response.
        if (mediaIds.size() == 0)
        {
            callback.success(new ArrayList<AVMedia>(), null);
        }
        else
        {
        	final MediaService.IMediaService service = restAdapter.create(MediaService.IMediaService.class);
        	
        	// Each request counts the latch down once, on success or failure, so it reaches zero
        	// after the last of mediaIds.size() responses; the check runs under a lock on the
        	// Runnable itself.
        	final CountDownLatch latch = new CountDownLatch(mediaIds.size());
        	final List<AVMedia> avMedias = new ArrayList<AVMedia>();
        	final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					latch.countDown();
					synchronized (this) {
						if (latch.getCount() == 0)
						{
							callback.success(avMedias, null);
						}
					}
				}
        	};

        	for (String mediaId : mediaIds)
        	{
        		service.getMedia(school, mediaId, new Callback<MediaResponse>() {
					@Override
					public void success(MediaResponse mediaResponse, Response response) {
						// Responses without an item or without a media_id are dropped, so the list
						// can hold fewer items than ids asked for, e.g. three ids with one failure
						// give two items; items come in the order responses arrive.
						if (mediaResponse != null && mediaResponse.getAVMedia() != null && mediaResponse.getAVMedia().media_id != null)
						{
							synchronized(avMedias) {
								avMedias.add(mediaResponse.getAVMedia());
							}
						}
						runnable.run();
					}

					@Override
					public void failure(RetrofitError error) {
						runnable.run();
					}
        		});
        	}
        }
    }
    
    /**
     * Hands the response's single item to the caller with a null Response; request failures are
     * passed on unchanged.
     */
    public void getMedia(String school, String mediaId, final Callback<AVMedia> callback)
    {
        RestAdapter restAdapter = getRestAdapter();
        MediaService.IMediaService service = restAdapter.create(MediaService.IMediaService.class);
        service.getMedia(school, mediaId, new SuccessCallback<MediaResponse>() {
            @Override
            protected void success(MediaResponse mediaResponse) {
                callback.success(mediaResponse.getAVMedia(), null);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }
}
