package com.cydevia.collegenetwork.collegesportsliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * What the app's tests share: the main screen, its guide, its alerts and the stand-ins' logs.
 */
class AppTests {
    /**
     * Not a reachable host. Tests register it with ShadowMediaPlayer.
     */
    static final String STREAM = "http://stream.example/game";

    static String logs(String tag) {
        StringBuilder logs = new StringBuilder();
        // ShadowLog keeps every message of the test for this tag, so a test clears it to look at
        // later messages alone.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.append(item.msg).append('\n');
        }
        return logs.toString();
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the activity posted during setup, such as the guide's first load.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static WebView guide(MainActivity main) {
        return main.findViewById(R.id.web_view);
    }

    /** Whether the action bar shows a menu item with this title. */
    static boolean menuShows(Activity activity, String title) {
        // the action bar makes its menu again on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    /** A tap on a guide link to media id. */
    static void openFromGuide(MainActivity main, String id) {
        WebView guide = guide(main);
        shadowOf(guide).getWebViewClient().shouldOverrideUrlLoading(guide, "cslapp:///media/" + id);
    }

    /** True while a loading or authorizing dialog shows. */
    static boolean busy() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A ProgressDialog serves as both the loading and the authorizing dialog.
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A search_media answer for media 7 with the given flags, and a stream when link is not null. */
    static String media(String isVideo, String isFree, String link) {
        // Flags are the JSON string values "0" or "1". For example, media("0", "1", STREAM) is a
        // free audio item with one 800 bitrate link.
        return "{\"media\":{\"media_id\":\"7\",\"event_title\":\"Game\",\"is_video\":\"" + isVideo
                + "\",\"is_free\":\"" + isFree + "\",\"license_ids\":\"11,12\""
                + (link == null ? "" : ",\"links\":[{\"link\":\"" + link + "\",\"bitRate\":800}]") + "}}";
    }

    /** "title: message" of each alert shown, ProgressDialogs left out, one a line. */
    static String alerts() {
        StringBuilder alerts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is an AlertDialog, so it has to be excluded explicitly.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                // Dialogs with the app's own layout keep their text in txt_message. Others carry
                // it in the shadow's message.
                TextView view = dialog.findViewById(R.id.txt_message);
                CharSequence message = view != null ? view.getText() : shadowOf((AlertDialog)dialog).getMessage();
                alerts.append(shadowOf((AlertDialog)dialog).getTitle()).append(": ").append(message).append('\n');
            }
        }
        return alerts.toString();
    }
}
