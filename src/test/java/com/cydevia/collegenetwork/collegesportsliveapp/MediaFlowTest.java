/*
 * Opens guide item 7 in MainActivity and follows the app as it fetches the media, asks for a
 * login, checks the subscription, and then either starts playback or shows an alert. Each test
 * sets the TestServer's answers for /search_media/, /ajax_login/ and /ajax_psp/. open waits until
 * the app is no longer busy before any assert runs. A path with no canned answer gets a 404, and a
 * closed server gives a network failure, which the error test relies on.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.STREAM;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.alerts;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.busy;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.guide;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.media;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.menuShows;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.openFromGuide;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.cydevia.collegenetwork.TestServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Open media from the guide, with its login, subscription and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaFlowTest {
    @Rule
    public final TestServer m_server = new TestServer();
    private MainActivity m_main;

    @Before
    public void setUp() {
        m_main = startMain();
    }

    private void open() {
        // busy is polled because the fetch, and any follow-up request, complete on later looper
        // passes.
        openFromGuide(m_main, "7");
        TestServer.idleUntil(() -> !busy());
    }

    @Test
    public void guideLinkFetchesTheMediaById() {
        m_server.serve("/search_media/", media("1", "1", null));
        open();
        // The id from the guide link becomes the media_id query parameter, after the fixed ioshls
        // and school parameters.
        assertTrue(m_server.paths().contains("/search_media/?ioshls=y&school=cslive&media_id=7"));
    }

    @Test
    public void loginComesFirstThenTheSameMediaIsValidatedAndPlays() {
        // With no token stored, the media needs a login first. After the login, the same media is
        // checked against the subscription service and played.
        m_server.serve("/search_media/", media("0", "0", STREAM))
                .serve("/ajax_login/", "{\"cookie\":\"token-1\",\"name\":\"Pat\",\"success_flag\":true}")
                .serve("/ajax_psp/", "{\"subscription\":\"Y\"}");
        open();

        DialogFragment login = (DialogFragment)m_main.getFragmentManager().findFragmentByTag("LOGIN");
        Dialog dialog = login.getDialog();
        ((EditText)dialog.findViewById(R.id.txt_email)).setText("pat@mail.example");
        ((EditText)dialog.findViewById(R.id.txt_password)).setText("secret");
        dialog.findViewById(R.id.btn_login).performClick();
        // Waiting for the started service covers the whole chain: the login answer, the
        // subscription check and the start of playback.
        TestServer.idleUntil(() -> shadowOf(m_main).peekNextStartedService() != null);

        // The subscription request carries the media's link ids joined by an encoded comma
        // (11%2C12), plus the token and first name the login just stored.
        assertTrue(m_server.paths().contains("/ajax_psp/?format=json&psp_action=check_user_subs&siteID=&psp_info=&school=cslive&lids=11%2C12&user=token-1&first_name=Pat"));
        // Afterwards nothing is loading, and the login dialog is either gone or no longer showing.
        assertFalse(busy() || login.getDialog() != null && login.getDialog().isShowing());
        Intent play = shadowOf(m_main).getNextStartedService();
        assertEquals("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.PLAY_ENTRY", play.getAction());
        assertEquals("http://www.programguide.example/cslapp/?hidepremiumfree=true", shadowOf(guide(m_main)).getLastLoadedUrl());
        assertTrue(menuShows(m_main, "Sign Out"));
    }

    @Test
    public void withoutSubscriptionPleaseSubscribeShows() {
        // A token stored before opening skips the login step, so the subscription check runs at
        // once.
        new ApplicationSettings(m_main).setUserAccessToken("token-1");
        m_server.serve("/search_media/", media("1", "0", STREAM)).serve("/ajax_psp/", "{\"subscription\":\"N\"}");
        open();
        // A subscription answer of N shows the subscribe alert and starts no activity.
        assertTrue(alerts().startsWith("Please Subscribe: "));
        assertTrue(m_server.paths().contains("user=token-1"));
        assertNull(shadowOf(m_main).getNextStartedActivity());
    }

    @Test
    public void mediaWithoutStreamTellsWhenItStarts() {
        // Today's date in the New York zone gives a message with only the time. Any other date
        // adds the weekday and date, and a media with neither gives the generic error.
        String today = DateTime.now(DateTimeZone.forID("America/New_York")).toString("MM/dd/yyyy");
        m_server.serve("/search_media/", "{\"media\":{\"media_date\":\"" + today + "\",\"media_time\":\"7:00 PM\"}}");
        open();
        m_server.serve("/search_media/", "{\"media\":{\"media_date\":\"09/06/2025\",\"media_time\":\"7:00 PM\"}}");
        open();
        m_server.serve("/search_media/", "{\"media\":{}}");
        open();
        assertEquals("Media not available: Broadcast will start at 7:00 PM\n"
                + "Media not available: Broadcast will start on Sat, Sep 6 at 7:00 PM\n"
                + "Error: Media not available.\n", alerts());
    }

    @Test
    public void serverErrorsShowOneAlertAndCloseTheLoadingDialog() throws Exception {
        // Both opens against this 500 answer add up to a single 500 line in the alerts checked at
        // the end.
        m_server.serve("/search_media/", 500, "");
        open();
        open();
        // the subscription check fails too: the server has no ajax_psp
        new ApplicationSettings(m_main).setUserAccessToken("token-1");
        m_server.serve("/search_media/", media("1", "0", STREAM));
        open();
        // Closing the server makes the next request fail without any response, which gives the
        // network message.
        m_server.close();
        open();
        assertEquals("Error: 500 Error\n"
                + "Error: 404 Error\n"
                + "Error: Failed to get a response. Please check your network and try again.\n", alerts());
    }
}
