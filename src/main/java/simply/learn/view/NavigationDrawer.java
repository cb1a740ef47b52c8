/*
 * Fills the activity's left drawer list with one row per DrawerItem constant and attaches a toggle
 * that reacts to the drawer opening. The constructor binds leftDrawer through ButterKnife before
 * calling setupDrawer, because populateMenu sets the adapter and click listener on it. Each row is
 * a map from "icon" and "title" to strings, and the adapter receives those keys and the row view
 * ids in matching order. Opening the drawer asks profileUpdater to refresh the profile display.
 */
package simply.learn.view;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.kannada.R;
import simply.learn.logic.FacebookPublisher;
import simply.learn.logic.ProfileUpdater;
import simply.learn.logic.billing.ShopLauncher;
import simply.learn.logic.util.Logger;

class NavigationDrawer {
    private AppCompatActivity activity;
    private DrawerLayout drawerLayout;
    private FacebookPublisher publisher;
    private ShopLauncher billing;
    private ActionBarDrawerToggle drawerToggle;
    private ProfileUpdater profileUpdater;
    private BaseAdapter menuAdapter;
    /**
     * Rows in DrawerItem declaration order; a new list replaces the old one each time populateMenu
     * runs.
     */
    private List<Map<String, String>> menuRows;
    @BindView(R.id.left_drawer)
    ListView leftDrawer;

    NavigationDrawer(AppCompatActivity activity, DrawerLayout drawerLayout,
                     FacebookPublisher publisher, ShopLauncher billing, ProfileUpdater profileUpdater) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.publisher = publisher;
        this.billing = billing;
        this.profileUpdater = profileUpdater;
        ButterKnife.bind(this, activity);
        setupDrawer();
    }

    private void setupDrawer() {
        populateMenu();
        drawerToggle = createDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);
    }

    void populateMenu() {
        menuRows = new ArrayList<>();
        for (DrawerItem item : DrawerItem.values()) {
            addMenuRow(item);
            Logger.log("NavigationDrawer", "addRow: " + item);
        }

        // keys[i] is shown in rowTemplateViews[i]: "icon" goes into menu_icon and "title" into
        // menu_title.
        String[] keys = {"icon", "title"};
        int[] rowTemplateViews = {R.id.menu_icon, R.id.menu_title};
        menuAdapter = new DrawerAdapter(activity, menuRows,
                R.layout.drawer_list_item, keys, rowTemplateViews);

        leftDrawer.setAdapter(menuAdapter);

        leftDrawer.setOnItemClickListener(new DrawerItemClickListener(activity, publisher, billing));
    }

    private void addMenuRow(DrawerItem item) {
        Map<String, String> row = new HashMap<>();
        // The drawable resource id is stored as its decimal string, because every row value is a
        // String.
        row.put("icon", Integer.toString(item.iconRes));
        row.put("title", activity.getString(item.titleRes));
        Logger.log("NavigationDrawer", "Adding row " + Integer.toString(item.iconRes) + " " + activity.getString(item.titleRes));
        menuRows.add(row);
    }

    /**
     * Returns the toggle created during construction, so it is set once the constructor has
     * finished.
     */
    ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    private ActionBarDrawerToggle createDrawerToggle() {
        return new ActionBarDrawerToggle(activity, drawerLayout,
                R.string.open_drawer, R.string.close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                profileUpdater.updateUI();
                Logger.log("NavigationDrawer", "onDrawerOpened");
            }
        };
    }
}
