/*
 * Holds one sports event as public fields and derives views of it: status checks, day checks
 * against midnight in US Eastern, and display strings for its date and time. Getters for the sport
 * and the collections create an empty instance on first use and store it, so callers get something
 * they can add to rather than null. getDisplayDateTime builds on getDisplayDateWithFormat,
 * getDisplayTime and isToday, and isFinished falls back to isPast when the status code is not the
 * finished one.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;

public class SportsEvent
{
	public static final String GAME_STATUS_IN_PROGRESS = "I";
	public static final String GAME_STATUS_FINISHED = "F";
	
	/**
	 * Sorts events by m_easternTime, earliest start first; each call returns a new comparator
	 * object.
	 */
	public static Comparator<SportsEvent> getStartComparator()
	{
		return new Comparator<SportsEvent>() {

			@Override
			public int compare(SportsEvent lhs, SportsEvent rhs) {
				return DateTimeComparator.getInstance().compare(lhs.m_easternTime, rhs.m_easternTime);
			}
		};
	}
	
		
	public String event_id;	
	public String master_event_id;
		
	public String status;
	
	public String remaining;
	public String event_name;
	public String local_time;
	public String location;
	public String school;
	public String outcome;
	public String period;	

	public String m_tournamentName;
    public String m_headToHeadType;
	
	public String ticketUrl;
	
	public Story m_story;
	public Story m_release;
	
	public School m_home;
	public School m_away;
	
	public Sport m_sport;
		
	/**
	 * The start instant; a Date has no zone of its own, so each method below picks the zone it
	 * reads the day or the clock time in.
	 */
	public Date m_easternTime;
    
    public boolean m_tba;
    public boolean m_isAllDay;
	
	public boolean m_isTournament;
	
	public boolean m_isHeadToHead;
    
    private boolean m_hasVideo;
    private boolean m_hasAudio;
    private boolean m_hasGameTracker;
    private List<Gallery> m_photoGalleries;
    
	public List<SportsEventMedia> m_mediaList;
    
	public Map<String, String> m_coverages;
    
    public Map<String, RelatedLink> m_links;
    
    // GAMETRACKER support
    public String m_gameTrackerUrl;

	public SportsEvent()
	{}
	
	public SportsEvent(String eventId)
	{
		event_id = eventId;
	}
	
	public SportsEvent(String eventId, String masterId)
	{
		event_id = eventId;
		master_event_id = masterId;
	}
	
	/**
	 * Never returns null: a missing id becomes an empty string.
	 */
	public String getId()
	{
		return event_id != null ? event_id : "";
	}
	
	/**
	 * True when the status code is "F" or when the event's Eastern calendar day is before today's,
	 * so an event whose status never turned final still counts as finished once its day has gone
	 * by.
	 */
	public boolean isFinished()
	{
		return GAME_STATUS_FINISHED.equals(status) || isPast();
	}
	
	public boolean isInProgress()
	{
		return GAME_STATUS_IN_PROGRESS.equals(status);
	}
        
    public boolean isAllDay()
    {
    	return m_isAllDay;
    }
    
    public boolean isTba()
    {
    	return m_tba;
    }
    
    public Sport getSport()
    {
    	if (m_sport == null)
    		m_sport = new Sport();
    	return m_sport;
    }
    
    public List<SportsEventMedia> getMediaList()
    {
        if (m_mediaList == null)
            m_mediaList = new ArrayList<SportsEventMedia>();
        return m_mediaList;
    }
    
    public Map<String, RelatedLink> getLinks()
    {
        if (m_links == null)
            m_links = new HashMap<String, RelatedLink>();
        return m_links;
    }
    
    public Map<String, String> getCoverages()
    {
        if (m_coverages == null)
            m_coverages = new HashMap<String, String>();
        return m_coverages;
    }
    
    /**
     * Returns a new list of each media entry's id in media-list order; a null id is kept as a null
     * entry, and an event with no media gives an empty list.
     */
    public List<String> getMediaIds()
    {
    	List<String> mediaIds = new ArrayList<String>();
    	for (SportsEventMedia media : getMediaList())
    		mediaIds.add(media.id);
    	return mediaIds;
    }
    
    /**
     * The event and now are both cut to midnight in US Eastern before comparing, so only the
     * calendar day matters, not the clock time.
     */
    public boolean isToday()
    {
    	DateTime eventDateTime = new DateTime(m_easternTime, DateTimeZone.forTimeZone(Constants.US_Eastern));
    	eventDateTime = eventDateTime.withTimeAtStartOfDay();    	
    	DateTime todayEastern = DateTime.now(DateTimeZone.forTimeZone(Constants.US_Eastern));
    	todayEastern = todayEastern.withTimeAtStartOfDay();
    	return todayEastern.isEqual(eventDateTime);
    }
    
    /**
     * Uses the same day cut as isToday; e.g. an event at 11:30 PM Eastern becomes past at 12:00 AM
     * Eastern, half an hour later.
     */
    public boolean isPast()
    {
    	DateTime eventDateTime = new DateTime(m_easternTime, DateTimeZone.forTimeZone(Constants.US_Eastern));
    	eventDateTime = eventDateTime.withTimeAtStartOfDay();
    	DateTime todayEastern = DateTime.now(DateTimeZone.forTimeZone(Constants.US_Eastern));
    	todayEastern = todayEastern.withTimeAtStartOfDay();
    	return todayEastern.isAfter(eventDateTime);
    }
    
    /**
     * Cuts to midnight in the JVM's default time zone.
     */
    public DateTime getEventStartOfDay()
    {
    	DateTime eventDateTime = new DateTime(m_easternTime);
    	return eventDateTime.withTimeAtStartOfDay();
    }
	
	/**
	 * Returns "" when there is no start; on the event's Eastern day only the time part is shown,
	 * otherwise date, hyphen and time are joined, e.g. format "EEE" with hyphen " | " gives
	 * something like "Sat | 7:00 PM".
	 */
	public String getDisplayDateTime(String dateFormat, String hyphen)
	{
		String dateTime = "";
		if (m_easternTime != null)
		{
			String date = getDisplayDateWithFormat(dateFormat);
			String time = getDisplayTime();
			if (isToday())
			{
				// Today try to display the time
				dateTime = time;
			}
			else
			{
				dateTime = date + hyphen + time;
			}
		}
		return dateTime;
	}
	
	public String getDisplayTime()
	{
        // All-day is checked before TBA, so an event flagged as both shows "All Day"; otherwise
        // the clock time is printed in the device's default zone, e.g. 19:00 local gives "7:00
        // PM".
        String result = "";
        if (m_easternTime == null) return result;
        else if (isAllDay()) result = "All Day";
        else if (isTba()) result = "TBA";
        else
        {
            SimpleDateFormat gameFormat = new SimpleDateFormat("h:mm aa");
            result = gameFormat.format(m_easternTime);
        }
        return result;
	}
	
	public String getDisplayDateWithFormat(String format)
	{
        String result = "";
        if (m_easternTime == null) return result;
        
		SimpleDateFormat gameFormat = new SimpleDateFormat(format);
        // All-day and TBA events have no real clock time, so their date is read in US Eastern; if
        // such a start is stored as Eastern midnight, a device on Pacific time would otherwise
        // show 9 PM of the day before.
        if (isAllDay() || isTba())
        {
        	gameFormat.setTimeZone(Constants.US_Eastern);
        	result = gameFormat.format(m_easternTime);
        }
        else
        {
            // date and time should get formatted in phones current time zone
            result = gameFormat.format(m_easternTime);
        }
        return result;
	}
	
	public boolean hasAudio()
	{
		return m_hasAudio;
	}
	
	public boolean hasVideo()
	{
		return m_hasVideo;
	}
	
	public boolean hasGameTracker()
	{
		return m_hasGameTracker;
	}
	
	public void setHasGameTracker(boolean hasGameTracker)
	{
		m_hasGameTracker = hasGameTracker;
	}
	
	public void setHasAudio(boolean hasAudio)
	{
		m_hasAudio = hasAudio;
	}
	
	public void setHasVideo(boolean hasVideo)
	{
		m_hasVideo = hasVideo;
	}
	
	public void setPhotoGalleries(List<Gallery> photoGalleries)
	{
		m_photoGalleries = photoGalleries;
	}
	
	public List<Gallery> getPhotoGalleries()
	{
		if (m_photoGalleries == null)
		{
			m_photoGalleries = new ArrayList<Gallery>(); 
		}
		return m_photoGalleries;
	}
}
