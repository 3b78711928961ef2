package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the chat voice player (me.jagar:chat-voice-player): a play/pause button and the
 * time played, playing the audio at the URL it is given through MediaPlayer. Called members only.
 */
public class VoicePlayerView extends LinearLayout {

    private final ImageView button;
    private final TextView time;
    private MediaPlayer player;
    private String url;

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        button = new ImageView(context);
        button.setImageResource(android.R.drawable.ic_media_play);
        button.setOnClickListener(v -> toggle());
        time = new TextView(context);
        time.setText("0:00");
        addView(button);
        addView(time);
    }

    public void setAudio(String url) {
        onStop();
        this.url = url;
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            show(false);
        }
    }

    public void onStop() {
        if (player != null) {
            player.release();
            player = null;
        }
        show(false);
    }

    private void toggle() {
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(url);
            } catch (IOException e) {
                onStop();
                return;
            }
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(p -> show(false));
            player.prepareAsync();
            show(true);
        } else if (player.isPlaying()) {
            onPause();
        } else {
            player.start();
            show(true);
        }
    }

    private void show(boolean playing) {
        button.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int seconds = player == null ? 0 : player.getCurrentPosition() / 1000;
        // The time is set only when playback starts, pauses or stops, so it does not advance while
        // audio plays, and there is no seek bar, unlike the library's player.
        time.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }
}
