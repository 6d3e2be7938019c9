/*
 * Maps one "item" XML element: title, description, link, an "encoded" body, category, publication
 * date, and an optional enclosure whose url, length and type come from attributes. All of these
 * are optional strings. getPubDateForDisplay parses the raw date through DateUtils and reformats
 * it for display.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.DateUtils;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="item", strict=false)
public class NewsItem {

    @Element(name="title", required=false)
    public String Title;
    
    @Element(name="description", required=false)
    public String Description;

    @Element(name="link", required=false)
    public String Link;
    
    /**
     * The "encoded" element is mapped into Content, kept separate from Description.
     */
    @Element(name="encoded", required=false)
    public String Content;
    
    @Element(name="category", required=false)
    public String Category;
    
    @Element(name="pubDate", required=false)
    public String PubDate;


    /**
     * Returns "" for a null or empty PubDate; otherwise formats the parsed time as abbreviated
     * month, two-digit day and four-digit year in the pattern "MMM dd, yyyy".
     */
    public String getPubDateForDisplay() {
        return StringUtils.isEmpty(PubDate) ? "" : DateUtils.getNewsTime(PubDate).toString("MMM dd, yyyy");
    }

    @Element(name="enclosure", required=false)
    public Enclosure EnclosureItem;
    
    /**
     * Enclosure attributes are all optional and kept as strings, including length.
     */
    @Root(strict = false)
    public static class Enclosure {
    	
        @Attribute(name="url", required=false)
        public String Url;
        
        @Attribute(name="length", required=false)
        public String Length;
        
        @Attribute(name="type", required=false)
        public String Type;
    }
}
