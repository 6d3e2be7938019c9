/*
 * Maps the attributes of one XML media element onto fields and answers questions about it: which
 * kind of media it is, whether it is free, what label a button for it shows, and which media id to
 * request for it.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import java.net.URL;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false, name="media")
public class SportsEventMedia
{
    // The "Video", "Audio", "Gametracker" values are the same values
    // used by the API especially for determining the media type of the events
    public static final String Video = "video";
    public static final String Audio = "audio";
    public static final String Gametracker = "fanslive";
    public static final String LiveStats = "livestats";

    @Attribute(required = false)
    public String id;
	@Attribute(required = false)
	public String url;
	@Attribute(required = false)
	public String title;
	@Attribute(required = false)
	public String type;
	@Attribute(required = false)
	public String is_free;
    @Attribute(required = false)
    public String category;
    @Attribute(required = false)
    public String subtitle;

    public SportsEventMedia()
    {}
    
    public SportsEventMedia(String mediaId)
    {
        this.id = mediaId;
    }
	
	/**
	 * Only the exact string "1" counts as free; null or any other value does not.
	 */
	public boolean isFree()
	{
		return "1".equals(is_free);
	}
	
	/**
	 * The type checks ignore case and return false when type is null.
	 */
	public boolean isAudio()
	{
		return Audio.equalsIgnoreCase(type);
	}
	
	public boolean isVideo()
	{
		return Video.equalsIgnoreCase(type);
	}
	
	public boolean isGameTracker()
	{
		return Gametracker.equalsIgnoreCase(type);
	}
	
	public boolean isLiveStats()
	{
		return LiveStats.equalsIgnoreCase(type);
	}
    
    /**
     * Falls back from category to subtitle to title, skipping the first two when empty; title is
     * returned even when it is null or empty.
     */
    public String getButtonLabel()
    {
        if (StringUtils.isNotEmpty(category))
            return category;
        else if (StringUtils.isNotEmpty(subtitle))
            return subtitle;
        else
            return title;
    }
    
    /**
     * A "media" query parameter in url overrides id, using its first value; with no url, no such
     * parameter, or when parsing throws, id is returned and the error is logged.
     */
    public String getMediaId()
    {
        String mediaId = id;
        if (url != null)
        {
            try {
                URL mediaUrl = new URL(url);
                Map<String, List<String>> params = StringUtils.splitQuery(mediaUrl);
                if (params.containsKey("media"))
                {
                    List<String> paramValues = params.get("media");
                    mediaId = paramValues.get(0);
                }
            } catch (Exception e) {
                Log.e("FragmentEventDetails", "Error in onClick ([v])", e);
            }
        }
        return mediaId;
    }
}
