/*
 * Shares a link to the app's store page on Facebook and unlocks SOCIAL_MASTER when a share
 * succeeds. A request goes through setPendingAction and handlePendingAction to postStatus.
 * postStatus uses the share dialog when it can show link content, and the share API when a profile
 * with publish permission exists. Otherwise it leaves the post pending until the ProfileTracker
 * reports a profile change. The hosting activity forwards onActivityResult and
 * onSaveInstanceState, and stopTracking ends the profile listening.
 */
package simply.learn.logic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import simply.learn.kannada.R;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.util.Logger;
import simply.learn.model.Achievement;

public class FacebookPublisher {

    /**
     * Inside the anonymous callback this would mean the callback itself, so the outer publisher is
     * kept here for the achievement unlock.
     */
    private final FacebookPublisher self = this;
    private final String pendingActionKey = "PendingAction";

    private Activity activity;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private PendingAction pendingAction = PendingAction.NONE;
    private boolean canShowLinkDialog;
    private TrackerProvider target;
    private String shareText;

    /**
     * @param ins - Saved instance state bundle, may be null.
     */
    public FacebookPublisher(Activity activity, Bundle ins, TrackerProvider target) {
        super();
        this.activity = activity;
        shareDialog = new ShareDialog(activity);
        callbackManager = CallbackManager.Factory.create();
        this.target = target;

        // The callback field is set by its initializer before this constructor body runs, so it is
        // not null when registered.
        shareDialog.registerCallback(callbackManager, callback);

        // Retry a pending post when the profile changes
        profileTracker = new ProfileTracker() {

            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile newProfile) {
                handlePendingAction();
            }
        };

        if (ins != null) {
            // Restores a post that was still pending when state was saved; the string is the enum
            // name written by onSaveInstanceState.
            pendingAction = PendingAction.valueOf(ins.getString(pendingActionKey));
        }

        // Computed once; it decides which path postStatus takes and whether setPendingAction may
        // proceed without an access token.
        canShowLinkDialog = ShareDialog.canShow(ShareLinkContent.class);
        shareText = buildShareText();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes dialog results to the callback manager, which then calls onSuccess, onCancel or
        // onError on the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void stopTracking() {
        profileTracker.stopTracking();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(pendingActionKey, pendingAction.name());
    }

    private enum PendingAction {

        NONE,
        POST_STATUS_UPDATE
    }

    // CALLBACKS

    /**
     * Receives the result of a share.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            Logger.log("FacebookPublisher", "Success!");
            Achievement.SOCIAL_MASTER.unlock(activity, self, target);
        }

        @Override
        public void onCancel() {
            Logger.log("FacebookPublisher", "Cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            Logger.log("FacebookPublisher", String.format("Error: %s", error.toString()));
            String title = "Error";
            String alertMessage = error.getMessage();
            // The exception message becomes the alert text, shown with a single OK button.
            showAlert(title, alertMessage);
        }

        private void showAlert(String title, String message) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    };

    private void postStatus() {
        Profile profile = Profile.getCurrentProfile();

        // Using the link builder method
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentDescription(shareText)
                .setContentUrl(new AppStoreLinker(activity).buildStoreUri())
                .build();

        if (canShowLinkDialog) {
            shareDialog.show(content);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(content, callback);
        } else {
            // Neither sharing path is available, so the post waits; the ProfileTracker retries it
            // through handlePendingAction when the profile changes.
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    // HANDLERS

    private void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;

        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {

            case NONE: {
                // NONE means no post is waiting, so profile changes without a pending post do
                // nothing.
                break;
            }

            case POST_STATUS_UPDATE: {
                postStatus();
            }
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Posting through the share API needs the publish_actions permission on the current token;
        // with no token the result is false.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    // REFRESH LOGIC

    private void requestPost() {
        // Passing canShowLinkDialog lets the request go ahead without a logged-in token, since the
        // dialog path does not need one.
        setPendingAction(PendingAction.POST_STATUS_UPDATE, canShowLinkDialog);
    }

    public void refresh() {
        shareText = buildShareText();
        // Example: refresh resets shareText to the facebook_share text with the app name filled
        // in, then posts it.
        requestPost();
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
        requestPost();
    }

    private void setPendingAction(PendingAction action, boolean allowNoToken) {
        // With no token and no dialog support the request is dropped, not stored as pending.
        if (AccessToken.getCurrentAccessToken() != null || allowNoToken) {
            pendingAction = action;
            handlePendingAction();
        }
    }

    // HELPERS

    @SuppressLint("StringFormatInvalid")
    private String buildShareText() {
        // The facebook_share string receives the app name as its single format argument.
        return String.format(activity.getString(R.string.facebook_share), activity.getString(R.string.app_name));
    }
}
