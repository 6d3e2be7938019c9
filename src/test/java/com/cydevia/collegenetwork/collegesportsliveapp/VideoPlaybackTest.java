/*
 * Follows a free video from the guide link, through the interstitial ad step, to MovieActivity and
 * its player controls, checking the measurement calls the player writes to the log. setUp gives
 * every test the same /search_media/ answer. openVideo waits for MainActivity to start an activity
 * and returns that intent, which the tests use to build MovieActivity. prepare hands the video
 * view a one-minute shadow player, so play, pause, completion and replay can be driven by hand.
 * The last test shows that the interstitial is requested only when the last ad is more than eight
 * minutes old.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.STREAM;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.logs;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.media;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.openFromGuide;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.cydevia.collegenetwork.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.Date;

/**
 * A free video item from the guide goes through the interstitial gate to MovieActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    @Rule
    public final TestServer m_server = new TestServer();

    @Before
    public void setUp() {
        m_server.serve("/search_media/", media("1", "1", STREAM));
    }

    private static Intent openVideo(MainActivity main) {
        openFromGuide(main, "7");
        // The interstitial step and the media fetch are asynchronous, and the started intent is
        // the signal that both are done.
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The video view's player, prepared with a stream of one minute. */
    private static MediaPlayer prepare(VideoView video) throws Exception {
        // Registers a 60000 ms duration for exactly this data source. The measurement later logs
        // it as length 60.0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(STREAM);
        player.prepare();
        // The view's own prepared listener is called directly with the prepared player, and after
        // that call the video is playing.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return player;
    }

    @Test
    public void guideLinkPlaysTheVideoAfterTheInterstitialFindsNoAd() throws Exception {
        Intent intent = openVideo(startMain());
        // No ad fills in tests, so the interstitial reports no fill and the video opens right
        // after it.
        assertTrue(logs("Ads").contains("request YOUR_PHONE_INTERSTITIAL_AD_UNIT_ID interstitial []: no fill"));
        assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(logs("ADMS").contains("state cbscn:/Video/" + STREAM));

        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        VideoView video = movie.findViewById(R.id.video_movie);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(STREAM, shadowVideo.getVideoURIString());
        MediaPlayer player = prepare(video);
        assertTrue(video.isPlaying());
        assertTrue(logs("ADMS").contains("media open Game length 60.0 in Android, vars eVar31,eVar38,prop31,prop38"));
        assertTrue(logs("ADMS").contains("eVar38=video"));

        // The play/pause button toggles: the first click pauses and logs a media stop, and the
        // second click resumes.
        movie.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(video.isPlaying());
        assertTrue(logs("ADMS").contains("media stop Game"));
        movie.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(video.isPlaying());

        // Completion logs a media complete and shows the replay button. Replay restarts playback
        // and hides the button again.
        shadowVideo.getOnCompletionListener().onCompletion(player);
        assertTrue(logs("ADMS").contains("media complete Game"));
        View replay = movie.findViewById(R.id.btn_replay);
        assertEquals(View.VISIBLE, replay.getVisibility());
        // Pausing first makes the isPlaying check below prove that replay restarted playback.
        video.pause();
        replay.performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, replay.getVisibility());
    }

    @Test
    public void playPauseAfterTheEndReplaysInANewMeasurement() throws Exception {
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class, openVideo(startMain())).setup();
        MovieActivity movie = controller.get();
        VideoView video = movie.findViewById(R.id.video_movie);
        shadowOf(video).getOnCompletionListener().onCompletion(prepare(video));
        video.pause();
        // Clearing the log means the asserts below see only what the play/pause click and the
        // teardown write.
        ShadowLog.clear();

        // After completion, play/pause acts like replay: it hides the replay button and opens a
        // new measurement, which destroying the activity then closes.
        movie.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, movie.findViewById(R.id.btn_replay).getVisibility());
        assertTrue(logs("ADMS").contains("media open Game"));
        controller.pause().stop().destroy();
        assertTrue(logs("ADMS").contains("media close Game"));
    }

    @Test
    public void noInterstitialWithinEightMinutesOfTheLast() {
        MainActivity main = startMain();
        ApplicationSettings settings = new ApplicationSettings(main);
        // Seven minutes ago is inside the eight-minute gap, so no interstitial is requested. Nine
        // minutes ago is outside it, so one is. The log is not cleared between the two opens.
        settings.setLastAdTime(new Date(System.currentTimeMillis() - 7 * 60 * 1000));
        openVideo(main);
        assertFalse(logs("Ads").contains("INTERSTITIAL"));

        settings.setLastAdTime(new Date(System.currentTimeMillis() - 9 * 60 * 1000));
        openVideo(main);
        assertTrue(logs("Ads").contains("INTERSTITIAL"));
    }
}
