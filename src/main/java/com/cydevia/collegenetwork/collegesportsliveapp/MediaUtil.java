/*
 * Fetches a media item by id for the configured school and routes it to playback. openMedia loads
 * the item behind a blocking progress dialog, asks the user to log in first when the item requires
 * login and no access token is stored, and then hands off to authorizeAndPlay. That method
 * explains why an item with no playable URL can't start yet, checks the subscription for
 * login-only items, and branches to video or audio. Video may be preceded by an interstitial ad,
 * throttled through the last-ad time kept in ApplicationSettings. Audio goes to PlaybackService
 * and the activity's player, and both paths pass the item on as Gson JSON under the MEDIA extra.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.PlaybackService;
import com.cydevia.collegenetwork.collegesportsliveapp.event.AuthenticationChanged;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.cydevia.collegenetwork.gamedaylive.lib.service.MediaService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.App;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.cydevia.collegenetwork.util.TrackingHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;

import java.util.Date;

import org.joda.time.DateTime;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MediaUtil {

    private MainActivity m_mainActivity;
    private String m_school;
    MediaService m_mediaService;
    ApplicationSettings m_applicationSettings;

    public MediaUtil(MainActivity mainActivity, String school) {
        m_mainActivity = mainActivity;
        m_school = school;

        // Settings read from the activity supply the access token, first name and last-ad time
        // used by the flow below.
        m_applicationSettings = new ApplicationSettings(m_mainActivity);
        m_mediaService = new MediaService();
    }

    /**
     * Shows a non-cancelable dialog, so the user can't act until the media request finishes.
     */
    public void openMedia(String id)
    {
        final ProgressDialog loadingDialog = new ProgressDialog(m_mainActivity);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage("LOADING...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        m_mediaService.getMedia(m_school, id, new SuccessCallback<AVMedia>() {
            @Override
            protected void success(final AVMedia avMedia) {
                // Only items that require login and have no stored token go through the login
                // dialog. Everything else continues straight to authorization and playback.
                if (avMedia.requiresLogin() && m_applicationSettings.getUserAccessToken() == null) {
                    FragmentLoginDialog fragmentLogin = new FragmentLoginDialog();
                    fragmentLogin.setSuccessCallback(new SuccessCallback<Object>() {
                        @Override
                        protected void success(Object o) {
                            // After a successful login the same item is retried.
                            // AuthenticationChanged is posted on the app bus and the options menu
                            // is rebuilt so the UI reflects the new login state.
                            authorizeAndPlay(avMedia);
                            App.getInstance().getBus().post(new AuthenticationChanged());
                            m_mainActivity.invalidateOptionsMenu();
                        }
                    });
                    fragmentLogin.show(m_mainActivity.getFragmentManager(), "LOGIN");
                } else {
                    authorizeAndPlay(avMedia);
                }
            }

            @Override
            protected void onComplete(Response response, RetrofitError error) {
                // The dialog is dismissed here, in the hook that receives both the response and
                // any RetrofitError, rather than in success.
                loadingDialog.dismiss();
                super.onComplete(response, error);
            }
        });
    }

    /**
     * An empty best-quality URL means the item can't be played yet, so the user is told when it
     * starts. Otherwise login-only items are validated against their licenses before playing, and
     * free items play at once.
     */
    private void authorizeAndPlay(final AVMedia avMedia) {
        if (StringUtils.isEmpty(avMedia.getBestQualityMediaUrl()))
        {
            // can't play yet
            DateTime mediaDate = avMedia.getMediaDate();
            if (mediaDate != null) {
                // For an item today with media_time "7:00 PM" this shows "Broadcast will start at
                // 7:00 PM". Other days, or today with no time, use the date pattern, for example
                // "Broadcast will start on Sat, Sep 5 at 7:00 PM".
                if (avMedia.isToday() && StringUtils.isNotEmpty(avMedia.media_time)) {
                    m_mainActivity.showAlertDialog("Media not available", String.format("Broadcast will start at %s", avMedia.media_time));
                } else {
                    m_mainActivity.showAlertDialog("Media not available",
                            String.format("Broadcast will start on %s at %s", mediaDate.toString("EEE, MMM d"), avMedia.media_time));
                }
            } else {
                m_mainActivity.showAlertDialog("Error", "Media not available.");
            }
        }
        else if (avMedia.requiresLogin()) {
            final ProgressDialog authDialog = new ProgressDialog(m_mainActivity);
            authDialog.setIndeterminate(true);
            authDialog.setMessage("AUTHORIZING...");
            authDialog.setCancelable(false);
            authDialog.show();

            // Sends the item's license ids with the stored token and first name. Only a subscribed
            // response leads to playback, and any other result shows the subscribe alert.
            m_mediaService.validate(m_school, avMedia.license_ids, m_applicationSettings.getUserAccessToken(), m_applicationSettings.getUserFirstName(), new SuccessCallback<MediaService.ValidateResponse>() {
                @Override
                protected void success(MediaService.ValidateResponse validateResponse) {
                    if (validateResponse.isSubscribed()) {
                        if (avMedia.isVideo()) {
                            playVideo(avMedia);
                        } else {
                            playAudio(avMedia);
                        }
                    }
                    else {
                        m_mainActivity.showAlertDialog("Please Subscribe", "Subscription Required You are attempting to attempting to play premium media content without an active subscription. Please subscribe to proceed.");
                    }
                }

                @Override
                protected void onComplete(Response response, RetrofitError error) {
                    authDialog.dismiss();
                    super.onComplete(response, error);
                }
            });
        }
        else if (avMedia.isVideo()) {
            playVideo(avMedia);
        }
        else {
            playAudio(avMedia);
        }
    }

    private void playVideo(final AVMedia avMedia) {

        // The ad is throttled to one per eight minutes. With the last ad at 10:00, a video opened
        // at 10:05 plays directly, while one opened at 10:09 loads an interstitial first.
        DateTime dt = new DateTime(m_applicationSettings.getLastAdTime());
        if (dt.plusMinutes(8).isBeforeNow())
        {
            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(m_mainActivity);
            String adUnitID = m_mainActivity.isTablet()
                    ? "YOUR_TABLET_INTERSTITIAL_AD_UNIT_ID"
                    : "YOUR_PHONE_INTERSTITIAL_AD_UNIT_ID";
            interstitialAd.setAdUnitId(adUnitID);

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The time is recorded only once an ad has loaded, so failed loads don't
                    // restart the eight-minute window.
                    m_applicationSettings.setLastAdTime(new Date());
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("MediaUtil", String.format("onAdFailedToLoad : errorCode = %s", errorCode));
                    // A failed ad load must not block the video, so playback continues without it.
                    playVideoWithoutAd(avMedia);
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad is what starts the video after a shown interstitial.
                    playVideoWithoutAd(avMedia);
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app through the ad starts no playback here.
                    super.onAdLeftApplication();
                }
            });
            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
        }
        else
        {
            playVideoWithoutAd(avMedia);
        }
    }

    /**
     * Rechecks the URL because this is also reached from ad callbacks, not only from
     * authorizeAndPlay.
     */
    private void playVideoWithoutAd(AVMedia avMedia)
    {
        if (StringUtils.isEmpty(avMedia.getBestQualityMediaUrl())) {
            new AlertDialog.Builder(m_mainActivity)
                    .setTitle("Error")
                    .setMessage("Media not available yet.")
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        else {
            TrackingHelper.trackMediaPlay(avMedia);
            Intent intent = new Intent(m_mainActivity, MovieActivity.class);
            // MovieActivity receives the whole item as JSON under the MEDIA key.
            intent.putExtra("MEDIA", new Gson().toJson(avMedia));
            m_mainActivity.startActivity(intent);
        }
    }

    /**
     * Starts PlaybackService with the PLAY_ENTRY action and the item as JSON, then tells the
     * activity to show its audio player for the same item.
     */
    private void playAudio(AVMedia avMedia) {
        TrackingHelper.trackMediaPlay(avMedia);
        Intent intent = new Intent(m_mainActivity, PlaybackService.class);
        intent.setAction("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.PLAY_ENTRY");
        intent.putExtra("MEDIA", new Gson().toJson(avMedia));
        m_mainActivity.startService(intent);
        m_mainActivity.showAudioPlayer(avMedia);
    }
}
