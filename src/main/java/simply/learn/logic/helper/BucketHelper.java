/*
 * Maps the user's continent, found by ContinentHelper from the SIM or network country, to a
 * storage bucket name and to the key under which a download URL is read. Each call builds fresh
 * helpers and reads the continent again, and the bucketName field keeps only the last result.
 */
package simply.learn.logic.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import simply.learn.logic.util.Logger;

public class BucketHelper {

    private TextHelper stringMatcher;
    private ContinentHelper continentHelper;
    private final String logTag = "BucketHelper: ";

    private String bucketName = "";
    private final String urlKey = "url";
    private final String asiaBucket = "example-apps-universal-asia";
    private final String usaBucket = "example-apps-universal.example";
    private final String europeBucket = "example-apps-universal-europe";
    private final String asiaRegion = "Asia";
    private final String usaRegion = "Usa";
    private final String europeRegion = "Europe";

    public BucketHelper() {

    }

    /**
     * Asia, Usa and Europe get their own bucket; any other continent, such as "Africa", gets the
     * Asia bucket, and ContinentHelper already yields "Asia" for an unknown country.
     */
    public String selectFirebaseBucket(@NonNull Context context) {

        continentHelper = new ContinentHelper();
        stringMatcher = new TextHelper();

        String userContinent = continentHelper.getUserContinent(context);
        Logger.log(logTag, "firebaseStorageBucketSelector userContinent: " + userContinent);


        if (stringMatcher.isSameText(userContinent, asiaRegion)) {
            bucketName = asiaBucket;
        } else if (stringMatcher.isSameText(userContinent, usaRegion)) {
            bucketName = usaBucket;
        } else if (stringMatcher.isSameText(userContinent, europeRegion)) {
            bucketName = europeBucket;
        } else {
            bucketName = asiaBucket;
        }

        return bucketName;
    }

    /**
     * Asia gives "url_asia" and Europe "url_europe"; every other continent, Usa included, gives
     * the plain "url" key.
     */
    public String getDownloadUrlKey(Context context) {

        continentHelper = new ContinentHelper();
        stringMatcher = new TextHelper();

        String userContinent = continentHelper.getUserContinent(context);
        Logger.log(logTag, "getTargetDownloadUrlByContinent userContinent: " + userContinent);
        String targetDownloadUrlByContinent = "";

        if (stringMatcher.isSameText(userContinent, asiaRegion)) {
            targetDownloadUrlByContinent = "url_" + asiaRegion.toLowerCase();
        } else if (stringMatcher.isSameText(userContinent, europeRegion)) {
            targetDownloadUrlByContinent = "url_" + europeRegion.toLowerCase();
        } else {
            targetDownloadUrlByContinent = urlKey;
        }

        return targetDownloadUrlByContinent;
    }
}
