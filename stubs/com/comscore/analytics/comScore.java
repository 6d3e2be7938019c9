// Stand-in for the comScore library. There is no server: it keeps the app name and context that
// it is given, and logs them.
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore {
    private static String s_appName;
    private static Context s_appContext;

    public static void setAppName(String appName) {
        s_appName = appName;
        Log.i("comScore", "app name " + appName);
    }

    public static void setAppContext(Context appContext) {
        s_appContext = appContext;
        Log.i("comScore", "app context " + appContext.getPackageName());
    }
}
