/*
 * Builds Google Publisher ad views and their requests. Tablet views use the widest of four fixed
 * 66-high sizes whose pixel width fits the display, and the index view uses a fixed 320x50 size.
 * Each request carries a position tag plus the ad session that the application object picks once
 * per process.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.content.Context;
import android.os.Bundle;

import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.Arrays;
import java.util.List;

public class AdUtils {

    /**
     * Ordered narrowest to widest, in density-independent units. getTabletSize relies on this
     * order: it walks from the end, stops at the first fit and falls back to the first entry.
     */
    private static final List<AdSize> TABLET_AD_SIZES = Arrays.asList(
            new AdSize(600, 66),
            new AdSize(768, 66),
            new AdSize(960, 66),
            new AdSize(1024, 66)
    );


    public static PublisherAdView getTabletAdView(final Context context, final int displayWidth) {
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId("/4177/CSLIVE_Android_Tablet");
        adView.setAdSizes(getTabletSize(context, displayWidth));

        return adView;
    }

    /**
     * displayWidth is compared in pixels, so each size is converted for the screen density first.
     * At density 1.5 and 1280 px, 1024 gives 1536 and 960 gives 1440, both too wide, so 768 (1152
     * px) is chosen. If even 600 is too wide, 600 is returned anyway.
     */
    public static AdSize getTabletSize(final Context context, final int displayWidth) {

        AdSize adSizeToUse = null;
        // pick the widest size that still fits the display
        for (int i = TABLET_AD_SIZES.size() - 1; i >= 0; i--) {
            AdSize adSize = TABLET_AD_SIZES.get(i);
            int width = adSize.getWidthInPixels(context);
            if (width <= displayWidth) {
                adSizeToUse = adSize;
                Log.d("AdUtils", String.format("getTabletSize : temp = %s", width));
                break;
            }
        }
        if (adSizeToUse == null) {
            adSizeToUse = TABLET_AD_SIZES.get(0);
        }
        return adSizeToUse;
    }

    public static PublisherAdView getIndexAdView(final Context context, final String schoolCode) {
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId("/4177/CSLIVE_Android");
        adView.setAdSizes(new AdSize(320, 50));

        return adView;
    }

    public static PublisherAdRequest getAdRequest(final String pos, final Context applicationContext) {
        //
        // ads request
        //
        Bundle bundle = new Bundle();
        bundle.putString("pos", pos);
        bundle.putString("session", CollegeSportsLiveApplication.get(applicationContext).getAdSession());
        final PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addNetworkExtras(new AdMobExtras(bundle))
                .build();
        return adRequest;
    }

}
