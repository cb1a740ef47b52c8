// Stand-in for the Facebook SDK's access token (sign-in service): the current token of the
// stand-in user, with its permissions; a change is told to every AccessTokenTracker.
package com.facebook;

import java.util.Set;

public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Set<String> permissions) {
        this.token = token;
        this.permissions = permissions;
    }

    /** The current token, or null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        // Trackers hear at once even of an unchanged token; the SDK skips that.
        AccessTokenTracker.notifyChanged(old, accessToken);
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " permissions:" + permissions + "}";
    }
}
