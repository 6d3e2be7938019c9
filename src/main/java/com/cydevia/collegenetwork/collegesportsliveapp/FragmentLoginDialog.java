/*
 * Checks a user's email and password against MediaService and, on success, keeps the access token
 * and first name in ApplicationSettings. The host activity must be MainActivity, since the
 * subscribe and forgot-password links and the error alerts cast to it. Services are created in
 * onAttach and views wired in onViewCreated. An optional success callback lets the caller react
 * after the credentials are stored.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.lib.service.MediaService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.cydevia.collegenetwork.util.TrackingHelper;

public class FragmentLoginDialog extends DialogFragment {
    /**
     * Created afresh in onAttach, so these are set from attachment onward, including when a login
     * response arrives.
     */
    MediaService m_mediaService;
    ApplicationSettings m_applicationSettings;
    SuccessCallback<Object> m_successCallback;

    /**
     * Optional; when unset, a successful login still stores the credentials, dismisses the dialog
     * and tracks the login.
     */
    public void setSuccessCallback(SuccessCallback<Object> successCallback) {
        m_successCallback = successCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 drops the dialog's title bar and keeps the default dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        m_mediaService = new MediaService();
        m_applicationSettings = new ApplicationSettings(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        return view;
    }

    private String m_schoolCode = null;

    private ViewGroup m_header;
    private EditText m_email;
    private TextView m_password;
    private Button m_loginButton;
    private Button m_subscribeButton;
    private TextView m_forgotPassword;
    private TextView m_version;
    private ProgressBar m_progressBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        m_header = (ViewGroup) view.findViewById(R.id.layout_header);
        m_email = (EditText) view.findViewById(R.id.txt_email);
        m_password = (EditText) view.findViewById(R.id.txt_password);
        m_loginButton = (Button) view.findViewById(R.id.btn_login);
        m_subscribeButton = (Button) view.findViewById(R.id.btn_subscribe);
        m_forgotPassword = (TextView) view.findViewById(R.id.txt_forgot_password);
        m_version = (TextView) view.findViewById(R.id.txt_version);
        m_progressBar = (ProgressBar) view.findViewById(R.id.dialogProgressBar);

        // set the version name on the version textview
        m_version.setText(CollegeSportsLiveApplication.get(getActivity()).getVersionName());

        // set up subscribe onClick listener
        if (getActivity() != null) {
            m_subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showPopupWebUrl(getResources().getString(R.string.url_subscribe));
                }
            });

            // set up the forgot password onClick lister
            m_forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showPopupWebUrl(getResources().getString(R.string.url_forgot_password));
                }
            });
        }

        // set up the login button onClick lister
        m_loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty email or password shows the same generic message, so the alert never
                // says which field was wrong, and no request is sent.
                if (StringUtils.isEmpty(m_email.getText())) {
                    ((MainActivity) getActivity()).showAlertDialog("LOGIN FAILED", "INVALID EMAIL OR PASSWORD");
                } else if (StringUtils.isEmpty(m_password.getText())) {
                    ((MainActivity) getActivity()).showAlertDialog("LOGIN FAILED", "INVALID EMAIL OR PASSWORD");
                } else {
                    // The progress bar stays visible until the response callback runs, which hides
                    // it before looking at the result.
                    m_progressBar.setVisibility(View.VISIBLE);
                    m_mediaService.login("cslive",
                            m_email.getText().toString(),
                            m_password.getText().toString(),
                            new SuccessCallback<MediaService.LoginResponse>() {
                                @Override
                                protected void success(MediaService.LoginResponse loginResponse) {
                                    m_progressBar.setVisibility(View.GONE);
                                    if (loginResponse.isValid()) {
                                        // Token and name are stored before the success callback
                                        // fires, and apply makes them readable at once, so the
                                        // callback can read them from ApplicationSettings.
                                        m_applicationSettings.setUserAccessToken(loginResponse.accessToken);
                                        m_applicationSettings.setUserFirstName(loginResponse.firstName);
                                        // After dismiss, the fields are still read for tracking,
                                        // because the view objects outlive the dialog window.
                                        // A dialog whose activity went away while the login was on
                                        // its way, as on a rotation, has nothing to dismiss.
                                        if (getActivity() != null) {
                                            dismiss();
                                        }
                                        if (m_successCallback != null) {
                                            // Passes no login data; the caller learns only that
                                            // the login succeeded.
                                            m_successCallback.success(null, null);
                                        }

                                        // Track the login with Omniture
                                        TrackingHelper.trackLogin(m_email.getText().toString());
                                    } else if (getActivity() != null) {
                                        ((MainActivity) getActivity()).showAlertDialog("LOGIN FAILED", loginResponse.errorMessage);
                                    }
                                }
                            });
                }
            }
        });
    }
}
