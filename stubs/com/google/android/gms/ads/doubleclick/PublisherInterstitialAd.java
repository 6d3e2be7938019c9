// Stand-in for Google Mobile Ads' interstitial. No ad service is rebuilt here: its loads are
// answered "no fill" (see PublisherAdRequest), so there is never an ad to show.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private String m_adUnitId;
    private AdListener m_adListener;

    /**
     * Context is ignored here, unlike the library's interstitial.
     */
    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        adRequest.load(m_adUnitId, "interstitial", m_adListener);
    }

    public void show() {
        Log.i("Ads", "show " + m_adUnitId + ": nothing loaded");
    }
}
