// Stand-in for Google Mobile Ads' PublisherAdRequest. No ad service is rebuilt here: every load
// is logged and answered "no fill" on the main thread, as on a device with no ad network.
package com.google.android.gms.ads.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public class PublisherAdRequest {
    private static final int ERROR_CODE_NO_FILL = 3;

    private final List<AdMobExtras> m_networkExtras;

    private PublisherAdRequest(List<AdMobExtras> networkExtras) {
        m_networkExtras = networkExtras;
    }

    /**
     * Always answers no fill (3); no ad ever loads.
     */
    void load(String adUnitId, String adSizes, final AdListener listener) {
        Log.i("Ads", String.format("request %s %s %s: no fill", adUnitId, adSizes, m_networkExtras));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public static class Builder {
        private final List<AdMobExtras> m_networkExtras = new ArrayList<AdMobExtras>();

        public Builder addNetworkExtras(AdMobExtras networkExtras) {
            m_networkExtras.add(networkExtras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(m_networkExtras);
        }
    }
}
