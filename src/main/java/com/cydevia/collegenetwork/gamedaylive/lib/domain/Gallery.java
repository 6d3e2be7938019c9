/*
 * Maps a gallery XML element's optional attributes and builds from them the photo-gallery address
 * and the link label.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="gallery", strict=false)
public class Gallery {

	@Attribute(required=false)
	public String group_id;
	
	@Attribute(required=false)
	public String link_text;
	
	@Attribute(required=false)
	public String photo_count;
	
	/**
	 * The school code and group_id are inserted as they are, with no encoding; a null group_id
	 * appears as "null".
	 */
	public String getUrl(String schoolCode) {
		return String.format("http://photos.college-media.example/schools/%s/view.gal?id=%s", schoolCode, group_id);
	}
	
	/**
	 * Defaults to "Photos" when link_text is null or empty.
	 */
	public String getLabel() {
		return StringUtils.isNotEmpty(link_text) ? link_text : "Photos";
	}

}
