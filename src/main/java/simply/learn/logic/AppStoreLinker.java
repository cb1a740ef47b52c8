package simply.learn.logic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import simply.learn.model.Language;

/**
 * Opens app store pages: this app's own, another app's by package name, or a partner app.
 */
public class AppStoreLinker {

    private static final String STORE_APP = "market://details?id=";
    private static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_SEARCH = "market://search?q=";

    private Context context;

    public AppStoreLinker(Context context) {
        this.context = context;
    }

    public Uri buildStoreUri() {
        // Always the web form, which opens without the store app installed.
        return Uri.parse(STORE_WEB + context.getPackageName());
    }

    public void openOwnStorePage() {
        openLink(context.getPackageName());
    }

    /**
     * Opens the store page of the given package, in the store app or else in the browser.
     */
    public void openLink(String packageName) {
        // startActivity throws ActivityNotFoundException when nothing handles market: links; the
        // web page is the fallback.
        try {
            open(Uri.parse(STORE_APP + packageName));
        } catch (ActivityNotFoundException e) {
            open(Uri.parse(STORE_WEB + packageName));
        }
    }

    public void openLingUniversalApp() {
        openLink(Language.UNIVERSAL.getPackageName());
    }

    public void openPromotedApp() {
        openLingUniversalApp();
    }

    /** Searches the store for Lingly's course of the given culture, e.g. "Lingly kannada". */
    public void openLinglyCourse(Language culture) {
        search("Lingly " + culture.getLongName());
    }

    public void openWriteMeApp() {
        search("WriteMe");
    }

    public void openVoclyApp() {
        search("Vocly");
    }

    public void openThaiPodApp() {
        search("ThaiPod101");
    }

    private void search(String query) {
        try {
            // Uri.encode escapes the query, so "Lingly X" becomes "Lingly%20X".
            open(Uri.parse(STORE_SEARCH + Uri.encode(query)));
        } catch (ActivityNotFoundException e) {
            open(Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(query)));
        }
    }

    private void open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context may not be an activity; starting from a non-activity context
        // without it fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
