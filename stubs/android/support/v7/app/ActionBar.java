// Stand-in for the support library's ActionBar: passes each call on to the framework action bar.
package android.support.v7.app;

import android.view.View;

public class ActionBar {
    private final android.app.ActionBar m_actionBar;

    /**
     * The support library's ActionBar has no such constructor; this stub needs a framework action
     * bar.
     */
    ActionBar(android.app.ActionBar actionBar) {
        m_actionBar = actionBar;
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        m_actionBar.setDisplayUseLogoEnabled(useLogo);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        m_actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        m_actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        m_actionBar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setCustomView(int resId) {
        m_actionBar.setCustomView(resId);
    }

    public View getCustomView() {
        return m_actionBar.getCustomView();
    }
}
