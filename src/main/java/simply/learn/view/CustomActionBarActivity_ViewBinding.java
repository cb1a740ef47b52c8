/*
 * Binds and unbinds the base activity's toolbar for ButterKnife. The constructor looks up the
 * toolbar by id in the given view and fails if it is missing or not a Toolbar. unbind clears the
 * field and throws if it is called a second time.
 */
package simply.learn.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import simply.learn.kannada.R;

public class CustomActionBarActivity_ViewBinding implements Unbinder
{
    private CustomActionBarActivity target;

    @UiThread
    public CustomActionBarActivity_ViewBinding(CustomActionBarActivity target, View source)
    {
        this.target = target;

        target.toolbar = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.toolxbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CustomActionBarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
