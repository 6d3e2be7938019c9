/*
 * Holds a roster read as nested maps (non_players, players grouped at two levels, and all mapping
 * keys to RosterEntry objects) and answers display rules for each sport. Each rule method checks
 * whether the sport code ends with any entry in its Constants.RosterUIRules list.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.Constants;

import java.util.List;
import java.util.Map;

public class SportRoster {

	public Map<String, List<String>> non_players;
	public Map<String, Map<String, List<String>>> players;
	public Map<String, RosterEntry> all;

    /**
     * sportCode must not be null, since endsWith is called on it; an empty rule list gives false.
     * Matching on the suffix lets one entry cover every code that ends with it.
     */
    public boolean shouldHideNumbers(String sportCode) {
        for (String sport : Constants.RosterUIRules.HIDE_NUMBERS) {
            if (sportCode.endsWith(sport ))
                return true;
        }
        return false;
    }

    public boolean shouldChangePostionToEvent(String sportCode) {
        for (String sport : Constants.RosterUIRules.CHANGE_POSITION_TO_EVENT) {
            if (sportCode.endsWith(sport))
                return true;
        }
        return false;
    }

    /**
     * Uses the same suffix test against the list for hiding position and event.
     */
    public boolean shouldHidePositionAndEvent(String sportCode) {
        for (String sport : Constants.RosterUIRules.HIDE_POSITION_AND_EVENT) {
            if (sportCode.endsWith(sport))
                return true;
        }
        return false;
    }



}
