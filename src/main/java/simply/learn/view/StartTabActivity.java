package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.EnumMap;
import java.util.Map;

import simply.learn.kannada.R;
import simply.learn.logic.AppRater;
import simply.learn.logic.ProfileUpdater;
import simply.learn.model.Category;
import simply.learn.model.StudyMode;

/**
 * The main screen: the Phrases, Quiz and Study tabs, the side drawer and the search action.
 */
public class StartTabActivity extends CustomActionBarActivity implements StartFragment.CategoryClickListener,
        StartFragment.ScrollStateRetainer {

    private final Map<StudyMode, Integer> scrollPositions = new EnumMap<>(StudyMode.class);
    private NavigationDrawer navigationDrawer;
    private ProfileUpdater profileUpdater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_tab);
        setupToolbar("SHOW_TITLE");

        profileUpdater = new ProfileUpdater(this);
        navigationDrawer = new NavigationDrawer(this, (DrawerLayout) findViewById(R.id.drawer_layout),
                publisher, billingClient, profileUpdater);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabs.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.colorAccent));
        tabs.setViewPager(pager);
        new AppRater().start(this, remoteConfig, tracker);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigationDrawer.getDrawerToggle().syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start_tab_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (navigationDrawer.getDrawerToggle().onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchResultsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCategorySelected(Category category) {
        billingClient.openShopWithProduct(category);
    }

    @Override
    public void onCategoryOpened(Category category) {
        Intent intent = new Intent(this, PhraseActivity.class);
        intent.putExtra("CATEGORY", category);
        startActivity(intent);
    }

    @Override
    public void saveScrollPosition(StudyMode key, int position) {
        scrollPositions.put(key, position);
    }

    @Override
    public int getScrollPosition(StudyMode key) {
        Integer position = scrollPositions.get(key);
        return position != null ? position : 0;
    }

    /**
     * Every tab refreshes its grids; only the first one shows the rate dialog after a purchase.
     */
    @Override
    public void onPurchaseFinished(boolean purchased) {
        boolean showDialog = purchased;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StartFragment) {
                ((StartFragment) fragment).onPurchaseFinished(showDialog);
                showDialog = false;
            }
        }
        onReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        profileUpdater.stopTracking();
    }

    private class TabAdapter extends FragmentPagerAdapter {

        private final int[] titles = {R.string.tab_phrases, R.string.tab_quiz, R.string.tab_study};

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return StartFragment.newInstance(String.valueOf(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
