/*
 * View binding for ProfileUpdater in the style ButterKnife uses. The constructor looks up the
 * three profile views in a source view and assigns them to the target's fields; the optional
 * lookups leave null where the layout lacks a view. unbind clears those fields again.
 */
package simply.learn.logic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.ProfilePictureView;

import simply.learn.kannada.R;

public class ProfileUpdater_ViewBinding implements Unbinder {
  private ProfileUpdater target;

  @UiThread
  public ProfileUpdater_ViewBinding(ProfileUpdater target, View source) {
    this.target = target;

    target.profilePictureView = Utils.findOptionalViewAsType(source, R.id.profilePicture, "field 'profilePictureView'", ProfilePictureView.class);
    target.profileName = Utils.findOptionalViewAsType(source, R.id.facebook_login_name, "field 'profileName'", TextView.class);
    target.profileNameLayout = source.findViewById(R.id.profile_name_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUpdater target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePictureView = null;
    target.profileName = null;
    target.profileNameLayout = null;
  }
}
