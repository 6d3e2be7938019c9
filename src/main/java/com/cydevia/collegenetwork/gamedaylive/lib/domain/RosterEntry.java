/*
 * Holds one roster person read from JSON, with the last_name, first_name and "details" keys mapped
 * by name, and builds the address of that person's bio XML.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RosterEntry {

	public String id;

    public String number;

    public String position;

    @SerializedName("last_name")
    public String last_name;

    @SerializedName("first_name")
    public String first_name;

    @SerializedName("details")
    public String details_url;

    /**
     * The Expose flags mark this field as neither serialized nor deserialized by Gson; setPlayer
     * fills it.
     */
    @Expose(deserialize = false, serialize = false)
    boolean isPlayer;

    /**
     * Appends "/" + id + ".xml" to details_url, so "a/b" with id "42" gives "a/b/42.xml".
     */
    public String getBioUrl() {
        return String.format("%s/%s.xml", details_url, id);
    }

    public boolean isPlayer() { return isPlayer;}
    public void setPlayer(boolean player) {
        isPlayer = player;
    }
}
