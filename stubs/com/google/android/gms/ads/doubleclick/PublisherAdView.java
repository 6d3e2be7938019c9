// Stand-in for Google Mobile Ads' banner view. No ad service is rebuilt here: it is an empty View
// that a layout can hold, and its loads are answered "no fill" (see PublisherAdRequest).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import java.util.Arrays;

public class PublisherAdView extends View {
    private String m_adUnitId;
    private AdSize[] m_adSizes = new AdSize[0];
    private AdListener m_adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        m_adSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        // Unset ad unit id or sizes pass through here; Google's view throws instead.
        adRequest.load(m_adUnitId, Arrays.toString(m_adSizes), m_adListener);
    }
}
