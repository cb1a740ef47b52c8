// Stand-in for the file downloader library (com.a, under the names the code calls): cancel listener.
package com.a;

public interface b_2 {
}
