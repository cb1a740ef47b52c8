/*
 * Turns the phrase list into a live search. The list starts empty, and every text change or submit
 * in the toolbar search field replaces it with the repository's matches and redraws it. Closing
 * the search field closes the screen.
 */
package simply.learn.view;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import java.util.ArrayList;

import simply.learn.kannada.R;
import simply.learn.logic.util.Logger;
import simply.learn.model.PhraseRepository;

public class SearchResultsActivity extends PhraseListActivity {

    private final Activity activity = this;

    @Override
    void loadPhrases() {
        // Starts with no phrases, so nothing is listed until the first query.
        phrases = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

            public boolean onQueryTextSubmit(String query) {
                return search(query);
            }

            public boolean onQueryTextChange(String newText) {
                return search(newText);
            }

            private boolean search(String query) {
                // The same list is kept in phrases and given to the adapter, so both stay in step.
                phrases = PhraseRepository.getInstance().search(query);
                adapter.setPhrases(phrases);
                showResults(adapter);
                Logger.log(this.getClass().getSimpleName(),"Query submitted: " + query);
                // Returning true marks the query as handled by this listener.
                return true;
            }

        };
        // Opens the search field expanded right away instead of as an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search field leaves nothing else on this screen, so the activity
                // ends.
                finish();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        //tracking page view
        if (tracker!=null){
            tracker.trackScreen(this.getLocalClassName());
        }
    }

}
