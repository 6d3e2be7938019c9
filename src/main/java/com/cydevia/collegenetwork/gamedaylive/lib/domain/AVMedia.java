/*
 * Holds one audio or video media record whose fields are filled by Gson-style names, including a
 * "links" list of streams, and derives display and playback values from it. Flag strings are read
 * as exact text: is_free and is_video as "1" or "0", and state_flag as "Live" in any case. Dates
 * go through DateUtils, with US Eastern as the zone for today. getBestQualityMediaUrl sorts the
 * stream list in place, so calling it, or hasMediaUrl, reorders m_mediaLinks.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.Constants;
import com.cydevia.collegenetwork.gamedaylive.lib.util.DateUtils;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class AVMedia {
	public static enum ImageQuality {Giant,Large,Thumbnail}

	public String media_id;
	public String media_type;
	public String event_title;
	public String media_date;
	public String description;
	public String is_free; //1 equals true
	public String navname;
	public String short_name;
	public String sport;
	public String state_flag;	//no live will be 'Live' something else if not
	public String subtitle;
	public String is_video;	//1 is true
	public String large_image_url;
	public String giant_image_url;
	public String featured;
	public String gt_partial_url;
	public String content_flash_url_archive;
	public String content_url_live;
	public String android_port;
	public String category;
	public String channel_id;
	public String license_ids;
	public String media_time;
	public String thumbnail_url;
    public String sch_event_id;
    public String event_id;
    public String school_code;



    /**
     * Stream variants read from the "links" array; each carries its URL, type and bit rate.
     */
    @SerializedName("links")
	public List<MediaLink> m_mediaLinks;

	public static class MediaLink{
		public String link;
		public String type;
		public int bitRate;
		//listening the bit rate = 0 so assume anything with bite rate = 0 is audio
		public boolean isAudio() { return bitRate == 0; }
	}

	public boolean isLive() { return "Live".equalsIgnoreCase(state_flag); }
	/**
	 * isFree and requiresLogin test different strings, so a value that is neither "1" nor "0"
	 * makes both false; isVideo and isAudio behave the same way with is_video.
	 */
	public boolean isFree() { return "1".equals(is_free);}
	public boolean isVideo() { return "1".equals(is_video);}
	public boolean isAudio() { return "0".equals(is_video);}
	public boolean requiresLogin() { return "0".equals(is_free);}
	
	public AVMedia(String mediaId) { media_id = mediaId;}

	/**
	 * Prefers the giant image, then the large one, and returns null when both are null or empty;
	 * thumbnail_url is not used here.
	 */
	public String getBestQualityImageUrl() {
		if (StringUtils.isNotEmpty(giant_image_url))
			return giant_image_url;

		if (StringUtils.isNotEmpty(large_image_url))
			return large_image_url;

		return null;
	}

	public DateTime getMediaDate() {
		return DateUtils.getMediaDate(media_date);
	}
	
	/**
	 * Compares the start of the current day in US Eastern with the start of the media's day; Joda
	 * DateTime equality also requires the same chronology and zone, not just the same instant.
	 */
	public boolean isToday() {
		DateTime avDateTime = getMediaDate();
		DateTime today = DateTime.now(DateTimeZone.forTimeZone(Constants.US_Eastern));
		return today.withTimeAtStartOfDay().equals(avDateTime.withTimeAtStartOfDay());
	}

    /**
     * Builds a JSON object of eight identifying fields for event reporting; with a default Gson
     * instance, map entries whose value is null are left out of the output.
     */
    public String toKochavaEventData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("is_video", is_video);
        map.put("short_name", short_name);
        map.put("is_free", is_free);
        map.put("state_flag", state_flag);
        map.put("navname", navname);
        map.put("subtitle", subtitle);
        map.put("media_id", media_id);
        map.put("media_type", media_type);

        Gson gson = new Gson();
        String eventDataInfo=gson.toJson(map);
        return eventDataInfo;
    }

    /**
     * Sorts m_mediaLinks in place by descending bit rate and returns the top link. For example,
     * bit rates 0, 400 and 1200 put the 1200 link first. A null or empty list gives null.
     */
    public String getBestQualityMediaUrl() {
		if (m_mediaLinks == null || m_mediaLinks.size() <= 0)
			return null;

		Collections.sort(m_mediaLinks, new Comparator<MediaLink>() {
			@Override
			public int compare(MediaLink o1, MediaLink o2) {
				return o2.bitRate - o1.bitRate;
			}
		});

		return m_mediaLinks.get(0).link;
	}

	/**
	 * With media_time set, the result is "date | time"; otherwise media_date is returned alone,
	 * which may itself be null.
	 */
	public String getDisplayDate() {
		return StringUtils.isEmpty(media_time) ? media_date : String.format("%s | %s", media_date, media_time);
	}

	/**
	 * True only when a link list exists and its highest-bit-rate entry has a non-empty link.
	 */
	public boolean hasMediaUrl() {
		return StringUtils.isNotEmpty(getBestQualityMediaUrl());
	}
}
