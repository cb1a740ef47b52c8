// Stand-in for the Facebook SDK's share dialog (social service), under the names the code calls:
// the user posts the link at once, and the result goes to the callback registered with a().
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.g;
import com.facebook.share.Shares;
import com.facebook.share.model.ShareLinkContent;

public class c_2 {

    private g<com.facebook.share.c_2.a_2> callback;

    public c_2(Activity activity) {
    }

    /** Registers the callback that hears the result of each share. */
    public void a(CallbackManager callbackManager, g<com.facebook.share.c_2.a_2> callback) {
        this.callback = callback;
    }

    /** Whether the dialog can show this content: link shares can. */
    public static boolean a(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    /** Shows the dialog for the content. */
    public void b(ShareLinkContent content) {
        Shares.post(content, callback);
    }
}
