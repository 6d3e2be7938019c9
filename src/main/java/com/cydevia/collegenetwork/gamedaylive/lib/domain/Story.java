/*
 * Holds a story's XML attributes; strict=false lets unknown attributes through, and each attribute
 * is optional, so an absent one stays null.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Story
{
	@Attribute(required = false)
	public String story_id;

	@Attribute(required = false)
	public String headline;

	@Attribute(required = false)
	public String teaser;

	// Not always present
	@Attribute(required = false)
    public String photo;

    @Attribute(required = false)
    public String url;
	
	@Attribute(required = false)
	public String date;
}
