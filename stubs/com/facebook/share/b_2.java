// Stand-in for the Facebook SDK's direct share (social service), under the name the code calls:
// posts for the signed-in user, which needs a token with "publish_actions".
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.g;
import com.facebook.share.model.ShareLinkContent;

public final class b_2 {

    public static void a(ShareLinkContent content, g<c_2.a_2> callback) {
        AccessToken token = AccessToken.a();
        if (token == null || !token.g().contains("publish_actions")) {
            callback.a(new FacebookException("publish_actions permission is missing"));
            return;
        }
        Shares.post(content, callback);
    }
}
