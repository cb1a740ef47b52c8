/*
 * Shows a grid of the other language apps and sends the user to the app store page of the one
 * tapped. The adapter gets every supported culture except the app's own target culture, plus the
 * current UI language and an item mapper. A tap reads the package name at that position from the
 * same adapter, logs a click event when a tracker exists, and opens the store link for that
 * package.
 */
package simply.learn.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import simply.learn.kannada.R;
import simply.learn.logic.AppItemMapper;
import simply.learn.logic.AppStoreLinker;
import simply.learn.logic.MoreAppsAdapter;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.model.Language;

public class OtherAppsActivity extends CustomActionBarActivity {

    //our variables

    private Activity activity = this;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_apps);

        setupToolbar("SHOW_TITLE");
        setTitle(R.string.other_languages);


        GridView gridview = findViewById(R.id.more_apps_gridview);

        // When the layout has no grid, the screen shows only the toolbar and title, and no
        // listener is set.
        if (gridview!=null){

            Language currentLanguage = CultureHelper.getCultureForLanguage(CultureHelper.getLanguageCode(this));

            MoreAppsAdapter adapter=new MoreAppsAdapter(this, CultureHelper.getSupportedCulturesExcept(CultureHelper.getTargetCulture(this)),new AppItemMapper(this), currentLanguage);

            gridview.setAdapter(adapter);


            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    //launch the app store for this app
                    String packageName = adapter.getItemAt(position).getPackageName();

                    // tracker comes from the base activity and may be null; tracking is
                    // skipped then, but the store link still opens.
                    if (tracker!=null){
                        tracker.trackEvent("clickOtherApp", "others", packageName);
                    }

                    // Send user to app store
                    AppStoreLinker appLauncher = new AppStoreLinker(activity);
                    appLauncher.openLink(packageName);
                }
            });
        }
    }

}
