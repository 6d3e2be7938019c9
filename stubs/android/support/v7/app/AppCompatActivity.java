// Stand-in for the support library's AppCompatActivity: a framework Activity whose support
// action bar passes on to the framework action bar of the theme.
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity here, not FragmentActivity.
 */
public class AppCompatActivity extends Activity {

    /**
     * Null when the theme has no action bar.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
