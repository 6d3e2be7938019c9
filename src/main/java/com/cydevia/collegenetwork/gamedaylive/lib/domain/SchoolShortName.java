/*
 * Maps a school's short name and code from the compact XML attributes nm and cd.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;

public class SchoolShortName {
	@Attribute(name="nm", required=false)
	public String name;
	
	@Attribute(name="cd", required=false)
	public String code;
}
