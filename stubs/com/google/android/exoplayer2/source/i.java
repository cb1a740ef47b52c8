// Stand-in for the audio player library's MediaSource: the address of one sound.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class i {

    public final Uri uri;

    i(Uri uri) {
        this.uri = uri;
    }
}
