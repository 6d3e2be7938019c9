/*
 * Runs a free audio item through the app under Robolectric. The main screen opens it from the
 * guide, the test hands each service request the app starts to a PlaybackService built with
 * ServiceController, and advancing the main looper drives the shadow MediaPlayer and the service's
 * updates. Assertions read the mini player's labels and scrubber and the messages logged under the
 * ADMS tag. The TestServer rule answers search_media with the item, and setUp registers the stream
 * with ShadowMediaPlayer.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.STREAM;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.logs;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.media;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.openFromGuide;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.PlaybackService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A free audio item from the guide plays in PlaybackService and shows in the mini player.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {
    /**
     * Must match the service's private prefix, which the test cannot read.
     */
    private static final String PREFIX = "com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.";
    @Rule
    public final TestServer m_server = new TestServer();

    @Before
    public void setUp() {
        // is_video "0" and is_free "1" make the item free audio with one stream link.
        m_server.serve("/search_media/", media("0", "1", STREAM));
        // a stream of one minute that takes 100 ms to prepare
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    private static void play(Duration duration) {
        // Advancing the main looper clock also moves the shadow player's position and fires the
        // service's one-second updates.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The system's part: hands the app's next service request to the service. */
    private static void deliver(MainActivity main, ServiceController<PlaybackService> service, String action) {
        // getNextStartedService takes the intent off the queue, so each request is delivered once
        // and in order; the check catches an unexpected request.
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(PREFIX + action, intent.getAction());
        service.withIntent(intent).startCommand(0, 1);
        // Lets the service's broadcasts reach the mini player before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView)main.findViewById(id)).getText().toString();
    }

    /** A tap on the guide's audio link, and the service that plays it. */
    private static ServiceController<PlaybackService> playFromGuide(MainActivity main) {
        openFromGuide(main, "7");
        // The search request is answered by the test server, so the looper is run until the app
        // has started the service.
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedService() != null);
        // Peek, not take, so that deliver below takes this same intent.
        Intent request = shadowOf(main).peekNextStartedService();
        // Only created here; deliver calls onStartCommand.
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class, request).create();
        deliver(main, service, "PLAY_ENTRY");
        return service;
    }

    @Test
    public void guideLinkPlaysTheAudioInTheMiniPlayer() {
        MainActivity main = startMain();
        ServiceController<PlaybackService> service = playFromGuide(main);
        assertEquals("Game", text(main, R.id.txt_media_title));
        assertTrue(logs("ADMS").contains("state cbscn:/Audio/" + STREAM));

        // 100 ms of preparing plus 5000 ms of playing gives position 5000, shown as 00:05.
        play(Duration.ofMillis(5100));
        assertEquals("00:05", text(main, R.id.txt_current_time));
        assertEquals("01:00", text(main, R.id.txt_total_time));
        SeekBar scrubber = main.findViewById(R.id.bar_media_scrubber);
        assertEquals(60000, scrubber.getMax());
        assertEquals(5000, scrubber.getProgress());

        main.findViewById(R.id.btn_play_pause).performClick();
        deliver(main, service, "TOGGLE_PLAY");
        // Paused, so three more seconds still show 00:05.
        play(Duration.ofSeconds(3));
        assertEquals("00:05", text(main, R.id.txt_current_time));
        assertTrue(logs("ADMS").contains("media stop Game at 5.0"));
        main.findViewById(R.id.btn_play_pause).performClick();
        deliver(main, service, "TOGGLE_PLAY");
        assertTrue(logs("ADMS").contains("media play Game at 5.0"));

        SeekBar.OnSeekBarChangeListener seeking = shadowOf(scrubber).getOnSeekBarChangeListener();
        seeking.onStartTrackingTouch(scrubber);
        // The drag is acted out by calling the listener around a setProgress; the SEEK_TO request
        // it causes is then delivered, and the label shows 00:30.
        scrubber.setProgress(30000);
        seeking.onStopTrackingTouch(scrubber);
        deliver(main, service, "SEEK_TO");
        assertEquals("00:30", text(main, R.id.txt_current_time));

        main.findViewById(R.id.btn_close).performClick();
        deliver(main, service, "STOP_PLAYBACK");
        // isStoppedBySelf only shows that stopSelf was called; destroy has to be called here for
        // onDestroy to run.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(logs("ADMS").contains("media close Game"));
        // The title view is gone from the main screen after the service is destroyed.
        assertNull(main.findViewById(R.id.txt_media_title));
    }

    @Test
    public void playingAgainAfterTheEndOpensANewMeasurement() {
        MainActivity main = startMain();
        ServiceController<PlaybackService> service = playFromGuide(main);
        // 61 seconds covers the 100 ms of preparing and the one-minute stream, so completion
        // fires.
        play(Duration.ofSeconds(61));
        assertTrue(logs("ADMS").contains("media complete Game"));
        // Cleared so the checks below see only what the next toggle logs.
        ShadowLog.clear();

        main.findViewById(R.id.btn_play_pause).performClick();
        deliver(main, service, "TOGGLE_PLAY");
        // complete dropped the tracker, so the toggle opens a new one and plays from 0.0.
        assertTrue(logs("ADMS").contains("media open Game"));
        assertTrue(logs("ADMS").contains("media play Game at 0.0"));
    }

    @Test
    public void reopenedMainShowsTheEntryThatPlays() {
        // Started without the main screen; the regex strips the {"media": ...} wrapper, leaving
        // the inner object the service reads as AVMedia.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), PlaybackService.class)
                .setAction(PREFIX + "PLAY_ENTRY")
                .putExtra("MEDIA", media("0", "1", STREAM).replaceFirst("^\\{\"media\":(.*)}$", "$1"));
        Robolectric.buildService(PlaybackService.class, request).create().startCommand(0, 1);
        // 100 ms of preparing plus 2000 ms of playing gives 00:02.
        play(Duration.ofMillis(2100));

        // Main starts after the service's broadcasts were sent, and still shows the playing entry
        // and its position.
        MainActivity main = startMain();
        assertEquals("Game", ((TextView)main.findViewById(R.id.txt_media_title)).getText().toString());
        assertEquals("00:02", text(main, R.id.txt_current_time));
    }
}
