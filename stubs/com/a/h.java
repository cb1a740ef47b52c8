// Stand-in for the file downloader library (com.a, under the names the code calls): download
// settings, built by h.f()...a().
package com.a;

public class h {
    final int readTimeout;
    final int connectTimeout;

    private h(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    /** newBuilder() */
    public static Builder f() {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        /** setDatabaseEnabled(enabled): resuming is not kept by the replacement. */
        public Builder a(boolean enabled) {
            return this;
        }

        /** setReadTimeout(ms) */
        public Builder a(int ms) {
            readTimeout = ms;
            return this;
        }

        /** setConnectTimeout(ms) */
        public Builder b(int ms) {
            connectTimeout = ms;
            return this;
        }

        /** build() */
        public h a() {
            return new h(readTimeout, connectTimeout);
        }
    }
}
