/*
 * Shows one button per Language in a grid. The constructor maps the languages to MoreAppItem
 * objects once through AppItemMapper. getView reuses recycled buttons and sets each item's title
 * in the UI language, with its icon above the text. Callers read items with getItemAt, since
 * getItem returns null.
 */
package simply.learn.logic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.model.Language;
import simply.learn.model.MoreAppItem;

/**
 * Shows the other language apps as a grid of buttons.
 */
public class MoreAppsAdapter extends BaseAdapter {
    private Activity activity;
    private List<MoreAppItem> items;
    private Language uiLanguage;
    private AppItemMapper itemMapper;

    public MoreAppsAdapter(Activity activity, List<Language> demoApps, AppItemMapper itemMapper, Language uiLanguage) {
        this.activity = activity;
        this.itemMapper = itemMapper;
        // itemMapper must be assigned before this call because mapItems uses it; uiLanguage is
        // first needed in getView.
        this.items = mapItems(demoApps);
        this.uiLanguage = uiLanguage;
    }

    List<MoreAppItem> mapItems(List<Language> demoApps) {
        final List<MoreAppItem> items = new ArrayList<>();
        // A null list gives an empty grid instead of failing.
        if (demoApps == null) {
            return items;
        }

        for (Language language : demoApps) {
            items.add(itemMapper.toItem(language));
        }
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public MoreAppItem getItemAt(int index) {
        // The index must lie between 0 and getCount() minus one, or List.get throws.
        return items.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Button btn;
        if (activity == null) {
            return null;
        }

        if (convertView == null) {
            // If it's not recycled, initialize some attributes
            btn = (Button) LayoutInflater.from(activity).inflate(R.layout.more_apps_cell, parent, false);
            btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            btn.setTransformationMethod(null);
        } else {
            btn = (Button) convertView;
        }

        final MoreAppItem item = items.get(position);
        // Displaying the image along with text on each grid view

        btn.setText(item.getTitle(uiLanguage));
        // The icon goes in the top slot, above the title, with no drawable on the other sides.
        btn.setCompoundDrawablesWithIntrinsicBounds(null, item.getIconRes(), null, null);
        return btn;
    }
}
