// Stand-in for the audio player library's ExtractorMediaSource and its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class f {

    public static final class a_2 {

        public a_2(com.google.android.exoplayer2.upstream.i dataSourceFactory) {
        }

        /** createMediaSource */
        public i a(Uri uri) {
            return new i(uri);
        }
    }
}
