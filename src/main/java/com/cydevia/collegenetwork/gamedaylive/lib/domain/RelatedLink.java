/*
 * Maps a "link" XML element's story_id, value, url and date attributes and converts the element
 * into a Story. The four constants hold label strings.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="link", strict=false)
public class RelatedLink {
	public final static String Quotes="Quotes";
	public final static String Stats="Final Stats";
	public final static String Notes="Notes";
	public final static String BoxScore="Box Score";

	@Attribute(required=false)
	public String story_id;

	@Attribute(required=false)
	public String value;

	@Attribute(required=false)
	public String url;
	
	@Attribute(required=false)
	public String date;
	public RelatedLink() {}

	public RelatedLink(String storyId) {
		story_id = storyId;
	}


	/**
	 * Copies story_id, value (as the headline) and url into a new Story; date is not carried over.
	 */
	public Story toStory() {
		Story story = new Story();
		story.story_id = story_id;
		story.headline = value;
		story.url = url;
		return story;
	}
}
