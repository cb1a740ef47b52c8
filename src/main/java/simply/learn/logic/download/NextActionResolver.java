package simply.learn.logic.download;

/**
 * The step that follows a finished one: a free sound pack is unzipped and then the course
 * database is downloaded; a paid pack is unzipped and the download screen closes; a downloaded
 * course database is written.
 */
public class NextActionResolver {

    public String getNextAction(String finishedStep) {
        // A null step throws NullPointerException. Any unknown step, downloadRealm included, gives
        // write_realm. Full chain: downloadSoundFree, extract_file_and_download_realm,
        // downloadRealm, write_realm.
        switch (finishedStep) {
            case "downloadSoundFree":
                return "extract_file_and_download_realm";
            case "downloadSoundPaid":
                return "extract_file_and_finish";
            case "extract_file_and_download_realm":
                return "downloadRealm";
            case "extract_file_and_finish":
                return "finish";
            default:
                return "write_realm";
        }
    }
}
