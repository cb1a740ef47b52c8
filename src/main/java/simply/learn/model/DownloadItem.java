package simply.learn.model;

/**
 * One file on the content server: its name, version, download URL, size in bytes and, for a zip,
 * the number of files it holds.
 */
public class DownloadItem {
    public String fileName;
    public int version;
    public String downloadUrl;
    public long fileSize;
    public int fileTotalCount;

    /**
     * The values are stored as given: a non-zip item can pass any file count.
     */
    public DownloadItem(String fileName, int version, String downloadUrl, long fileSize, int fileTotalCount) {
        this.fileName = fileName;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.fileTotalCount = fileTotalCount;
    }
}
