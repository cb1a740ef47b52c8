package simply.learn.view;

import android.app.Activity;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Drawer rows: each row map's "icon" (a drawable id as text) and "title" fill the row's views.
 */
class DrawerAdapter extends SimpleAdapter {

    /**
     * SimpleAdapter parses a numeric "icon" string as an image resource for an ImageView.
     */
    DrawerAdapter(Activity activity, List<Map<String, String>> rows, int layout, String[] from, int[] to) {
        super(activity, rows, layout, from, to);
    }
}
