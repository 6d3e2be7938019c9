/*
 * Reads and writes a few user and app values in the application's default shared preferences, one
 * key per value: login first name and access token, last ad time, launch count and a rated flag.
 * Setters use apply, so later reads in the same process see the new value before it reaches disk.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class ApplicationSettings {
    private final SharedPreferences m_preferences;
    private Context context;

    public ApplicationSettings(Context applicationContext) {
        context = applicationContext;
        m_preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
    }

    public String getUserFirstName() {
        return m_preferences.getString("USER_FIRST_NAME", null);
    }

    public void setUserFirstName(String valueToSet) {
        SharedPreferences.Editor editor = m_preferences.edit();
        editor.putString("USER_FIRST_NAME", valueToSet);
        editor.apply();
    }


    public String getUserAccessToken() {
        return m_preferences.getString("MEDIA_ACCESS_TOKEN", null);
    }

    public void setUserAccessToken(String valueToSet) {
        SharedPreferences.Editor editor = m_preferences.edit();
        editor.putString("MEDIA_ACCESS_TOKEN", valueToSet);
        editor.apply();
    }

    public Date getLastAdTime() {
        // With no stored time this returns the epoch (0 ms), not null.
        return new Date(m_preferences.getLong("LAST_AD_TIME", 0));
    }

    public void setLastAdTime(Date valueToSet) {
        SharedPreferences.Editor editor = m_preferences.edit();
        editor.putLong("LAST_AD_TIME", valueToSet.getTime());
        editor.apply();
    }


    public int getLaunchCount() {
        return m_preferences.getInt("LAUNCH_COUNT", 0);
    }

    /**
     * Reads the stored count, 0 when absent, and writes it plus one. The application calls this
     * once in each onCreate, so a first launch stores 1.
     */
    public void incrementLaunchCount() {
        int launchCount = getLaunchCount();
        launchCount++;
        SharedPreferences.Editor editor = m_preferences.edit();
        editor.putInt("LAUNCH_COUNT", launchCount);
        editor.apply();
    }

    public boolean isAppRated() {
        return m_preferences.getBoolean("IS_APP_RATED", false);
    }

    public void setAppRated(boolean valueToSet) {
        SharedPreferences.Editor editor = m_preferences.edit();
        editor.putBoolean("IS_APP_RATED", valueToSet);
        editor.apply();
    }





}
