// Stand-in for Google Mobile Ads' AdSize (no ad service is rebuilt here): a size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int m_width;
    private final int m_height;

    public AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(m_width * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return m_width + "x" + m_height;
    }
}
