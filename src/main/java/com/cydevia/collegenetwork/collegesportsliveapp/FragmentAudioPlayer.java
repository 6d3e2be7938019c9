/*
 * Shows a mini audio player for one media item and talks to PlaybackService in both directions.
 * Taps on the close, play/pause and seek controls go out as service intents with action strings.
 * The service's UPDATE broadcasts come back through an inner receiver that drives the scrubber,
 * time labels and play/pause icon. Both paths share mDragging, so incoming updates do not move the
 * scrubber under the user's finger, and playPauseShowsPlay records which icon shows so the
 * receiver can correct an optimistic toggle.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.PlaybackService;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class FragmentAudioPlayer extends Fragment {
    /**
     * Parsed from the "MEDIA" argument in onCreate. It is null when the fragment was built without
     * media, and then no image or title is set.
     */
    private AVMedia m_avMedia;
    private View m_closeButton;
    private PlaybackUpdateReceiver updateReceiver;
    private ImageButton m_playPauseButton;
    private ImageView m_mediaImage;
    private TextView m_mediaTitle;
    private TextView m_currentTime;
    private TextView m_totalTime;
    private SeekBar m_scrubber;
    private int m_currentPosition;
    private int m_duration;
    /**
     * True while the button shows the play icon. It starts false, so the first update reporting a
     * stopped player switches the button to play.
     */
    private boolean playPauseShowsPlay;

    View.OnClickListener m_onCloseClickListener;
    private final Handler mHandler = new Handler();
    /**
     * Set while the user holds the scrubber thumb; setProgress and the receiver skip position
     * updates while it is true.
     */
    private boolean mDragging;

    /**
     * The media travels as a JSON string in the arguments Bundle, which the system keeps when it
     * recreates the fragment, and onCreate turns it back into an AVMedia. With null media no
     * arguments are set.
     */
    public static FragmentAudioPlayer newInstance(AVMedia avMedia) {
        FragmentAudioPlayer fragment = new FragmentAudioPlayer();
        if (avMedia != null) {
            Bundle args = new Bundle();
            Gson gson = new Gson();
            args.putString("MEDIA", gson.toJson(avMedia));
            fragment.setArguments(args);
        }

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Gson gson = new Gson();
            m_avMedia = gson.fromJson(getArguments().getString("MEDIA"), AVMedia.class);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_player, container, false);
        return view;
    }

    /**
     * Applies the position and duration only when no drag is in progress and the fragment is
     * attached, and returns the applied position. Otherwise nothing changes and 0 is returned.
     */
    public int setProgress(final int currentPosition, final int duration) {
        int position = 0;
        if (!mDragging && getActivity() != null) {
            m_currentPosition = currentPosition;
            m_duration = duration;
            Log.d("FragmentAudioPlayer", String.format("setProgress : currentPosition = %s, duration = %s", m_currentPosition, m_duration));
            m_currentTime.setText(stringForTime(m_currentPosition));
            m_totalTime.setText(stringForTime(m_duration));

            m_scrubber.setMax(m_duration);
            m_scrubber.setProgress(m_currentPosition);

            position = m_currentPosition;
        }
        return position;
    }

    /**
     * The cast binds before the division, so the milliseconds become an int first. For 3725000 ms,
     * 3725 s gives 5 s, 2 min and 1 h, shown as "1:02:05"; 65000 ms has no hours and shows
     * "01:05".
     */
    protected String stringForTime(long timeMs) {
        int totalSeconds = (int) timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        return  hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        m_onCloseClickListener = onCloseClickListener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        m_mediaImage = (ImageView) view.findViewById(R.id.img_media);
        m_closeButton = view.findViewById(R.id.btn_close);
        m_playPauseButton = (ImageButton) view.findViewById(R.id.btn_play_pause);
        m_mediaTitle = (TextView) view.findViewById(R.id.txt_media_title);
        m_currentTime = (TextView) view.findViewById(R.id.txt_current_time);
        m_totalTime = (TextView) view.findViewById(R.id.txt_total_time);
        m_scrubber = (SeekBar) view.findViewById(R.id.bar_media_scrubber);

        // Only the thumbnail and title come from the media; a blank thumbnail URL leaves the
        // layout's image as it is.
        if (m_avMedia != null) {
            if (StringUtils.isNotEmpty(m_avMedia.thumbnail_url)) {
                Picasso.with(getActivity()).load(m_avMedia.thumbnail_url).into(m_mediaImage);
            }
            m_mediaTitle.setText(m_avMedia.event_title);
        }


        // Sends the stop request to the service before notifying the optional listener, so the
        // listener runs after the stop has been requested.
        m_closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop the player
                Intent stopIntent = new Intent(getActivity(), PlaybackService.class);
                stopIntent.setAction("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.STOP_PLAYBACK");
                getActivity().startService(stopIntent);
                if (m_onCloseClickListener != null) {
                    m_onCloseClickListener.onClick(v);
                }
            }
        });

        m_playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send the togglePlay to the playback service
                Intent playAction = new Intent(getActivity(), PlaybackService.class);
                playAction.setAction("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.TOGGLE_PLAY");
                getActivity().startService(playAction);

                // Flips the icon at once without waiting for the service; the next UPDATE
                // broadcast puts it right if the service state differs.
                if (playPauseShowsPlay) {
                    m_playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                    playPauseShowsPlay = false;
                } else {
                    m_playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                    playPauseShowsPlay = true;
                }
            }
        });

        m_scrubber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("FragmentAudioPlayer", String.format("onStopTrackingTouch : seekBar.getProgress() = %s", seekBar.getProgress()));
                Intent intent = new Intent(getActivity(), PlaybackService.class);
                intent.setAction("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.SEEK_TO");
                intent.putExtra("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.SEEK_TO", seekBar.getProgress());
                getActivity().startService(intent);
                mDragging = false;
            }
        });

        updateReceiver = new PlaybackUpdateReceiver();
        // The UPDATE intent filter is expected to match a sticky broadcast. If one exists,
        // registerReceiver returns the last one and it is replayed at once so the UI starts in
        // sync. This runs once the views exist, since the replay fills them.
        final Intent intent = getActivity().registerReceiver(updateReceiver, new IntentFilter("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.UPDATE"));
        if (intent != null) {
            updateReceiver.onReceive(getActivity(), intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy; registration is in onViewCreated.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    private class PlaybackUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int currentMillis;
            final int duration;

            // 1 is both the default and the no-data marker. A broadcast without a duration, or
            // with a duration of exactly 1 ms, is dropped with only a log line.
            duration = intent.getIntExtra(
                    "com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.DURATION", 1);
            if (duration == 1) {
                // no valid values
                android.util.Log.v("FragmentAudioPlayer",
                        "Playback update; no duration dropout");
            } else {
                currentMillis = intent.getIntExtra(
                        "com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.POSITION", 0);
                final int downloadedMillis = intent.getIntExtra(
                        "com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.DOWNLOADED", 1);
                android.util.Log.v("FragmentAudioPlayer",
                        "Playback update; position = " + currentMillis
                                + " millsecs; downloaded = " + downloadedMillis
                                + " millsecs");
                boolean isPlaying = intent.getBooleanExtra("com.cydevia.collegenetwork.collegesportsliveapp.AudioPlayer.IS_PLAYING", false);
                if (!mDragging) {
                    m_scrubber.setMax(duration);
                    m_scrubber.setProgress(currentMillis);
                }
                // The downloaded amount is applied even during a drag, so buffering progress keeps
                // showing while the user seeks.
                m_scrubber.setSecondaryProgress(downloadedMillis);

                setProgress(currentMillis, duration);

                // Equal values mean the icon disagrees with the state. Playing while the play icon
                // shows (true, true) switches to pause; stopped while pause shows (false, false)
                // switches to play.
                if (isPlaying == playPauseShowsPlay) {
                    // if the playing state has changed, update the toggle play/pause button
                    if (isPlaying) {
                        m_playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                        playPauseShowsPlay = false;
                    } else {
                        m_playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                        playPauseShowsPlay = true;
                    }
                }
            }
        }
    }
}
