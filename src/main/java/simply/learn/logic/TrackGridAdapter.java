/*
 * Shows one button per Category with its icon and title, colored by the track. getView reuses
 * recycled buttons and uses the track color, or grey when no track is given. It dims locked
 * categories and gives the ALL_PHRASES entry a fixed grey when the product is not purchased.
 * getItem and getItemId return placeholders.
 */
package simply.learn.logic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.model.Category;
import simply.learn.model.CategoryCatalog;
import simply.learn.model.Track;

public class TrackGridAdapter extends BaseAdapter {

    private List<Category> categories;
    private Activity activity;
    private Track track;

    // Class constructor
    public TrackGridAdapter(Activity activity, List<Category> categories, Track track) {
        this.activity = activity;
        this.categories = categories;
        this.track = track;
    }

    @Override
    public int getCount() {
        // categories must not be null; its size is the number of cells.
        return categories.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Button btn;
        if (activity == null) {
            return null;
        }

        if (convertView == null) {
            // If it's not recycled, initialize some attributes
            btn = (Button) LayoutInflater.from(activity).inflate(R.layout.gridview_cell, parent, false);
            btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            btn.setTransformationMethod(null);
        } else {
            btn = (Button) convertView;
        }

        // The icon is loaded from the category's resource each time a cell is bound.
        Drawable img = ContextCompat.getDrawable(activity, categories.get(position).getIconRes());
        int grey = ContextCompat.getColor(activity, R.color.grey500);
        // A null track falls back to the grey500 color.
        int color = track != null ? ContextCompat.getColor(activity, track.getColorRes()) : grey;
        btn.setBackgroundColor(color);

        if (categories.get(position).isLocked(activity)) {
            // 66 out of 255 leaves the background about a quarter opaque.
            btn.getBackground().setAlpha(66); // 0..255
        }

        // This check runs after the lock dimming, so for ALL_PHRASES without a purchase its color
        // is set last.
        if (categories.get(position).equals(CategoryCatalog.ALL_PHRASES) && !new ProductHelper(activity).isPurchasedProduct()) {
            // A fixed ARGB color literal, used only for this case.
            btn.setBackgroundColor(Color.parseColor("#599E9E9E"));
        }

        // Location of the drawable object (left, top, right, bottom)
        // Pass null for no drawable on that side.
        btn.setCompoundDrawablesWithIntrinsicBounds(
                null, // Left
                img, // Top
                null, // Right
                null // Bottom
        );

        // Displaying the image along with text on each grid view
        btn.setText(categories.get(position).getTitle(activity));

        // Return the button for display
        return btn;
    }
}
