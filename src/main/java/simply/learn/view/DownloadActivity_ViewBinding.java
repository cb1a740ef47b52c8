/*
 * Binds and unbinds DownloadActivity's image, progress bar and status text for ButterKnife. The
 * constructor looks up each view by id in the given view and fails at the first one that is
 * missing or of another type.
 */
package simply.learn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import simply.learn.kannada.R;

public class DownloadActivity_ViewBinding implements Unbinder
{
    private DownloadActivity target;

    @UiThread
    public DownloadActivity_ViewBinding(DownloadActivity target, View source)
    {
        this.target = target;

        target.downloadUnitImage = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.download_unit_image, "field 'downloadUnitImage'", ImageView.class);
        target.horizontal_progress_bar = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.horizontal_progress_bar, "field 'horizontal_progress_bar'", ProgressBar.class);
        target.statusTextView = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The first unbind drops the target and clears all three fields. A second call throws
        // IllegalStateException, so the bindings are released only once.
        DownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadUnitImage = null;
        target.horizontal_progress_bar = null;
        target.statusTextView = null;
    }
}
