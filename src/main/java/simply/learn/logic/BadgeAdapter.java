/*
 * Fills a grid with one button per Achievement value, in enum order. getView reuses recycled
 * buttons, puts the badge icon above the text and sets a click listener: unlocked badges open a
 * share dialog that uses the activity's FacebookPublisher, and locked ones open an info dialog.
 * getItem and getItemId return placeholders, so callers cannot look up a badge through the
 * adapter.
 */
package simply.learn.logic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.Arrays;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.helper.DialogHelper;
import simply.learn.model.Achievement;
import simply.learn.view.CustomActionBarActivity;

public class BadgeAdapter extends BaseAdapter {

    private List<Achievement> badges;
    private CustomActionBarActivity activity;

    public BadgeAdapter(CustomActionBarActivity activity) {
        this.activity = activity;
        // The list is fixed when the adapter is built and holds every enum value, whether unlocked
        // or not.
        badges = Arrays.asList(Achievement.values());
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Button btn;
        if (activity == null) {
            return null;
        }

        if (convertView == null) {
            // If it's not recycled, initialize some attributes
            btn = (Button) LayoutInflater.from(activity).inflate(R.layout.badge_cell, parent, false);
            btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            btn.setTransformationMethod(null);
        } else {
            btn = (Button) convertView;
        }

        final Achievement badge = badges.get(position);

        // Location of the drawable object (left, top, right, bottom)
        // Pass null for no drawable on that side.
        btn.setCompoundDrawablesWithIntrinsicBounds(
                null, // Left
                badge.getIconRes(activity), // Top
                null, // Right
                null // Bottom
        );

        // The listener is replaced on every bind, so a recycled button acts on the badge at its
        // current position, and isUnlocked is checked at click time rather than when the cell was
        // drawn.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (badge.isUnlocked(activity)) {
                    DialogHelper.shareResultDialog(activity, badge, activity.getPublisher()).show();
                } else {
                    DialogHelper.badgeInfoDialog(activity, badge).show();
                }
            }
        });


        // Return the button for display
        return btn;
    }
}
