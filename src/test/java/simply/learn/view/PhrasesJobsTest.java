/*
 * Tests drive the phrase list and search screens against an in-memory repository of three
 * greetings and one basics phrase. Each phrase has an empty sound file at the path AssetChecker
 * expects. Every ShadowMediaPlayer is recorded as it is created, so played() can report the last
 * sound started. Async tasks run inline and the main looper is drained, so list binding, playback
 * and favourite writes finish before each assertion.
 */
package simply.learn.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import simply.learn.data.realm.StudyProgress;
import simply.learn.kannada.R;
import simply.learn.logic.helper.AssetChecker;
import simply.learn.model.Category;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.model.WordEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phrase list, play all and search, as reached from a category or the search screen. */
@RunWith(RobolectricTestRunner.class)
public class PhrasesJobsTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<Phrase> greetings = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 100 ms duration and no preparation delay, so empty files
        // can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Shadows are kept in creation order; played() relies on that order to pick the latest
        // start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // AsyncTask work runs synchronously on the calling thread instead of being queued.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PhraseRepository.getPhrases().clear();
        greetings.add(phrase(Category.GREETINGS, 0, "Hello", "namaskara", "a0001.mp3"));
        greetings.add(phrase(Category.GREETINGS, 1, "Thank you", "dhanyavada", "a0002.mp3"));
        greetings.add(phrase(Category.GREETINGS, 2, "Good night", "shubha ratri", "a0003.mp3"));
        // The basics phrase goes into the repository but not into greetings, so category screens
        // never show it while search can find it.
        phrase(Category.BASICS, 0, "Thanks a lot", "tumba dhanyavada", "a0101.mp3");
    }

    private Phrase phrase(Category category, int number, String text, String course, String sound) throws Exception {
        // The progress is a bare StudyProgress with no realm behind it, so the phrase lives only
        // in memory.
        Phrase phrase = new Phrase(new StudyProgress(), null, null);
        // For example, number 2 of greetings gets index greetings id times PHRASES_PER_CATEGORY
        // plus 2, which puts it in that category's block.
        phrase.setIndex(category.getId() * Category.PHRASES_PER_CATEGORY + number);
        phrase.setText(text);
        phrase.setTranslationText(course);
        phrase.setSoundName(sound);
        File file = new AssetChecker().getSoundFile(RuntimeEnvironment.getApplication(), sound);
        file.getParentFile().mkdirs();
        // An empty file is enough for the sound to exist, because the media info provider above
        // supplies its duration.
        new FileOutputStream(file).close();
        PhraseRepository.getPhrases().add(phrase);
        return phrase;
    }

    private PhraseActivity openCategory(Category category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhraseActivity.class)
                .putExtra("CATEGORY", category);
        // setup() runs the activity through create, start and resume; idle() then runs the work
        // those steps posted.
        PhraseActivity activity = Robolectric.buildActivity(PhraseActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file of the last sound the player started. */
    private String played() {
        // Scans every recorded player and keeps the data source of the last one still STARTED;
        // null when none has started.
        String last = null;
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                last = player.getDataSource().toString();
            }
        }
        return last;
    }

    private String soundPath(Phrase phrase) {
        // Wraps the absolute path in a DataSource so it compares equal to the string form played()
        // returns.
        return DataSource.toDataSource(new AssetChecker()
                .getSoundFile(RuntimeEnvironment.getApplication(), phrase.getSoundName()).getAbsolutePath()).toString();
    }

    @Test
    public void categoryListPlaysExpandedPhraseSavesFavouriteAndOpensWords() {
        // Only this greeting gets a word, so only its row shows the meaning button.
        greetings.get(1).setWords(Arrays.asList(new WordEntry("dhanyavada", "dhanyavaada", "thanks")));
        PhraseActivity activity = openCategory(Category.GREETINGS);
        ExpandableListView list = activity.getPhraseListView();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Thank you", ((TextView) adapter.getGroupView(1, false, null, list).findViewById(R.id.item2)).getText().toString());

        // Expanding a group is enough to start that phrase's sound.
        list.expandGroup(1);
        assertEquals(soundPath(greetings.get(1)), played());

        View row = adapter.getGroupView(2, false, null, list);
        // item1 toggles the favourite on both the phrase and its StudyProgress; the second click
        // clears it again.
        row.findViewById(R.id.item1).performClick();
        assertTrue(greetings.get(2).isFavorite());
        assertTrue(greetings.get(2).getStudyProgress().isFavorited());
        row.findViewById(R.id.item1).performClick();
        assertFalse(greetings.get(2).getStudyProgress().isFavorited());

        View noNote = adapter.getChildView(0, 0, true, null, list);
        assertEquals(View.GONE, noNote.findViewById(R.id.item4m).getVisibility());
        // noNote is passed back as the convertView, so a recycled row must turn item4m visible
        // again.
        View meaning = adapter.getChildView(1, 0, true, noNote, list);
        assertEquals(View.VISIBLE, meaning.findViewById(R.id.item4m).getVisibility());
        meaning.findViewById(R.id.item4m).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The meaning dialog lists one entry per word, here one.
        assertEquals(1, ((ListView) dialog.findViewById(R.id.listView)).getAdapter().getCount());

        // the row's buttons keep to its phrase after another row is bound
        adapter.getChildView(2, 0, true, null, list);
        // Clearing the players makes played() see only the sound this click starts.
        players.clear();
        meaning.findViewById(R.id.item3m).performClick();
        assertEquals(soundPath(greetings.get(1)), played());
    }

    @Test
    public void playAllMarksEachPhraseInTurnAndResetsAtTheEnd() {
        PhraseActivity activity = openCategory(Category.GREETINGS);
        ExpandableListView list = activity.getPhraseListView();

        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.play_all));
        // Idling runs the whole play-all sequence to its end, so only the last group stays
        // expanded and the last sound is the one playing.
        idle();
        assertTrue(list.isGroupExpanded(2));
        assertFalse(list.isGroupExpanded(0) || list.isGroupExpanded(1));
        assertEquals(soundPath(greetings.get(2)), played());
        // each phrase's length was read with a player that is released again
        for (ShadowMediaPlayer player : players) {
            assertTrue(player.getState() == ShadowMediaPlayer.State.STARTED || player.getState() == ShadowMediaPlayer.State.END);
        }

        // the list ended by itself: the next tap plays from the start again
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.play_all));
        // The second tap expands group 0 without idling, which shows the restart happens at once.
        assertTrue(list.isGroupExpanded(0));
    }

    @Test
    public void searchShowsPhrasesHoldingTheQueryAsTheUserTypes() {
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        idle();
        ExpandableListView list = activity.getPhraseListView();
        // With no query typed, the results list is empty.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());

        SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("thank", false);
        // "thank" matches "Thank you" and "Thanks a lot"; "dhanya" matches "dhanyavada" and "tumba
        // dhanyavada"; both give two results.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        search.setQuery("dhanya", false);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // a tap on an expanded result's meaning plays that result again, not the one expanded last
        list.expandGroup(0);
        list.expandGroup(1);
        idle();
        players.clear();
        // Row 1 of the list is group 0's child, since group 0 is expanded and sits at row 0; the
        // touch goes through the window like a finger's.
        ScreensJobsTest.touch(list.getChildAt(1).findViewById(R.id.item1m));
        assertEquals(soundPath((Phrase) list.getExpandableListAdapter().getGroup(0)), played());
        search.setQuery("", false);
        // Clearing the query empties the results instead of listing every phrase.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
