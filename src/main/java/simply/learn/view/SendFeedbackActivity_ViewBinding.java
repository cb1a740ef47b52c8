/*
 * Binds SendFeedbackActivity's pager and tab layout on top of the bindings made by
 * CustomActionBarActivity_ViewBinding, and releases them in reverse order.
 */
package simply.learn.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import simply.learn.kannada.R;

public class SendFeedbackActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
    private SendFeedbackActivity target;

    @UiThread
    public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target, View source) {
        // The parent bindings are made first, so the inherited fields are set before this class's
        // fields.
        super(target, source);
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.send_feedback_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.send_feedback_tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SendFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        // This class's fields are cleared before the parent's, the reverse of binding order.
        super.unbind();
    }
}
