/*
 * Drives MainActivity's login dialog under Robolectric against a local TestServer that answers
 * /ajax_login/ with canned JSON. setUp starts a fresh MainActivity for each test and wraps it in
 * ApplicationSettings, so tests can read back the stored token and name. signIn opens the dialog
 * from the menu, send fills and submits it, and login waits until the answer hides the progress
 * bar. The tests cover refusals, answers that arrive after the dialog or activity went away,
 * storing and clearing the user, and the dialog's links.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.alerts;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.guide;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.logs;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.menuShows;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.collegenetwork.TestServer;
import com.cydevia.collegenetwork.util.TrackingHelper;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign in and out from the menu, through the login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Each test gets its own server: serve registers the canned answer for a path, and requests
     * holds what the app sent, as the asserts below count and inspect it.
     */
    @Rule
    public final TestServer m_server = new TestServer();
    private MainActivity m_main;
    private ApplicationSettings m_settings;

    @Before
    public void setUp() {
        m_main = startMain();
        // Used only to read back what a login stores or a sign-out clears, such as the access
        // token and first name.
        m_settings = new ApplicationSettings(m_main);
    }

    /**
     * While a token is stored, the same menu item signs out instead, as the sign-out test shows.
     * Idling the main looper lets the fragment transaction run, so the LOGIN fragment exists
     * before its dialog is fetched.
     */
    private static Dialog signIn(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_login);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment)main.getFragmentManager().findFragmentByTag("LOGIN")).getDialog();
    }

    /** Taps login with these fields, and gives the progress bar that the answer hides. */
    private View send(Dialog dialog, String email, String password) {
        ((EditText)dialog.findViewById(R.id.txt_email)).setText(email);
        ((EditText)dialog.findViewById(R.id.txt_password)).setText(password);
        // The click only starts the request and the answer comes later, so callers wait on the
        // returned progress bar instead of asserting right away.
        dialog.findViewById(R.id.btn_login).performClick();
        return dialog.findViewById(R.id.dialogProgressBar);
    }

    private void login(Dialog dialog, String email, String password) {
        View progress = send(dialog, email, password);
        // Polls instead of idling for a fixed time, so the wait ends as soon as the answer is
        // handled. The condition also holds when no request was sent, as with an empty field.
        TestServer.idleUntil(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void emptyFieldsAndRefusalsShowAnAlert() {
        // All three attempts get this refusal, but only the last one reaches the server, because
        // the first two are stopped for an empty field.
        m_server.serve("/ajax_login/", "{\"success_flag\":false,\"message\":\"Wrong password\"}");
        Dialog dialog = signIn(m_main);
        login(dialog, "", "secret");
        // The empty-email alert is dismissed and the looper idled before the next attempt. The
        // login dialog itself stays open throughout.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        login(dialog, "pat@mail.example", "");
        login(dialog, "pat@mail.example", "secret");
        // Two local checks give the generic text, then the server's own message follows the same
        // prefix.
        assertEquals("LOGIN FAILED: INVALID EMAIL OR PASSWORD\n"
                + "LOGIN FAILED: INVALID EMAIL OR PASSWORD\n"
                + "LOGIN FAILED: Wrong password\n", alerts());
        // Only the attempt with both fields filled made a request. A refusal leaves no token and
        // keeps the dialog open for another try.
        assertEquals(1, m_server.requests.size());
        assertNull(m_settings.getUserAccessToken());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void answersAfterTheDialogWentAwayAreTakenQuietly() {
        // a refusal after the user closed the dialog
        m_server.serve("/ajax_login/", "{\"success_flag\":false,\"message\":\"Wrong password\"}");
        // send returns before the answer arrives, so the dialog can be closed while the request is
        // still in flight.
        View progress = send(signIn(m_main), "pat@mail.example", "secret");
        ((DialogFragment)m_main.getFragmentManager().findFragmentByTag("LOGIN")).dismiss();
        // Makes the dismiss take effect now rather than on a later looper pass, so the refusal
        // really arrives after the dialog is gone.
        m_main.getFragmentManager().executePendingTransactions();
        TestServer.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("", alerts());

        // a success after a rotation
        m_server.serve("/ajax_login/", "{\"cookie\":\"token-1\",\"name\":\"Pat\",\"success_flag\":true}");
        // A separate activity from m_main, so recreate can tear down the very activity that sent
        // the request.
        ActivityController<MainActivity> rotating = Robolectric.buildActivity(MainActivity.class).setup();
        View rotatedProgress = send(signIn(rotating.get()), "pat@mail.example", "secret");
        // Destroys and rebuilds the activity holding the dialog while the request is in flight.
        // The success must still be stored afterwards.
        rotating.recreate();
        TestServer.idleUntil(() -> rotatedProgress.getVisibility() == View.GONE);
        // Read through m_main's settings, not the recreated activity's, and the stored token still
        // shows.
        assertEquals("token-1", m_settings.getUserAccessToken());
    }

    @Test
    public void signInStoresTheUserAndSignOutClearsIt() {
        // Tracking is configured first, so the login and log-out events can be found in the log
        // afterwards.
        TrackingHelper.configureAppMeasurement(m_main, "rsid-example", "kochava-app");
        m_server.serve("/ajax_login/", "{\"cookie\":\"token-1\",\"name\":\"Pat\",\"success_flag\":true}");
        Dialog dialog = signIn(m_main);
        login(dialog, "pat@mail.example", "secret");

        // the password goes in the body, not in the address
        RecordedRequest request = m_server.requests.get(0);
        // The email is URL-encoded into the query (the @ becomes %40) after fixed parameters,
        // while the password travels only as the form body.
        assertEquals("POST /ajax_login/?stay_signed_in=1&src=mobileapp&action=process&school_code=cslive&email=pat%40mail.example",
                request.getMethod() + " " + request.getPath());
        assertEquals("password=secret", request.getBody().readUtf8());
        // A success closes the dialog, stores the token and name, switches the menu to Sign Out
        // and reloads the guide with hidepremiumfree=true.
        assertFalse(dialog.isShowing());
        assertEquals("token-1", m_settings.getUserAccessToken());
        assertEquals("Pat", m_settings.getUserFirstName());
        assertTrue(menuShows(m_main, "Sign Out"));
        assertEquals("http://www.programguide.example/cslapp/?hidepremiumfree=true", shadowOf(guide(m_main)).getLastLoadedUrl());
        assertTrue(logs("Kochava").contains("event login"));

        // While signed in, the same menu item signs out with no dialog. Idling lets the menu and
        // the guide update.
        shadowOf(m_main).clickMenuItem(R.id.action_login);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(m_settings.getUserAccessToken());
        assertTrue(menuShows(m_main, "Sign In"));
        assertFalse(menuShows(m_main, "Sign Out"));
        assertEquals("http://www.programguide.example/cslapp/?hidepremiumfree=false", shadowOf(guide(m_main)).getLastLoadedUrl());
        assertTrue(logs("Kochava").contains("event log_out"));
    }

    @Test
    public void dialogShowsTheVersionAndOpensItsLinks() {
        Dialog dialog = signIn(m_main);
        assertEquals("1.0", ((TextView)dialog.findViewById(R.id.txt_version)).getText().toString());
        // Both links start view intents on the main activity, so the order of these two clicks
        // decides the order in which the intents are read below.
        dialog.findViewById(R.id.btn_subscribe).performClick();
        dialog.findViewById(R.id.txt_forgot_password).performClick();
        // the latest first
        Intent forgotPassword = shadowOf(m_main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgotPassword.getAction());
        assertEquals(m_main.getString(R.string.url_forgot_password), forgotPassword.getDataString());
        assertEquals(m_main.getString(R.string.url_subscribe), shadowOf(m_main).getNextStartedActivity().getDataString());
    }
}
