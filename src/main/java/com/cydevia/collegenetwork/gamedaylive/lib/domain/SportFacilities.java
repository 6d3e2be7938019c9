/*
 * Maps a sport's facility XML element, with name and code attributes, and its facility children,
 * which sit directly inside it with no wrapper element. Each child gives a facility name and a
 * venue id.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="facility", strict=false)
public class SportFacilities {

	
	@Attribute(name="name", required=false)
	public String SportName;

    @Attribute(name="code", required=false)
    public String sportCode;

	@ElementList(inline=true)
	public List<FacilityInfo> m_facilities;
	
	@Root(name="facility", strict=false)
	public static class FacilityInfo {
		
		@Attribute(name="name", required=false)
		public String Name;
		
		@Attribute(name="venue_id", required=false)
		public String venueId;
		
	}
	
}
