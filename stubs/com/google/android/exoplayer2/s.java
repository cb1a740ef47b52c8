// Stand-in for the audio player library's PlaybackParameters (speed, pitch).
package com.google.android.exoplayer2;

public final class s {

    public final float speed;
    public final float pitch;

    public s(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
