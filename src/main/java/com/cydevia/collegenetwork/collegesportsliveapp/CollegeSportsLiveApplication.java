/*
 * Sets up shared services at process start and offers app-wide helpers. onCreate creates the event
 * bus and hands it to App, counts the launch in ApplicationSettings, installs the logger, and
 * configures comScore and Omniture tracking. Other code reaches this object through get(context)
 * for the version name, the per-process ad session and a feedback e-mail chooser.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.cydevia.collegenetwork.gamedaylive.lib.util.App;
import com.cydevia.collegenetwork.util.MediaTracker;
import com.cydevia.collegenetwork.util.TrackingHelper;
import com.comscore.analytics.comScore;
import com.squareup.otto.Bus;

import java.util.Random;

public class CollegeSportsLiveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();


        m_bus = new Bus();
        // set the bus for other modules to use
        App.init(m_bus);

        // increment launch count
        ApplicationSettings settings = new ApplicationSettings(this);
        settings.incrementLaunchCount();

        Log.setLogger(new AndroidLogger());

        //**************************************
        // Initialize comScore library
        //**************************************
        comScore.setAppName("cslive");
        comScore.setAppContext(this);

        TrackingHelper.configureAppMeasurement(this, getString(R.string.omniture_rsid), null);
        // Set the school info
        TrackingHelper.setSchoolInfo("cslive", "Sports Live");
        TrackingHelper.setDebug(false);

        // set the media id prefix
        MediaTracker.setMediaIdPrefix("cbscn_cslive:");
    }


    /**
     * Six one-letter session labels; getAdSession picks one of them at random.
     */
    private String[] AD_SESSIONS = { "a", "b", "c", "d", "e", "f" };

    public String getVersionName() {
        String appVersionName;
        // If the package manager cannot find this package, the result is "unknown", so callers get
        // a string instead of an exception.
        try {
            appVersionName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GameDayLiveApplication", "Error in getVersionName ([])", e);
            appVersionName = "unknown";
        }
        return appVersionName;
    }

    private String m_adSession = null;
    /**
     * Chosen lazily on the first call and kept for the life of the process, so every ad request
     * built in one run shares one label, e.g. "c". A new process may draw a different one.
     */
    public String getAdSession() {
        if (m_adSession == null) {
            m_adSession = AD_SESSIONS[new Random().nextInt(AD_SESSIONS.length)];
        }
        return m_adSession;
    }
    /**
     * Casts the application context, so it throws ClassCastException unless the process's
     * Application object is this class.
     */
    public static CollegeSportsLiveApplication get(final Context context) {
        return (CollegeSportsLiveApplication) context.getApplicationContext();
    }

    private Bus m_bus;

    /**
     * Builds a plain-text ACTION_SEND to a fixed feedback address. The body holds the version
     * name, SDK level and device model after a blank line, and a chooser lets the user pick the
     * mail app.
     */
    public void startFeedbackEmail(final Context context) {
        /* Create the Intent */
        // Setup the text body for pertinent app/os info
        String emailBody = "\n";
        String appVer = getVersionName();
        emailBody += "\n Version: " + appVer;
        String deviceOs = Build.VERSION.SDK;
        emailBody += "\n OS API Level: " + deviceOs;
        String deviceName = Build.MODEL;
        emailBody += "\n Device: " +  deviceName;


        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        /* Fill it with Data */
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("User Feedback for %s App", getString(R.string.app_name)));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

        /* Send it off to the Activity-Chooser */
        context.startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
    }


}
