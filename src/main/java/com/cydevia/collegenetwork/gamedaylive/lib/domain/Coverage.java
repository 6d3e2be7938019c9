/*
 * Maps a coverage XML element's optional label and value attributes, and defines the constant
 * strings TV and Radio.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "coverage", strict = false)
public class Coverage {
    public final static String TV="TV";
    public final static String Radio="Radio";

    @Attribute(required=false)
    public String label;

    @Attribute(required=false)
    public String value;

}
