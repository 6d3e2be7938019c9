/*
 * Plays one audio entry at a time with a MediaPlayer, driven by intents that reach onStartCommand.
 * PLAY_ENTRY releases any earlier player, reads the entry from JSON, prepares the new player
 * asynchronously and announces the entry with a sticky CHANGE broadcast. onPrepared then starts
 * playback and a MediaTracker, and m_updateTask broadcasts duration, position, buffered time and
 * playing state. TOGGLE_PLAY and SEEK_TO are ignored until the player is prepared. STOP_PLAYBACK
 * stops the service, and onDestroy releases the player and removes both sticky broadcasts.
 */
package com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.cydevia.collegenetwork.util.MediaTracker;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Plays one audio entry at a time for the mini player. Requests come in as intents whose actions
 * start with PREFIX; the entry and its progress go out as sticky CHANGE and UPDATE broadcasts.
 */
public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Every action name and extra key below starts with this prefix, so senders and receivers must
     * build the same full strings.
     */
    private static final String PREFIX = "com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.";
    private static final String ACTION_CHANGE = PREFIX + "CHANGE";
    private static final String ACTION_UPDATE = PREFIX + "UPDATE";

    /**
     * Created with the thread that builds the service, so m_updateTask runs there along with the
     * MediaPlayer callbacks.
     */
    private final Handler m_handler = new Handler();
    private MediaPlayer m_player;
    private AVMedia m_avMedia;
    // Set once the player is prepared, and dropped after complete so that close is not sent again.
    private MediaTracker m_mediaTracker;
    /**
     * False from play until onPrepared, and reset by releasePlayer; while it is false, TOGGLE_PLAY
     * and SEEK_TO do nothing.
     */
    private boolean m_prepared;
    /**
     * Last percent reported by onBufferingUpdate, 0 to 100.
     */
    private int m_bufferedPercent;

    // Sends an update now, and again each second while playing.
    private final Runnable m_updateTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending copy first keeps at most one update scheduled, although several
            // callbacks call run directly.
            m_handler.removeCallbacks(this);
            Intent update = new Intent(ACTION_UPDATE);
            int duration = m_player.getDuration();
            update.putExtra(PREFIX + "DURATION", duration);
            update.putExtra(PREFIX + "POSITION", m_player.getCurrentPosition());
            // Buffered percent turned into milliseconds: a duration of 60000 at 25 percent gives
            // 15000.
            update.putExtra(PREFIX + "DOWNLOADED", duration * m_bufferedPercent / 100);
            update.putExtra(PREFIX + "IS_PLAYING", m_player.isPlaying());
            // Sticky, so a receiver registered later gets the latest progress at once.
            sendStickyBroadcast(update);
            if (m_player.isPlaying()) {
                m_handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if ((PREFIX + "PLAY_ENTRY").equals(action)) {
            play(intent.getStringExtra("MEDIA"));
        } else if ((PREFIX + "TOGGLE_PLAY").equals(action) && m_prepared) {
            // Read before pause or start so the tracker gets the position the toggle happened at,
            // in whole seconds.
            int seconds = m_player.getCurrentPosition() / 1000;
            if (m_player.isPlaying()) {
                m_player.pause();
                if (m_mediaTracker != null) {
                    m_mediaTracker.stop(seconds);
                }
            } else {
                m_player.start();
                if (m_mediaTracker != null) {
                    m_mediaTracker.play(seconds);
                } else {
                    // complete dropped the tracker, so playing again opens a new measurement from 0
                    m_mediaTracker = new MediaTracker(m_avMedia);
                    m_mediaTracker.onPrepared(m_player, 0);
                }
            }
            m_updateTask.run();
        } else if ((PREFIX + "SEEK_TO").equals(action) && m_prepared) {
            // No update is sent here; onSeekComplete sends it once the player has moved.
            m_player.seekTo(intent.getIntExtra(PREFIX + "SEEK_TO", 0));
        } else if ((PREFIX + "STOP_PLAYBACK").equals(action)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void play(String mediaJson) {
        releasePlayer();
        // Clears the previous entry's progress so it is not shown against the new entry before the
        // first update arrives.
        removeStickyBroadcast(new Intent(ACTION_UPDATE));
        m_avMedia = new Gson().fromJson(mediaJson, AVMedia.class);
        m_player = new MediaPlayer();
        m_player.setOnPreparedListener(this);
        m_player.setOnCompletionListener(this);
        m_player.setOnBufferingUpdateListener(this);
        m_player.setOnSeekCompleteListener(this);
        try {
            m_player.setDataSource(m_avMedia.getBestQualityMediaUrl());
            m_player.prepareAsync();
        } catch (IOException e) {
            Log.e("PlaybackService", "Error in play ([mediaJson])", e);
        }

        Intent change = new Intent(ACTION_CHANGE);
        // The JSON is passed on exactly as received.
        change.putExtra("MEDIA", mediaJson);
        sendStickyBroadcast(change);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        m_prepared = true;
        mediaPlayer.start();
        m_mediaTracker = new MediaTracker(m_avMedia);
        m_mediaTracker.onPrepared(mediaPlayer, 0);
        // Sends the first update; because the player is now playing, the task keeps repeating each
        // second.
        m_updateTask.run();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The null check makes complete go out once per measurement, even if completion is
        // reported again.
        if (m_mediaTracker != null) {
            m_mediaTracker.complete(mediaPlayer.getCurrentPosition() / 1000);
            m_mediaTracker = null;
        }
        // This last update carries IS_PLAYING false, so the task does not reschedule itself.
        if (m_prepared) {
            m_updateTask.run();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        m_updateTask.run();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Nothing is broadcast here; the value shows in the next update.
        m_bufferedPercent = percent;
    }

    private void releasePlayer() {
        // Removed before the player is released, because the task reads m_player.
        m_handler.removeCallbacks(m_updateTask);
        if (m_mediaTracker != null) {
            // A measurement still open is closed; one already completed was set to null in
            // onCompletion.
            m_mediaTracker.close();
            m_mediaTracker = null;
        }
        if (m_player != null) {
            m_player.release();
            m_player = null;
        }
        m_prepared = false;
        m_bufferedPercent = 0;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        // Removing both sticky broadcasts means a receiver registered after this sees no entry.
        removeStickyBroadcast(new Intent(ACTION_CHANGE));
        removeStickyBroadcast(new Intent(ACTION_UPDATE));
        super.onDestroy();
    }
}
