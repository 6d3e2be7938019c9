/*
 * Maps the school "meta" XML element, whose fields are all optional strings, and turns its color
 * and flag fields into values the UI can use. Color fields hold hex RGB text that is added to
 * Color.BLACK to give an opaque ARGB int. Flags are compared as exact strings: "Y" marks free, and
 * "y" or "w" marks the two upgrade prompts.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import android.graphics.Color;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="meta", strict=false)
public class SchoolMetadata {
	
	public final static String EXTRA_SCHOOL_METADATA = "SCHOOL_METADATA"; 

	@Element(name="oas_url", required=false)
	public String shareUrlPrefix;
	
	@Element(name="free_aa", required=false)
	public String free_aa;
	
	@Element(name="title_live", required=false)
	public String title_live;
	
	@Element(name="title_lite", required=false)
	public String title_lite;
	
	@Element(name="tickets", required=false)
	public String tickets;
	
	@Element(name="store", required=false)
	public String store;
	
	@Element(name="logo", required=false)
	public String logo;
	
	@Element(name="color_grad_dk", required=false)
	public String color_grad_dk;
	
	@Element(name="color_nav_icon", required=false)
	public String color_nav_icon;
	
	@Element(name="color_text", required=false)
	public String color_text;
	
	@Element(name="war_cry", required=false)
	public String war_cry;
	
	@Element(name="twitter_url", required=false)
	public String twitter_url;
	
	@Element(name="facebook_link", required=false)
	public String facebook_link;
	
	@Element(name="instagram_link", required=false)
	public String instagram_link;
	
	@Element(name="forgot_password_link", required=false)
	public String forgot_password_link;
	
	@Element(name="color_grad_lt", required=false)
	public String color_grad_lt;
	
	@Element(name="aa_brand", required=false)
	public String brand;
	
	@Element(name="csl_active", required=false)
	public String csl_active;
	
	
	@Element(name="subscribe_link", required=false)
	public String subscribe_link;
	
	@Element(name="twitter_widget_id", required=false)
	public String twitter_widget_id;
	
	@Element(name="trigger_update", required=false)
	public String trigger_update;
	
	@Element(name="nav_header_text", required=false)
	public String nav_header_text;
	
	@Element(name="nav_vertical_bar", required=false)
	public String nav_vertical_bar;
	
	public boolean isFree() { return "Y".equals(free_aa); }

    /**
     * Color.BLACK is 0xFF000000, so adding the parsed RGB sets full alpha; "1A2B3C" gives
     * 0xFF1A2B3C. A null value falls back to black, and text that is not hex makes parseInt throw
     * NumberFormatException.
     */
    public int getGradientDarkColor() {
		if (color_grad_dk == null) {
			return Color.BLACK;
		} else
		    return Color.BLACK + Integer.parseInt(color_grad_dk, 16);
    }
    
    /**
     * There is no null fallback here, so color_grad_lt must hold hex RGB; Integer.parseInt throws
     * on null.
     */
    public int getGradientLightColor() {
        return Color.BLACK + Integer.parseInt(color_grad_lt, 16);
    }
    
    /**
     * Uses the same conversion with no null fallback, so color_nav_icon must hold hex RGB.
     */
    public int getNavIconColor() {
        return Color.BLACK + Integer.parseInt(color_nav_icon, 16);
    }
    
    /**
     * Likewise, color_text must be present and valid hex.
     */
    public int getTextColor() {
        return Color.BLACK + Integer.parseInt(color_text, 16);
    }
    
    /**
     * A missing nav header text color defaults to white rather than black.
     */
    public int getNavHeaderTextColor() {
    	if (nav_header_text == null)
    		return Color.WHITE;
    	
    	 return Color.BLACK + Integer.parseInt(nav_header_text, 16);	
    }
    
    /**
     * A missing vertical bar color also defaults to white.
     */
    public int getNavVerticalBarColor() {
    	if (nav_vertical_bar == null)
    		return Color.WHITE;
    	
    	 return Color.BLACK + Integer.parseInt(nav_vertical_bar, 16);	
    }

    /**
     * The test is case-sensitive: only lowercase "y" forces the upgrade and only "w" warns, so the
     * two never both hold.
     */
    public boolean shouldForceUpgrade() {
    	return "y".equals(trigger_update);
    }
    
    public boolean shouldWarnUpgrade() {
    	return "w".equals(trigger_update);
    }
}
