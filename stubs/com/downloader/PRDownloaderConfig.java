// Stand-in for the file downloader library (PRDownloader): download settings, built by
// PRDownloaderConfig.newBuilder()...build().
package com.downloader;

/**
 * Holds the read and connect timeouts, 20000 ms each by default, that every download in this stub
 * uses.
 */
public class PRDownloaderConfig {
    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        /** Resuming is not kept by the replacement. */
        public Builder setDatabaseEnabled(boolean enabled) {
            return this;
        }

        public Builder setReadTimeout(int ms) {
            readTimeout = ms;
            return this;
        }

        public Builder setConnectTimeout(int ms) {
            connectTimeout = ms;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(readTimeout, connectTimeout);
        }
    }
}
