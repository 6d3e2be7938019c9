/*
 * Maps a school from the XML attributes name, code, score and opp, where opp is a second route
 * into name, and builds logo URLs from the code. Equality and hashing use only code. Two Schools
 * with the same code but different names or scores are therefore equal and collide in sets and
 * maps.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "sport", strict = false)
public class School {


    @Attribute(required = false)
    public String name;
    @Attribute(required = false)
    public String code;
    @Attribute(required = false)
    public String score;

    public School() {
    }

    public School(String code, String name) {
        this.name = name;
        this.code = code;
    }

    public School(String code, String name, String score) {
        this.name = name;
        this.code = code;
        this.score = score;
    }

    /**
     * The placeholder codes "TBD" and "NLST" have no logo and return null; any other code, null
     * included, is formatted into the large-logo path.
     */
    @Transient
    public String getLargeLogoUrl() {
        return ("TBD".equals(code) || "NLST".equals(code)) ? null : String.format("http://graphics.college-media.example/graphics/school-logos/%s-lg.png", code);
    }

    /**
     * Follows the same placeholder rule as getLargeLogoUrl, using the small-image suffix.
     */
    @Transient
    public String getSmallLogoUrl() {
        return ("TBD".equals(code) || "NLST".equals(code)) ? null : String.format("http://graphics.college-media.example/graphics/school-logos/%s-sm.png", code);
    }

    /**
     * Relies on code being non-null, since code.equals is called directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        School school = (School) o;

        return code.equals(school.code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    /**
     * Shows "TBD" when either name or code is null or empty, so a named school without a code
     * still displays as TBD.
     */
    public String getName() {
        return (StringUtils.isEmpty(name) || StringUtils.isEmpty(code)) ? "TBD" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The opp property reads and writes name, so an opp attribute in the XML fills the same field
     * as name.
     */
    @Attribute
    public String getOpp() {
        return name;
    }

    @Attribute
    public void setOpp(String opp) {
        this.name = opp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
