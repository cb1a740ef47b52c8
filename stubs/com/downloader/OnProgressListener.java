// Stand-in for the file downloader library (PRDownloader): progress listener.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
