package simply.learn.view;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text through the system's share chooser.
 */
public class ShareHelper {

    public static void share(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
