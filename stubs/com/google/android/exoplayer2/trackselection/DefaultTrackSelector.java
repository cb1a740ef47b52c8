// Stand-in for the audio player library's track selector (DefaultTrackSelector); the device
// stand-in player has a single audio track, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
