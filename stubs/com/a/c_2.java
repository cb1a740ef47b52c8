// Stand-in for the file downloader library (com.a, under the names the code calls): end of a download.
package com.a;

public interface c_2 {
    /** onDownloadComplete() */
    void a();

    /** onError(error) */
    void a(a_2 error);
}
