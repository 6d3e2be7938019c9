// Stand-in for Google Mobile Ads' AdMobExtras (no ad service is rebuilt here): the targeting extras.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public class AdMobExtras {
    private final Bundle m_extras;

    public AdMobExtras(Bundle extras) {
        m_extras = extras;
    }

    @Override
    public String toString() {
        return m_extras.toString();
    }
}
