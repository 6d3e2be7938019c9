/*
 * Builds school logo image URLs by putting a school code into the small or large Constants format
 * pattern.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

public class SchoolUtils {
	public static String getSmallLogoUrl(String schoolCode){
		return String.format(Constants.FORMAT_SCHOOL_IMAGE_SMALL, schoolCode);
	}
	
	public static String getLargeLogoUrl(String schoolCode){
		return String.format(Constants.FORMAT_SCHOOL_IMAGE_LARGE, schoolCode);
	}
}
