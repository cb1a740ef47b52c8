// Stand-in for the file downloader library (PRDownloader): end of a download.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
