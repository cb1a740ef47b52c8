// Stand-in for the file downloader library (com.a, under the names the code calls): pause listener.
package com.a;

public interface d_2 {
    void a();
}
