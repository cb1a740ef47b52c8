// Stand-in for the file downloader library (com.a, under the names the code calls): a failed download.
package com.a;

public class a_2 {
    private final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "download error: " + cause;
    }
}
