/*
 * Maps an RSS document onto a required channel element whose news entries, sitting directly inside
 * the channel with no wrapper, are gathered into NewsItems; unknown markup is ignored.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.NewsItem;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class RssFeed {

    @Element(name = "channel")
    public Channel Channel;

    @Root(strict = false)
    public static class Channel {
        @ElementList(required = false, inline = true)
        public List<NewsItem> NewsItems;
    }

}
