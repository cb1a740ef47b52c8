/*
 * Binds LanguagePickerActivity's grid and search view fields to the views with those layout ids
 * inside the given source view, and sets them back to null on unbind. findRequiredViewAsType fails
 * the binding when a view is missing or has another type, naming the field in its message.
 */
package simply.learn.view;

import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class LanguagePickerActivity_ViewBinding implements Unbinder {
    private LanguagePickerActivity target;

    @UiThread
    public LanguagePickerActivity_ViewBinding(LanguagePickerActivity target, View source) {
        this.target = target;

        target.gridview = Utils.findRequiredViewAsType(source, R.id.language_picker_gridView, "field 'gridview'", GridView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.language_picker_search_view, "field 'editSearch'", SearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguagePickerActivity target = this.target;
        // The first unbind sets target to null, so any later call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
        target.editSearch = null;
    }
}
