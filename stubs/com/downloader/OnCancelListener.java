// Stand-in for the file downloader library (PRDownloader): cancel listener.
package com.downloader;

public interface OnCancelListener {
}
