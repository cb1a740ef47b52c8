// Stand-in for the Facebook SDK's login (sign-in service): signing in makes the stand-in user
// (one fixed account on this machine) the current profile and gives it a token with the asked
// permissions, on the main thread after the caller; trackers hear both changes.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Profile user = new Profile("1000000001", "Test User", "test.user@example.com");
                // Profile first, so token trackers see it; the SDK sets the token first.
                Profile.setCurrentProfile(user);
                AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(),
                        new HashSet<>(permissions)));
            }
        });
    }
}
