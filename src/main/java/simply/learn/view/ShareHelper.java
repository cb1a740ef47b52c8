package simply.learn.view;

import android.content.Intent;

import app.context.ContextUtils;

/**
 * Shares a text through the system's share chooser, started from the application's context.
 */
public class ShareHelper {

    public static void share(String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        ContextUtils.getAppContext().startActivity(
                Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
