// Stand-in for the audio player library's MediaSource: the address of one sound.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class MediaSource {

    public final Uri uri;

    MediaSource(Uri uri) {
        this.uri = uri;
    }
}
