// Stand-in for the audio player library's player (SimpleExoPlayer): a plain device stand-in that
// plays each prepared source through the framework MediaPlayer, with play-when-ready and speed.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Plays each prepared source on a new MediaPlayer, setting speed and pitch only during prepare and
 * only on API 23 or later.
 */
public class SimpleExoPlayer {

    private final Context context;
    private boolean playWhenReady;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
    private MediaPlayer device;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Only read at the next prepare, so this neither starts nor pauses the current sound,
        // unlike ExoPlayer.
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        this.parameters = parameters;
    }

    /** Drops the previous source and loads this one. */
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        stop();
        device = new MediaPlayer();
        try {
            device.setDataSource(context, source.uri);
            device.prepare();
            if (Build.VERSION.SDK_INT >= 23) {
                device.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
            }
            if (playWhenReady) {
                device.start();
            }
        } catch (Exception e) {
            Log.w("Player", "cannot play " + source.uri, e);
        }
    }

    public void stop() {
        if (device != null) {
            device.release();
            device = null;
        }
    }

    public void release() {
        stop();
    }
}
