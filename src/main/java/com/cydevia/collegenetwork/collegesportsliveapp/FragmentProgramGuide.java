package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydevia.collegenetwork.collegesportsliveapp.event.AuthenticationChanged;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.UnexpectedError;
import com.cydevia.collegenetwork.gamedaylive.lib.util.App;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.cydevia.collegenetwork.util.TrackingHelper;
import com.google.common.base.Splitter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FragmentProgramGuide extends Fragment
{

    private ViewGroup m_layout;
    private WebView m_webView;
    private WebViewClient m_webViewClient;
    private WebChromeClient m_webChromeClient;
    private MediaUtil m_mediaUtil;
    private ApplicationSettings m_applicationSettings;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_applicationSettings = new ApplicationSettings(getActivity());
        // The cast means this fragment must be hosted by MainActivity; any other host fails here
        // with a ClassCastException.
        m_mediaUtil = new MediaUtil((MainActivity)getActivity(), "cslive");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_program_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Kept only so onDestroy can detach the WebView from its parent before destroying it.
        m_layout = (ViewGroup)view.findViewById(R.id.layout_program_guide);

        m_webView = (WebView)view.findViewById(R.id.web_view);

        // Set up the WebView
        WebSettings settings = m_webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With a wide viewport and overview mode, the page is laid out at its own viewport width
        // and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        m_webView.getSettings().setLoadWithOverviewMode(true);
        m_webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength)
            {
                Log.d("FragmentStoryView", "onDownloadStart ([url, userAgent, contentDisposition, mimetype, contentLength])");
            }
        });

        m_webViewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true tells the WebView not to load the URL itself, so app-scheme links
                // are consumed here.
                boolean rc = true;
                Log.d("FragmentProgramGuide", String.format("shouldOverrideUrlLoading : url = %s", url));
                // Tap into special URLs: the last path segment is the media id
                if (url.startsWith("cslapp:///"))
                {
                    List<String> segments = Splitter.on("/").omitEmptyStrings().trimResults().splitToList(url);
                    String mediaId = segments.get(segments.size()-1);
                    m_mediaUtil.openMedia(mediaId);
                }
                else
                    rc = super.shouldOverrideUrlLoading(view, url);

                return rc;
            }
        };
        m_webChromeClient =  new WebChromeClient()
        {
        };
        m_webView.setWebViewClient(m_webViewClient);
        m_webView.setWebChromeClient(m_webChromeClient);

        m_webView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WebView webView = (WebView)v;
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                Log.d("FragmentStoryView", String.format("onClick : hitTestResult = %d, %s", hitTestResult.getType(), hitTestResult.getExtra()));
            }
        });

        // Loading here shows the guide right away instead of waiting for the first auth event.
        loadData();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        TrackingHelper.trackCustomAppState("/");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregistering here means auth events posted while the fragment is paused are missed;
        // onResume re-registers before resuming the WebView.
        m_webView.onPause();
        App.getInstance().getBus().unregister(this);
    }

    @Override
    public void onResume()
    {
        App.getInstance().getBus().register(this);
        m_webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check plus nulling the field makes teardown run only once, after the view is
        // removed from m_layout.
        if (m_webView != null) {
            m_layout.removeView(m_webView);
            m_webView.removeAllViews();
            m_webView.destroy();
            m_webView = null;
        }
    }

    public void loadData()
    {
        // The flag is "true" when an access token is stored and non-empty; a null or empty token
        // gives "false".
        m_webView.loadUrl(
                "http://www.programguide.example/cslapp/?"
                +"hidepremiumfree="+(StringUtils.isNotEmpty(m_applicationSettings.getUserAccessToken()) ? "true" : "false"));
    }

    @Subscribe
    public void onAuthChange(AuthenticationChanged event)
    {
        // Reloading rebuilds the URL, so the hidepremiumfree flag reflects the sign-in or sign-out
        // that raised this event.
        loadData();
    }

    @Subscribe
    public void onError(UnexpectedError error)
    {
    }

}
