// Stand-in for the file downloader library (PRDownloader): start listener.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
