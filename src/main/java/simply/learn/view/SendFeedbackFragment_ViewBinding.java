/*
 * Fills SendFeedbackFragment's screenshot, message and submit fields from the fragment's inflated
 * layout, and clears them on unbind. Each lookup throws when its id is missing or has another
 * type.
 */
package simply.learn.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class SendFeedbackFragment_ViewBinding implements Unbinder {
    private SendFeedbackFragment target;

    @UiThread
    public SendFeedbackFragment_ViewBinding(SendFeedbackFragment target, View source) {
        this.target = target;

        target.screenshotView = Utils.findRequiredViewAsType(source, R.id.feedback_screenshot, "field 'screenshotView'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.send_feedback_edittext, "field 'editText'", EditText.class);
        target.submitReportButton = Utils.findRequiredViewAsType(source, R.id.submit_report_button, "field 'submitReportButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendFeedbackFragment target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screenshotView = null;
        target.editText = null;
        target.submitReportButton = null;
    }
}
