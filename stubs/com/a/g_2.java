// Stand-in for the file downloader library (com.a, under the names the code calls): downloads a URL
// (file:, http:, https:) into a folder on a background thread, reporting progress, completion and
// errors on the main thread.
package com.a;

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

public class g_2 {
    private static h settings = h.f().a();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "downloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final AtomicInteger ids = new AtomicInteger();

    /** initialize(context, config) */
    public static void a(Context context, h config) {
        settings = config;
    }

    /** download(url, dirPath, fileName) */
    public static Builder a(String url, String dirPath, String fileName) {
        return new Builder(url, new File(dirPath, fileName));
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        /** build() */
        public Request a() {
            return new Request(url, file);
        }
    }

    public static class Request {
        private final String url;
        private final File file;
        private f_2 onStart;
        private e_2 onProgress;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        /** setOnStartOrResumeListener */
        public Request a(f_2 listener) {
            onStart = listener;
            return this;
        }

        /** setOnPauseListener: the replacement never pauses. */
        public Request a(d_2 listener) {
            return this;
        }

        /** setOnCancelListener: the replacement never cancels. */
        public Request a(b_2 listener) {
            return this;
        }

        /** setOnProgressListener */
        public Request a(e_2 listener) {
            onProgress = listener;
            return this;
        }

        /** start(listener): returns the download id. */
        public int a(final c_2 listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (onStart != null) main.post(new Runnable() { public void run() { onStart.a(); } });
                        download(main);
                        main.post(new Runnable() { public void run() { listener.a(); } });
                    } catch (final Exception e) {
                        main.post(new Runnable() { public void run() { listener.a(new a_2(e)); } });
                    }
                }
            });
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
                    if (onProgress != null) main.post(new Runnable() { public void run() { onProgress.a(new j(current, total)); } });
                }
            }
            if (!temp.renameTo(file)) {
                file.delete();
                if (!temp.renameTo(file)) throw new java.io.IOException("cannot write " + file);
            }
        }
    }
}
