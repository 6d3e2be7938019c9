/*
 * Maps one promotion XML entry, made of elements plus a section attribute, and classifies how its
 * link opens from link_type, or treats it as media when media_id is set. toStory turns it into a
 * Story for display.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class SchoolPromotion {

	@Element(name="promotion_id", required=false)
	public String promotion_id;
	
	@Element(name="promotion_type", required=false)
	public String promotion_type;
	
	@Element(name="headline", required=false)
	public String headline;
	
	@Element(name="link", required=false)
	public String link;


    @Element(name="media_id", required=false)
    public String media_id;

    @Attribute(name="section", required=false)
	public String section;
	
	@Element(name="link_type", required=false)
	public String link_type;
	
	@Element(name="photo_url", required=false)
	public String photo_url;


	/**
	 * The link_type checks exclude each other, but isMedia is independent, so a promotion can be
	 * both media and one of the link kinds.
	 */
	public boolean isStory() { return "story_view".equals(link_type); }
	public boolean isInApp() { return "in_app".equals(link_type); }
	public boolean isPopup() { return "pop_up_browser".equals(link_type); }
	public boolean isMedia() { return StringUtils.isNotEmpty(media_id); }

	/**
	 * Copies link, headline and photo_url into a new Story; story_id is left unset.
	 */
	public Story toStory() {
		Story story = new Story();
		story.url = link;
		story.headline = headline;
		story.photo = photo_url;
		
		return story;
	}
}
