// Stand-in for Adobe's app measurement library. There is no server: it keeps its configuration
// and variables, and logs each hit that it would send, with its variables.
package com.adobe.adms.measurement;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ADMS_Measurement {
    private static ADMS_Measurement s_instance;

    private Context m_context;
    private String m_reportSuiteIDs;
    private String m_trackingServer;
    private boolean m_debugLogging;
    private final Map<String, String> m_vars = new TreeMap<String, String>();

    public static synchronized ADMS_Measurement sharedInstance() {
        if (s_instance == null) {
            s_instance = new ADMS_Measurement();
        }
        return s_instance;
    }

    public static ADMS_Measurement sharedInstance(Context context) {
        ADMS_Measurement measurement = sharedInstance();
        measurement.m_context = context;
        return measurement;
    }

    public void configureMeasurement(String reportSuiteIDs, String trackingServer) {
        m_reportSuiteIDs = reportSuiteIDs;
        m_trackingServer = trackingServer;
    }

    public void setDebugLogging(boolean debugLogging) {
        m_debugLogging = debugLogging;
    }

    public void clearVars() {
        m_vars.clear();
    }

    public void setEvar(int number, String value) {
        m_vars.put("eVar" + number, value);
    }

    public void setProp(int number, String value) {
        m_vars.put("prop" + number, value);
    }

    /**
     * Only logs here; the real library sends a hit.
     */
    public void trackAppState(String state) {
        Log.i("ADMS", "state " + state + " " + this);
    }

    /**
     * The hit's destination and variables, as a hit would carry them.
     */
    @Override
    public String toString() {
        return String.format("to %s/%s %s", m_trackingServer, m_reportSuiteIDs, m_vars);
    }
}
