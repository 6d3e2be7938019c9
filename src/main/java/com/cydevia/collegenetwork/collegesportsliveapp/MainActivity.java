/*
 * Runs the app's main screen. It hosts the program guide fragment, ad views in the action bar and
 * in a banner container, and a sign-in/sign-out menu that posts AuthenticationChanged on the Otto
 * bus. A sticky playback broadcast from the audio player drives a bottom audio player fragment,
 * and only one such fragment is shown at a time. Launches whose count is a multiple of seven can
 * open a chain of rating and feedback dialogs. Bus errors and failed URL launches surface as alert
 * dialogs, and an alert whose message is already on screen is not repeated.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydevia.collegenetwork.collegesportsliveapp.event.AuthenticationChanged;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.UnexpectedError;
import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.App;
import com.cydevia.collegenetwork.util.TrackingHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class MainActivity extends AppCompatActivity
{

    private ApplicationSettings m_applicationSettings;
    /**
     * Non-null exactly while an audio player fragment is shown; showAudioPlayer sets it and
     * closeAudioPlayer clears it.
     */
    private FragmentAudioPlayer m_fragmentAudioPlayer;
    private ViewGroup m_adContainer;
    private PublisherAdView m_bannerAdView;
    private PlaybackChangeReceiver changeReceiver;
    /**
     * Message of the alert currently on screen, or null when none is shown; used by
     * showAlertDialog to suppress repeats.
     */
    private String m_currentError;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set locked orientation (only portrait for phones)
        if (!isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        m_applicationSettings = new ApplicationSettings(this);

        setContentView(R.layout.activity_main);

        m_adContainer = (ViewGroup)findViewById(R.id.container_ad);

        // On recreation the fragment manager restores the existing guide fragment, so adding only
        // on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null)
        {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentProgramGuide())
                    .commit();
        }

        // Ad in the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setCustomView(R.layout.action_bar_custom);
            actionBar.setDisplayShowCustomEnabled(true);

            // The custom action bar layout carries a PublisherAdView, which is loaded with the
            // "title" ad slot.
            ViewGroup actionBarView = (ViewGroup)actionBar.getCustomView();
            PublisherAdView adTitle = (PublisherAdView)actionBarView.findViewById(R.id.ad_title);
            adTitle.loadAd(AdUtils.getAdRequest("title", this));
        }

        // Banner ad

        if (isTablet()) {
            // Tablets get a banner sized to the screen width
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            // display.getSize gives the width in pixels, so the tablet banner is sized to the full
            // screen width at creation time.
            display.getSize(size);
            m_bannerAdView = AdUtils.getTabletAdView(this, size.x);
        } else {
            // Phones get the index banner
            m_bannerAdView = AdUtils.getIndexAdView(this, "CSLIVE");
        }
        m_adContainer.addView(m_bannerAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The container is shown only once an ad loads and is hidden on failure, so a failed
        // request leaves no blank strip.
        m_bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded()
            {
                Log.d("MainActivity", String.format("onAdLoaded ([])"));
                m_adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                Log.d("MainActivity", String.format("onAdFailedToLoad ([errorCode]) = %d", errorCode));
                m_adContainer.setVisibility(View.GONE);
            }
        });

        m_bannerAdView.loadAd(AdUtils.getAdRequest("frontpage", this));

        changeReceiver = new PlaybackChangeReceiver();
        // For a sticky broadcast, registerReceiver returns the last matching intent. Feeding it
        // straight to the receiver lets a player that is already playing appear at startup without
        // waiting for the next change.
        Intent currentState = registerReceiver(changeReceiver, new IntentFilter("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.CHANGE"));
        if (currentState != null)
            changeReceiver.onReceive(this, currentState);
        else
            android.util.Log.d("MainActivity", "Call clearPlayer from init");

        // Show the feedback dialog
        if (!m_applicationSettings.isAppRated())
        {
            // For example, launch counts 7, 14 and 21 open the prompt, and so does a count of 0.
            // Once the app is marked rated, the prompt never appears again.
            if (m_applicationSettings.getLaunchCount() % 7 == 0)
                showFeedbackAlert();
        }
    }

    /**
     * Builds a two-stage prompt: "Yes" leads to a store-review request, and "No" leads to an offer
     * to send feedback by email. Each stage inflates the same dialog_message layout and sets only
     * its text.
     */
    private void showFeedbackAlert()
    {
        LayoutInflater layoutInflater
                = (LayoutInflater)getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_message, null);
        TextView txtMessage = (TextView)popupView.findViewById(R.id.txt_message);
        final String appName = getString(R.string.app_name);
        txtMessage.setText(String.format("Are you enjoying %s?", appName));
        AlertDialog alert = new AlertDialog.Builder(this)
                .setView(popupView)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                dialogInterface.dismiss();
                                // "OK" marks the app rated and opens its store page, and "Never"
                                // marks it rated without opening anything. "Not Now" leaves the
                                // flag unset, so the prompt returns on a later qualifying launch.
                                switch (i)
                                {
                                    case AlertDialog.BUTTON_POSITIVE:
                                        m_applicationSettings.setAppRated(true);
                                        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        // The market: URI needs a store app to handle it; if none
                                        // is installed, the web page for the same package id is
                                        // opened instead.
                                        try
                                        {
                                            startActivity(goToMarket);
                                        }
                                        catch (ActivityNotFoundException e)
                                        {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                        break;
                                    case AlertDialog.BUTTON_NEGATIVE:
                                        m_applicationSettings.setAppRated(true);
                                        break;
                                    case AlertDialog.BUTTON_NEUTRAL:
                                        // Not Interested Now
                                        break;
                                }
                            }
                        };

                        LayoutInflater layoutInflater
                                = (LayoutInflater)getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        View popupView = layoutInflater.inflate(R.layout.dialog_message, null);
                        TextView txtMessage = (TextView)popupView.findViewById(R.id.txt_message);
                        txtMessage.setText(String.format("Great! We'd really appreciate it if you took the time to review %s in the Google Play Store. Thank you!", appName));
                        new AlertDialog.Builder(MainActivity.this)
                                .setView(popupView)
                                .setPositiveButton("OK", clickListener)
                                .setNegativeButton("Never", clickListener)
                                .setNeutralButton("Not Now", clickListener)
                                .show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                        LayoutInflater layoutInflater
                                = (LayoutInflater)getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        View popupView = layoutInflater.inflate(R.layout.dialog_message, null);
                        TextView txtMessage = (TextView)popupView.findViewById(R.id.txt_message);
                        txtMessage.setText("We're sorry to hear that. We'd really appreciate your feedback about how we can make this app better. Please let us know what you think.");
                        new AlertDialog.Builder(MainActivity.this)
                                .setView(popupView)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        // Sending the feedback email is handed to the application
                                        // object, which receives this activity to start from.
                                        CollegeSportsLiveApplication.get(MainActivity.this).startFeedbackEmail(MainActivity.this);
                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .show();
                    }
                })
                .create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_login);
        if (item != null)
            item.setTitle(m_applicationSettings.getUserAccessToken() == null ? R.string.sign_in : R.string.sign_out);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean rc = true;

        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_login)
        {
            if (m_applicationSettings.getUserAccessToken() == null)
            {
                FragmentLoginDialog loginDialog = new FragmentLoginDialog();
                // After a successful login, posting AuthenticationChanged makes a resumed
                // FragmentProgramGuide reload its page. invalidateOptionsMenu rebuilds the menu so
                // the title switches to sign out.
                loginDialog.setSuccessCallback(new SuccessCallback<Object>()
                {
                    @Override
                    protected void success(Object response)
                    {
                        App.getInstance().getBus().post(new AuthenticationChanged());
                        invalidateOptionsMenu();
                    }
                });
                loginDialog.show(getFragmentManager(), "LOGIN");
            }
            else
            {
                // Signing out clears the token before posting the event, so listeners that reload
                // see the signed-out state.
                m_applicationSettings.setUserAccessToken(null);
                App.getInstance().getBus().post(new AuthenticationChanged());
                invalidateOptionsMenu();
                TrackingHelper.trackLogout();
            }
            // The login item is consumed here; every other branch falls through to super and
            // returns its result.
            return true;
        }
        else if (id == R.id.action_support)
        {
            showPopupWebUrl(getString(R.string.url_terms_of_use));
        }
        else if (id == R.id.action_feedback)
        {
            // Starting with blank lines leaves room for the user to type above the version, API
            // level and device details.
            String message = "\n";
            message += "\n Version: " + CollegeSportsLiveApplication.get(this).getVersionName();
            message += "\n OS API Level: " + Build.VERSION.SDK;
            message += "\n Device: " + Build.MODEL;

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"appsupport@mail.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("User Feedback for %s App", getString(R.string.app_name)));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
        }
        else if (id == R.id.action_terms_of_use)
        {
            showPopupWebUrl(getString(R.string.url_terms_of_use));
        }
        else if (id == R.id.action_privacy)
        {
            showPopupWebUrl(getString(R.string.url_privacy_policy));
        }
        else if (id == R.id.action_mua)
        {
            showPopupWebUrl(getString(R.string.url_eula));
        }
        else if (id == R.id.action_ads)
        {
            showPopupWebUrl(getString(R.string.url_ad_chocie));
        }
        // Items handled above are still passed to the superclass, and its answer becomes the
        // return value.
        rc = super.onOptionsItemSelected(item);

        return rc;
    }

    @Override
    protected void onDestroy()
    {
        // The receiver from onCreate is unregistered once and the field cleared, so a second pass
        // skips it.
        if(changeReceiver != null)
        {
            unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the URL with any app that handles ACTION_VIEW. If no app can, it logs the error and
     * shows the exception message in an alert instead of crashing.
     */
    public void showPopupWebUrl(String rawUrl)
    {
        Log.d("NavigationManager", String.format("showPopupWebUrl : rawUrl = %s", rawUrl));
        Uri uri = Uri.parse(rawUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Log.e("NavigationManager", "Error in showPopupWebUrl ([rawUrl])", e);
            showAlertDialog("Error", e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // After rotation or a resize, the banner is given sizes for the new pixel width and
        // reloaded with the "frontpage" request.
        m_bannerAdView.setAdSizes(AdUtils.getTabletSize(this, displayMetrics.widthPixels));
        m_bannerAdView.loadAd(AdUtils.getAdRequest("frontpage", this));
    }

    @Override
    protected void onResume()
    {
        // The bus is registered only while resumed, so UnexpectedError alerts appear only while
        // this screen is in front.
        App.getInstance().getBus().register(this);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        App.getInstance().getBus().unregister(this);
        super.onPause();
    }

    public void showAlertDialog(String title, String message)
    {
        // Repeated identical messages show one dialog: for example, two "Timeout" errors in a row
        // produce one alert. m_currentError is cleared on dismiss, so the same message can appear
        // again later.
        if (!message.equals(m_currentError))
        {
            m_currentError = message;
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .setCancelable(false)
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    m_currentError = null;
                }
            });
            dialog.show();
        }
    }

    public void showAudioPlayer(AVMedia avMedia)
    {
        // Only one player is kept: an existing one is removed with its slide-out animation before
        // the new one is added.
        if(m_fragmentAudioPlayer != null)
            closeAudioPlayer();
        m_fragmentAudioPlayer = FragmentAudioPlayer.newInstance(avMedia);
        m_fragmentAudioPlayer.setOnCloseClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                closeAudioPlayer();
            }
        });
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.slide_in_bottom, 0)
                .add(R.id.container_audio_player, m_fragmentAudioPlayer)
                .disallowAddToBackStack()
                .commit();
    }

    public void closeAudioPlayer()
    {
        if (m_fragmentAudioPlayer != null)
        {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, R.animator.slide_out_bottom)
                    .remove(m_fragmentAudioPlayer)
                    .commit();
            // Clearing the field lets the next playback broadcast or showAudioPlayer call create a
            // fresh player.
            m_fragmentAudioPlayer = null;
        }
    }


    public boolean isTablet()
    {
        // The mask isolates the screen-size bits, so both large and extra-large screens count as
        // tablets and normal or small ones do not.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Subscribe
    public void onError(UnexpectedError error)
    {
        showAlertDialog("Error", error.getMesasge());
    }


    /**
     * Turns a playback-change broadcast into an on-screen player. It reads the "MEDIA" extra as
     * JSON into an AVMedia and shows a player only if none is showing yet. A missing or null extra
     * parses to null and is ignored.
     */
    private class PlaybackChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A context for this app's own package supplies a class loader, which is set on
                // the extras before any value is read from them.
                Context packageContext = context.createPackageContext(context.getPackageName(),
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                Bundle extras = intent.getExtras();
                extras.setClassLoader(packageContext.getClassLoader());
                Gson gson = new Gson();
                AVMedia avMedia = gson.fromJson(extras.getString("MEDIA"), AVMedia.class);
                if (avMedia != null)
                {
                    // Show the sticky current audio player
                    if (m_fragmentAudioPlayer == null)
                    {
                        showAudioPlayer(avMedia);
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                android.util.Log.e("MainActivity", "Name not found exception in playback change", e);
            }
        }
    }

}
