/*
 * Holds one sports element from the scorecard feed, with a required code, an optional name and
 * rank, and the events elements listed directly beneath it.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data class to represent a Scorecard sport node
 */
@Root(name = "sports", strict = false)
public class ScorecardXmlSportData {
    @Attribute
    String code;
    @Attribute(required = false)
    String name;
    @Attribute(required = false)
    String rank;

    @ElementList(inline = true)
    public List<ScorecardXmlEventsData> m_eventsXmlDataList;


    public String getCode() {
        return code;
    }
}
