package simply.learn.logic;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import simply.learn.kannada.R;

/**
 * Colours a list group row by its state, so an expanded (playing) row stands out.
 */
public class ParentLayoutTinter {

    private final Activity activity;

    public ParentLayoutTinter(Activity activity) {
        this.activity = activity;
    }

    public void tintParentLayout(View view, boolean isExpanded) {
        // The colour is set on every call, so a reused view always loses the other state's colour.
        view.setBackgroundColor(ContextCompat.getColor(activity,
                isExpanded ? R.color.row_expanded : R.color.row_collapsed));
    }
}
