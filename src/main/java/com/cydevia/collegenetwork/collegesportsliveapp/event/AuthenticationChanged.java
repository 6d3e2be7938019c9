/*
 * An empty class with no fields or methods; an instance carries no data beyond its type.
 */
package com.cydevia.collegenetwork.collegesportsliveapp.event;

public class AuthenticationChanged {
}
