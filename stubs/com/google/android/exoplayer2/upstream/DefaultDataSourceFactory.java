// Stand-in for the audio player library's DefaultDataSourceFactory; the device stand-in player
// reads local files and needs no data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
