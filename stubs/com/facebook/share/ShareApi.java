// Stand-in for the Facebook SDK's direct share (social service): posts for the signed-in user,
// which needs a token with "publish_actions".
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {

    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || !token.getPermissions().contains("publish_actions")) {
            callback.onError(new FacebookException("publish_actions permission is missing"));
            return;
        }
        Shares.post(content, callback);
    }
}
