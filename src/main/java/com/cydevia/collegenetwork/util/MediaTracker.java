/*
 * Reports playback of one AVMedia item to the analytics library's shared media-measurement
 * instance. onPrepared must run first: it picks milestone settings from the player's duration,
 * installs a callback that tags each report with media id and type, then opens and starts the
 * session under the event title. play, stop, complete and close all address that same title, and
 * complete also hands off to TrackingHelper. Because the measurement instance is shared, the
 * settings and callback from one tracker replace those of any earlier one.
 */
package com.cydevia.collegenetwork.util;

import android.media.MediaPlayer;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurementDelegate;
import com.adobe.adms.mediameasurement.ADMS_MediaState;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;

import java.util.Hashtable;

public class MediaTracker {

    private AVMedia m_media = null;
    private MediaPlayer player;
    /**
     * Static and read each time the callback runs, so it needs to be set before playback reports
     * go out; it is prepended to the media's id.
     */
    private static String mediaIdPrefix;

    public static void setMediaIdPrefix(String mediaIdPrefix) {
        MediaTracker.mediaIdPrefix = mediaIdPrefix;
    }

    private final ADMS_MediaMeasurement m_mediaMeasurement;

    public MediaTracker(AVMedia media) {
        m_media = media;
        m_mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();
    }

    public void onPrepared(MediaPlayer mediaPlayer, int start) {
        this.player = mediaPlayer;

        Hashtable<String, Object> contextDataMapping = new Hashtable<String, Object>();
        contextDataMapping.put("a.media.name", "eVar25,prop25");
        contextDataMapping.put("a.media.segment", "eVar39");
        contextDataMapping.put("a.media.timePlayed", "event57");
        contextDataMapping.put("a.media.view", "event52");
        contextDataMapping.put("a.media.segmentView", "event59");
        contextDataMapping.put("a.media.complete", "event58");

        // A positive duration means a known-length item, tracked by 25, 50 and 75 percent
        // milestones with segments split at them; otherwise offset milestones and a trackSeconds
        // of 60 are used instead.
        if (player.getDuration() > 0) {
            Hashtable<String, Object> milestoneMapping = new Hashtable<String, Object>();
            milestoneMapping.put("25", "event53");
            milestoneMapping.put("50", "event54");
            milestoneMapping.put("75", "event55");
            contextDataMapping.put("a.media.milestones", milestoneMapping);

            m_mediaMeasurement.contextDataMapping = contextDataMapping;
            m_mediaMeasurement.trackMilestones = "25,50,75";
            m_mediaMeasurement.segmentByMilestones = true;

        } else {
            m_mediaMeasurement.contextDataMapping = contextDataMapping;
            m_mediaMeasurement.trackOffsetMilestones = "15,30,45";
            m_mediaMeasurement.trackSeconds = 60;
        }

        // Live is decided by a duration of 0 or less: the player reports -1 when a live stream
        // has none. Live media also falls into the offset branch above.
        final boolean isLive = mediaPlayer.getDuration() <= 0;

        ADMS_MediaMeasurement.sharedInstance().delegate = new ADMS_MediaMeasurementDelegate() {
            @Override
            public void ADMS_MediaMeasurementMonitor(ADMS_Measurement s, ADMS_MediaState a_state) {
                // Runs on every monitor callback. The type label comes from isVideo and the isLive
                // flag captured at prepare time, giving one of four values such as "live audio".
                m_mediaMeasurement.trackVars = "eVar31,eVar38,prop31,prop38";

                String media_id = mediaIdPrefix + m_media.media_id;
                s.setEvar(31, media_id);
                s.setProp(31, media_id);

                String mediaType = "";
                if (m_media.isVideo()) {
                    if (isLive)
                        mediaType = "live video";
                    else
                        mediaType = "video";
                } else {
                    if (isLive)
                        mediaType = "live audio";
                    else
                        mediaType = "audio";
                }

                s.setEvar(38, mediaType);
                s.setProp(38, mediaType);
            }
        };

        // Duration is in milliseconds, so 90500 becomes 90, and a live stream's -1 becomes 0
        // through integer division.
        m_mediaMeasurement.open(m_media.event_title, player.getDuration() / 1000, "Android");
        m_mediaMeasurement.play(m_media.event_title, start);
    }

    public void close() {
        m_mediaMeasurement.close(m_media.event_title);
    }

    public void play(int currentTimeSecs) {
        m_mediaMeasurement.play(m_media.event_title, currentTimeSecs);
    }

    public void stop(int currentTimeSecs) {
        m_mediaMeasurement.stop(m_media.event_title, currentTimeSecs);
    }

    /**
     * Unlike close, this marks the item complete first and then sends the end event through
     * TrackingHelper.
     */
    public void complete(int currentTimeSecs) {
        m_mediaMeasurement.complete(m_media.event_title, currentTimeSecs);
        m_mediaMeasurement.close(m_media.event_title);

        TrackingHelper.trackMediaComplete(m_media);
    }
}
