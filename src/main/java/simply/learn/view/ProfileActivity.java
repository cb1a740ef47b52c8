/*
 * Shows the user profile: a grid of badges from BadgeAdapter, with the rest of the screen filled
 * by a ProfileUpdater. The updater is created in onCreate, receives every activity result
 * forwarded from this screen, and has its tracking stopped when the activity is destroyed.
 */
package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import simply.learn.kannada.R;
import simply.learn.logic.BadgeAdapter;
import simply.learn.logic.ProfileUpdater;

public class ProfileActivity extends CustomActionBarActivity {

    private ProfileUpdater profileUpdater;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile);

        setupToolbar("SHOW_TITLE");
        setTitle(R.string.profile);

        setupBadges();

        profileUpdater = new ProfileUpdater(this);
        profileUpdater.updateUI();

    }

    private void setupBadges() {
        GridView gridview = (GridView) findViewById(R.id.badges_gridview);
        gridview.setAdapter(new BadgeAdapter(this));
    }



    @Override
    protected void onResume() {
        super.onResume();
        //tracking page view
        if (tracker!=null){
            tracker.trackScreen(this.getLocalClassName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the updater, which was created in onCreate and so exists before
        // any result can arrive.
        profileUpdater.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (profileUpdater!=null){
            profileUpdater.stopTracking();
        }
    }
}
