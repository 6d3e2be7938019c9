// Stand-in for Adobe's media measurement. There is no server: each open, play, stop, complete and
// close calls the delegate's monitor, then logs the hit with the media name, the offset and the
// variables that the monitor set.
package com.adobe.adms.mediameasurement;

import android.util.Log;

import com.adobe.adms.measurement.ADMS_Measurement;

import java.util.Hashtable;

public class ADMS_MediaMeasurement {
    private static ADMS_MediaMeasurement s_instance;

    public Hashtable<String, Object> contextDataMapping;
    public String trackMilestones;
    public boolean segmentByMilestones;
    public String trackOffsetMilestones;
    public int trackSeconds;
    public String trackVars;
    public ADMS_MediaMeasurementDelegate delegate;

    public static synchronized ADMS_MediaMeasurement sharedInstance() {
        if (s_instance == null) {
            s_instance = new ADMS_MediaMeasurement();
        }
        return s_instance;
    }

    public void open(String name, double length, String playerName) {
        track(String.format("open %s length %s in %s", name, length, playerName));
    }

    public void play(String name, double offset) {
        track(String.format("play %s at %s", name, offset));
    }

    public void stop(String name, double offset) {
        track(String.format("stop %s at %s", name, offset));
    }

    public void complete(String name, double offset) {
        track(String.format("complete %s at %s", name, offset));
    }

    public void close(String name) {
        track("close " + name);
    }

    /**
     * Sends nothing; the real library posts media hits.
     */
    private void track(String hit) {
        ADMS_Measurement s = ADMS_Measurement.sharedInstance();
        if (delegate != null) {
            delegate.ADMS_MediaMeasurementMonitor(s, new ADMS_MediaState());
        }
        Log.i("ADMS", String.format("media %s, vars %s %s", hit, trackVars, s));
    }
}
