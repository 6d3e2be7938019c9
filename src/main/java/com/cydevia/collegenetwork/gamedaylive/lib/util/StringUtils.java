package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.google.common.base.Splitter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {

    /**
     * True for null and for "", so it serves Strings and an EditText's Editable alike.
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /**
     * The URL's decoded query parameters, each name with its values in order: "?a=1&a=2&b" gives
     * {a=[1, 2], b=[null]}.
     */
    public static Map<String, List<String>> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        // A URL without a query gives an empty map, never null.
        if (url.getQuery() == null)
            return params;

        // omitEmptyStrings drops the empty pieces of "a=1&&b=2" or of a trailing "&".
        for (String pair : Splitter.on('&').omitEmptyStrings().split(url.getQuery())) {
            // Only the first '=' splits, so "a=b=c" gives a with the value "b=c".
            int index = pair.indexOf('=');
            // URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed
            // "%" escape.
            String name = URLDecoder.decode(index < 0 ? pair : pair.substring(0, index), "UTF-8");
            String value = index < 0 ? null : URLDecoder.decode(pair.substring(index + 1), "UTF-8");
            // LinkedHashMap keeps names in the order they first appear.
            if (!params.containsKey(name))
                params.put(name, new ArrayList<String>());
            params.get(name).add(value);
        }
        return params;
    }
}
