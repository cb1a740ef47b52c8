/*
 * Turns a tap on a drawer row into an action. The row position selects a DrawerItem by declaration
 * order. Each item then does one of these: starts a screen through open, shows the progress list
 * in a dialog, opens the shop, refreshes the share publisher, or starts feedback. The activity,
 * publisher and shop are passed in once and reused for every tap.
 */
package simply.learn.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import simply.learn.kannada.R;
import simply.learn.logic.FacebookPublisher;
import simply.learn.logic.FeedbackStarter;
import simply.learn.logic.ProgressListAdapter;
import simply.learn.logic.billing.ShopLauncher;

/**
 * Opens the screen of the tapped drawer row.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    private AppCompatActivity activity;
    private FacebookPublisher publisher;
    private ShopLauncher shop;

    DrawerItemClickListener(AppCompatActivity activity, FacebookPublisher publisher, ShopLauncher shop) {
        this.activity = activity;
        this.publisher = publisher;
        this.shop = shop;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or beyond the number of DrawerItem constants throws
        // ArrayIndexOutOfBoundsException, so the drawer's rows must match the enum one to one.
        switch (DrawerItem.values()[position]) {
            case PROGRESS:
                ExpandableListView progressList = new ExpandableListView(activity);
                // The cast requires the hosting activity to be a CustomActionBarActivity, whose
                // realm field feeds the progress adapter. Any other activity throws
                // ClassCastException here.
                progressList.setAdapter(new ProgressListAdapter(activity, ((CustomActionBarActivity) activity).realm));
                new AlertDialog.Builder(activity).setTitle(R.string.drawer_progress).setView(progressList).show();
                break;
            case PROFILE:
                open(ProfileActivity.class);
                break;
            case SHOP:
                shop.openShop();
                break;
            case SHARE:
                publisher.refresh();
                break;
            case OTHER_APPS:
                open(OtherAppsActivity.class);
                break;
            case NEWSLETTER:
                open(NewsLetterSignUpActivity.class);
                break;
            case SETTINGS:
                open(SettingsActivity.class);
                break;
            case FEEDBACK:
                new FeedbackStarter(activity).openFeedback();
                break;
        }
    }

    private void open(Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
