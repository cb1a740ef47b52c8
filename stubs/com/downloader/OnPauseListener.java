// Stand-in for the file downloader library (PRDownloader): pause listener.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
