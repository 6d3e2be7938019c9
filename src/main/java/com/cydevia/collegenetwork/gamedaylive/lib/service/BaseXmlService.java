/*
 * Builds Retrofit RestAdapters for the app's servers and turns them into service proxies for
 * subclasses. Every getter builds a new adapter, and the XML, JSON and RSS ones also a new
 * OkHttpClient, so nothing is shared or cached between calls. The XML adapters parse with the
 * Simple XML converter and log at BASIC, while the media, JSON and RSS adapters log at FULL. Most
 * endpoints pass through endpoint(), so one system property can redirect them.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.SimpleXMLConverter;

public class BaseXmlService
{
    public static final String SERVER_URL = "http://xml.api.example/";

    /**
     * The system property gamedaylive.server, when set, takes the place of every endpoint below,
     * for example http://127.0.0.1:8080 for a server on this machine.
     */
    static String endpoint(String url)
    {
        return System.getProperty("gamedaylive.server", url);
    }

	protected SchoolService.ISchoolService getSchoolService()
	{
		RestAdapter restAdapter = getXmlRestAdapter();
		SchoolService.ISchoolService service = restAdapter.create(SchoolService.ISchoolService.class);
		return service;
	}
    
    /**
     * Uses the given base url as it stands, not through endpoint(), so the system property does
     * not redirect venue requests.
     */
    protected SchoolService.ISchoolService getSchoolServiceforVenue(String url)
    {
        RestAdapter restAdapter = getXmlRestAdapterForUrl(url);
        SchoolService.ISchoolService service = restAdapter.create(SchoolService.ISchoolService.class);
        return service;
    }

	/**
	 * Same interface as getSchoolService, but over an adapter with no converter set, so responses
	 * go through Retrofit's default converter instead of Simple XML.
	 */
	protected SchoolService.ISchoolService getJsonSchoolService()
	{
		RestAdapter restAdapter = getJsonRestAdapter();
		SchoolService.ISchoolService service = restAdapter.create(SchoolService.ISchoolService.class);
		return service;
	}

	SportsEventService.ISportsEventService getSportingEventService()
	{
		RestAdapter restAdapter = getXmlRestAdapter();
		SportsEventService.ISportsEventService service = restAdapter.create(SportsEventService.ISportsEventService.class);
		return service; 
	}

	ScoreboardService.IScoreboardService getScorecardService()
	{
		RestAdapter restAdapter = getXmlRestAdapter();
		ScoreboardService.IScoreboardService service = restAdapter.create(ScoreboardService.IScoreboardService.class);
		return service; 
	}
    
    /**
     * Sets no client or converter, so Retrofit's defaults apply here and the 10 second timeouts
     * from getOkHttpClient do not.
     */
    public RestAdapter getRestAdapter()
    {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint("http://media.api.example"))
                .setLogLevel(getLogLevel())
                .build();
    }

    /**
     * One switch for the media, JSON and RSS adapters; FULL logs headers and bodies.
     */
    private RestAdapter.LogLevel getLogLevel()
    {
        return RestAdapter.LogLevel.FULL;
    }

    public RestAdapter getLoginRestAdapter()
    {
        // Login requests carry credentials, so they are not logged
        return new RestAdapter.Builder()
                .setEndpoint(endpoint("https://login.api.example"))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }
    
	public RestAdapter getXmlRestAdapter()
	{
        OkHttpClient client = getOkHttpClient();

		return new RestAdapter.Builder()
			.setEndpoint(endpoint(SERVER_URL))
            .setLogLevel(RestAdapter.LogLevel.BASIC)
			.setConverter(new SimpleXMLConverter())
            .setClient(new OkClient(client))
			.build();
	}

    public RestAdapter getXmlRestAdapterForUrl(String url)
    {
        OkHttpClient client = getOkHttpClient();

        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new SimpleXMLConverter())
                .setClient(new OkClient(client))
                .build();
    }

    /**
     * A new client for each adapter, with 10 second connect and read timeouts, after which a slow
     * server fails the request.
     */
    public OkHttpClient getOkHttpClient()
    {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10L, TimeUnit.SECONDS);
        client.setReadTimeout(10L, TimeUnit.SECONDS);
        return client;
    }

	/**
	 * Logs at FULL rather than BASIC, unlike the XML adapter on the same endpoint.
	 */
	public RestAdapter getJsonRestAdapter()
	{
        OkHttpClient client = getOkHttpClient();
        return new RestAdapter.Builder()
          .setEndpoint(endpoint(SERVER_URL))
          .setLogLevel(getLogLevel())
          .setClient(new OkClient(client))
          .build();
	}
	
	public RestAdapter getRssRestAdapter()
	{
        OkHttpClient client = getOkHttpClient();
		return new RestAdapter.Builder()
            .setEndpoint(endpoint("http://rss.api.example/"))
            .setLogLevel(getLogLevel())
			.setConverter(new SimpleXMLConverter())
            .setClient(new OkClient(client))
			.build();
	}
}
