// Stand-in for the file downloader library (com.a, under the names the code calls): progress listener.
package com.a;

public interface e_2 {
    void a(j progress);
}
