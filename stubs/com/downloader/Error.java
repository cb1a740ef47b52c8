// Stand-in for the file downloader library (PRDownloader): a failed download.
package com.downloader;

public class Error {
    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "download error: " + cause;
    }
}
