package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Simple wrapper around a list of a sports event.
 */
public class SportsEventsList extends ArrayList<SportsEvent> {

    public SportsEventsList() {
        super();
    }

    /**
     * Copies the elements of the given collection in its iteration order.
     */
    public SportsEventsList(Collection<? extends SportsEvent> collection) {
        super(collection);
    }
}
