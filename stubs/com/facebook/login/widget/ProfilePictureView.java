// Stand-in for the Facebook SDK's profile picture view (social service): shows a plain placeholder
// for the profile id it is given, and nothing without one.
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfileId(String profileId) {
        setBackgroundColor(profileId == null ? Color.TRANSPARENT : Color.rgb(59, 89, 152));
    }
}
