/*
 * Checks plain domain rules without Android: colour parsing in SchoolMetadata, the sport-code
 * rules in SportRoster, the position/event split in BioEntry, the media id taken from a
 * SportsEventMedia URL, and the best link in AVMedia. Each test builds the object directly and
 * sets its public fields.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The domain's own rules: colours, roster columns, bio split, media ids and links.
 */
public class DomainRulesTest {

    @Test
    public void metadataColoursAreOpaqueWithTheirDefaults() {
        SchoolMetadata metadata = new SchoolMetadata();
        metadata.color_text = "1A2B3C";
        // A six-digit hex colour gets full alpha, so 1A2B3C becomes 0xFF1A2B3C. Unset colours fall
        // back to opaque black or opaque white.
        assertEquals(0xFF1A2B3C, metadata.getTextColor());
        assertEquals(0xFF000000, metadata.getGradientDarkColor());
        assertEquals(0xFFFFFFFF, metadata.getNavHeaderTextColor());
        assertEquals(0xFFFFFFFF, metadata.getNavVerticalBarColor());
    }

    @Test
    public void rosterRulesMatchTheSportCodeSuffix() {
        SportRoster roster = new SportRoster();
        // Decided by the part after the prefix: golf hides numbers, swim turns position into
        // event, and svolley hides both while volley does not.
        assertTrue(roster.shouldHideNumbers("m-golf"));
        assertFalse(roster.shouldHideNumbers("m-footbl"));
        assertTrue(roster.shouldChangePostionToEvent("w-swim"));
        assertFalse(roster.shouldChangePostionToEvent("w-golf"));
        assertTrue(roster.shouldHidePositionAndEvent("w-svolley"));
        assertFalse(roster.shouldHidePositionAndEvent("w-volley"));
    }

    @Test
    public void bioSplitsPositionFromEvent() {
        BioEntry bio = new BioEntry();
        assertEquals("", bio.getPositionOrEventType());
        // The " => " separator splits the type on its left from the value on its right.
        bio.position_event = "game-ballinvolvement => Final Third";
        assertEquals("game-ballinvolvement", bio.getPositionOrEventType());
        assertEquals("Final Third", bio.getPositionOrEventValue());
        // a plain position name has no value, and an empty one neither part
        bio.position_event = "Forward";
        assertEquals("Forward", bio.getPositionOrEventType());
        assertEquals("", bio.getPositionOrEventValue());
        bio.position_event = "";
        assertEquals("", bio.getPositionOrEventType());
    }

    @Test
    public void eventMediaIdComesFromTheUrlsMediaParameter() {
        SportsEventMedia media = new SportsEventMedia("id-1");
        assertEquals("id-1", media.getMediaId());
        // The media query parameter takes precedence over the constructor id and is URL-decoded,
        // so 55%2B1 becomes 55+1. Without that parameter, the constructor id comes back.
        media.url = "http://media.example/watch?school=alab&media=55%2B1";
        assertEquals("55+1", media.getMediaId());
        media.url = "http://media.example/watch?school=alab";
        assertEquals("id-1", media.getMediaId());
    }

    private static AVMedia.MediaLink link(String url, int bitRate) {
        AVMedia.MediaLink link = new AVMedia.MediaLink();
        link.link = url;
        link.bitRate = bitRate;
        return link;
    }

    @Test
    public void bestMediaLinkHasTheHighestBitRate() {
        AVMedia media = new AVMedia("7");
        // With no links there is no best URL. Otherwise the highest bit rate wins whatever the
        // list order, so 1500 beats 800 and 300.
        assertNull(media.getBestQualityMediaUrl());
        media.m_mediaLinks = new ArrayList<>(Arrays.asList(link("low", 300), link("high", 1500), link("mid", 800)));
        assertEquals("high", media.getBestQualityMediaUrl());
        assertTrue(media.hasMediaUrl());
    }
}
