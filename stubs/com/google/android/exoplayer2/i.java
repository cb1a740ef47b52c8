// Stand-in for the audio player library's player factory (ExoPlayerFactory): a plain device
// stand-in that hands playback to the framework MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public final class i {

    public static ab a(Context context, com.google.android.exoplayer2.b.b_2 trackSelector) {
        return new ab(context);
    }
}
