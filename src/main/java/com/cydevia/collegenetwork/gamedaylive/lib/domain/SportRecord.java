/*
 * Maps a record XML element: a hide attribute, conference and neutral-site game counts as text,
 * and five Record splits (away, conference, home, neutral, overall), each with wins, losses and
 * ties as strings.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="record", strict=false)
public class SportRecord {

    /**
     * hide is parsed as an int attribute; when the attribute is absent the field keeps its default
     * of 0.
     */
    @Attribute(name="hide", required=false)
    public int hide;
    public String schoolCode;
    public String schoolName;

    @Element(required=false)
    public String conf_games;

    @Element(required=false)
    public String neutral_site_games;

	@Root(strict=false)
	public static class Record {
		
		@Element(required=false)
		public String wins;
		
		@Element(required=false)
		public String losses;
		
		@Element(required=false)
		public String ties;
	}
	
	@Element(required=false)
	public Record away;
	
	@Element(required=false)
	public Record conference;
	
	@Element(required=false)
	public Record home;
	
	@Element(required=false)
	public Record neutral;
	
	@Element(required=false)
	public Record overall;
}
