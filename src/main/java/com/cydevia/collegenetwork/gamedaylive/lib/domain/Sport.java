/*
 * Maps a sport XML element's code, its sporttag short name, its name and its rank, and orders
 * sports by rank.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import java.util.Comparator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="sport", strict=false)
public class Sport {
	
	@Element(required=false)
	public String code;
	
	@Element(name="sporttag", required=false)
	public String shortName;
	
	@Element(required=false)
	public String name;

	/**
	 * Stays Integer.MAX_VALUE when the XML has no rank, so unranked sports sort after ranked ones.
	 */
	@Element(required = false)
	public int rank = Integer.MAX_VALUE;

	public static class SportRankComparator implements Comparator<Sport> {

		/**
		 * Sorts ascending by subtraction; this is exact for ranks of zero or more, for example 2
		 * before 5 because 2 - 5 < 0.
		 */
		@Override
		public int compare(Sport lhs, Sport rhs) {
			return lhs.rank - rhs.rank;
		}
	}

}
