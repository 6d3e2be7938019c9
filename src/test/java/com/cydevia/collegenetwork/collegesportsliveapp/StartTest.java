/*
 * Checks the application start and the splash screen. Creating the application sets up its event
 * bus, launch counter and analytics; the launcher intent opens SplashActivity; and the splash
 * starts MainActivity once, after three seconds of main-looper time. Time is advanced with idleFor
 * on the main looper, so the splash's delayed hand-off can be probed just before and just after it
 * fires.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.logs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cydevia.collegenetwork.gamedaylive.lib.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationSetsUpAndTheSplashOpensTheGuide() {
        Application application = RuntimeEnvironment.getApplication();
        assertNotNull(App.getInstance().getBus());
        // Creating the application counted this run, so this test process sees a count of 1.
        assertEquals(1, new ApplicationSettings(application).getLaunchCount());
        assertTrue(logs("comScore").contains("app name cslive"));

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the library's log goes to Android's
        assertTrue(logs("SplashActivity").contains("onCreate"));

        // At 2900 ms nothing has started. Another 100 ms, 3000 ms in all, fires the hand-off,
        // which also finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash sent. No token is stored yet, so the guide loads with
        // hidepremiumfree=false.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView guide = main.findViewById(R.id.web_view);
        assertEquals("http://www.programguide.example/cslapp/?hidepremiumfree=false", shadowOf(guide).getLastLoadedUrl());
        // the tracking configuration: server and report suite from the resources
        assertTrue(logs("ADMS").contains("state cbscn:/ to metrics.example/rsid-example"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSplashPausedAndResumedOpensTheGuideOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // After 1000 ms of running and 2500 ms paused, 3500 ms have passed but nothing has
        // started, so the countdown does not complete while paused. After resume there is exactly
        // one MainActivity start and no second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
