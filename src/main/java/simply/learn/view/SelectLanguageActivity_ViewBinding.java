/*
 * Fills the eight view fields of SelectLanguageActivity from a root view and clears them again.
 * The constructor looks up each id with Utils.findRequiredViewAsType, which throws an exception
 * naming the field when the view is missing or has another type. unbind nulls the same fields so
 * the activity stops holding the views.
 */
package simply.learn.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    private SelectLanguageActivity target;

    @UiThread
    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
        this.target = target;

        // Each lookup searches inside source, so source must be the inflated select_language_view
        // root.
        target.nativeLanguageView = Utils.findRequiredViewAsType(source, R.id.linear_body_native_language, "field 'nativeLanguageView'", LinearLayout.class);
        target.courseLanguageView = Utils.findRequiredViewAsType(source, R.id.linear_body_course_language, "field 'courseLanguageView'", LinearLayout.class);
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnStartDownload, "field 'btnDownload'", Button.class);
        target.nativeLanguageViewImage = Utils.findRequiredViewAsType(source, R.id.native_select_language_image, "field 'nativeLanguageViewImage'", ImageView.class);
        target.courseLanguageViewImage = Utils.findRequiredViewAsType(source, R.id.course_select_language_image, "field 'courseLanguageViewImage'", ImageView.class);
        target.nativeLanguageViewText = Utils.findRequiredViewAsType(source, R.id.txt_native_select_language_title, "field 'nativeLanguageViewText'", TextView.class);
        target.courseLanguageViewText = Utils.findRequiredViewAsType(source, R.id.txt_select_learning_language_title, "field 'courseLanguageViewText'", TextView.class);
        target.txtChooseCourseTitle = Utils.findRequiredViewAsType(source, R.id.txt_choose_course_title, "field 'txtChooseCourseTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLanguageActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the state counts as unbound even though the
        // local copy is still used below.
        this.target = null;

        target.nativeLanguageView = null;
        target.courseLanguageView = null;
        target.btnDownload = null;
        target.nativeLanguageViewImage = null;
        target.courseLanguageViewImage = null;
        target.nativeLanguageViewText = null;
        target.courseLanguageViewText = null;
        target.txtChooseCourseTitle = null;
    }
}
