/*
 * Binds NavigationDrawer's leftDrawer field to the ListView with id left_drawer inside the given
 * source view, and sets it to null on unbind. Binding fails if that view is absent or is not a
 * ListView. A second unbind throws, because the first one clears target.
 */
package simply.learn.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class NavigationDrawer_ViewBinding implements Unbinder {
    private NavigationDrawer target;

    @UiThread
    public NavigationDrawer_ViewBinding(NavigationDrawer target, View source) {
        this.target = target;

        target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationDrawer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftDrawer = null;
    }
}
