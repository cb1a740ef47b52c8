// Stand-in for the audio player library's player (SimpleExoPlayer): a plain device stand-in that
// plays each prepared source through the framework MediaPlayer, with play-when-ready and speed.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

public class ab {

    private final Context context;
    private boolean playWhenReady;
    private s parameters = new s(1f, 1f);
    private MediaPlayer device;

    ab(Context context) {
        this.context = context;
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** getPlayWhenReady */
    public boolean d() {
        return playWhenReady;
    }

    /** setPlaybackParameters */
    public void a(s parameters) {
        this.parameters = parameters;
    }

    /** prepare(source, resetPosition, resetState): drops the previous source and loads this one */
    public void a(com.google.android.exoplayer2.source.i source, boolean resetPosition, boolean resetState) {
        h();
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

    /** stop */
    public void h() {
        if (device != null) {
            device.release();
            device = null;
        }
    }

    /** release */
    public void i() {
        h();
    }
}
