/*
 * Checks MainActivity's screen-level behaviour under Robolectric: ad requests and their targeting
 * on phones and tablets, the menu's external links and feedback mail, and the rating prompt driven
 * by the launch count and a rated flag. The ad checks read the request lines the ad code writes to
 * the log. Links are read from the shadow activity's started intents, and dialogs from the latest
 * alert. launch seeds the default SharedPreferences before starting MainActivity, and click
 * presses a button on whichever alert is newest, so the rating test walks through dialog chains by
 * clicking in order.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.alerts;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.logs;
import static com.cydevia.collegenetwork.collegesportsliveapp.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's ads, menu links and rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void phoneAdsCarryPositionAndSessionAndHideWithoutFill() {
        // Taken before any activity starts. The splash's and the main screen's requests below must
        // all carry this same value.
        String session = CollegeSportsLiveApplication.get(RuntimeEnvironment.getApplication()).getAdSession();
        // The splash runs first, so its opening ad request is in the log too.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = startMain();
        String ads = logs("Ads");
        assertTrue(ads.contains("[Bundle[{pos=opening, session=" + session + "}]]"));
        assertTrue(ads.contains("[Bundle[{pos=title, session=" + session + "}]]"));
        // On a phone, the front-page banner uses the phone ad unit and the 320x50 size.
        assertTrue(ads.contains("request /4177/CSLIVE_Android [320x50] [Bundle[{pos=frontpage, session=" + session + "}]]"));
        // No ad fills in this test, so the banner container ends up hidden.
        assertEquals(View.GONE, main.findViewById(R.id.container_ad).getVisibility());
        assertTrue(main.getActionBar().getCustomView().findViewById(R.id.ad_title) != null);
        // Phones are locked to sensor portrait, while the tablet test below expects no lock.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
    public void tabletBannerTakesTheWidestSizeThatFitsOnEachRotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The widest size that fits is chosen. At 800dp wide that is 768; after rotation the width
        // is 1280dp and 1024 is chosen; at 500dp nothing fits, so the smallest, 600, comes back.
        assertTrue(logs("Ads").contains("request /4177/CSLIVE_Android_Tablet [768x66]"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, controller.get().getRequestedOrientation());

        // The land qualifier turns the screen so its width becomes the longer side.
        // configurationChange delivers that to the same activity, which requests a new banner.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertTrue(logs("Ads").contains("request /4177/CSLIVE_Android_Tablet [1024x66]"));
        // narrower than every size: the smallest
        assertEquals("600x66", AdUtils.getTabletSize(controller.get(), 500).toString());
    }

    @Test
    public void menuLinksOpenTheirUrlsOrTheErrorAlert() {
        MainActivity main = startMain();
        // Items and urls are paired by index. Both support and terms of use open the terms-of-use
        // URL.
        int[] items = { R.id.action_support, R.id.action_terms_of_use, R.id.action_privacy, R.id.action_mua, R.id.action_ads };
        int[] urls = { R.string.url_terms_of_use, R.string.url_terms_of_use, R.string.url_privacy_policy, R.string.url_eula, R.string.url_ad_chocie };
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // Each click's intent is read right after that click, so the loop checks each URL
            // against its own item.
            Intent link = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(main.getString(urls[i]), link.getDataString());
        }

        shadowOf(main).clickMenuItem(R.id.action_feedback);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, whose text carries the version, API level and device
        // lines.
        String body = ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Version: 1.0") && body.contains("OS API Level: 35") && body.contains("Device: "));

        // no browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_privacy);
        assertTrue(alerts().startsWith("Error: "));
    }

    /**
     * commit writes synchronously, so the count and the flag are in place before startMain reads
     * them.
     */
    private static MainActivity launch(int launchCount, boolean rated) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("LAUNCH_COUNT", launchCount).putBoolean("IS_APP_RATED", rated).commit();
        return startMain();
    }

    private static void click(int button) {
        // Presses a button on the newest alert, then idles so its handler runs and any follow-up
        // dialog appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingPromptOnEverySeventhLaunchUntilRated() {
        ApplicationSettings settings = new ApplicationSettings(RuntimeEnvironment.getApplication());
        // A count of 8 brings no prompt, and 14 brings none because the rated flag is set, so no
        // alert exists yet.
        launch(8, false);
        launch(14, true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = launch(7, false);
        assertTrue(alerts().contains("Are you enjoying Sports Guide?"));
        // Answering yes, then the neutral button on the follow-up dialog, leaves the app unrated,
        // so the prompt can come back.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(settings.isAppRated());

        launch(7, false);
        click(AlertDialog.BUTTON_POSITIVE);
        // Answering yes, then the negative button on the follow-up, still marks the app rated, so
        // it will not ask again.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(settings.isAppRated());

        main = launch(7, false);
        // Answering yes, then yes on the review dialog, marks the app rated and opens the store
        // page for this package.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alerts().contains("review Sports Guide"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isAppRated());
        assertEquals("market://details?id=com.cydevia.collegenetwork.collegesportsliveapp", shadowOf(main).getNextStartedActivity().getDataString());

        main = launch(7, false);
        // Answering no leads to an apology dialog. Its positive button opens a mail chooser
        // addressed to the feedback address and leaves the rated flag unset.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(alerts().contains("We're sorry to hear that."));
        click(AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@support.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(settings.isAppRated());
    }
}
