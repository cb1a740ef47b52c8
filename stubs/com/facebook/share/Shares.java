// Part of the Facebook SDK stand-in (social service): posts a link share and reports the result to
// the given callback on the main thread, after the caller: a link that is no web address is an
// error, any other post succeeds.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class Shares {

    private static int lastPostId;

    public static void post(final ShareLinkContent content, final FacebookCallback<Sharer.Result> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String scheme = content.contentUrl == null ? null : content.contentUrl.getScheme();
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    callback.onError(new FacebookException("Content Url must be an http:// or https:// url"));
                    return;
                }
                Log.i("FacebookShare", "post " + (++lastPostId) + ": " + content.title + ": "
                        + content.description + " " + content.contentUrl);
                callback.onSuccess(new Sharer.Result());
            }
        });
    }
}
