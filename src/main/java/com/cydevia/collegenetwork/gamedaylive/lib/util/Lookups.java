/*
 * Declares an empty public class with no fields or methods.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

public class Lookups {
}
