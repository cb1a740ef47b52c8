package simply.learn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.PhraseExpandableAdapter;
import simply.learn.logic.PlayAllController;
import simply.learn.model.Category;
import simply.learn.model.Phrase;

/**
 * Lists phrases in an expandable list (the category from the intent extra "CATEGORY"), plays them
 * all from the play menu item and opens the word-by-word dialog of a phrase.
 */
public abstract class PhraseListActivity extends CustomActionBarActivity
        implements ExpandableActivity, PlaybackCallback {

    protected Category category;
    protected List<Phrase> phrases;
    protected PhraseExpandableAdapter adapter;
    private ExpandableListView listView;
    private PlayAllController playAllController;

    /**
     * Fills phrases; category is already set.
     */
    abstract void loadPhrases();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrase_list);
        setupToolbar("SHOW_TITLE");
        listView = findViewById(R.id.phrase_list);
        category = (Category) getIntent().getSerializableExtra("CATEGORY");
        loadPhrases();
        adapter = new PhraseExpandableAdapter(this, phrases, realm, preferencesHelper, category);
        showResults(adapter);
        playAllController = new PlayAllController(this);
    }

    protected void showResults(PhraseExpandableAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public ExpandableListView getPhraseListView() {
        return listView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_menu, menu);
        playAllController.updateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.play_all) {
            playAllController.togglePlayback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playAllController.stop();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        for (Phrase phrase : phrases) {
            if (phrase.getId() == id) {
                return new WordByWordDialog(this, phrase, preferencesHelper).buildWordDialog();
            }
        }
        return super.onCreateDialog(id);
    }

    /**
     * Marks the playing phrase by expanding its row alone; the index is the row's flat list
     * position while the row played before is still expanded.
     */
    @Override
    public void onItemPlaying(int currentIndex) {
        int group = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(currentIndex));
        preparePlayback();
        listView.expandGroup(group);
        listView.setSelectedGroup(group);
    }

    @Override
    public List<Phrase> getPhrases() {
        return phrases;
    }

    @Override
    public Context getPlaybackContext() {
        return this;
    }

    @Override
    public void playItem(int phraseIndex) {
        playAllController.playItem(phraseIndex);
    }

    @Override
    public void onPlaybackStarted() {
        listView.setSelection(0);
    }

    @Override
    public void onPlaybackStopped() {
        // the row played last stays marked
    }

    @Override
    public void preparePlayback() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.collapseGroup(i);
        }
    }
}
