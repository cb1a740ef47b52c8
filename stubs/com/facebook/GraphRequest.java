// Stand-in for the Facebook SDK's Graph API request (social service): "/me" answers the requested
// fields (id, name, email) of the signed-in stand-in user, on the main thread after the caller.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = readMe();
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    // No token or no signed-in profile gives no object (a Graph error).
    private JSONObject readMe() {
        Profile profile = Profile.getCurrentProfile();
        if (accessToken == null || profile == null) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                if (field.equals("id")) me.put("id", profile.getId());
                if (field.equals("name")) me.put("name", profile.getName());
                // Given without the "email" permission here; the Graph API leaves it out then.
                if (field.equals("email")) me.put("email", profile.getEmail());
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
