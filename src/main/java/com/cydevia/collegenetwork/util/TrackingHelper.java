/*
 * Holds static analytics configuration and sends app-state and event reports to two trackers: the
 * analytics library's shared measurement instance and an optional Feature instance.
 * configureAppMeasurement must be called first, since it stores the context, report suite ids and
 * Feature object that the other methods read. setSchoolInfo supplies values stamped on each
 * app-state report. Every Feature call is skipped when no app id was given, while app-state
 * reports are sent regardless.
 */
package com.cydevia.collegenetwork.util;

import android.content.Context;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.cydevia.collegenetwork.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.google.common.base.Splitter;
import com.kochava.android.tracker.Feature;

import java.util.Hashtable;

public class TrackingHelper {

    private static String reportSuiteIDs;

    private static String primaryRSID;

    private static String schoolCode;

    private static String schoolName;

    private static Feature feature;

    private static Context theContext;

    /**
     * Initialize analytics services
     */
    public static void configureAppMeasurement(Context context, String reportSuiteIDs, String kochavaAppId) {

        theContext = context;

        ADMS_Measurement lib = ADMS_Measurement.sharedInstance(context);

        TrackingHelper.reportSuiteIDs = reportSuiteIDs;

        if (kochavaAppId != null) {
            feature = new Feature(context, kochavaAppId);
        }

        // Keeps only the first comma-separated id, so "a,b" yields "a"; a value with no comma is
        // used whole.
        primaryRSID = Splitter.on(',').split(TrackingHelper.reportSuiteIDs).iterator().next();

        String omnitureServer =  context.getString(R.string.omniture_server);
        lib.configureMeasurement(TrackingHelper.reportSuiteIDs, omnitureServer);

    }

    /**
     * Turn debug mode on and off
     */
    public static void setDebug(boolean debugMode) {
        Feature.enableDebug(debugMode);
        Feature.setErrorDebug(debugMode);

        // Uses the context saved by configureAppMeasurement, so call this after it.
        ADMS_Measurement lib = ADMS_Measurement.sharedInstance(theContext);
        lib.setDebugLogging(debugMode);
    }

    /**
     * Set school specific information for tracking. This information will be included in all calls.
     */
    public static void setSchoolInfo(String schoolCode, String schoolName) {
        TrackingHelper.schoolCode = schoolCode;
        TrackingHelper.schoolName = schoolName;
    }

    /**
     * Track a custom app state.
     */
    public static void trackCustomAppState(String customValue) {
        ADMS_Measurement s = ADMS_Measurement.sharedInstance();

        Hashtable<String, Object> customVars = new Hashtable<String, Object>();

        // Clearing first stops variables set by an earlier report from carrying into this one.
        s.clearVars();

        s.setEvar(1, "cbssn-live_app_android");
        s.setProp(1, "cbssn-live_app_android");
        s.setEvar(3, "native app");
        s.setProp(3, "native app");

        s.setEvar(5, primaryRSID);
        s.setProp(5, primaryRSID);

        // Dynamic variable: fills prop9 with the request's User-Agent
        s.setProp(9, "D=User-Agent");

        // Before setSchoolInfo is called both parts are null and format as the text "null", giving
        // "cbscn-null|null".
        s.setEvar(66, String.format("cbscn-%s|%s", schoolCode, schoolName));
        s.setProp(66, String.format("cbscn-%s|%s", schoolCode, schoolName));

        s.trackAppState("cbscn:" + customValue);

        if (feature != null) {
            feature.event("HardStart", customValue);
        }
    }

    /**
     * Track a login event
     */
    public static void trackLogin(String user) {
        if (feature != null) {
            feature.event("login", null);
        }
    }

    /**
     * Track a logout event
     */
    public static void trackLogout() {
        if (feature != null) {
            feature.event("log_out", null);
        }
    }

    /**
     * Track audio or video playback.
     */
    public static void trackMediaPlay(AVMedia media) {

        String mediaType = media.isAudio() ? "Audio" : "Video";
        // The path becomes "/Audio/" or "/Video/" followed by the best-quality URL, so the
        // reported app state reads "cbscn:/Video/" plus that URL.
        String customValue = String.format("/%s/%s", mediaType, media.getBestQualityMediaUrl());
        trackCustomAppState(customValue);

        if (feature != null) {
            String eventName = media.isVideo() ? "ClipStarted" : "AudioStarted";
            feature.event(eventName, media.toKochavaEventData());
        }
    }

    /**
     * Sends only a Feature end event, with no app-state report, and sends nothing when Feature was
     * not configured.
     */
    public static void trackMediaComplete(AVMedia media) {

        if (feature != null) {
            String eventName = media.isVideo() ? "ClipEnded" : "AudioEnded";
            feature.event(eventName, media.toKochavaEventData());
        }
    }

}
