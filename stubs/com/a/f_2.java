// Stand-in for the file downloader library (com.a, under the names the code calls): start listener.
package com.a;

public interface f_2 {
    void a();
}
