/*
 * Shows a splash screen with a banner ad and moves on to MainActivity after a three-second delay.
 * The timer is built and started in each onResume and cancelled in each onPause, so the delay runs
 * only while the screen is in the foreground and restarts from zero after an interruption.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class SplashActivity extends Activity {
    private PublisherAdView m_adView;
    private CountDownTimer m_countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("SplashActivity","onCreate ([savedInstanceState])");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        m_adView = (PublisherAdView)findViewById(R.id.ad_splash);

        // The banner request is built by AdUtils with the "opening" key.
        m_adView.loadAd(AdUtils.getAdRequest("opening", this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Log.d("SplashActivity","onPostCreate ([savedInstanceState])");
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        Log.d("SplashActivity","onStart ([])");
        super.onStart();
    }

    @Override
    protected void onPause()
    {
        Log.d("SplashActivity","onPause ([])");
        super.onPause();
        // onResume starts the delay again
        m_countDownTimer.cancel();
    }

    @Override
    protected void onResume()
    {
        Log.d("SplashActivity","onResume ([])");
        super.onResume();

        // Setup timer to navigate to main after 3 seconds
        m_countDownTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity
                // doesn't return here.
                finish();
            }
        };
        m_countDownTimer.start();

    }
}
