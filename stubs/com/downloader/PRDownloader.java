// Stand-in for the file downloader library (PRDownloader): downloads a URL
// (file:, http:, https:) into a folder on a background thread, reporting progress, completion and
// errors on the main thread.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a URL into a .temp file beside the target on one daemon thread, renames it into place,
 * and posts start, progress, completion or error to the main thread. Pause and cancel listeners
 * are dropped.
 */
public class PRDownloader {
    private static PRDownloaderConfig settings = PRDownloaderConfig.newBuilder().build();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "downloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final AtomicInteger ids = new AtomicInteger();

    public static void initialize(Context context, PRDownloaderConfig config) {
        settings = config;
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, new File(dirPath, fileName));
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request build() {
            return new Request(url, file);
        }
    }

    public static class Request {
        private final String url;
        private final File file;
        private OnStartOrResumeListener onStart;
        private OnProgressListener onProgress;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request setOnStartOrResumeListener(OnStartOrResumeListener listener) {
            onStart = listener;
            return this;
        }

        /** The replacement never pauses. */
        public Request setOnPauseListener(OnPauseListener listener) {
            return this;
        }

        /** The replacement never cancels. */
        public Request setOnCancelListener(OnCancelListener listener) {
            return this;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            onProgress = listener;
            return this;
        }

        /** Returns the download id. */
        public int start(final OnDownloadListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (onStart != null) main.post(new Runnable() { public void run() { onStart.onStartOrResume(); } });
                        download(main);
                        main.post(new Runnable() { public void run() { listener.onDownloadComplete(); } });
                    } catch (final Exception e) {
                        main.post(new Runnable() { public void run() { listener.onError(new Error(e)); } });
                    }
                }
            });
            // The id counts starts, so the same URL and file get a new id each time, unlike
            // PRDownloader, which derives the id from the URL, folder and file name.
            return ids.incrementAndGet();
        }

        private void download(Handler main) throws Exception {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(settings.connectTimeout);
            connection.setReadTimeout(settings.readTimeout);
            final long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".temp");
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long current = done;
                    if (onProgress != null) main.post(new Runnable() { public void run() { onProgress.onProgress(new Progress(current, total)); } });
                }
            }
            if (!temp.renameTo(file)) {
                file.delete();
                if (!temp.renameTo(file)) throw new java.io.IOException("cannot write " + file);
            }
        }
    }
}
