// Stand-in for the Kochava tracker. There is no server: it keeps its app id and debug flags, and
// logs each event that it would send.
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

public class Feature {
    private static boolean s_debug;
    private static boolean s_errorDebug;

    private final Context m_context;
    private final String m_appId;

    public Feature(Context context, String appId) {
        m_context = context;
        m_appId = appId;
    }

    public static void enableDebug(boolean debug) {
        // Only stored; unlike Kochava's, this logging never reads it.
        s_debug = debug;
    }

    public static void setErrorDebug(boolean errorDebug) {
        s_errorDebug = errorDebug;
    }

    public void event(String name, String data) {
        Log.i("Kochava", String.format("event %s %s for %s", name, data, m_appId));
    }
}
