/*
 * Holds a facility's details read from child elements of an XML facility element; every element is
 * optional and stays null when absent, and unknown elements are ignored.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "facility")
public class Venue
{
	@Element(name = "photo_url", required = false)
	public String photo_url;

	@Element(name = "address", required = false)
	public String address;

	// Seating info:
	@Element(name = "seating", required = false)
	public String seating;

	@Element(name = "seating_field_name", required = false)
	public String seating_field_name;
	
	// Parking info:
	@Element(name = "parking", required = false)
	public String parking;

	@Element(name = "parking_field_name", required = false)
	public String parking_field_name;

	@Element(name = "description", required = false)
	public String description;

	/**
	 * The more-info and tickets entries come as a field name plus a link, whereas seating and
	 * parking come as a field name plus a text value.
	 */
	@Element(name = "more_info_field_name", required = false)
	public String more_info_field_name;

	@Element(name = "more_info_link", required = false)
	public String more_info_link;

	@Element(name = "tickets_field_name", required = false)
	public String tickets_field_name;

	@Element(name = "tickets_link", required = false)
	public String tickets_link;
}
