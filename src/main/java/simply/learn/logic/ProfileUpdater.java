/*
 * Shows the signed-in Facebook user's profile in the host activity and saves that user. An access
 * token tracker calls updateUI whenever the Facebook token changes. updateUI binds the views and
 * reads the current token: with a token it requests id, name and email in the background,
 * otherwise it hides the profile. When the response arrives, the picture and name are shown and
 * the user is written to the "users" path and through FirebaseAuthProvider. If the caller is
 * SignInActivity, the user is also marked logged in, routed onward and the activity is finished.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.widget.ProfilePictureView;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

import simply.learn.kannada.R;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.AuthPreferences;
import simply.learn.logic.helper.FirebaseAuthProvider;
import simply.learn.logic.helper.UserDataSaver;
import simply.learn.logic.util.Logger;

public class ProfileUpdater {

    private final String logTag = "ProfileUpdater: ";
    /**
     * When callerName equals this value, a fetched profile ends the sign-in flow in
     * onProfileFetched.
     */
    private final String signInSource = "SignInActivity";
    private final String keyName = "name";
    private final String keyEmail = "email";
    private final String usersPath = "users";
    /**
     * Set only by the one-argument constructor. While it is null, fetchProfile uses the Graph "id"
     * field as the user id instead of the Firebase uid.
     */
    private FirebaseAuth firebaseAuth;

    private AccessTokenTracker accessTokenTracker;

    @BindView(R.id.profilePicture) @Nullable ProfilePictureView profilePictureView;
    @BindView(R.id.facebook_login_name) @Nullable TextView profileName;
    @BindView(R.id.profile_name_layout) @Nullable View profileNameLayout;

    private Activity activity;
    private CallbackManager callbackManager;
    private AccessToken accessToken;
    private String callerName;

    public ProfileUpdater(Activity activity) {
        this.activity = activity;
        initCallbackManager();
        initFirebaseAuth();
        initAccessTokenTracker();
    }

    /**
     * Unlike the other constructor, this one leaves firebaseAuth null, so profiles fetched through
     * it are keyed by the Facebook id.
     */
    public ProfileUpdater(Activity activity, @NonNull String callerName) {
        this.activity = activity;
        this.callerName = callerName;
        initCallbackManager();
        initAccessTokenTracker();
    }

    public void initCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
    }

    private void initAccessTokenTracker() {
        // The anonymous tracker starts listening as soon as it is created. Call stopTracking to
        // end it when the host activity goes away.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Logger.log(logTag, "AccessTokenTracker currentAccessToken: " + currentAccessToken);

                updateUI();
            }
        };
    }

    private void initFirebaseAuth() {
        if (firebaseAuth == null)
            firebaseAuth = FirebaseAuth.getInstance();
    }

    public void bindViews() {
        ButterKnife.bind(this, activity);
    }

    public void updateUI() {
        // Views are bound again on every update, so the fields always refer to the activity's
        // current layout.
        bindViews();

        accessToken = AccessToken.getCurrentAccessToken();

        Logger.log(logTag, "updateUI accessToken: " + accessToken);

        if (accessToken != null) {
            fetchProfile(accessToken);
        } else {
            hideProfile();
        }
    }

    public void fetchProfile(final AccessToken accessToken) {
        GraphRequest fetch = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // getString throws JSONException when "name" is absent, and the catch
                            // below then skips the whole update. optString returns an empty string
                            // for a missing email.
                            String userName = String.valueOf(object.getString(keyName));
                            String email = String.valueOf(object.optString(keyEmail));
                            String userId;

                            if (firebaseAuth != null)
                                userId = firebaseAuth.getCurrentUser().getUid();
                            else
                                userId = String.valueOf(object.getString("id"));

                            Logger.log(logTag, "FirebaseUser uid: " + userId);
                            Logger.log(logTag, "GraphRequest onCompleted name: " + userName);
                            Logger.log(logTag, "GraphRequest onCompleted email: " + email);

                            onProfileFetched(userId, userName, email);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the request to the three fields the callback reads.
        parameters.putString("fields", "id,name,email");
        fetch.setParameters(parameters);
        // The callback runs only after the response arrives, so the UI changes happen after this
        // method has returned.
        fetch.executeAsync();
    }

    /**
     * Records the login in AuthPreferences before routing, then finishes the current activity so
     * the back button does not return to it.
     */
    private void finishAfterSignIn() {
        new AuthPreferences(activity).setLoggedIn(true);

        new ActivityHelper().routeUser(activity);
        activity.finish();
    }

    /**
     * The UI is updated first, then the user is saved in both stores. Only a SignInActivity caller
     * then leaves the screen.
     */
    private void onProfileFetched(String userId, String userName, String email) {
        setProfilePictureId(userId);
        setProfileName(userName);
        linkUserAccountToFirebase(userId, userName, email);
        storeUserId(userId, email);

        if (callerName != null)
            if (signInSource.equals(callerName))
                finishAfterSignIn();
    }

    public void linkUserAccountToFirebase(@NonNull String userId, @NonNull String userName, @NonNull String userEmail) {
        Log.d(logTag, "linkUserAccountToFirebase uid : " + userId);
        if (userId != null)
            new UserDataSaver(usersPath).setFacebookUser(userId, userName, userEmail);
    }

    private void storeUserId(@NonNull String userId, @NonNull String userEmail) {
        new FirebaseAuthProvider(activity).setUserDataToFirebase(userId);
    }

    /**
     * Passing null clears the picture. The name text is left as it was, but its layout is hidden.
     */
    private void hideProfile() {
        setProfilePictureId(null);
        if (profileNameLayout != null)
            profileNameLayout.setVisibility(View.GONE);
    }

    private void setProfilePictureId(String profileId) {
        if (profilePictureView != null)
            profilePictureView.setProfileId(profileId);
    }

    private void setProfileName(String actualName) {
        if (profileNameLayout != null)
            profileNameLayout.setVisibility(View.VISIBLE);
        if (profileName != null)
            profileName.setText(actualName);
    }

    /**
     * The host activity must forward its onActivityResult here so the Facebook callback manager
     * receives login results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void stopTracking() {
        if (accessTokenTracker != null)
            accessTokenTracker.stopTracking();
    }
}
