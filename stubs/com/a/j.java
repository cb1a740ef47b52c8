// Stand-in for the file downloader library (com.a, under the names the code calls): bytes done so far
// (a) and in all (b).
package com.a;

public class j {
    public final long a;
    public final long b;

    public j(long current, long total) {
        a = current;
        b = total;
    }
}
