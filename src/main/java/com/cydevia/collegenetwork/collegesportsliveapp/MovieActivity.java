/*
 * Plays a video item full screen in a VideoView with play/pause, replay and scrubber controls, and
 * reports playback to a MediaTracker. onCreate reads the item, wires each control to the
 * ControllerOverlay.Listener methods below, and sets the video URI. The prepared callback seeks to
 * m_startPosition, starts playback and starts the progress task. onPause pauses through
 * onPlayPause so the tracker records the stop, and saves the position. Completion sets
 * m_completed, which turns play/pause into replay and keeps onDestroy from closing the tracker.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.util.MediaTracker;
import com.google.gson.Gson;

/**
 * Plays a video item full screen. Its on-screen controls reach the player only through
 * ControllerOverlay.Listener, which this activity implements.
 */
public class MovieActivity extends Activity implements ControllerOverlay.Listener
{
    /**
     * Created on the main thread; it runs m_progressTask there.
     */
    private final Handler m_handler = new Handler();
    private VideoView m_videoView;
    private View m_controls;
    private ImageButton m_playPauseButton;
    private SeekBar m_scrubber;
    private View m_replayButton;
    /**
     * Taken from the prepared callback; onReplay hands it back to the tracker.
     */
    private MediaPlayer m_mediaPlayer;
    private MediaTracker m_mediaTracker;
    // Where playback stood when the activity was left; the player is prepared again from there.
    private int m_startPosition;
    /**
     * Set on completion and cleared by onReplay.
     */
    private boolean m_completed;
    /**
     * True between onSeekStart and onSeekEnd, so the progress task leaves the thumb where the user
     * holds it.
     */
    private boolean m_dragging;

    // Moves the scrubber each second while the controls show.
    private final Runnable m_progressTask = new Runnable()
    {
        @Override
        public void run()
        {
            // While dragging, the scrubber is left alone but the task still reschedules itself.
            if (!m_dragging)
            {
                // Set on every tick, not once; max and progress are both milliseconds, so a
                // scrubber value goes straight to seekTo.
                m_scrubber.setMax(m_videoView.getDuration());
                m_scrubber.setProgress(m_videoView.getCurrentPosition());
            }
            // Keeps repeating until onHidden or onPause removes it.
            m_handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);

        // The media comes as JSON under the "MEDIA" extra, as MediaUtil sends it.
        AVMedia avMedia = new Gson().fromJson(getIntent().getStringExtra("MEDIA"), AVMedia.class);
        m_mediaTracker = new MediaTracker(avMedia);

        m_videoView = (VideoView)findViewById(R.id.video_movie);
        m_controls = findViewById(R.id.layout_controls);
        m_playPauseButton = (ImageButton)findViewById(R.id.btn_play_pause);
        m_scrubber = (SeekBar)findViewById(R.id.bar_media_scrubber);
        m_replayButton = findViewById(R.id.btn_replay);

        // The controls: each one calls the listener
        m_playPauseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onPlayPause();
            }
        });
        m_replayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onReplay();
            }
        });
        m_scrubber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The progress task's own setProgress calls also reach this listener; without the
                // check each tick would seek.
                if (fromUser)
                    onSeekMove(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The range passed is 0 to the scrubber's max, in milliseconds.
                onSeekEnd(seekBar.getProgress(), 0, seekBar.getMax());
            }
        });
        // A tap on the video shows or hides the controls
        m_videoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Anything other than VISIBLE counts as hidden, so a tap shows the controls.
                boolean show = m_controls.getVisibility() != View.VISIBLE;
                m_controls.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show)
                    onShown();
                else
                    onHidden();
            }
        });

        m_videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                m_mediaPlayer = mediaPlayer;
                // The tracker takes whole seconds: a start position of 65400 ms gives 65.
                m_mediaTracker.onPrepared(mediaPlayer, m_startPosition / 1000);
                // 0 on the first prepare, or the position saved by onPause.
                m_videoView.seekTo(m_startPosition);
                m_videoView.start();
                showPlaying();
                // Starts the progress task whether or not the controls are visible.
                onShown();
            }
        });
        m_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                m_completed = true;
                // The full duration in seconds is reported, not the last tick's position.
                m_mediaTracker.complete(m_videoView.getDuration() / 1000);
                // The controls and the replay button are made visible even if the user had hidden
                // the controls.
                m_controls.setVisibility(View.VISIBLE);
                m_replayButton.setVisibility(View.VISIBLE);
                showPlaying();
            }
        });
        m_videoView.setVideoURI(Uri.parse(avMedia.getBestQualityMediaUrl()));
    }

    @Override
    protected void onPause()
    {
        // Pausing through onPlayPause also sends the tracker a stop at the current second.
        if (m_videoView.isPlaying())
            onPlayPause();
        // Read after pausing, so the prepared callback resumes from here.
        m_startPosition = m_videoView.getCurrentPosition();
        // No scrubber ticks while the activity is in the background.
        m_handler.removeCallbacks(m_progressTask);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // complete has closed the measurement already
        if (!m_completed)
            m_mediaTracker.close();
        m_videoView.stopPlayback();
        super.onDestroy();
    }

    private void showPlaying()
    {
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        m_playPauseButton.setImageResource(m_videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onPlayPause()
    {
        // After the end, play/pause does what Replay does
        if (m_completed)
        {
            onReplay();
            return;
        }
        // Taken before pause or start, so stop and play carry the second the toggle happened at,
        // for example 12 for 12900 ms.
        int seconds = m_videoView.getCurrentPosition() / 1000;
        if (m_videoView.isPlaying())
        {
            m_videoView.pause();
            m_mediaTracker.stop(seconds);
        }
        else
        {
            m_videoView.start();
            m_mediaTracker.play(seconds);
        }
        showPlaying();
    }

    @Override
    public void onSeekStart()
    {
        m_dragging = true;
    }

    @Override
    public void onSeekMove(int time)
    {
        m_videoView.seekTo(time);
    }

    @Override
    public void onSeekEnd(int time, int start, int end)
    {
        // A final seek to where the thumb was let go, then ticks may move the scrubber again.
        m_videoView.seekTo(time);
        m_dragging = false;
    }

    @Override
    public void onShown()
    {
        // Removing first means repeated shows leave exactly one task running.
        m_handler.removeCallbacks(m_progressTask);
        m_handler.post(m_progressTask);
    }

    @Override
    public void onHidden()
    {
        m_handler.removeCallbacks(m_progressTask);
    }

    @Override
    public void onReplay()
    {
        // Cleared first so play/pause works normally again after the replay.
        m_completed = false;
        m_replayButton.setVisibility(View.GONE);
        m_videoView.start();
        // complete closed the measurement, so the replay opens it again
        m_mediaTracker.onPrepared(m_mediaPlayer, 0);
        showPlaying();
    }
}
