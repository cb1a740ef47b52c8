/*
 * Grid adapter that shows one cell per LanguageItem, with the item's name and a drawable found by
 * name when the cell is bound. Cells are reused through convertView, and every bind rewrites the
 * label and the image. In the NativeLanguage selection mode the image layout is also painted
 * white. The list position doubles as the item id.
 */
package simply.learn.picker.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import simply.learn.kannada.R;
import simply.learn.model.LanguageItem;

public class LanguageGridAdapter extends BaseAdapter {

    /**
     * The list reference is kept as passed, so changes to it appear once the grid is refreshed.
     */
    private List<LanguageItem> languages;
    private Context context;
    private String selectionMode;
    /**
     * These two fields hold only the views of the cell bound last, and each call to getView
     * overwrites them.
     */
    private ImageView imageView;
    private TextView labelView;

    public LanguageGridAdapter( List<LanguageItem> languages, String selectionMode) {
        this.selectionMode = selectionMode;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        // Return value at specified position in list
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is taken from the parent on each call, because the constructor receives
        // none.
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        if(context == null) {
            return null;
        }
        if (convertView == null) {
            // A cell is inflated only when no recycled view is offered. Otherwise the recycled
            // view is refilled below.
            convertView = inflater.inflate(R.layout.language_picker_gridview_cell, parent, false);
        }

        LinearLayout linearLayout = convertView.findViewById(R.id.language_picker_grid_cell_image_layout);
        labelView = convertView.findViewById(R.id.txt_language_picker_grid_cell_text);
        imageView =  convertView.findViewById(R.id.language_picker_grid_cell_image);

        String gridViewLabel = languages.get(position).getName();
        String imageName = languages.get(position).getImageName();
        Context context = imageView.getContext();
        // Finds the drawable by its resource name at run time. A result of 0 means no drawable has
        // that name.
        int imageId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        // A missing image leaves the cell without one, so a recycled cell shows nothing of the
        // item it last showed.
        if(imageId != 0) {
            imageView.setImageResource(imageId);
        } else {
            imageView.setImageDrawable(null);
        }
        labelView.setText(gridViewLabel);

        // selectionMode is fixed for each adapter, so every cell of one grid gets the same
        // treatment. In any other mode the layout keeps its own background.
        if(selectionMode.equals("NativeLanguage")) {
            linearLayout.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }
}
