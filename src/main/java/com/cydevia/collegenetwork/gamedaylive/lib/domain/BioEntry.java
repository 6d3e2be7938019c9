/*
 * Maps one "player" XML element to string fields, all of them optional, and adds helpers for
 * display. position_event can hold a pair separated by "=>", which the two Splitter-based getters
 * cut apart. A value without the separator comes back whole as the type, and its value part is
 * empty.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="player", strict=false)
public class BioEntry {

	@Element(name="id", required=false)
	public String id;
	
	@Element(name="title", required=false)
	public String Title;
	
	@Element(name="type", required=false)
	public String type;
	
	@Element(name="first_name", required=false)
	public String first_name;
	
	@Element(name="last_name", required=false)
	public String last_name;
	
	@Element(name="photo_url", required=false)
	public String photo_url;
	
	@Element(name="height", required=false)
	public String height;
	
	@Element(name="weight", required=false)
	public String weight;

	@Element(name="position_event", required=false)
	public String position_event;
	
	@Element(name="player_number", required=false)
	public String player_number;

	@Element(name="lastschool", required=false)
	public String lastschool;
	
	@Element(name="lastcollege", required=false)
	public String lastcollege;
	
	@Element(name="hometown", required=false)
	public String hometown;
	
	@Element(name="experience", required=false)
	public String experience;
	
	@Element(name="eligibility", required=false)
	public String eligibility;
	
	@Element(name="special", required=false)
	public String special;

    @Element(name="synopsis", required=false)
    public String synopsis;
	
	@Element(name="bio_page", required=false)
	public String bio_page;

	@Element(name="pubDate", required=false)
	public String PubDate;
	
	@Element(name="gender", required=false)
	public String gender;
	
	/**
	 * Falls back to lastschool when lastcollege is null or empty, even if lastschool is empty too.
	 */
	public String getLastSchoolOrCollege() {
		return StringUtils.isNotEmpty(lastcollege) ?  lastcollege : lastschool;
	}

	/**
	 * These are exact, case-sensitive matches: "f" does not count as female and "Player" does not
	 * count as a player.
	 */
	public boolean isFemale() { return "F".equals(gender);}
	public boolean isPlayer() { return "player".equals(type); }
	public boolean hasBioPage() { return StringUtils.isNotEmpty(bio_page); }

	/**
	 * Splits on "=>", trims each piece and drops empty ones, then takes the first, so "A => B"
	 * gives "A".
	 */
	public String getPositionOrEventType() {
		//game-ballinvolvement => Final Third
		if (position_event == null)
			return "";

		// An empty or all-separator string leaves no parts and gives "".
		return Iterables.get(Splitter.on("=>").omitEmptyStrings().trimResults().split(position_event), 0, "");
	}

	/**
	 * Takes the second trimmed piece, so "A => B" yields "B"; any pieces after the second are
	 * ignored.
	 */
	public String getPositionOrEventValue() {
		if (position_event == null)
			return "";

		// Without a "=>" part after the first, such as a plain position name, the value is "".
		return Iterables.get(Splitter.on("=>").omitEmptyStrings().trimResults().split(position_event), 1, "");
	}

	/**
	 * A value of "23" becomes "#23"; null or empty gives "", so callers can show the result
	 * without checking it.
	 */
	public String getDisplayNumber() {
		return StringUtils.isNotEmpty(player_number) ? String.format("#%s", player_number) : "";
	}

	/**
	 * Joins the two names with one space; String.format prints a null name as "null".
	 */
	public String getDisplayTitle() {
		return String.format("%s %s", first_name, last_name);
	}
}
